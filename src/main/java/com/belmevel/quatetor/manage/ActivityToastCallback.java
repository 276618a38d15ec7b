/*
 * Relays a file-written message to the UI thread by posting an ActivityMessageRunnable built from
 * this listener, the activity, the message and the constant 5.
 */
package com.belmevel.quatetor.manage;

import android.app.Activity;

import com.belmevel.baselib.utils.FileUtils;

import message.ActivityMessageRunnable;

public final class ActivityToastCallback implements FileUtils.OnFileWrittenListener {
    private final Activity activity;

    public ActivityToastCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileWritten(String message) {
        activity.runOnUiThread(new ActivityMessageRunnable(this, activity, message, 5));
    }
}
