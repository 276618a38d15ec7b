/*
 * Ends the check page's loading phase when the loader animation ends: stops and hides the
 * fragment's Lottie view, then starts printing printerText. Printing the text triggers the content
 * fade-in that GuideCheckFragment2.initViews attaches as the print-finish callback.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

public final class CheckLoaderHideListener extends AnimatorListenerAdapter {

    public final GuideCheckFragment2 fragment;

    public CheckLoaderHideListener(GuideCheckFragment2 fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.animationView.cancelAnimation();
        fragment.binding.animationView.setVisibility(View.GONE);
        fragment.binding.printerText.startPrint();
    }
}
