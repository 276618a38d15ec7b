/*
 * Applies one loaded page of consumption records to the activity when run. Every page stops the
 * refresh spinner and the loading indicator. Only page 1 then merges the items into the activity's
 * shared points list, refreshes the adapter, sets the loading flag and switches between the list
 * and the empty view.
 */
package com.belmevel.quatetor.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

public final class ConsumptionListUpdater implements Runnable {
    public final AiConsumptionActivity activity;
    public final List items;
    public final int pageIndex;
    /**
     * When true, page 1 replaces the existing points instead of appending to them.
     */
    public final boolean reset;

    public ConsumptionListUpdater(AiConsumptionActivity aiConsumptionActivity, int pageIndex, boolean reset, List items) {
        this.activity = aiConsumptionActivity;
        this.pageIndex = pageIndex;
        this.reset = reset;
        this.items = items;
    }

    @Override
    public final void run() {
        AiConsumptionActivity aiConsumptionActivity = this.activity;
        int page = this.pageIndex;
        boolean clear = this.reset;
        List list = this.items;
        aiConsumptionActivity.binding.refreshLayout.setRefreshing(false);
        aiConsumptionActivity.hideLoading();
        // Stays true unless a full page arrives; the result is stored in the activity's loading
        // flag.
        boolean lastPage = true;
        // Pages other than 1 change nothing beyond stopping the indicators.
        if (page == 1) {
            // Clears only when points exists and reset is set, and the adapter gets the emptied
            // list before the new items are added.
            if (!(aiConsumptionActivity.points == null || !clear)) {
                aiConsumptionActivity.points.clear();
                aiConsumptionActivity.adapter.setData(aiConsumptionActivity.points);
            }
            aiConsumptionActivity.points.addAll(list);
            aiConsumptionActivity.adapter.setData(aiConsumptionActivity.points);
            // fewer than 10 items means there is no further page
            if (list.size() >= 10) {
                lastPage = false;
            }
            aiConsumptionActivity.loading = lastPage;
            // An empty merged list hides the refresh layout and shows the empty view; otherwise
            // the reverse is applied.
            if (aiConsumptionActivity.points.size() == 0) {
                aiConsumptionActivity.binding.refreshLayout.setVisibility(View.GONE);
                aiConsumptionActivity.binding.emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            aiConsumptionActivity.binding.emptyLayout.setVisibility(View.GONE);
            aiConsumptionActivity.binding.refreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
