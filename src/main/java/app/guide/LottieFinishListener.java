/*
 * When GuideVideoFragment3's Lottie animation ends, this cancels it and hides animationView with
 * GONE, so the view no longer takes layout space. It then starts typing firstView, which begins
 * that fragment's chained print sequence.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public final class LottieFinishListener extends AnimatorListenerAdapter {

    /**
     * binding is read only at animation end, so the fragment's view must still exist by then.
     */
    public final GuideVideoFragment3 fragment;

    public LottieFinishListener(GuideVideoFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ((LottieAnimationView) fragment.binding.animationView).cancelAnimation();
        ((LottieAnimationView) fragment.binding.animationView).setVisibility(View.GONE);
        ((QuateTorPrinterEditText) fragment.binding.firstView).startPrint();
    }
}
