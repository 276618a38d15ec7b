/*
 * Handles download results for the example detail screen. A success is posted to the activity's
 * handler with the saved path, and errors are retried after a delay until the retry limit is
 * reached.
 */
package com.belmevel.quatetor.ui;

import android.text.format.DateUtils;

import dispatch.DispatchRunnable;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils.DownloadCallback;

public final class RetryDownloadCallback implements DownloadCallback {

    public final AiPicExampleDetailActivity activity;

    public RetryDownloadCallback(AiPicExampleDetailActivity a) {
        this.activity = a;
    }

    @Override
    public final void onDownloadSuccess(String path) {
        activity.handler.post(new DispatchRunnable( this,17,path));
    }

    @Override
    public final void onDownloadError(String errorString, FileDownParam param) {

        // The count is raised before the check, so errors one to five each schedule a retry. The
        // sixth error makes it 6, and the failure runnable is posted instead, allowing at most
        // five retries.
        param.setRetryNum(param.getRetryNum()+1);
        if (param.getRetryNum()>5){
            activity.handler.post(new androidx.activity.j_2(21,this));
            return;
        }
        // Each retry starts the same FileDownParam two seconds later, so the retry count carries
        // across attempts.
        activity.handler.postDelayed(new RetryDownloadRunnable(param), DateUtils.SECOND_IN_MILLIS*2);
    }
}
