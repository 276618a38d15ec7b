package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.ui.adapter.StoryBoardAdapter;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2$BornReminderListener;
import com.belmevel.baselib.entities.AiStoryBoardEntity;

import razerdp.basepopup.BasePopupWindow;

/**
 * Reminder popup that jumps to a given board and sort entry when confirmed.
 */
public class PopBoardBornReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView titleView;
    public TextView confirmView;
    public ImageView closeView;
    public BoardBornListener listener;
    public String boardId;
    public int sortOrder;

    public interface BoardBornListener {
        void onPointerClick();

        void onNoMore();

        void onDone();
    }

    public View onCreateContentView() {
        return createPopupById(2131559012);
    }

    public PopBoardBornReminder(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onViewCreated(View contentView) {
        titleView = (TextView) contentView.findViewById(2131364485);
        confirmView = (TextView) contentView.findViewById(2131364224);
        closeView = (ImageView) contentView.findViewById(2131362908);

        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // dismiss() runs first for both views, so close only leads to dismiss().
        dismiss();
        if (v == confirmView) {
            BoardBornListener listener = this.listener;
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
    }


}
