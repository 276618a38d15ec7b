package com.belmevel.quatetor.ui;

import android.text.TextUtils;

import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.quatetor.pop.PopCountLimitRemind;
import com.belmevel.quatetor.widgets.QuateTorGoodsWidgetV2TestB;

import java.util.List;

import app.guide.AiFuncUtils;
import app.ui.adapter.GoodsAdapter;

/**
 * The goods list of VipPayActivityV2TestA arrived (main thread): the goods widget is filled, the
 * buy button enabled, then the price fly-in (first visit) or the button pulse starts.
 */
public final class GoodsListTask implements Runnable {
    private final VipPayActivityV2TestA activity;
    private final PayChannelConfig config;
    private final List<GoodsEntity> goods;

    public GoodsListTask(VipPayActivityV2TestA activity, PayChannelConfig config, List<GoodsEntity> goods) {
        this.activity = activity;
        this.config = config;
        this.goods = goods;
    }

    @Override
    public void run() {
        activity.buyButton.setEnabled(true);
        QuateTorGoodsWidgetV2TestB widget = activity.binding.goodsWidget;
        widget.setOnGoodsSelectListener(activity::bindGoods);
        widget.setPayChannelConfig(config);
        widget.selectedGoods = goods.get(0);
        // The last agreement goods and the last lifetime (periodType 4) goods are kept.
        for (GoodsEntity entity : goods) {
            if (entity.isAgreement == 1) {
                widget.pendingGoods = entity;
            } else if (entity.periodType == 4) {
                widget.foreverGoods = entity;
            }
        }
        widget.adapter = new GoodsAdapter(widget.context, activity.isSubscribe);
        widget.adapter.setData(goods);
        widget.recyclerView.setAdapter(widget.adapter);
        AiFuncUtils.setLinearLayout(0, widget.recyclerView);
        widget.adapter.setOnItemClickListener2(widget);
        activity.bindGoods(widget.selectedGoods);
        if (UserManage.getUserBean().hadVipPageAnim) {
            activity.startPulseAnimation();
        } else {
            activity.playFlyToPriceAnimation();
        }
        // Opened from a feature whose free uses ran out: the limit reminder shows once.
        if (!TextUtils.isEmpty(activity.payPageTitle) && UserManage.getFuncLimit(activity.pageSource) > 0) {
            if (activity.limitRemindPop == null) {
                activity.limitRemindPop = new PopCountLimitRemind(activity);
            }
            activity.limitRemindPop.showPopupWindow();
        }
    }
}
