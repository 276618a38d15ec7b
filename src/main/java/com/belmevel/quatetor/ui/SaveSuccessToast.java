package com.belmevel.quatetor.ui;

import common.ToastUtil;

public final class SaveSuccessToast implements Runnable {

    @Override
    public void run() {
        // SaveVideoCallback runs this on the UI thread after a successful save.
        ToastUtil.show("视频已保存至相册", 0);
    }
}
