/*
 * Short-lived activity that receives WeChat payment results. It builds its own API instance and
 * feeds it each incoming intent. onResp then turns the result into toasts and callbacks, using
 * state kept on the PayManager singleton, and closes the activity.
 */
package com.belmevel.quatetor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belmevel.quatetor.ui.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.AppContext;

import listeners.PayResultObserver;

import pay.PayManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxapi;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		PayManager payManager = PayManager.getInstance();
		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (baseResp.errCode) {
				case 0: { // 支付成功
					// The purchase flags and callback are read from PayManager, so they must be
					// set there before the payment starts.
					boolean isSubscribe = payManager.isSubscribe; // 是否订阅vip
					boolean isPointsPurchase = payManager.isPointsPurchase; // 是否点数购买
					PayManager.PayCallback callback = payManager.callback;
					Activity activity = AppContext.getCurrentActivity();
					// The toast is shown on the current foreground activity's UI thread, and
					// points purchases get a different message from VIP ones.
					activity.runOnUiThread(() -> {
						if (isPointsPurchase) {
							Toast.makeText(activity, "点数购买成功", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "恭喜您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show();
						}
					});
					if (null != callback)
						callback.onPaySuccess(isSubscribe);
					PayResultObserver observer = PayManager.payResultObserver;
					// The observer is cast to MainActivity, and its requestSignGivePoints is
					// called after a successful payment.
					if (null != observer)
						((MainActivity) observer).requestSignGivePoints();
					break;
				}
				case -2: // 取消支付
					Toast.makeText(this, "您已取消支付", Toast.LENGTH_SHORT).show();
					finish();
					break;
			}
			// Reached for success, cancel and any other error code, but only for pay responses;
			// other response types leave the activity open.
			finish();
		}
	}
}
