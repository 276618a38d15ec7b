/*
 * Completes the test placeholder three seconds after HistoryListObserver posts it by setting index
 * 0 to status 100 and redrawing it. The list must still hold an item when this runs.
 */
package com.privatro.libaipicsing.ui.fragment;

import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;

public final class TestTaskRunnable implements Runnable {
    public final CalnoVikHistoryFragment fragment;

    public TestTaskRunnable(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = (CalnoVikHistoryItemEntity) fragment.adapter.items.get(0);
        calnoVikHistoryItemEntity.taskStatus = 100;
        fragment.adapter.updateItem(calnoVikHistoryItemEntity);
    }
}
