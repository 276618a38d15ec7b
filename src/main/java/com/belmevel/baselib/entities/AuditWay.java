package com.belmevel.baselib.entities;

/**
 * Add new constants at the end so existing ordinal values keep their positions.
 */
public enum AuditWay {
    Login,//登录
    Vip,//开通vip
    WaterMark,//开关去水印
    Audit,//审核
    SecondVipPop,//二次VIP弹窗
    Children,//青少年模式
}
