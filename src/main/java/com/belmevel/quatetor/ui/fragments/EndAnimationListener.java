/*
 * Animation listener whose onAnimationEnd body is empty, so an animation ending triggers nothing.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.animation.Animation;

import app.anim.AnimationListenerAdapter;

public final class EndAnimationListener extends AnimationListenerAdapter {
    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
