/*
 * Releases the player it was built with when playback completes, so the local player in playWAV
 * frees its resources after one play.
 */
package com.belmevel.baselib.utils;

import android.media.MediaPlayer;

public final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer mediaPlayer;

    public ReleaseOnCompletionListener(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        mediaPlayer.release();
    }
}
