package com.belmevel.libpicdance.ui.fragment;

import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Replaces the adapter's whole list with one entry for videoUrl, with status 100 and both times
 * set to NetworkUtils.getTime(). It also clears isPending.
 */
public final class VideoHistoryTimerTask extends TimerTask {
    public final ZaltaRelHistoryFragment fragment;
    public final String videoUrl;

    public VideoHistoryTimerTask(ZaltaRelHistoryFragment zaltaRelHistoryFragment, String str) {
        this.fragment = zaltaRelHistoryFragment;
        this.videoUrl = str;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        ZaltaRelHistoryEntity zaltaRelHistoryEntity = new ZaltaRelHistoryEntity();
        zaltaRelHistoryEntity.taskStatus = 100;
        zaltaRelHistoryEntity.addTime = NetworkUtils.getTime();
        zaltaRelHistoryEntity.retryTime = NetworkUtils.getTime();
        zaltaRelHistoryEntity.videoUrl = this.videoUrl;
        arrayList.add(zaltaRelHistoryEntity);
        this.fragment.isPending = false;
        // A new list is assigned rather than the old one changed, so every earlier item is
        // dropped. This runs on the Timer's thread, so the adapter is changed on the UI thread.
        this.fragment.activity.runOnUiThread(() -> {
            this.fragment.historyAdapter.items = arrayList;
            this.fragment.historyAdapter.notifyDataChanged();
        });
    }
}
