/*
 * Runs when the price roll registered by VipPayPriceAnimListener ends. It reveals the price
 * layout, sets the rolling text to the original price, and posts a follow-up task to the main
 * handler after 100 ms.
 */
package com.belmevel.quatetor.ui;

import app.rolling.RollingCharStrategy;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.yy.mobile.rollingtextview.RollingTextView;

public final class VipPayAnimListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public VipPayAnimListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.binding.priceLayout.setVisibility(View.VISIBLE);
        // The cast drops any fraction, so 99.9 becomes 99.
        int price = (int) activity.binding.goodsWidget.getForeverGoodsEntity().oPrice;
        RollingTextView tvPrice = activity.binding.priceRollingText;
        tvPrice.setCharStrategy(new RollingCharStrategy());
        tvPrice.setText(String.valueOf(price));
        activity.mainHandler.postDelayed(new androidx.activity.m_2(25, activity), 100);
    }
}
