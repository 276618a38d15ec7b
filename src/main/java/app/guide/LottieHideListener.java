package app.guide;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/**
 * When the Lottie animation ends, this hides animationView and starts typing the prompt: in
 * FeatureSelectFragment that leads to its fade-in chain, in GuideVideoFragment4 to the print chain
 * set up in setupViews.
 */
public final class LottieHideListener extends AnimatorListenerAdapter {

    public final FeatureSelectFragment fragment;
    public final GuideVideoFragment4 videoFragment;

    public LottieHideListener(FeatureSelectFragment fragment) {
        this.fragment = fragment;
        this.videoFragment = null;
    }

    public LottieHideListener(GuideVideoFragment4 fragment) {
        this.fragment = null;
        this.videoFragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (videoFragment != null) {
            ((LottieAnimationView) videoFragment.binding.animationView).cancelAnimation();
            ((LottieAnimationView) videoFragment.binding.animationView).setVisibility(View.GONE);
            ((QuateTorPrinterEditText) videoFragment.binding.inputField).startPrint();
            return;
        }
        ((LottieAnimationView) fragment.binding.animationView).cancelAnimation();
        ((LottieAnimationView) fragment.binding.animationView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) fragment.binding.inputField).startPrint();
    }
}
