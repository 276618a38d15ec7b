/*
 * Printer step listener for a GuideChoiceFragment. On a step start, it shows rgChoice and fades it
 * in over 1500 ms. Only when that fade ends does it hand the second input field a new
 * GuideRevealCallback and start it printing, so the two printing phases never overlap.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RadioGroup;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.anim.AnimationListenerAdapter;

/** Fades the radio group in, then starts the next printing step once the fade has ended. */
public final class GuideTypingCallback implements QuateTorPrinterEditText.PrinterStepListener {
    public final GuideChoiceFragment owner;

    public GuideTypingCallback(GuideChoiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStepStart() {
        owner.binding.rgChoice.setVisibility(View.VISIBLE);
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1500);
        fadeIn.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The callback is set before startPrinting, so the second field's first step
                // already reaches GuideRevealCallback.
                owner.binding.inputField2.setOnPrintCallback(new GuideRevealCallback(owner));
                owner.binding.inputField2.startPrinting();
            }
        });
        owner.binding.rgChoice.startAnimation(fadeIn);
    }

    @Override
    public void onStepEnd() {
    }
}
