/*
 * Forwards a player error to every listener registered on the controller, in list order.
 */
package app.media.player;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlayerController controller;

    public MediaErrorListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        for (int i = 0; i < this.controller.listeners.size(); i++) {
            this.controller.listeners.get(i).onError();
        }
        // Returning false tells MediaPlayer the error was not handled. It then calls the
        // completion listener, which resets the player and also sends onComplete.
        return false;
    }
}
