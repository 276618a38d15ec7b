package com.belmevel.quatetor.pop;

import android.media.MediaPlayer;

/** The preview of PopFrameCreateDynamicDescribe loops: it starts again when it ends. */
public final class DynamicCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PopFrameCreateDynamicDescribe pop;

    public DynamicCompletionListener(PopFrameCreateDynamicDescribe pop) {
        this.pop = pop;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        pop.videoView.start();
    }
}
