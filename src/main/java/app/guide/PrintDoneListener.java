/*
 * When the greeting line finishes typing, the host activity's intro animation starts; a cancelled
 * print does nothing.
 */
package app.guide;

import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class PrintDoneListener implements QuateTorPrinterEditText.PrinterStepListener {
    public final GuideActivity activity;

    public PrintDoneListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrintComplete() {
        GuideActivity.startIntroAnimation(activity);
    }

    @Override
    public final void onPrintCancel() {
    }
}
