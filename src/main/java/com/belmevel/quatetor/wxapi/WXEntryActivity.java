/*
 * Short-lived activity that receives WeChat login callbacks. The shared WeChatLogin.api parses the
 * launching or new intent and calls back onResp. onResp publishes the auth code to
 * WeChatLogin.loginEvent on success, or shows a failure toast, and then closes the activity.
 */
package com.belmevel.quatetor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belmevel.quatetor.utils.WeChatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 1. 必须调用，否则无法接收回调
            WeChatLogin.api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            // If handleIntent throws, the activity closes at once instead of staying open with
            // nothing to show.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 2. 热启动时必须再次调用
        WeChatLogin.api.handleIntent(intent, this);
    }

    // 3. 核心回调方法：微信认证结果在这里返回
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            // Only auth responses are handled here; any other response type skips the switch but
            // still reaches finish().
            case com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                // 0 代表用户授权成功，获取到 code
                if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    String code = authResp.code;
                    Log.d("wxlogin", "requestAccessToken_code received");

                    // 4. 将提取的 code 通过 SingleLiveEvent 发送出去
                    WeChatLogin.loginEvent.postValue(code);

                } else {
                    Toast.makeText(this, "微信登录失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // 处理完毕后关闭中转页
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }
}
