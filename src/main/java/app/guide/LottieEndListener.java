/*
 * When the animation it listens to ends, stops and hides the Lottie view and starts printing
 * firstView, which begins the chained paragraph printing registered in GuideFragment.initViews.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import android.animation.AnimatorListenerAdapter;

public final class LottieEndListener extends AnimatorListenerAdapter {
    public final GuideFragment fragment;
    
    public LottieEndListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The chain carries on to thirdView only if initViews has already set firstView's callback.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) fragment.binding.animationView).cancelAnimation();
        ((LottieAnimationView) fragment.binding.animationView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) fragment.binding.firstView).startPrinting();
    }
}
