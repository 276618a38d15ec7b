/*
 * Binds a root ViewGroup, two child views, a label TextView and an int type tag. The first
 * constructor fixes the tag at 2 and puts the points view and count text in viewOne and viewTwo.
 * The second accepts any ViewGroup and a tag chosen by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.widgets.QuateTorPointsView;

public final class PointsListBinding implements androidx.viewbinding.ViewBinding {
    public final ViewGroup root;
    public final View viewOne;
    public final View viewTwo;
    public final TextView labelText;
    public final int type;

    public PointsListBinding(ConstraintLayout rootLayout, QuateTorPointsView pointsView, TextView labelText, TextView countText) {
        this.type = 2;
        this.root = rootLayout;
        this.viewOne = pointsView;
        this.labelText = labelText;
        this.viewTwo = countText;
    }

    public PointsListBinding(ViewGroup root, View pointsView, View labelView, TextView labelText, int type) {
        this.type = type;
        this.root = root;
        this.viewOne = pointsView;
        this.viewTwo = labelView;
        this.labelText = labelText;
    }

    /**
     * Casts root to ConstraintLayout in both branches. An instance built by the second constructor
     * with another ViewGroup type throws ClassCastException here, while getRoot() still works.
     */
    public final ConstraintLayout selectRoot() {
        switch (type) {
            case 1: return (ConstraintLayout) root;
            default: return (ConstraintLayout) root;
        }
    }

    public final ViewGroup getRoot() {
        return root;
    }
}
