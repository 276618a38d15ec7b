/*
 * Reacts to the typewriter-style edit text finishing its printout. Once all text is shown, the
 * activity's scroll body jumps to the bottom, the caret moves past the last character, and the
 * editor is disabled so the finished answer can no longer be changed. Progress ticks are ignored.
 */
package app.ppt.callbacks;

import androidx.core.widget.NestedScrollView;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

/**
 * 打字机效果的监听
 */
public final class AiPowerPointEditListener implements QuateTorPrinterEditText.PrinterStepListener {
    public final AiPowerPointAnswerActivity activity;

    public AiPowerPointEditListener(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrintProgress() {
    }

    @Override
    public final void onPrintFinished() {
        ((NestedScrollView) activity.binding.bodyView).fullScroll(NestedScrollView.FOCUS_DOWN);//滚动到底
        ((QuateTorPrinterEditText) activity.binding.mainWidget).setSelection(((QuateTorPrinterEditText) activity.binding.mainWidget).getText().toString().length());//光标移到末尾
        ((QuateTorPrinterEditText) activity.binding.mainWidget).setEnabled(false);

    }
}
