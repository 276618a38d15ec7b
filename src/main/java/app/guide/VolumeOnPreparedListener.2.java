package app.guide;

import android.media.MediaPlayer;

import com.belmevel.baselib.manager.UserManage;

/**
 * 归因广告类型为 0、5、10 时正常音量播放，否则静音
 */
public final class VolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Checked on every prepare, so a reloaded video reads the current ad type again.
        if (UserManage.getUserBean().attributionAdType == 0 || UserManage.getUserBean().attributionAdType == 5 || UserManage.getUserBean().attributionAdType == 10) {
            mediaPlayer.setVolume(1.0f, 1.0f);
            return;
        }
        mediaPlayer.setVolume(0.0f, 0.0f);
    }
}
