/*
 * Takes the result of a file-existence check and wraps this callback, the exists flag, the path
 * and the number 4 in a DownloadTask. The task is posted to the activity's handler, so the work
 * runs on that handler's thread rather than the caller's.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.FileUtils;

import app.task.DownloadTask;

/**
 * AiImageVideoInspirationActivity 的文件检查回调，结果投递给界面的 handler 处理。
 */
public final class ImageVideoInspirationCallback implements FileUtils.FileCheckCallback {
    public final AiImageVideoInspirationActivity activity;
    public ImageVideoInspirationCallback(AiImageVideoInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckResult(String path, Boolean exists) {
        DownloadTask task = new DownloadTask(this, exists, path, 4);
        activity.handler.post(task);
    }
}
