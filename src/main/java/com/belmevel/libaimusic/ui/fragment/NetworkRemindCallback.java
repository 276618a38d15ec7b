/*
 * Retry handler for the network-reminder popup that runs the model request only while the static
 * DialogHelper.protocolShown flag is still false.
 */
package com.belmevel.libaimusic.ui.fragment;

import com.belmevel.baselib.manager.AiModelManage;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.utils.DialogHelper;

public final class NetworkRemindCallback implements PopNetworkRemind.Callback2 {
    public final BeltaRaFragment fragment;

    public NetworkRemindCallback(BeltaRaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (!DialogHelper.protocolShown) {
            fragment.showLoading();
            // The flag is set before the request so a second tap returns early instead of sending
            // again.
            DialogHelper.protocolShown = true;
            AiModelManage.getInstance().requestBigModel(43, "", false, fragment);
            // 关闭网络提醒弹窗
            fragment.activity.runOnUiThread(new DismissPopupTask());
        }
    }

    @Override
    public void onClose() {

    }
}
