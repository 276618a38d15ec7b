/*
 * Steps GuideActivity through its intro layouts as each animation ends. Each end increments
 * currentIndex, then starts the next intro animation. Once the index equals the number of layouts,
 * it instead posts handleFinalAnimation after 200 ms.
 */
package app.guide;

import android.animation.Animator;

import com.belmevel.quatetor.ui.guide.GuideActivity;

import android.animation.AnimatorListenerAdapter;

public final class GuideStepAnimListener extends AnimatorListenerAdapter {

    public final GuideActivity activity;

    public GuideStepAnimListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.currentIndex++;
        // Example: with 3 layouts, the ends that raise the index to 1 and 2 start more intro
        // animations, and the end that raises it to 3 schedules the final one.
        if (activity.currentIndex == activity.layouts.size()) {
            activity.handler.postDelayed(activity::handleFinalAnimation, 200);
        } else {
            GuideActivity.startIntroAnimation(activity);
        }
    }
}
