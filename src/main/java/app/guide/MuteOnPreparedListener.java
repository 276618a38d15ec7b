/*
 * Silences a prepared MediaPlayer on both channels unless the stored user's attribution ad type
 * equals 5.
 */
package app.guide;

import android.media.MediaPlayer;

import com.belmevel.baselib.manager.UserManage;

public final class MuteOnPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (UserManage.getUserBean().attributionAdType != 5) {
            mp.setVolume(0.0F, 0.0F);
        }
    }
}
