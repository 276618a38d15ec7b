/*
 * Animator listener that makes firstText visible as soon as its animation starts.
 */
package guideui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belmevel.quatetor.ui.guideabtest.GuideFirstActivity;

/** Shows the first line as its fade-in starts. */
public final class FirstFadeInListener extends AnimatorListenerAdapter {
    public final GuideFirstActivity activity;

    public FirstFadeInListener(GuideFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Done at the start, not the end, so the whole animation plays on a visible view.
        activity.binding.firstText.setVisibility(View.VISIBLE);
    }
}
