/*
 * Shows a short failure toast on the given activity; run it on the UI thread, because it creates
 * the Toast directly.
 */
package com.belmevel.quatetor.manage;

import android.app.Activity;
import android.widget.Toast;

public final class ShareFailureRunnable implements Runnable {
    private final Activity activity;

    public ShareFailureRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
