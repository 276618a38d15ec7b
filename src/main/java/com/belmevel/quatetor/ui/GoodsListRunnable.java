package com.belmevel.quatetor.ui;

import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.manager.UserManage;

import java.util.List;

/**
 * The goods list of VipPayActivityV2 arrived (main thread): the goods widget gets it and the
 * WeChat switch, the pay button is enabled, then the price fly-in (first visit) or the pulse runs.
 */
public final class GoodsListRunnable implements Runnable {
    private final VipPayActivityV2 activity;
    private final boolean wxPayOn;
    private final List<GoodsEntity> goods;

    public GoodsListRunnable(VipPayActivityV2 activity, boolean wxPayOn, List<GoodsEntity> goods) {
        this.activity = activity;
        this.wxPayOn = wxPayOn;
        this.goods = goods;
    }

    @Override
    public void run() {
        activity.binding.goodsWidget.setGoods(goods);
        activity.binding.goodsWidget.setWxPayState(wxPayOn);
        activity.mPayButton.setEnabled(true);
        if (UserManage.getUserBean().hadVipPageAnim) {
            activity.startPayButtonPulse();
        } else {
            activity.playPriceFlyAnimation();
        }
    }
}
