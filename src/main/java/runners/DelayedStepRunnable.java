/*
 * Runs on the guide screen after a delay and redraws it for the activity's current step. The step
 * it was built with only decides the back icon, while the animation, the label and the shown step
 * all follow currentIndex.
 */
package runners;

import android.view.View;

import com.belmevel.quatetor.ui.guide.SecondMusicGuideActivity;

/**
 * Posted by SecondMusicGuideActivity.showStep (kind 5): shows the current step after the delay.
 * As on back, only step 3 shows the animation.
 */
public final class DelayedStepRunnable implements Runnable {
    public final int step;
    public final Object target;
    public final int kind;

    public DelayedStepRunnable(int step, Object target, int kind) {
        this.step = step;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        SecondMusicGuideActivity a = (SecondMusicGuideActivity) target;
        if (step > 0) {
            a.binding.iconView.setVisibility(View.VISIBLE);
        }
        // Set to GONE rather than left alone, so moving away from step 3 hides the animation
        // again.
        a.binding.animationView.setVisibility(a.currentIndex == 3 ? View.VISIBLE : View.GONE);
        a.binding.labelText.setText(a.getString(2131951820, String.valueOf(a.currentIndex + 1), String.valueOf(a.guideSteps.size())));
        a.showGuideStep(a.guideSteps.get(a.currentIndex));
    }
}
