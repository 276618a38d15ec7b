/*
 * Runs on the UI thread, posted by TaskPollListener, and hands one polled task record to the
 * adapter's updateItem, reaching the adapter through that listener's fragment.
 */
package com.privatro.libaiperson.fragment;

import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;

public final class ItemRefreshTask implements Runnable {
    public final TaskPollListener callback;
    public final DallaVoHistoryItemEntity entity;
    @Override
    public final void run() {
        this.callback.fragment.adapter.updateItem(entity);
    }

    public ItemRefreshTask(TaskPollListener callback, DallaVoHistoryItemEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }
}
