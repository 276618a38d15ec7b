/*
 * On click, cancels everything pending on the VIP screen's main handler, hides the countdown view
 * and plays the gift fly animation.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

public final class VipPayClickListener implements View.OnClickListener {

    public final VipPayActivity activity;

    public VipPayClickListener(VipPayActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        // Passing null removes all pending callbacks and messages on this handler, which stops any
        // scheduled countdown work before the view is hidden.
        this.activity.mainHandler.removeCallbacksAndMessages(null);
        this.activity.binding.countDownView.setVisibility(View.GONE);
        this.activity.playGiftFlyAnim();
    }
}
