/*
 * Detects the soft keyboard from global layout changes and adjusts InspirationFragment2 to match.
 * Each pass measures how much of the layout lies below the visible window frame. Until the
 * keyboard is first seen as open, contentView's height follows that gap plus dp_16. While the gap
 * is over the threshold, the content view is shown, focus requests are skipped and funnel events
 * are reported.
 */
package com.belmevel.quatetor.ui.fragments;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppContext;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final InspirationFragment2 fragment;
    public final ConstraintLayout layout;
    public final View contentView;
    public Rect visibleFrame;
    public boolean keyboardShown;


    public KeyboardLayoutListener(InspirationFragment2 fragment, ConstraintLayout layout, View contentView) {
        this.fragment = fragment;
        this.layout = layout;
        this.contentView = contentView;
    }

    @Override
    public final void onGlobalLayout() {
        // The frame is allocated once and then reused on every layout pass.
        if (visibleFrame == null) {
            visibleFrame = new Rect();
        }
        layout.getWindowVisibleDisplayFrame(visibleFrame);
        int totalHeight = layout.getHeight();
        // Example: a 2000 px layout whose visible frame ends at 1200 px gives 800 px. That is
        // above the 400 px threshold, so the keyboard counts as open.
        int keyboardHeight = totalHeight - visibleFrame.bottom;
        // After keyboardShown is set below, the height is frozen at the value from the pass that
        // first saw the keyboard open. Nothing in this class clears that flag.
        if (!keyboardShown) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = (int) (AppContext.context.getResources().getDimension(R.dimen.dp_16) + keyboardHeight);
            contentView.setLayoutParams(layoutParams);
        }
        // Treat the keyboard as open when it covers more than 20% of the layout
        if (keyboardHeight > totalHeight * 0.2) {
            // This tells the fragment not to request focus while the keyboard is up. The else
            // branch clears it again.
            fragment.skipFocusRequest = true;
            if (fragment.ideaWidget.getVisibility() == View.VISIBLE) {
                fragment.toggleBottomPanel();
            }
            contentView.setVisibility(View.VISIBLE);
            fragment.trackingHelper.reportEvent(2, FunnelEventReporter.mivoViaFunnelId);
            // Non-VIP users also get the two edit funnel events on each such layout pass.
            if (!UserManage.isVip()) {
                fragment.trackingHelper.reportEvent(1, FunnelEventReporter.editFunnelId);
                fragment.trackingHelper.reportEvent(1, FunnelEventReporter.editFunnelIdSecond);
            }
            keyboardShown = true;
        } else {
            fragment.skipFocusRequest = false;
            contentView.setVisibility(View.GONE);
        }

    }
}
