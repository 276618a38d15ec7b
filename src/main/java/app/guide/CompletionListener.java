/*
 * Reacts to a MediaPlayer finishing by dispatching on the int given at construction to one of two
 * unrelated screens, held as a plain Object.
 */
package app.guide;

import android.media.MediaPlayer;
import android.view.View;

import com.belmevel.baselib.R;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;
import com.lorvozo.libaippt.ui.PowerPointPlayVideoActivity;

/* Type 0 restarts the guide video; any other type rewinds the PPT video player and shows its play button. */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * Selects the branch in onCompletion, and with it the type that target must have.
     */
    public final int type;

    /**
     * Must be a VideoIntroFragment when type is 0 and a PowerPointPlayVideoActivity otherwise; a
     * mismatch fails with ClassCastException when playback completes.
     */
    public final Object target;

    public CompletionListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.type) {
            case 0:
                ((VideoIntroFragment) this.target).binding.videoView.start();
                return;
            default:
                PowerPointPlayVideoActivity powerPointPlayVideoActivity = (PowerPointPlayVideoActivity) this.target;
                powerPointPlayVideoActivity.binding.seekBar.setCurrentTimeAndProgress(0L);
                powerPointPlayVideoActivity.binding.playButton.setVisibility(View.VISIBLE);
                powerPointPlayVideoActivity.binding.playButton.setImageResource(R.mipmap.fullscreen_video_play);
                return;
        }
    }
}
