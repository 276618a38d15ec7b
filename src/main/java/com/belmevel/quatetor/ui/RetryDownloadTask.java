/*
 * Reissues a file download with the same parameter object, so its retry count is kept.
 * FileDownCallback posts this task after a delay.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils;

public final class RetryDownloadTask implements Runnable {
    public final FileDownParam param;

    public RetryDownloadTask(FileDownParam param) {
        this.param = param;
    }

    @Override
    public void run() {
        FileUtils.downloadFileParam(param);
    }
}
