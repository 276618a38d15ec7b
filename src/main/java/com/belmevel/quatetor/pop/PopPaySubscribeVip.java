/*
 * Bottom subscription popup that loads goods, pays for the chosen one and then polls the user's
 * VIP state until it shows or the polling gives up. Showing it reports funnel events and calls
 * presenter.getGoodsList; onGoodResult picks the goods and fills price, agreement and
 * goodsGroupId. The pay button runs startPay after the protocol check, and startPay orders through
 * the presenter; onAddOrderResult hands the order to PayManager with this popup as callback.
 * onPaySuccess starts user-info requests, and onUserInfoResult either closes everything on VIP or
 * re-posts RefreshRunnable on mainHandler, counting tries in correctCount.
 */
package com.belmevel.quatetor.pop;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;


import com.belmevel.quatetor.R;
import com.belmevel.quatetor.utils.PayPopupManager;
import com.belmevel.quatetor.widgets.QuateTorProtocol;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.AddOrderViewPresenter;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.LoadingPopView;

import app.lorrotor.HomeTab;
import app.lorrotor.PayEnterSource;
import app.lorrotor.TrackEvent;

import app.core.AppContext;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executors;

import pay.PayManager;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import app.dispatch.DispatchTask;

import app.task.DownloadTask;

public class PopPaySubscribeVip extends BasePopupWindow implements Contact.AddOrderDataView, Contact.GoodsListDataView,
        PayManager.PayCallback, Contact.UserInfoDataView, View.OnClickListener, DialogHelper.ProtocolCallback {
    /**
     * Value that correctCount goes back to when a check series ends in failure.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Presenter whose results come back through the Contact view callbacks this class implements:
     * goods list, order and user info.
     */
    public final AddOrderViewPresenter presenter;

    public final Context context;
    public final FunnelEventReporter statistics;

    public TextView payButton;
    public TextView titleText;
    public TextView vipTipText;
    /** 倒计时展示 */
    public TextView countDownText;

    public ImageView closeButton;
    public QuateTorProtocol protocolView;
    public CardView cardView;

    public int productType;

    public LoadingPopView loadingView;
    public TextView priceText;
    /**
     * Main-looper handler used both for the delayed retry checks and the post-dismiss flush, so
     * those callbacks run on the UI thread.
     */
    public final Handler mainHandler;

    /**
     * Number of user-info answers in the current check series that did not show VIP; it picks the
     * retry delay and reaches 4 before giving up.
     */
    public int correctCount;
    /**
     * Created on the first miss and reused, so removeCallbacks can drop any pending copy before a
     * new one is posted.
     */
    public RefreshRunnable refreshTask;

    public float price;
    public int agreement;
    public float originalPrice;
    /**
     * Goods chosen by onGoodResult; price, agreement, goodsGroupId and originalPrice are copied
     * from it and are what startPay sends.
     */
    public GoodsEntity selectedGoods;
    public int goodsGroupId;


    public PopPaySubscribeVip(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // The context field is assigned only after setContentView returns, so code reached during
        // that call sees it as null.
        this.context = context;
        setBackgroundColor(context.getColor(R.color.base_color));
        setOutSideDismiss(false);
        setBackPressEnable(false);

        statistics =  FunnelEventReporter.getInstance();
        presenter = new AddOrderViewPresenter(this);
        mainHandler = new Handler(Looper.getMainLooper());

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.quatetor_pop_pay_subscribe_card);
    }

    @Override
    public boolean onBackPressed() {
        UserManage.reportPayBehavior(TrackEvent.SUB_POP_CLICK_BACK.eventId);

        // Returns true after dismissing so the back key is consumed here and not handled again.
        dismiss();
        return true;
    }

    @Override
    protected Animator onCreateShowAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // UserManage.dismissFlag is a static flag read and cleared here, so only the first
        // dismissal after it is set posts FlushRunnable, 300 ms later on the main thread.
        if (UserManage.dismissFlag) {
            UserManage.dismissFlag = false;
            mainHandler.postDelayed(new FlushRunnable(), 300L);
        }
    }

    @Override
    public Context getViewContext() {
        // Presenters get the current foreground activity, not the constructor context.
        return AppContext.getCurrentActivity();
    }

    @Override
    public void showLoading() {
        Activity activity = AppContext.getCurrentActivity();
        // Posts to the current activity's UI thread so showLoading can be called from any thread;
        // that activity must be non-null.
        activity.runOnUiThread(new androidx.appcompat.app.p_2(this, 20, activity));
    }

    @Override
    public void hideLoading() {
        // Same UI-thread hop as showLoading; onGoodResult calls this on every result.
        AppContext.getCurrentActivity().runOnUiThread(new androidx.activity.d_2(15, this));
    }

    /**
     * Handles each user-info answer of a check series: a non-zero result with isVip 1 ends it as
     * success, a non-zero result without VIP retries, and a zero result shows the error popup at
     * once. Retry path after onPaySuccess: miss 1 gives correctCount 1 and an immediate re-check,
     * misses 2 and 3 re-check after 3000 ms each, and miss 4 logs the failure, resets the count
     * and shows the error popup; four checks and about six seconds of waiting in all.
     */
    @Override
    public void onUserInfoResult(UserInfoEntity infoEntity, String code, int result, int dataSource) {
        PayPopupManager dialogHelper = PayPopupManager.getInstance(context);
        if (result != 0) {

            // infoEntity is read only on the non-zero path and must be non-null there.
            if ((infoEntity.isVip == 1)) {
                // 检查到会员 完成
                String userCode = UserManage.getUserCode();
                UserManage.reportLogWithUserCode(
                        "correct_sub_pay_succeed",
                        userCode,
                        "&correctCount=".concat(String.valueOf(correctCount))
                );

                // Both popups close before the toast: the correction popup through
                // PayPopupManager, then this one.
                dialogHelper.dismissPayCorrectPopup();
                dismiss();

                // 成功
                Activity context1 = AppContext.getCurrentActivity();
                // The toast is posted to the current activity's UI thread.
                context1.runOnUiThread(new ResultToastRunnable(context1, 0));
            } else {
                // 未检查到会员只能显示差异化弹窗了
                if (refreshTask == null) {
                    refreshTask = new RefreshRunnable(this);
                }
                // Drops any check still pending so a late answer cannot leave two retries queued.
                mainHandler.removeCallbacks(refreshTask);
                correctCount++;

                // 显示差异化弹窗
                if (dialogHelper.payCorrectPopup == null || !dialogHelper.payCorrectPopup.isShowing()) {
                    dialogHelper.payCorrectPopup = new PopPayCorrect(dialogHelper.context);
                    dialogHelper.payCorrectPopup.showPopupWindow();
                }

                String userCode = UserManage.getUserCode();
                UserManage.reportLogWithUserCode(
                        "correct_sub_pay",
                        userCode,
                        "&correctCount=".concat(String.valueOf(correctCount))
                );

                // correctCount is already incremented here, so 1 means the first miss.
                if (correctCount == 1) {
                    mainHandler.post(refreshTask);
                } else if (correctCount < 4) {
                    mainHandler.postDelayed(refreshTask, 3000L);
                } else {
                    UserManage.reportLogWithUserCode(
                            "correct_sub_pay_failed",
                            userCode,
                            "&correctCount=".concat(String.valueOf(correctCount))
                    );

                    correctCount = DEFAULT_INT;
                    // The error popup's dismiss listener closes this popup too, so the user leaves
                    // both together.
                    dialogHelper.showPayError(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            PopPaySubscribeVip.this.dismiss();
                        }
                    });
                }
            }
        } else {
            // 失败
            correctCount = DEFAULT_INT;
            // A zero result ends the series immediately with the same error popup; the count is
            // cleared so the next payment starts from zero.
            dialogHelper.showPayError(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PopPaySubscribeVip.this.dismiss();
                }
            });
        }
    }

    /**
     * Re-requests user info with the popup as the view, so its answer returns to onUserInfoResult
     * and feeds the retry loop.
     */
    public static final class RefreshRunnable implements Runnable {
        public final PopPaySubscribeVip popup;

        public RefreshRunnable(PopPaySubscribeVip popup) {
            PopPaySubscribeVip popup1 = (new WeakReference<>(popup)).get();
            this.popup = popup1;
            Handler handler = this.popup.mainHandler;
        }

        @Override
        public void run() {
            popup.presenter.requestUserInfo(popup);
        }
    }

    @Override
    public void onAddOrderResult(String message, String qrCode, boolean isExpire, int dataSource) {
        Activity context = AppContext.getCurrentActivity();
        // A dataSource of 0 is ignored, as in onGoodResult.
        if (dataSource == 0) {
            return;
        }
        PayManager payManager = PayManager.getInstance();
        // The request names this popup as PayCallback, which is how onPaySuccess is reached; it
        // replaces any earlier currentRequest and is marked not pending.
        payManager.currentRequest = new PayManager.PayRequest(context, isExpire, this);
        payManager.currentRequest.pending = false;
        // The order message is handed to a DownloadTask on a fresh cached thread pool, off the
        // calling thread.
        Executors.newCachedThreadPool().execute(new DownloadTask(payManager, context, message, 8));
    }

    @Override
    public void onGoodResult(List<GoodsEntity> bottomEntityList, PayChannelConfig configEntity, String imageUrl, int dataSource) {
        // The loading view is hidden first, so it also goes when dataSource 0 returns.
        hideLoading();
        if (dataSource == 0) {
            return;
        }
        // 赋值关键数据
        for (int i = 0; i < bottomEntityList.size(); i++) {
            // Keeps the first goods with isAgreement 1; with none, the loop ends on the last item.
            // For [A(0), B(1), C(1)] it keeps B; for [A(0), C(0)] it keeps C. An empty list leaves
            // the previous selectedGoods.
            selectedGoods = bottomEntityList.get(i);
            if (this.selectedGoods.isAgreement == 1) {
                break;
            }
        }

        // Null only when no list has ever held goods; then the price fields and the view stay
        // untouched.
        if (this.selectedGoods != null) {
            price = selectedGoods.price;
            agreement = selectedGoods.isAgreement;
            goodsGroupId = selectedGoods.goodsgroupId;
            originalPrice = selectedGoods.oPrice;

            UserManage.getUserBean().subOGoodsPrice = originalPrice;
            UserManage.saveUserBean();

            Activity context = AppContext.getCurrentActivity();
            // View updates run on the current activity's UI thread through DispatchTask.
            context.runOnUiThread(new DispatchTask(this, 21, context));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == payButton) {
            // When confirmAgreement returns true, payment is left to onResult, which this popup
            // receives as the ProtocolCallback.
            if (protocolView.confirmAgreement(this)) {
                return;
            }
            startPay();
        } else if (view == closeButton) {
            // Routes through onBackPressed() so the close button and back share the same tracking and close
            // path.
            onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View dialog) {
        cardView = (CardView) dialog.findViewById(R.id.cardView);
        closeButton = (ImageView) dialog.findViewById(R.id.iv_close);
        titleText = (TextView) dialog.findViewById(R.id.title);

        priceText = (TextView) dialog.findViewById(R.id.price_text);
        vipTipText = (TextView) dialog.findViewById(R.id.tipText);

        payButton = (TextView) dialog.findViewById(R.id.pay_button);
        protocolView = (QuateTorProtocol) dialog.findViewById(R.id.quatetor_Protocol);

        // 绑定倒计时文本
        countDownText = dialog.findViewById(R.id.countDownTime);

        // Colors and the animator use the current activity, not this.context.
        Context context = AppContext.getCurrentActivity();

        SpannableString spannableString = new SpannableString("");
        // 价格文本中的数字 15 标红
        String priceString = priceText.getText().toString();
        SpannableString color = new SpannableString(priceString);
        String highlight = String.valueOf(15);
        int highlightColor = context.getColor(R.color.quatetor_color_f81807);
        ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
        // Only the first occurrence is colored. With text "pay 15 now", start is 4 and the span
        // covers indices 4 to 6; text without 15 is set back unchanged.
        int start = priceString.indexOf(highlight);
        if (start != -1) {
            color.setSpan(span, start, highlight.length() + start, 17);
        }
        priceText.setText(color);

        // 注册动画
        ViewAnimatorHelper animatorHelper = new ViewAnimatorHelper();
        animatorHelper.init(context);
        animatorHelper.target = payButton;
        animatorHelper.repeatCount = -1;
        // Pay button pulse: scale 1, 0.9, 1 over 2000 ms; target, repeat count and interpolator
        // are all set before startAnimation(0).
        animatorHelper.addScaleAnimator(2000, 1f, 0.9f, 1f);
        animatorHelper.interpolator = new LinearInterpolator();
        animatorHelper.startAnimation(0);

        // 注册点击事件
        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // On Huawei the count-down text is hidden; the view stays bound, so a listener can still
        // write to it.
        if (UserManage.isHuawei()) {
            countDownText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPopupWindow() {
        // The window is shown first, then loading starts; onGoodResult hides the loading when
        // goods arrive.
        super.showPopupWindow();

        UserManage.reportPayBehavior(TrackEvent.SUB_POP_SHOW.eventId);
        showLoading();

        if (UserManage.isSubOnOff()) {
            statistics.reportEvent(3, FunnelEventReporter.funnelId1644);
        }
        // Product-type branches are tested before the front-tag ones, with AI_VIDEO last, and only
        // the first matching branch reports. startPay and onPaySuccess keep the same order with
        // later step numbers.
        if (productType == HomeTab.AI_MUSCLE.id) {
            statistics.reportEvent(8, FunnelEventReporter.funnelId1659);
        } else if (productType == HomeTab.AI_PPT_FILE.id) {
            statistics.reportEvent(12, FunnelEventReporter.funnelId1657);
        } else if (productType == HomeTab.AI_PIC_DANCE.id) {
            statistics.reportFunnelStepChecked(8, 5, FunnelEventReporter.funnelId1668);
        } else if (productType == HomeTab.AI_IMG_VIDEO.id) {
            statistics.reportEvent(8, FunnelEventReporter.funnelId1699);
        } else if (productType == HomeTab.AI_PERSON.id) {
            statistics.reportEvent(12, FunnelEventReporter.funnelId1702);
        }else if (productType == HomeTab.AI_PIC_MOSAIC.id) {
            statistics.reportEvent(9, FunnelEventReporter.funnelIdDaltaDor);
        }else if (productType == HomeTab.AI_PIC_ENHANCE.id) {
            statistics.reportEvent(7, FunnelEventReporter.funnelId1746);
        }else if (productType == HomeTab.AI_PIC_SING.id) {
            statistics.reportEvent(8, FunnelEventReporter.funnelId1771);
        }else if (productType == HomeTab.AI_BLESSING.id) {
            statistics.reportEvent(8, FunnelEventReporter.funnelId1774);
        }
        // AI绘画
        else if (PayEnterSource.isAiDrawSource(UserManage.getFrontTag())) {
            statistics.reportEvent(9, FunnelEventReporter.funnelId1629);
            if (UserManage.getFrontTag() == PayEnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType){
                statistics.reportEvent(7, FunnelEventReporter.funnelId1618);
            }
        }
        else if (UserManage.getFrontTag() == PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            statistics.reportEvent(2, FunnelEventReporter.funnelId1623);
            statistics.reportEvent(5, FunnelEventReporter.funnelId1624);

        }
        // 我的页
        else if (UserManage.getFrontTag() == PayEnterSource.PERSONAL_ENTER.fromType) {
            statistics.reportEvent(2, FunnelEventReporter.funnelId1625);
            statistics.reportEvent(5, FunnelEventReporter.funnelId1626);

        } else if (productType == HomeTab.AI_VIDEO.id){
            statistics.reportEvent(7, FunnelEventReporter.funnelId1627);
            statistics.reportEvent(10, FunnelEventReporter.funnelId1628);

        }

        // Goods arrive in onGoodResult, which fills the fields startPay sends.
        presenter.getGoodsList(this);
    }

    /**
     * Reports the pay click to the same funnels as showPopupWindow, then orders the selected goods
     * through the presenter with channel "ali". Until onGoodResult has run, goodsGroupId,
     * agreement and price still hold 0.
     */
    public void startPay() {

        UserManage.reportPayBehavior(TrackEvent.SUB_POP_CLICK_PAY.eventId);

        if (UserManage.isSubOnOff()) statistics.reportEvent(4, FunnelEventReporter.funnelId1644);

        if (productType == HomeTab.AI_MUSCLE.id) {
            statistics.reportEvent(9, FunnelEventReporter.funnelId1659);
        } else if (productType == HomeTab.AI_PPT_FILE.id) {
            statistics.reportEvent(13, FunnelEventReporter.funnelId1657);
        } else if (productType == HomeTab.AI_PIC_DANCE.id) {
            statistics.reportFunnelStep(9, FunnelEventReporter.funnelId1668);
        } else if (productType == HomeTab.AI_IMG_VIDEO.id) {
            statistics.reportEvent(9, FunnelEventReporter.funnelId1699);
        } else if (productType == HomeTab.AI_PERSON.id) {
            statistics.reportEvent(13, FunnelEventReporter.funnelId1702);
        }else if (productType == HomeTab.AI_PIC_MOSAIC.id) {
            statistics.reportEvent(10, FunnelEventReporter.funnelIdDaltaDor);
        } else if (productType == HomeTab.AI_PIC_ENHANCE.id) {
            statistics.reportEvent(8, FunnelEventReporter.funnelId1746);
        }else if (productType == HomeTab.AI_PIC_SING.id) {
            statistics.reportEvent(9, FunnelEventReporter.funnelId1771);
        }else if (productType == HomeTab.AI_BLESSING.id) {
            statistics.reportEvent(9, FunnelEventReporter.funnelId1774);
        }
        // AI绘画
        else if (PayEnterSource.isAiDrawSource(UserManage.getFrontTag())) {
            statistics.reportEvent(10, FunnelEventReporter.funnelId1629);

        }
        else if (UserManage.getFrontTag() == PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            statistics.reportEvent(3, FunnelEventReporter.funnelId1623);

        }
        // 我的页
        else if (UserManage.getFrontTag() == PayEnterSource.PERSONAL_ENTER.fromType) {
            statistics.reportEvent(3, FunnelEventReporter.funnelId1625);

        } else if (productType == HomeTab.AI_VIDEO.id) {
            statistics.reportEvent(8, FunnelEventReporter.funnelId1627);
        }

        presenter.pay(goodsGroupId, agreement, "ali", String.valueOf(price), false);
    }

    /**
     * Reached through PayManager after the order from onAddOrderResult. It reports success
     * funnels, then starts the VIP check series with one user-info request.
     */
    @Override
    public void onPaySuccess(boolean isHideLoading) {
        UserManage.reportPayBehavior(TrackEvent.SUB_POP_PAY_SUCCESS.eventId);

        if (UserManage.isSubOnOff()) statistics.reportEvent(5, FunnelEventReporter.funnelId1644);
        if (productType == HomeTab.AI_MUSCLE.id) {
            statistics.reportEvent(10, FunnelEventReporter.funnelId1659);
        } else if (productType == HomeTab.AI_PPT_FILE.id) {
            statistics.reportEvent(14, FunnelEventReporter.funnelId1657);
        } else if (productType == HomeTab.AI_PIC_DANCE.id) {
            statistics.reportFunnelStep(10, FunnelEventReporter.funnelId1668);
        } else if (productType == HomeTab.AI_IMG_VIDEO.id) {
            statistics.reportEvent(10, FunnelEventReporter.funnelId1699);
        } else if (productType == HomeTab.AI_PERSON.id) {
            statistics.reportEvent(14, FunnelEventReporter.funnelId1702);
        }else if (productType == HomeTab.AI_PIC_MOSAIC.id) {
            statistics.reportEvent(11, FunnelEventReporter.funnelIdDaltaDor);
        } else if (productType == HomeTab.AI_PIC_ENHANCE.id) {
            statistics.reportEvent(9, FunnelEventReporter.funnelId1746);
        }else if (productType == HomeTab.AI_PIC_SING.id) {
            statistics.reportEvent(10, FunnelEventReporter.funnelId1771);
        }else if (productType == HomeTab.AI_BLESSING.id) {
            statistics.reportEvent(10, FunnelEventReporter.funnelId1774);
        }
        // AI绘画
        else if (PayEnterSource.isAiDrawSource(UserManage.getFrontTag())) {
            statistics.reportEvent(11, FunnelEventReporter.funnelId1629);
            if (UserManage.getFrontTag() == PayEnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType){
                statistics.reportEvent(8, FunnelEventReporter.funnelId1618);
            }
        }
        else if (UserManage.getFrontTag() == PayEnterSource.NOT_FIRST_LOGIN_ENTER.fromType) {
            statistics.reportEvent(4, FunnelEventReporter.funnelId1623);
            statistics.reportEvent(6, FunnelEventReporter.funnelId1624);
        }
        // 我的页
        else if (UserManage.getFrontTag() == PayEnterSource.PERSONAL_ENTER.fromType) {
            statistics.reportEvent(4, FunnelEventReporter.funnelId1625);
            statistics.reportEvent(6, FunnelEventReporter.funnelId1626);
        }else if (productType == HomeTab.AI_VIDEO.id){
            statistics.reportEvent(9, FunnelEventReporter.funnelId1627);
            statistics.reportEvent(11, FunnelEventReporter.funnelId1628);
        }
        // Its answer enters onUserInfoResult, which polls further on a miss.
        presenter.requestUserInfo(this);
    }

    /**
     * ProtocolCallback answer: pays only when the user accepted, and mirrors the choice in the
     * checkbox either way.
     */
    @Override
    public void onResult(boolean isSelected) {
        if (isSelected) {
            startPay();
        }

        protocolView.setCbChecked(isSelected);
    }
}
