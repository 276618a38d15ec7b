package com.belmevel.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

/**
 * EditText that types its text out one character at a time (typewriter effect) and tells a
 * listener when printing starts and ends.
 */
public class QuateTorPrinterEditText extends AppCompatEditText {

    /**
     * Print start and end. Implementers name the two events in their own words, so every name is
     * a no-op default: the start names run when printing starts, the end names when it ends.
     */
    public interface PrinterStepListener {
        default void onPrintStart() {}
        default void onPrintStarted() {}
        default void onPrintStep() {}
        default void onPrintProgress() {}
        default void onPrintUpdate() {}
        default void onPrintIdle() {}
        default void onPrintCancel() {}
        default void onStepStart() {}
        default void onKeyboardHidden() {}

        default void onPrintEnd() {}
        default void onPrintFinished() {}
        default void onPrintFinish() {}
        default void onPrintComplete() {}
        default void onStepEnd() {}
        default void onKeyboardShown() {}
    }

    public interface PrinterListener extends PrinterStepListener {
    }

    public interface OnPrintCallback extends PrinterStepListener {
    }

    public interface OnPrintListener extends PrinterStepListener {
    }

    public abstract static class PrinterStepListenerAdapter implements PrinterStepListener {
    }

    /** Types the next character; when all is shown, posts a FinishTask. */
    public final class PrintTask implements Runnable {
        public final QuateTorPrinterEditText outer = QuateTorPrinterEditText.this;
        public final QuateTorPrinterEditText editText = QuateTorPrinterEditText.this;

        @Override
        public void run() {
            if (printed < fullText.length()) {
                printed++;
                QuateTorPrinterEditText.super.setText(fullText.subSequence(0, printed), BufferType.EDITABLE);
                printHandler.postDelayed(this, printTimeInterval);
            } else {
                printHandler.post(new FinishTask(this));
            }
        }

        /** Shows the whole text and ends printing. */
        public final class FinishTask implements Runnable {
            public final PrintTask owner;
            public final PrintTask task;

            FinishTask(PrintTask task) {
                this.owner = task;
                this.task = task;
            }

            @Override
            public void run() {
                QuateTorPrinterEditText.super.setText(fullText, BufferType.EDITABLE);
                finishPrint();
            }
        }
    }

    public int printTimeInterval = 50;
    /** Printing now (one state under each name callers read). */
    public boolean isPrinting, printing, isTyping, busy;
    /** Printing done (one state under each name callers read); nothing printing yet counts as done (typed text). */
    public boolean isPrintFinished = true, printFinished = true, printDone = true, printEnded = true, animFinished = true;
    /** Text arrives in pieces (addResult). */
    public boolean streamPrint;
    public final StringBuilder fullText = new StringBuilder();
    public final Handler printHandler = new Handler(Looper.getMainLooper());
    public PrinterStepListener printStepListener;
    public OnPrintListener printListener;
    private int printed;
    private final PrintTask tick = new PrintTask();

    public QuateTorPrinterEditText(Context context) {
        this(context, null);
    }

    public QuateTorPrinterEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public QuateTorPrinterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuateTorPrinterEditText);
        printTimeInterval = a.getInt(R.styleable.QuateTorPrinterEditText_printTimeInterval, printTimeInterval);
        // The layout's text is the text to print; the widget starts empty until it prints.
        String text = a.getString(R.styleable.QuateTorPrinterEditText_android_text);
        a.recycle();
        if (text != null) {
            setTextNeedPrint(text);
            super.setText("", BufferType.EDITABLE);
        }
    }

    public void setOnPrintCallback(PrinterStepListener listener) {
        this.printStepListener = listener;
        this.printListener = listener instanceof OnPrintListener ? (OnPrintListener) listener : null;
    }

    /** Spreads typing over about totalMillis for the current text. */
    public void setPrintTotalTime(int totalMillis) {
        printTimeInterval = Math.max(1, totalMillis / Math.max(1, fullText.length()));
    }

    private void setState(boolean running, boolean done) {
        isPrinting = printing = isTyping = busy = running;
        isPrintFinished = printFinished = printDone = printEnded = animFinished = done;
    }

    /** Text set from outside (a cleared box, an answer shown at once) is what later printing goes on from. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (fullText != null) { // null while TextView's constructor sets its first text
            printHandler.removeCallbacks(tick);
            fullText.setLength(0);
            if (text != null) fullText.append(text);
            printed = fullText.length();
            setState(false, true);
        }
        super.setText(text, type);
    }

    public void setPrintTimeInterval(int interval) {
        this.printTimeInterval = interval;
    }

    /** Sets the text to be typed out by the next startPrint. */
    public void setTextNeedPrint(String text) {
        printHandler.removeCallbacks(tick);
        fullText.setLength(0);
        if (text != null) fullText.append(text);
        printed = 0;
        setState(false, false);
    }

    /** Types the text out from the start; while already typing it just carries on. Callable off the main thread (a model's answer arrives on its network thread): the typing runs on the main thread. */
    public void startPrint() {
        if (Looper.myLooper() != printHandler.getLooper()) {
            printHandler.post(this::startPrint);
            return;
        }
        if (isPrinting) return;
        printHandler.removeCallbacks(tick);
        super.setText("", BufferType.EDITABLE);
        printed = 0;
        setState(true, false);
        if (printStepListener != null) {
            printStepListener.onPrintStart();
            printStepListener.onPrintStarted();
            printStepListener.onPrintStep();
            printStepListener.onPrintProgress();
            printStepListener.onPrintUpdate();
            printStepListener.onPrintIdle();
            printStepListener.onPrintCancel();
            printStepListener.onStepStart();
            printStepListener.onKeyboardHidden();
        }
        printHandler.post(tick);
    }

    public void startPrinting() {
        startPrint();
    }

    /** Adds streamed text to what is being typed; resumes typing if it had caught up. */
    public void appendResult(String text) {
        if (text == null) return;
        fullText.append(text);
        if (!isPrinting) {
            setState(true, false);
            printHandler.post(tick);
        }
    }

    /** Stops typing where it is. */
    public void stopPrint() {
        printHandler.removeCallbacks(tick);
        setState(false, isPrintFinished);
    }

    public void stopPrinting() {
        stopPrint();
    }

    /** Shows the whole text at once and ends printing. */
    public void endPrint() {
        printHandler.removeCallbacks(tick);
        printed = fullText.length();
        super.setText(fullText, BufferType.EDITABLE);
        finishPrint();
    }

    /** Shows text at once, without typing. */
    public void setTextNow(String text) {
        setTextNeedPrint(text);
        printed = fullText.length();
        super.setText(fullText, BufferType.EDITABLE);
        setState(false, true);
    }

    public void addResult(AiBaiduChatStreamResult result) {
        streamPrint = true;
        if (result != null) appendResult(result.result);
    }

    /** Ends printing at once (full text shown). */
    public void finishPrinting() {
        endPrint();
    }

    /** Stops printing and clears the text and the printed state. */
    public void reset() {
        setTextNeedPrint("");
        streamPrint = false;
        super.setText("", BufferType.EDITABLE);
    }

    public void resetPrint() {
        reset();
    }

    public void resetPrinter() {
        reset();
    }

    public void clearPrint() {
        reset();
    }

    /** Re-reads the shown text as finished, editable content. */
    public void refreshState() {
        printHandler.removeCallbacks(tick);
        CharSequence shown = getText();
        setTextNow(shown == null ? "" : shown.toString());
    }

    public void setWidgetEditable(boolean editable) {
        setEnabled(editable);
        setFocusable(editable);
        setFocusableInTouchMode(editable);
    }

    public void release() {
        printHandler.removeCallbacks(tick);
        setState(false, isPrintFinished);
        printStepListener = null;
        printListener = null;
    }

    private void finishPrint() {
        setState(false, true);
        if (printStepListener != null) {
            printStepListener.onPrintEnd();
            printStepListener.onPrintFinished();
            printStepListener.onPrintFinish();
            printStepListener.onPrintComplete();
            printStepListener.onStepEnd();
            printStepListener.onKeyboardShown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        printHandler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
