/*
 * Fades GuideActivity's introLayout in, from alpha 0 to 1 over 1500 ms, when a text print
 * finishes, using ViewAnimatorHelper. It then posts a CaseDispatchRunnable with code 7 and this
 * callback to the activity's handler after the delay passed to the constructor. Print progress
 * updates are ignored.
 */
package app.guide;

import android.widget.ImageView;

import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class PrintAnimCallback implements QuateTorPrinterEditText.PrinterStepListener {

    public final GuideActivity activity;
    public final int delay;
    public PrintAnimCallback(GuideActivity activity, int delay) {
        this.activity = activity;
        this.delay = delay;

    }
    @Override
    public void onPrintFinish() {
        ViewAnimatorHelper helper = new ViewAnimatorHelper();
        // The helper is set up on the activity and given introLayout as its target before the
        // alpha animator is added and started.
        helper.init(activity);
        helper.target = activity.binding.introLayout;
        helper.addAlphaAnimator(0, 0.0F, 1.0F);
        helper.startAnimation(1500);
        activity.handler.postDelayed(new CaseDispatchRunnable(7, this), delay);
    }

    @Override
    public void onPrintUpdate() {

    }
}
