/*
 * Sets the player's volume once a guide video is prepared: full volume on both channels for
 * attribution types 0, 5, 10, 12 and 13, silent for any other type.
 */
package app.guide;

import android.media.MediaPlayer;

import com.belmevel.baselib.manager.UserManage;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The paid-way flag is not checked here, so an unpaid user whose type is 5 hears the
        // default video.
        if (UserManage.getUserBean().attributionAdType == 0 || UserManage.getUserBean().attributionAdType == 5 ||
                UserManage.getUserBean().attributionAdType == 10 || UserManage.getUserBean().attributionAdType == 12
        || UserManage.getUserBean().attributionAdType == 13) {
            mediaPlayer.setVolume(1f, 1f);
        } else {
            mediaPlayer.setVolume(0f, 0f);
        }
    }

}
