/*
 * Receives task-status updates from ZaltaRelManager for the history list. Each update first calls
 * SpConfig.setHistoryTaskFinishLast for the AI_PIC_DANCE tab. Then, on the UI thread, it finds the
 * first entry with the same taskId, copies the status fields from the result and refreshes only
 * that row. If no entry matches, the list is left unchanged.
 */
package com.belmevel.libpicdance.ui.fragment;

import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.List;

import app.lorrotor.HomeTab;

import app.base.BaseRecyclerAdapter;

import app.zaltarel.ZaltaRelManager;

public final class TaskStatusCallback implements ZaltaRelManager.ZaltaRelUiCallback {

    public final ZaltaRelHistoryFragment fragment;

    public TaskStatusCallback(ZaltaRelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public final void onTaskUpdate(ZaltaRelHistoryEntity result) {
        SpConfig.setHistoryTaskFinishLast(HomeTab.AI_PIC_DANCE.id);
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseRecyclerAdapter adapter = fragment.historyAdapter;
                List entities = adapter.items;
                int i = 0;
                while (i < entities.size()) {
                    ZaltaRelHistoryEntity currentEntity = (ZaltaRelHistoryEntity) entities.get(i);
                    if (!currentEntity.taskId.equals(result.taskId)) {
                        i++;
                        continue;
                    }
                    int taskStatus = currentEntity.taskStatus;
                    //状态没有变化时不刷新
                    if ((taskStatus != 50 || taskStatus != result.taskStatus) && (taskStatus != 0
                            || taskStatus != result.taskStatus || currentEntity.queueLeng != result.queueLeng)) {
                        currentEntity.auditStatus = result.auditStatus;
                        currentEntity.taskStatus = result.taskStatus;
                        currentEntity.failReason = result.failReason;
                        currentEntity.canRetry = result.canRetry;
                        currentEntity.msg = result.msg;
                        currentEntity.videoUrl = result.videoUrl;
                        currentEntity.waitTime = result.waitTime;
                        currentEntity.queueLeng = result.queueLeng;
                        adapter.notifyItemUpdated(i);
                    }
                    // Stops at the first matching taskId, whether or not that entry was updated.
                    break;
                }
            }
        });

    }
}
