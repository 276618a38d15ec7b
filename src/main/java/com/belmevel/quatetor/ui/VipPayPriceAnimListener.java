/*
 * Starts the rolling price on the VIP pay screen. The text first shows the original price, then
 * rolls down to the sale price plus 20 over 1.5 s. VipPayAnimListener is registered for the end of
 * the roll, and another task is posted after 400 ms.
 */
package com.belmevel.quatetor.ui;

import rolling.RollingDirection;
import app.rolling.RollingCharStrategy;
import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.utils.AuditUtils;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

import android.animation.AnimatorListenerAdapter;

public final class VipPayPriceAnimListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public VipPayPriceAnimListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        GoodsEntity entity = activity.binding.goodsWidget.getForeverGoodsEntity();
        RollingTextView tvOrigin = activity.binding.priceRollingText;
        // The plain strategy is set before the first setText, so the original price is set with
        // it. The scroll-down strategy set afterwards applies to the second setText.
        tvOrigin.setCharStrategy(new RollingCharStrategy());
        tvOrigin.setText(String.valueOf((int) entity.oPrice));
        tvOrigin.setAnimationDuration(1500L);
        tvOrigin.setCharStrategy(AuditUtils.createCharStrategy(RollingDirection.SCROLL_DOWN));
        tvOrigin.addCharOrder(CharOrder.Number);
        tvOrigin.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        tvOrigin.addAnimatorListener(new VipPayAnimListener(activity));
        // With a price of 68, the text rolls from the original price to 88.
        tvOrigin.setText(String.valueOf((int) entity.price + 20));
        activity.mainHandler.postDelayed(new CaseDispatchRunnable(5, activity), 400);
    }
}
