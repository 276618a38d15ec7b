/*
 * Fade-in popup with a struck-through price text, a confirm area and a later button. The confirm
 * click checks the network and, when SpUtils.isAudit() is true, a stored login; a logged-out user
 * is sent to login and the popup is closed, otherwise a click event is reported. The class also
 * takes the callbacks of the goods, order, payment and user-info flows, giving them the popup's
 * context through getViewContext. A user-info result closes the popup. Unlike the sibling popups,
 * a click does not dismiss up front.
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevel.quatetor.IApplication;
import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;

import devlog.DevLogger;

import p7.AppNavigator;
import com.belmevel.baselib.utils.SpUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import pay.PayManager;
import razerdp.basepopup.BasePopupWindow;

/**
 * 试看次数时间已用完
 */
public class PopTryVipCountOver extends BasePopupWindow implements View.OnClickListener, Contact.ExchangeForeverVipDataView, PayManager.PayCallback, Contact.UserInfoDataView {

    /**
     * A plain View, so the confirm target may be any view type at that id in the layout.
     */
    public View correctView;
    public TextView lastPriceText; //试看结束后费用
    public TextView afterMomentText; //稍后再说

    protected PopTryVipCountOver(android.content.Context context) {
        super(context);
        setContentView(R.layout.pop_try_vip_count_over);
    }

    @Override
    public final void onViewCreated(View contentView) {
        correctView = contentView.findViewById(R.id.view_correct);
        lastPriceText = contentView.findViewById(R.id.tv_last_price);
        afterMomentText = contentView.findViewById(com.belmevel.baselib.R.id.tv_after_moment);
        correctView.setOnClickListener(this);
        afterMomentText.setOnClickListener(this);


        // The price is read from the text the layout already set, so the strikethrough covers
        // whatever the layout provides.
        String _mNeedPayPrices = lastPriceText.getText().toString();

        new SpannableString("");

        TextView view = lastPriceText;
        SpannableString spannableString = new SpannableString(_mNeedPayPrices);
        //中划线，完成删除线的效果
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        // indexOf of a string in itself is 0, so start is 0 and the span runs over the whole text.
        int start = _mNeedPayPrices.indexOf(_mNeedPayPrices);
        if (start != -1) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from being struck
            // through.
            spannableString.setSpan(strikethroughSpan, start, start + _mNeedPayPrices.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (view != null) {
            view.setText(spannableString);
        } else {
            throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
        }
    }

    /**
     * Show and dismiss use plain alpha fades built with the popup library's AnimationHelper.
     */
    @Override
    public final Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder anim = new AnimationHelper.AnimationBuilder();
        anim.withAlpha(AlphaConfig.IN);
        return anim.toShow();
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder anim = new AnimationHelper.AnimationBuilder();
        anim.withAlpha(AlphaConfig.OUT);
        return anim.toDismiss();
    }

    @Override
    public final void onClick(View v) {
        // No dismiss comes before this check, so the no-network path leaves the popup open with
        // only a toast.
        if (v == correctView) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // With login required and no user id (-1), the user is sent to login and dismiss() is
            // called.
            if (SpUtils.isAudit() && SpUtils.getUserId() == -1) {
                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                //前往登录页面
                ((IApplication) AppNavigator.getInstance()._navigationHandler).startLogin(getContext(), new Intent());
                dismiss();
                return;
            }
            UserManage.reportLog(null, "txt_count_over_click_b_forever_vip");
            throw null;
        } else if (v == afterMomentText) {
            dismiss();
        }
    }

    @Override
    public final void onForeverVipGoodsResult(GoodsEntity goodsEntity, String level, int currentPrice) {
        // A currentPrice of 0 makes this callback do nothing.
        if (currentPrice != 0) {
            int goodsgroupId = goodsEntity.goodsgroupId;
            String.valueOf(goodsEntity.price);
            throw null;
        }
    }

    @Override
    public final void onAddOrderResult(String orderID, String haiWaiWeb, boolean isCallAlipay, int currentPrice) {
        throw null;
    }

    /**
     * Called for every user-info result whatever the result code, so dismiss() runs even on failure.
     */
    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoEntity, String message, int result, int type) {
        dismiss();
    }

    @Override
    public final void onPaySuccess(String payId, boolean isVipUser) {
        UserManage.reportLog(null, "txt_count_over_b_forever_vip_success");
        DevLogger.log("NormalUserFragment onPaySuccess pay type = " + payId);
        throw null;
    }

    /**
     * Returns the popup's context for the data-view interfaces this class implements.
     */
    @Override
    public final Context getViewContext() {
        return getContext();
    }

    /**
     * Both loading hooks are empty, so this popup shows no progress indicator while requests run.
     */
    @Override
    public final void showLoading() {

    }

    @Override
    public final void hideLoading() {

    }
}
