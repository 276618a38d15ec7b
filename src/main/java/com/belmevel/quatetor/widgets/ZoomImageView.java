/*
 * Shows the drawable through two matrices: base fits it into the view, centred, and zoom holds the
 * user's scale and pan on top of it. Pinches and double taps go through zoomBy, which keeps scale
 * between 1 and MAX_SCALE, and apply, which combines base then zoom and pulls the result back to
 * cover the view. fitBase rebuilds base and drops all zoom whenever the size or the drawable
 * changes. A double tap animates one Choreographer frame at a time towards targetScale.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.personalcenter.handlers.ZoomImageFrameCallback;

/**
 * Image that fits the view and can be pinched (1x to 4x), dragged while zoomed, and double-tapped
 * to zoom 2x in or back out. Taps and long presses go to the OnTapListener.
 */
public class ZoomImageView extends AppCompatImageView {
    public static final float MAX_SCALE = 4f;

    public interface OnTapListener {
        void onTap();

        void onLongTap();
    }

    public OnTapListener tapListener;
    public final Matrix base = new Matrix();
    public final Matrix zoom = new Matrix();
    /**
     * Current factor of the zoom matrix, always within 1 to MAX_SCALE.
     */
    public float scale = 1f;
    public float targetScale = 1f;
    public float focusX;
    public float focusY;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous event, so it multiplies the current
                // scale.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onLongTap();
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 tolerance counts a scale that has barely moved from 1 as not zoomed, so
                // that tap zooms in to 2.
                targetScale = scale > 1.01f ? 1f : 2f;
                focusX = e.getX();
                focusY = e.getY();
                // The posted callback is given this view, and onAnimationFrame keeps posting the
                // same kind of callback until targetScale is reached.
                Choreographer.getInstance().postFrameCallback(new ZoomImageFrameCallback(ZoomImageView.this));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Dragging pans only while zoomed. dx and dy are the distances scrolled since the
                // last event, negated so the image follows the finger.
                if (scale > 1f) {
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    /** One step of the double-tap zoom; posts the next frame until the target scale is reached. */
    public void onAnimationFrame() {
        // Each frame closes 30% of the remaining gap. Going from 1 to 2, scale runs 1.3, 1.51,
        // 1.657 and so on.
        float step = scale + (targetScale - scale) * 0.3f;
        if (Math.abs(targetScale - step) < 0.01f) {
            // Snapping to the target makes the exact comparison below end the animation.
            step = targetScale;
        }
        zoomBy(step / scale, focusX, focusY);
        if (scale != targetScale) {
            Choreographer.getInstance().postFrameCallback(new ZoomImageFrameCallback(this));
        }
    }

    public void zoomBy(float factor, float fx, float fy) {
        // Example: at scale 3.5 a factor of 1.5 would give 5.25. It is clamped to 4, so the matrix
        // is scaled by 4 / 3.5.
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoom.postScale(next / scale, next / scale, fx, fy);
        scale = next;
        if (scale == 1f) {
            // Back at 1x, the leftover translation is dropped so the image returns exactly to the
            // fitted base.
            zoom.reset();
        }
        apply();
    }

    /** Keeps the zoomed image covering the view, so no gap opens at the edges while dragging. */
    public void apply() {
        Drawable d = getDrawable();
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        if (d != null && scale > 1f) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(r);
            // If the image is narrower than the view, it is centred. If it is wider, it is shifted
            // only to close a gap. Example: left 50 and right 2050 in a 1000-wide view gives dx of
            // -50, which puts the left edge at 0.
            float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left
                    : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
            float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top
                    : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
            // The correction is stored in zoom too, so the next drag starts from the clamped
            // position.
            zoom.postTranslate(dx, dy);
            m.postTranslate(dx, dy);
        }
        setImageMatrix(m);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the image and drops any zoom.
        fitBase();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitBase();
    }

    /** Fits the drawable into the view, centred, and resets the zoom. */
    public void fitBase() {
        if (base == null) {
            return; // called by the super constructor, before the fields exist
        }
        Drawable d = getDrawable();
        base.reset();
        zoom.reset();
        scale = 1f;
        // Drawables with no intrinsic size report -1 and are left unfitted, as is a view that has
        // not been laid out.
        if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(base);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. Returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
