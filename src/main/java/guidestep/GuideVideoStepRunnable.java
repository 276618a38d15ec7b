/*
 * Posted runnable that shows a step of the video-interest guide. It makes the back button visible,
 * titles the screen with step + 1 (step 0 shows 1) and shows the guideSteps entry at step.
 */
package guidestep;

import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.guideabtest.GuideVideoInterestedActivity;

/** Shows step of GuideVideoInterestedActivity with the back button and the one-based title. */
public final class GuideVideoStepRunnable implements Runnable {
    public final GuideVideoInterestedActivity activity;
    public final int step;

    public GuideVideoStepRunnable(GuideVideoInterestedActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        activity.binding.backButton.setVisibility(View.VISIBLE);
        activity.binding.titleText.setText(activity.getString(R.string.title_guide_video_get_interested, String.valueOf(step + 1)));
        // step must be below guideSteps.size(), or get throws.
        activity.showStep(activity.guideSteps.get(step));
    }
}
