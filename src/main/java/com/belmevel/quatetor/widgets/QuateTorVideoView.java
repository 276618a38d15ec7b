/*
 * A VideoView whose touch handling passes each event on to VideoView unchanged. The drag listener
 * interface declares no methods, and its setter keeps no reference to what it is given.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class QuateTorVideoView extends VideoView {

    public interface OnVideoDragFastListener {
    }

    public void setOnVideoDragFastListener(OnVideoDragFastListener listener) {
    }

    /**
     * The constructors chain to the three-argument form with null attributes and style 0.
     */
    public QuateTorVideoView(Context context) {
        this(context, null);
    }

    public QuateTorVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }
}
