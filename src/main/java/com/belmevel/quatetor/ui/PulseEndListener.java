package com.belmevel.quatetor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** End of the price bounce on VipPayActivityV2: the pay button starts pulsing. */
public final class PulseEndListener extends AnimatorListenerAdapter {
    public final VipPayActivityV2 activity;

    public PulseEndListener(VipPayActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.startPayButtonPulse();
    }
}
