/*
 * On each animation frame in mode 3, moves the comparison view's split to the animator's current
 * value and redraws it; other modes do nothing.
 */
package animation;

import android.animation.ValueAnimator;

import com.belmevel.baselib.widgets.AiComparisonImageView;

/** Animation step; mode 3 moves the split line of an AiComparisonImageView to the animated value. */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AnimationUpdateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (mode == 3) {
            AiComparisonImageView view = (AiComparisonImageView) target;
            // The animator must produce Float values, such as one from ValueAnimator.ofFloat, or
            // this cast throws.
            view.setSplitRatio((Float) animation.getAnimatedValue());
            view.invalidate();
        }
    }
}
