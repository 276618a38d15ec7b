/*
 * Observes a Boolean loading flag for AiZaltaRelPlayActivity, showing its loading indicator on
 * true and hiding it on false.
 */
package app.calrorix;

import androidx.lifecycle.Observer;

import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;

public final class LoadingStateObserver implements Observer {
    public final AiZaltaRelPlayActivity activity;

    public LoadingStateObserver(AiZaltaRelPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // The value is cast and unboxed, so each emitted value must be a Boolean.
        if ((Boolean) value) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
