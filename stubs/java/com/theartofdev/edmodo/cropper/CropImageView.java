/*
 * Draws the picture fitted and centred in the view, with a white frame over the crop rectangle.
 * The rectangle is kept in picture pixels and clamped into the picture. One finger drags the
 * frame; unlike the library's CropImageView, it can't be resized by its corners or edges.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

/**
 * Stand-in for CropImageView (com.theartofdev.edmodo:android-image-cropper, not on Maven Central):
 * shows the picture fitted in the view with a crop frame that one finger moves. The crop
 * rectangle is kept in picture pixels.
 */
public class CropImageView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    private Bitmap bitmap;
    private Rect cropRect;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    /** Decodes the picture off the main thread, then shows it with the whole picture as crop. */
    public void setImageUriAsync(Uri uri) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap decoded = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap result = decoded;
            main.post(() -> {
                bitmap = result;
                // The crop starts as the whole picture, whereas the library starts with a window
                // inset from the picture's edges.
                cropRect = result == null ? null : new Rect(0, 0, result.getWidth(), result.getHeight());
                invalidate();
            });
        }).start();
    }

    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
        clampCrop();
        invalidate();
    }

    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null || cropRect == null || cropRect.width() <= 0 || cropRect.height() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    private void clampCrop() {
        if (bitmap == null || cropRect == null) {
            return;
        }
        int w = Math.min(cropRect.width(), bitmap.getWidth());
        int h = Math.min(cropRect.height(), bitmap.getHeight());
        int left = Math.max(0, Math.min(cropRect.left, bitmap.getWidth() - w));
        int top = Math.max(0, Math.min(cropRect.top, bitmap.getHeight() - h));
        cropRect.set(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, imageMatrix, null);
        if (cropRect != null) {
            RectF frame = new RectF(cropRect);
            imageMatrix.mapRect(frame);
            canvas.drawRect(frame, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropRect == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float[] scale = new float[9];
            imageMatrix.getValues(scale);
            float s = scale[Matrix.MSCALE_X] == 0 ? 1f : scale[Matrix.MSCALE_X];
            cropRect.offset(Math.round((event.getX() - lastX) / s), Math.round((event.getY() - lastY) / s));
            clampCrop();
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
