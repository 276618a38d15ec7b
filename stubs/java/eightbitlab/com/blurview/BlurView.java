/*
 * Draws the root view, shifted to this view's place, into a bitmap scaled to 1/blurRadius of this
 * view's size (radius 16 gives 1/16) and stretches it back under the children. The library applies
 * a real blur of that radius instead.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for BlurView (com.github.Dimezis:BlurView, not on Maven Central): a FrameLayout that draws
 * a scaled-down copy of the root view behind its children, stretched back up (a cheap blur).
 */
public class BlurView extends FrameLayout {
    private ViewGroup root;
    private Drawable frameClearDrawable;
    private float blurRadius = 16f;
    private boolean drawingRoot;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView setupWith(ViewGroup rootView) {
        root = rootView;
        invalidate();
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable drawable) {
        frameClearDrawable = drawable;
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (root != null && !drawingRoot && getWidth() > 0 && getHeight() > 0) {
            float scale = 1f / Math.max(1f, blurRadius);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (getWidth() * scale)),
                    Math.max(1, (int) (getHeight() * scale)), Bitmap.Config.ARGB_8888);
            Canvas small = new Canvas(bitmap);
            small.scale(scale, scale);
            int[] own = new int[2];
            int[] rootPos = new int[2];
            getLocationInWindow(own);
            root.getLocationInWindow(rootPos);
            small.translate(rootPos[0] - own[0], rootPos[1] - own[1]);
            if (frameClearDrawable != null) {
                frameClearDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
                frameClearDrawable.draw(small);
            }
            drawingRoot = true;
            try {
                root.draw(small);
            } finally {
                drawingRoot = false;
            }
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
            bitmap.recycle();
        }
        super.onDraw(canvas);
    }
}
