/*
 * Displays a bitmap scaled to cover the view and centered, outlines a square crop frame as wide as
 * the view, and can return the bitmap pixels inside that frame. onDraw recomputes the scale, the
 * shared matrix and cropRect on every draw, and getCroppedBitmap reuses the matrix and frame.
 * getCroppedBitmap therefore returns null until the view has drawn once with a bitmap set. Touch
 * events are consumed without moving or zooming the image.
 */
package com.belmevel.baselib.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropView extends View  {
    public Bitmap bitmap;
    public Paint paint;
    public Matrix matrix;
    /**
     * Scale from the last draw, clamped to the range minScale to maxScale.
     */
    public float scale = 1.0f;
    public float minScale = 1.0f;
    public float maxScale = 5.0f;
    public RectF cropRect;

    public CropView(Context context) {
        super(context);
        paint = new Paint();
        matrix = new Matrix();
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        matrix = new Matrix();
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        matrix = new Matrix();
    }


    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Copies the display matrix and shifts it by the frame's top-left, so the frame corner lands
     * at (0,0) of the output; a frame at top 200 draws the bitmap 200 px higher. The output size
     * is the frame size truncated to whole pixels.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || cropRect == null) {
            return null;
        }

        RectF bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bitmapRect);

        Bitmap croppedBitmap = Bitmap.createBitmap((int) cropRect.width(), (int) cropRect.height(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(croppedBitmap);
        Matrix croppedMatrix = new Matrix();
        croppedMatrix.set(matrix);
        croppedMatrix.postTranslate(-cropRect.left, -cropRect.top);
        canvas.drawBitmap(bitmap, croppedMatrix, paint);

        return croppedBitmap;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // The larger ratio makes the image cover the whole view; a 500x1000 bitmap in a 1000x1000
        // view gives max(2, 1) = 2.
        scale = Math.max((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
        // Clamped to 1 through 5 by default, so an image already larger than the view is not
        // shrunk below its own size.
        scale = Math.max(minScale, Math.min(scale, maxScale));

        matrix.reset();
        matrix.postScale(scale, scale);
        // Centers the scaled image, and negative offsets push the overflow out equally on both
        // sides; in the example above the offsets are 0 and (1000 - 2000) / 2 = -500.
        matrix.postTranslate((viewWidth - bitmapWidth * scale) / 2f, (viewHeight - bitmapHeight * scale) / 2f);

        canvas.drawBitmap(bitmap, matrix, paint);

        // 裁剪框宽度与视图同宽，垂直居中
        float cropSize = viewWidth / 1.0f;
        float cropLeft = 0;
        // Offsets the square so it is vertically centered; the value goes negative when the view
        // is wider than it is tall.
        float cropTop = (viewHeight - cropSize) / 2;
        float cropRight = cropLeft + cropSize;
        float cropBottom = cropTop + cropSize;
        cropRect = new RectF(cropLeft, cropTop, cropRight, cropBottom);
        // Stroke style so only the outline of the frame is drawn over the image.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(cropRect, paint);
    }

    /**
     * Returning true consumes every touch, so nothing beneath this view receives it.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getAction();

        return true;
    }
}
