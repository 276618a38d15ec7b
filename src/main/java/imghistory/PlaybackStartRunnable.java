package imghistory;

import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

/** Starts the play screen's video from its local file (or the debug path). */
public final class PlaybackStartRunnable implements Runnable {
    public final AiImgVideoPlayActivity activity;

    public PlaybackStartRunnable(AiImgVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoView videoView = (VideoView) activity.binding.mediaView;
        videoView.setUrl(activity.getVideoPath());
        videoView.start();
    }
}
