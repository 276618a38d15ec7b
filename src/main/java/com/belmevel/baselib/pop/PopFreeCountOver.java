/*
 * Fade-in popup with two text buttons. Any click first closes the popup. The VIP button then
 * checks the network and, when SpUtils.isAudit() is true, a stored login. Only when both pass does
 * it open VipPayActivityV2TestA for a result. The other button only closes the popup.
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.VipPayActivityV2TestA;
import com.belmevel.baselib.R;

import p7.AppNavigator;
import com.belmevel.baselib.utils.SpUtils;
import com.belmevel.baselib.utils.NetworkUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopFreeCountOver extends BasePopupWindow implements View.OnClickListener {

    public TextView activeVipText;
    public TextView afterMomentText;

    /**
     * Inflates pop_free_count_over; the click fields are set only later, in onViewCreated, not
     * here.
     */
    protected PopFreeCountOver(android.content.Context context) {
        super(context);
        setContentView(R.layout.pop_free_count_over);
    }

    @Override
    public final void onViewCreated(View contentView) {
        activeVipText = contentView.findViewById(R.id.tv_active_vip);
        afterMomentText = contentView.findViewById(com.belmevel.baselib.R.id.tv_after_moment);
        activeVipText.setOnClickListener(this);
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

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        // Dismissing before the branch means every click closes the popup, including the paths
        // that return right after a toast.
        super.dismiss();
        if (v == activeVipText) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // A user id of -1 means no stored login; when isAudit() is true such a user is sent to
            // login instead of the payment page.
            if (SpUtils.isAudit() && SpUtils.getUserId() == -1) {
                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                //前往登录页面
                ((IApplication) AppNavigator.getInstance()._navigationHandler).startLogin(getContext(), new Intent());
                return;
            }
            // Extras are built in a separate intent and then copied into payIntent, carrying
            // KEY_PAGE_FROM as 0.
            Intent _intent = new Intent();
            _intent.putExtra("KEY_PAGE_FROM", 0);
            // 打开会员支付页面
            Intent payIntent = new Intent(getContext(), VipPayActivityV2TestA.class);
            // This is a static flag on the activity class, so it is set before the launch and
            // stays false for any later launch until something changes it.
            VipPayActivityV2TestA.newFlowEnabled = false;
            payIntent.putExtras(_intent);
            // Request code 1000 is the code the launching activity receives in onActivityResult
            // for this payment screen.
            getContext().startActivityForResult(payIntent, 1000);
        } else if (v == afterMomentText) {
            super.dismiss();
        }
    }
}
