/*
 * Wraps one ConstraintLayout and returns it as the ViewBinding root. It holds no other views and
 * does no inflating or lookup of its own.
 */
package bindings;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** A screen that is only a fragment container. */
public final class ContainerBinding implements ViewBinding {
    public final ConstraintLayout root;

    public ContainerBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
