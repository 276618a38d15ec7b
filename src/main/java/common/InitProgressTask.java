package common;

import android.view.View;
import com.belmevel.baselib.ui.VideoPlayActivity;

/**
 * Player steps run on the UI thread; case 5: a seek drag ended, the fast-progress panel hides.
 */
public final class InitProgressTask implements Runnable {
    public final int type;
    public final VideoPlayActivity activity;

    public InitProgressTask(int type, VideoPlayActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 5 && activity.fastProgressContainer != null) {
            activity.fastProgressContainer.setVisibility(View.GONE);
        }
    }
}
