/*
 * Inflates a layout with two TextViews and returns them as title and subtitle, throwing if either
 * cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;

public final class TwoTextBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final TextView title;
    public final TextView subtitle;

    public TwoTextBinding(ConstraintLayout root, TextView title, TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * id starts at the title's resource and moves to the subtitle's only after the title is found,
     * so the exception names whichever view was missing first. The root is inflated unattached,
     * then cast to ConstraintLayout when the binding is built.
     */
    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        final View root = inflater.inflate(2131558819, parent, false);
        int id = 2131364099;
        TextView title = (TextView) ViewFinder.find(2131364099, root);
        if (title != null) {
            id = 2131364213;
            TextView subtitle = (TextView) ViewFinder.find(2131364213, root);
            if (subtitle != null) {
                return new TwoTextBinding((ConstraintLayout) root, title, subtitle);
            }
        }
        // Builds the message from the resource name of id, so when both views are missing only the
        // title is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
