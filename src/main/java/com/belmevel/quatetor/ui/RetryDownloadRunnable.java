/*
 * Restarts a download with the same FileDownParam, so its retry count and other settings carry
 * over; RetryDownloadCallback schedules it on a delay.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils;

public final class RetryDownloadRunnable implements Runnable {
    public final FileDownParam param;

    public RetryDownloadRunnable(FileDownParam p) {
        this.param = p;
    }

    @Override
    public final void run() {
        FileUtils.downloadFileParam(param);
    }
}
