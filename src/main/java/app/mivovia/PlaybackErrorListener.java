/*
 * Swallows every playback error: returning true marks it handled, so no completion callback
 * follows.
 */
package app.mivovia;

import android.media.MediaPlayer;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return true;
    }
}
