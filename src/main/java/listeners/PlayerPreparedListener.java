package listeners;

import android.media.MediaPlayer;

import com.belmevel.baselib.widgets.QuateTorDragListenWidget;

/** The widget's audio is ready again (after a re-prepare): playing resumes. */
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final QuateTorDragListenWidget widget;

    public PlayerPreparedListener(QuateTorDragListenWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
