/*
 * Mirrors a LiveData Boolean onto the play screen's loading indicator: true shows it and false
 * hides it.
 */
package app.ai.listeners;

import androidx.lifecycle.Observer;

import com.privatro.libaiperson.ui.DallaVoPlayActivity;

public final class LoadingStateObserver implements Observer {
    public final DallaVoPlayActivity activity;

    public LoadingStateObserver(DallaVoPlayActivity dallaVoPlayActivity) {
        this.activity = dallaVoPlayActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The value must be a non-null Boolean, because unboxing null throws a
        // NullPointerException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        DallaVoPlayActivity dallaVoPlayActivity = this.activity;
        if (booleanValue) {
            dallaVoPlayActivity.showLoading();
        } else {
            dallaVoPlayActivity.hideLoading();
        }
    }
}
