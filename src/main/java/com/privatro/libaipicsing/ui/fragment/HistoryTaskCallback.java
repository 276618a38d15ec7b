/*
 * HistoryListObserver installs this as CalnoVikTaskManager's static listener. Each update records
 * the tab id in SpConfig, then lets the adapter replace the matching item.
 */
package com.privatro.libaipicsing.ui.fragment;

import app.lorrotor.HomeTab;
import app.calnovik.CalnoVikTaskManager;
import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.belmevel.baselib.utils.SpConfig;

/**
 * Callback for a single history item task result.
 */
public final class HistoryTaskCallback implements CalnoVikTaskManager.CalnoVikListener {
    public final CalnoVikHistoryFragment fragment;

    public HistoryTaskCallback(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTaskUpdate(final CalnoVikHistoryItemEntity entity) {
        SpConfig.setHistoryTaskFinishLast(HomeTab.AI_PIC_SING.id);
        // The SpConfig write runs on the calling thread. The adapter update touches views, so it
        // is moved to the UI thread.
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                fragment.adapter.updateItem(entity);
            }
        });
    }
}
