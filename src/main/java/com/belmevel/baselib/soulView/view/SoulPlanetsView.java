/*
 * Places the adapter's child views on points of a unit sphere that turns about the vertical axis.
 * setAdapter builds the points and children and starts spin, which advances angle every animation
 * frame and requests layout. onLayout projects each turned point and sizes and fades the child by
 * depth, and getChildDrawingOrder uses the same depth to draw the far children first. Spin runs
 * only while the view is attached.
 */
package com.belmevel.baselib.soulView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import defaults.ViewFactory;

/**
 * Lays the adapter's views out on a slowly turning sphere: nearer views are larger and more
 * opaque, and are drawn above the farther ones.
 */
public class SoulPlanetsView extends ViewGroup {
    public ViewFactory adapter;
    /** Unit-sphere positions, x, y, z per child. */
    public float[] points = new float[0];
    public float angle;

    public SoulPlanetsView(Context context) {
        this(context, null);
    }

    public SoulPlanetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(ViewFactory adapter) {
        this.adapter = adapter;
        removeAllViews();
        // The adapter must not be null, since getCount is called on it directly; a count of 0
        // leaves points empty and adds no children.
        int count = adapter.getCount();
        points = new float[count * 3];
        for (int i = 0; i < count; i++) {
            // Even spread over the sphere (golden-angle spiral).
            double y = 1 - (i + 0.5) * 2 / count;
            double r = Math.sqrt(1 - y * y);
            double t = i * 2.399963229728653;
            points[i * 3] = (float) (Math.cos(t) * r);
            points[i * 3 + 1] = (float) y;
            points[i * 3 + 2] = (float) (Math.sin(t) * r);
            addView(adapter.createView(getContext(), i));
        }
        requestLayout();
        // Removing the pending runnable first stops a second setAdapter from starting a second
        // chain, which would double the speed.
        removeCallbacks(spin);
        if (isAttachedToWindow()) {
            postOnAnimation(spin);
        }
    }

    public final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // At 0.004 rad per frame, a full turn takes about 1571 frames.
            angle += 0.004f;
            requestLayout();
            invalidate();
            if (isAttachedToWindow()) {
                postOnAnimation(this);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            postOnAnimation(spin);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    /** Depth of child i after the current turn, -1 (back) to 1 (front). */
    public final float depth(int i) {
        // This is z after turning about the y axis; onLayout uses the matching turned x, and y is
        // unchanged.
        return (float) (points[i * 3 + 2] * Math.cos(angle) + points[i * 3] * Math.sin(angle));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        // A 500 by 400 view gets centre (250, 200) and radius 160.
        float radius = Math.min(cx, cy) * 0.8f;
        for (int i = 0; i < getChildCount() && i * 3 < points.length; i++) {
            View child = getChildAt(i);
            float x = (float) (points[i * 3] * Math.cos(angle) - points[i * 3 + 2] * Math.sin(angle));
            float z = depth(i);
            // Depth -1 gives scale 0.6 and alpha 0.3, depth 0 gives 0.8 and 0.65, and depth 1
            // gives 1.0 for both.
            float scale = 0.6f + 0.4f * (z + 1) / 2;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(0.3f + 0.7f * (z + 1) / 2);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = cx + (int) (x * radius) - w / 2;
            int top = cy + (int) (points[i * 3 + 1] * radius) - h / 2;
            child.layout(left, top, left + w, top + h);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Back-to-front: the k-th drawn child is the one with the k-th smallest depth.
        int found = drawingPosition;
        for (int i = 0; i < childCount; i++) {
            int rank = 0;
            for (int j = 0; j < childCount; j++) {
                // Ties in depth are broken by index, so each drawing position maps to one child;
                // if no child matches, the position itself is returned.
                if (depth(j) < depth(i) || (depth(j) == depth(i) && j < i)) {
                    rank++;
                }
            }
            if (rank == drawingPosition) {
                found = i;
                break;
            }
        }
        return found;
    }
}
