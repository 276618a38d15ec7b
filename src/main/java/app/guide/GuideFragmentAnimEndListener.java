/*
 * End listener for the fade that DelayedTaskRunnable case 0 runs on a GuideFragment2. When it
 * fires, the third binding view is stopped and removed from the layout as the Lottie intro, and
 * the second view, the printer text, starts typing.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import android.animation.AnimatorListenerAdapter;

/** Stops and hides the Lottie view, then starts printing the text. */
public final class GuideFragmentAnimEndListener extends AnimatorListenerAdapter {
    public final GuideFragment2 fragment;

    public GuideFragmentAnimEndListener(GuideFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) fragment.binding.viewThree).cancelAnimation();
        ((LottieAnimationView) fragment.binding.viewThree).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) fragment.binding.viewTwo).startPrinting();
    }
}
