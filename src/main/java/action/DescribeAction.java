package action;

import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.quatetor.manage.StoryboardModifyManager;
import com.belmevel.quatetor.pop.PopCreateDynamicDescribe;
import com.belmevel.quatetor.ui.AiChangeBoardListActivity;

/**
 * Confirm of a description popup on the older storyboard list (action 3: the dynamic-video popup):
 * the board's picture becomes a dynamic video made from the confirmed description.
 */
public final class DescribeAction implements PopCreateDynamicDescribe.DescribeListener {
    public final AiChangeBoardListActivity activity;
    public final int action;
    public final AiStoryBoardEntity board;

    public DescribeAction(AiChangeBoardListActivity activity, int action, AiStoryBoardEntity board) {
        this.activity = activity;
        this.action = action;
        this.board = board;
    }

    @Override
    public void onConfirm(String content) {
        if (action == 3) {
            StoryboardModifyManager.modifyStoryboard(activity.videoTaskId, board.sort, 1, 2, board.imgUrl, content, activity);
        }
    }
}
