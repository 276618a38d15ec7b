/*
 * Shows one of two short toasts on the given activity. messageType 0 reports that the content
 * audit failed, and any other value reports that renaming the music failed.
 */
package com.belmevel.quatetor.ui.fragments;

import android.app.Activity;
import android.widget.Toast;

public final class ToastMessageRunnable implements Runnable {
    public final int messageType;
    public final Activity activity;

    public ToastMessageRunnable(Activity activity, int operateType) {
        this.messageType = operateType;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (messageType) {
            case 0: {//内容审核失败 提示
                Toast.makeText(activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            }
            // Every value other than 0 lands here; for example, both 1 and -1 show the
            // rename-failure toast.
            default:
                Toast.makeText(activity, "音乐重命名失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
