/*
 * Holds the history toolbar's root, its two icons and its title as final fields, and getRoot
 * returns the root ConstraintLayout. Both icons are ImageViews, so swapping back and right in the
 * constructor compiles silently.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of the history page toolbar. */
public final class HistoryToolbarBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ImageView back;
    public final ImageView right;
    public final TextView title;

    public HistoryToolbarBinding(ConstraintLayout root, ImageView back, ImageView right, TextView title) {
        this.root = root;
        this.back = back;
        this.right = right;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
