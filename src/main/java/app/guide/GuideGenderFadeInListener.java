/*
 * When the animation it listens to ends, makes the given GuideGenderFragment's secondAnimView
 * visible and fades it in over 300 ms.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import app.anim.AnimationListenerAdapter;

public final class GuideGenderFadeInListener extends AnimationListenerAdapter {
    /**
     * Its binding must be set by the time the animation ends, because onAnimationEnd dereferences
     * it.
     */
    public final GuideGenderFragment fragment;
    
    public GuideGenderFadeInListener(GuideGenderFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        // 创建淡入动画
        Animation animationIn = new AlphaAnimation(0.0f, 1.0f);
        animationIn.setDuration(300);
        // 设置视图显示并应用动画
        fragment.binding.secondAnimView.setVisibility(View.VISIBLE);
        fragment.binding.secondAnimView.startAnimation(animationIn);
    }
}
