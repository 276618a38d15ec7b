package com.belmevel.quatetor.ui.fragments;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;

/**
 * Detects the soft keyboard on MivoViaFragment (more than 20% of the layout covered): the spacer
 * below the input takes its height, the idea panel folds away and the input counts as editing.
 */
public final class InputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MivoViaFragment fragment;
    public final ConstraintLayout layout;
    public final View bottomView;
    private final Rect frame = new Rect();

    public InputLayoutListener(MivoViaFragment fragment, ConstraintLayout layout, View bottomView) {
        this.fragment = fragment;
        this.layout = layout;
        this.bottomView = bottomView;
    }

    @Override
    public void onGlobalLayout() {
        layout.getWindowVisibleDisplayFrame(frame);
        int keyboardHeight = layout.getHeight() - frame.bottom;
        boolean shown = keyboardHeight > layout.getHeight() * 0.2;
        if (shown && !fragment.isInputEditing) {
            ViewGroup.LayoutParams params = bottomView.getLayoutParams();
            params.height = (int) (layout.getResources().getDimension(R.dimen.dp_16) + keyboardHeight);
            bottomView.setLayoutParams(params);
            if (fragment.ideaWidget.getVisibility() == View.VISIBLE) {
                fragment.toggleIdeaPanel();
            }
        }
        bottomView.setVisibility(shown ? View.VISIBLE : View.GONE);
        fragment.isInputEditing = shown;
    }
}
