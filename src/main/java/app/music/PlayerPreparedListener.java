package app.music;

import android.media.MediaPlayer;

import com.belmevel.libaimusic.ui.BeltaRaInspirationActivity;

/** The sample song is ready: from now on the play/pause button works. */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final BeltaRaInspirationActivity activity;

    public PlayerPreparedListener(BeltaRaInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.isPrepared = true;
    }
}
