/*
 * When the animator ends, this stops the fragment's Lottie animation, removes it from layout, and
 * only then starts the printer text, so printing follows the animation.
 */
package app.guide;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutEndListener extends AnimatorListenerAdapter {
    public final GuideGenderFragment owner;

    public FadeOutEndListener(GuideGenderFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.binding.animationView.cancelAnimation();
        this.owner.binding.animationView.setVisibility(View.GONE);
        this.owner.binding.printerText.startPrinting();
    }
}
