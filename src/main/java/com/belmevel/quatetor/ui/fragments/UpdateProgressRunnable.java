/*
 * Applies one download progress value to the callback's entity on the UI thread and rebinds only
 * that entity's row.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.entities.VideoDetailEntity;

import app.ui.adapter.VideoDetailAdapter2;

public final class UpdateProgressRunnable implements Runnable {
    public final SaveVideoCallback callback;
    public final int progress;

    public UpdateProgressRunnable(SaveVideoCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public final void run() {
        VideoDetailAdapter2 adapter = callback.fragment.adapter;
        VideoDetailEntity entity = callback.entity;
        int progress = this.progress;
        entity.setDownLoading();
        // Only a changed value triggers a rebind, so two ticks of 40 notify once. indexOf returns
        // -1 for an entity that is no longer listed, which skips the notify.
        if (entity.downloadProgress != progress) {
            entity.downloadProgress = progress;
            int index = adapter.items.indexOf(entity);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            }
        }
    }
}
