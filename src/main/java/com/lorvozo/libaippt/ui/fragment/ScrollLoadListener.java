/*
 * Drives paging for the history grid. On each scroll it counts the items below the last visible
 * one and, when more pages exist and nothing blocks it, requests the next page using a lastTime
 * cursor taken from the end of the list.
 */
package com.lorvozo.libaippt.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ListUtils;
import app.ppt.PptHistoryAdapter;

import com.lorvozo.libaippt.entities.AiPPTTaskEntity;

public final class ScrollLoadListener extends RecyclerView.OnScrollListener {
    public final AiPPTHistoryFragment fragment;
    public final GridLayoutManager layoutManager;

    public ScrollLoadListener(AiPPTHistoryFragment aiPPTHistoryFragment, GridLayoutManager gridLayoutManager) {
        fragment = aiPPTHistoryFragment;
        layoutManager = gridLayoutManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        boolean hasMore = this.fragment.hasMore;
        int lastVisibleItemPosition;
        // Pages only while hasMore and while 5 or fewer items are left below the last visible one.
        if (hasMore && (lastVisibleItemPosition = this.layoutManager.getItemCount() - this.layoutManager.findLastVisibleItemPosition()) <= 5) {
            PptHistoryAdapter pptHistoryAdapter = this.fragment.adapter;
			
			boolean editMode = pptHistoryAdapter.editMode;
			AiPPTHistoryFragment fragment = this.fragment;
			boolean loading = fragment.loading;
			// Edit mode and an open request both block paging. loading is set before loadPptList
			// so later scroll callbacks don't repeat the request.
			if (!editMode && !loading) {
				loading = true;
                fragment.loading = loading;
                String str = "";
                int size = pptHistoryAdapter.items.size();
                // An empty list sends the empty cursor, which is the same as a first-page load.
                if (size > 0) {
                    str = ((AiPPTTaskEntity) ListUtils.getFromEnd(pptHistoryAdapter.items, 1)).lastTime;
                }
                fragment.viewModel.loadPptList(str);
            }
        }
    }
}
