package com.belmevel.quatetor.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of the gift's flight on the first visit of the pay page: the gift box is put away and the
 * "take the gift" button shows; it is pressed for the user after 3 s.
 */
public final class VipPayFlyEndListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public VipPayFlyEndListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.binding.animContent.setVisibility(View.GONE);
        activity.binding.flyView.setVisibility(View.GONE);
        View countDown = activity.binding.countDownView;
        countDown.setVisibility(View.VISIBLE);
        countDown.setOnClickListener(new VipPayClickListener(activity));
        activity.mainHandler.postDelayed(countDown::performClick, 3000L);
    }
}
