package app.dispatch;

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
                // The result panel is shown and the loading, progress and error panels are hidden.
                // finished picks doneView over actionView.
                activity.loadingGroup.setVisibility(8);
                activity.binding.progressPanel.setVisibility(8);
                activity.binding.errorPanel.setVisibility(8);
                activity.binding.resultPanel.setVisibility(0);
                if (finished) {
                    activity.binding.actionView.setVisibility(8);
                    activity.binding.doneView.setVisibility(0);
                } else {
                    activity.binding.actionView.setVisibility(0);
                    activity.binding.doneView.setVisibility(8);
                }

                return;
            }
        }
    }
}
