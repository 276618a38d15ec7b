/*
 * Inflates a layout and binds its title TextView and a divider view, failing at once if either is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;

public final class TextViewAndViewBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final TextView title;
    public final View divider;

    public TextViewAndViewBinding(ConstraintLayout root, TextView title, View divider) {
        this.root = root;
        this.title = title;
        this.divider = divider;
    }

    /**
     * Inflates without attaching to parent, then looks up the title and the divider in turn. id
     * tracks the view currently searched for: a null title makes the exception name the title's
     * resource, and a missing divider alone names the divider's. The inflated root is cast to
     * ConstraintLayout, so a layout with another root type throws ClassCastException.
     */
    public static TextViewAndViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        final View root = inflater.inflate(2131558820, parent, false);
        int id = 2131364213;
        TextView title = (TextView) ViewFinder.find(2131364213, root);
        if (title != null) {
            id = 2131364805;
            View divider = ViewFinder.find(2131364805, root);
            if (divider != null) {
                return new TextViewAndViewBinding((ConstraintLayout) root, title, divider);
            }
        }
        // Reached only when a lookup returned null; the message is the fixed prefix followed by
        // the full resource name of id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
