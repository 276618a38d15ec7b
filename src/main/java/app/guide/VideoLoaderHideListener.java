/*
 * Ends the video page's loading phase when the loader animation ends: stops and hides
 * GuideVideoFragment2's Lottie loader, stored as actionTwo, then starts printing headerView. That
 * begins the headerView, priceText, galleryView chain set up in the fragment's initViews.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

public final class VideoLoaderHideListener extends AnimatorListenerAdapter {

    public final GuideVideoFragment2 fragment;

    public VideoLoaderHideListener(GuideVideoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((com.airbnb.lottie.LottieAnimationView) fragment.binding.actionTwo).cancelAnimation();
        fragment.binding.actionTwo.setVisibility(View.GONE);
        ((com.belmevel.baselib.widgets.QuateTorPrinterEditText) fragment.binding.headerView).startPrint();
    }
}
