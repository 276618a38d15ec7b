package com.belmevel.quatetor.ui;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

/**
 * 会员支付页动画播放结束回调
 */
public final class VipPayAnimatorEndListener extends AnimatorListenerAdapter {

    public final VipPayActivity activity;

    public VipPayAnimatorEndListener(final VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // The flag is set first, so the price bounce does not start again.
        activity.stopPriceAnim = true;
        activity.pulsePayButton();
    }
}
