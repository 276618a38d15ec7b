/*
 * Forwards a player's prepared event to an optional PlaybackListener, always with id 0.
 * initAudioConfig(String, PlaybackListener) installs it, and a null listener makes the event a
 * no-op.
 */
package com.belmevel.baselib.utils;

import android.media.MediaPlayer;

public final class FilePreparedNotifier implements MediaPlayer.OnPreparedListener {
    public final AudioRecordUtils.PlaybackListener listener;

    public FilePreparedNotifier(AudioRecordUtils.PlaybackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Notify with ID 0
        if (listener != null) {
            listener.onPlaybackPrepared(0);
        }
    }
}
