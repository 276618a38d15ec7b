/*
 * Asks for the next page of dance history when the grid scrolls near its end, as long as the
 * fragment still expects more pages. Loading is skipped in edit mode and while a request is
 * already in flight.
 */
package com.belmevel.libpicdance.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;

/**
 * 加载更多滑动监听器
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final ZaltaRelHistoryFragment fragment;
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(ZaltaRelHistoryFragment fragment, GridLayoutManager manager) {
        this.fragment = fragment;
        this.layoutManager = manager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // HistoryResponseObserver sets isPending according to whether the last page was full.
        if (fragment.isPending) {
            int childCount = layoutManager.getItemCount();

            // With 50 items and the last visible item at position 45, the gap is 50 - 45 = 5 and a
            // load starts. At position 40 the gap is 10 and nothing happens.
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            // More is loaded when childCount minus lastVisibleItemPosition is 5 or less.
            if (childCount - lastVisibleItemPosition <= 5) {
                //如果正在编辑状态返回不请求接口
                if (this.fragment.historyAdapter.editMode) {
                    return;
                }
                //如果已经请求接口了,返回不请求接口
                if (this.fragment.isFlagSet) {
                    return;
                }
                // Set before the request so that later scroll events during the call are ignored.
                // HistoryResponseObserver clears it when the response arrives.
                this.fragment.isFlagSet = true;
                int callRefresh = 0;
                String taskId = "";
                List<ZaltaRelHistoryEntity> entities = this.fragment.historyAdapter.items;
                if (entities.size() > 0) {
                    ZaltaRelHistoryEntity entity = app.util.ListUtils.getFromEnd(entities, 1);
                    taskId = entity.taskId;
                }
                // Passes 0, not the 1 used for full reloads, together with the taskId of the
                // entity from ListUtils.getFromEnd. An empty list sends an empty taskId.
                this.fragment.historyViewModel.loadDanceHistory(callRefresh, taskId);
            }
        }
    }
}
