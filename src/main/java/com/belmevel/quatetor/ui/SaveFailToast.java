/*
 * Shows a toast saying the video failed to save. It is wrapped as a Runnable so it can be posted.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.ToastUtils;

public final class SaveFailToast implements Runnable {

    @Override
    public void run() {
        ToastUtils.show("视频保存失败，请稍后重试", 0);
    }
}
