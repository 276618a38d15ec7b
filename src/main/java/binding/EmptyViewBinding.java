/*
 * Wraps an empty-list view whose root LinearLayoutCompat doubles as its container. bind casts the
 * given view once and stores that same object in both fields.
 */
package binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/** The included empty-list view: a LinearLayoutCompat that is its own container. */
public final class EmptyViewBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final LinearLayoutCompat container;

    public EmptyViewBinding(LinearLayoutCompat root, LinearLayoutCompat container) {
        this.root = root;
        this.container = container;
    }

    public static EmptyViewBinding bind(View view) {
        // The cast throws ClassCastException if the view is not a LinearLayoutCompat; a null view
        // passes the cast and yields a binding with null fields.
        LinearLayoutCompat layout = (LinearLayoutCompat) view;
        return new EmptyViewBinding(layout, layout);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
