package app.guide;

import android.media.MediaPlayer;

import com.belmevel.baselib.manager.UserManage;

/*
 * Kind 0 mutes the intro video unless the attribution type is 5; kind 1 (the guide video) plays
 * with sound for types 0, 5 and 10 and mutes the rest.
 */
public final class VolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    private final int kind;

    public VolumeOnPreparedListener() {
        this(0);
    }

    public VolumeOnPreparedListener(int kind) {
        this.kind = kind;
    }

    /**
     * Runs on every prepare, so each new source reads the current ad type again.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int type = UserManage.getUserBean().attributionAdType;
        if (kind == 1) {
            if (type == 0 || type == 5 || type == 10) {
                mediaPlayer.setVolume(1.0f, 1.0f);
                return;
            }
            mediaPlayer.setVolume(0.0f, 0.0f);
        } else if (type != 5) {
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }
}
