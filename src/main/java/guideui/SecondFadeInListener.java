/*
 * Animator listener that makes secondText visible as soon as its animation starts.
 */
package guideui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belmevel.quatetor.ui.guideabtest.GuideFirstActivity;

/** Shows the second line as its fade-in starts. */
public final class SecondFadeInListener extends AnimatorListenerAdapter {
    public final GuideFirstActivity activity;

    public SecondFadeInListener(GuideFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Done at the start, not the end, so the whole animation plays on a visible view.
        activity.binding.secondText.setVisibility(View.VISIBLE);
    }
}
