/*
 * Receives download results for the example detail screen. A success hands the local path to the
 * screen through its handler. An error either schedules a retry of the same request after two
 * seconds or, past five retries, shows a failure toast.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils;

public final class FileDownCallback implements FileUtils.DownloadCallback {
    public final AiPicExampleDetailActivity activity;

    public FileDownCallback(AiPicExampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess(final String localPath) {
        activity.handler.post(new DispatchRunnable(this, 2, localPath));
    }

    @Override
    public void onDownloadError(final String errorMessage, FileDownParam params) {
        // The count is stored on the request object, so it carries across retries. Starting from
        // 0, errors one to five each schedule a retry and the sixth gives up.
        params.setRetryNum(params.getRetryNum() + 1);
        if (params.getRetryNum() > 5) {
            activity.handler.post(() -> android.widget.Toast.makeText(activity, "下载失败，请重试", android.widget.Toast.LENGTH_SHORT).show());
        } else {
            activity.handler.postDelayed(new RetryDownloadTask(params), 2000);
        }
    }
}
