/*
 * Draws one line of text, centred vertically, and steps an animated setText through frames. When a
 * char order containing 0 has been added and both texts parse as numbers, it counts by value from
 * the old number to the new one, cut to the new one's decimal places. Anything else flips at the
 * halfway point. The library instead rolls each character through its char order.
 */
package com.yy.mobile.rollingtextview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for RollingText's RollingTextView (com.github.YvesCheung.RollingText, JitPack only): a view
 * that draws one line of text and, on a new text, rolls it from the old one. Numbers whose digits are
 * in an added char order count up or down to the new value; other text switches at once.
 */
public class RollingTextView extends View {
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final StringBuilder charOrder = new StringBuilder();
    private CharSequence text = "";
    private CharSequence fromText = "";
    private CharSequence shown = "";
    private CharOrderStrategy charStrategy;
    private long animationDuration = 750L;
    private Interpolator animationInterpolator = new LinearInterpolator();

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        paint.setTextSize(a.getDimension(0, 14 * getResources().getDisplayMetrics().scaledDensity));
        paint.setColor(a.getColor(1, 0xFF000000));
        CharSequence initial = a.getText(2);
        a.recycle();
        animator.addUpdateListener(animation -> {
            shown = frame(animation.getAnimatedFraction());
            requestLayout();
            invalidate();
        });
        if (initial != null) {
            setText(initial, false);
        }
    }

    public void setText(CharSequence text) {
        setText(text, !TextUtils.isEmpty(this.text));
    }

    public void setText(CharSequence text, boolean animate) {
        fromText = shown;
        this.text = text == null ? "" : text;
        if (animate) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.setDuration(animationDuration);
            animator.setInterpolator(animationInterpolator);
            post(animator::start);
        } else {
            shown = this.text;
            requestLayout();
            invalidate();
        }
    }

    /**
     * The strategy is stored but nothing reads it; the library uses it to pick how each character
     * rolls.
     */
    public void setCharStrategy(CharOrderStrategy strategy) {
        charStrategy = strategy;
    }

    public void addCharOrder(CharSequence order) {
        charOrder.append(order);
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animationInterpolator = interpolator;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    private CharSequence frame(float fraction) {
        if (fraction >= 1f) {
            return text;
        }
        BigDecimal from = number(fromText);
        BigDecimal to = number(text);
        if (from == null || to == null || charOrder.indexOf("0") < 0) {
            return fraction < 0.5f ? fromText : text;
        }
        BigDecimal value = from.add(to.subtract(from).multiply(BigDecimal.valueOf(fraction)));
        return value.setScale(Math.max(0, to.scale()), RoundingMode.DOWN).toPlainString();
    }

    private static BigDecimal number(CharSequence s) {
        try {
            return TextUtils.isEmpty(s) ? null : new BigDecimal(s.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int w = (int) Math.ceil(Math.max(paint.measureText(shown.toString()), paint.measureText(text.toString())))
                + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - textHeight) / 2f - fm.ascent;
        canvas.drawText(shown.toString(), getPaddingLeft(), y, paint);
    }
}
