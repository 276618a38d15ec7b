package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

public final class GroupPairBinding implements j4.a_2 {
    public final ViewGroup rootGroup;
    public final View firstView;
    public final View secondView;
    public final ViewGroup secondGroup;

    /**
     * firstView and secondView take the left and right views; secondGroup is passed separately
     * rather than derived from secondView.
     */
    public GroupPairBinding(ViewGroup rootLayout, View leftView, View rightView, ViewGroup rightGroup) {
        this.rootGroup = rootLayout;
        this.firstView = leftView;
        this.secondView = rightView;
        this.secondGroup = rightGroup;
    }

}
