/*
 * Handles the end of playback for one player view. It resets the player, tells every listener
 * registered on the controller that playback completed, and then sets the surface holder's format
 * to opaque and back to transparent.
 */
package app.media.player;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;

import com.moying.basetoolslibrary.photoselect.widget.MediaPlayerView;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayerController controller;
    public final MediaPlayerView playerView;

    public MediaCompletionListener(MediaPlayerController controller, MediaPlayerView playerView) {
        this.controller = controller;
        this.playerView = playerView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Reset returns the player to its idle state, so the next prepareMedia can set a new data
        // source on the same MediaPlayer instance.
        mp.reset();
        for (int i = 0; i < this.controller.listeners.size(); i++) {
            this.controller.listeners.get(i).onComplete();
        }
        this.playerView.surfaceView.getHolder().setFormat(PixelFormat.OPAQUE);
        this.playerView.surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }
}
