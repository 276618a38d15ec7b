/*
 * Timer task that runs on the debug channel five seconds after HistoryListObserver shows a test
 * entry. It replaces that entry with one in status 4, using the same test video path. The work
 * runs on the Timer's background thread, so the adapter change is posted to the current activity's
 * UI thread.
 */
package com.belmevel.libaibless.ui.fragment;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;

import app.core.AppContext;

import java.util.ArrayList;
import java.util.TimerTask;

public final class TestEntryTimerTask extends TimerTask {

    public final LorbeVikHistoryFragment fragment;

    public TestEntryTimerTask(LorbeVikHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void run() {
        // The adapter may only be touched on the main thread, so the change is posted from the
        // Timer thread.
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ArrayList<LorbeVikHistoryItemEntity> data = new ArrayList<>();
                LorbeVikHistoryItemEntity entity = new LorbeVikHistoryItemEntity();
                entity.addTime = NetworkUtils.getCurrentTime();
                // This replaces the status 1 set by HistoryListObserver. The list is swapped for a
                // new one holding only this entry.
                entity.status = 4;
                entity.queueNum = 0;
                entity.videoUrl = UserManage.getUserBean().lorbeVikFuncTestVideoPath;
                data.add(entity);
                LorbeVikHistoryFragment changeFragment = TestEntryTimerTask.this.fragment;
                changeFragment.adapter.items = data;
                changeFragment.adapter.notifyDataChanged();
            }
        });
    }
}
