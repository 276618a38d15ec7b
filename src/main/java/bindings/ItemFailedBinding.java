package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of a small screen part: a root, three views and two texts. Shared by the download-failed
 * item (variant 0), the muscle strength widget and the person info detail page (variant 2).
 */
public final class ItemFailedBinding {

    public final ConstraintLayout root;
    public final View imgBack;
    public final View headerLayout;
    public final View recyclerView;
    public final TextView detailTitle;
    public final TextView transfer;
    public final int variant;

    public ItemFailedBinding(ConstraintLayout root, View first, View second, View third, TextView fourth, TextView fifth, int variant) {
        this.root = root;
        this.imgBack = first;
        this.headerLayout = second;
        this.recyclerView = third;
        this.detailTitle = fourth;
        this.transfer = fifth;
        this.variant = variant;
    }

    public ItemFailedBinding(ConstraintLayout root, View first, View second, View third, TextView fourth, TextView fifth) {
        this(root, first, second, third, fourth, fifth, 1);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public ConstraintLayout getRootLayout() {
        return root;
    }
}
