/*
 * Passes a fixed hint text and 0 to ListUtils.showToast when run.
 */
package com.belmevel.quatetor.manage;

import app.util.ListUtils;
public final class ShowVideoErrorRetryHint implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ListUtils.showToast("视频生成异常，正在重试", 0);
    }
}
