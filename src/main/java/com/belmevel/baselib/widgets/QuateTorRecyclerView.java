/*
 * RecyclerView subclass whose constructors chain down to the three-argument form. Its touch
 * override passes every event unchanged to RecyclerView's own handling.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class QuateTorRecyclerView extends RecyclerView {
    public QuateTorRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        context = (Context) AiFuncUtils.weakContext(context);

    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // No case changes anything, so up, down, move, cancel and all other actions reach the
        // superclass unchanged.
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP://抬起
                break;
            case MotionEvent.ACTION_DOWN://按下
            case MotionEvent.ACTION_MOVE://移动
            case MotionEvent.ACTION_CANCEL://取消
                break;
        }
        return super.onTouchEvent(e);
    }
}
