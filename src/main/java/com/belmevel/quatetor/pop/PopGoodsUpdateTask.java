package com.belmevel.quatetor.pop;

import android.app.Activity;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.CountDownManager;

/**
 * After the goods arrive: the protocol becomes the subscription one and, for a non-VIP user, the
 * renewal countdown starts in the protocol text (PaySubscribeCallback).
 */
public final class PopGoodsUpdateTask implements Runnable {
    public final PopPaySubscribeVipTestB popup;
    public final int kind;
    public final Activity activity;

    public PopGoodsUpdateTask(PopPaySubscribeVipTestB popup, int kind, Activity activity) {
        this.popup = popup;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        popup.protocolView.setIsSubscribeType(true);
        if (!UserManage.isVip()) {
            synchronized (CountDownManager.class) {
                if (CountDownManager.instance == null) {
                    CountDownManager.instance = new CountDownManager(activity);
                }
            }
            CountDownManager.instance.startCountDown(new PaySubscribeCallback(popup, activity));
        }
    }
}
