package dispatch;

import com.belmevel.quatetor.manage.StoryboardModifyManager;
import com.belmevel.quatetor.pop.PopBackNotSaveReminder;
import com.belmevel.quatetor.ui.AmendFramesActivity;

/**
 * Leave confirmed on the frame-change screen's "back without saving" reminder (kind 16): the
 * frame's change task is dropped and the screen closes.
 */
public final class ActivityAction implements PopBackNotSaveReminder.LeaveListener {
    public final int kind;
    public final Object target;

    public ActivityAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfirm() {
        AmendFramesActivity activity = (AmendFramesActivity) target;
        StoryboardModifyManager.invalidateTask(activity.storyBoard.sort, activity.sessionId);
        activity.finish();
    }
}
