/*
 * Fades an image view and a text view in together, from alpha 0 to 1, when run, so it can be
 * posted to a handler or run directly. Both views are switched to visible in the set's start
 * callback, so they only appear once the fade actually begins.
 */
package app.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;

public final class FadeInRunnable implements Runnable {

    public final View image;

    public final View text;

    public FadeInRunnable(ImageView img, TextView tv) {

        image = img;
        text = tv;
    }

    @Override
    public void run() {
        ObjectAnimator imageAnim = ObjectAnimator.ofFloat(image, "alpha", 0f, 1f);

        ObjectAnimator textAnim = ObjectAnimator.ofFloat(text, "alpha", 0f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(imageAnim, textAnim);
        // Duration set on the AnimatorSet applies to both child animators, so the image and text
        // fades each take 400 ms and finish together.
        set.setDuration(400);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);
                image.setVisibility(View.VISIBLE);
                text.setVisibility(View.VISIBLE);
            }
        });

        set.start();
    }
}
