/*
 * Builds property animations on one target view. init creates the animator list, the add methods
 * append ObjectAnimators with their own durations and the current repeatCount, and
 * createAndStartAnimation or startAnimation wraps every collected animator in an AnimatorSet that
 * plays them together. listener, target, interpolator and repeatCount are public fields that the
 * caller sets before adding or starting. init must run before any add method, because the list is
 * null until then.
 */
package com.belmevel.baselib.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import android.animation.AnimatorListenerAdapter;
import app.guide.AiFuncUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewAnimatorHelper {
    public AnimatorListenerAdapter listener;
    /**
     * Raw list of ObjectAnimators; nothing here clears it, so each start builds a set from every
     * animator added since init.
     */
    public ArrayList animators;
    public View target;
    public TimeInterpolator interpolator;
    /**
     * Applied when each animator is added and again at start, so the value set at start time wins.
     */
    public int repeatCount;

    /**
     * values are the alpha keyframes, e.g. 0f, 1f fades the target in over duration ms.
     */
    public final void addAlphaAnimator(int duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "alpha", values);
        animator.setDuration((long) duration);
        animator.setRepeatCount(this.repeatCount);
        this.animators.add(animator);
    }



    public final void addRotationAnimator(int duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "rotation", values);
        animator.setDuration((long) duration);
        animator.setRepeatCount(this.repeatCount);
        this.animators.add(animator);
    }



    /**
     * Adds two animators, scaleX and scaleY with the same values, so the view scales evenly; both
     * end up in the list.
     */
    public final void addScaleAnimator(int duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "scaleX", values);
        long durationMillis = (long) duration;
        animator.setDuration(durationMillis);
        animator.setRepeatCount(this.repeatCount);
        this.animators.add(animator);
        animator = ObjectAnimator.ofFloat(this.target, "scaleY", values);
        animator.setDuration(durationMillis);
        animator.setRepeatCount(this.repeatCount);
        this.animators.add(animator);
    }




    public final void addTranslationXAnimator(int duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "translationX", values);
        animator.setDuration((long) duration);
        animator.setRepeatCount(this.repeatCount);
        this.animators.add(animator);
    }



    public final void addTranslationYAnimator(int duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.target, "translationY", values);
        animator.setDuration((long) duration);
        animator.setRepeatCount(this.repeatCount);
        this.animators.add(animator);
    }



    public final AnimatorSet createAndStartAnimation(int duration) {
        AnimatorSet set = new AnimatorSet();
        AnimatorListenerAdapter listener = this.listener;
        if (listener != null) {
            set.addListener(listener);
        }

        TimeInterpolator interpolator = this.interpolator;
        set.setInterpolator(interpolator);

        // Calling playTogether once per animator still puts all of them in the same set, and they
        // start together.
        for (Iterator iterator = this.animators.iterator(); iterator.hasNext(); ) {
            ValueAnimator animator = (ObjectAnimator) iterator.next();
            animator.setRepeatCount(this.repeatCount);
            set.playTogether(animator);
        }

        // A positive duration overrides every child's duration; 0 or less keeps the per-animator
        // durations, so alpha at 300 and rotation at 500 end at different times.
        if (duration > 0) {
            set.setDuration((long) duration);
        }

        // The target is made VISIBLE before start, so a view hidden earlier appears even when no
        // animator changes its visibility.
        this.target.setVisibility(View.VISIBLE);
        set.start();
        // Returns the set so the caller can cancel it or add listeners; startAnimation builds the
        // same set but returns nothing.
        return set;
    }

    public final void startAnimation(int duration) {
        AnimatorSet set = new AnimatorSet();
        AnimatorListenerAdapter listener = this.listener;
        if (listener != null) {
            set.addListener(listener);
        }

        TimeInterpolator interpolator = this.interpolator;
        set.setInterpolator(interpolator);


        for (Iterator iterator = this.animators.iterator(); iterator.hasNext(); ) {
            ValueAnimator animator = (ObjectAnimator) iterator.next();
            animator.setRepeatCount(this.repeatCount);
            set.playTogether(animator);
        }

        if (duration > 0) {
            set.setDuration((long) duration);
        }

        this.target.setVisibility(View.VISIBLE);
        set.start();
    }


    public final void init(Context context) {
        Context checkedContext = (Context) AiFuncUtils.weakContext(context);
        // A new list drops any animators added earlier, so calling init again also resets the
        // helper.
        this.animators = new ArrayList();
    }
}
