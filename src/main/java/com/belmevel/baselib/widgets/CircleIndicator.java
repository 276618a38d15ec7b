/*
 * Builds a row or column of plain View dots for a paging indicator and draws one of them as
 * selected. init reads the ci_* attributes and falls back to defaults where they are missing. It
 * also loads the animators, and in the layout editor it shows a three-dot preview.
 * createIndicators then brings the child count to the requested number and restyles every dot for
 * the current position. It relies on the zero-duration animators and drawables that init prepared,
 * so init must run first, and every constructor calls it.
 */
package com.belmevel.baselib.widgets;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.belmevel.baselib.R;

public class CircleIndicator extends LinearLayout {
    public int indicatorBackgroundResId;
    public int indicatorUnselectedBackgroundResId;
    public Animator animatorIn;
    public Animator animatorOut;
    public Animator immediateAnimatorIn;
    public Animator immediateAnimatorOut;
    /**
     * Position passed to the latest createIndicators call; it stays -1 until the first call.
     */
    public int lastPosition = -1;
    /**
     * The four size fields hold -1 only until init replaces each with its attribute value or the
     * 5dp default, so none of them is negative afterwards.
     */
    public int indicatorMargin = -1;
    public int indicatorWidth = -1;
    public int indicatorSelectWidth = -1;
    public int indicatorHeight = -1;

    public CircleIndicator(Context context) {
        super(context);
        this.init(context, (AttributeSet) null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // These are the defaults when no attributes are given. A reverse animator of 0 means the
        // out animators are built from the in animator.
        int resId = R.animator.scale_with_alpha_lndicator;
        int animatorReverse = 0;
        int resId1 = R.drawable.white_radius_select;
        int animatorReverseResId = R.drawable.white_radius_unselect;
        int orientation = -1;
        int gravity = -1;
        int width = -1;
        int selectWidth = -1;
        int height = -1;
        int margin = -1;
        if (attrs != null) {
            TypedArray backgroundResId = context.obtainStyledAttributes(attrs, R.styleable.BaseCircleIndicator);
            width = backgroundResId.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_width, -1);
            selectWidth = backgroundResId.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_select_width, -1);
            height = backgroundResId.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_height, -1);
            margin = backgroundResId.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_margin, -1);
            resId = backgroundResId.getResourceId(R.styleable.BaseCircleIndicator_ci_animator, R.animator.scale_with_alpha_lndicator);
            animatorReverse = backgroundResId.getResourceId(R.styleable.BaseCircleIndicator_ci_animator_reverse, 0);
            resId1 = backgroundResId.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable, R.drawable.white_radius_select);
            animatorReverseResId = backgroundResId.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable_unselected, R.drawable.white_radius_unselect);
            orientation = backgroundResId.getInt(R.styleable.BaseCircleIndicator_ci_orientation, -1);
            gravity = backgroundResId.getInt(R.styleable.BaseCircleIndicator_ci_gravity, -1);
            backgroundResId.recycle();
        }

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // 5dp in pixels, rounded by adding 0.5 before truncating: at density 1.5 that is 7.5 + 0.5
        // = 8, and at density 2 it is 10.5, truncated to 10.
        int defaultSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, metrics) + 0.5F);
        // Any negative dimension selects the default, including the -1 returned when the attribute
        // is absent.
        this.indicatorWidth = width < 0 ? defaultSize : width;
        this.indicatorSelectWidth = selectWidth < 0 ? defaultSize : selectWidth;
        this.indicatorHeight = height < 0 ? defaultSize : height;
        this.indicatorMargin = margin < 0 ? defaultSize : margin;
        this.animatorIn = AnimatorInflater.loadAnimator(this.getContext(), resId);
        // A second copy with zero duration lets createIndicators move a dot straight to its end
        // state without waiting on an animation.
        this.immediateAnimatorIn = AnimatorInflater.loadAnimator(this.getContext(), resId);
        this.immediateAnimatorIn.setDuration(0L);
        // When there is no dedicated reverse animator, the in animator is loaded again and run
        // through ReverseInterpolator, so the out animation is the in animation played backwards.
        if (animatorReverse == 0) {
            this.animatorOut = AnimatorInflater.loadAnimator(this.getContext(), resId);
            this.animatorOut.setInterpolator(new ReverseInterpolator());
        } else {
            this.animatorOut = AnimatorInflater.loadAnimator(this.getContext(), animatorReverse);
        }

        if (animatorReverse == 0) {
            this.immediateAnimatorOut = AnimatorInflater.loadAnimator(this.getContext(), resId);
            this.immediateAnimatorOut.setInterpolator(new ReverseInterpolator());
        } else {
            this.immediateAnimatorOut = AnimatorInflater.loadAnimator(this.getContext(), animatorReverse);
        }

        this.immediateAnimatorOut.setDuration(0L);
        this.indicatorBackgroundResId = resId1 == 0 ? R.drawable.white_radius_select : resId1;
        // The unselected drawable falls back to the selected drawable resource when its attribute
        // resolves to 0.
        this.indicatorUnselectedBackgroundResId = animatorReverseResId == 0 ? resId1 : animatorReverseResId;
        // Orientation 1 is LinearLayout.VERTICAL, and any other value, including the -1 default,
        // gives a horizontal row; gravity 17 is Gravity.CENTER.
        this.setOrientation(orientation == 1 ? 1 : 0);
        this.setGravity(gravity >= 0 ? gravity : 17);
        // The layout editor preview shows three dots with the middle one selected.
        if (this.isInEditMode()) {
            this.createIndicators(3, 1);
        }

    }

    public final void createIndicators(int count, int currentPosition) {
        // A running immediate animator is finished first, so its current target is left in its end
        // state before the animator is retargeted below.
        if (this.immediateAnimatorIn.isRunning()) {
            this.immediateAnimatorIn.end();
            this.immediateAnimatorIn.cancel();
        }

        if (this.immediateAnimatorOut.isRunning()) {
            this.immediateAnimatorOut.end();
            this.immediateAnimatorOut.cancel();
        }

        int childCount = this.getChildCount();
        int i;
        // Surplus dots are removed from the end. For example, 5 children with count 3 removes
        // children 3 and 4, and count 0 removes them all.
        if (count < childCount) {
            this.removeViews(count, childCount - count);
        } else if (count > childCount) {
            i = count - childCount;
            int orientation = this.getOrientation();

            for(int i1 = 0; i1 < i; ++i1) {
                View indicator = new View(this.getContext());
                LayoutParams lp = this.generateDefaultLayoutParams();
                // Only the first view appended in this call gets the selected width here; every
                // width is re-applied from currentPosition below.
                lp.width = i1 == 0 ? this.indicatorSelectWidth : this.indicatorWidth;
                lp.height = this.indicatorHeight;
                // Margins go on the layout axis only: left and right for a horizontal row, top and
                // bottom for a vertical column.
                if (orientation == 0) {
                    lp.leftMargin = this.indicatorMargin;
                    lp.rightMargin = this.indicatorMargin;
                } else {
                    lp.topMargin = this.indicatorMargin;
                    lp.bottomMargin = this.indicatorMargin;
                }
                this.addView(indicator, lp);
            }
        }

        // Every dot up to count is restyled, not just the new ones. A currentPosition outside 0 to
        // count-1, such as -1, leaves all dots unselected.
        for(i = 0; i < count; ++i) {
            View currentIndicator = this.getChildAt(i);
            currentIndicator.getLayoutParams().width = currentPosition == i ? this.indicatorSelectWidth : this.indicatorWidth;
            currentIndicator.requestLayout();
            if (currentPosition == i) {
                currentIndicator.setBackgroundResource(this.indicatorBackgroundResId);
                this.immediateAnimatorIn.setTarget(currentIndicator);
                // Calling start and then end on a zero-duration animator applies the final
                // animated values at once.
                this.immediateAnimatorIn.start();
                this.immediateAnimatorIn.end();
            } else {
                currentIndicator.setBackgroundResource(this.indicatorUnselectedBackgroundResId);
                this.immediateAnimatorOut.setTarget(currentIndicator);
                this.immediateAnimatorOut.start();
                this.immediateAnimatorOut.end();
            }
        }

        this.lastPosition = currentPosition;
    }

    public void setIndicatorCreatedListener(IndicatorCreatedListener listener) {
    }

    // Plays the loaded animator backwards.
    public static final class ReverseInterpolator implements Interpolator {
        @Override
        public final float getInterpolation(float value) {
            return Math.abs(1.0F - value);
        }
    }

    public interface IndicatorCreatedListener {
        void onIndicatorCreated();
    }
}
