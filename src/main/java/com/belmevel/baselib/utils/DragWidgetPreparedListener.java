package com.belmevel.baselib.utils;

import android.media.MediaPlayer;

import com.belmevel.baselib.widgets.QuateTorDragListenWidget;

/**
 * Resets the widget's track to the start when the audio reports it is ready.
 */
public final class DragWidgetPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioRecordUtils.DragListenTarget target;

    public DragWidgetPreparedListener(AudioRecordUtils.DragListenTarget target) {
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // AudioRecordUtils sets this listener after a synchronous prepare(), so it normally never
        // fires; when it does, the widget's track is moved back to the start and scrolling begins.
        if (!(target instanceof QuateTorDragListenWidget)) {
            return;
        }
        QuateTorDragListenWidget widget = (QuateTorDragListenWidget) target;
        widget.seekPosition = 0;
        if (widget.scrollView != null) {
            widget.scrollView.scrollTo(0, 0);
        }
        widget.startScrolling();
    }
}
