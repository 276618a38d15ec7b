/*
 * Performs a seek on one of four player screens, chosen by kind, to the position captured at
 * construction. Kinds 0 and 2 and the default seek the screen's MediaPlayer to the exact position
 * and fall back to its VideoView if that throws. Kind 1 instead updates a fast-seek overlay with
 * time text, percent progress and a direction icon. The activity must be of the class its kind
 * casts to.
 */
package app.ai.listeners;

import android.view.View;
import android.widget.VideoView;

import com.privatro.libaiperson.ui.DallaVoPlayActivity;
import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;
import com.belmevel.quatetor.ui.MivoViaPlayActivity;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.utils.NetworkUtils;
import com.lorvozo.libaippt.ui.PowerPointPlayVideoActivity;

import java.util.Objects;

public final class SeekRunnable implements Runnable {
    // Selects which activity's handling runs
    public final int kind;
    public final BaseBindActivity activity;
    /**
     * Target position in milliseconds; the VideoView fallbacks narrow it to int.
     */
    public final long position;

    public SeekRunnable(BaseBindActivity baseBindActivity, long position, int kind) {
        this.kind = kind;
        this.position = position;
        this.activity = baseBindActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DallaVoPlayActivity dallaVoPlayActivity = (DallaVoPlayActivity) this.activity;
                long personPosition = this.position;
                int personFlag = DallaVoPlayActivity.ZERO_VALUE;
                Objects.requireNonNull(dallaVoPlayActivity);
                try {
                    // Mode 3 is MediaPlayer.SEEK_CLOSEST, which lands on the exact position rather
                    // than the nearest sync frame.
                    dallaVoPlayActivity.mediaPlayer.seekTo(personPosition, 3);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // VideoView.seekTo takes int milliseconds, so the long position is narrowed
                    // here, and the VideoView picks its own seek mode.
                    dallaVoPlayActivity.videoView.seekTo((int) personPosition);
                    return;
                }
            case 1:
                CalnoVikPlayActivity calnoVikPlayActivity = (CalnoVikPlayActivity) this.activity;
                long singPosition = this.position;
                View view = calnoVikPlayActivity.fastProgressContainer;
                if (view != null) {
                    // The overlay is shown only if this view exists; the rest of the branch uses
                    // the other views without a null check.
                    view.setVisibility(View.VISIBLE);
                }
                int duration = calnoVikPlayActivity.videoView.getDuration();
                String currentText = NetworkUtils.formatTime(singPosition);
                String totalText = NetworkUtils.formatTime(duration);
                calnoVikPlayActivity.progressText.setText(calnoVikPlayActivity.getString(com.privatro.libaipicsing.R.string.format_ai_sing_current_char_total_video_duration, currentText, totalText));
                // Progress is the percent of the clip reached: 30000 ms into a 120000 ms video
                // gives 0.25 × 100 = 25.
                calnoVikPlayActivity.progressBar.setProgress((int) ((((float) singPosition) / duration) * 100.0f));
                long lastPosition = calnoVikPlayActivity.pendingTimestamp;
                // Show a back or forward icon depending on the seek direction
                if (singPosition != lastPosition) {
                    // pendingTimestamp holds the previous seek target: going from 50000 to 30000
                    // shows the back icon, going from 30000 to 50000 shows the forward icon, and
                    // an equal position changes nothing.
                    if (lastPosition > singPosition) {
                        calnoVikPlayActivity.fastStateIcon.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_back);
                    } else {
                        calnoVikPlayActivity.fastStateIcon.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_forward);
                    }
                    // Storing the new target makes the next call compare against this one.
                    calnoVikPlayActivity.pendingTimestamp = singPosition;
                    return;
                }
                return;
            case 2:
                MivoViaPlayActivity mivoViaPlayActivity = (MivoViaPlayActivity) this.activity;
                long videoPosition = this.position;
                int videoFlag = MivoViaPlayActivity.DEFAULT_ZERO;
                Objects.requireNonNull(mivoViaPlayActivity);
                try {
                    // Same exact seek with VideoView fallback as kind 0, for another activity
                    // class.
                    mivoViaPlayActivity.mediaPlayer.seekTo(videoPosition, 3);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    mivoViaPlayActivity.videoView.seekTo((int) videoPosition);
                    return;
                }
            default:
                PowerPointPlayVideoActivity powerPointPlayVideoActivity = (PowerPointPlayVideoActivity) this.activity;
                long pptPosition = this.position;
                int pptFlag = PowerPointPlayVideoActivity.STATE_IDLE;
                Objects.requireNonNull(powerPointPlayVideoActivity);
                try {
                    powerPointPlayVideoActivity.mediaPlayer.seekTo(pptPosition, 3);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Here the VideoView is reached through the screen's binding rather than
                    // through a field.
                    powerPointPlayVideoActivity.binding.videoView.seekTo((int) pptPosition);
                    return;
                }
        }
    }
}
