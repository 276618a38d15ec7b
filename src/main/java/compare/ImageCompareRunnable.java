package compare;

import android.widget.VideoView;

import com.belmevel.libaibless.ui.LorbeVikPlayActivity;
import com.belmevel.quatetor.ui.MivoViaPlayActivity;

/**
 * Shows the frame at the dragged position (millis) while the seek bar's thumb moves:
 * kind 1 on the one-click video player, kind 3 on the blessing video player.
 */
public final class ImageCompareRunnable implements Runnable {
    public final int kind;
    public final long millis;
    public final Object activity;

    public ImageCompareRunnable(int kind, long millis, Object activity) {
        this.kind = kind;
        this.millis = millis;
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoView videoView = kind == 1 ? ((MivoViaPlayActivity) activity).videoView : ((LorbeVikPlayActivity) activity).videoView;
        videoView.seekTo((int) millis);
    }
}
