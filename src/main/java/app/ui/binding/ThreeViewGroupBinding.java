/*
 * Binds a ViewGroup root and three child views, storing the base, tail and top views in viewOne,
 * viewTwo and viewThree in that order. getRoot() returns the root typed as ViewGroup, so callers
 * can add children without casting.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

public final class ThreeViewGroupBinding implements androidx.viewbinding.ViewBinding {
    public final ViewGroup root;
    public final View viewOne;
    public final View viewTwo;
    public final View viewThree;

    public ThreeViewGroupBinding(ViewGroup rootLayout, View baseView, View tailView, View topView, int unused) {
        this.root = rootLayout;
        this.viewOne = baseView;
        this.viewTwo = tailView;
        this.viewThree = topView;
    }

    public final ViewGroup getRoot() {
        return root;
    }
}
