/*
 * Timer task that replaces the fragment's whole history list with one new entry for the given
 * video url. The entry has taskStatus 100, and its add and retry times come from
 * NetworkUtils.getTime. The task clears the fragment's isPending flag on the timer thread, then
 * swaps the adapter's items and redraws on the UI thread.
 */
package com.belmevel.libpicdance.ui.fragment;

import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.ArrayList;
import java.util.TimerTask;

public final class VideoHistoryTimerTaskDup extends TimerTask {
    public final ZaltaRelHistoryFragment fragment;
    public final String videoUrl;

    public VideoHistoryTimerTaskDup(ZaltaRelHistoryFragment zaltaRelHistoryFragment, String str) {
        this.fragment = zaltaRelHistoryFragment;
        this.videoUrl = str;
    }

    @Override
    public final void run() {
        // Each run builds a new list, so repeated runs do not add up entries.
        ArrayList arrayList = new ArrayList();
        ZaltaRelHistoryEntity zaltaRelHistoryEntity = new ZaltaRelHistoryEntity();
        zaltaRelHistoryEntity.taskStatus = 100;
        zaltaRelHistoryEntity.addTime = NetworkUtils.getTime();
        zaltaRelHistoryEntity.retryTime = NetworkUtils.getTime();
        zaltaRelHistoryEntity.videoUrl = this.videoUrl;
        arrayList.add(zaltaRelHistoryEntity);
        this.fragment.isPending = false;
        // Assigning a fresh list discards all previously shown items. This runs on the Timer's
        // thread, so the adapter is changed on the UI thread.
        this.fragment.activity.runOnUiThread(() -> {
            this.fragment.historyAdapter.items = arrayList;
            this.fragment.historyAdapter.notifyDataChanged();
        });
    }
}
