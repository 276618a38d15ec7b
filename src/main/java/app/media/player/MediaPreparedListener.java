/*
 * Starts playback as soon as the player finishes preparing, then tells every controller listener
 * the media is ready, so onReady runs with playback already begun.
 */
package app.media.player;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayerController controller;

    public MediaPreparedListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
        for (int i = 0; i < this.controller.listeners.size(); i++) {
            this.controller.listeners.get(i).onReady();
        }
    }
}
