/*
 * Drives paging for the history grid. On each scroll, if the server has more rows and the end of
 * the list is near, it asks the view model for the next page. It uses the id of a trailing entry
 * as the cursor. The fragment's loading flag blocks repeat requests until HistoryListObserver
 * clears it.
 */
package com.belmevel.libaibless.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lorbevik.adapter.HistoryAdapter;
import app.util.ListUtils;
import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;

import java.util.List;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final GridLayoutManager layoutManager;
    public final LorbeVikHistoryFragment fragment;

    public LoadMoreScrollListener(LorbeVikHistoryFragment historyFragment, GridLayoutManager layoutManager) {
        this.fragment = historyFragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.hasMore) {
            // This is the adapter's total item count, not the number of visible items.
            final int visibleItemCount = layoutManager.getItemCount();
            final int lastItem = layoutManager.findLastVisibleItemPosition();
            // Loading starts when five or fewer positions remain past the last visible one. For
            // example, with 50 items and last visible position 45, 50 - 45 = 5 triggers a load.
            if (visibleItemCount - lastItem <= 5) {
                LorbeVikHistoryFragment historyFragment = this.fragment;
                HistoryAdapter adapter = historyFragment.adapter;
                // No page is requested while rows are being selected in edit mode.
                if (!adapter.editMode && !historyFragment.loading) {
                    historyFragment.loading = true;
                    int flag;
                    List<LorbeVikHistoryItemEntity> data = adapter.items;
                    if (data.size() > 0) {
                        // The cursor is the id of an entry taken from the end of the list. An
                        // empty list falls back to DEFAULT_FLAG.
                        LorbeVikHistoryItemEntity lastEntity = ListUtils.getFromEnd(data, 1);
                        flag = lastEntity.id;
                    } else {
                        flag = LorbeVikHistoryFragment.DEFAULT_FLAG;
                    }
                    // The second argument is 0 here, while first-page loads pass 1.
                    historyFragment.historyViewModel.loadGreetList(flag, 0);
                }
            }
        }
    }
}
