/*
 * On completion, resets the shared player through stopAudioPlay, clears isPlaying, then reports
 * the stored playId to the optional listener. playAudioFromPath installs it. The explicit clear
 * still applies when stopAudioPlay returned early because no player was set.
 */
package com.belmevel.baselib.utils;

import android.media.MediaPlayer;

public final class PathCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioRecordUtils recordUtils;
    public final AudioRecordUtils.PlaybackListener listener;
    public final int playId;

    public PathCompletionListener(int playId, AudioRecordUtils.PlaybackListener listener,
                                  AudioRecordUtils recordUtils) {
        this.recordUtils = recordUtils;
        this.listener = listener;
        this.playId = playId;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        recordUtils.stopAudioPlay();
        recordUtils.isPlaying = false;

        if (listener != null) {
            listener.onPlaybackCompleted(playId);
        }
    }
}
