/*
 * Animator listener that makes choiceLayout visible as soon as its animation starts.
 */
package guideui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belmevel.quatetor.ui.guideabtest.GuideFirstActivity;

/** Shows the choices as their fade-in starts. */
public final class ThirdFadeInListener extends AnimatorListenerAdapter {
    public final GuideFirstActivity activity;

    public ThirdFadeInListener(GuideFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Done at the start, not the end, so the whole animation plays on a visible view.
        activity.binding.choiceLayout.setVisibility(View.VISIBLE);
    }
}
