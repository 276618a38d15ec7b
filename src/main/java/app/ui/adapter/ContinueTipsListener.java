/*
 * Forwards a tapped suggestion tip to the ChatDialogueAdapter2 callback's onSuggestion, skipping
 * taps that ClickGuard reports as too fast on the same item view.
 */
package app.ui.adapter;

import android.util.Log;

import app.base.ViewHolder;
import app.click.ClickGuard;

public final class ContinueTipsListener implements ViewHolder.OnItemClickListener {
    public final ChatDialogueAdapter2 adapter;

    public ContinueTipsListener(ChatDialogueAdapter2 chatDialogueAdapter2) {
        this.adapter = chatDialogueAdapter2;
    }

    @Override
    public final void onItemClick(ViewHolder viewHolder, Object item, int position) {
        // Items must be Strings; any other item type throws ClassCastException here.
        String tip = (String) item;
        if (ClickGuard.isFastClick(viewHolder.itemView)) {
            Log.d("wdc", "continueTipsAdapter_快速点击");
        } else {
            ChatDialogueAdapter2.ChatDialogueListener chatDialogueListener = this.adapter.callback;
            if (chatDialogueListener != null) {
                chatDialogueListener.onSuggestion(tip);
            }
        }
    }
}
