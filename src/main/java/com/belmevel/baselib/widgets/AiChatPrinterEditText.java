/*
 * An AppCompatEditText that reads typing-effect timing values from XML attributes when it is built
 * and offers one switch for whether the user can edit it. All three constructors chain into the
 * three-argument one, so attributes are parsed once per instance whichever constructor a layout or
 * code uses. The text is cleared at the end of construction, so an android:text given in XML is
 * not left on screen.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belmevel.baselib.R;

/**
 * EditText whose print interval and total time are read from the QuateTorPrinterEditText styleable.
 */
public class AiChatPrinterEditText extends AppCompatEditText {
    /**
     * Pixel size from android:textSize in the styleable; stays 0 when the attribute is absent,
     * because the field's own default is passed as the fallback.
     */
    public int textSize;
    public int printTimeInterval = 50; // 每打印一个字符的间隔时间
    public int printTotalTime = 0; // 完成打印总时长

    public AiChatPrinterEditText(@androidx.annotation.NonNull Context context) {
        this(context, null);
    }

    /**
     * The enabled flag and both focus flags change together, so passing true after an earlier
     * false restores both editing and touch focus.
     */
    public void setWidgetEditable(boolean editable) {
        setEnabled(editable); // 关键：editable=false → 不可编辑
        setFocusable(editable); // 禁止获取焦点
        setFocusableInTouchMode(editable); // 禁止触屏获取焦点
    }

    public AiChatPrinterEditText(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiChatPrinterEditText(@androidx.annotation.NonNull Context context,  @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        java.util.Objects.requireNonNull(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuateTorPrinterEditText);
        typedArray.getString(R.styleable.QuateTorPrinterEditText_android_text);
        typedArray.getInteger(R.styleable.QuateTorPrinterEditText_android_textStyle, Typeface.NORMAL);
        this.textSize = typedArray.getDimensionPixelSize(R.styleable.QuateTorPrinterEditText_android_textSize, textSize);

        // 从XML中获取自定义属性
        this.printTimeInterval = typedArray.getInt(R.styleable.QuateTorPrinterEditText_printTimeInterval, printTimeInterval); // 获取打印间隔时间
        // Both timing fields keep their initializers, 50 and 0, when the XML leaves the attributes
        // out, since those values are passed as the fallbacks.
        this.printTotalTime = typedArray.getInt(R.styleable.QuateTorPrinterEditText_printTotalTime, printTotalTime); // 获取打印总时长
        // Called after the last read, because a recycled TypedArray must not be read again.
        typedArray.recycle();

        Handler mainHandler = new Handler(Looper.getMainLooper());

        // Runs after super has applied the XML attributes, so it blanks any text set there.
        setText("");
    }

    public interface PrintCallback {
    }

    public void setOnPrintCallback(PrintCallback callback) {
    }

    public void setTextNeedPrint(String text) {
    }
}
