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
     * Direction comes from the behavior's swipeDirection field, read each time the command runs, so the choice of side
     * follows the current value.
     */
    private final SwipeDismissBehavior behavior;

    public SwipeDismissCommand(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * The behavior keeps its direction in a package-private field with no getter, so it is read
     * by reflection; SWIPE_DIRECTION_ANY when it cannot be read.
     */
    private static int readSwipeDirection(SwipeDismissBehavior behavior) {
        try {
            java.lang.reflect.Field field = SwipeDismissBehavior.class.getDeclaredField("swipeDirection");
            field.setAccessible(true);
            return field.getInt(behavior);
        } catch (Exception e) {
            return SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
        }
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        if (behavior.canSwipeDismissView(view)) {
            boolean isRtl =
                    ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            int direction = readSwipeDirection(behavior);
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
            // Like the library's own dismiss action, the behavior's listener (package-private,
            // read by reflection) is told the view was dismissed.
            try {
                java.lang.reflect.Field field = SwipeDismissBehavior.class.getDeclaredField("listener");
                field.setAccessible(true);
                Object listener = field.get(behavior);
                if (listener instanceof SwipeDismissBehavior.OnDismissListener) {
                    ((SwipeDismissBehavior.OnDismissListener) listener).onDismiss(view);
                }
            } catch (Exception ignored) {
            }
            // Returning true marks the action as handled; false is returned when behavior.canSwipeDismissView(view)
            // rejects the view.
            return true;
        }
        return false;
    }
}
