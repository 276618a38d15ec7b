package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.anim.AnimationListenerAdapter;

/**
 * After the preceding animation ends, this shows the host's second animation view with a 300 ms fade from
 * transparent to opaque.
 */
public final class FadeInListener extends AnimationListenerAdapter {
    public final GuideCheckFragment host;

    public FadeInListener(GuideCheckFragment host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Create a new animation for the content layout
        Animation contentFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        contentFadeInAnimation.setDuration(300L);
        // Show the content layout and start the animation
        host.binding.iconView.setVisibility(View.VISIBLE);
        host.binding.iconView.startAnimation(contentFadeInAnimation);
    }
}
