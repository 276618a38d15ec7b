/*
 * Subscription purchase popup with a white background that slides in from the bottom and is not
 * closed by outside taps. When shown, it displays a loading view and requests the goods list.
 * onGoodResult copies the chosen goods' price, agreement flag and group ID into fields that
 * startPayment() later sends as an order. A pay tap first goes through
 * QuateTorProtocol.confirmAgreement, so payment starts either at once or from the dialog's
 * onResult. onAddOrderResult passes the order to PayManager, onPaySuccess requests user info, and
 * onUserInfoResult dismisses the popup.
 */
package com.belmevel.quatetor.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorProtocol;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.AddOrderViewPresenter;
import com.belmevel.baselib.widgets.LoadingPopView;

import app.core.AppContext;

import constants.AiFeaturePage;
import app.lorrotor.TrackEvent;

import java.util.List;

import utils.FunnelTracker;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import pay.PayManager;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;


/**
 * Subscription popup. It loads the goods in showPopupWindow(), orders with "ali", records funnel steps per
 * moduleId, and closes once user info arrives after pay success.
 */
public class PopPaySubscribeVipTestB
        extends BasePopupWindow
        implements Contact.AddOrderDataView,
        Contact.GoodsListDataView,
        PayManager.PayCallback,
        Contact.UserInfoDataView,
        View.OnClickListener,
        DialogHelper.ProtocolCallback {

    /**
     * One presenter serves the goods list, the order and the user-info requests, each with this
     * popup as the receiving view.
     */
    public final AddOrderViewPresenter presenter;
    /**
     * Holds the last goods visited by the loop in onGoodResult; an empty list leaves the previous
     * value, or null, in place.
     */
    public GoodsEntity selectedGoods;
    public QuateTorProtocol protocolView;
    public TextView payButton, titleText;
    public ImageView closeButton;
    /**
     * price, agreementFlag and goodsGroupId stay 0 until a successful goods result. A payment
     * started before then sends group 0, flag 0 and price "0.0".
     */
    public float price;
    public int agreementFlag;
    public int goodsGroupId;
    public float originalPrice;
    /**
     * Picks the funnel source. showPopupWindow(), startPayment() and onPaySuccess() all read it, so set it
     * before those run.
     */
    public int moduleId;
    public static final
    int INITIAL_TAG = 0;

    public TextView discountText, originalPriceText;

    public TextView protocolText;//协议解析
    public LoadingPopView loadingView;

    /**
     * Shared FunnelTracker instance; every funnel step below goes through it.
     */
    public final FunnelTracker statTracker;


    public PopPaySubscribeVipTestB(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.white));
        // Outside taps never close the popup, and back-press handling in the base popup is turned
        // off.
        setOutSideDismiss(false);
        setBackPressEnable(false);
        statTracker = FunnelTracker.getInstance();
        // Created here because showPopupWindow() and startPayment() use it without a null check.
        presenter = new AddOrderViewPresenter(this);
    }

    /**
     * @return 显示动画
     */
    @Override
    protected final Animator onCreateShowAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    /**
     * @return 消失动画
     */
    @Override
    protected final Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_pay_subscribe_vip_test_b);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        titleText = contentView.findViewById(R.id.tv_title);
        discountText = contentView.findViewById(R.id.tv_discount);
        originalPriceText = contentView.findViewById(R.id.tv_original_price);
        payButton = contentView.findViewById(R.id.tv_pay);
        protocolView = contentView.findViewById(R.id.protocol);
        protocolText = contentView.findViewById(R.id.tv_protocol);
        Context context = AppContext.getCurrentActivity();
        String empty = "";
        SpannableString spannableString = new SpannableString(empty);
        String text = discountText.getText().toString();
        SpannableString builder = new SpannableString(text);
        // Colors only the first "15" in the discount text. For example, in "Save 15%" indexOf
        // gives 5 and end is 7, so the span covers exactly "15". If "15" is absent, the text is
        // set back without a span.
        String hl = String.valueOf(15);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getColor(R.color.color_FF5245));
        int start = text.indexOf(hl);
        if (start != -1) {
            int end = start + hl.length();
            builder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        discountText.setText(builder);

        // 呼吸灯
        ViewAnimatorHelper pulseAnimator = new ViewAnimatorHelper();
        pulseAnimator.init(context);
        pulseAnimator.target = payButton;
        // -1 equals ValueAnimator.INFINITE, so the pay button pulse is meant to keep repeating.
        pulseAnimator.repeatCount = -1;
        // Scales from 1 to 0.9 and back to 1.0 over 2000 ms per cycle.
        pulseAnimator.addScaleAnimator(2 * 1000, 1f, 0.9f, 1.0f);
        pulseAnimator.interpolator = new LinearInterpolator();
        pulseAnimator.startAnimation(0);

        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    @Override
    public final void showPopupWindow() {
        // The base show runs first, so the view exists before the loading view and the request
        // start.
        super.showPopupWindow();
        UserManage.reportPayBehavior(TrackEvent.SUB_POP_SHOW.eventId);
        // The loading view is shown before the goods request, and onGoodResult hides it whether
        // the request succeeds or fails.
        showLoading();

        // Step numbers per stage are show 3/6/8/9/8 (default, video exchange, muscle, PPT, pic
        // dance), click +1 and pay success +2. Keep all three blocks in step. Only the default
        // step depends on isSubOnOff.
        if (UserManage.isSubOnOff()) {
            // The default step is recorded in addition to any module step. With isSubOnOff true
            // and moduleId AI_MUSCLE, step 3 goes to the default source and step 8 to the muscle
            // source. A moduleId that matches none of the four branches records no module step.
            statTracker.track(3, FunnelTracker.SOURCE_DEFAULT);
        }
        if (moduleId == AiFeaturePage.AI_FULL_VIDEO_EXCHANGE.id || moduleId == AiFeaturePage.AI_FACE_VIDEO_EXCHANGE.id
                || moduleId == AiFeaturePage.AI_BACK_VIDEO_EXCHANGE.id) {
            statTracker.track(6, FunnelTracker.SOURCE_VIDEO_EXCHANGE);
        } else if (moduleId == AiFeaturePage.AI_MUSCLE.id) {
            statTracker.track(8, FunnelTracker.SOURCE_MUSCLE);
        } else if (moduleId == AiFeaturePage.AI_PPT_FILE.id) {
            statTracker.track(9, FunnelTracker.SOURCE_PPT);
        } else if (moduleId == AiFeaturePage.AI_PIC_DANCE.id) {
            statTracker.track(8, FunnelTracker.SOURCE_PIC_DANCE);
        }

        //请求数据
        presenter.getGoodsList(this);
    }

    //点击支付 事件
    public final void startPayment() {
        //点击事件1
        UserManage.reportPayBehavior(TrackEvent.SUB_POP_CLICK_PAY.eventId);
        // The click step is show+1 per source, for example PPT goes from 9 to 10.
        if (UserManage.isSubOnOff()) {
            statTracker.track(4, FunnelTracker.SOURCE_DEFAULT);
        }
        if (moduleId == AiFeaturePage.AI_FULL_VIDEO_EXCHANGE.id || moduleId == AiFeaturePage.AI_FACE_VIDEO_EXCHANGE.id
                || moduleId == AiFeaturePage.AI_BACK_VIDEO_EXCHANGE.id) {
            statTracker.track(7, FunnelTracker.SOURCE_VIDEO_EXCHANGE);
        } else if (moduleId == AiFeaturePage.AI_MUSCLE.id) {
            statTracker.track(9, FunnelTracker.SOURCE_MUSCLE);
        } else if (moduleId == AiFeaturePage.AI_PPT_FILE.id) {
            statTracker.track(10, FunnelTracker.SOURCE_PPT);
        } else if (moduleId == AiFeaturePage.AI_PIC_DANCE.id) {
            statTracker.track(9, FunnelTracker.SOURCE_PIC_DANCE);
        }
        // Sends the stored goods as an "ali" order. The float price becomes text, so 19.9f is sent
        // as "19.9". The result comes back in onAddOrderResult.
        presenter.pay(goodsGroupId, agreementFlag, "ali", String.valueOf(price), false);

    }


    /**
     * PayManager calls this after the payment started in onAddOrderResult. It records the success
     * steps, then asks for user info, whose result closes the popup.
     */
    @Override
    public final void onPaySuccess(String orderNo, boolean isPayingE) {
        //支付回调,支付最终回调
        UserManage.reportPayBehavior(TrackEvent.SUB_POP_PAY_SUCCESS.eventId);
        if (UserManage.isSubOnOff()) {
            statTracker.track(5, FunnelTracker.SOURCE_DEFAULT);
        }
        if (moduleId == AiFeaturePage.AI_FULL_VIDEO_EXCHANGE.id || moduleId == AiFeaturePage.AI_FACE_VIDEO_EXCHANGE.id
                || moduleId == AiFeaturePage.AI_BACK_VIDEO_EXCHANGE.id) {
            statTracker.track(8, FunnelTracker.SOURCE_VIDEO_EXCHANGE);
        } else if (moduleId == AiFeaturePage.AI_MUSCLE.id) {
            statTracker.track(10, FunnelTracker.SOURCE_MUSCLE);
        } else if (moduleId == AiFeaturePage.AI_PPT_FILE.id) {
            statTracker.track(11, FunnelTracker.SOURCE_PPT);
        } else if (moduleId == AiFeaturePage.AI_PIC_DANCE.id) {
            statTracker.track(10, FunnelTracker.SOURCE_PIC_DANCE);
        }
        presenter.requestUserInfo(this);
    }

    @Override
    public final boolean onBackPressed() {
        // The close button also comes through here, so both closing paths report the back event.
        UserManage.reportPayBehavior(TrackEvent.SUB_POP_CLICK_BACK.eventId);
        //关闭
        dismiss();
        // Returning true consumes the back key.
        return true;
    }

    @Override
    public final void onAddOrderResult(String orderNo, String content, boolean isPayingE, int code) {
        Activity activity = AppContext.getCurrentActivity();
        // A failed order returns with no payment started; the popup stays open.
        if (code == 0) {//请求失败
            return;
        }
        PayManager payManager = PayManager.getInstance();
        // isPayingE from the order result is passed straight to PayManager, and this popup
        // receives the payment callbacks.
        payManager.startPay(activity, isPayingE, false, orderNo, PopPaySubscribeVipTestB.this);
    }

    @Override
    public final void onGoodResult(final List<GoodsEntity> goodsEntities, PayChannelConfig channelConfig, String cry, int code) {
        // The loading view is hidden first, so it also goes on failure.
        hideLoading();
        if (code == 0) {//请求失败
            return;
        }
        // Takes the first goods whose isAgreement is 1. For [A(0), B(1), C(1)] the result is B. If
        // no entry has 1, the loop ends on the last one, so [A(0), C(0)] gives C.
        for (int i = 0; i < goodsEntities.size(); i++) {
            selectedGoods = goodsEntities.get(i);
            //是否为包月
            if (selectedGoods.isAgreement == 1) {
                break;
            }
        }
        // The payment fields are copied only when a goods entry exists, so an empty first result
        // leaves them at 0.
        if (selectedGoods != null) {
            //支付金额
            price = selectedGoods.price;
            //包月
            agreementFlag = selectedGoods.isAgreement;
            //组合ID
            goodsGroupId = selectedGoods.goodsgroupId;
            originalPrice = selectedGoods.oPrice;
            Context context = AppContext.getCurrentActivity();
            Activity current = (Activity) context;
            // The labels are refreshed through runOnUiThread on the current Activity. The cast
            // assumes AppContext.getCurrentActivity() is an Activity.
            current.runOnUiThread(new PopGoodsUpdateTask(PopPaySubscribeVipTestB.this, 0, current));
        }
    }

    @Override
    public final void onUserInfoResult(final UserInfoEntity userInfoEntity, String cry, final int code, int type) {
        // Dismisses whatever code or user info came back.
        dismiss();
    }


    @Override
    public final Context getViewContext() {
        // Presenters get the current Activity instead of the popup's own context.
        return AppContext.getCurrentActivity();
    }

    @Override
    public final void showLoading() {
        // Both loading methods post through runOnUiThread on the current Activity, so they can be
        // called from presenter callbacks off the main thread. The cast requires that
        // getCurrentActivity() returns an Activity.
        Context context = AppContext.getCurrentActivity();
        Activity current = (Activity) context;
        current.runOnUiThread(new PopShowLoadingTask(PopPaySubscribeVipTestB.this, current));
    }

    @Override
    public final void hideLoading() {
        Context context = AppContext.getCurrentActivity();
        Activity current = (Activity) context;
        current.runOnUiThread(new PopHideLoadingTask(0, PopPaySubscribeVipTestB.this));
    }


    @Override
    public final void onClick(View v) {
        // A pay tap either pays at once or leaves payment to onResult when the agreement dialog is
        // needed.
        if (v == payButton) {
            //点击购买
            boolean needShowPopupPermission = protocolView.confirmAgreement(this);
            // When needsAgreement is true, payment waits for onAgreementChanged, since this popup
            // is passed in as the ProtocolCallback.
            if (needShowPopupPermission) {
                return;
            }
            startPayment();
        } else if (v == closeButton) {
            //关闭
            onBackPressed();
        }
    }

    /**
     * Result of the agreement dialog. Accepting pays first and then checks the box; declining only
     * unchecks it.
     */
    @Override
    public final void onResult(boolean isChecked) {
        if (isChecked) {
            //立马支付
            startPayment();
        }
        protocolView.setCbChecked(isChecked);
    }
}
