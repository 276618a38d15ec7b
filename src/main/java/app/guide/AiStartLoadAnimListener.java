/*
 * Hides and stops the activity's Lottie loader when its animation ends, then may start typing five
 * printer text fields in sequence. The fields are printerText1 to printerText4 and then the
 * subtitle. The chain starts only if the shared TypingController is not already typing. It starts
 * by giving the controller and the whole field array to a TypingStepHandler at index 0.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.belmevel.quatetor.ui.guide.GuideAiStartLoadActivity;
import com.belmevel.quatetor.utils.TypingController;
import com.belmevel.quatetor.utils.TypingStepHandler;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import android.animation.AnimatorListenerAdapter;
import app.ui.binding.GuideAiStartLoadBinding;

public final class AiStartLoadAnimListener extends AnimatorListenerAdapter {

    public final GuideAiStartLoadActivity activity;
    public final TypingController typingController;
    public AiStartLoadAnimListener(GuideAiStartLoadActivity activity, TypingController controller) {

        this.activity = activity;
        this.typingController = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.binding.animationView.cancelAnimation();
        activity.binding.animationView.setVisibility(View.GONE);
        GuideAiStartLoadBinding binding = activity.binding;
        QuateTorPrinterEditText[] editTexts = {binding.printerText1, binding.printerText2, binding.printerText3, binding.printerText4, binding.printerTextSubtitle};
        // Skips starting when the controller's typing flag is set, so a repeated animation end
        // does not start another chain from this listener.
        if (!typingController.typing) {
            editTexts[0].setOnPrintCallback(new TypingStepHandler(typingController, 0, editTexts));
            editTexts[0].startPrint();
        }
    }
}
