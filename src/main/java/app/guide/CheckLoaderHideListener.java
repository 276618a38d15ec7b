package app.guide;

import android.animation.Animator;
import android.view.View;

import app.callback.AnimatorEndAdapter;

/**
 * At the end of the loader animation, hides the Lottie view and starts typing the prompt, which
 * leads into the content fade.
 */
public final class CheckLoaderHideListener extends AnimatorEndAdapter {

    public final GuideCheckFragment2 fragment;

    public CheckLoaderHideListener(GuideCheckFragment2 fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.binding.animationView.c();
        fragment.binding.animationView.setVisibility(View.GONE);
        fragment.binding.printerText.startPrint();
    }
}
