/*
 * A Runnable that passes the typing chain on to the field at index + step, giving it a new
 * TypingStepHandler that shares the old handler's controller, then starting that field's printing.
 */
package typing;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.quatetor.utils.TypingStepHandler;

/** Starts printing the text after index (step 1 ahead), chained to the same handler's controller. */
public final class DelayedTypingTask implements Runnable {

    public final int index;
    public final int step;
    public final TypingStepHandler handler;
    public final QuateTorPrinterEditText[] texts;

    public DelayedTypingTask(int index, int step, TypingStepHandler handler, QuateTorPrinterEditText[] texts) {
        this.index = index;
        this.step = step;
        this.handler = handler;
        this.texts = texts;
    }

    @Override
    public void run() {
        // index + step must be a valid position in texts, or run throws
        // ArrayIndexOutOfBoundsException.
        int next = index + step;
        texts[next].setOnPrintCallback(new TypingStepHandler(handler.controller, next, texts));
        texts[next].startPrint();
    }
}
