/*
 * Draws a caption as a solid black outline with a coloured fill on top. The TextView's own paint
 * is switched to a 5px stroke with a black shader, so super.onDraw paints the outline of the
 * view's text. onDraw then paints the string read from attribute index 2 over it with fillPaint.
 * textSize is shared by the constructor, both setTextSize overrides and onDraw, which copies it
 * into fillPaint on every draw.
 */
package com.belmevel.quatetor.widgets;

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

import androidx.appcompat.widget.AppCompatTextView;

import com.belmevel.quatetor.R;

import androidx.core.util.Preconditions;
import devlog.DevLogger;

/**
 * 描边字幕控件：先绘制描边文字，再在其上绘制一层填充文字
 */
public class QuateTorCaptionView extends AppCompatTextView {
    public Context context;
    public String text;
    public float textSize;
    public TextPaint fillPaint;
    /**
     * Sum of the per-character widths of text measured with fillPaint in the constructor, before
     * fillPaint has been given textSize; it is only logged.
     */
    public int textWidth;      //用于存储文字宽度
    public QuateTorCaptionView(Context context) {
        this(context,null);
    }

    public QuateTorCaptionView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QuateTorCaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = Preconditions.checkNotNull(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.QuateTorCaptionView);
        //索引 2：字幕文字
        text = typedArray.getString(2);
        // A missing attribute becomes the empty string, so the width loop runs zero times and
        // drawText gets a non-null string.
        if (text == null) text = "";
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19,
                context.getResources().getDisplayMetrics());
        //索引 0：字号，默认 19dp
        textSize = typedArray.getDimensionPixelSize(0,(int) textSize);
        typedArray.recycle();


        TextPaint paint = getPaint();
        paint.setStrokeWidth(5);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.STROKE);
        // Both gradient stops are black, so the stroke is solid black; CLAMP keeps it black past
        // the measured width of the view's text.
        Shader shader = new LinearGradient(0, 0, paint.measureText(getText().toString()), 0, Color.BLACK,Color.BLACK,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);

        fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(this.context.getColor(R.color.caption_fill));
        fillPaint.setStyle(Paint.Style.FILL);
        int length = text.length();
        float[] widths = new float[length];
        fillPaint.getTextWidths(text,widths);
        for (float width : widths) {
            textWidth += width;
        }
        DevLogger.log(new StringBuilder("devlog 字幕宽度 = ").append(textWidth).toString());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Copied on every draw so that a size set through either setTextSize override reaches the
        // fill layer.
        fillPaint.setTextSize(textSize);

        Paint paint = getPaint();
        // With the stroke width of 5 this gives 5/14, about 0.36px of horizontal offset for the
        // fill layer.
        float x = paint.getStrokeWidth()/14;
        canvas.drawText(text, x, getBaseline(), fillPaint);
    }

    @Override
    public void setTextSize(float textSize) {
        // Only stores the size in pixels for the fill layer, without calling super or
        // invalidating; the stroke paint keeps its size and the change shows on the next draw.
        this.textSize = textSize;
    }

    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Converts to pixels so the value matches the fill paint's units; for example 20sp at a
        // scaled density of 2 gives 40px.
        this.textSize = TypedValue.applyDimension(unit,size,
                context.getResources().getDisplayMetrics());
        postInvalidate();
    }
}
