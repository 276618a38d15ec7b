/*
 * When the preceding animation ends, this hides the points view and shows the original price as
 * static text. It then starts two animations. The rolling text counts down to the sale price plus
 * 20 over 1.5 s, and RollingPriceAnimatorListener receives the real sale price. At the same time
 * the price layout scales up and back. A task is posted to run after the scale duration.
 */
package com.belmevel.quatetor.ui;

import rolling.RollingDirection;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.utils.AuditUtils;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;

import android.animation.AnimatorListenerAdapter;

public final class VipPayScaleAnimListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public VipPayScaleAnimListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GoodsEntity entity = activity.binding.goodsWidget.getForeverGoodsEntity();
        // Both prices are cast to int, so fractions are dropped from the display: 59.9 shows as
        // 59.
        int endPrice = (int) entity.price;
        int originPrice = (int) entity.oPrice;
        activity.binding.pointsBinding.getRoot().setVisibility(View.GONE);
        activity.binding.priceText.setText("￥" + originPrice);
        RollingTextView tvPrice = activity.binding.priceRollingText;
        tvPrice.setAnimationDuration(1500L);//动画持续的时间
        tvPrice.setCharStrategy(AuditUtils.createCharStrategy(RollingDirection.SCROLL_DOWN));
        tvPrice.addCharOrder(CharOrder.Number);
        tvPrice.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        tvPrice.addAnimatorListener(new RollingPriceAnimatorListener(activity, endPrice));
        // The roll target is 20 above the sale price. With a price of 59, the text rolls to 79 and
        // the listener is given 59.
        tvPrice.setText(String.valueOf((int) entity.price + 20));
        // 弹跳动画为放大1.4倍然后缩小到1.0
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(activity.binding.priceLayout, "scaleX", 1.0f, 1.4f, 1.4f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(activity.binding.priceLayout, "scaleY", 1.0f, 1.4f, 1.4f, 1.0f);
        AnimatorSet scaleAnim = new AnimatorSet();
        scaleAnim.playTogether(scaleX);
        scaleAnim.playTogether(scaleY);
        scaleAnim.setDuration(1500);
        // The delay equals the 1500 ms scale duration, so the posted task runs at about the time
        // the bounce finishes.
        activity.mainHandler.postDelayed(new androidx.activity.d_2(23, activity), scaleAnim.getDuration());
        scaleAnim.start();
    }
}
