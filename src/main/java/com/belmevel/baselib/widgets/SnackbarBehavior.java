/*
 * A CoordinatorLayout behavior that keeps a CircleIndicator clear of snackbars. layoutDependsOn
 * makes every Snackbar.SnackbarLayout a dependency. Whenever one changes, onDependentViewChanged
 * recomputes the indicator's vertical translation from all of them together.
 */
package com.belmevel.baselib.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class SnackbarBehavior extends CoordinatorLayout.Behavior<CircleIndicator> {
    public SnackbarBehavior() {
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, CircleIndicator child, View dependency) {
        // Any snackbar layout in the same CoordinatorLayout counts as a dependency, whether or not
        // it overlaps.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    // Moves the indicator up above every visible snackbar that overlaps it.
    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, CircleIndicator child, View dependency) {
        // Starts at 0 and only ever takes smaller values, so the indicator moves up, or back to
        // rest when nothing overlaps, and never moves down.
        float translationYBy = 0;
        List<View> dependencies = parent.getDependencies(child);
        for (int i = 0, dependenciesSize = dependencies.size(); i < dependenciesSize; i++) {
            View snack = dependencies.get(i);
            if (snack instanceof Snackbar.SnackbarLayout) {
                boolean targetVisible = child.getVisibility() == View.VISIBLE
                        && snack.getVisibility() == View.VISIBLE;

                final boolean points_overlap;
                if (targetVisible) {
                    Rect rect = new Rect();
                    child.getGlobalVisibleRect(rect);

                    Rect snackRect = new Rect();
                    snack.getGlobalVisibleRect(snackRect);

                    try {
                        // The comparisons are inclusive, so rectangles that only share an edge
                        // count as overlapping.
                        points_overlap = rect.left <= snackRect.right &&
                                rect.top <= snackRect.bottom &&
                                rect.right >= snackRect.left &&
                                rect.bottom >= snackRect.top;
                    } finally {
                        rect.setEmpty();
                        snackRect.setEmpty();
                    }
                } else {
                    points_overlap = false;
                }
                if (points_overlap) {
                    // The offset is the snackbar's translation minus its height: height 120 at
                    // translation 0 gives -120, and translation 50 gives -70. The most negative
                    // value over all snackbars wins.
                    translationYBy = Math.min(translationYBy, snack.getTranslationY() - snack.getHeight());
                }
            }
        }
        child.setTranslationY(translationYBy);
        return true;
    }

    /**
     * This constructor is used when the behavior is named in XML.
     */
    public SnackbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
