package media;

import com.belmevel.baselib.ui.VideoPlayActivity;

/**
 * Player steps run on the UI thread; case 1: jump the video to the dragged position (ms).
 */
public final class SeekToTask implements Runnable {
    public final int type;
    public final long position;
    public final VideoPlayActivity activity;

    public SeekToTask(int type, long position, VideoPlayActivity activity) {
        this.type = type;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type == 1) {
            activity.videoView.seekTo((int) position);
        }
    }
}
