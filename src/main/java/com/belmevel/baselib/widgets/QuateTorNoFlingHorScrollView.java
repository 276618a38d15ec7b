package com.belmevel.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that stops where the finger lets go: flings are ignored.
 */
public class QuateTorNoFlingHorScrollView extends HorizontalScrollView {

    public QuateTorNoFlingHorScrollView(Context context) {
        super(context);
    }

    public QuateTorNoFlingHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fling(int velocityX) {
    }
}
