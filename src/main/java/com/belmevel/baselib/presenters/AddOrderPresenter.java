/*
 * Places a goods order. pay runs gate checks: a live activity for the wechat pay type, network
 * reachability, and login while the Vip audit is blocked. It then shows loading and either calls
 * addOrder2 at once or defers it until attribution finishes. addOrder2 posts the order through
 * DataService and passes the outcome to view3.onAddOrderResult. It hides the loading indicator on
 * both success and error. view3 is the same view given to the base presenter, kept with its
 * order-specific type.
 */
package com.belmevel.baselib.presenters;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.lorrotor.TaskConfig;
import app.base.ActivityRunnable;
import app.base.BaseHttpPresenter;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.fragments.ToastRunnable;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AuditWay;
import com.belmevel.baselib.entities.Entity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import app.json.JsonParser;
import app.core.AppContext;

public class AddOrderPresenter extends BasePresenter {
	public final Contact.AddOrderDataView view3;

	public AddOrderPresenter(Contact.AddOrderDataView view) {
		super(view);
		view3 = view;
	}

	/**
	 * 检查网络与登录状态后下单
	 */
	public final void pay(final int goods_id, final int goods_count, final String payType, final String goodsName, final boolean points) {
		// Only the wechat pay type needs a live current activity; other types go straight to the
		// network check.
		if ("wechat".equals(payType)) {
			Activity activity = AppContext.getCurrentActivity();
			if (!NetworkUtils.isActivityAlive(activity)) {
				activity.runOnUiThread(new ToastRunnable(activity, 2));
				return;
			}
		}
		NetworkUtils.getSessionToken();
		if (!NetworkUtils.isNetworkAvailable(view3.getViewContext())) {
			Toast.makeText(view3.getViewContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
			return;
		}
		// A stored user_state of -1, the default when the key is absent, counts as not logged in;
		// the gate applies only while the Vip audit is blocked, and it opens login and logs the
		// event instead of ordering.
		if (UserManage.isAuditBlocked(AuditWay.Vip) && SpConfig.getPrefs().getInt("user_state", -1) == -1) {
			Toast.makeText(view3.getViewContext(), "请先登录", Toast.LENGTH_SHORT).show();
			((IApplication) ActionRouter.getInstance().appContext).startLogin(AppContext.getCurrentActivity(), new Intent());
			UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "audit_pay_login", "&oppo_aia=" + AuditUtils.oppoAdType
					+ "&audit=" + UserManage.isAuditBlocked(AuditWay.Vip));
			return;
		}
		// The indicator is hidden only in addOrder2's callbacks, so the deferred branch depends on
		// onAttributionReady firing.
		view3.showLoading();
		// 未注册时先完成归因再下单，只尝试一次
		boolean isRegistered;
		isRegistered = UserManage.getUserBean().is_register || SpConfig.getRegisterTimeMillis() > 0;
		// The retry flag is written before attribution starts, so an unregistered user gets the
		// attribution detour once; any later pay, even if still unregistered, orders directly.
		if (!isRegistered && !Boolean.valueOf(SpConfig.getPrefs().getBoolean("pay_btn_register_retry", false))) {
			SpConfig.getPrefs().edit().putBoolean("pay_btn_register_retry", true).apply();
			// The callback sits in a static field on AttributionHelper and captures the pay
			// arguments, so the order goes out when attribution reports ready.
			AttributionHelper.attributionCallback = new AttributionHelper.AttributionCallback() {
				@Override
				public final void onAttributionReady() {
					addOrder2(goods_id, goods_count, payType, goodsName, points);
				}
			};
			AttributionHelper.startAttribution(TaskConfig.Pay);
		} else {
			addOrder2(goods_id, goods_count, payType, goodsName, points);
		}
	}

	public final void addOrder2(final int goods_id, final int goods_count, final String payType, final String goodsName, final boolean points) {
		String sessionToken = NetworkUtils.getSessionToken();
		String acsParam = AttributionHelper.getAcsParam(view3.getViewContext());
		subscribeObservable(DataService.getInstance()
				.addOrder("quatetor", sessionToken, goods_id, String.valueOf(goods_count), acsParam, payType, goodsName), new BaseHttpPresenter(view3) {
			@Override
			public final void onSuccess(Object t) {
				HttpResult result = (HttpResult) t;
				//下单请求返回后关闭加载动画
				view3.hideLoading();
				JsonParser.checkResult(result);
				// A code of 0 is reported as a request error and posts an ActivityRunnable on the
				// UI thread, then still falls through to tell the view.
				if (result.code == 0) {
					UserManage.reportRequestErrorWithExtra("addorder", result.msg, "&code=0");
					Activity activity = AppContext.getCurrentActivity();
					activity.runOnUiThread(new ActivityRunnable(activity, 1));
				}
				// With no result body the server message goes to the view; otherwise the order id
				// is saved on the user bean before the view gets the order body.
				if (result.result == null) {
					view3.onAddOrderResult(result.msg, payType, points, result.code);
				} else {
					UserManage.getUserBean().orderId = ((Entity) result.result).order_id;
					UserManage.saveUserBean();
					view3.onAddOrderResult(((Entity) result.result).body, payType, points, result.code);
				}
			}

			@Override
			public final void onError(String msg) {
				//下单失败后关闭加载动画
				view3.hideLoading();
				// Transport errors reach the view with code 0, the same code a server reply of 0
				// carries.
				view3.onAddOrderResult(msg, payType, points, 0);
				UserManage.reportRequestFailure("addorder", msg);
			}
		});
	}
}
