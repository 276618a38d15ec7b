/*
 * Shows one short toast on the banner activity each time it runs. In mode 0 the size limit it
 * quotes depends on isSinglePicMode when the toast runs, not when the runnable was built.
 */
package com.belmevel.quatetor.ui;

import android.widget.Toast;

public final class BannerToastRunnable implements Runnable {
    // mode=0 提示图片体积超限，其余提示任务检索失败
    public final int mode;
    public final AiInspirationBannerVideoV2Activity activity;

    public BannerToastRunnable(AiInspirationBannerVideoV2Activity activity,int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Example: single-picture mode shows the 10MB message, and any other mode shows
                // the 5MB one.
                Toast.makeText(activity, activity.isSinglePicMode() ? "图片体积超过10MB，请更换图片" : "图片体积超过5MB，请更换图片", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(activity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
