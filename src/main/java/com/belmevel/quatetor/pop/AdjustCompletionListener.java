package com.belmevel.quatetor.pop;

import android.media.MediaPlayer;

/** The preview of PopAdjustPicDescribe loops: it starts again when it ends. */
public final class AdjustCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PopAdjustPicDescribe pop;

    public AdjustCompletionListener(PopAdjustPicDescribe pop) {
        this.pop = pop;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        pop.videoView.start();
    }
}
