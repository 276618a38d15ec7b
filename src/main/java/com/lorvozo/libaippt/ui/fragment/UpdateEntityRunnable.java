/*
 * Carries a fresh task entity together with the progress callback whose fragment owns the grid.
 * When run, it puts the entity into the adapter's items in place of the old copy.
 */
package com.lorvozo.libaippt.ui.fragment;

import app.ppt.PptHistoryAdapter;

import com.lorvozo.libaippt.entities.AiPPTTaskEntity;

import java.util.List;

public final class UpdateEntityRunnable implements Runnable {
    public final TaskProgressCallback owner;
    public final AiPPTTaskEntity entity;

    public UpdateEntityRunnable(TaskProgressCallback progressCallback, AiPPTTaskEntity aiPPTTaskEntity) {
        owner = progressCallback;
        entity = aiPPTTaskEntity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PptHistoryAdapter adapter = owner.fragment.adapter;
        List<AiPPTTaskEntity> list = adapter.items;
        // 用同一 taskId 的新数据替换列表项并刷新
        for (int i = 0; i < list.size(); i++) {
            // Stops at the first match; if no item has that taskId, the list is left unchanged and
            // nothing is redrawn.
            if (list.get(i).taskId.equals(entity.taskId)) {
                list.set(i, entity);
                adapter.notifyItemUpdated(i);
                break;
            }
        }
    }
}
