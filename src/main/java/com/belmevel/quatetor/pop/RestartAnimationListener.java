/*
 * Restarts the StoryboardEditDialog tip-text scroll when the second half of the loop ends. The
 * slide-out and slide-in then repeat until dismiss cancels them.
 */
package com.belmevel.quatetor.pop;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public final class RestartAnimationListener extends AnimatorListenerAdapter {
    public final StoryboardEditDialog dialog;

    public RestartAnimationListener(StoryboardEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator a) {
        this.dialog.startScroll();
    }
}
