/*
 * Applies window insets to a bottom sheet view according to flags on its BottomSheetBehavior. Each
 * call stores the system-bar top inset in behavior.w. It sets bottom, left and right padding and
 * left, right and top margins from the insets when the matching flags o, p, q, s, t and u are set.
 * When gestureInsetBottomIgnored is true, it stores the mandatory-gesture bottom inset in
 * behavior.m. It calls behavior.Q when o or that field is set, and it returns the insets
 * unconsumed.
 */
package app.sheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;

public final class SheetInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final BottomSheetBehavior behavior;
    public final boolean gestureInsetBottomIgnored;

    public SheetInsetsListener(BottomSheetBehavior bottomSheetBehavior, boolean z) {
        this.behavior = bottomSheetBehavior;
        this.gestureInsetBottomIgnored = z;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding relativePadding) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets insets2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
        behavior.w = insets.top;
        boolean isLayoutRtl = ViewUtils.isLayoutRtl(view);
        // Padding starts from the current values, so a side whose flag is unset keeps its padding.
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        BottomSheetBehavior bottomSheetBehavior = behavior;
        if (bottomSheetBehavior.o) {
            bottomSheetBehavior.v = windowInsetsCompat.getSystemWindowInsetBottom();
            // The base is relativePadding.bottom, not the current padding, so repeated passes with
            // the same inset give the same result: 16 plus 48 yields 64 each time rather than
            // growing.
            paddingBottom = relativePadding.bottom + behavior.v;
        }
        BottomSheetBehavior bottomSheetBehavior2 = behavior;
        if (bottomSheetBehavior2.p) {
            // In RTL layouts the end side is on the left, so relativePadding.end is the base for
            // left padding and relativePadding.start for right.
            paddingLeft = (isLayoutRtl ? relativePadding.end : relativePadding.start) + insets.left;
        }
        if (bottomSheetBehavior2.q) {
            paddingRight = (isLayoutRtl ? relativePadding.start : relativePadding.end) + insets.right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        BottomSheetBehavior bottomSheetBehavior3 = behavior;
        boolean changed = false;
        // A margin is written only when it differs, and changed lets setLayoutParams, which
        // requests a new layout, run at most once and only when something moved.
        if (bottomSheetBehavior3.s) {
            int currentMargin = marginLayoutParams.leftMargin;
            int insetValue = insets.left;
            if (currentMargin != insetValue) {
                marginLayoutParams.leftMargin = insetValue;
                changed = true;
            }
        }
        if (bottomSheetBehavior3.t) {
            int currentMargin = marginLayoutParams.rightMargin;
            int insetValue = insets.right;
            if (currentMargin != insetValue) {
                marginLayoutParams.rightMargin = insetValue;
                changed = true;
            }
        }
        if (bottomSheetBehavior3.u) {
            int currentMargin = marginLayoutParams.topMargin;
            int insetValue = insets.top;
            if (currentMargin != insetValue) {
                marginLayoutParams.topMargin = insetValue;
                changed = true;
            }
        }
        if (changed) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is left unchanged; only the top margin reacts to the top inset.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (this.gestureInsetBottomIgnored) {
            behavior.m = insets2.bottom;
        }
        bottomSheetBehavior3 = behavior;
        if (bottomSheetBehavior3.o || this.gestureInsetBottomIgnored) {
            bottomSheetBehavior3.Q();
        }
        return windowInsetsCompat;
    }
}
