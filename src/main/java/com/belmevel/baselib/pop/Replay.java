/*
 * Restarts a finished MediaPlayer from the beginning, so playback loops.
 */
package com.belmevel.baselib.pop;

import android.media.MediaPlayer;

public final class Replay implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.start();
    }
}
