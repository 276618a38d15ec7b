package app.guide;

import android.media.MediaPlayer;

import com.belmevel.baselib.manager.UserManage;

/* Mutes the intro video unless the attribution type is 5. */
public final class VolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Runs on every prepare, so each new source is muted again unless the type is 5.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (UserManage.getUserBean().attributionAdType != 5) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }
}
