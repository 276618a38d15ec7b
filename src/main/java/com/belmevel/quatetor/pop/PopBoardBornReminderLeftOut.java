package com.belmevel.quatetor.pop;

/** Lines moved out of PopBoardBornReminder: its confirm handling for an older host listener
 * (AiChangeBoardListActivityV2$BornReminderListener) that no longer exists; the host now gets
 * BoardBornListener calls. Nothing calls this; it stays out of the build. */
final class PopBoardBornReminderLeftOut {
/*
import app.base.BaseRecyclerAdapter;
import app.ui.adapter.StoryBoardAdapter;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2$BornReminderListener;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
            if (listener != null) {
                String boardId = this.boardId;
                int sortOrder = this.sortOrder;
                AiChangeBoardListActivityV2$BornReminderListener bornListener = (AiChangeBoardListActivityV2$BornReminderListener) listener;
                if (bornListener.this$0.currentBoardId.equals(boardId)) {
                    // Same board: select the entry with this sort value in place
                    BasePopupWindow popup = bornListener.val$popupHolder.popup;
                    if (popup != null) {
                        popup.dismiss();
                    }
                    BaseRecyclerAdapter adapter = bornListener.this$0.boardAdapter;
                    int i = 0;
                    int position = 0;
                    // Finds the first position whose sort equals sortOrder, or -1 when none does.
                    // Example: sorts [3,5,7] with sortOrder 5 gives 1.
                    while (true) {
                        if (position >= adapter.data.size()) {
                            position = -1;
                            break;
                        }
                        if (sortOrder == ((AiStoryBoardEntity) adapter.data.get(position)).sort) {
                            break;
                        }
                        position++;
                    }
                    // Both adapter variables read the same boardAdapter field of the activity.
                    StoryBoardAdapter boardAdapter = bornListener.this$0.boardAdapter;
                    boardAdapter.selectedIndex = position;
                    boardAdapter.refreshSelection();
                    AiChangeBoardListActivityV2 activity = bornListener.this$0;
                    BaseRecyclerAdapter activityAdapter = activity.boardAdapter;
                    AiStoryBoardEntity entity = null;
                    // When nothing matches, this loop leaves entity holding the last item rather
                    // than null. Only an empty list leaves it null.
                    for (; i < activityAdapter.data.size(); i++) {
                        entity = (AiStoryBoardEntity) activityAdapter.data.get(i);
                        if (sortOrder == entity.sort) {
                            break;
                        }
                    }
                    activity.selectedBoard = entity;
                    AiChangeBoardListActivityV2 boardActivity = bornListener.this$0;
                    boardActivity.showBoard(boardActivity.selectedBoard);
                    bornListener.this$0.boardListView.moveToPosition(position);
                    return;
                }
                // Another board: reopen the list for it
                bornListener.this$0.finish();
                // The current list activity is finished first, then a new one is started for the
                // other board id.
                AiChangeBoardListActivityV2.start(bornListener.this$0, boardId);
            }
        }
*/
}
