/*
 * Runnable that shows one of two fixed short toasts on the given activity.
 */
package com.belmevel.quatetor.manage;

import android.app.Activity;
import android.widget.Toast;

public final class ToastNotifier implements Runnable {
    public final int messageType;
    public final Activity activity;

    public ToastNotifier(Activity activity, int messageType) {
        this.messageType = messageType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Type 0 shows the content-audit failure message; every other value shows the
        // missing-image message.
        switch (this.messageType) {
            case 0:
                Toast.makeText(this.activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this.activity, "图片不存在，请更换图片后重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
