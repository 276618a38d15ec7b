package task;

import com.belmevel.baselib.ui.VideoPlayActivity;

/** While the video plays, moves the seek bar to the playing position every 200 ms. */
public final class ProgressUpdateTask implements Runnable {

    public final VideoPlayActivity activity;

    public ProgressUpdateTask(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.seekBar.setCurrentTimeAndProgress(activity.videoView.getCurrentPosition());
        activity.handler.postDelayed(this, 200);
    }
}
