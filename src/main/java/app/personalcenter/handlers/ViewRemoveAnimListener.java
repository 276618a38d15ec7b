/*
 * Tears down one barrage item when its animator stops. On end or cancel, the view's animation is
 * cleared and the view is removed from the barrage widget, so finished items do not stay in the
 * container.
 */
package app.personalcenter.handlers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.belmevel.quatetor.widgets.QuateTorBarrageWidget;

/**
 * 弹幕动画的监听器：
 * 结束/取消时 清除View动画 + 从弹幕容器移除
 */
public final class ViewRemoveAnimListener implements Animator.AnimatorListener {
    public final QuateTorBarrageWidget barrageWidget;
    public final ObjectAnimator animator;
    public final View animView;

    public ViewRemoveAnimListener(QuateTorBarrageWidget barrageWidget, ObjectAnimator animator, View animView) {
        this.barrageWidget = barrageWidget;
        this.animator = animator;
        this.animView = animView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // On normal end, the stored animator is also canceled before the view is cleared and
        // removed.
        animator.cancel();
        animView.clearAnimation();
        barrageWidget.removeView(animView);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A canceled item is removed too, so stopping an animation early still takes the view off
        // screen.
        animView.clearAnimation();
        barrageWidget.removeView(animView);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
