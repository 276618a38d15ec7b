/*
 * Starts the tip text scrolling on the PPT show screen when the tip animation ends. The other
 * animator callbacks keep the adapter's empty defaults.
 */
package app.ppt.callbacks;

import android.animation.Animator;

import com.lorvozo.libaippt.ui.AiPPTShowActivity;

import android.animation.AnimatorListenerAdapter;

/**
 * 微软PPT播放页 tip动画结束监听
 */
public final class AiPptShowAnimationEndListener extends AnimatorListenerAdapter {
    public final AiPPTShowActivity activity;

    public AiPptShowAnimationEndListener(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.startTipScrolling();
    }
}
