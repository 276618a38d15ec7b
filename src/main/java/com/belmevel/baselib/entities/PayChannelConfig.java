/*
 * Holds which payment channels are enabled as 1/0 flags and picks the default channel as "wechat"
 * or "ali". normalize switches Alipay on whenever neither flag is 1. It runs both in the
 * three-argument constructor and before every default lookup.
 */
package com.belmevel.baselib.entities;

public class PayChannelConfig {
    public int isOpenWxPay;
    public int isOpenAliPay;
    public int defaultPayWay;


    public PayChannelConfig() {

    }

    public PayChannelConfig(int isOpenWxPay, int isOpenAliPay, int defaultPayWay) {
        this.isOpenWxPay = isOpenWxPay;
        this.isOpenAliPay = isOpenAliPay;
        this.defaultPayWay = defaultPayWay;
        normalize();
    }

    public String getDefaultPayType() {
        // 兼容处理：两个都未开启时默认开启支付宝
        normalize();
        if (isWxPayOpen() && isAliPayOpen()) {
            // defaultPayWay: 0 微信支付, 其他 支付宝支付
            return defaultPayWay != 0 ? "ali" : "wechat";
        }

        return isWxPayOpen() ? "wechat" : "ali";
    }

    public boolean isAliPayOpen() {
        return isOpenAliPay == 1;
    }

    public boolean isWxPayOpen() {
        return isOpenWxPay == 1;
    }

    /**
     * For example, flags (0, 0) or (2, 0) become (0, 1), while any flag equal to 1 leaves both
     * unchanged.
     */
    public void normalize() {
        if (isOpenWxPay == 1 || isOpenAliPay == 1) return;
        isOpenWxPay = 0;
        isOpenAliPay = 1;
    }
}
