package player;

import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.ui.VideoPlayActivity;

/**
 * Player steps run on the UI thread; case 2: while dragging, the panel shows the dragged time of the total.
 */
public final class DragProgressTask implements Runnable {
    public final VideoPlayActivity activity;
    public final long elapsed;
    public final int type;

    public DragProgressTask(VideoPlayActivity activity, long elapsed, int type) {
        this.activity = activity;
        this.elapsed = elapsed;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 2) {
            activity.elapsed = elapsed;
            if (activity.tvVideoProgress != null) {
                activity.tvVideoProgress.setText(NetworkUtils.formatTime(elapsed) + "/" + NetworkUtils.formatTime(activity.videoView.getDuration()));
            }
        }
    }
}
