/*
 * Draws one planet: a filled circle, its sign text beneath it and, when matchText is set, a second
 * text line in the match colour. Each setter stores its value and calls invalidate so onDraw
 * repaints, and the geometry is worked out again from the view's size on every draw.
 */
package com.belmevel.baselib.soulView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** One planet of SoulPlanetsView: a coloured star, its sign below it and an optional match line. */
public class PlanetView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String sign = "";
    private int starColor = 0xFFFFFFFF;
    private int matchColor = 0xFFFFFFFF;
    private boolean hasShadow;
    public String matchText = "";
    public String matchDesc = "";

    public PlanetView(Context context) {
        super(context);
    }

    public void setSign(String sign) {
        this.sign = sign;
        invalidate();
    }

    /** An RGB colour; the star is drawn opaque. */
    public void setStarColor(int color) {
        // OR-ing in 0xFF000000 replaces any alpha bits with full opacity, e.g. 0x00FF8800 becomes
        // 0xFFFF8800.
        this.starColor = 0xFF000000 | color;
        invalidate();
    }

    public void setMatchColor(int color) {
        this.matchColor = 0xFF000000 | color;
        invalidate();
    }

    public void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
        invalidate();
    }

    /** Perspective scale: nearer planets are drawn larger. */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        // The radius is a fifth of the shorter side and the circle's top rests on the top padding:
        // a 100 by 150 view with no padding gets radius 20 and centre (50, 20).
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        float cy = getPaddingTop() + radius;
        paint.setStyle(Paint.Style.FILL);
        if (hasShadow) {
            paint.setColor(0x40000000);
            // The translucent shadow is shifted down a quarter radius and drawn first, so the star
            // covers all of it but its lower rim.
            canvas.drawCircle(cx, cy + radius / 4, radius, paint);
        }
        paint.setColor(starColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * density);
        paint.setColor(0xFFFFFFFF);
        float y = cy + radius + 12 * density;
        canvas.drawText(sign, cx, y, paint);
        if (matchText != null && !matchText.isEmpty()) {
            paint.setColor(matchColor);
            canvas.drawText(matchText + (matchDesc == null ? "" : matchDesc), cx, y + 12 * density, paint);
        }
    }
}
