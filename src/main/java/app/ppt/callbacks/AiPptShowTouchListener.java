/*
 * Turns touches on the show screen into either a step forward or a tip toggle. A down event stores
 * the start point on the activity, and an up event compares against it. A move over 100 pixels on
 * either axis counts as a swipe, and anything smaller as a tap. Returning true consumes every
 * event, so the later up event still arrives.
 */
package app.ppt.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvozo.libaippt.ui.AiPPTShowActivity;

/**
 * 微软PPT播放页 OnTouchListener 实现
 * 滑动进入下一步，点击显示/隐藏提示
 */
public final class AiPptShowTouchListener implements View.OnTouchListener {
    public final AiPPTShowActivity activity;

    public AiPptShowTouchListener(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchLastX = event.getX();
                activity.touchLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float touchCurrX = event.getX();
                float touchCurrY = event.getY();
                // For example, down at (10, 10) and up at (150, 40) moves 140 on x, so the step
                // advances. Up at (60, 60) is a tap and toggles the tip.
                if (Math.abs(touchCurrX - activity.touchLastX) > 100
                        || Math.abs(touchCurrY - activity.touchLastY) > 100) {
                    activity.goToNextStep();
                } else {
                    // tipVisible sets the direction: a visible tip slides out and a hidden one
                    // slides in, both on the preview layout.
                    if (activity.tipVisible) {
                        activity.slideTipOut((RelativeLayout) activity.binding.previewLayout);
                    } else {
                        activity.slideTipIn((RelativeLayout) activity.binding.previewLayout);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
