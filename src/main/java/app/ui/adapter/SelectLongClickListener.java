/*
 * On long press, makes the pressed row the selected one in ChatHistoryAdapter and refreshes the
 * list so the selection shows.
 */
package app.ui.adapter;

import android.view.View;

public final class SelectLongClickListener implements View.OnLongClickListener {

    public final ChatHistoryAdapter adapter;
    public final int position;

    public SelectLongClickListener(ChatHistoryAdapter chatHistoryAdapter, int n) {
        this.adapter = chatHistoryAdapter;
        this.position = n;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChatHistoryAdapter chatHistoryAdapter = this.adapter;
        chatHistoryAdapter.selectedPosition = this.position;
        chatHistoryAdapter.notifyDataChanged();
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
