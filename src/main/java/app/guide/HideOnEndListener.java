/*
 * Animator listener bound to a GuideCheckFragment. When the animation ends, it stops and hides the
 * fragment's iconView and starts printing its inputField.
 */
package app.guide;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

/* Hides the guide's Lottie icon when its animation ends and starts printing the prompt. */
public final class HideOnEndListener extends AnimatorListenerAdapter {

    public final GuideCheckFragment fragment;

    public HideOnEndListener(GuideCheckFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The Lottie view is cancelled before it is hidden, and printing starts last, after the icon
     * is gone.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) this.fragment.binding.iconView).cancelAnimation();
        ((LottieAnimationView) this.fragment.binding.iconView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) this.fragment.binding.inputField).startPrinting();
    }
}
