/*
 * Moves a TabLayout indicator between two tabs with its two edges on different sine-based curves,
 * so the indicator stretches ahead and then catches up. Only its horizontal bounds change; top and
 * bottom keep their current values.
 */
package app.tabs.anim;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabEaseIndicatorAnimator extends TabIndicatorInterpolator {
    @Override // com.google.android.material.tabs.TabIndicatorInterpolator
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable drawable) {
        float leftFraction;
        float rightFraction;
        RectF startBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTab);
        RectF endBounds = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endTab);
        // The leading edge eases out and the trailing edge eases in, depending on the move direction
        if (startBounds.left < endBounds.left) {
            // With angle = π·offset, both fractions run from 0 to 1 as offset does; at offset 0.5,
            // sin(π/4) ≈ 0.71 and 1 − cos(π/4) ≈ 0.29, so when moving right the right edge has
            // covered 71% of its path and the left edge 29%.
            double angle = 3.141592653589793d * offset;
            leftFraction = (float) (1.0d - Math.cos(angle / 2.0d));
            rightFraction = (float) Math.sin(angle / 2.0d);
        } else {
            double angle = 3.141592653589793d * offset;
            // Moving left swaps the curves, so the left edge leads instead.
            leftFraction = (float) Math.sin(angle / 2.0d);
            rightFraction = (float) (1.0d - Math.cos(angle / 2.0d));
        }
        // lerp(a, b, f) gives a + (b − a)·f rounded to an int; for left edges at 100 and 300 with
        // f = 0.29, the new left bound is 158.
        drawable.setBounds(AnimationUtils.lerp((int) startBounds.left, (int) endBounds.left, leftFraction), drawable.getBounds().top, AnimationUtils.lerp((int) startBounds.right, (int) endBounds.right, rightFraction), drawable.getBounds().bottom);
    }
}
