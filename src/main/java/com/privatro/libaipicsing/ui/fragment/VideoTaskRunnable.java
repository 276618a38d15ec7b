/*
 * Completes the inspiration placeholder that HistoryListObserver posts with a three-second delay.
 * Index 0 gets status 100 and the bean's video path, and the adapter redraws it. The list must
 * still hold at least one item when this runs.
 */
package com.privatro.libaipicsing.ui.fragment;

import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.belmevel.baselib.entities.InspirationTSBean;

public final class VideoTaskRunnable implements Runnable {
    public final CalnoVikHistoryFragment fragment;
    public final InspirationTSBean bean;

    public VideoTaskRunnable(CalnoVikHistoryFragment fragment, InspirationTSBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void run() {
        CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = (CalnoVikHistoryItemEntity) fragment.adapter.items.get(0);
        calnoVikHistoryItemEntity.taskStatus = 100;
        calnoVikHistoryItemEntity.videoPath = bean.videoResultPath;
        fragment.adapter.updateItem(calnoVikHistoryItemEntity);
    }
}
