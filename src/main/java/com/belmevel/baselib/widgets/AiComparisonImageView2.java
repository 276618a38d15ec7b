/*
 * Draws a before/after comparison. The first drawable fills the view, and the second is clipped to
 * the part right of a white vertical line drawn at split times the width. autoSlide moves split by
 * step, reverses step past 0.1 or 0.9, and reposts autoSlideRunnable every 16 ms while the view is
 * shown. Whoever sets autoSlideRunnable decides what it runs. Detaching the view removes every
 * pending post on slideHandler.
 */
package com.belmevel.baselib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Before/after slider: the left image fills the view, the right image shows right of a divider
 * that slides back and forth on its own (autoSlideRunnable, posted on slideHandler).
 */
public class AiComparisonImageView2 extends View {
    public final Handler slideHandler = new Handler(Looper.getMainLooper());
    public Runnable autoSlideRunnable;
    private final Paint linePaint = new Paint();
    private Drawable before;
    private Drawable after;
    /**
     * Divider position as a fraction of the width, where 0.5 is the middle.
     */
    private float split = 0.5f;
    private float step = 0.01f;

    public AiComparisonImageView2(Context context) {
        this(context, null);
    }

    public AiComparisonImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4f);
    }

    public void setImageResources(int beforeRes, int afterRes) {
        before = ContextCompat.getDrawable(getContext(), beforeRes);
        after = ContextCompat.getDrawable(getContext(), afterRes);
        invalidate();
    }

    /** Moves the divider one step, turning at either end, and posts the next step while shown. */
    public void autoSlide() {
        split += step;
        // The bound is checked after the move, so split overshoots by up to one step. Starting at
        // 0.5 with step 0.01, about 41 calls bring split near 0.91; step then becomes -0.01, and
        // the next frame moves back toward 0.9.
        if (split > 0.9f || split < 0.1f) {
            step = -step;
        }
        invalidate();
        if (isShown() && autoSlideRunnable != null) {
            slideHandler.postDelayed(autoSlideRunnable, 16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        slideHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        float x = w * split;
        if (before != null) {
            before.setBounds(0, 0, w, h);
            before.draw(canvas);
        }
        if (after != null) {
            canvas.save();
            canvas.clipRect(x, 0, w, h);
            after.setBounds(0, 0, w, h);
            after.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(x, 0, x, h, linePaint);
    }
}
