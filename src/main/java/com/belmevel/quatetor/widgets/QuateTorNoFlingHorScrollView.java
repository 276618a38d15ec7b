/*
 * Scrolls horizontally like a HorizontalScrollView, but passes only one thousandth of the fling
 * velocity, so a flung swipe barely coasts.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 不含 fling 效果的横向滚动控件：惯性速度缩小 1000 倍
 */
public class QuateTorNoFlingHorScrollView extends HorizontalScrollView {

    public QuateTorNoFlingHorScrollView(Context context) {
        this(context, null);
    }

    public QuateTorNoFlingHorScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorNoFlingHorScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void fling(int velocityX) {
        // Integer division truncates: 4000 becomes 4, and anything below 1000 in magnitude becomes
        // 0.
        super.fling(velocityX/1000);
    }
}
