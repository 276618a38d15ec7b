/*
 * When the player is prepared, records the stored playId as playedId on the shared
 * AudioRecordUtils, then passes that id to the optional listener. playAudioFromUri installs it,
 * mirroring PathPreparedListener.
 */
package com.belmevel.baselib.utils;

import android.media.MediaPlayer;

public final class UriPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioRecordUtils recordUtils;
    public final int playId;
    public final AudioRecordUtils.PlaybackListener listener;

    public UriPreparedListener(int playId, AudioRecordUtils.PlaybackListener listener,
                               AudioRecordUtils recordUtils) {
        this.recordUtils = recordUtils;
        this.playId = playId;
        this.listener = listener;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        recordUtils.playedId = playId;

        if (listener != null) {
            listener.onPlaybackPrepared(playId);
        }
    }
}
