package com.belmevel.libaimusic.widgets;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.utils.AudioRecordUtils;

/** Player events of the music control: ready hides the loading; the end stops and rewinds the bar. */
final class PlaybackListener implements AudioRecordUtils.PlaybackListener {
    final BeltaRaControlWidget widget;
    final BaseBindActivity activity;

    PlaybackListener(BeltaRaControlWidget widget, BaseBindActivity activity) {
        this.widget = widget;
        this.activity = activity;
    }

    @Override
    public void onPlaybackPrepared(int playedId) {
        activity.hideLoading();
    }

    @Override
    public void onPlaybackCompleted(int playedId) {
        widget.pausePlayback();
        widget.seekBar.setPlayProgress(0);
    }
}
