package app.guide;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

/* Hides the intro Lottie view when its animation ends and starts printing the first line. */
public final class AnimEndListener extends AnimatorListenerAdapter {

    public final VideoIntroFragment fragment;

    public AnimEndListener(VideoIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.fragment.binding.lottieView.c();
        this.fragment.binding.lottieView.setVisibility(8);
        this.fragment.binding.line1Input.startPrinting();
    }
}
