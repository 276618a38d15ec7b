/*
 * Points goods list with payment-channel flags. getPayChannelConfig builds a fresh
 * PayChannelConfig on every call, and its constructor normalizes the flags.
 */
package com.belmevel.baselib.entities;

import java.util.List;

public class PointsGoodsListResult {

    /**
     * 是否开启微信支付
     */
    public int isOpenWxPay;

    /**
     * 是否开启支付宝支付
     */
    public int isOpenAliPay;

    /**
     * 默认支付方式
     */
    public int defaultPayWay;

    public List<PointsGoodsEntity> list;

    public PayChannelConfig getPayChannelConfig() {
        return new PayChannelConfig(isOpenWxPay, isOpenAliPay, defaultPayWay);
    }

}
