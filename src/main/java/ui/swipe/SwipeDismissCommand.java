package ui.swipe;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * 无障碍命令：按滑动方向与布局方向将视图移出并隐藏，实现滑动关闭。
 */
public final class SwipeDismissCommand implements AccessibilityViewCommand {
    /**
     * Direction comes from behavior.d, read each time the command runs, so the choice of side
     * follows the current value.
     */
    private final SwipeDismissBehavior behavior;

    public SwipeDismissCommand(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        if (behavior.w(view)) {
            boolean isRtl =
                    ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            int direction = behavior.d;
            // Slide left for START_TO_END in RTL or END_TO_START in LTR; every other case slides
            // right.
            boolean dismissToLeft =
                    (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl)
                            || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START
                            && !isRtl);
            int offset = view.getWidth();
            if (dismissToLeft) {
                // A 300 px wide view moves by -300 to the left or +300 to the right, so it ends
                // fully outside its original bounds.
                offset = -offset;
            }
            ViewCompat.offsetLeftAndRight(view, offset);
            view.setAlpha(0.0f);
            behavior.getClass();
            // Returning true marks the action as handled; false is returned when behavior.w(view)
            // rejects the view.
            return true;
        }
        return false;
    }
}
