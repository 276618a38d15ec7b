/*
 * Shows a toast saying the video was saved to the album. It is wrapped as a Runnable so it can be
 * posted.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.ToastUtils;

public final class SaveSuccessToast implements Runnable {

    @Override
    public void run() {
        ToastUtils.show("视频已保存至相册", 0);
    }
}
