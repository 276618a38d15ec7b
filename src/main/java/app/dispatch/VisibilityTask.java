package app.dispatch;

import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;

import app.audio.AudioInput;
import app.audio.AudioStream;

/**
 * Applies one boolean to a target chosen by kind. What the boolean means differs per kind.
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
            case 0: {
                DownloadTask task = (DownloadTask)this.target;
                boolean visible = this.visible;
                // The flag is stored on every run, but reopen(false) runs only when it is true and
                // state is 2.
                if ((task.activeResumeMode = visible) && task.state == 2) {
                    task.reopen(false);
                }
                return;
            }
            case 1: {
                ((AudioInput.Callback)this.target).getClass();
                return;
            }
            case 2: {
                AudioStream.Listener listener = (AudioStream.Listener)this.target;
                boolean silenced = this.visible;
                AudioInput input = ((AudioInput.StreamCallback)listener).this$0;
                // silenced is always stored, but notification happens only while the input state
                // is 2.
                input.silenced = silenced;
                if (input.state == 2) {
                    input.notifySilenced();
                }

                return;
            }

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
