package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import android.animation.AnimatorListenerAdapter;

/**
 * Runs when the Lottie fade ends. It hides the Lottie view and starts the first printed line,
 * which begins the print chain set up in setupViews.
 */
public final class LottieHideListener extends AnimatorListenerAdapter {
    public final GuideVideoFragment4 fragment;

    public LottieHideListener(GuideVideoFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animatorSet) {
        ((LottieAnimationView) fragment.binding.animationView).cancelAnimation();
        ((LottieAnimationView) fragment.binding.animationView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) fragment.binding.inputField).startPrint();
    }
}
