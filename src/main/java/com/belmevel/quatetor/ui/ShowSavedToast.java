/*
 * Runnable showing the saved-to-album toast after a successful save.
 */
package com.belmevel.quatetor.ui;

import app.util.ListUtils;
public final class ShowSavedToast implements Runnable {
    @Override
    public final void run() {
        ListUtils.showToast("视频已保存至相册", 0);
    }
}
