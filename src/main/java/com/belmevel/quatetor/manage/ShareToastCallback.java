/*
 * Posts a MessageRunnable carrying this listener, the error message, the activity and the constant
 * 2 to the activity's UI thread whenever a file write is reported.
 */
package com.belmevel.quatetor.manage;

import android.app.Activity;

import com.belmevel.baselib.utils.FileUtils;

import messaging.MessageRunnable;

public final class ShareToastCallback implements FileUtils.OnFileWrittenListener {
    private final Activity activity;

    public ShareToastCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileWritten(final String errorMessage) {
        activity.runOnUiThread(new MessageRunnable(this, errorMessage, activity, 2));
    }
}
