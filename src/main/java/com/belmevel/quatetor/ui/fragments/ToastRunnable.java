/*
 * Shows one of three toasts on the given activity: caseId 0 reports a failed content review, 1 a
 * failed preview playback, and any other value that the payment app is missing.
 */
package com.belmevel.quatetor.ui.fragments;

import android.app.Activity;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final int caseId;
    public final Activity activity;

    public ToastRunnable(Activity activity, int i) {
        this.caseId = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                Toast.makeText(this.activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this.activity, "试听失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            default:
                // Only this message uses LENGTH_LONG.
                Toast.makeText(this.activity, "您还没有安装微信，无法进行微信支付", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
