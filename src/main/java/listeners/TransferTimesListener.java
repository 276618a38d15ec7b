package listeners;

import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.pop.PopTransferTimesTip;
import com.belmevel.quatetor.manage.StoryboardPictureManageV2;
import com.belmevel.quatetor.pop.StoryboardEditDialog;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;

/**
 * Confirm listener of the VIP-transfer popup (owner and payload read back by the popup) and of the
 * storyboard description dialog (owner: the board activity, payload: the frame).
 */
public final class TransferTimesListener implements PopTransferTimesTip.ReplaceListener, StoryboardEditDialog.EditListener {
    public final Object owner;
    public final Object payload;

    public TransferTimesListener(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    /** Remakes the frame's picture from the confirmed description ("" remakes it afresh). */
    public void onConfirm(String description) {
        AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) owner;
        AiStoryBoardEntity frame = (AiStoryBoardEntity) payload;
        if (activity.checkPendingBornTask()) {
            return;
        }
        activity.showLoading();
        StoryboardPictureManageV2.regenerateImage(activity.taskId, "", frame.sort, description, activity);
    }
}
