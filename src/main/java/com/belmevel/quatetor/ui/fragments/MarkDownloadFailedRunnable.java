/*
 * Marks the callback's video entity as a failed download in the history fragment's adapter;
 * SaveVideoCallback posts it to the UI thread from onDownloadFail, so the row changes on the main
 * thread.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.entities.VideoDetailEntity;

import app.ui.adapter.VideoDetailAdapter2;

public final class MarkDownloadFailedRunnable implements Runnable {
    public final SaveVideoCallback callback;

    public MarkDownloadFailedRunnable(SaveVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        VideoHistoryFragment fragment = callback.fragment;
        VideoDetailAdapter2 adapter = fragment.adapter;
        VideoDetailEntity entity = callback.entity;
        adapter.setDownloadResult(entity, false);
    }
}
