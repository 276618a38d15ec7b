/*
 * Horizontal slider view that draws a label, a rounded track filled with a gradient up to a
 * circular thumb, and the current value as text. Its position is kept as progress on a 0 to 100
 * scale, mapped onto a value between minValue and maxValue that starts at initialValue. onMeasure
 * sets trackWidth, and onDraw turns that into pixel positions, storing trackStartX and
 * percentScale. onTouchEvent reads those two values to turn drag x into progress, so dragging has
 * effect only after a draw. Each change of a whole progress point updates the value, its
 * one-decimal text and that text's width, then requests layout and a redraw.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

import com.belmevel.quatetor.R;

import devlog.DevLogger;
import androidx.core.util.Preconditions;

import java.util.Locale;

public class QuateTorSeekBar extends View {

    public final Context context;

    //内边距
    public int startPadding;
    public int endPadding;
    //外边距
    public int topMargin;
    public int bottomMargin;
    //进度标签
    public String labelText;
    public float labelWidth;
    public float[] labelWidths;
    //进度指数
    public float progressValue; //修改后
    /**
     * Defaults used when the attributes are absent: a range of -3 to 3, starting at 1.
     */
    public float initialValue = 1;
    public float maxValue = 3;
    public float minValue = -3;
    /**
     * lastStep holds the progress at the last value update; a value of 0 also stands for no update
     * yet.
     */
    public float downX, downY, lastTouchX, lastStep, defaultProgress;
    //进度
    public String progressText;
    public float progress; //0~100
    public float[] progressTextWidths;
    public int progressTextWidth;
    public final float textSize;
    //视图视觉
    public int shadowRadius;
    public int viewWidth;
    public int viewHeight;
    public float trackStartX; //轨道起始位置
    public float trackWidth;
    /**
     * Pixel length of one progress point, set in onDraw.
     */
    public float percentScale; //百分比
    public float thumbX;
    //轨道
    public final int thumbSize;
    public final int trackHeight;
    public int trackLength; //轨道长度
    public int horizontalPadding; //左右间距
    public Paint textPaint;
    public Paint trackPaint;
    public Paint progressPaint;
    public Paint thumbPaint;
    public RectF trackRect;
    public RectF progressRect;

    //备用默认值
    public String defaultText;

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * The taller of the text size and the thumb diameter, used as content height when the height
     * is not exact.
     */
    private int getMaxItemHeight() {
        float maxHeight = Math.max(textPaint.getTextSize(), thumbSize);
        return (int) maxHeight;
    }

    public final int getColorById(@ColorRes int ColorId) {
        return context.getColor(ColorId);
    }

    public final int getDimenPx(@DimenRes int dimen) {
        return (int) getResources().getDimension(dimen);
    }

    public QuateTorSeekBar(Context context) {
        this(context, null);
    }

    public QuateTorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = Preconditions.checkNotNull(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorSeekBar);
        // 13dp converted to pixels for the current display density.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getDisplayMetrics());

        // Index 2 is read after indexes 0 and 1, so when present it sets both start and end
        // padding; index 3 likewise sets both margins. Unset values keep 0.
        startPadding = typedArray.getDimensionPixelSize(0, startPadding);
        endPadding = typedArray.getDimensionPixelSize(1, endPadding);
        startPadding = typedArray.getDimensionPixelSize(2, startPadding);
        endPadding = typedArray.getDimensionPixelSize(2, endPadding);
        topMargin = typedArray.getDimensionPixelSize(3, topMargin);
        bottomMargin = typedArray.getDimensionPixelSize(3, bottomMargin);
        defaultText = typedArray.getString(7);
        minValue = typedArray.getFloat(6, minValue);
        initialValue = typedArray.getFloat(4, initialValue);
        maxValue = typedArray.getFloat(5, maxValue);

        int trackColor = getColorById(R.color.seekbar_color);
        int progressColorStart = getColorById(R.color.color_e54d00);
        int progressColorEnd = getColorById(R.color.color_c52b99);

        thumbSize = getDimenPx(R.dimen.dp_16);
        trackHeight = getDimenPx(R.dimen.dp_4);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(getColorById(R.color.white1));

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(trackColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        // The gradient spans the fixed pixel points (0,0) to (100,100) and mirrors beyond them, so
        // its colors repeat along the track rather than stretching to the track's length.
        Shader progressShader = new LinearGradient(0, 0, 100, 100, progressColorStart, progressColorEnd, Shader.TileMode.MIRROR);
        progressPaint.setShader(progressShader);

        shadowRadius = getDimenPx(R.dimen.dp_4);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        thumbPaint.setShadowLayer(shadowRadius, 0.5f, 0.5f, getColorById(R.color.color_cccccc));//设置阴影
        thumbPaint.setColor(getColorById(R.color.white1));
        thumbPaint.setStyle(Paint.Style.FILL);

        trackLength = getDimenPx(R.dimen.dp_242);
        horizontalPadding = getDimenPx(R.dimen.dp_8);
        trackRect = new RectF();
        progressRect = new RectF();

        // A missing or empty label attribute falls back to a fixed text.
        defaultText = TextUtils.isEmpty(defaultText) ? "XXX" : defaultText;
        labelText = defaultText;

        // The label width is the sum of its per-glyph widths, measured once here; labelText is not
        // reassigned anywhere else in this class.
        labelWidths = new float[labelText.length()];
        textPaint.getTextWidths(labelText, labelWidths);
        labelWidth = 0;
        for (float w : labelWidths) {
            labelWidth += w;
        }

        this.maxValue = maxValue;
        this.minValue = minValue;
        this.initialValue = initialValue;
        initData();
        initData();
        typedArray.recycle();
    }

    public final void initData() {
        progressText = String.valueOf(initialValue);
        progressValue = initialValue;
        progressTextWidths = new float[progressText.length()];
        textPaint.getTextWidths(progressText, progressTextWidths);
        progressTextWidth = 0;
        for (float w : progressTextWidths) {
            progressTextWidth += w;
        }

        //初始化默认进度
        defaultProgress = ((initialValue - minValue) / ((maxValue - minValue) / 100));

        DevLogger.log("initData defaultProgress = " + defaultProgress);
        // Resets the displayed position and value to the initial ones; layout is requested because
        // progressTextWidth feeds into trackWidth.
        progress = defaultProgress;
        requestLayout();
        postInvalidate();
    }

    /**
     * Parses the shown text. After a drag it has one decimal, e.g. 1.8; before any drag it is
     * String.valueOf(initialValue), e.g. 1.0.
     */
    public float getProgressContent() {
        return Float.parseFloat(progressText);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = viewHeight / 2f;
        // Shifting the baseline down by a third of the text size roughly centers the text on the
        // vertical middle.
        float textY = centerY + textSize / 3f;
        // 在startPadding处绘制labelText
        float labelTextLeft = startPadding;
        canvas.drawText(labelText, labelTextLeft, textY, textPaint);
        // 绘制轨迹
        float trackBackgroundStartX = labelTextLeft + labelWidth + horizontalPadding;
        trackStartX = trackBackgroundStartX;
        // The track ends at its start plus trackWidth minus both paddings, which leaves room for
        // the value text after it.
        float trackBackgroundEndX = trackBackgroundStartX + trackWidth - (startPadding + endPadding);
        float trackBackgroundTop = viewHeight / 2f - trackHeight / 2f;
        //修改轨道高度
        trackRect.top = trackBackgroundTop;
        trackRect.left = trackBackgroundStartX;
        trackRect.right = trackBackgroundEndX;
        trackRect.bottom = trackBackgroundTop + trackHeight;

        int radius = getDimenPx(R.dimen.dp_3);
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

        float progHalfCircleWidth = thumbSize / 2f;
        float thumbLeftStartX = trackStartX + progHalfCircleWidth;
        float thumbRightEndX = trackBackgroundEndX - progHalfCircleWidth;
        // For example, trackWidth 200 with zero paddings gives a scale of 2, so progress 50 puts
        // thumbX 100 px past trackStartX.
        percentScale = (trackWidth - (startPadding + endPadding))/100;
        thumbX = progress * percentScale + trackStartX;
        // Clamping by the thumb radius keeps the whole circle over the track, so progress near 0
        // or 100 is drawn at the clamp rather than at the track end.
        if (thumbX <= thumbLeftStartX) {
            thumbX = thumbLeftStartX;
        } else if (thumbX >= thumbRightEndX) {
            thumbX = thumbRightEndX;
        }

        //修改进度高度
        progressRect.top = trackRect.top;
        progressRect.right = thumbX;
        progressRect.left = trackRect.left;
        progressRect.bottom = trackRect.bottom;

        //滑动更新进度
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
        canvas.drawCircle(thumbX, viewHeight / 2f, progHalfCircleWidth, thumbPaint);

        // The value text starts one horizontalPadding after the track end.
        float progressTextLeft = trackBackgroundEndX + horizontalPadding;
        canvas.drawText(progressText, progressTextLeft, textY, textPaint);
    }

    /**
     * Width: EXACTLY uses the spec, AT_MOST takes the full screen width capped at the spec, and
     * UNSPECIFIED adds up label, paddings, trackLength and value text. trackWidth is what remains
     * for the track.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        //绘制宽度
        if (measureWidthMode == MeasureSpec.EXACTLY) {
            viewWidth = measureWidth;
        } else if (measureWidthMode == MeasureSpec.AT_MOST) {
            viewWidth = Math.min(getDisplayMetrics().widthPixels, measureWidth);
        } else {
            viewWidth = (int) (labelWidth + horizontalPadding * 2 + trackLength + progressTextWidth);
        }

        // trackWidth is the view width minus the label, the value text and two paddings; in the
        // UNSPECIFIED case this leaves exactly trackLength.
        trackWidth = viewWidth - (horizontalPadding * 2 + labelWidth + progressTextWidth);
        //绘制高度
        if (measureHeightMode == MeasureSpec.EXACTLY) {
            viewHeight = measureHeight;
        } else {
            viewHeight = getMaxItemHeight();
            // Margins and shadow on both sides are added only when the height is not exact.
            viewHeight += topMargin + bottomMargin;
            viewHeight += shadowRadius * 2;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for the vertical-versus-horizontal test during
                // moves.
                downX = event.getX();
                downY = event.getY();

                DevLogger.log("devzhou onTouchEvent ACTION_DOWN x = " + downX);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // 纵向滑动大于横向滑动时交给父类处理
                double changVal = Math.abs(moveY - downY) / Math.abs(moveX - downX);
                if (changVal > 1) {
                    return super.onTouchEvent(event);
                }
                float trackStartX = this.trackStartX;

                // Moves before the first draw change nothing.
                if (trackStartX > 0) {
                    // Value change per progress point; with the defaults, (3 - (-3)) / 100 = 0.06.
                    float onceStep = (maxValue - minValue) / 100;
                    // Touch x converted to progress, not yet clamped; e.g. trackStartX 40,
                    // percentScale 2 and moveX 140 give 50.
                    float progressVal = (moveX - trackStartX) / percentScale;
                    progress = progressVal;
                    // Work happens only when the whole part of progress changes, so movement
                    // within one point is ignored.
                    if (((int) lastStep) != ((int) progress)) {
                        float step;
                        // A lastStep of 0 before any step counts as no earlier step, so the
                        // distance is taken from defaultProgress.
                        if (lastStep == 0 && progressValue != minValue) {
                            step = Math.abs(progress - defaultProgress);
                        } else {
                            step = Math.abs(progress - lastStep);
                        }

                        DevLogger.log("devzhou 修改进度");
                        // Clamping comes after the step calculation; at either end the value is
                        // set straight to minValue or maxValue, so the unclamped step is not used
                        // there.
                        if (progress < 0) {
                            progress = 0.0f;
                        } else if (progress > 100) {
                            progress = 100;
                        }

                        if (progress == 0) {
                            progressValue = minValue;
                        } else if (progress == 100) {
                            progressValue = maxValue;
                        } else if (lastStep == 0) {
                            // The first update measures from defaultProgress. With the defaults,
                            // progress 80 gives a distance of ≈ 13.3 and a value of 1 + 13.3 ×
                            // 0.06 ≈ 1.8.
                            float distance = Math.abs(defaultProgress - progress);
                            if (progress > defaultProgress) {
                                float add = distance * onceStep;
                                progressValue = initialValue + add;
                            } else if (progress < defaultProgress) {
                                float less = distance * onceStep;
                                progressValue = initialValue - less;
                            }
                        } else if (progress < lastStep) {
                            float distance = step * onceStep;
                            progressValue = progressValue - distance;
                            if (progressValue <= minValue) {
                                progressValue = minValue;
                            }
                        } else if (progress > lastStep) {
                            float distance = step * onceStep;
                            progressValue = progressValue + distance;
                            if (progressValue >= maxValue) {
                                progressValue = maxValue;
                            } else if (progressValue <= minValue) {
                                progressValue = minValue;
                            }
                        }
                        // Locale.CHINA gives one decimal with a dot separator, which
                        // Float.parseFloat in getProgressContent can read back.
                        progressText = String.format(Locale.CHINA,"%.1f", progressValue);
                        progressTextWidth = (int) textPaint.measureText(progressText);

                        // Stored after clamping, so at the left end lastStep becomes 0; since
                        // progressValue then equals minValue, the next step is measured from 0.
                        lastStep = Math.abs(progress);
                        // Layout is requested because the new text width changes trackWidth in
                        // onMeasure.
                        requestLayout();
                        postInvalidate();
                    }
                }
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger leaves progress and value where the last move put them.
                float upx = event.getX();
                break;

        }
        // Every event not handed to the parent class is consumed, so this view keeps receiving the
        // rest of the gesture.
        return true;
    }

}
