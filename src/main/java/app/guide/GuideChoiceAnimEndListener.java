/*
 * Animator listener that lets a GuideChoiceFragment move from its Lottie intro to typed text once
 * the animation ends. It keeps only the owning fragment and reads that fragment's binding at the
 * moment of the callback.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import android.animation.AnimatorListenerAdapter;

/** Stops and hides the Lottie view, then starts printing the text. */
public final class GuideChoiceAnimEndListener extends AnimatorListenerAdapter {
    public final GuideChoiceFragment owner;

    public GuideChoiceAnimEndListener(GuideChoiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.binding.animationView.cancelAnimation();
        owner.binding.animationView.setVisibility(View.GONE);
        owner.binding.inputField.startPrinting();
    }
}
