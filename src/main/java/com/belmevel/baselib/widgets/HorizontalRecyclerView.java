/*
 * Keeps the parent from taking the touch stream while the finger moves sideways across a
 * horizontal list. On down it asks the parent not to intercept. On a move whose vertical distance
 * from the down point is larger than the horizontal one, it lets the parent intercept again.
 */
package com.belmevel.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** A horizontally scrolling list that keeps its touch stream from the vertical parent while dragged sideways. */
public class HorizontalRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Vertical drags go back to the parent.
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // Ties count as horizontal: a move of 10 px across and 10 px down keeps the
                    // parent blocked.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
