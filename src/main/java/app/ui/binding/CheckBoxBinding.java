/*
 * Wraps a ConstraintLayout root as a view binding and records an int type tag; the root and the
 * tag are the only fields, so callers reach child views through the root. The check box
 * constructor always sets the tag to 1.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CheckBoxBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final int type;

    public CheckBoxBinding(ConstraintLayout root, View element0, View element1, int type) {
        this.type = type;
        this.root = root;
    }

    public CheckBoxBinding(ConstraintLayout root, CheckBox checkBox, TextView textView) {
        this.type = 1;
        this.root = root;
    }

    /**
     * Every branch, including the default, returns the same root field, so the result does not
     * depend on type.
     */
    public final ConstraintLayout selectRoot() {
        switch (type) {
            case 0: return root;
            case 1: return root;
            default: return root;
        }
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
