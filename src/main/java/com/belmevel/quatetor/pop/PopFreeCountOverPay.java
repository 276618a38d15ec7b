/*
 * Sells a VIP goods item when free uses run out, and tracks how the user moves through the
 * purchase. showPopupWindow shows the popup, requests the goods list, saves an entry source
 * derived from payType and reports the first funnel step. The presenter, PayManager and the
 * protocol dialog call back into this class. Goods arrive in onGoodResult, and the pay button goes
 * through the protocol check to createOrder. onAddOrderResult starts WeChat or other payment and
 * reports the next step. onPaySuccess reports the last step and refetches user info, and
 * onUserInfoResult then closes the popup.
 */
package com.belmevel.quatetor.pop;

import com.belmevel.quatetor.R;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevel.quatetor.widgets.QuateTorGoodsWidget;
import com.belmevel.quatetor.widgets.QuateTorProtocol;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.PayPresenter;
import com.belmevel.baselib.utils.ActivityUtils;
import com.belmevel.baselib.utils.DialogHelper;

import app.core.AppContext;
import app.guide.AiFuncUtils;

import app.lorrotor.HomeTab;
import app.lorrotor.PayEnterSource;
import app.lorrotor.TrackEvent;

import pay.PayManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 免费次数用尽支付弹窗
 */
public class PopFreeCountOverPay extends BasePopupWindow implements View.OnClickListener, Contact.PayDataView, PayManager.PayCallback, Contact.UserInfoDataView, DialogHelper.ProtocolCallback {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the value of AiFuncUtils.weakActivity(context). It is used for toasts, logging and
     * getViewContext, while UI-thread posts go through getContext().
     */
    public final Context context;
    /**
     * Created with this popup as its view, so goods, order and user-info results come back to the
     * callbacks below.
     */
    public final PayPresenter payPresenter;
    public final ActivityUtils payUtils;
    /**
     * Must be set before showPopupWindow() runs, because showPopupWindow() derives frontTag and the reported funnel steps from
     * it. An unmatched value reports no step and leaves frontTag unchanged (0 on a new popup).
     */
    public int payType;
    public TextView payButton;
    public QuateTorProtocol protocolView;
    public ImageView closeButton;
    public QuateTorGoodsWidget goodsWidget;
    /**
     * Entry source for the payment. It is written into the saved user bean on every
     * showPopupWindow call.
     */
    public int frontTag;

    public PopFreeCountOverPay(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = (Context) AiFuncUtils.weakActivity(context);
        payPresenter = new PayPresenter(this);
        payUtils = ActivityUtils.with(context);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_free_count_over_pay);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.closeButton);
        goodsWidget = contentView.findViewById(R.id.goodsWidget);
        payButton = contentView.findViewById(R.id.payButton);
        protocolView = contentView.findViewById(R.id.protocolView);
        closeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payButton.setEnabled(false);
    }

    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            // The close button and the back key (onBackPressed) both report CLICK_BACK before
            // closing.
            UserManage.reportPayBehavior(TrackEvent.CLICK_BACK.eventId);
            dismiss();
        } else if (view == payButton) {
            UserManage.reportPayBehavior(TrackEvent.CLICK_PAY.eventId);
            // this is passed as the ConfirmCallback. Its onResult(true) places the same
            // order once the box is checked.
            if (protocolView.confirmAgreement(this)) {
                return;
            }
            // Reached only when confirmAgreement returned false. The order uses the goods
            // currently selected in goodsWidget, with price sent as String.valueOf of the float,
            // so 19.9f becomes "19.9".
            GoodsEntity goodsEntity = goodsWidget.getGoodsEntity();
            int goodsgroupId = goodsEntity.goodsgroupId;
            int isAgreement = goodsEntity.isAgreement;
            float price = goodsEntity.price;
            String vipPayType = goodsWidget.getVipPayType();
            payPresenter.createOrder(vipPayType, goodsgroupId, isAgreement, String.valueOf(price));
        }
    }

    @Override
    public final boolean onBackPressed() {
        UserManage.reportPayBehavior(TrackEvent.CLICK_BACK.eventId);
        return super.onBackPressed();
    }

    @Override
    public final Context getViewContext() {
        return context;
    }

    public final void onForeverVipGoodsResult(GoodsEntity goodsEntity, String errorMsg, int code) {

    }

    @Override
    public final void showLoading() {

    }

    @Override
    public final void hideLoading() {

    }

    @Override
    public final void onGoodResult(List<GoodsEntity> goodsList, boolean enableWxpay, String errorMsg, int errorCode) {
        // An errorCode of 0 is treated as failure here. Two runnables built from this popup, one
        // with errorMsg, are posted to the UI thread, goods_list_not_callback_code_0 is logged
        // with the message, and the widget is left untouched.
        if (errorCode == 0) {
            getContext().runOnUiThread(new PopFreeCountOverPayDismiss(0, this));
            getContext().runOnUiThread(new PopFreeCountOverPayErrorToast(this, errorMsg));
            UserManage.reportLogWithParam(context, "goods_list_not_callback_code_0", "&message=" + errorMsg);
            return;
        }
        // The WeChat pay state is set on the calling thread. The goods list itself is handed over
        // through a runnable posted to the UI thread.
        goodsWidget.setWxPayState(enableWxpay);
        getContext().runOnUiThread(new PopFreeCountOverPayGoods(this, 0, goodsList));
    }

    @Override
    public final void onAddOrderResult(String orderNumber, String payChannel, boolean agreement, int errorCode) {
        // 0 means the order failed: a toast shows and no payment is started.
        if (errorCode == 0) {
            Toast.makeText(context, "下单失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        PayManager paymentManager = PayManager.getInstance();
        // Only the exact channel "wechat" uses payByWechat. Every other value goes to pay with
        // false. Both calls use the current activity from AppContext rather than this popup's
        // context, and both pass this as the callback.
        if (payChannel.equals("wechat")) {
            paymentManager.payByWechat(AppContext.getCurrentActivity(), orderNumber, this);
        } else {
            paymentManager.pay(AppContext.getCurrentActivity(), false, orderNumber, this);
        }
        // Step numbers continue those from showPopupWindow(). Video goes 3 to 4 to 5; chat and tool go 2 to 3 to
        // 4. The three drawing keys go 4/3/4, then 5/4/5, then 6/5/6, at show, order and payment.
        if (HomeTab.isVideo(payType)) {
            payUtils.reportStep(4, ActivityUtils.videoKey);
        } else if (payType == HomeTab.AI_CHAT.id) {
            payUtils.reportStep(3, ActivityUtils.chatKey);
        } else if (payType == HomeTab.AI_TOOL.id) {
            payUtils.reportStep(3, ActivityUtils.toolKey);
        } else if (HomeTab.isDrawing(payType)) {
            ArrayList<ActivityUtils.StepEntry> ids = new ArrayList<>();
            ids.add(new ActivityUtils.StepEntry(ActivityUtils.drawKey, 5));
            ids.add(new ActivityUtils.StepEntry(ActivityUtils.drawSecondaryKey, 4));
            ids.add(new ActivityUtils.StepEntry(ActivityUtils.drawTertiaryKey, 5));
            payUtils.reportSteps(payUtils.buildSteps(ids));
        }
    }

    @Override
    public final void onPaySuccess(String orderNumber, boolean agreement) {
        // PAY_SUCCESS is reported before the user-info request and the funnel step.
        UserManage.reportPayBehavior(TrackEvent.PAY_SUCCESS.eventId);
        // User info is refetched after payment. onUserInfoResult calls dismiss() only when that fetch
        // succeeds.
        payPresenter.requestUserInfo(this);
        // The branches run in the same order in all three step-reporting methods (video, chat,
        // tool, drawing), so a payType that matches more than one takes the first.
        if (HomeTab.isVideo(payType)) {
            payUtils.reportStep(5, ActivityUtils.videoKey);
        } else if (payType == HomeTab.AI_CHAT.id) {
            payUtils.reportStep(4, ActivityUtils.chatKey);
        } else if (payType == HomeTab.AI_TOOL.id) {
            payUtils.reportStep(4, ActivityUtils.toolKey);
        } else if (HomeTab.isDrawing(payType)) {
            ArrayList<ActivityUtils.StepEntry> ids = new ArrayList<>();
            ids.add(new ActivityUtils.StepEntry(ActivityUtils.drawKey, 6));
            ids.add(new ActivityUtils.StepEntry(ActivityUtils.drawSecondaryKey, 5));
            ids.add(new ActivityUtils.StepEntry(ActivityUtils.drawTertiaryKey, 6));
            payUtils.reportSteps(payUtils.buildSteps(ids));
        }
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfo, String errorMsg, int errorCode, int type) {
        // 0 means the fetch failed. The method returns before dismiss() and shows a retry hint.
        if (errorCode == 0) {
            Toast.makeText(context, "会员信息获取失败，请退出重进", Toast.LENGTH_SHORT).show();
            return;
        }
        // The congratulation appears only if the refreshed state reports VIP. dismiss() runs either way.
        if (UserManage.isVip()) {
            Toast.makeText(context, "恭喜您已成为尊贵的会员", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    /**
     * 协议勾选变化
     */
    @Override
    public final void onResult(boolean isCheck) {
        // An order is placed only when the box was checked. The checkbox is then synced to isCheck
        // in both cases.
        if (isCheck) {
            GoodsEntity goodsEntity = goodsWidget.getGoodsEntity();
            int goodsgroupId = goodsEntity.goodsgroupId;
            int isAgreement = goodsEntity.isAgreement;
            float price = goodsEntity.price;
            String vipPayType = goodsWidget.getVipPayType();
            payPresenter.createOrder(vipPayType, goodsgroupId, isAgreement, String.valueOf(price));
        }
        protocolView.setCbChecked(isCheck);
    }

    @Override
    public final void showPopupWindow() {
        // super.showPopupWindow() runs before the goods list is requested and the show step is reported.
        super.showPopupWindow();
        // The goods list is requested again on every show.
        payPresenter.loadGoodsList();
        // The first matching branch sets both frontTag and the opening funnel step: video step 3,
        // chat and tool step 2, drawing steps 4/3/4 across its three keys.
        if (HomeTab.isVideo(payType)) {
            frontTag = PayEnterSource.VIDEO_MAKE_ENTER.fromType;
            payUtils.reportStep(3, ActivityUtils.videoKey);
        } else if (payType == HomeTab.AI_CHAT.id) {
            frontTag = PayEnterSource.CHAT_ENTER.fromType;
            payUtils.reportStep(2, ActivityUtils.chatKey);
        } else if (payType == HomeTab.AI_TOOL.id) {
            frontTag = PayEnterSource.AI_TOOL_ENTER.fromType;
            payUtils.reportStep(2, ActivityUtils.toolKey);
        } else if (HomeTab.isDrawing(payType)) {
            frontTag = PayEnterSource.AI_DRAW_ENTER.fromType;
            ArrayList<ActivityUtils.StepEntry> ids = new ArrayList<>();
            ids.add(new ActivityUtils.StepEntry(ActivityUtils.drawKey, 4));
            ids.add(new ActivityUtils.StepEntry(ActivityUtils.drawSecondaryKey, 3));
            ids.add(new ActivityUtils.StepEntry(ActivityUtils.drawTertiaryKey, 4));
            UserBean userBean = UserManage.userBean;
            // Within drawing, payType 33, 34 or 35 replaces the generic drawing source with its
            // own enter source. Any other drawing value keeps AI_DRAW_ENTER.
            if (payType == 33) {
                frontTag = PayEnterSource.AI_DRAW_DOWNLOAD_ENTER.fromType;
            } else if (payType == 34) {
                frontTag = PayEnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType;
            } else if (payType == 35) {
                frontTag = PayEnterSource.AI_DRAW_MODULE_BORN_ENTER.fromType;
            }
            payUtils.reportSteps(payUtils.buildSteps(ids));
        }
        // The tag is written and saved even when no branch matched. The saved source is then
        // whatever this instance last held.
        UserManage.getUserBean().frontTag = frontTag;
        UserManage.saveUserBean();
        // SHOW is reported last, after the funnel step and the saved source.
        UserManage.reportPayBehavior(TrackEvent.SHOW.eventId);
    }
}
