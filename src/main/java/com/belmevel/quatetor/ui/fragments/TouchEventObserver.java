/*
 * Tracks touch state for AiChatFragment2 from observed MotionEvents. A down event stores the start
 * coordinates, truncated to int, and sets isTouching; a move event sets isTouching again.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.MotionEvent;

import androidx.lifecycle.Observer;

public final class TouchEventObserver implements Observer<MotionEvent> {
    public final AiChatFragment2 owner;

    public TouchEventObserver(AiChatFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            owner. touchDownX = (int) event.getX();
            owner. touchDownY = (int) event.getY();
            owner. isTouching = true;
        }
        // Other actions, such as up or cancel, leave isTouching as it is.
        if (action == MotionEvent.ACTION_MOVE) {
            owner. isTouching = true;
        }
    }
}
