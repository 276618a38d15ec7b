/*
 * Draws a bar as wide as the screen, with the current time at the left, the total time at the
 * right and a rounded track between them whose filled part ends at a round thumb. onMeasure sums
 * the glyph widths of both time strings and derives progressPercent, the seconds that one pixel of
 * thumb travel represents. onDraw places the thumb progressOffset pixels along the track and saves
 * its bounds, which onTouchEvent uses to tell a thumb drag from a tap on the bar. Drags and taps
 * turn pixel offsets back into milliseconds, update the current time and report to
 * OnSeekBarDragClickListener. The setters reformat the text and request layout, so widths and
 * progressPercent are recomputed.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.NetworkUtils;

import com.google.gson.Gson;

/**
 * 视频进度条控件：左侧为当前播放时间，右侧为视频总时长，中间为可拖动的进度条
 */

public class QuateTorVideoSeekBar extends View {
    public int textColor;
    public int textSize;
    public Paint trackPaint;
    public int backgroundColor;
    public int progressColor;
    public int iconColor;
    public TextPaint currentTextPaint;
    public TextPaint totalTextPaint;
    public Paint iconPaint;
    public int seekBarHeight;
    public int iconSize;
    public Paint progressPaint;
    /**
     * Current and total times in milliseconds, formatted by NetworkUtils.formatTime for display.
     */
    public long currentTime;
    public long totalTime;
    public int currentTextWidth;
    public int totalTextWidth;

    public Context context;
    /**
     * Per-character widths filled by getTextWidths in onMeasure; each setter reallocates them to
     * the new text length, since getTextWidths needs an array at least that long.
     */
    public float[] currentCharWidths;
    public float[] totalCharWidths;
    public String currentTimeText;
    public String totalTimeText;
    public RectF trackRect;
    public RectF progressRect;
    public int paddingTop;
    public int paddingBottom;
    public int leftPadding;
    public int rightPadding;
    public int thumbInset;
    /**
     * Seconds per pixel of thumb travel, recomputed on every measure; 0 while totalTime is 0.
     */
    public float progressPercent;
    /**
     * Thumb position in pixels from the track start, before onDraw clamps it.
     */
    public float progressOffset;
    public float touchDownX;
    public float touchUpX;
    /**
     * Thumb bounds from the last onDraw, used by ACTION_DOWN for hit testing.
     */
    public float thumbLeft;
    public float thumbRight;
    public float thumbTop;
    public float thumbBottom;
    /**
     * touchOnThumb enables dragging on ACTION_MOVE; seekOnRelease makes ACTION_UP jump to the
     * release point.
     */
    public boolean touchOnThumb;
    public boolean seekOnRelease;

    public QuateTorVideoSeekBar(Context context) {
        this(context, null);
    }

    public QuateTorVideoSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        // Each attribute falls back to the dimension or color resource loaded just before it.
        @SuppressLint("Recycle") TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.QuateTorVideoSeekBar);

        // The default text size is 12 dp converted to pixels with the display density.
        int defSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getDisplayMetrics());
        textSize = arr.getDimensionPixelSize(R.styleable.QuateTorVideoSeekBar_android_textSize, defSize);
        int defColor = context.getColor(R.color.color_white_FFF);
        textColor = arr.getColor(R.styleable.QuateTorVideoSeekBar_android_textColor, defColor);
        paddingTop = dimenToPx(R.dimen.dp_10);
        paddingTop = arr.getDimensionPixelSize(R.styleable.QuateTorVideoSeekBar_android_paddingTop, paddingTop);
        paddingBottom = dimenToPx(R.dimen.dp_10);
        paddingBottom = arr.getDimensionPixelSize(R.styleable.QuateTorVideoSeekBar_android_paddingBottom, paddingBottom);
        seekBarHeight = dimenToPx(R.dimen.dp_5);
        seekBarHeight = arr.getDimensionPixelSize(R.styleable.QuateTorVideoSeekBar_seekBarHeight, seekBarHeight);
        iconSize = dimenToPx(R.dimen.dp_16);
        iconSize = arr.getDimensionPixelSize(R.styleable.QuateTorVideoSeekBar_seekBarIconSize, iconSize);
        backgroundColor = context.getColor(R.color.color_6C6C6C);
        backgroundColor = arr.getColor(R.styleable.QuateTorVideoSeekBar_seekBarBackgroundColor, backgroundColor);
        progressColor = context.getColor(R.color.color_6B6BFF);
        progressColor = arr.getColor(R.styleable.QuateTorVideoSeekBar_seekBarProgressColor, progressColor);
        iconColor = context.getColor(R.color.white);
        iconColor = arr.getColor(R.styleable.QuateTorVideoSeekBar_seekBarIconColor, iconColor);
        arr.recycle();
        currentTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        totalTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        currentTextPaint.setColor(textColor);
        currentTextPaint.setTextSize(textSize);
        totalTextPaint.setColor(textColor);
        totalTextPaint.setTextSize(textSize);
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setStrokeJoin(Paint.Join.ROUND);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // The track and progress paints stroke at seekBarHeight with round caps, so each drawn bar
        // extends seekBarHeight / 2 beyond its rect on every side.
        trackPaint.setStrokeWidth(seekBarHeight);
        trackPaint.setColor(backgroundColor);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(seekBarHeight);
        progressPaint.setColor(progressColor);
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setColor(iconColor);

        trackRect = new RectF();
        progressRect = new RectF();

        leftPadding = dimenToPx(R.dimen.dp_8);
        rightPadding = dimenToPx(R.dimen.dp_8);
        thumbInset = dimenToPx(R.dimen.dp_8);
        // Setting both times formats the text and allocates the width arrays that onMeasure and
        // onDraw read, which would otherwise be null.
        setCurrentTime(0);
        setTotalTime(0);
    }

    public final int dimenToPx(int id) {
        return (int) getResources().getDimension(id);
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制控制进度条宽度的起始点，即为Y轴中心
        float centerY = getMeasuredHeight() / 2f;

        //绘制当前已经播放的时间
        float currentX = leftPadding;
        // The baseline sits a third of the text size above the bottom of the taller of icon and
        // text; with iconSize 48, textSize 36 and paddingTop 30 it is 48 - 12 + 30 = 66.
        float currentY = getItemMaxHeight() - textSize / 3f + paddingTop;
        canvas.drawText(currentTimeText, currentX, currentY, currentTextPaint);

        //绘制视频总时长时间
        float totalX = getDisplayMetrics().widthPixels - (totalTextWidth + rightPadding);
        float totalY = getItemMaxHeight() - textSize / 3f + paddingTop;
        canvas.drawText(totalTimeText, totalX, totalY, totalTextPaint);

        //绘制进度条背景
        // 注意给进度腾出位置
        float trackStartX = currentX + currentTextWidth;
        float trackStartY = centerY - seekBarHeight / 2f;
        float trackEndX = totalX - thumbInset;
        float trackEndY = seekBarHeight + trackStartY;
        // The track starts thumbInset after the current-time text and ends thumbInset before the
        // total-time text.
        trackRect.left = trackStartX + thumbInset;
        trackRect.top = trackStartY;
        trackRect.right = trackEndX;
        trackRect.bottom = trackEndY;
        float fillet = dimenToPx(R.dimen.dp_32);
        // The corner radii differ: fillet on x and half the view height on y.
        canvas.drawRoundRect(trackRect, fillet, centerY, trackPaint);

        //绘制视频播放到的位置的图标
        float radius = iconSize / 2f;
        // The centre starts radius / 2 inside the track and moves by progressOffset, then is
        // clamped to stay radius / 2 from each end, so at either limit the circle overhangs the
        // track by radius / 2.
        float centerX = trackRect.left + radius / 2f + progressOffset;
        // Equal to centerY when paddingTop equals paddingBottom, because the measured height is
        // getItemMaxHeight plus both paddings.
        float stasticCircleY = getItemMaxHeight() / 2f + paddingTop;
        float maxX = trackRect.right - radius / 2f;
        float minX = trackRect.left + radius / 2f;
        if (centerX >= maxX) {
            centerX = maxX;
        } else if (centerX <= minX) {
            centerX = minX;
        }
        float left = centerX - radius;
        float right = centerX + radius;
        float top = stasticCircleY - radius;
        float bottom = stasticCircleY + radius;
        // Saved for the next ACTION_DOWN hit test.
        thumbLeft = left;
        thumbRight = right;
        thumbTop = top;
        thumbBottom = bottom;
        progressRect.left = trackRect.left;
        progressRect.top = trackRect.top;
        // Progress fills from the track start up to the thumb centre.
        progressRect.right = centerX;
        progressRect.bottom = trackRect.bottom;
        canvas.drawRoundRect(progressRect, fillet, centerY, progressPaint);
        radius = dimenToPx(R.dimen.dp_2);// 阴影半径
        // The shadow is set on iconPaint only, so only the thumb circle casts it.
        iconPaint.setShadowLayer(radius, 0.5f, 0.5f, context.getColor(R.color.color_gray_999999));
        canvas.drawCircle(centerX, stasticCircleY, iconSize / 2f, iconPaint);
    }

    private int getItemMaxHeight() {
        return Math.max(iconSize, textSize);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sums below go into int fields, so each glyph width's fraction is truncated as it is
        // added.
        currentTextPaint.getTextWidths(currentTimeText, currentCharWidths);
        totalTextPaint.getTextWidths(totalTimeText, totalCharWidths);
        currentTextWidth = 0;
        totalTextWidth = 0;
        for (float currentCharWidth : currentCharWidths) {
            currentTextWidth += currentCharWidth;
        }
        for (float totalCharWidth : totalCharWidths) {
            totalTextWidth += totalCharWidth;
        }
        Gson array = new Gson();
        array.toJson(currentCharWidths);
        array.toJson(totalCharWidths);
        float itemMaxHeight = getItemMaxHeight();
        float currentTextHeight = currentTextPaint.getTextSize();
        float totalTextHeight = totalTextPaint.getTextSize();
        // 每像素对应的秒数 = 总时长 / 进度条可滑动宽度
        int globalWidth = getDisplayMetrics().widthPixels;
        int globalHeight = currentTextWidth + totalTextWidth
                + leftPadding + rightPadding;
        // With a 1080 px screen, two 100 px texts, 24 px of side padding and seekBarHeight 15,
        // this is 1080 - (248 + 30) = 802; less an iconSize of 48 gives 754, so a 60000 ms total
        // yields 60 / 754 ≈ 0.0796 seconds per pixel.
        final int trackLessWidth = globalWidth - (globalHeight + 2 * seekBarHeight);
        // Recomputed only here, so after setTotalTime it is the requestLayout call that refreshes
        // this scale.
        progressPercent = (totalTime / 1000f) /
                (trackLessWidth - iconSize);
        // The view always takes the full screen width, whatever the measure spec asks, and the
        // height of the taller element plus vertical padding.
        int width = getDisplayMetrics().widthPixels;
        // 高度包含上下留白
        int height = getItemMaxHeight() + paddingTop + paddingBottom;
        setMeasuredDimension(width, height);
    }

    /**
     * Updates only the text; progressOffset is untouched, so the thumb stays put. Touch handling
     * sets progressOffset itself before calling this.
     */
    public final void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        currentTimeText = NetworkUtils.formatTime(currentTime);
        currentCharWidths = new float[currentTimeText.length()];
        // requestLayout re-runs onMeasure, so the new text width and seconds-per-pixel scale are
        // in place before the redraw.
        requestLayout();
        postInvalidate();
    }

    /**
     * Moves the thumb as well as the text, for progress driven from outside the view.
     */
    public final void setCurrentTimeAndProgress(long currentTime) {
        this.currentTime = currentTime;
        currentTimeText = NetworkUtils.formatTime(currentTime);
        currentCharWidths = new float[currentTimeText.length()];
        // This converts milliseconds to a pixel offset. 30000 ms / 0.0796 / 1000 ≈ 377 px. With
        // progressPercent at 0 the offset stays at the track start.
        progressOffset = progressPercent == 0 ? 0 : (currentTime / progressPercent) / 1000f;
        requestLayout();
        postInvalidate();
    }

    /**
     * Also changes the seconds-per-pixel scale once onMeasure runs.
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        totalTimeText = NetworkUtils.formatTime(totalTime);
        totalCharWidths = new float[totalTimeText.length()];
        requestLayout();
        postInvalidate();
    }

    public float getProgressPercent() {
        return progressPercent;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed because the method always returns true, which keeps MOVE and UP
        // events coming after a DOWN.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            if (touchOnThumb) {
                float endX = event.getX();
                // Subtracting half the icon size keeps the finger on the thumb centre: x at 500
                // with the track left at 99 and iconSize 48 gives 377 px.
                float currentX = endX - trackRect.left - iconSize / 2f;
                progressOffset = currentX;
                // Rounding happens in seconds before scaling to milliseconds, so dragged times
                // land on whole seconds: 377 × 0.0796 ≈ 30.01 rounds to 30, giving 30000 ms.
                long temCurrent = Math.round(currentX * progressPercent);
                temCurrent *= 1000;
                // Out-of-range values return before setCurrentTime and onDragMove. progressOffset
                // has already been updated by then.
                if (temCurrent < 0
                        || temCurrent > totalTime
                ) {
                    return true;
                }
                // onDragMove receives the accepted time in milliseconds.
                setCurrentTime(temCurrent);
                if (null != dragListener) {
                    dragListener.onDragMove(this.currentTime);
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            float touchDownY = event.getY();
            // A press inside the thumb's horizontal span arms dragging only if it is also inside
            // its vertical span; a press in that span but above or below the thumb neither drags
            // nor seeks on release.
            if (touchDownX >= thumbLeft && touchDownX <= thumbRight) {
                touchOnThumb = touchDownY >= thumbTop && touchDownY <= thumbBottom;
                seekOnRelease = false;
            } else {
                // Any press outside the thumb's span turns the release into a tap-to-seek;
                // touchOnThumb stays false from the previous release or cancel.
                seekOnRelease = true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            touchUpX = event.getX();
            float touchUpY = event.getY();
            if (seekOnRelease) {
                // Unlike a drag, a tap does not subtract half the icon size, so the release point
                // maps straight to a track offset.
                float currentX = touchUpX - trackRect.left;
                progressOffset = currentX;
                long temCurrent = Math.round(currentX * progressPercent);
                temCurrent *= 1000;
                // An out-of-range tap has already moved progressOffset but keeps the previous
                // current time.
                if (temCurrent >= 0
                        && temCurrent <= totalTime
                ) {
                    setCurrentTime(temCurrent);
                }
            }
            // onDragRelease fires on every release, taps included.
            if (null != dragListener) {
                dragListener.onDragRelease(this.currentTime);
            }
            // Reset so that later MOVE events without a fresh DOWN on the thumb are ignored.
            touchOnThumb = false;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel ends a drag without calling the listener; seekOnRelease is left for the next
            // DOWN to set.
            touchOnThumb = false;
        }
        return true;
    }

    public OnSeekBarDragClickListener dragListener;

    public void setOnSeekBarDragClickListener(
            OnSeekBarDragClickListener dragListener
    ) {
        this.dragListener = dragListener;
    }

    public interface OnSeekBarDragClickListener {
        void onDragMove(long currentTime);

        void onDragRelease(long currentTime);
    }
}
