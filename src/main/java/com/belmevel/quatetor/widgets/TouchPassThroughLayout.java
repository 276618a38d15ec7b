/*
 * FrameLayout that never intercepts and never consumes touches. Children still get events first,
 * and anything they don't handle passes on to the views behind this layout instead of stopping
 * here.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchPassThroughLayout extends FrameLayout {

    public TouchPassThroughLayout(Context context) {
        super(context);
    }

    public TouchPassThroughLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchPassThroughLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 不拦截任何手势，交给子视图处理
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // 不消费触摸事件，让其穿透
        return false;
    }
}
