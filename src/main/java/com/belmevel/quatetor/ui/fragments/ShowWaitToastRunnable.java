/*
 * Shows the toast asking the user to wait until the reply finishes before editing, the same text
 * that EditStateObserver shows.
 */
package com.belmevel.quatetor.ui.fragments;

import app.util.ListUtils;

public final class ShowWaitToastRunnable implements Runnable {
    @Override
    public final void run() {
        ListUtils.showToast("请等待回复完成，才允许编辑操作", 0);
    }
}
