/*
 * Draws a horizontal slider with a text label on each side and turns horizontal drags into a float
 * value between minProgress and maxProgress. The constructor reads the attributes, measures both
 * labels once and calls refreshProgress, which places the thumb at defaultProgress as a percent of
 * the range. onMeasure derives trackWidth, and onDraw turns it into pixelsPerPercent and
 * trackStartX; onTouchEvent needs both, so a drag changes the value only after a first layout and
 * draw. Each whole-percent change steps progressValue, rounds it to one decimal in progressText
 * and reports it through progressCallback.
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

import com.belmevel.baselib.R;

import java.util.Locale;

public class QuateTorContentSeekBar extends View {

    /**
     * Left edge of the track in pixels. onDraw writes it and onTouchEvent reads it, and it stays 0
     * until the first draw.
     */
    public float trackStartX;

    /**
     * Receives value changes during a drag and the end of each gesture from onTouchEvent.
     */
    public interface SeekBarProgressCallback {

        /**
         * Gets the value parsed back from the one-decimal progressText, so an internal 2.46
         * arrives as 2.5.
         */
        void onProgressChanged(float value);

        void onTouchUp();
    }

    /**
     * Empty implementation. onTouchUp is final here, so subclasses can override only
     * onProgressChanged.
     */
    public static class SeekBarProgressCallbackAdapter implements SeekBarProgressCallback {

        @Override
        public void onProgressChanged(float value) {

        }

        @Override
        public final void onTouchUp() {

        }
    }

    public SeekBarProgressCallback progressCallback;

    public void setOnSeekBarProgressCallback(SeekBarProgressCallback callback) {
        progressCallback = callback;
    }

    /**
     * Lower end of the range; percent 0 maps to this value and percent 100 to maxProgress.
     */
    public float minProgress = 1.0f;

    public float maxProgress = 3.0f;

    /**
     * Starting value; refreshProgress converts it into the starting percent.
     */
    public float defaultProgress = 2.0f;

    /**
     * Percent stored at the last value update. Its whole part decides when the next update
     * happens, and it is the base for each step.
     */
    public float lastPercent;

    /**
     * Padding is read from this view's own attributes into these fields and is not applied as View
     * padding; top and bottom only add to the measured height.
     */
    public int paddingStart;

    public int paddingEnd;

    public int paddingTop;

    public int paddingBottom;

    public String minLabel;

    /**
     * Per-character widths from textPaint, summed into minLabelWidth. They are measured only in
     * the constructor.
     */
    public float[] minLabelWidths;

    public float minLabelWidth;

    public String maxLabel;

    public float[] maxLabelWidths;

    public float maxLabelWidth;

    public float textSize;

    public Paint textPaint;

    public Paint trackPaint;

    public Paint progressPaint;

    public Paint thumbPaint;

    public int shadowRadius;

    public int iconColor;

    public int iconSize;

    /**
     * Track length, used only when the width is UNSPECIFIED.
     */
    public int trackLength;

    public int labelGap;

    /**
     * Space left after both labels and both gaps, set by onMeasure. onDraw subtracts the start and
     * end padding from it.
     */
    public float trackWidth;

    public final int trackHeight;

    public RectF trackRect;

    public RectF progressRect;

    /**
     * Thumb position as a percent of the track, from 0 to 100 once a move has clamped it.
     */
    public float percent;

    public float thumbX;

    /**
     * Pixels per percent of the track, set by onDraw and used to turn a touch x into a percent.
     */
    public float pixelsPerPercent;

    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    private int getMaxItemHeight() {
        // The larger of the text size and the thumb diameter, used as the content height for a
        // measure that is not exact.
        return (int) Math.max(textPaint.getTextSize(), iconSize);
    }

    public QuateTorContentSeekBar(Context context) {
        this(context, null);
    }

    public QuateTorContentSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorContentSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Context lActivity = (Context) AiFuncUtils.weakContext(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorContentSeekBar);

        // Start and end padding are read first. paddingHorizontal is read next with them as
        // defaults, so it replaces both when it is set.
        paddingStart = typedArray.getDimensionPixelSize(R.styleable.QuateTorContentSeekBar_android_paddingStart, paddingStart);
        paddingEnd = typedArray.getDimensionPixelSize(R.styleable.QuateTorContentSeekBar_android_paddingEnd, paddingEnd);

        paddingStart = typedArray.getDimensionPixelSize(R.styleable.QuateTorContentSeekBar_android_paddingHorizontal, paddingStart);
        paddingEnd = typedArray.getDimensionPixelSize(R.styleable.QuateTorContentSeekBar_android_paddingHorizontal, paddingEnd);

        // paddingVertical sets both top and bottom; without it they stay 0.
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.QuateTorContentSeekBar_android_paddingVertical, paddingTop);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.QuateTorContentSeekBar_android_paddingVertical, paddingBottom);

        minLabel = typedArray.getString(R.styleable.QuateTorContentSeekBar_minContent);
        maxLabel = typedArray.getString(R.styleable.QuateTorContentSeekBar_maxContent);

        minProgress = typedArray.getFloat(R.styleable.QuateTorContentSeekBar_minProgressContent, minProgress);
        defaultProgress = typedArray.getFloat(R.styleable.QuateTorContentSeekBar_defaultProgressContent, defaultProgress);
        maxProgress = typedArray.getFloat(R.styleable.QuateTorContentSeekBar_maxProgressContent, maxProgress);

        // 13dp in pixels, used when no textSize attribute is given; at a density of 3 that is 39
        // px.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getDisplayMetrics());
        textSize = typedArray.getDimensionPixelSize(R.styleable.QuateTorContentSeekBar_android_textSize, (int) defaultTextSize);

        int trackColor = lActivity.getColor(R.color.color_gray_757575);

        int progressStartColor = lActivity.getColor(R.color.color_5B88FE);
        int progressEndColor = lActivity.getColor(R.color.color_735DFF);

        int thumbColor = context.getColor(R.color.white);
        // The thumb is filled with iconColor, which is white unless seekBarIconColor is set.
        iconColor = typedArray.getColor(R.styleable.QuateTorContentSeekBar_seekBarIconColor, thumbColor);
        iconSize = dimenToPixels(R.dimen.dp_16);
        iconSize = typedArray.getDimensionPixelSize(R.styleable.QuateTorContentSeekBar_seekBarIconSize, iconSize);

        trackHeight = dimenToPixels(R.dimen.dp_4);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(lActivity.getColor(R.color.white));

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(trackColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);

        // The gradient runs diagonally over the first 100 pixels of canvas space, and MIRROR
        // reflects it beyond, so a long progress bar alternates between the two colors.
        LinearGradient mShader = new LinearGradient(

                0f, 0f, 100f, 100f,

                progressStartColor, progressEndColor,

                Shader.TileMode.MIRROR);

        progressPaint.setShader(mShader);

        shadowRadius = dimenToPixels(R.dimen.dp_4);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // onMeasure adds twice shadowRadius to the height so this shadow around the thumb has
        // room.
        thumbPaint.setShadowLayer(shadowRadius, 0.5f, 0.5f, lActivity.getColor(R.color.color_trans_black_50));
        thumbPaint.setColor(iconColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        trackLength = dimenToPixels(R.dimen.dp_242);

        labelGap = dimenToPixels(R.dimen.dp_8);

        trackRect = new RectF();
        progressRect = new RectF();

        // A missing or empty label falls back to a fixed default text.
        if (TextUtils.isEmpty(minLabel)) {

            minLabel = "最小值";
        }
        if (TextUtils.isEmpty(maxLabel)) {

            maxLabel = "最大值";
        }

        // A label whose text is the word null is drawn as nothing.
        if ("null".equals(String.valueOf(minLabel))) {

            minLabel = "";
        }
        if ("null".equals(String.valueOf(maxLabel))) {

            maxLabel = "";
        }

        // The label width is the sum of its per-character widths; an empty label gives zero.
        minLabelWidths = new float[minLabel.length()];
        textPaint.getTextWidths(minLabel, minLabelWidths);
        minLabelWidth = 0.0f;

        for (float charWidth : minLabelWidths) {

            minLabelWidth += charWidth;
        }

        maxLabelWidths = new float[maxLabel.length()];
        textPaint.getTextWidths(maxLabel, maxLabelWidths);
        maxLabelWidth = 0.0f;

        for (float charWidth : maxLabelWidths) {

            maxLabelWidth += charWidth;
        }

        maxProgress = maxProgress;
        minProgress = minProgress;
        defaultProgress = defaultProgress;

        // Sets the value, the text and the thumb percent from defaultProgress, now that the range
        // attributes are read.
        refreshProgress();
        refreshProgress();

        typedArray.recycle();
    }

    public final int dimenToPixels(int resId) {

        return (int) getResources().getDimension(resId);
    }

    public float defaultPercent;

    /**
     * Resets the value to defaultProgress and moves the thumb to its percent: with range 1 to 3
     * and default 2, percent is (2 - 1) / (2 / 100) = 50. Clearing lastTouchX makes the next drag
     * step from defaultPercent, and the layout request and redraw show the new position.
     */
    public final void refreshProgress() {

        this.progressValue = defaultProgress;
        // Holds plain text such as 2.0 until the first drag replaces it with one-decimal text.
        progressText = String.valueOf(progressValue);

        percent = defaultPercent = (defaultProgress - minProgress) / ((maxProgress - minProgress) / 100.0f);
        lastPercent = defaultPercent;
        lastTouchX = 0.0f;

        requestLayout();
        postInvalidate();
    }

    /**
     * Returns the value as shown to the callback, parsed from progressText. Locale.CHINA formats
     * with a dot as the decimal separator, so parseFloat accepts the text.
     */
    public float getProgressContent() {

        return Float.parseFloat(progressText);
    }

    public int measuredWidth;

    public int viewHeight;

    public String progressText;

    public float progressValue;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerY = viewHeight / 2.0f;

        // The baseline sits a third of the text size below the center, which roughly centers the
        // glyphs vertically.
        float textY = centerY + (textSize / 3.0f);

        canvas.drawText(minLabel, paddingStart, textY, textPaint);

        float trackStartX = paddingStart + minLabelWidth + labelGap;

        this.trackStartX = trackStartX;

        // Right end of the track: the measured track width, less both paddings, past the start.
        float trackEndX = (trackStartX + trackWidth) - (paddingStart + paddingEnd);

        float trackTop = (viewHeight / 2.0f) - (trackHeight / 2.0f);

        trackRect.top = trackTop;
        trackRect.left = trackStartX;
        trackRect.right = trackEndX;
        trackRect.bottom = trackTop + trackHeight;

        // The corner radius is resolved again on every draw.
        int cornerRadius = dimenToPixels(R.dimen.dp_3);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);

        float thumbRadius = iconSize / 2.0f;

        float minThumbX = trackStartX + thumbRadius;
        float maxThumbX = trackEndX - thumbRadius;

        // Example: a trackWidth of 832 with no padding gives 8.32 px per percent, so 50% puts the
        // thumb 416 px right of trackStartX.
        pixelsPerPercent = (trackWidth - (paddingStart + paddingEnd)) / 100.0f;

        thumbX = (percent * pixelsPerPercent) + trackStartX;

        // Keeps the whole thumb circle over the track, so near 0% or 100% the thumb stops one
        // radius inside the ends.
        if (thumbX <= minThumbX) {

            thumbX = minThumbX;
        } else if (thumbX >= maxThumbX) {

            thumbX = maxThumbX;
        }


        // The filled part runs from the track start to the thumb center.
        progressRect.top = trackRect.top;
        progressRect.right = thumbX;
        progressRect.left = trackRect.left;
        progressRect.bottom = trackRect.bottom;

        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);

        canvas.drawCircle(thumbX, viewHeight / 2.0f, thumbRadius, thumbPaint);

        canvas.drawText(maxLabel, trackEndX + labelGap, textY, textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {

            measuredWidth = widthSize;

        } else if (widthMode == MeasureSpec.AT_MOST) {

            // AT_MOST takes the full screen width, capped at the size the parent allows.
            measuredWidth = Math.min(getDisplayMetrics().widthPixels, widthSize);
        } else {

            // UNSPECIFIED: the width is both labels, both gaps and trackLength.
            measuredWidth = (int) (minLabelWidth + maxLabelWidth + (labelGap * 2) + trackLength);
        }

        // Example: a width of 1080, a gap of 24 and labels of 100 px each leave 1080 - 48 - 200 =
        // 832 px for the track.
        trackWidth = measuredWidth - ((labelGap * 2) + minLabelWidth + maxLabelWidth);

        if (heightMode == MeasureSpec.EXACTLY) {

            viewHeight = heightSize;
        } else {

            viewHeight = getMaxItemHeight();
        }

        // Room for the shadow on both sides and the vertical padding is added unless the height
        // is EXACTLY, so the measured height never exceeds a given exact size.
        if (heightMode != MeasureSpec.EXACTLY) {

            // Example: a 48 px icon over 39 px text, a shadow radius of 12 and no padding give 48
            // + 24 = 72 px.
            viewHeight = (shadowRadius * 2) + paddingTop + paddingBottom + viewHeight;
        }

        setMeasuredDimension(measuredWidth, viewHeight);
    }

    public float lastTouchX;

    private float downX;

    private float downY;

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {

        // Every event is consumed by returning true, except mostly vertical moves, which return
        // the result of the default handling.
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // DOWN only records the start point, and returning true below claims the gesture
                // so that MOVE events arrive.
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                float moveX = motionEvent.getX();
                float moveY = motionEvent.getY();
                // Compares the distance moved since DOWN. Mostly vertical moves go to the default
                // handling.
                if (Math.abs(moveY - downY) / Math.abs(moveX - downX) > 1.0f) {

                    // A purely vertical move divides by zero into infinity and lands here. A move
                    // with no distance gives NaN, which fails the test, so handling continues.
                    return super.onTouchEvent(motionEvent);
                }

                // Before the first draw trackStartX is 0, so the move only records its x.
                if (trackStartX <= 0.0f) {

                    lastTouchX = motionEvent.getX();
                    break;
                }

                // Touches left of the track are clamped to the track start, so they set the minimum.
                moveX = Math.max(moveX, trackStartX);
                if (moveX >= trackStartX) {

                    // Value per percent; with the default range of 1 to 3 it is 0.02.
                    float interval = (maxProgress - minProgress) / 100.0f;

                    // Not yet clamped, so it exceeds 100 when the finger passes the right end of
                    // the track.
                    float targetPercent = (moveX - trackStartX) / pixelsPerPercent;

                    // Stored even when no update follows, but no redraw is requested in that case.
                    percent = targetPercent;

                    // Only update when the whole percent changed since the last move
                    if ((int) lastPercent != (int) percent) {

                        float percentDiff;

                        // The step is measured from the last stored percent.
                        percentDiff = Math.abs(targetPercent - lastPercent);

                        // Clamping applies only to the value below; percentDiff keeps the
                        // unclamped distance.
                        if (percent < 0.0f) {

                            percent = 0.0f;
                        } else if (percent > 100.0f) {

                            percent = 100.0f;
                        }

                        // At either end the value snaps exactly to the range bound instead of
                        // adding up steps.
                        if (percent == 0.0f) {

                            progressValue = minProgress;
                        } else if (percent == 100.0f) {

                            progressValue = maxProgress;
                        } else {

                            // lastTouchX is set after every move and reset by refreshProgress, so
                            // only the first move after a reset steps from the default. With the defaults
                            // (interval 0.02), going from 50% to 75% adds 0.5, giving 2.5.
                            if (lastTouchX == 0.0f) {

                                float defaultPercentDiff = Math.abs(defaultPercent - percent);

                                if (percent > defaultPercent) {

                                    progressValue += (interval * defaultPercentDiff);
                                } else if (percent < defaultPercent) {

                                    progressValue -= (interval * defaultPercentDiff);
                                }
                            } else if (percent < lastPercent) {

                                // Example with the default range: a lastPercent of 60 and a move
                                // to 54.3 subtract 0.02 * 5.7 = 0.114.
                                progressValue -= (interval * percentDiff);

                                if (progressValue <= minProgress) {

                                    progressValue = minProgress;
                                }
                            } else if (percent > lastPercent) {

                                progressValue += (interval * percentDiff);

                                if (progressValue >= maxProgress) {

                                    progressValue = maxProgress;
                                } else if (progressValue <= minProgress) {

                                    progressValue = minProgress;
                                }
                            }
                        }

                        // Rounded to one decimal for the callback and getProgressContent, while
                        // progressValue keeps full precision for the next step.
                        progressText = String.format(Locale.CHINA, "%.1f", progressValue);

                        // Becomes the base percent for the next whole-percent check and step.
                        lastPercent = Math.abs(percent);

                        float progressContent = getProgressContent();
                        if (progressCallback != null) {

                            progressCallback.onProgressChanged(progressContent);
                        }

                        // Remeasures and redraws so the thumb and the fill follow the new percent.
                        requestLayout();
                        postInvalidate();
                    }
                }

                // Recorded after every horizontal move, so later moves step from lastPercent
                // instead of defaultPercent.
                lastTouchX = motionEvent.getX();
                break;
            // onTouchUp fires on every UP, even when the value did not change. CANCEL is
            // handled the same way.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                float upX = motionEvent.getX();
                if (progressCallback != null) {

                    progressCallback.onTouchUp();
                }
                break;
        }

        return true;
    }

}
