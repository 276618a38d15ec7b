/*
 * Binds a ConstraintLayout root, two child views and an int type tag passed by the caller.
 * LottieTabBinding nests one of these as innerBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoViewBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final View viewOne;
    public final View viewTwo;
    public final int type;

    public TwoViewBinding(ConstraintLayout root, View element0, View element1, int type) {
        this.type = type;
        this.root = root;
        this.viewOne = element0;
        this.viewTwo = element1;
    }

    /**
     * Both branches return the same root field, whatever value type holds.
     */
    public final ConstraintLayout selectRoot() {
        switch (type) {
            case 0: return root;
            default: return root;
        }
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
