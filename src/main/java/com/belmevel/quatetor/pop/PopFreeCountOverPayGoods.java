package com.belmevel.quatetor.pop;

import com.belmevel.baselib.entities.GoodsEntity;

import java.util.List;

/** Shrinker-made UI task group of PopFreeCountOverPay; case 0 hands the goods to the widget. */
public final class PopFreeCountOverPayGoods implements Runnable {
    public final PopFreeCountOverPay popup;
    public final int kind;
    public final List<GoodsEntity> goods;

    public PopFreeCountOverPayGoods(PopFreeCountOverPay popup, int kind, List<GoodsEntity> goods) {
        this.popup = popup;
        this.kind = kind;
        this.goods = goods;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            popup.goodsWidget.setGoodsList(goods);
            // Paying needs a selected goods entry.
            popup.payButton.setEnabled(popup.goodsWidget.getGoodsEntity() != null);
        }
    }
}
