/*
 * Switches a TabLayout indicator between tabs by fading instead of sliding. It keeps the start
 * tab's width while fading out, then jumps to the end tab's width and fades back in.
 */
package app.tabs.anim;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabFadeIndicatorAnimator extends TabIndicatorInterpolator {
    @Override // com.google.android.material.tabs.TabIndicatorInterpolator
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable drawable) {
        float alpha;
        // The same 0.5 threshold splits the alpha branches, so the jump in width happens while the
        // indicator is fully transparent.
        RectF bounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, offset < 0.5f ? startTab : endTab);
        // Fade out over the first half of the move, fade back in over the second half
        if (offset < 0.5f) {
            // The five-argument lerp maps offset within the given range: offset 0.25 is halfway
            // through 0 to 0.5, which gives alpha 0.5, drawn as 127 out of 255.
            alpha = AnimationUtils.lerp(1.0f, 0.0f, 0.0f, 0.5f, offset);
        } else {
            alpha = AnimationUtils.lerp(0.0f, 1.0f, 0.5f, 1.0f, offset);
        }
        drawable.setBounds((int) bounds.left, drawable.getBounds().top, (int) bounds.right, drawable.getBounds().bottom);
        drawable.setAlpha((int) (alpha * 255.0f));
    }
}
