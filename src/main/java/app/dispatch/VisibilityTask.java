package app.dispatch;

import android.view.View;
import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;


/**
 * Shows the finished state of the test video schedule screen; the boolean picks the done view.
 */
public final class VisibilityTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean visible;

    public VisibilityTask(int kind, Object target, boolean visible) {
        this.kind = kind;
        this.target = target;
        this.visible = visible;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) this.target;
                boolean finished = this.visible;
                // The making ended (failed): the status text is shown and the loading group, progress and
                // generating overlay are hidden. finished (the failure has a prompt) picks the hint text
                // over the generating hint.
                activity.loadingGroup.setVisibility(View.GONE);
                activity.binding.progressContainer.setVisibility(View.GONE);
                activity.binding.generatingOverlay.setVisibility(View.GONE);
                activity.binding.pendingText.setVisibility(View.VISIBLE);
                if (finished) {
                    activity.binding.generatingHint.setVisibility(View.GONE);
                    activity.binding.hintText.setVisibility(View.VISIBLE);
                } else {
                    activity.binding.generatingHint.setVisibility(View.VISIBLE);
                    activity.binding.hintText.setVisibility(View.GONE);
                }

                return;
            }
        }
    }
}
