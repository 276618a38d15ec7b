/*
 * Fills itself with maskColor and clears a padded hole over targetView, outlined in white when
 * strokeWidth is positive. getTargetViewPosition must run after the target is laid out: it records
 * the target's screen position and size, and until that size is non-zero onDraw draws nothing. The
 * hole's position is the target's screen position minus this view's own, so it lines up wherever
 * this view sits.
 */
package com.belmevel.quatetor.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A full-screen mask laid over the window's decor view with a hole around the target view and a
 * hint view placed beside it (hintPosition picks the side). maskShape 2 is a rounded hole, any
 * other value a rectangle.
 */
public class GuideView extends RelativeLayout {
    public View targetView;
    public Object highlightListener;
    public View[] extraViews = new View[0];
    /**
     * Rebuilt by getTargetViewPosition with one [x, y] pair per entry of extraViews, in the same
     * order.
     */
    public int[][] extraViewLocations = new int[0][];
    public View hintView;
    public int padding;
    public int hintPosition;
    public int maskColor;
    public int maskShape;
    public int strokeWidth;
    public boolean shown;
    public boolean hintAdded;
    public boolean targetMeasured;
    public final int[] targetLocation = new int[2];
    public int targetWidth;
    public int targetHeight;
    public int screenWidth;
    public int screenHeight;
    public ViewGroup decorView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideView(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Left null when the context is not an Activity.
        if (context instanceof Activity) decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        // A ViewGroup skips onDraw by default, so drawing must be turned on for the mask to
        // appear.
        setWillNotDraw(false);
        // The software layer gives CLEAR a layer of its own to erase to transparent, rather than
        // leaving black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Reads where the target and the extra views are on screen. */
    public void getTargetViewPosition() {
        if (targetView == null) return;
        targetView.getLocationOnScreen(targetLocation);
        targetWidth = targetView.getWidth();
        targetHeight = targetView.getHeight();
        // A target that has not been laid out reports 0 by 0, which keeps the mask hidden.
        targetMeasured = targetWidth > 0 && targetHeight > 0;
        extraViewLocations = new int[extraViews.length][2];
        // Every entry of extraViews must be non-null.
        for (int i = 0; i < extraViews.length; i++) extraViews[i].getLocationOnScreen(extraViewLocations[i]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!targetMeasured) return;
        canvas.drawColor(maskColor);
        int[] own = new int[2];
        getLocationOnScreen(own);
        // Example: target at screen (100, 200), 50 by 40, this view at (0, 24), padding 8, gives
        // the hole left 92, top 168, right 158, bottom 224.
        RectF hole = new RectF(targetLocation[0] - own[0] - padding, targetLocation[1] - own[1] - padding,
                targetLocation[0] - own[0] + targetWidth + padding, targetLocation[1] - own[1] + targetHeight + padding);
        // With that 66 by 56 hole, a radius of 28 makes both short ends fully round.
        float radius = maskShape == 2 ? Math.min(hole.width(), hole.height()) / 2f : 0f;
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(hole, radius, radius, paint);
        // The transfer mode is reset so the white outline draws over the mask instead of erasing
        // it.
        paint.setXfermode(null);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(hole, radius, radius, paint);
        }
    }
}
