package com.belmevel.baselib.utils;

import android.media.MediaPlayer;

import com.belmevel.baselib.widgets.QuateTorDragListenWidget;

/**
 * Resets the widget's offset before telling it the audio is ready. The target must be an
 * QuateTorDragListenWidget or the cast throws.
 */
public final class DragWidgetPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioRecordUtils.DragListenTarget target;

    public DragWidgetPreparedListener(AudioRecordUtils.DragListenTarget target) {
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        QuateTorDragListenWidget widget = (QuateTorDragListenWidget) target;
        widget.currentOffset = widget.initialOffset;
        widget.trackView.getMeasuredWidth();
        widget.thumbView.getMeasuredWidth();
        widget.labelView.getMeasuredWidth();
        widget.onAudioPrepared();
    }
}
