/*
 * On any media error, shows a toast saying the playback address is invalid. Returning true marks
 * the error as handled, so the player does not also call its completion listener.
 */
package app.ppt.callbacks;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.lorvozo.libaippt.ui.PowerPointPlayVideoActivity;

/**
 * 视频播放错误回调
 */
public final class PowerPointVideoErrorListener implements MediaPlayer.OnErrorListener {
    public final PowerPointPlayVideoActivity activity;

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(activity, "播放地址失效", Toast.LENGTH_SHORT).show();
        return true;
    }

    public PowerPointVideoErrorListener(PowerPointPlayVideoActivity activity) {
        this.activity = activity;
    }
}
