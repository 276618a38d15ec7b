/*
 * Countdown offer popup whose pay and back actions work on the pay page stored in
 * UserManage.payCallback. After construction, setGoods fills the price texts and starts the shared
 * CountDownManager with a CountDownCallback; dismiss later cancels that manager's timer and drops
 * its listener. Pay checks the protocol first, then startPay picks the pay path by the callback's
 * concrete type and reports funnel events. Back dismisses the popup and finishes the pay page.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;


import callback.PayPageCallback;

import app.click.ClickGuard;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.quatetor.ui.VipPayActivityV2;
import com.belmevel.quatetor.ui.VipPayActivityV2TestA;
import com.belmevel.quatetor.widgets.QuateTorPayTypeContainerV2;
import com.belmevel.quatetor.widgets.QuateTorProtocol;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.presenters.AddOrderViewPresenter;
import com.belmevel.baselib.utils.CountDownManager;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;

import app.lorrotor.PayEnterSource;
import app.lorrotor.TrackEvent;

import app.guide.AiFuncUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Countdown offer popup that buys the forever goods through the VipPayActivity held in
 * UserManage.payCallback.
 */
public class PopPayVipCountDown extends BasePopupWindow implements View.OnClickListener, DialogHelper.ProtocolCallback {
    /**
     * Whatever AiFuncUtils.weakContext returns, cast to Context; setGoods reads its strings
     * through it.
     */
    public final Context context;
    /**
     * Read once, by onViewCreated, which passes it to payTypeContainer; this class does not
     * forward a later assignment.
     */
    public PayChannelConfig payChannelConfig;

    public TextView backButton;
    public TextView payButton;
    public QuateTorPayTypeContainerV2 payTypeContainer;
    public QuateTorProtocol protocolView;
    public TextView discountText;
    public TextView firstTipText;
    public TextView secondTipText;
    public TextView thirdTipText;
    public TextView fourthTipText;
    public TextView countdownLabel;

    public TextView countdownText;
    /**
     * Set by setGoods to the shared CountDownManager.instance; dismiss reads it.
     */
    public CountDownManager countDownHelper;
    public TextView expireText;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView originalPriceBottomText;
    public TextView savedAmountText;
    public FunnelEventReporter statistics;


    public PopPayVipCountDown(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = (Context) AiFuncUtils.weakContext(context);
        statistics = FunnelEventReporter.getInstance();
        // The background color comes from the constructor argument, not the stored field.
        setBackgroundColor(context.getColor(R.color.base_color_count_down));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.quatetor_pop_pay_vip_count_down);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    /** Shows the goods' prices (whole units) and starts the count-down, as VipPayActivity.showPayPopup does. */
    public void setGoods(GoodsEntity goods) {
        // Prices are cut to whole units by int casts: price 28.0 and oPrice 98.0 show 28, 98 and a
        // saving of 70; a price of 29.9 would show 29.
        priceText.setText(String.valueOf((int) goods.price));
        String original = String.valueOf((int) goods.oPrice);
        originalPriceText.setText(context.getString(2131951824, original));
        originalPriceBottomText.setText(context.getString(2131951824, original));
        savedAmountText.setText(context.getString(2131951834, String.valueOf((int) (goods.oPrice - goods.price))));
        // Double-checked creation of the shared manager under the class lock, using the popup's
        // getContext(); later popups reuse the same instance.
        if (CountDownManager.instance == null) {
            synchronized (CountDownManager.class) {
                if (CountDownManager.instance == null) {
                    CountDownManager.instance = new CountDownManager(getContext());
                }
            }
        }
        (countDownHelper = CountDownManager.instance).startCountDown(new CountDownCallback(this));
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        UserManage.reportPayBehavior(TrackEvent.POP_SHOW.eventId);
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickGuard treats as too fast are dropped before any reporting.
        if (ClickGuard.isFastClick(view)) return;

        if (view == backButton) {
            statistics.reportEvent(3, FunnelEventReporter.funnelId1617);
            onBackPressed();
        } else if (view == payButton) {
            UserManage.reportPayBehavior(TrackEvent.POP_CLICK_PAY.eventId);

            // When confirmAgreement returns true, payment waits for onResult; the POP_CLICK_PAY
            // event is already reported either way.
            if (protocolView.confirmAgreement(this)) {
                return;
            }
            startPay();
        }

    }

    @Override
    public void onResult(boolean isSelected) {
        if (isSelected) {
            startPay();
        }

        protocolView.setCbChecked(isSelected);
    }


    public void startPay() {
        PayPageCallback callback1 = UserManage.payCallback;
        // Without a registered pay page nothing is paid and nothing is reported.
        if (callback1 == null) {
            return;
        }

        // The pay type is read from the container once and used on every path.
        String payType = payTypeContainer.getPayType();
        // The older pay pages buy the lifetime goods their own way.
        if (callback1 instanceof VipPayActivityV2) {
            ((VipPayActivityV2) callback1).payForeverGoods(payType);
            return;
        }
        // This page's forever goods are ordered through its own presenter, with the same arguments
        // as the VipPayActivity path; no funnel events follow.
        if (callback1 instanceof VipPayActivityV2TestA) {
            VipPayActivityV2TestA page = (VipPayActivityV2TestA) callback1;
            GoodsEntity goods = page.binding.goodsWidget.getForeverGoodsEntity();
            ((AddOrderViewPresenter) page.getPresenter()).pay(goods.goodsgroupId, goods.isAgreement, payType, String.valueOf(goods.price), true);
            return;
        }
        // Any other callback must be a VipPayActivity, or this cast throws.
        VipPayActivity context = (VipPayActivity) callback1;
        GoodsEntity forEverGoods = context.binding.goodsWidget.getForeverGoodsEntity();
        // 购买永久
        AddOrderViewPresenter presenter1 = (AddOrderViewPresenter) context.getPresenter();
        presenter1.pay(forEverGoods.goodsgroupId, forEverGoods.isAgreement, payType, String.valueOf(forEverGoods.price), true);

        // New pay flow: one item (funnelId1620, step 10) goes through getUnreportedEventIds before
        // the batch report; the old flow reports step 2 of funnelId1643.
        if (VipPayActivity.isNewPayFlow) {

            List<FunnelEventReporter.FunnelItem> events = new ArrayList<>();
            FunnelEventReporter.FunnelItem item =
                    new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1620, 10);
            events.add(item);

            FunnelEventReporter.reportEventBatch(context.payStatistics.getUnreportedEventIds(events));
        } else {
            context.payStatistics.reportEvent(2, FunnelEventReporter.funnelId1643);
        }

        // Front-tag step 3 events are added on top, on the VipPayActivity path only.
        if (UserManage.getFrontTag() == PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            context.payStatistics.reportEvent(3, FunnelEventReporter.funnelId1624);
        } else if (UserManage.getFrontTag() == PayEnterSource.PERSONAL_ENTER.fromType) {
            context.payStatistics.reportEvent(3, FunnelEventReporter.funnelId1626);
        }

    }


    @Override
    public boolean onBackPressed() {
        UserManage.reportPayBehavior(TrackEvent.POP_BACK.eventId);
        statistics.reportEvent(3, FunnelEventReporter.funnelId1617);

        // dismiss() runs first, then the activity is finished when present. With no callback, the base
        // class result is returned.
        dismiss();
        PayPageCallback callback1 = UserManage.payCallback;
        if (callback1 == null) {
            return super.onBackPressed();
        } else {
            // VipPayActivity finishes through finishWithResult; any other callback is treated as
            // an Activity and finished with RESULT_OK.
            if (callback1 instanceof VipPayActivity) {
                ((VipPayActivity) callback1).finishWithResult();
            } else {
                ((Activity) callback1).setResult(Activity.RESULT_OK);
                ((Activity) callback1).finish();
            }
            // True tells the popup library the back press was handled.
            return true;
        }
    }

    @Override
    public void onViewCreated(View dialog) {
        this.backButton = (TextView) dialog.findViewById(R.id.iv_go_back);
        this.countdownText = (TextView) dialog.findViewById(R.id.tv_countdown);
        this.countdownLabel = (TextView) dialog.findViewById(R.id.tv_countdown_message);
        this.expireText = (TextView) dialog.findViewById(R.id.tv_expire_date);
        this.payButton = (TextView) dialog.findViewById(R.id.tv_pay);
        discountText = (TextView) dialog.findViewById(R.id.tv_discount);

        firstTipText = (TextView) dialog.findViewById(R.id.first_tip);
        secondTipText = (TextView) dialog.findViewById(R.id.second_tip);
        thirdTipText = (TextView) dialog.findViewById(R.id.third_tip);
        fourthTipText = (TextView) dialog.findViewById(R.id.fourth_tip);
        priceText = (TextView) dialog.findViewById(R.id.tv_price);
        originalPriceText = (TextView) dialog.findViewById(R.id.tv_original_price);
        originalPriceBottomText = (TextView) dialog.findViewById(R.id.tv_original_price_bottom);
        savedAmountText = (TextView) dialog.findViewById(R.id.tv_saved_amount);

        payTypeContainer = (QuateTorPayTypeContainerV2) dialog.findViewById(R.id.quatetor_pay_type_container);
        protocolView = (QuateTorProtocol) dialog.findViewById(R.id.quatetor_Protocol);

        // Hands over whatever payChannelConfig holds at this moment.
        payTypeContainer.setPayChannelConfig(payChannelConfig);

        // Only back and pay get listeners; the tip, price and count-down views are only bound so
        // text can be set on them.
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // countDownHelper must be non-null whenever dismiss() runs.
        CountDownManager countDownHelper = this.countDownHelper;
        // Cancelling the shared manager's timer and clearing its listener stops the count-down
        // started in setGoods, so the callback no longer reaches this popup.
        CountDownTimer timer = countDownHelper.timer;
        if (timer != null) {
            timer.cancel();
            countDownHelper.timer = null;
        }
        if (countDownHelper.listener != null) {
            countDownHelper.listener = null;
        }

        System.gc();
    }
}
