/*
 * Binds a ConstraintLayout root, three child views stored under generic names, and an int type tag
 * supplied by the caller.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FourViewBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final View viewOne;
    public final View viewTwo;
    public final View viewThree;
    public final int type;

    /**
     * The header, content and divider parameters go to viewOne, viewTwo and viewThree, in that
     * order.
     */
    public FourViewBinding(ConstraintLayout root, View headerView, View contentView, View divider, int type) {
        this.type = type;
        this.root = root;
        this.viewOne = headerView;
        this.viewTwo = contentView;
        this.viewThree = divider;
    }

    /**
     * All five branches, tags 0 to 3 and any other value, return the same root field.
     */
    public final ConstraintLayout selectRoot() {
        switch (type) {
            case 0: return root;
            case 1: return root;
            case 2: return root;
            case 3: return root;
            default: return root;
        }
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
