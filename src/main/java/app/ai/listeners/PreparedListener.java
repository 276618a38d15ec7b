/*
 * Handles a MediaPlayer finishing preparation on one of two screens, chosen by kind. Kind 0 hides
 * the correction screen's first-frame image and play icon so the video itself shows. Any other
 * kind sizes a recording screen's seek bar to the media length. The activity passed in must match
 * the class that its kind casts to, or onPrepared throws a ClassCastException.
 */
package app.ai.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.privatro.libaiperson.ui.DallaVoCorrectActivity;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.libaibless.ui.SoundRecordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    // Selects which activity's handling runs
    public final int kind;
    public final BaseBindActivity activity;

    public PreparedListener(BaseBindActivity baseBindActivity, int kind) {
        this.kind = kind;
        this.activity = baseBindActivity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                DallaVoCorrectActivity dallaVoCorrectActivity = (DallaVoCorrectActivity) this.activity;
                int ignored = DallaVoCorrectActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(dallaVoCorrectActivity, "this$0");
                ImageView firstFrameImage = dallaVoCorrectActivity.imgFirstFrame;
                if (firstFrameImage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imgFirstFrame");
                    throw null;
                }
                // These are the same two views that the completion listener makes visible again
                // when playback ends.
                firstFrameImage.setVisibility(View.GONE);
                ImageView playImage = dallaVoCorrectActivity.imgPlay;
                if (playImage != null) {
                    playImage.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imgPlay");
                    throw null;
                }
            default:
                SoundRecordActivity soundRecordActivity = (SoundRecordActivity) this.activity;
                // getDuration is in milliseconds, so for a 42-second clip the bar's max becomes
                // 42000 and each progress step is one millisecond.
                soundRecordActivity.binding.seekBar.setMax(mediaPlayer.getDuration());
                return;
        }
    }
}
