/*
 * Carries the play activity and one image's info into a remote image check, and on completion
 * posts the reported URL to ShowImageRunnable on the UI thread.
 */
package com.belmevel.libaipicmosaic.ui;

import app.pelvinor.task.PelviNorTaskManager;

import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;

public final class ImageCheckCallback implements PelviNorTaskManager.PlayCallback {

    public final PelviNorPlayActivity activity;

    public final PelviNorHistoryEntity.ImgInfo info;

    public final void onComplete(String url) {
        activity.runOnUiThread(new ShowImageRunnable(this, url));
    }

    public ImageCheckCallback(PelviNorPlayActivity activity, PelviNorHistoryEntity.ImgInfo info) {
        this.activity = activity;
        this.info = info;
    }
}
