/*
 * Maps a Boolean value from LiveData onto the play activity's loading indicator: true shows it and
 * false hides it.
 */
package app.lorbevik.listener;

import androidx.lifecycle.Observer;

import com.belmevel.libaibless.ui.LorbeVikPlayActivity;

public final class PlaybackLoadingObserver implements Observer {
    public final LorbeVikPlayActivity activity;

    public PlaybackLoadingObserver(LorbeVikPlayActivity lorbeVikPlayActivity) {
        this.activity = lorbeVikPlayActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The value must be a non-null Boolean, because booleanValue is called on it directly.
        Boolean bool = (Boolean) obj;
        LorbeVikPlayActivity lorbeVikPlayActivity = this.activity;
        if (bool.booleanValue()) {
            lorbeVikPlayActivity.showLoading();
        } else {
            lorbeVikPlayActivity.hideLoading();
        }
    }
}
