/*
 * Requests the next page during scrolling once the grid nears its end. It uses the fragment's
 * shared hasMore and loading fields to avoid repeat requests.
 */
package com.privatro.libaipicsing.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;

import java.util.List;

import app.util.ListUtils;
/**
 * Detects when the list is near the bottom and loads the next page.
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final CalnoVikHistoryFragment fragment;
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(CalnoVikHistoryFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Triggers when five or fewer positions remain after the last visible one; 50 items with
        // position 45 visible gives 5. Edit mode blocks paging.
        if (fragment.hasMore && layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 5
                && !fragment.adapter.editMode && !fragment.loading) {
            // Set before the request so that later scroll events are skipped until
            // HistoryListObserver clears it.
            fragment.loading = true;

            String earliestId = "";
            List<CalnoVikHistoryItemEntity> items = fragment.adapter.items;
            if (items.size() > 0) {
                // The id comes from ListUtils.get(items, 1). It stays empty when the list is
                // empty.
                earliestId = ListUtils.get(items, 1).taskId;
            }
            fragment.viewModel.loadSingHistory(0, earliestId);
        }
    }
}
