/*
 * Runnable that shows a short toast asking the user to check the network and retry, through
 * ListUtils.showToast.
 */
package com.belmevel.quatetor.ui;

import android.widget.Toast;

import app.util.ListUtils;
public final class NetworkErrorToastRunnable implements Runnable {
    private static final String TOAST_MSG = "请检查网络后重试";
    private static final int SHORT_TIME = Toast.LENGTH_SHORT;

    @Override
    public final void run() {
        ListUtils.showToast(TOAST_MSG, SHORT_TIME);
    }
}
