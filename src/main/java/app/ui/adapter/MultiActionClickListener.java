/*
 * Handles clicks for two cases, and the constructor fixes `kind`. The five-argument adapter
 * constructor sets kind 1, which forwards the click to the adapter's item click listener. The chat
 * constructor sets kind 0, which opens feedback options for one answer. The fields are shared
 * between the kinds: `holder` holds a ChatDialogueEntity in kind 0 and a ViewHolder in kind 1,
 * while `extra` holds the dislike icon in kind 0 and any object in kind 1.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.utils.DialogHelper;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

public final class MultiActionClickListener implements View.OnClickListener
{
    public final int kind;
    public final int index;
    public final BaseRecyclerAdapter adapter;
    public final Object holder;
    public final View view;
    public final Object extra;

    public MultiActionClickListener(int index, View view, BaseRecyclerAdapter adapter, ViewHolder holder, Object extra) {
        this.kind = 1;
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
        this.extra = extra;
        this.index = index;
    }

    /**
     * The argument names do not match the fields. `holder` is stored as the adapter, `view2` (the
     * entity) as `holder`, and `extra` is the second icon.
     */
    public MultiActionClickListener(int index, ImageView view, ImageView extra, ChatDialogueAdapter2 holder, ChatDialogueEntity view2) {
        this.kind = 0;
        this.adapter = holder;
        this.index = index;
        this.holder = view2;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void onClick(View itemView)
    {
        int currentPosition = this.index;
        switch (this.kind) {
            case 0:
                ChatDialogueAdapter2 viewHolder = (ChatDialogueAdapter2) this.adapter;
                ChatDialogueEntity itemData = (ChatDialogueEntity) this.holder;
                ImageView likeImg = (ImageView) this.view;
                ImageView unLikeImg = (ImageView) this.extra;
                // When the adapter's `pendingLast` equals this row's index the click is ignored,
                // so a second feedback dialog does not open for that row.
                if (viewHolder.pendingLast != currentPosition) {
                    // The callback gets the row index, both icons, the adapter and the entity.
                    DialogHelper.showFeedbackOptions(1, new FeedbackSubmitCallback(currentPosition, likeImg, unLikeImg, viewHolder, itemData));
                    return;
                }
                return;
            default:
                BaseRecyclerAdapter itemClickListener = this.adapter;
                ViewHolder holder = (ViewHolder) this.holder;
                View view = this.view;
                Object extraObj = this.extra;
                // The listener is read when the click happens, so one set after binding still
                // receives it; if it is null, nothing happens.
                ViewHolder.ItemClickListener listener = itemClickListener.getItemClickListener();
                if (listener != null) {
                    listener.onItemClick(holder, view, extraObj, currentPosition);
                    return;
                }
                return;
        }
    }
}
