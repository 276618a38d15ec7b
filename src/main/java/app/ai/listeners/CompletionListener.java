/*
 * Handles the end of media playback for one of several screens, chosen by the kind given at
 * construction. The kind also fixes which class the target must be. Kind 0 rewinds a correction
 * screen's player and shows its first-frame image and play icon again. Kinds 1 and 2 schedule a
 * delayed follow-up and stop a repeating task on two schedule screens, and any other kind restarts
 * a guide fragment's video. A kind that does not match the target's class fails with a
 * ClassCastException when playback completes.
 */
package app.ai.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;


import app.guide.GuideVideoFragment3;

import com.privatro.libaiperson.ui.DallaVoCorrectActivity;
import com.belmevel.quatetor.ui.AiMixVideoScheduleActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.DispatchRunnable2;

import kotlin.jvm.internal.Intrinsics;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    // Selects which owner's handling runs
    public final int kind;
    /**
     * Must be of the class the chosen kind casts to: the correction activity for 0, one of the two
     * schedule activities for 1 or 2, and the guide fragment for any other kind.
     */
    public final Object target;

    public CompletionListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                DallaVoCorrectActivity dallaVoCorrectActivity = (DallaVoCorrectActivity) this.target;
                int ignored = DallaVoCorrectActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(dallaVoCorrectActivity, "this$0");
                // Rewinding first leaves the player at the start, so the next play begins from the
                // frame that the restored image shows.
                mediaPlayer.seekTo(0);
                ImageView firstFrameImage = dallaVoCorrectActivity.imgFirstFrame;
                if (firstFrameImage == null) {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it never runs; it only closes the branch for Java's flow checks.
                    Intrinsics.throwUninitializedPropertyAccessException("imgFirstFrame");
                    throw null;
                }
                firstFrameImage.setVisibility(View.VISIBLE);
                ImageView playImage = dallaVoCorrectActivity.imgPlay;
                if (playImage != null) {
                    playImage.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imgPlay");
                    throw null;
                }
            case 1:
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.target;
                // Pauses (play icon back) after 500 ms, then removes pending ticker callbacks so
                // they stop once playback has ended.
                aiMixVideoScheduleActivity.handler.postDelayed(aiMixVideoScheduleActivity::pausePlayback, 500L);
                aiMixVideoScheduleActivity.handler.removeCallbacks(aiMixVideoScheduleActivity.timeTicker);
                return;
            case 2:
                MivoViaScheduleActivity mivoViaScheduleActivity = (MivoViaScheduleActivity) this.target;
                // Follows the same pattern as kind 1: the follow-up task runs 500 ms later on the
                // activity's handler, while refreshTask is removed at once so it stops firing.
                mivoViaScheduleActivity.handler.postDelayed(new DispatchRunnable2(1, mivoViaScheduleActivity), 500L);
                mivoViaScheduleActivity.handler.removeCallbacks(mivoViaScheduleActivity.refreshTask);
                return;
            default:
                // Loop the guide video
                ((VideoView) ((GuideVideoFragment3) this.target).binding.videoView).start();
                return;
        }
    }
}
