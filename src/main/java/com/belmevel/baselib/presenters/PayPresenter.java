/*
 * Drives the payment screen by placing orders and loading the goods list, and reports each outcome
 * through the PayDataView given at construction. Both paths check the network first and stop with
 * a toast when it is down. Orders go through a DataService observable with loading shown and
 * hidden around it, or route to login in audit mode without a user. The goods list comes from a
 * direct OkHttp POST whose JSON reply is parsed here.
 */
package com.belmevel.baselib.presenters;

import com.belmevel.baselib.utils.ActionRouter;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.IApplication;
import com.belmevel.baselib.entities.Entity;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.SpUtils;

import app.core.AppContext;
import app.base.BaseHttpPresenter;
import com.belmevel.baselib.base.BasePresenter;
import devlog.DevLogger;
import app.jsonutil.JsonUtils;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class PayPresenter extends BasePresenter {

    public Contact.PayDataView dataView;

    public PayPresenter(Contact.PayDataView view) {
        super(view);
        this.dataView = view;
        view.getViewContext();
        // Runs before addOrder2 can read the audit flag and user id from SpUtils.
        SpUtils.init();
    }

    public final void createOrder(String payerId, int amount, int payType, String ext) {
        // Passes orderFlag false; the flag is not sent with the request and is only handed back in
        // onAddOrderResult.
        addOrder2(amount, payType, payerId, ext, false);
    }

    public final void addOrder2(int amount, int payType, String payerId, String ext, boolean orderFlag) {
        String channel = NetworkUtils.getChannel();
        DevLogger.log("add order channel -> " + channel);

        if (!NetworkUtils.isNetworkAvailable(dataView.getViewContext())) {
            Toast.makeText(dataView.getViewContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
            // Returns without any view callback, so the view gets no onAddOrderResult for this
            // attempt.
            return;
        }

        // 审核模式下未登录
        if (SpUtils.isAudit() && SpUtils.getUserId() == -1) {
            // An audit-mode user id of -1 means no login: no order is sent, the login screen opens
            // from the current activity, and an event is logged.
            Toast.makeText(dataView.getViewContext(), "请先登录", Toast.LENGTH_SHORT).show();

            ActionRouter.Delegate delegate = ActionRouter.getInstance().delegate;
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent();
            // 跳转登录页面
            ((IApplication) delegate).startLogin(activity, intent);
            UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "audit_pay_login",
                    "&oppo_aia=" + AuditUtils.oppoAdType +
                            "&audit=" + (SpUtils.isAudit()));

            return;
        }

        // Each callback below calls hideLoading before reporting, clearing the loading state shown
        // here.
        this.dataView.showLoading();
        String param = AttributionHelper.getAcsParam(dataView.getViewContext());

        subscribeObservable(DataService.getInstance().addOrder("quatetor", channel,
                amount, String.valueOf(payType), param, payerId, ext), new BaseHttpPresenter(dataView) {
            @Override
            public final void onError(String message) {
                PayPresenter.this.dataView.hideLoading();
                // Errors report code 0 with the message text, and echo payerId and orderFlag
                // unchanged.
                PayPresenter.this.dataView.onAddOrderResult(message, payerId, orderFlag, 0);
            }

            @Override
            public final void onSuccess(Object response) {
                HttpResult result = (HttpResult) response;
                PayPresenter.this.dataView.hideLoading();
                // A reply with no result passes its msg and code on; otherwise the Entity's body
                // is passed as the order data.
                if (result.result == null) {
                    // 订单生成返回数据填充错误
                    PayPresenter.this.dataView.onAddOrderResult(result.msg, payerId, orderFlag, result.code);
                } else {
                    // 订单生成正常
                    Entity entity = (Entity) result.result;
                    PayPresenter.this.dataView.onAddOrderResult(entity.body, payerId, orderFlag, result.code);
                }
            }
        });
    }

    public final void loadGoodsList() {
        if (!NetworkUtils.isNetworkAvailable(dataView.getViewContext())) {
            Toast.makeText(dataView.getViewContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike addOrder2, this request shows no loading state; the form fixes isPassAudit to 1
        // and v to 2.
        OkHttpClient okHttpClient = DataService.getOkHttpClient();
        String param = AttributionHelper.getAcsParam(dataView.getViewContext());
        FormBody requestBody = (new FormBody.Builder()).add("appCode", "quatetor")
                .add("isPassAudit", String.valueOf(1)).add("param", param).add("v", String.valueOf(2)).build();
        Request request = (new Request.Builder()).post(requestBody).addHeader("User-Agent",
                        DataService.getUserAgent()).url("https://app.shop.example/" + "papp/" + "listgoods")
                .build();

        // OkHttp runs these callbacks on its own worker thread, so onGoodResult is called off the
        // main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reports no list, a switch of true and code 0.
                PayPresenter.this.dataView.onGoodResult(null, true, e.getMessage(), 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read in full here and can only be read once. A read that fails
                    // partway ends in the catch below.
                    String json = response.body().string();
                    DevLogger.log("tracer applu 获取商品列表 json => " + json);

                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");
                    // optInt yields 0 when code is absent or not numeric, so such a reply is
                    // treated like an explicit code 0.
                    int code = jsonObject.optInt("code");
                    // 没拿到商品列表
                    if (code == 0) {
                        PayPresenter.this.dataView.onGoodResult(null, true, msg, code);
                        return;
                    }

                    String result = jsonObject.optString("result");
                    JsonUtils gson = new JsonUtils();
                    // The TypeToken supplies the generic List<GoodsEntity> type, which a plain
                    // class literal cannot express.
                    Type goodsListType = new TypeToken<List<GoodsEntity>>() {
                    }.getType();
                    List<GoodsEntity> goodsList = (List<GoodsEntity>) gson.fromJson(result, goodsListType);

                    // The switch is taken from the first goods entry only; an empty or null list
                    // throws and ends in the catch below, which reports the error to the view.
                    boolean xvPayOn = goodsList.get(0).xvPayOnOff == 1;

                    // For example, xvPayOnOff of 1 sends true and 0 sends false, alongside the
                    // whole list.
                    PayPresenter.this.dataView.onGoodResult(goodsList, xvPayOn, msg, code);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse and read failures report the same shape as a network failure: null
                    // list, true and code 0.
                    PayPresenter.this.dataView.onGoodResult(null, true, e.getMessage(), 0);
                }
            }
        });
    }
}
