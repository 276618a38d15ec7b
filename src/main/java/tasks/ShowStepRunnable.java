package tasks;

import android.view.View;

import com.belmevel.quatetor.ui.guide.SecondDrawGuideActivity;

/**
 * Posted by SecondDrawGuideActivity.showStep (kind 4): shows the current step after the delay,
 * with the back icon and the animation visible past step 0.
 */
public final class ShowStepRunnable implements Runnable {
    public final int step;
    public final Object target;
    public final int kind;

    public ShowStepRunnable(int step, Object target, int kind) {
        this.step = step;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        SecondDrawGuideActivity a = (SecondDrawGuideActivity) target;
        if (step > 0) {
            a.binding.imageView.setVisibility(View.VISIBLE);
            a.binding.animationView.setVisibility(View.VISIBLE);
        }
        a.binding.labelText.setText(a.getString(2131951820, String.valueOf(a.currentIndex + 1), String.valueOf(a.guideSteps.size())));
        a.showGuideStep(a.guideSteps.get(a.currentIndex));
    }
}
