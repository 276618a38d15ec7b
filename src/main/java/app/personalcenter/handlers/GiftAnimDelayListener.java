/*
 * When the rolling-number animation ends, schedules a DispatchRunnable with code 7 for the
 * gift-animation widget on the widget's handler.
 */
package app.personalcenter.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;

/**
 * 滚动数字动画结束后延迟执行后续动作的监听器
 */
public final class GiftAnimDelayListener extends AnimatorListenerAdapter {
    public final QuateTorSubGiftAnimWidget widget;

    public GiftAnimDelayListener(QuateTorSubGiftAnimWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The post is delayed 800 ms, so the next step starts that long after the roll finishes
        // rather than at once.
        widget.handler.postDelayed(new DispatchRunnable(7, widget), 800);
    }
}
