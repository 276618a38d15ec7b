package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.anim.AnimationListenerAdapter;

/**
 * When the choice step's animation view has faded in, shows the second animation view and fades
 * it in over 300 ms (made visible first, otherwise the fade would not show).
 */
public final class ChoiceFadeInListener extends AnimationListenerAdapter {
    public final GuideChoiceFragment fragment;

    public ChoiceFadeInListener(GuideChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Animation animationIn = new AlphaAnimation(0.0f, 1.0f);
        animationIn.setDuration(300);
        fragment.binding.lottieView2.setVisibility(View.VISIBLE);
        fragment.binding.lottieView2.startAnimation(animationIn);
    }
}
