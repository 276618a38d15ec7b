package app.guide;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import android.animation.AnimatorListenerAdapter;

/**
 * When the loading animation ends, it is hidden with GONE (8) and printing starts, so text appears
 * only after loading finishes.
 */
public final class AnimEndListener extends AnimatorListenerAdapter {
    public final QuateTorPrinterFragment fragment;

    public AnimEndListener(QuateTorPrinterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ((LottieAnimationView) this.fragment.binding.loadingAnimation).cancelAnimation();
        ((LottieAnimationView) this.fragment.binding.loadingAnimation).setVisibility(8);
        ((QuateTorPrinterEditText) this.fragment.binding.printerText).startPrinting();
    }
}
