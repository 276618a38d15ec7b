/*
 * Forwards each animated Float from a ValueAnimator to the ProgressListener in behavior.i. That
 * field is read again on every frame, and the frame is skipped while it is null.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import progress.ProgressListener;

public final class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior behavior;

    public SheetAnimatorListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float f = (Float) valueAnimator.getAnimatedValue();
        ProgressListener listener = behavior.i;
        if (listener != null) {
            listener.onProgress(f);
        }
    }
}
