/*
 * AppBarLayout behavior that accepts nested scrolls on either axis. It passes pre-scroll to the
 * default AppBarLayout handling only when the vertical delta is at least as large as the
 * horizontal one. Every pre-fling is declined.
 */
package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class SmartAppBarBehavior extends AppBarLayout.Behavior {

    public SmartAppBarBehavior() {}
    public SmartAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // onStartNestedScroll
    public final boolean J(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, int nestedScrollAxes, int type) {
        // 横向或纵向的嵌套滚动都接受
        return (nestedScrollAxes & 3) != 0;
    }

    // 转交给 J 判断
    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // The superclass call still runs, but its result is replaced by J's axis check.
        super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
        return J(coordinatorLayout, child, directTargetChild, nestedScrollAxes, type);
    }

    // ✅ 上下分流：纵向占优时才交给父类处理
    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        // Example: dx=30, dy=10 fails the test, so the app bar consumes nothing and consumed[]
        // stays as the caller passed it. dx=10, dy=10 passes because a tie goes to vertical.
        if (Math.abs(dyConsumed) >= Math.abs(dxConsumed)) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, consumed, type);
        }
    }

    // 惯性滑动不做预处理
    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        AppBarLayout abl = child;
        // Both branches return false, so the direction comparison doesn't change the result and
        // the parent never claims a fling before the target does.
        if (Math.abs(velocityY) >= Math.abs(velocityX)) {
            return false;
        } else {
            return false;
        }
    }
}
