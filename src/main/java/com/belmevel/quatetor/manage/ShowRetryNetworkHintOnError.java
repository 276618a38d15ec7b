/*
 * Posted by VideoRetryTaskCallback when a retry reply carries a non-success code; shows a fixed
 * toast.
 */
package com.belmevel.quatetor.manage;

import app.util.ListUtils;
public final class ShowRetryNetworkHintOnError implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ListUtils.showToast("请检查网络后重试", 0);
    }
}
