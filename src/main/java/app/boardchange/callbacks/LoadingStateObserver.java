/*
 * Maps a Boolean loading flag onto the activity's showLoading and hideLoading.
 */
package app.boardchange.callbacks;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;

public final class LoadingStateObserver implements Observer {

    public final AiChangeBoardListActivityV2 activity; // 活动引用

    public LoadingStateObserver(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        Boolean loading = (Boolean) o;
        // The value is unboxed, so the emitted value must be non-null; true shows the animation
        // and false hides it.
        if (loading) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
