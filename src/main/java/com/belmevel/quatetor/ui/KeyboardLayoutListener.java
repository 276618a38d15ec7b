package com.belmevel.quatetor.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.utils.ActionRouter;

/**
 * Recomputes soft keyboard visibility from the window's visible frame on every layout pass. The
 * script screen keeps the flag; a keyboard listener hears each change.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object host;
    public final ConstraintLayout rootLayout;
    public boolean keyboardVisible;

    public KeyboardLayoutListener(AiScriptAnswerActivity activity, ConstraintLayout rootLayout) {
        this.host = activity;
        this.rootLayout = rootLayout;
    }

    public KeyboardLayoutListener(ActionRouter.KeyboardListener listener, ConstraintLayout rootLayout, View view) {
        this.host = listener;
        this.rootLayout = rootLayout;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(rect);
        // Example: on a 2000 px screen, the visible bottom must be under 1600 px.
        int heightPixels = rootLayout.getResources().getDisplayMetrics().heightPixels;
        // The keyboard counts as shown when it hides more than a fifth of the screen
        boolean visible = heightPixels - rect.bottom > heightPixels * 0.2;
        if (host instanceof AiScriptAnswerActivity) {
            ((AiScriptAnswerActivity) host).hasKeyBoard = visible;
        } else if (visible != keyboardVisible) {
            ((ActionRouter.KeyboardListener) host).onSoftKeyboardChanged(visible);
        }
        keyboardVisible = visible;
    }
}
