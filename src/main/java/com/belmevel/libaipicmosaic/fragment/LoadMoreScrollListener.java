/*
 * Requests the next page of history as the two-column grid nears its end, using the fragment's
 * hasMore and loading flags to decide when a request may go out.
 */
package com.belmevel.libaipicmosaic.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;

import java.util.List;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final GridLayoutManager layoutManager;
    public final PelviNorHistoryFragment fragment;

    public LoadMoreScrollListener(PelviNorHistoryFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Fires when the item count minus the last visible position is at most 5, and only while
        // the last response said more pages exist.
        if (fragment.hasMore && layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 5) {
            PelviNorHistoryFragment pelviNorHistoryFragment = fragment;
            // No paging happens in select mode or while a request is in flight. The flag is set
            // before the request and is cleared by HistoryListObserver, which stops repeated
            // scroll events from sending duplicates.
            if (!pelviNorHistoryFragment.adapter.selectMode && !pelviNorHistoryFragment.loading) {
                pelviNorHistoryFragment.loading = true;
                List<PelviNorHistoryEntity> entities = pelviNorHistoryFragment.adapter.items;
                // The cursor is the id of the last loaded record, or 0 when the list is empty, and
                // 0 as the second argument marks an appended page rather than a refresh.
                pelviNorHistoryFragment.viewModel.loadPartRedraw(
                        entities.size() > 0 ? entities.get(entities.size() - 1).id : 0, 0);
            }
        }
    }
}
