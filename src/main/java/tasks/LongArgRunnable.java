/*
 * While the person video is dragged, shows the fast-progress overlay with the position over the
 * total time, the bar at the matching percent and an arrow for the drag's direction.
 */
package tasks;

import android.view.View;

import com.belmevel.baselib.utils.NetworkUtils;
import com.privatro.libaiperson.R;
import com.privatro.libaiperson.ui.DallaVoPlayActivity;

/** UI step with a long argument; case 1: shows the dragged position over the person video. */
public final class LongArgRunnable implements Runnable {
    public final int type;
    public final long position;
    public final DallaVoPlayActivity activity;

    public LongArgRunnable(int type, long position, DallaVoPlayActivity activity) {
        this.type = type;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (type != 1) return;
        DallaVoPlayActivity a = activity;
        a.fastProgressLayout.setVisibility(View.VISIBLE);
        int duration = a.videoView.getDuration();
        a.progressText.setText(a.getString(R.string.format_current_char_total_video_duration,
                NetworkUtils.formatTime(position), NetworkUtils.formatTime(duration)));
        // Float division keeps the fraction: position 30000 of duration 120000 gives 0.25, so the
        // bar is set to 25; integer division would give 0.
        a.progressBar.setProgress((int) (((float) position / duration) * 100.0f));
        // back or forward icon by the direction of the drag
        if (position != a.lastTime) {
            a.fastStateIcon.setImageResource(a.lastTime > position
                    ? com.belmevel.baselib.R.mipmap.fullscreen_video_back : com.belmevel.baselib.R.mipmap.fullscreen_video_forward);
            // Updated only when the position moves, so a repeated position keeps the last arrow.
            a.lastTime = position;
        }
    }
}
