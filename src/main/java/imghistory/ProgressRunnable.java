package imghistory;

import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

/** Moves the seek bar with the playing video, once a second while it plays. */
public final class ProgressRunnable implements Runnable {
    public final AiImgVideoPlayActivity activity;

    public ProgressRunnable(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoView videoView = (VideoView) activity.binding.mediaView;
        activity.seekBar.setCurrentTimeAndProgress(videoView.getCurrentPosition());
        if (videoView.isPlaying()) {
            activity.uiHandler.postDelayed(this, 1000L);
        }
    }
}
