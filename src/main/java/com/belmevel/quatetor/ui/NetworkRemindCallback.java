package com.belmevel.quatetor.ui;

import com.belmevel.baselib.pop.PopNetworkRemind;

// 网络提醒弹窗回调：重试时关闭弹窗并重新请求场景数据
public final class NetworkRemindCallback implements PopNetworkRemind.Callback2 {
    public final ChatActivity activity;

    public NetworkRemindCallback(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        // The popup is dismissed before loading is shown, and then the scene is requested again
        // through loadPage.
        activity.networkRemindPop.dismiss();
        activity.showLoading();
        activity.loadPage();
    }

    @Override
    public final void onClose() {
    }
}
