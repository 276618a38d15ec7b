/*
 * Chains two steps after an animator on VipPayActivity ends: shakeView turns from 0 to 10 degrees
 * around its bottom-right corner over 400 ms, and when that finishes flyView is shown and animated
 * into anchorView's position. VipPayFlyEndListener is attached to receive the end of the second
 * step.
 */
package com.belmevel.quatetor.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import app.ui.binding.ActivityVipPayBinding;
import app.anim.AnimationListenerAdapter;
import android.animation.AnimatorListenerAdapter;

/**
 * When the watched animator ends, tilts one view, then moves and scales
 * another view into the position of an anchor view.
 */
public final class VipPayAnimatorListener extends AnimatorListenerAdapter {
    public final VipPayActivity activity;

    public VipPayAnimatorListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Pivot type 1 is RELATIVE_TO_SELF, so pivots 1.0 and 1.0 place the centre of rotation at
        // the view's bottom-right corner.
        RotateAnimation rotateAnimation2 = new RotateAnimation(0.0f, 10.0f, 1, 1.0f, 1, 1.0f);
        rotateAnimation2.setDuration(400L);
        rotateAnimation2.setFillAfter(true);
        rotateAnimation2.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animation rotation) {
                VipPayActivity payActivity = VipPayAnimatorListener.this.activity;
                ActivityVipPayBinding binding = payActivity.binding;
                View anchorView = binding.anchorView;
                // Translation runs from -100 and -337 pixels to anchorView's x and y as read when
                // the rotation ends, while both scales grow from 0 to 1.
                ObjectAnimator moveX = ObjectAnimator.ofFloat(binding.flyView, "translationX", -100.0f, anchorView.getX());
                ObjectAnimator moveY = ObjectAnimator.ofFloat(payActivity.binding.flyView, "translationY", -337.0f, anchorView.getY());
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(payActivity.binding.flyView, "scaleX", 0.0f, 1.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(payActivity.binding.flyView, "scaleY", 0.0f, 1.0f);
                AnimatorSet set = new AnimatorSet();
                // Each playTogether call adds one animator with no dependency, so all four start
                // together and run for the set's 500 ms.
                set.playTogether(moveX);
                set.playTogether(moveY);
                set.playTogether(scaleX);
                set.playTogether(scaleY);
                set.setDuration(500L);
                set.addListener(new VipPayFlyEndListener(payActivity));
                // flyView becomes visible just before start, so it appears at scale 0 and grows
                // from there.
                payActivity.binding.flyView.setVisibility(View.VISIBLE);
                set.start();
            }
        });
        this.activity.binding.shakeView.startAnimation(rotateAnimation2);
    }

}
