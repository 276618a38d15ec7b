/*
 * When the watched animation ends, makes the hint text in the ChatItemClickListener's binding
 * visible and fades it in over 300 ms; becoming VISIBLE first lets the fade be seen.
 */
package app.guide;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import app.anim.AnimationListenerAdapter;

public final class SecondTextFadeInListener extends AnimationListenerAdapter{
    public final ChatItemClickListener page;

    public SecondTextFadeInListener(ChatItemClickListener page) {
        this.page = page;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Animation s2 = new AlphaAnimation(0f, 1f);
        s2.setDuration(300);
        ((TextView) page.binding.hintText).setVisibility(View.VISIBLE);
        ((TextView) page.binding.hintText).startAnimation(s2);
    }
}
