/*
 * Applies a task status update to the matching row of the history adapter on the UI thread. The
 * row is found by taskId; states that have not changed are skipped, and otherwise the fields are
 * copied and only that item is redrawn.
 */
package com.belmevel.libaibless.ui.fragment;

import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;

import lorbevik.adapter.HistoryAdapter;

import java.util.List;

public final class UpdateTaskRunnable implements Runnable {
    public final TaskStatusCallback statusCallback;
    public final LorbeVikHistoryItemEntity entity;

    public UpdateTaskRunnable(TaskStatusCallback statusCallback, LorbeVikHistoryItemEntity entity) {
        this.statusCallback = statusCallback;
        this.entity = entity;
    }

    @Override
    public final void run() {
        LorbeVikHistoryFragment historyFragment = statusCallback.fragment;
        LorbeVikHistoryItemEntity updateEntity = entity;
        HistoryAdapter adapter = historyFragment.adapter;
        // 首先根据 taskId 定位索引
        LorbeVikHistoryItemEntity existEntity;
        String taskId = updateEntity.taskId;
        List<LorbeVikHistoryItemEntity> data = adapter.items;
        // A linear scan over all rows. It returns at the first matching taskId, so duplicates
        // after it are left alone.
        for (int i = 0; i < data.size(); i++) {
            existEntity = data.get(i);
            // Rows with a different taskId are skipped. If no row matches, the method ends without
            // any change.
            if (!existEntity.taskId.equals(updateEntity.taskId)) {
                continue;
            }
            // 防止因为【制作中】或【排队中】这两种状态过于频繁刷新,此处判断和最后一次更新的状态一致
            if ((existEntity.isMaking() && updateEntity.isMaking())
                    || (existEntity.isQueue() && updateEntity.isQueue() && existEntity.queueNum == updateEntity.queueNum)) {
                // 状态一样，不再触发更新
                return;
            } else {
                // 替换属性
                existEntity.status = updateEntity.status;
                // Only these five fields are copied. For example, a queued row at position 3 that
                // receives queued at position 2 takes the new queueNum and is redrawn.
                existEntity.videoUrl = updateEntity.videoUrl;
                existEntity.cover = updateEntity.cover;
                existEntity.waitTime = updateEntity.waitTime;
                existEntity.queueNum = updateEntity.queueNum;
                // Only this row is redrawn, not the whole grid.
                adapter.notifyItemUpdated(i);
                return;
            }
        }
    }
}
