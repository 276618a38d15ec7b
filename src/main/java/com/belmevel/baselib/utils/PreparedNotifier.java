/*
 * Forwards a prepared event to an optional PlaybackListener with id 0 and leaves playedId
 * untouched. The private initAudioConfig used by playFromUrl installs it.
 */
package com.belmevel.baselib.utils;

import android.media.MediaPlayer;

public final class PreparedNotifier implements MediaPlayer.OnPreparedListener {
    public final AudioRecordUtils.PlaybackListener listener;

    public PreparedNotifier(AudioRecordUtils.PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPlaybackPrepared(0);
        }
    }
}
