package callbacks;

import android.media.MediaPlayer;

/** A preview that fails to play is dropped quietly (handled, so no system error dialog). */
public final class MusicErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
