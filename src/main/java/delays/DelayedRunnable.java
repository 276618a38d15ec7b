package delays;

import android.view.View;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardHistoryActivity;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.guide.SecondImgToVideoGuideActivity;

/**
 * UI steps picked by kind, with a number (value) and a target: 4 and 5 show that a storyboard frame
 * is being redrawn on the history and frame-list screens; 6 shows step value (kept inside the list)
 * of the image-to-video guide with its label, and the back icon and animation after the first step.
 */
public final class DelayedRunnable implements Runnable {
    public final int value;
    public final Object target;
    public final int kind;

    public DelayedRunnable(int value, Object target, int kind) {
        this.value = value;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((AiChangeBoardHistoryActivity) target).binding.loadWidget.setVisibility(View.VISIBLE);
                break;
            case 5:
                ((AiChangeBoardListActivityV2) target).showGeneratingStatus();
                break;
            case 6: {
                SecondImgToVideoGuideActivity activity = (SecondImgToVideoGuideActivity) target;
                int step = Math.min(value, activity.guideSteps.size() - 1);
                activity.showGuideStep(activity.guideSteps.get(step));
                activity.binding.labelText.setText(activity.getString(2131951820, String.valueOf(step + 1), String.valueOf(activity.guideSteps.size())));
                if (step > 0) {
                    activity.binding.iconView.setVisibility(View.VISIBLE);
                    activity.binding.animationView.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
