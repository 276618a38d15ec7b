/*
 * Binds a ViewGroup root and one extra view. The root is the third argument, checkContainer, and
 * view holds the tooltip argument.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

public final class GroupViewBinding implements androidx.viewbinding.ViewBinding {
    public final ViewGroup root;
    public final View view;

    public GroupViewBinding(int groupId, View tooltip, ViewGroup checkContainer) {
        this.root = checkContainer;
        this.view = tooltip;
    }

    public final ViewGroup getRoot() {
        return root;
    }
}
