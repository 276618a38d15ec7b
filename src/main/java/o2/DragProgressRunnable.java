/*
 * For type 2, fills the dance page's fast-seek overlay with the dragged position: the time text, a
 * percentage bar and a back or forward icon. Other types do nothing.
 */
package o2;

import android.view.View;

import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.ui.AiZaltaRelPlayActivity;

/** UI step with a position; case 2: shows the dragged position over the dance video. */
public final class DragProgressRunnable implements Runnable {
    public final int type;
    public final long position;
    public final AiZaltaRelPlayActivity activity;

    public DragProgressRunnable(int type, long position, AiZaltaRelPlayActivity activity) {
        this.type = type;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Type 2 is the only case with work here, so any other value returns at once.
        if (type != 2) return;
        AiZaltaRelPlayActivity a = activity;
        a.fastProgressLayout.setVisibility(View.VISIBLE);
        int duration = a.videoView.getDuration();
        a.progressText.setText(a.getString(R.string.format_current_char_total_video_duration,
                NetworkUtils.formatTime(position), NetworkUtils.formatTime(duration)));
        // Percent of the duration. For example, position 30000 of duration 120000 gives 0.25 ×
        // 100, which is 25.
        a.progressBar.setProgress((int) (((float) position / duration) * 100.0f));
        // the player stays where the drag began: behind it means back
        a.fastStateImage.setImageResource(position < a.videoView.getCurrentPosition()
                ? com.belmevel.baselib.R.mipmap.fullscreen_video_back : com.belmevel.baselib.R.mipmap.fullscreen_video_forward);
    }
}
