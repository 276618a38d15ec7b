/*
 * Compares the checked id with the video button's id to pick the next guide activity, then
 * finishes the first screen so that back does not return to it.
 */
package guideui;

import android.content.Intent;
import android.widget.RadioGroup;

import com.belmevel.quatetor.ui.guideabtest.GuideFirstActivity;
import com.belmevel.quatetor.ui.guideabtest.GuideSolveProblemActivity;
import com.belmevel.quatetor.ui.guideabtest.GuideVideoInterestedActivity;

/** The first choice: the video option opens the video guide, the other the solve-problem guide. */
public final class ChoiceCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final GuideFirstActivity activity;

    public ChoiceCheckListener(GuideFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the video button's leads to the solve-problem guide, not only
        // the second option.
        boolean video = checkedId == activity.binding.videoButton.getId();
        activity.startActivity(new Intent(activity, video ? GuideVideoInterestedActivity.class : GuideSolveProblemActivity.class));
        activity.finish();
    }
}
