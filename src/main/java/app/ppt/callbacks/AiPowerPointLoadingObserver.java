/*
 * Maps a boolean LiveData value onto the activity's loading indicator: true shows it, false hides
 * it.
 */
package app.ppt.callbacks;

import androidx.lifecycle.Observer;

import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

/**
 * 加载状态的 Observer
 */
public final class AiPowerPointLoadingObserver implements Observer {
    public final AiPowerPointAnswerActivity activity;

    public AiPowerPointLoadingObserver(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        // The value is unboxed directly, so a null emission would throw instead of hiding the
        // loader.
        if ((boolean) o) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
