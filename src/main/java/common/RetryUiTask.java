package common;

import android.view.View;
import com.belmevel.baselib.ui.VideoPlayActivity;

/**
 * Player steps run on the UI thread; case 5: a retry began, the error page hides.
 */
public final class RetryUiTask implements Runnable {
    public final int type;
    public final VideoPlayActivity activity;

    public RetryUiTask(int type, VideoPlayActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 5) {
            activity.downloadFailedView.setVisibility(View.GONE);
        }
    }
}
