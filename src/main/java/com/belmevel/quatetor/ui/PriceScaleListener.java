package com.belmevel.quatetor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** End of the TestA pay page's price bounce: it is not repeated, and the buy button pulses. */
public final class PriceScaleListener extends AnimatorListenerAdapter {
    public final VipPayActivityV2TestA activity;

    public PriceScaleListener(VipPayActivityV2TestA activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.pulseDisabled = true;
        activity.startPulseAnimation();
    }
}
