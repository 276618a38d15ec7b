package com.belmevel.quatetor.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Recomputes soft keyboard visibility from the window's visible frame on every layout pass.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AiScriptAnswerActivity activity;
    public final ConstraintLayout rootLayout;

    public KeyboardLayoutListener(AiScriptAnswerActivity activity, ConstraintLayout rootLayout) {
        this.activity = activity;
        this.rootLayout = rootLayout;
    }

    
@Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(rect);
        // Example: on a 2000 px screen, the visible bottom must be under 1600 px.
        int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
        // The keyboard counts as shown when it hides more than a fifth of the screen
        if (heightPixels - rect.bottom > heightPixels * 0.2) {
            activity.keyboardVisible = true;
            // Fires again on each layout pass while the keyboard is up, until keyboardHandled is
            // set.
            if (!activity.keyboardHandled) {
                activity.onKeyboardShown();
            }
        } else {
            activity.keyboardVisible = false;
        }
    }
}
