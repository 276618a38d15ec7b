/*
 * Runnable showing the save-failed toast, posted by SaveVideoCallback on failure.
 */
package com.belmevel.quatetor.ui;

import app.util.ListUtils;
public final class ShowSaveFailedToast implements Runnable {
    @Override
    public final void run() {
        ListUtils.showToast("视频保存失败，请稍后重试", 0);
    }
}
