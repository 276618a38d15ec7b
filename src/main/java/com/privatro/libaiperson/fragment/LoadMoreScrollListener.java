/*
 * Requests the next history page when the grid is scrolled near its end.
 */
package com.privatro.libaiperson.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;

import java.util.List;

import app.util.ListUtils;
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final DallaVoHistoryFragment fragment;
    public final GridLayoutManager layoutManager;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Fires when at most 5 items remain past the last visible one: with 50 items and position
        // 45 visible, 50 - 45 = 5 and a page loads; at 44 it waits. Skipped in edit mode, while a
        // request is pending, or once hasMore is false.
        if (this.fragment.hasMore && this.layoutManager.getItemCount() - this.layoutManager.findLastVisibleItemPosition() <= 5 && !this.fragment.adapter.editMode && !this.fragment.loading) {
            // Set before the request so later scroll events send no duplicates;
            // HistoryResponseObserver clears it.
            this.fragment.loading = true;
            List<DallaVoHistoryItemEntity> items = this.fragment.adapter.items;
            int taskId = items.size();
            // 以最后一条记录的 taskId 作为分页起点
            String accepterTaskId = taskId > 0 ? ListUtils.getFromEnd(items, 1).taskId : "";
            this.fragment.viewModel.loadHumanHistory(0, accepterTaskId);
        }

    }

    public LoadMoreScrollListener(DallaVoHistoryFragment fragment, GridLayoutManager layoutManager) {
        super();
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }
}
