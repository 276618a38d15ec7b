package listeners;

import android.media.MediaPlayer;

import com.belmevel.baselib.widgets.QuateTorDragListenWidget;

/**
 * When the audio ends, the drag-listen widget drops its player and scrolls back to the start.
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final QuateTorDragListenWidget widget;

    public PlayerCompletionListener(QuateTorDragListenWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        widget.release();
    }
}
