/*
 * Observes a Boolean loading flag and calls the play activity's showLoading on true and
 * hideLoading on false; the cast accepts only Boolean values.
 */
package app.calnovik.callbacks;

import androidx.lifecycle.Observer;

import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;

public final class LoadingObserver implements Observer {
    public final CalnoVikPlayActivity activity;

    public LoadingObserver(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        if ((Boolean) obj) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
