/*
 * Bottom-sliding popup that sells one-time VIP goods through a "wx" order. A pay tap runs
 * onViewClick, which, when getIsHuaweiOrAuditOrToutiao() is true, first demands the agreement box
 * (shaking it and opening a protocol dialog), then pays with the loaded goods or sets payPending
 * while goods is still null. onForeverVipGoodsResult either shows the price or, if payPending is
 * set, pays right away. onAddOrderResult hands the order to PayManager, whose success callback
 * reloads the goods. A user-info result closes the popup. goods and payPending are the state
 * shared between the click, the goods result and the order result.
 */
package com.belmevel.quatetor.pop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.click.ClickGuard;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import app.order.OrderPresenter;
import com.belmevel.baselib.presenters.AddOrderPresenter;

import app.core.AppContext;

import app.lorrotor.PayEnterSource;

import utils.FunnelTracker;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.SpanHighlighter;

import pay.PayManager;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;


public class PopB4everVipCountDown extends BasePopupWindow implements View.OnClickListener
        , Contact.ExchangeForeverVipDataView, PayManager.PayCallback, Contact.UserInfoDataView {
    public View payLayout;
    public CheckBox agreementCheckBox;//协议勾选框
    public LinearLayout protocolLayout;//协议容器
    public TextView protocolText;//协议文字
    /**
     * payButton and payLayout both start payment; a tap on either runs onViewClick.
     */
    public TextView payButton, priceText, laterButton;
    public ImageView closeButton;
    /**
     * Null until onForeverVipGoodsResult receives a non-zero flag; every pay path checks it and
     * falls back to payPending.
     */
    public GoodsEntity goods;
    /**
     * Set when a pay tap, or an accepted agreement dialog, finds goods null; the next successful
     * goods result then pays instead of filling the labels, and onAddOrderResult clears it once an
     * order succeeds.
     */
    public boolean payPending = false;//商品未返回时点击了支付

    public PopB4everVipCountDown(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }


    @Override
    protected final Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected final Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }


    public View onCreateContentView() {
        return createPopupById(R.layout.pop_b_4ever_vip_count_down);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        TextView buyTitle = contentView.findViewById(R.id.tv_title);
        payLayout = contentView.findViewById(R.id.rl_pay);
        payButton = contentView.findViewById(R.id.tv_pay);
        TextView count_m = contentView.findViewById(R.id.tv_count_down_m);
        TextView count_s = contentView.findViewById(R.id.tv_count_down_s);
        TextView tvEnd = contentView.findViewById(R.id.tv_count_down_end);
        protocolLayout = contentView.findViewById(R.id.ll_protocol);
        agreementCheckBox = protocolLayout.findViewById(R.id.cb_agre);
        protocolText = protocolLayout.findViewById(R.id.tv_pro);
        priceText = contentView.findViewById(R.id.tv_price);
        laterButton = contentView.findViewById(R.id.tv_later);
        // Transparent highlight so tapping a link span in the protocol text shows no highlight
        // background.
        protocolText.setHighlightColor(getContext().getColor(R.color.transparent));
        String content = AppContext.getCurrentActivity().getString(com.belmevel.baselib.R.string.string_subscribe_protocol_char);
        // The checkbox is only made visible here, never hidden, so in the other case its
        // visibility comes from the layout.
        if (UserManage.getUserBean().getIsHuaweiOrAuditOrToutiao()) {
            agreementCheckBox.setVisibility(View.VISIBLE);
        }
        String xyAinUrl = "https://agreement.example/AiUserAgreement?a=quatetor";
        // The builder takes the text already in protocolText, the literal keyword and the resource
        // string as the two keywords, and the two URLs in the same order; showOnTarget() runs
        // last, after the spans and the green color are set.
        SpanHighlighter builder = new SpanHighlighter();
        builder.context = getContext();
        builder.setText(protocolText.getText().toString());
        builder.targetView = protocolText;
        builder.firstKeyword = "《用户协议》";
        builder.secondKeyword = content;
        builder.setClickSpans(xyAinUrl, UserManage.getVipAgreementUrl());
        builder.applyColorToBoth(getContext().getColor(R.color.color_green));
        builder.showOnTarget();

        closeButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        payLayout.setOnClickListener(this);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final boolean onBackPressed() {
        // Returning true consumes the back key after the popup is dismissed.
        super.dismiss();
        return true;
    }

    @Override
    public final void onClick(View v) {
        // Repeated fast taps are dropped before any branch runs.
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        if (v == closeButton || v == laterButton) {
            super.dismiss();
        } else if (v == payButton || v == payLayout) {
            PopB4everVipCountDown.this.onViewClick();
        }
    }

    private void onViewClick() {
        UserManage.reportLog(getContext(), "pop_b_forever_vip_click");
        FunnelTracker.getInstance();
        UserBean userBean = UserManage.getUserBean();
        if (userBean.frontTag == PayEnterSource.VIDEO_MAKE_ENTER.fromType || userBean.frontTag == PayEnterSource.CHAT_ENTER.fromType ||
                userBean.frontTag == PayEnterSource.AI_DRAW_DOWNLOAD_ENTER.fromType || userBean.frontTag == PayEnterSource.AI_DRAW_ENTER.fromType ||
                userBean.frontTag == PayEnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType || userBean.frontTag == PayEnterSource.AI_DRAW_MODULE_BORN_ENTER.fromType) {
        } else {
            int fromType = PayEnterSource.AI_TOOL_ENTER.fromType;
        }

        // Without the agreement checked, nothing is paid here. The layout shakes from -10 to 10 px
        // on translationX, 100 ms per run, and repeatCount 3 gives four runs in all.
        if (userBean.getIsHuaweiOrAuditOrToutiao() && !agreementCheckBox.isChecked()) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(protocolLayout, "translationX", -10, 10);
            animator.setDuration(100);
            animator.setRepeatCount(3);
            animator.start();
            // The dialog result is copied to the checkbox; declining stops there, and accepting
            // follows the same goods/payPending rule as a direct tap.
            DialogHelper.showProtocolDialog(getContext(), new DialogHelper.ProtocolCallback() {
                @Override
                public final void onResult(boolean isChecked) {
                    agreementCheckBox.setChecked(isChecked);
                    if (!isChecked) {
                        return;
                    }
                    if (goods == null) {
                        payPending = true;
                        return;
                    } else {
                        pay(goods.goodsgroupId, goods.isAgreement, goods.price);
                    }
                }
            });
            // Returns so payment happens only from the dialog callback.
            return;
        }
        // Normal path: pay with the loaded goods, or remember the tap until the goods arrive.
        if (goods == null) {
            payPending = true;
            return;
        } else {
            pay(goods.goodsgroupId, goods.isAgreement, goods.price);
        }
    }

    @Override
    public final void onForeverVipGoodsResult(GoodsEntity goodsEntity, String msg, int flag) {
        // A failed request leaves goods and payPending unchanged, so a pending tap keeps waiting.
        if (flag == 0) {//请求失败
            return;
        }
        goods = goodsEntity;
        // A tap made before the goods arrived is completed now; in that case the price labels are
        // not filled.
        if (payPending) {
            pay(goods.goodsgroupId, goods.isAgreement, goods.price);
        } else {
            // The int cast truncates: a price of 29.9 shows as "29" in both labels.
            priceText.setText(String.valueOf((int) goods.price));
            payButton.setText(getContext().getString(R.string.string_pop_pay_goods_group_price, String.valueOf((int) goods.price)));
        }
    }

    private void pay(int groupId, int isAgreement, float mount) {
        // A new presenter is made on each call; the float amount is sent as text, for example
        // 29.9f becomes "29.9".
        AddOrderPresenter orderPresenter = new AddOrderPresenter(this);
        orderPresenter.pay(groupId, isAgreement, "wx", String.valueOf(mount), false);
    }


    @Override
    public final void onAddOrderResult(String info, String payStatus, boolean isCheckNeed, int flag) {
        // On failure, payPending keeps its value and no payment starts.
        if (flag == 0) {//请求失败
            return;
        }
        // The order info is passed to PayManager with this popup as the callback; payPending is
        // cleared only after a successful order.
        PayManager.getInstance().startPay(getContext(), false, false, info, this);
        payPending = false;
    }

    @Override
    public final void onPaySuccess(String payWay, boolean isCheckNeed) {
        UserManage.reportLog(getContext(), "pop_b_forever_vip_pay_success");
        // After payment, the goods are requested again through a new OrderPresenter with a null
        // argument; payPending is already false, so a result arriving in onForeverVipGoodsResult
        // would only refresh the labels.
        OrderPresenter orderPresenter = new OrderPresenter(this);
        orderPresenter.loadForeverVipGoods(null);
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfo, String cry, int flag, int type) {
        // Closes the popup whatever flag or userInfo came back.
        super.dismiss();
    }

    @Override
    public final Context getViewContext() {
        // Presenters get the popup's own context.
        return getContext();
    }

    @Override
    public final void showLoading() {

    }

    @Override
    public final void hideLoading() {

    }
}
