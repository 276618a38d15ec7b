/*
 * Draws a video seek bar as one row: the current time text on the left, the total time text on the
 * right, and between them a rounded track, a progress fill and a round thumb. The time setters
 * format text with NetworkUtils.formatVideoTimestamp, size a per-character width array and request
 * layout. onMeasure then sums the character widths and derives msPerPixel, which onDraw and
 * onTouchEvent use to convert between pixels and milliseconds. A touch maps a finger position to a
 * whole-second time, updates the current time, and reports it through DragClickListener while
 * dragging and on release. onMeasure must run before onDraw, since drawing relies on the text
 * widths it stores.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.utils.NetworkUtils;

import arrays.FloatArrayBuilder;
import androidx.core.util.Preconditions;
import debug.DebugLog;

public class QuateTorVideoSeekBar extends View {
    /**
     * Milliseconds per second, used when turning a time into a pixel offset.
     */
    private final float MS_2S = 1000.0f;
    public Context context;
    //布局参数
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int textColor;//文本颜色
    public int textSize;
    public int progressColor;//进度条一填充颜色
    public int trackColor;
    public int barHeight;
    public int thumbGap;
    public int thumbWidth;
    public int thumbColor;
    //画笔
    public Paint progressPaint; // 滑动的进度进度画笔
    public Paint barPaint; // 进度条背景画笔
    public Paint thumbPaint; // 滑块画笔
    public TextPaint totalTextPaint;
    public TextPaint currentTextPaint;
    //矩形
    public RectF progressRect;//进度条矩形
    public RectF trackRect;//进度条背景矩形

    public long totalTime;
    public long currentTime;

    public String currentTimeText;
    public String totalTimeText;
    public int currentTextWidth;
    public int totalTextWidth; // 字符的宽度
    /**
     * Sized to the current text's length by the time setters so getTextWidths in onMeasure fills
     * exactly one entry per character.
     */
    public float[] currentTextWidths;
    public float[] totalTextWidths ; // 字符的宽度

    /**
     * Thumb offset in pixels from its leftmost position on the track, not a fraction; onDraw adds
     * it to the track's left edge.
     */
    public float progress;
    /**
     * Thumb bounds from the last onDraw, used by ACTION_DOWN to decide whether the thumb itself
     * was hit.
     */
    public float thumbLeft;
    public float thumbTop;
    public float thumbRight;
    public float thumbBottom;
    public float touchDownX;
    public float touchUpX;
    public boolean isDraggingThumb;
    //是否点击进度条
    public boolean isTouchingTrack;
    /**
     * Holds seconds of video per pixel of track, not milliseconds: onMeasure divides
     * totalTime/1000 by a pixel width.
     */
    public float msPerPixel;
    /**
     * At most one listener; a new one from setOnSeekBarDragClickListener replaces the old, and
     * null is allowed.
     */
    public DragClickListener dragClickListener;

    public QuateTorVideoSeekBar(Context context) {
        this(context, null);
    }

    public QuateTorVideoSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVideoSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = Preconditions.checkNotNull(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorVideoSeekBar);

        // The 12dp fallback is cast to int, so a fractional pixel size is truncated.
        textSize = typedArray.getDimensionPixelSize(R.styleable.QuateTorVideoSeekBar_current_total_text_size, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getDisplayMetrics()));
        textColor = typedArray.getColor(R.styleable.QuateTorVideoSeekBar_current_total_text_color, context.getColor(R.color.white));

        paddingTop = typedArray.getDimensionPixelSize(R.styleable.QuateTorVideoSeekBar_seekbar_padding_top, dimenToPixels(R.dimen.dp_10));
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.QuateTorVideoSeekBar_seekbar_padding_bottom, dimenToPixels(R.dimen.dp_10));
        barHeight = typedArray.getDimensionPixelSize(R.styleable.QuateTorVideoSeekBar_seekbar_height, dimenToPixels(R.dimen.dp_5));
        thumbWidth = typedArray.getDimensionPixelSize(R.styleable.QuateTorVideoSeekBar_seekbar_thumb_width, dimenToPixels(R.dimen.dp_16));
        progressColor = typedArray.getColor(R.styleable.QuateTorVideoSeekBar_seekbar_progress_color, context.getColor(R.color.colorMain));
        trackColor = typedArray.getColor(R.styleable.QuateTorVideoSeekBar_seekbar_track_color, context.getColor(R.color.colorMainC));
        thumbColor = typedArray.getColor(R.styleable.QuateTorVideoSeekBar_seekbar_thumb_color, context.getColor(R.color.white));
        typedArray.recycle();


        currentTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        totalTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        currentTextPaint.setColor(textColor);
        currentTextPaint.setTextSize(textSize);
        totalTextPaint.setColor(textColor);
        totalTextPaint.setTextSize(textSize);
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        // Both bar paints use barHeight as stroke width, so the round caps reach half a bar height
        // past each rectangle end.
        barPaint.setStrokeWidth(barHeight);
        barPaint.setColor(trackColor);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(barHeight);
        progressPaint.setColor(progressColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(thumbColor);

        trackRect = new RectF();
        progressRect = new RectF();

        // Left padding, right padding and the gap around the thumb all share the dp_8 value.
        paddingLeft = paddingRight = thumbGap = dimenToPixels(R.dimen.dp_8);
        // Seeds both texts and width arrays so onMeasure and onDraw never see them null before the
        // first real time arrives.
        setCurrentTime(0);
        setTotalTime(0);
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }


    public int dimenToPixels(int dimenResId)  {
        return (int)getResources().getDimension(dimenResId);
    }


    /**
     * Sets the total time in ms; the requested layout recomputes totalTextWidth and msPerPixel
     * before the next draw. The thumb offset is left unchanged.
     */
    public void setTotalTime(long totalTimeMillisecond) {
        this.totalTime = totalTimeMillisecond;
        this.totalTimeText = NetworkUtils.formatVideoTimestamp(totalTime);
        totalTextWidths = new float[totalTimeText.length()];
        requestLayout();
        postInvalidate();
    }

    public void setCurrentTimeWithProgress(long currentTimeMillisecond) {
        this.currentTime = currentTimeMillisecond;
        this.currentTimeText = NetworkUtils.formatVideoTimestamp(currentTimeMillisecond);
        currentTextWidths = new float[currentTimeText.length()];
        requestLayout();
        // Pixel offset = seconds / seconds-per-pixel. With msPerPixel 0.2 and 30000 ms: 30000 /
        // 0.2 / 1000 = 150 px. A zero msPerPixel, as when totalTime is 0 or before the first
        // measure, puts the thumb at the start.
        progress = msPerPixel == 0 ? 0 : currentTimeMillisecond / msPerPixel / MS_2S;
        postInvalidate();
    }

    /**
     * Updates only the time and its text; callers that also want the thumb moved set progress
     * themselves or use setCurrentTimeWithProgress.
     */
    public void setCurrentTime(long currentTimeMillisecond) {
        this.currentTime = currentTimeMillisecond;
        this.currentTimeText = NetworkUtils.formatVideoTimestamp(currentTimeMillisecond);
        currentTextWidths = new float[currentTimeText.length()];
        requestLayout();
        postInvalidate();
    }

    /**
     * 获取进度条比例
     */
    public float getProgressPercent(){
        // Returns msPerPixel, the seconds-per-pixel ratio from onMeasure, rather than a 0–100
        // value.
        return msPerPixel;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int totalH = getMeasuredHeight();
        float centerY = totalH / 2.0f;
        float totalTextY;
        //绘制左侧当前进度
        float currentTextX = paddingLeft;
        // Baseline sits at the taller of thumb and text, less a third of the text size, below
        // paddingTop; with thumb 48 px and text 36 px that is 48 - 12 = 36 px plus paddingTop.
        float currentTextY = getItemMaxHeight() - textSize / 3.0f + paddingTop;
        canvas.drawText(currentTimeText, currentTextX, currentTextY, currentTextPaint);

        //绘制右侧总时间
        float totalTextX = getDisplayMetrics().widthPixels - (totalTextWidth +  paddingRight);
        totalTextY = getItemMaxHeight() - textSize / 3.0f + paddingTop;
        canvas.drawText(totalTimeText, totalTextX, totalTextY, totalTextPaint);

        //绘制进度条
        float progressStartX = currentTextX + currentTextWidth;
        float progressEndX = totalTextX - thumbGap;
        float halfBarHeight = barHeight / 2.0f;
        float top = centerY - halfBarHeight;
        float bottom = top + barHeight;
        //绘制背景条

        trackRect.left = progressStartX + thumbGap;
        trackRect.top = top;
        trackRect.right = progressEndX;
        trackRect.bottom = bottom;
        // Corner radii are dp_32 across and half the view height down, so the short track gets
        // fully rounded ends.
        canvas.drawRoundRect(trackRect, dimenToPixels(R.dimen.dp_32), centerY, barPaint);

        float thumbRadius = thumbWidth / 2.0f;
        // Thumb center starts half a radius inside the track and moves right by progress pixels.
        float thumbCenterX = trackRect.left + (thumbRadius / 2.0f) + progress;
        // Equals centerY only when paddingTop and paddingBottom are equal, as they are with both
        // defaults at dp_10.
        float thumbCenterY = getItemMaxHeight() / 2.0f + paddingTop;
        float thumbX = thumbCenterX;
        float leftLimit = trackRect.left + thumbRadius / 2.0f;
        float rightLimit = progressEndX - thumbRadius / 2.0f;
        // Clamps the thumb so it stays half a radius inside both track ends whatever progress
        // holds.
        if (thumbX >= rightLimit) {
            thumbX = rightLimit;
        } else if (thumbX <= leftLimit) {
            thumbX = leftLimit;
        }
        thumbLeft = thumbX - thumbRadius;
        thumbRight = thumbX + thumbRadius;
        thumbTop = thumbCenterY - thumbRadius;
        thumbBottom = thumbCenterY + thumbRadius;
        progressRect.left = trackRect.left;
        progressRect.top = trackRect.top;
        // The fill ends at the clamped thumb center, so it never runs past the thumb.
        progressRect.right = thumbX;
        progressRect.bottom = trackRect.bottom;
        canvas.drawRoundRect(progressRect, dimenToPixels(R.dimen.dp_32), centerY, progressPaint);

        //绘制拖动圆圈
        thumbPaint.setShadowLayer(dimenToPixels(R.dimen.dp_2), 0.5f, 0.5f, context.getColor(R.color.shadow));
        canvas.drawCircle(thumbX, thumbCenterY, thumbRadius, thumbPaint);



    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Needs the width arrays sized to the current strings; the time setters allocate them
        // before requesting layout.
        currentTextPaint.getTextWidths(currentTimeText, currentTextWidths);
        totalTextPaint.getTextWidths(totalTimeText, totalTextWidths);
        currentTextWidth = 0;
        totalTextWidth = 0;
        for (float charW : currentTextWidths) {
            // Compound assignment to an int truncates the running sum at each step: 7.5 then 7.5
            // gives 7, then 14, not 15.
            currentTextWidth += charW;
        }

        for (float charW : totalTextWidths) {
            totalTextWidth += charW;
        }

        FloatArrayBuilder widthsBuilder = new FloatArrayBuilder();
        widthsBuilder.append(currentTextWidths);
        widthsBuilder.append(totalTextWidths);



        int realMaxHeight = getItemMaxHeight();
        float currentTextHeight = currentTextPaint.getTextSize();
        float totalTextHeight = totalTextPaint.getTextSize();
        int totalViewWidth = getDisplayMetrics().widthPixels;
        // Available width is the screen width minus both texts, both paddings and twice barHeight.
        // With a 1080 px screen, texts of 100 px each, paddings of 20 px and barHeight 10: 1080 -
        // 260 = 820 px.
        int progressMaxWidth = totalViewWidth - (currentTextWidth + totalTextWidth + paddingLeft + paddingRight + barHeight * 2);
        // Seconds per pixel over the travel left after removing the thumb; 100000 ms over 820 - 48
        // = 772 px gives about 0.13. A totalTime of 0 gives 0.
        msPerPixel = (totalTime / 1000.0f/*换算成秒*/) / (progressMaxWidth - thumbWidth);
        // Width always takes the full screen width, whatever the parent's measure spec allows;
        // height is the taller item plus top and bottom padding.
        setMeasuredDimension(totalViewWidth,  realMaxHeight + paddingTop + paddingBottom);

    }

    /**
     * 获取滑块与文字中较大的高度
     */
    private int getItemMaxHeight(){
        // Whichever is taller sets the row height, so a large thumb or large text each push the
        // bar's height up.
        return Math.max(thumbWidth, textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 处理拖动事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                if (isDraggingThumb) {
                    // 更新进度
                    progress = event.getX() - trackRect.left - thumbWidth / 2.0f;
                    // Rounds to whole seconds before scaling to ms: 152 px × 0.2 = 30.4 s becomes
                    // 30000 ms.
                    long millisecond = Math.round(progress * msPerPixel)  * 1000l;
                    // Positions outside 0..totalTime still move progress but do not change the
                    // time or notify the listener.
                    if (millisecond >= 0l && millisecond <= totalTime) {
                        //更新当前时间
                        setCurrentTime(millisecond);
                        if (dragClickListener != null) {
                            //监听
                            dragClickListener.onDragMove(currentTime);
                        }
                    }
                    DebugLog.d("trace 拖动进度 progress = " + progress);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                float touchDownY = event.getY();
                // A press outside the thumb's horizontal span counts as a track tap; inside it,
                // dragging starts only if the press is also within the thumb's vertical span.
                if (touchDownX < thumbLeft || touchDownX > thumbRight) {
                    isTouchingTrack = true;
                } else {
                    isDraggingThumb = (touchDownY >= thumbTop && touchDownY <= thumbBottom);
                    isTouchingTrack = false;
                }

                break;
            case MotionEvent.ACTION_UP:

                touchUpX = event.getX();
                float touchUpY = event.getY();
                if (isTouchingTrack) {
                    //更新当前时间、拖动滑块位置
                    progress = touchUpX - trackRect.left;
                    long millisecond = Math.round(progress * msPerPixel) * 1000l;
                    if (millisecond >= 0l && millisecond <= totalTime) {
                        //更新当前时间
                        setCurrentTime(millisecond);
                    }
                }
                // The release is reported on every ACTION_UP, with the last valid time even when
                // the tap fell outside the range.
                if (dragClickListener != null) {
                    //通知手指松开时间轴
                    DebugLog.d("trace SeekBar 松开播放 时长 = " + currentTime);
                    dragClickListener.onDragRelease(currentTime);
                }
                isDraggingThumb = false;

                break;
            case MotionEvent.ACTION_CANCEL:
                isDraggingThumb = false;
                break;
        }
        // Returning true keeps this view receiving the rest of each gesture, including MOVE and
        // UP.
        return true;
    }

    public void setOnSeekBarDragClickListener(DragClickListener listener) {
        dragClickListener = listener;
    }

    /** Told of the time under the finger while dragging and when it lets go. */
    public interface DragClickListener {
        /**
         * Called during a thumb drag each time the finger lands on a time within 0..totalTime, in
         * ms.
         */
        void onDragMove(long time);

        /**
         * Called once on every finger release with the current time in ms.
         */
        void onDragRelease(long time);
    }

}
