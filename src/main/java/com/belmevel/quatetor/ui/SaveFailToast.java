package com.belmevel.quatetor.ui;

import common.ToastUtil;

public final class SaveFailToast implements Runnable {

    @Override
    public void run() {
        // SaveVideoCallback posts this for any save state other than 1.
        ToastUtil.show("视频保存失败，请稍后重试", 0);
    }
}
