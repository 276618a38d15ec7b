/*
 * A VideoView whose touch handler looks at the down, move and up actions without acting on them
 * and passes every event to VideoView's own handling, so touches behave as in a plain VideoView.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class QuateTorDragVideoView extends VideoView {

    public QuateTorDragVideoView(Context context) {
        this(context, null);
    }

    public QuateTorDragVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorDragVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // The return value is whatever VideoView.onTouchEvent gives for the event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnVideoDragFastListener(VideoDragFastListener onVideoDragFastListener) {
    }

    public interface VideoDragFastListener {
    }
}
