package app.guide;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

/**
 * When the Lottie animation ends, this hides animationView and starts typing the prompt, which
 * leads to the fade-in chain in FeatureSelectFragment.
 */
public final class LottieHideListener extends AnimatorListenerAdapter {

    public final FeatureSelectFragment fragment;

    public LottieHideListener(FeatureSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) fragment.binding.animationView).c();
        ((LottieAnimationView) fragment.binding.animationView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) fragment.binding.inputField).startPrint();
    }
}
