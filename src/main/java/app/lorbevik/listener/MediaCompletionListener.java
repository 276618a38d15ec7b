/*
 * One completion listener serves two kinds of player, chosen by type. Type 0 resets a
 * SoundRecordActivity by clearing its playing flag and restoring the replay icon. Any other type
 * resets an AudioRecordView: it clears the paused flag, cancels the wave animation, restores the
 * record button icon and shows the position over the duration.
 */
package app.lorbevik.listener;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.belmevel.baselib.utils.NetworkUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.ui.SoundRecordActivity;
import com.belmevel.libaibless.widgets.AudioRecordView;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * The type must match the class of target, or the cast in onCompletion throws
     * ClassCastException.
     */
    public final int type;
    public final Object target;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.type) {
            case 0:
                SoundRecordActivity soundRecordActivity = (SoundRecordActivity) this.target;
                soundRecordActivity.isPlaying = Boolean.FALSE;
                soundRecordActivity.binding.btnPlayRecord.setImageResource(R.mipmap.movin_replay_start);
                return;
            default:
                AudioRecordView audioRecordView = (AudioRecordView) this.target;
                audioRecordView.isPaused = Boolean.FALSE;
                LottieAnimationView lottieAnimationView = audioRecordView.waveAnimation;
                lottieAnimationView.cancelAnimation();
                audioRecordView.adjustButton.setImageResource(R.mipmap.record_initiate_btn);
                TextView textView = audioRecordView.timeText;
                // MediaPlayer reports both values in milliseconds; each is formatted by
                // NetworkUtils.formatTime and the two are joined as current/total.
                textView.setText(NetworkUtils.formatTime(mediaPlayer.getCurrentPosition()) + "/" + NetworkUtils.formatTime(mediaPlayer.getDuration()));
                return;
        }
    }

    /**
     * The target is held as an Object so that one class can serve both kinds.
     */
    public MediaCompletionListener(int i, Object object) {
        this.type = i;
        this.target = object;
    }
}
