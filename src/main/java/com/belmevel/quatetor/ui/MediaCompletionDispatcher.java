/*
 * Completion listener whose kind decides what happens when playback ends. Kind 0 winds down an
 * AiFuncTestVideoScheduleActivity, kind 1 restarts a guide fragment's video, and any other kind
 * restarts a PopTeachFindOrder's video. listener holds the owner and is cast to the type matching
 * kind, so a mismatched pair throws ClassCastException on completion.
 */
package com.belmevel.quatetor.ui;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.belmevel.baselib.pop.PopTeachFindOrder;

import app.guide.GuideVideoFragment4;

public final class MediaCompletionDispatcher implements MediaPlayer.OnCompletionListener {
    public final int kind;

    public final View.OnClickListener listener;

    public MediaCompletionDispatcher(View.OnClickListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (kind) {
            case 0:
                {
                    AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) listener;
                    // Pauses 500 ms later and stops the progress ticker, since
                    // playback has ended.
                    activity.handler.postDelayed(activity::pausePlayback, 500L);
                    activity.handler.removeCallbacks(activity.progressTicker);
                    break;
                }
            case 1:
                ((VideoView) ((GuideVideoFragment4) listener).binding.checkboxThree).start();
                break;
            default:
                ((PopTeachFindOrder) listener).videoView.start();
                break;
        }
    }
}
