package com.belmevel.quatetor.pop;

import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.ui.adapter.PointsGoodsAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorPayTypeContainerV2;
import com.belmevel.quatetor.widgets.QuateTorProtocol;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.entities.PointsGoodsEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.presenters.PayPointsPresenter;
import com.belmevel.baselib.presenters.PointsGoodsCallback;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.core.AppContext;

import pay.PayManager;

import java.util.List;
import java.util.concurrent.Executors;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup that lists points goods, takes a choice and a pay channel, and starts payment. After a pay
 * result it requests user info, and that callback calls dismiss().
 */
public class PopPointsOverPay extends BasePopupWindow implements View.OnClickListener, ViewHolder.OnItemClickListener2, Contact.PayPointsDataView, DialogHelper.ProtocolCallback, PayManager.PayResultCallback, Contact.UserInfoDataView {

    public ImageView closeButton;
    public QuateTorProtocol protocolView;
    public RecyclerView goodsList;
    public QuateTorPayTypeContainerV2 payTypeView;
    public TextView payButton;

    public PointsGoodsAdapter pointsAdapter;
    public PayChannelConfig payChannel;
    public PointsGoodsEntity selectedGoods;
    public PayPointsPresenter presenter;
    /**
     * Funnel steps for the points pay funnel: 1 when showPopupWindow() runs, 2 when pay is requested, 3 when a
     * pay result arrives.
     */
    public FunnelEventReporter fer = FunnelEventReporter.getInstance();
    public final Context context;

    /**
     * Set on the first showPopupWindow() only, so the goods list is requested once per popup instance even if
     * showPopupWindow() runs again.
     */
    public boolean loadRequested;

    public PopPointsOverPay(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        this.context = (Context) AiFuncUtils.weakActivity(activity);
        setBackgroundColor(activity.getColor(R.color.color_00000000));
        // showPopupWindow() builds a new presenter only if this one is null.
        presenter = new PayPointsPresenter(this);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.window_points_pay);
    }

    @Override
    public void onViewCreated(View contentView) {
        goodsList = contentView.findViewById(R.id.rvGoods);
        payTypeView = contentView.findViewById(R.id.atvPayTypeLayout);
        payButton = contentView.findViewById(R.id.llPay);
        protocolView = contentView.findViewById(R.id.atvProtocolView);
        closeButton = contentView.findViewById(R.id.ivClose);
        closeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == payButton) {
            // This popup is passed as the callback. If confirmAgreement returns true, payment
            // waits for onResult, which requests pay only on agreement.
            if (!protocolView.confirmAgreement(this)) {
                requestPay();
            }
            return;
        }
    }

    // 埋点
    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        fer.reportEvent(1, FunnelEventReporter.pointsPayFunnelId);
        // The guard flag is set before the request, so a second showPopupWindow() never sends a duplicate
        // request.
        if (!loadRequested) {
            loadRequested = true;
            if (presenter == null) {
                presenter = new PayPointsPresenter(this);
            }
            AppContext.getCurrentActivity();
            String acsParam = AttributionHelper.getAcsParam();
            presenter.subscribeObservable(DataService.getInstanceDebug().getPointsGoodsList("quatetor", acsParam), new PointsGoodsCallback(presenter, presenter.payView));
        }
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public Context getViewContext() {
        return context;
    }

    /**
     * When onAddOrderResult gets a tips value equal to this, it starts no payment.
     */
    public static final int RESULT_SUCCESS = 0;

    @Override
    public void onPayResult(boolean success) {
        fer.reportEvent(3, FunnelEventReporter.pointsPayFunnelId);
        // User info is requested whether or not the pay succeeded. onUserInfoResult then calls dismiss()
        // on every outcome.
        presenter.requestUserInfo(this);
    }

    @Override
    public void onPointsGoodsResult(int code, List<PointsGoodsEntity> list, PayChannelConfig config, String msg) {
        // Stored before the code check, so even a failed result replaces the previous channel
        // config.
        payChannel = config;
        // Code 0 is handled as an error. The toast is posted to the current activity's UI thread,
        // and the list and pay type are left untouched.
        if (code == 0) {
            Activity activity = AppContext.getCurrentActivity();
            activity.runOnUiThread(new ErrorToastRunnable(activity, 0));
            return;
        } else {
            // A non-zero code with a null or empty list only shows a toast. Any earlier selection
            // and adapter stay as they were.
            if (list == null || list.isEmpty()) {
                Toast.makeText(context, "商品请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                payTypeView.setPayChannelConfig(payChannel);

                // The first item is preselected, so requestPay has goods even if the user never
                // taps one.
                selectedGoods = list.get(0);
                pointsAdapter = new PointsGoodsAdapter(context);
                pointsAdapter.setData(list);
                pointsAdapter.setOnItemClickListener2(this);
                AiFuncUtils.setLinearLayout(0, goodsList);
                goodsList.setAdapter(pointsAdapter);
            }
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, View v, Object data, int position) {
        // The cast assumes the adapter passes PointsGoodsEntity items. The highlight follows the
        // tapped position.
        selectedGoods = (PointsGoodsEntity) data;
        pointsAdapter.selectedPosition = position;
        pointsAdapter.notifyDataChanged();
    }

    @Override
    public void onUserInfoResult(UserInfoEntity entity, String errMsg, int requestCode, int errorCode) {
        dismiss();
    }

    @Override
    public void onAddOrderResult(String orderid, String payType, boolean canPay, int tips) {
        Activity activity = AppContext.getCurrentActivity();
        // A tips value of RESULT_SUCCESS (0) returns here. Any other value starts a payment.
        if (tips == RESULT_SUCCESS) {
            return;
        }
        PayManager payManager = PayManager.getInstance();
        // "ali" runs aliPay on a thread from a new cached pool. Every other type calls startPay on
        // the calling thread. Each path sets its own pointsPay flag.
        if ("ali".equals(payType)) {
            payManager.aliPayHandler = new PayManager.AliPayHandler(activity, false, this);
            payManager.aliPayHandler.pointsPay = true;
            Executors.newCachedThreadPool().execute(() -> payManager.aliPay(activity, orderid));
        } else {
            payManager.pointsPay = true;
            payManager.startPay(activity, orderid, this);
        }
    }

    @Override
    public void onResult(boolean agree) {
        if (agree) {
            requestPay();
        }
        // The checkbox follows the user's answer.
        protocolView.setCbChecked(agree);
    }


    /**
     * Does nothing unless selectedGoods is set, either by a non-empty goods result or by a tap. The
     * price is sent as a String built by concatenation.
     */
    public void requestPay() {
        if (selectedGoods == null) {
            return;
        }
        fer.reportEvent(2, FunnelEventReporter.pointsPayFunnelId);
        String type = payTypeView.getPayType();
        presenter.pay(selectedGoods.goodsgroupId, 0, type, selectedGoods.price + "", false);
    }

}
