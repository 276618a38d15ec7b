/*
 * Completion listener chosen by kind. Kind 0 stops AiMixVideoScheduleActivity's timeTicker and
 * pauses 500 ms later. Any other kind restarts a GuideFragment's video.
 */
package com.belmevel.quatetor.ui;

import android.media.MediaPlayer;
import android.widget.VideoView;

import app.guide.GuideFragment;

public final class VideoLoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;

    /**
     * target is cast according to kind, so a mismatched pair throws ClassCastException on
     * completion.
     */
    public final Object target;

    public VideoLoopCompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (kind) {
            case 0:
                {
                    AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) target;
                    // Pauses 500 ms later and stops the time ticker.
                    activity.handler.postDelayed(activity::pausePlayback, 500L);
                    activity.handler.removeCallbacks(activity.timeTicker);
                    break;
                }
            default:
                ((VideoView) ((GuideFragment) target).binding.videoView).start();
                break;
        }
    }
}
