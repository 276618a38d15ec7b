package com.belmevel.quatetor.pop;

import com.belmevel.baselib.entities.GoodsEntity;

import java.util.List;

/** Shrinker-made UI task group of PopFreeCountOverPay; case 0 hands the goods to the widget. */
public final class PopFreeCountOverPayGoods implements Runnable {
    public final PopFreeCountOverPay a;
    public final int b;
    public final List<GoodsEntity> c;

    public PopFreeCountOverPayGoods(PopFreeCountOverPay a, int b, List<GoodsEntity> c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        if (b == 0) {
            a.goodsWidget.setGoodsList(c);
            // Paying needs a selected goods entry.
            a.payButton.setEnabled(a.goodsWidget.getGoodsEntity() != null);
        }
    }
}
