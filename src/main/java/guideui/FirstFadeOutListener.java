/*
 * Animator listener that sets firstText to GONE when its animation ends, so the line stops taking
 * layout space.
 */
package guideui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belmevel.quatetor.ui.guideabtest.GuideFirstActivity;

/** Hides the first line once it has faded out. */
public final class FirstFadeOutListener extends AnimatorListenerAdapter {
    public final GuideFirstActivity activity;

    public FirstFadeOutListener(GuideFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Done at the end, so the whole fade stays visible.
        activity.binding.firstText.setVisibility(View.GONE);
    }
}
