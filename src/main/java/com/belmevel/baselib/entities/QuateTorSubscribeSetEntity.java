package com.belmevel.baselib.entities;

/**
 * 用来请求服务端接口成功返回的数据class
 */
public class QuateTorSubscribeSetEntity {
    /**
     * 订阅状态: 1:订阅中
     * 2:到期(完全到期)
     * 3:手动取消订阅(不在订阅期内)
     */
    public int subscribeState;
    /**
     * 订阅价格(元);
     */
    public float subscribeAmount;
    /**
     * 当前订阅价格(元), -1表示当前订阅是旧订阅数据无法在此提供
     */
    public float currentSubscribeAmount;
    /**
     * 永久VIP价格(元)
     */
    public float foreverVipPrice;
    /**
     * 订阅周期: 单位周
     */
    public int subscribeWeek;
    /**
     * 到期时间 格式:yyyy-MM-dd
     */
    public String expiresTime;
    /**
     * 可退款状态: 0:不可退款
     * 1:可以退款
     * 2:可以部分退款
     */
    public int canRefund;
    /**
     * 可退款金额(元)
     */
    public float canRefundAmount;
    /**
     * 可部分退款金额(元)
     */
    public float partRefundAmount;
    /**
     * 订阅时长(剩余订阅天数)
     */
    public int remainDay;

}
