/*
 * Sets up playback once the video is prepared. It stores the player on the activity, then scales
 * the view's width to keep the video's aspect ratio at the current container height. It then sets
 * the seek bar's total time, starts playback and progress updates, and schedules the controls to
 * hide after two seconds.
 */
package app.ppt.callbacks;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;
import com.lorvozo.libaippt.ui.PowerPointPlayVideoActivity;

/**
 * 视频准备完成回调
 */
public final class PowerPointVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PowerPointPlayVideoActivity activity;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
        int videoWidth = activity.mediaPlayer.getVideoWidth();
        int videoHeight = activity.mediaPlayer.getVideoHeight();
        int containerHeight = activity.binding.videoView.getHeight();
        ViewGroup.LayoutParams params = activity.binding.videoView.getLayoutParams();
        // For example, a 1920x1080 video in a 540-pixel tall view gets a width of 1920*540/1080 =
        // 960. A zero video height would throw on this integer division.
        params.width = (videoWidth * containerHeight) / videoHeight;
        activity.binding.videoView.setLayoutParams(params);
        activity.binding.seekBar.setTotalTime(activity.binding.videoView.getDuration());
        activity.binding.videoView.start();
        activity.startProgressUpdates();
        activity.handler.postDelayed(activity.hideControlsTask, 2000);
    }

    public PowerPointVideoPreparedListener(PowerPointPlayVideoActivity activity) {
        this.activity = activity;
    }
}
