/*
 * Keeps a ConstraintLayout root and an int type tag from its constructor. The holder and content
 * views passed alongside have no fields and are reached through the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutHolderBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final int type;

    public LayoutHolderBinding(ConstraintLayout root, View holderView, View contentView, int type) {
        this.type = type;
        this.root = root;
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
