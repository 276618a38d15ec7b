/*
 * Runnable that shows one fixed toast message through ListUtils.showToast.
 */
package com.belmevel.quatetor.ui;

import app.util.ListUtils;
public final class ShowNetworkErrorToastTask implements Runnable {

    @Override
    public final void run() {
        ListUtils.showToast("请检查网络后重试", 0);
    }
}
