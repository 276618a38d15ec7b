/*
 * Lays out child views at positions, scales and alphas taken from tagCloud.items, matching child i
 * to item i. onMeasure measures every child at its natural size, onSizeChanged posts a
 * TagCloudLayouter built on this view, and onLayout places the children through updateChildren.
 * updateChildren reads centerX and centerY, which no code in this class sets.
 */
package com.belmevel.baselib.widgets.tagcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import tagcloud.TagCloud;
import tagcloud.TagCloudLayouter;
import tagcloud.TagItem;

/**
 * A sphere of tag views: TagCloudLayouter spreads the tags over a sphere sized to the view, and
 * updateChildren places each child at its tag's projected position and scale.
 */
public class TagCloudView extends ViewGroup {

    public int centerX;
    public int centerY;
    public float radius;
    public float radiusPercent = 0.9f;
    public final TagCloud tagCloud = new TagCloud();
    public float[] highlightColor = tagCloud.highlightColor;
    public float[] baseColor = tagCloud.baseColor;
    public Object adapter = this;
    public float angleX;
    public float angleY;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // UNSPECIFIED lets each child take its natural size, and updateChildren centres that size
        // on the child's point.
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting puts the layouter on the main thread after the size change is handled, and it
        // runs again on each later size change.
        post(new TagCloudLayouter(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateChildren();
    }

    /** Places child i at tag i's screen position, scaled by its depth. */
    public void updateChildren() {
        // Only indexes present in both the child list and items are placed; extra children are not
        // laid out here, and extra items are ignored.
        int count = Math.min(getChildCount(), tagCloud.items.size());
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            TagItem item = tagCloud.items.get(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The screen position is taken relative to the centre, and the child is centred on it:
            // centerX 300, x -40 and width 100 give left = 300 - 40 - 50 = 210.
            int left = (int) (centerX + item.screenPosition.x - w / 2f);
            int top = (int) (centerY + item.screenPosition.y - h / 2f);
            child.layout(left, top, left + w, top + h);
            child.setScaleX(item.scale);
            child.setScaleY(item.scale);
            // Alpha comes from the first entry of the item's color array.
            child.setAlpha(item.color[0]);
        }
    }
}
