/*
 * Fades an image view and a label view from transparent to opaque together when run. The views
 * become VISIBLE in the set's start callback, so they appear at alpha 0 and are not shown fully
 * opaque before the fade begins.
 */
package app.guide;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;

public final class FadeInPairTask implements Runnable {
    public final View image;
    public final View label;

    public FadeInPairTask(ImageView image, TextView label) {
        this.image = image;
        this.label = label;
    }

    @Override
    public final void run() {
        android.animation.ObjectAnimator a1 = android.animation.ObjectAnimator.ofFloat(image, "alpha", 0f, 1f);
        android.animation.ObjectAnimator a2 = android.animation.ObjectAnimator.ofFloat(label, "alpha", 0f, 1f);
        android.animation.AnimatorSet set = new android.animation.AnimatorSet();
        set.playTogether(a1, a2);
        // Duration set on the AnimatorSet replaces each child animator's own duration, so both
        // fades last 400 ms and end together.
        set.setDuration(400);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
                image.setVisibility(View.VISIBLE);
                label.setVisibility(View.VISIBLE);
            }
        });
        set.start();
    }
}
