package com.belmevel.quatetor.ui;

import android.animation.Animator;

import common.AnimatorEndAdapter;

/**
 * 会员支付页动画播放结束回调
 */
public final class VipPayAnimatorEndListener extends AnimatorEndAdapter {

    public final VipPayActivity activity;

    public VipPayAnimatorEndListener(final VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // The flag is set before pulsePayButton, so the pulse already sees skipAnimation as true.
        activity.skipAnimation = true;
        activity.pulsePayButton();
    }
}
