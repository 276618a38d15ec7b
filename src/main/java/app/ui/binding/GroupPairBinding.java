/*
 * Binds a ViewGroup root and three children. The root is kept twice: once as the View that
 * getRoot() returns, and once as a ViewGroup for callers that add or remove children without
 * casting.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

public final class GroupPairBinding implements androidx.viewbinding.ViewBinding {
    public final android.view.View rootView;

    public final ViewGroup rootGroup;
    public final View firstView;
    public final View secondView;
    public final ViewGroup secondGroup;

    public GroupPairBinding(ViewGroup rootLayout, View leftView, View rightView, ViewGroup rightGroup) {
        this.rootView = rootLayout;
        this.rootGroup = rootLayout;
        this.firstView = leftView;
        this.secondView = rightView;
        this.secondGroup = rightGroup;
    }

    public final android.view.View getRoot() {
        return rootView;
    }
}
