/*
 * Draws outlined caption text in two passes. The TextView's own paint is switched to stroke style
 * with a single-colour gradient shader, and super.onDraw draws the outline with it. onDraw then
 * paints the field text again on top, using a separate fill paint in innerColor. setCaptionText
 * keeps that field and the TextView text in step, and textSize is applied to the fill paint on
 * every draw.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.belmevel.baselib.R;

public class QuateTorCaptionView extends AppCompatTextView {
    public final Context context;
    /**
     * The string drawn by the fill pass. Only setCaptionText updates it, so a plain setText would
     * change the outline alone.
     */
    public String text;
    public int innerColor;
    /**
     * Pixel size applied to fillPaint at each draw, kept in step by both setTextSize overrides.
     */
    public float textSize;
    public TextPaint fillPaint;

    public QuateTorCaptionView(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorCaptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorCaptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorCaptionView);
        text = typedArray.getString(R.styleable.QuateTorCaptionView_android_text);
        if (text == null) text = "";
        // Default of 19 dp in pixels, used when android:textSize is absent. getDimensionPixelSize
        // truncates the value to whole pixels.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19, context.getResources().getDisplayMetrics());

        textSize = typedArray.getDimensionPixelSize(R.styleable.QuateTorCaptionView_android_textSize, (int) textSize);
        typedArray.recycle();
        setIncludeFontPadding(true);

        innerColor = this.context.getColor(R.color.color_F6F6F6);

        TextPaint outPaint = this.getPaint();

        // The outline is 5 px wide.
        outPaint.setStrokeWidth(5);//描边宽度
        outPaint.setTextSize(textSize);

        outPaint.setStyle(Paint.Style.STROKE);
        // The gradient spans the width of the text the view holds now, and both ends are black.
        // With CLAMP the edge colour repeats outside that span, so the outline is solid black.
        Shader shader = new LinearGradient(0, 0, outPaint.measureText(this.getText().toString()), 0,
                Color.BLACK, Color.BLACK, Shader.TileMode.CLAMP);
        outPaint.setShader(shader);

        // A separate paint lets the fill pass draw without touching the stroke settings of the
        // TextView's paint.
        fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(innerColor);
        fillPaint.setStyle(Paint.Style.FILL);

        int length = text.length();
        float[] widths = new float[length];
        int i = fillPaint.getTextWidths(text, widths);
        for (float width : widths) {

        }
    }

    /**
     * super resizes the outline paint. textSize gets the same size converted to pixels so the fill
     * pass matches.
     */
    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        textSize = TypedValue.applyDimension(unit, size, context.getResources().getDisplayMetrics());
        postInvalidate();
    }

    /**
     * The paint is resized directly instead of through super, so the float value is taken as
     * pixels. requestLayout then has the parent measure the view again.
     */
    @Override
    public void setTextSize(float size) {
        textSize = size;
        getPaint().setTextSize(textSize);
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), 0);
        postInvalidate();
        requestLayout();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        //绘制内层文字
        fillPaint.setTextSize(textSize);
        TextPaint paint = this.getPaint();
        // The y coordinate is the TextView baseline, so the fill lines up with the outline. x is
        // the stroke width over 14; with the 5 px stroke that is about 0.36 px.
        canvas.drawText(text, paint.getStrokeWidth() / 14, super.getBaseline(), fillPaint);
    }

    public void setCaptionText(String text) {
        this.text = text;
        // super.setText keeps the outline pass drawing the same string as the fill pass.
        super.setText(text);
        postInvalidate();
        requestLayout();
    }

    public void setTextInnerColor(int innerColor) {
        this.innerColor = innerColor;
        fillPaint.setColor(innerColor);
        postInvalidate();
    }

    public void setTextOutColor(int outColor) {
        TextPaint outPaint = this.getPaint();
        // The span is measured at call time. With equal end colours and CLAMP, the outline stays
        // uniform even after the text grows.
        Shader shader = new LinearGradient(0, 0, outPaint.measureText(this.getText().toString()), 0,
                outColor, outColor, Shader.TileMode.CLAMP);
        outPaint.setShader(shader);
        postInvalidate();
    }
}
