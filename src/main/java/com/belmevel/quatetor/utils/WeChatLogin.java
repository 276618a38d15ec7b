/*
 * Starts a WeChat authorization request through the static api, which must be assigned before
 * login is called; if the app is not installed it shows a short toast and sends nothing.
 */
package com.belmevel.quatetor.utils;

import android.content.Context;
import android.widget.Toast;

import com.belmevel.quatetor.viewmodel.SingleLiveEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatLogin {

    public static final SingleLiveEvent<String> loginEvent = new SingleLiveEvent<>();

    public static IWXAPI api;

    public static void login(Context context) {
        // 判断是否安装微信
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // 发送登录请求
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        api.sendReq(req);
    }
}
