package task;

import com.belmevel.baselib.ui.VideoPlayActivity;

/**
 * Plays a video file from the device in the player, with the player as its listener.
 */
public final class PlayLocalVideoTask implements Runnable {
    public final VideoPlayActivity activity;
    public final String path;

    public PlayLocalVideoTask(VideoPlayActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        activity.hideLoading();
        activity.videoView.setVideoPath(path);
        activity.videoView.setOnInfoListener(activity);
        activity.videoView.setOnErrorListener(activity);
        activity.videoView.setOnPreparedListener(activity);
        activity.videoView.start();
    }
}
