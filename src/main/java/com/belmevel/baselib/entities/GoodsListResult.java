/*
 * Holds the goods list and the pay-channel switches. getPayChannelConfig packs the switches into a
 * new PayChannelConfig on each call.
 */
package com.belmevel.baselib.entities;

import java.util.List;

public class GoodsListResult {
    public int isOpenWxPay;
    public int isOpenAliPay;
    public int defaultPayWay;
    public List<GoodsEntity> list;

    public PayChannelConfig getPayChannelConfig(){
        return new PayChannelConfig(isOpenWxPay,isOpenAliPay,defaultPayWay);
    }
}
