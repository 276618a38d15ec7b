package com.belmevel.baselib.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects property animations of one target view and plays them together.
 */
public final class AnimUtil {
    public View target;
    public Context context;
    private final List<Animator> animators = new ArrayList<>();

    public AnimUtil with(Context context) {
        this.context = context;
        return this;
    }

    /** Moves the target vertically from one offset to another after the delay (ms). */
    public AnimUtil translationY(long delay, float from, float to) {
        return add(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, from, to), delay);
    }

    /** Fades the target between two alpha values after the delay (ms). */
    public AnimUtil alpha(long delay, float from, float to) {
        return add(ObjectAnimator.ofFloat(target, View.ALPHA, from, to), delay);
    }

    private AnimUtil add(Animator animator, long delay) {
        animator.setStartDelay(delay);
        animators.add(animator);
        return this;
    }

    public void start(long duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
    }
}
