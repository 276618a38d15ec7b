/*
 * When the watched animation ends, GuideLoadFragment's hintText is made visible and fades from
 * transparent to opaque over 300 ms, so it appears only after that earlier animation.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import app.anim.AnimationListenerAdapter;

public final class TextFadeInListener extends AnimationListenerAdapter {
    public final GuideLoadFragment page;

    public TextFadeInListener(GuideLoadFragment page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Animation s2 = new AlphaAnimation(0f, 1f);
        s2.setDuration(300);
        page.binding.hintText.setVisibility(View.VISIBLE);
        page.binding.hintText.startAnimation(s2);
    }
}
