/*
 * On each repeat of the watched animation, starts a new 300 ms fade of fadeView from opaque to
 * transparent; fill-after keeps it transparent until the next repeat restarts the fade at full
 * opacity.
 */
package com.belmevel.quatetor.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.anim.AnimationListenerAdapter;

/**
 * Fades out a view each time the watched animation repeats.
 */
public final class VipPayAlphaListener extends AnimationListenerAdapter {
    public final VipPayActivity activity;

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setFillAfter(true);
        this.activity.binding.fadeView.startAnimation(alphaAnimation);
    }

    public VipPayAlphaListener(VipPayActivity activity) {
        this.activity = activity;
    }

}
