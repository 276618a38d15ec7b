/*
 * Completion listener that calls start again on the MediaPlayer that just finished, so the clip
 * plays again each time it ends.
 */
package com.belmevel.quatetor.ui.test;

import android.media.MediaPlayer;

public final class LoopingPlayerListener implements MediaPlayer.OnCompletionListener {
    public LoopingPlayerListener() {
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
