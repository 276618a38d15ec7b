/*
 * Wraps one MediaPlayer together with its path, listener and application context; releasePlayer
 * tears the player down.
 */
package app.mivovia;

import android.content.Context;
import android.media.MediaPlayer;

public final class ManagedMediaPlayer {
    public MediaPlayer mediaPlayer;
    public String path;
    public app.mivovia.ManagedMediaPlayer.PlayerListener listener;
    public Context context;

    public static volatile app.mivovia.ManagedMediaPlayer instance;

    public interface PlayerListener{

    }

    public ManagedMediaPlayer(Context context) {
        // Maintain application-level context
        this.context = context.getApplicationContext();
    }


    public void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // Listeners are detached first so that reset and release fire no callbacks into
                // this object.
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);

                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception ignored) {
            } finally {
                // Nulling in finally runs even if release throws, so a second call does nothing.
                mediaPlayer = null;
                path = null;
            }
        }
    }

}
