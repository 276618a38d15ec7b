/*
 * Hides the drawing fragment's keyboard when the watched view loses focus; gaining focus only
 * calls getClass on the fragment, which changes no state.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.View;

public final class FragmentFocusListener implements android.view.View.OnFocusChangeListener {
    public final AiDrawingFragment fragment;

    public FragmentFocusListener(AiDrawingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        AiDrawingFragment drawingFragment = fragment;
        if (hasFocus) {
            drawingFragment.getClass();
        } else {
            drawingFragment.hideKeyboard();
        }
    }
}
