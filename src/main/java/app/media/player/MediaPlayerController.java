/*
 * Drives the MediaPlayer held inside each MediaPlayerView and fans player events out to one shared
 * list of preview listeners. initPlayer creates or reuses the view's player and attaches the size,
 * prepared, completion and error listeners. prepareMedia then sets the data source and prepares
 * asynchronously, and the prepared listener starts playback. Start, pause and isPlaying act on the
 * current player and do nothing, or return false, when there is none. releasePlayer and
 * destroyPlayer free the player and null the view's reference.
 */
package app.media.player;

import android.media.MediaPlayer;
import android.net.Uri;

import androidx.activity.y_2;

import com.moying.basetoolslibrary.photoselect.entity.LocalMedia;
import com.moying.basetoolslibrary.photoselect.widget.MediaPlayerView;
import com.moying.basetoolslibrary.photoselect.widget.VideoSizeChangedListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import preview.PreviewPage;
import selector.SelectorConfigProvider;

public final class MediaPlayerController implements DeleteConfirmListener<MediaPlayerView> {
    /**
     * Read on every prepared, completion and error event. Writes copy the backing array, so a
     * reader never sees a half-changed list.
     */
    public final CopyOnWriteArrayList<PreviewPage.PlayerListener> listeners = new CopyOnWriteArrayList<>();


    /**
     * Adding a listener that is already present is ignored, so each event reaches that listener
     * once.
     */
    public final void addListener(PreviewPage.PlayerListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Frees the native player, detaches the three event listeners and nulls the view's field, so a
     * later initPlayer builds a new MediaPlayer. With no player it does nothing; the steps match
     * releasePlayer.
     */
    public final void destroyPlayer(MediaPlayerView mediaPlayerView) {
        MediaPlayerView mediaPlayerView2 = mediaPlayerView;
        MediaPlayer mediaPlayer = mediaPlayerView2.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayerView2.mediaPlayer.setOnPreparedListener(null);
            mediaPlayerView2.mediaPlayer.setOnCompletionListener(null);
            mediaPlayerView2.mediaPlayer.setOnErrorListener(null);
            mediaPlayerView2.mediaPlayer = null;
        }
    }

    /**
     * Must run before prepareMedia, which calls methods on the player without a null check. An
     * existing player is kept, but new listener objects replace any earlier ones on each call.
     */
    public final void initPlayer(MediaPlayerView mediaPlayerView) {
        MediaPlayerView mediaPlayerView2 = mediaPlayerView;
        if (mediaPlayerView2.mediaPlayer == null) {
            mediaPlayerView2.mediaPlayer = new MediaPlayer();
        }
        mediaPlayerView2.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(mediaPlayerView2));
        MediaPlayer mediaPlayer2 = mediaPlayerView2.mediaPlayer;
        mediaPlayer2.setOnPreparedListener(new MediaPreparedListener(this));
        mediaPlayer2.setOnCompletionListener(new MediaCompletionListener(this, mediaPlayerView2));
        mediaPlayer2.setOnErrorListener(new MediaErrorListener(this));
    }

    public final boolean isPlaying(MediaPlayerView mediaPlayerView) {
        MediaPlayer mediaPlayer = mediaPlayerView.getMediaPlayer();
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public final void pausePlayer(MediaPlayerView mediaPlayerView) {
        MediaPlayer mediaPlayer = mediaPlayerView.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }


    public final void prepareMedia(MediaPlayerView mediaPlayerView, LocalMedia localMedia) {
        MediaPlayerView mediaPlayerView2 = mediaPlayerView;
        String mediaPath = localMedia.getMediaPath();
        MediaPlayer mediaPlayer = mediaPlayerView2.getMediaPlayer();
        // Remote streams draw the surface on top.
        mediaPlayerView2.getSurfaceView().setZOrderOnTop(mediaPath != null && mediaPath.startsWith("http"));
        SelectorConfigProvider.getInstance().getConfig().getClass();
        // Looping is off so the end of the media reaches MediaCompletionListener instead of
        // restarting.
        mediaPlayer.setLooping(false);
        try {
            if (mediaPath != null && mediaPath.startsWith("content://")) {
                mediaPlayerView2.mediaPlayer.setDataSource(mediaPlayerView2.getContext(), Uri.parse(mediaPath));
            } else {
                mediaPlayerView2.mediaPlayer.setDataSource(mediaPath);
            }
            mediaPlayerView2.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A bad path logs the stack trace and is reported to the listeners as an error.
            e.printStackTrace();
            // This listener is called directly rather than by the player. Its false return
            // therefore has no effect, and the completion path does not run here.
            new MediaErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public final void releasePlayer(MediaPlayerView mediaPlayerView) {
        MediaPlayerView mediaPlayerView2 = mediaPlayerView;
        MediaPlayer mediaPlayer = mediaPlayerView2.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayerView2.mediaPlayer.setOnPreparedListener(null);
            mediaPlayerView2.mediaPlayer.setOnCompletionListener(null);
            mediaPlayerView2.mediaPlayer.setOnErrorListener(null);
            mediaPlayerView2.mediaPlayer = null;
        }
    }


    /**
     * A null argument clears every listener. A listener that is not in the list leaves the list
     * unchanged.
     */
    public final void removeListener(PreviewPage.PlayerListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        } else {
            this.listeners.clear();
        }
    }

    public final void startPlayer(MediaPlayerView mediaPlayerView) {
        MediaPlayer mediaPlayer = mediaPlayerView.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }
}
