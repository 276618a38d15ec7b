/*
 * Image view the user smears with a finger. Each touch point extends smearPath in source-bitmap
 * coordinates, and commitStroke paints the path in the smear color onto strokeBitmap, clears it
 * out of cacheBitmap, and shows strokeBitmap. Nothing here creates the bitmaps or their canvases,
 * so they must be set before the view is measured or touched. onMeasure derives scale as view
 * height over bitmap height, which maps touches to bitmap pixels and keeps the on-screen stroke
 * width fixed. On lift, a delayed clip is posted to the main thread and a SmearImageUiRunnable is
 * submitted to the shared executor.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belmevel.quatetor.ui.SmearImageUiRunnable;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.ExecutorHolder;

public class QuateTorSmearImageView extends AppCompatImageView {

    public final Context context;
    /**
     * When true, the next touch event empties smearPath first, and onDraw centres the cursor if no
     * touch point has been recorded.
     */
    public boolean resetPending = false;
    //涂抹的颜色
    public int smearColor;
    //每次触摸生成的圆形笔触的直径
    public float smearSize;
    //每次触摸生成的圆形笔触的半径
    public float smearRadius;
    //涂抹路径
    public Path smearPath;
    //笔
    public Paint smearPaint;
    //游标
    public Paint cursorPaint;
    //游标尺寸
    public float fadeRadius;
    public int cursorShadowColor;
    public int cursorShadowRadius;
    //控制圆游标
    public boolean showCursor;
    public Handler handler;
    //控制抹除的图片
    public Paint clearPaint;
    //控制裁剪框
    public Paint outlinePaint;
    public Path clipOutline;
    public int outlineWidth;
    /**
     * The stroke and cache bitmaps are drawn on through strokeCanvas and cacheCanvas in
     * commitStroke; sourceBitmap supplies the size for scaling and clamping.
     */
    public Bitmap sourceBitmap, cacheBitmap, strokeBitmap;
    public Canvas cacheCanvas, strokeCanvas;
    /**
     * View pixels per source-bitmap pixel, set in onMeasure; touch coordinates are divided by it.
     */
    public float scale;
    //裁剪
    public OnClipBitmapCallback clipCallback;
    public DispatchRunnable clipRunnable;
    public String clipName;
    public int viewWidth, viewHeight;
    public float touchX, touchY;

    public QuateTorSmearImageView(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorSmearImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorSmearImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        //拿到xml中的自定义属性集合
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorSmearImageView);
        //黑色，透明度40%
        smearColor = context.getColor(R.color.color_trans_black_40);
        // An XML smearColor overrides the 40% transparent black default.
        smearColor = typedArray.getColor(R.styleable.QuateTorSmearImageView_smearColor, smearColor);
        smearSize = (int) (this.context.getResources().getDimension(R.dimen.dp_27));
        // The stroke diameter defaults to 27 dp truncated to whole pixels, and an XML smearSize
        // overrides it.
        smearSize = typedArray.getDimensionPixelSize(R.styleable.QuateTorSmearImageView_smearSize, (int) smearSize);
        smearRadius = smearSize / 2;
        typedArray.recycle();
        //主线程处理
        handler = new Handler(Looper.getMainLooper());

        smearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // SRC mode writes the smear color instead of blending it, so overlapping passes of the
        // path do not get darker.
        smearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        smearPaint.setStyle(Paint.Style.STROKE);
        smearPaint.setStrokeJoin(Paint.Join.ROUND);
        smearPaint.setStrokeCap(Paint.Cap.ROUND);

        smearPaint.setStrokeWidth(smearSize);
        smearPaint.setColor(smearColor);

        //初始化游标
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setColor(this.context.getColor(R.color.color_trans_white_90));
        cursorShadowColor = this.context.getColor(R.color.color_trans_black_20);
        cursorShadowRadius = (int) (this.context.getResources().getDimension(R.dimen.dp_4));

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // CLEAR mode turns the pixels under the path fully transparent in the bitmap it draws on.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeWidth(smearSize);

        //最外层的边框
        outlineWidth = 2;
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(this.context.getColor(R.color.color_red_FF0000));
        outlinePaint.setStrokeWidth(outlineWidth);

        smearPath = new Path();
    }

    //延时执行裁剪
    public final void scheduleClip() {
        // The runnable is created on first use and then reused. Removing it before posting means
        // repeated lifts within 200 ms leave only one pending clip.
        if (clipRunnable == null) clipRunnable = new DispatchRunnable(9, this);
        handler.removeCallbacks(clipRunnable);
        handler.postDelayed(clipRunnable, 200);
    }

    //提示已经涂抹
    public final void commitStroke() {
        showCursor = true;
        // The whole accumulated path is redrawn on each call, so the work grows with the length of
        // the stroke since the last reset.
        strokeCanvas.drawPath(smearPath, smearPaint);
        cacheCanvas.drawPath(smearPath, clearPaint);
        postInvalidate();
        // The updated stroke bitmap is set as the image after both canvases are drawn.
        setImageBitmap(strokeBitmap);
    }

    public void setOnClipBitmapCallback(OnClipBitmapCallback clipCallback) {
        this.clipCallback = clipCallback;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (showCursor) {
            if (resetPending == true) {
                // (0, 0) is treated as no touch yet and replaced with the view centre.
                if (touchX == 0 && touchY == 0) {
                    touchX = viewWidth / 2f;
                    touchY = viewHeight / 2f;
                }
            }
            cursorPaint.setShadowLayer(cursorShadowRadius, 0.5f, 0.5f, cursorShadowColor);
            canvas.drawCircle(touchX, touchY, smearRadius, cursorPaint);
        } else {
            // While the cursor is hidden, each frame shrinks it by one pixel and requests another
            // frame; starting from 5 it draws radii 4, 3, 2, 1 and 0, then stops.
            fadeRadius -= 1;
            if (fadeRadius > -1) {
                canvas.drawCircle(touchX, touchY, fadeRadius, cursorPaint);
                postInvalidate();
            }
        }
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 1000 px tall view over a 500 px bitmap gives scale 2, so a 54 px stroke
        // becomes 27 bitmap pixels and still looks 54 px wide on screen.
        scale = (float) viewHeight / sourceBitmap.getHeight();
        // A zero view height gives scale 0, which is replaced by 1 so the divisions below and in
        // onTouchEvent stay finite.
        if (scale == 0) scale = 1;
        clearPaint.setStrokeWidth(smearSize / scale);
        smearPaint.setStrokeWidth(smearSize / scale);
        int measuredWidth = viewWidth;
        int measuredHeight = viewHeight;
        // The spec sizes are used as they are, whatever the measure mode.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (resetPending == true) {
            // The reset happens before the action is handled, so the first new point starts a
            // fresh path.
            smearPath.reset();
            resetPending = false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN://按下
                touchX = event.getX();
                touchY = event.getY();
                //换算
                float lastX = touchX / scale;
                float lastY = touchY / scale;
                // A point at zero or negative bitmap coordinates is not added, so the path may
                // have no starting moveTo.
                if (lastX > 0 && lastY > 0) smearPath.moveTo(lastX, lastY);
                // This stops scrolling parents from intercepting the smear gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                commitStroke();
                return true;
            case MotionEvent.ACTION_MOVE://移动
                touchX = event.getX();
                touchY = event.getY();
                //素材图的宽高
                int width = sourceBitmap.getWidth();
                int height = sourceBitmap.getHeight();
                float thisX = touchX / scale;
                float thisY = touchY / scale;
                // Points are kept half a stroke plus one pixel from each edge. Example: radius
                // 13.5 at scale 2 gives 7.75, so on a 500 px wide bitmap x stays within 7.75 to
                // 492.25.
                float thumbHalfWidth = smearRadius / scale + 1;
                float widthSpacing = width - thumbHalfWidth;
                float heightSpacing = height - thumbHalfWidth;
                thisX = (thisX < thumbHalfWidth) ? thumbHalfWidth : thisX;
                thisX = (thisX > widthSpacing) ? widthSpacing : thisX;
                thisY = (thisY < thumbHalfWidth) ? thumbHalfWidth : thisY;
                thisY = (thisY > heightSpacing) ? heightSpacing : thisY;
                if (thisX > 0 && thisY > 0) smearPath.lineTo(thisX, thisY);
                getParent().requestDisallowInterceptTouchEvent(true);
                commitStroke();
                return true;
            case MotionEvent.ACTION_UP://抬起
                // Each lift restarts the 200 ms clip delay.
                scheduleClip();
                ExecutorHolder.getInstance().getExecutor().submit(new SmearImageUiRunnable(this, true, 2));
                return true;
            default:
                break;
        }
        // Cancel and other actions fall through to the image view's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * Receives the clipped picture's path, then the smear-area (mask) picture's path.
     */
    public interface OnClipBitmapCallback {
        void onClipped(String clipPath);

        void onClipFailed(String errorMsg);
    }

}
