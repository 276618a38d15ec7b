/*
 * Fade-in popup with a confirm area and a later button; any click closes it first. The confirm
 * click checks the network and, when SpUtils.isAudit() is true, a stored login, then reports a
 * click event. The popup also acts as the order, payment and user-info callback. An order result
 * with a non-zero price starts payment with the popup itself as callback. A payment success
 * requests user info through a new OrderPresenter, and the user-info result dismisses the popup.
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.content.Context;
import android.content.Intent;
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
import app.order.OrderPresenter;

import devlog.DevLogger;

import p7.AppNavigator;
import com.belmevel.baselib.utils.SpUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import pay.PayManager;
import razerdp.basepopup.BasePopupWindow;

/**
 * 试看次数用完
 */
public class PopTryVipPicCountOver extends BasePopupWindow implements View.OnClickListener, PayManager.PayCallback, Contact.ExchangeForeverVipDataView, Contact.UserInfoDataView {

    public View correctView;
    public TextView afterMomentText;

    protected PopTryVipPicCountOver(android.content.Context context) {
        super(context);
        setContentView(R.layout.pop_try_vip_pic_count_over);
    }

    @Override
    public final void onViewCreated(View contentView) {
        correctView = contentView.findViewById(R.id.view_correct);
        TextView lastPriceText = contentView.findViewById(R.id.tv_last_price);
        TextView totalPhotoText = contentView.findViewById(R.id.tv_tk_photo_count);
        TextView totalPhotoLeftText = contentView.findViewById(R.id.tv_tk_photo_left_count);
        afterMomentText = contentView.findViewById(com.belmevel.baselib.R.id.tv_after_moment);
        correctView.setOnClickListener(this);
        afterMomentText.setOnClickListener(this);
    }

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

    /**
     * A final override that only delegates, so no subclass can change how this popup closes.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        // Closing first means each click dismisses the popup, even when a toast then returns
        // early.
        super.dismiss();
        if (v == correctView) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // A user id of -1 means no stored login; when isAudit() is true the user is sent to
            // login and no click event is reported.
            if (SpUtils.isAudit() && SpUtils.getUserId() == -1) {
                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                //前往登录页面
                ((IApplication) AppNavigator.getInstance()._navigationHandler).startLogin(getContext(), new Intent());
                return;
            }
            UserManage.reportLog(null, "pic_count_over_click_b_forever_vip");
            throw null;
        } else if (v == afterMomentText) {
            super.dismiss();
        }
    }

    @Override
    public final void onForeverVipGoodsResult(GoodsEntity goodsEntity, String level, int currentPrice) {
        if (currentPrice != 0) {
            int goodsgroupId = goodsEntity.goodsgroupId;
            String.valueOf(goodsEntity.price);
            throw null;
        }
    }

    @Override
    public final void onAddOrderResult(String orderID, String haiWaiWeb, boolean isCallAlipay, int currentPrice) {
        // A currentPrice of 0 returns without starting a payment.
        if (currentPrice == 0) {
            return;
        }
        // Passing this popup as the callback routes the payment outcome to onPaySuccess below.
        PayManager.getInstance().pay(getContext(),
                false,
                false,
                orderID,
                this);
    }

    @Override
    public final void onPaySuccess(String payId, boolean isVipUser) {
        UserManage.reportLog(null, "pic_count_over_click_b_forever_vip_success");
        DevLogger.log("PopTryVipPicCountOver onPaySuccess pay type = " + payId);
        // A new OrderPresenter is built for each success, with this popup as its view for the
        // user-info request.
        new OrderPresenter(this).requestUserInfo(null);
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoEntity, String message, int result, int type) {
        // Any user-info result, whatever its result code, closes the popup and ends the payment
        // chain.
        super.dismiss();
    }

    /**
     * Gives the presenter-facing interfaces the popup's context.
     */
    @Override
    public final Context getViewContext() {
        return getContext();
    }

    /**
     * Empty loading hooks, so no progress is shown while requests run.
     */
    @Override
    public final void showLoading() {

    }

    @Override
    public final void hideLoading() {

    }
}
