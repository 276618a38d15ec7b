/*
 * When a clip finishes, resets the voice adapter's playing index to -1. VoiceItemClickListener
 * uses the same value when it stops audio by hand.
 */
package com.belmevel.quatetor.pop;

import com.belmevel.baselib.utils.AudioRecordUtils;

public final class PlaybackStopListener extends AudioRecordUtils.NoOpPlaybackListener { public final PopVoiceConfigure configure; public PlaybackStopListener(PopVoiceConfigure configure) { this.configure = configure; }
 @Override public final void onPlaybackCompleted(int index) { this.configure.voiceAdapter.setPlayingIndex(-1); } }
