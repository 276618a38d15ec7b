package seek;

import android.view.View;

import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

import xyz.doikki.videoplayer.player.VideoView;

/** After a seek-bar drag: the video jumps to the released time and the fast-progress overlay goes. */
public final class SeekProgressRunnable implements Runnable {
    public final AiImgVideoPlayActivity activity;
    public final long time;

    public SeekProgressRunnable(AiImgVideoPlayActivity activity, long time, int kind) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void run() {
        ((VideoView) activity.binding.mediaView).seekTo(time);
        activity.fastProgressLayout.setVisibility(View.GONE);
    }
}
