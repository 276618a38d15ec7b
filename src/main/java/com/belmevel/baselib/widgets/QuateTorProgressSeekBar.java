/*
 * Draws a horizontal slider with a text label on the left, a rounded track with a gradient-filled
 * progress part and a round thumb, and the current value as text on the right. The constructor
 * reads the label, the range (min, default, max) and the padding from XML and measures the label,
 * and refreshLabel sets the starting value and percent. onMeasure sets measuredWidth,
 * measuredHeight and trackWidth, which onDraw uses to place the track. onDraw in turn sets
 * trackStartX and pixelsPerPercent, which onTouchEvent needs to turn a touch x into a percent.
 * Horizontal drags then step progressValue up or down from the last step and reformat the value
 * text to one decimal.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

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

import androidx.annotation.NonNull;

import com.belmevel.baselib.R;

import java.util.Locale;

public class QuateTorProgressSeekBar extends View {

    public final Context context;
    //字体大小
    public final float textSize;
    /**
     * 滑块尺寸
     */
    public final int thumbSize;
    public final int trackHeight;
    /**
     * Both start at 0 and are set only from XML; onDraw offsets the label by paddingStart and
     * shortens the track by the sum of both.
     */
    public int paddingStart, paddingEnd;
    public int paddingTop, paddingBottom;
    public Paint textPaint;
    public Paint trackPaint;
    public Paint progressPaint;
    public Paint thumbPaint;
    /**
     * 滑块阴影大小
     */
    public int shadowRadius;
    /**
     * 轨道宽度
     * 轨道开始坐标 trackStartX 在 onDraw中进行计算
     */
    public float trackWidth, trackStartX;
    /**
     * Allocated once and refilled on every draw.
     */
    public RectF trackRect, progressRect;
    public String seekBarContent;//标题
    //标题文字宽度
    public float labelWidth;
    public String progressText;//进度内容
    public String displayText;//显示内容
    //对应字符的宽度
    public float[] textWidths, textCharWidths;
    /**
     * Centre x of the thumb, recomputed from percent and clamped in each onDraw.
     */
    public float thumbX;
    /**
     * Percent at the last value step. It stays 0 until the first step, and onTouchEvent then
     * measures distance from defaultPercent instead.
     */
    public float lastPercent;
    public float percent;//进度条进度
    public float progressValue;//进度值
    /**
     * Percent position of defaultValue; with the defaults 1 in -3..3 it is (1 - (-3)) / (6 / 100)
     * = 66.67.
     */
    public float defaultPercent;
    public float defaultValue = 1f;//seekBar默认值
    public float maxValue = 3f;//seekBar最大值
    public float minValue = -3f;//seekBar最小值
    public int textWidth;//进度内容宽度
    //最终效果的宽高
    public int measuredWidth, measuredHeight;
    //文字与轨道之间的间距
    public int textPadding;
    //默认宽度
    public int defaultWidth;
    //上次touch点
    public float lastTouchX;
    /**
     * Track pixels per one percent, set in onDraw; it stays 0 until the first draw.
     */
    public float pixelsPerPercent;
    //按下时的触摸点
    private float touchDownX, touchDownY;

    public QuateTorProgressSeekBar(Context context) {
        this(context, null);
    }

    public QuateTorProgressSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorProgressSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorProgressSeekBar);
        //字体大小
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getDisplayMetrics());
        //左右内间距
        paddingStart = typedArray.getDimensionPixelSize(R.styleable.QuateTorProgressSeekBar_android_paddingStart, paddingStart);
        // paddingHorizontal is read after paddingStart and paddingEnd, so when present it
        // overrides both; when absent, the earlier value is passed back as the default and kept.
        paddingEnd = typedArray.getDimensionPixelSize(R.styleable.QuateTorProgressSeekBar_android_paddingEnd, paddingEnd);
        paddingStart = typedArray.getDimensionPixelSize(R.styleable.QuateTorProgressSeekBar_android_paddingHorizontal, paddingStart);
        paddingEnd = typedArray.getDimensionPixelSize(R.styleable.QuateTorProgressSeekBar_android_paddingHorizontal, paddingEnd);
        //上下间距
        paddingBottom = paddingTop = typedArray.getDimensionPixelSize(R.styleable.QuateTorProgressSeekBar_android_paddingVertical, paddingTop);
        //进度条Label内容
        seekBarContent = typedArray.getString(R.styleable.QuateTorProgressSeekBar_seekBarContent);
        // The range comes from XML with -3, 1 and 3 as defaults; maxValue must differ from
        // minValue, since refreshLabel divides by their difference.
        minValue = typedArray.getFloat(R.styleable.QuateTorProgressSeekBar_minProgressContent, minValue);
        defaultValue = typedArray.getFloat(R.styleable.QuateTorProgressSeekBar_defaultProgressContent, defaultValue);
        maxValue = typedArray.getFloat(R.styleable.QuateTorProgressSeekBar_maxProgressContent, maxValue);

        int defaultColor = getColor(R.color.color_gray_757575);
        int startColor = getColor(R.color.color_5B88FE);
        int endColor = getColor(R.color.color_735DFF);
        //控制尺寸
        thumbSize = getDimensionPx(R.dimen.dp_16);
        trackHeight = getDimensionPx(R.dimen.dp_4);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(getColor(R.color.white));

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(defaultColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        // The gradient spans a fixed 100 by 100 pixel diagonal and mirrors beyond it, so it
        // repeats along the progress fill rather than stretching with the track width.
        Shader linearGradient = new LinearGradient(0, 0, 100, 100,
                startColor, endColor, Shader.TileMode.MIRROR);
        progressPaint.setShader(linearGradient);

        shadowRadius = getDimensionPx(R.dimen.dp_4);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // onMeasure adds twice this shadow radius to the wrap-content height.
        thumbPaint.setShadowLayer(shadowRadius, 0.5f, 0.5f, getColor(R.color.color_trans_black_50));
        thumbPaint.setColor(getColor(R.color.white));
        thumbPaint.setStyle(Paint.Style.FILL);

        defaultWidth = getDimensionPx(R.dimen.dp_242);
        textPadding = getDimensionPx(R.dimen.dp_8);

        trackRect = new RectF();
        progressRect = new RectF();
        //初始化数据
        //Label内容
        if (TextUtils.isEmpty(seekBarContent)) seekBarContent = ("XXX");
        // An absent or empty label is replaced by a fixed placeholder text before its width is
        // measured.
        displayText = seekBarContent;
        textWidths = new float[displayText.length()];
        //拿到每个字符所占宽度
        textPaint.getTextWidths(displayText, textWidths);
        //文字总宽度
        labelWidth = 0f;
        // labelWidth is the sum of the per-character widths; it sets where the track starts and
        // how much width remains for it.
        for (float charWidth : textWidths) {
            labelWidth += charWidth;
        }

        refreshLabel();
        refreshLabel();
        typedArray.recycle();
    }

    /**
     * 根据默认值重置进度内容、进度内容宽度和进度条进度
     */
    public final void refreshLabel() {
        // Sets the value back to defaultValue. String.valueOf shows the default 1 as "1.0", while
        // touch updates use one-decimal formatting.
        progressValue = defaultValue;
        progressText = String.valueOf(progressValue);
        textCharWidths = new float[progressText.length()];
        textPaint.getTextWidths(progressText, textCharWidths);
        textWidth = 0;
        for (float item : textCharWidths) {
            textWidth += item;
        }
        // Worked example with the defaults: (1 - (-3)) / ((3 - (-3)) / 100) = 4 / 0.06 = 66.67
        // percent.
        percent = defaultPercent = (defaultValue - minValue) / ((maxValue - minValue) / 100f);
        // A relayout is needed because textWidth changed, and onMeasure subtracts it from
        // trackWidth.
        requestLayout();
        postInvalidate();

    }

    public final int getColor(int colorId) {
        return context.getColor(colorId);
    }

    public final int getDimensionPx(int dimensionPxId) {
        // The dimension is truncated to whole pixels by the int cast.
        return (int) getResources().getDimension(dimensionPxId);
    }

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    private int getMaxItemHeight() {
        // The larger of text size and thumb size sets the content height used by onMeasure when
        // the height is not exact.
        return (int) Math.max(textPaint.getTextSize(), thumbSize);
    }


    public float getProgressContent() {
        // Parses both "1.0" from refreshLabel and "%.1f" output under Locale.CHINA, whose decimal
        // separator is a dot.
        return Float.parseFloat(progressText);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The baseline is placed a third of the text size below the vertical centre, so the label
        // and value text sit roughly level with the track.
        float textBaseline = measuredHeight / 2f + textSize / 3;
        canvas.drawText(displayText, paddingStart, textBaseline, textPaint);
        //轨道起点位置
        trackStartX = (paddingStart + labelWidth + textPadding);
        // Example: measuredWidth 400, label 40, gap 8, value text 20 give trackWidth 324; with 10
        // px padding on each side, trackStartX = 10 + 40 + 8 = 58 and trackEndX = 58 + 324 - 20 =
        // 362.
        float trackEndX = trackStartX + trackWidth - (paddingStart + paddingEnd);
        //top = centerY - trackHeight /2f bottom = centerY + trackHeight /2f
        float top = (measuredHeight / 2f - trackHeight / 2f);
        trackRect.top = top;
        trackRect.left = trackStartX;
        trackRect.right = trackEndX;
        trackRect.bottom = top + trackHeight;

        int trackRadius = getDimensionPx(R.dimen.dp_3);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint);
        float thumbRadius = thumbSize / 2f;
        float thumbMinX = trackStartX + thumbRadius;
        float thumbMaxX = trackEndX - thumbRadius;

        //计算比例
        pixelsPerPercent = (trackWidth - (paddingStart + paddingEnd)) / 100f;
        //根据进度计算滑块位置
        thumbX = percent * pixelsPerPercent + trackStartX;
        //控制thumbX和进度条不要越界
        if (thumbX <= thumbMinX) {
            thumbX = thumbMinX;
        } else if (thumbX >= thumbMaxX) {
            thumbX = thumbMaxX;
        }

        progressRect.top = trackRect.top;
        // The progress fill ends at the thumb centre, so the thumb covers the end of the fill.
        progressRect.right = thumbX;
        progressRect.left = trackRect.left;
        progressRect.bottom = trackRect.bottom;
        canvas.drawRoundRect(progressRect, trackRadius, trackRadius, progressPaint);
        canvas.drawCircle(thumbX, measuredHeight / 2f, thumbRadius, thumbPaint);
        //绘制要处理的数据
        canvas.drawText(progressText, trackEndX + textPadding, textBaseline, textPaint);

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // EXACTLY uses the given size. AT_MOST takes the full screen width, capped at the bound.
        // UNSPECIFIED fits the label, two gaps, the default track width and the value text.
        if (widthMode == MeasureSpec.EXACTLY) {
            //精准模式
            measuredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //最大尺寸
            measuredWidth = Math.min(getDisplayMetrics().widthPixels, widthSize);
        } else {
            measuredWidth = (int) (labelWidth + textPadding * 2 + defaultWidth + textWidth);
        }
        // Whatever remains after the label, two gaps and the value text becomes the track; in
        // UNSPECIFIED mode this equals defaultWidth. Because textWidth changes with the value
        // text, the track can change length as the value changes.
        trackWidth = measuredWidth - (labelWidth + textPadding * 2 + textWidth);

        if (heightMode == MeasureSpec.EXACTLY) {
            //精准模式
            measuredHeight = heightSize;
        } else {
            // Example: text 13 dp vs thumb 16 dp gives 16 dp, plus the vertical padding and 8 dp
            // of shadow.
            measuredHeight = getMaxItemHeight() + paddingTop + paddingBottom + shadowRadius * 2;
        }
        // Padding and twice the shadow radius are added only when the height is not exact.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for the slope test on later moves.
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float touchEndX = event.getX();
                float touchEndY = event.getY();
                // This is the slope of the movement since the touch went down. Above 1, the event
                // goes to the default handling.
                float disX = Math.abs(touchEndY - touchDownY) / Math.abs(touchEndX - touchDownX);//计算斜率
                //不处理垂直滑动
                if (disX > 1) return super.onTouchEvent(event);
                //交互赋值开始
                if (trackStartX > 0 && touchEndX >= trackStartX) {
                    //计算下一次值
                    float percentPerValue = (maxValue - minValue) / 100f;
                    // This runs only after a draw has set trackStartX and only for touches at or
                    // right of the track start. percent may exceed 100 past the track end, and it
                    // is clamped below. Example: x 260.7 gives (260.7 - 58) / 3.04 = 66.7.
                    percent = (touchEndX - trackStartX) / pixelsPerPercent;
                    // A value step happens only when the whole-number part of percent changes, so
                    // 66.2 to 66.9 does nothing while 66.9 to 67.1 steps.
                    if ((int) lastPercent != (int) percent) {
                        //控制当前进度走向
                        float disPercent = 0;
                        // When lastPercent is 0 before any step, the distance is measured from
                        // the default position.
                        if (lastPercent == 0 && progressValue != minValue) {
                            // If no step has happened yet and the value is not at the minimum, the
                            // distance is taken from the default position. The minimum check keeps
                            // a return from 0 percent on the lastPercent path.
                            disPercent = Math.abs(percent - defaultPercent);
                        } else {
                            disPercent = Math.abs(percent - lastPercent);
                        }
                        //控制进度不要越界
                        if (percent < 0) {
                            percent = 0;
                        } else if (percent > 100) {
                            percent = 100;
                        }
                        //在最小值和最大值范围之内
                        //控制离散度
                        float midValue = progressValue;
                        // At either end the value snaps exactly to minValue or maxValue instead of
                        // being accumulated.
                        if (percent == 0) {
                            progressValue = midValue = minValue;
                        } else if (percent == 100) {
                            progressValue = midValue = maxValue;
                        } else {
                            // This branch runs until a horizontal move has set lastTouchX.
                            // Example: range -3..3 gives 0.06 per percent, so moving from 66.67 to
                            // 75 adds 8.33 * 0.06 = 0.5, changing 1 to 1.5.
                            if (lastTouchX == 0) {//首次触摸
                                //defaultPercent为默认进度点，到达，变小后的偏移量乘最小值每点代表的值
                                disPercent = Math.abs(defaultPercent - percent);
                                if (percent > defaultPercent) {
                                    progressValue = midValue += (disPercent * percentPerValue);
                                } else if (percent < defaultPercent) {
                                    progressValue = midValue -= (disPercent * percentPerValue);
                                }
                            } else {
                                // Later steps move the value by the distance since lastPercent and
                                // clamp it to the range. Example: from 75 percent and 1.5, moving
                                // to 70 subtracts 5 * 0.06 = 0.3, giving 1.2.
                                if (percent < lastPercent) {
                                    progressValue = midValue -= (disPercent * percentPerValue);
                                    if (progressValue <= minValue) {
                                        progressValue = midValue = minValue;
                                    }

                                } else if (percent > lastPercent) {
                                    progressValue = midValue += (disPercent * percentPerValue);
                                    if (progressValue >= maxValue) {
                                        progressValue = midValue = maxValue;
                                    } else if (progressValue <= minValue) {
                                        progressValue = midValue = minValue;
                                    }
                                }
                            }
                        }
                        //保留一位小数
                        progressText = String.format(Locale.CHINA, "%.1f", midValue);
                        // The width is recomputed for the new text, and the relayout below lets
                        // onMeasure shrink or grow the track to match.
                        textWidth = (int) textPaint.measureText(progressText);
                        // The percent is kept as the base for the next step's distance.
                        lastPercent = Math.abs(percent);
                        requestLayout();
                        postInvalidate();
                    }
                }
                // A nonzero value here switches later steps away from the first-touch branch;
                // vertical moves return earlier and do not set it.
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true for every action other than vertical moves keeps this view receiving the
        // rest of the gesture.
        return true;
    }
}
