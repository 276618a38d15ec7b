package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutHolderBinding implements j4.a_2 {
    public final ConstraintLayout root;
    public final int type;

    /**
     * holderView and contentView are accepted but not stored; only root and type are kept.
     */
    public LayoutHolderBinding(ConstraintLayout root, View holderView, View contentView, int type) {
        this.type = type;
        this.root = root;
    }

}
