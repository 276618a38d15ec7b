/*
 * Holds typed references to a list layout's LinearLayout container, RecyclerView and footer view,
 * so callers reach them as final fields instead of looking them up. Both constructors fill the
 * same three fields and differ only in parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbind.LayoutBinding;

public final class ListBinding implements LayoutBinding {
    public final View footerView;
    public final LinearLayout listContainer;
    public final RecyclerView recyclerList;

    public ListBinding(
        ConstraintLayout constraintLayout,
        LinearLayout listContainer,
        RecyclerView recyclerList,
        View footerView
    ) {
        this.listContainer = listContainer;
        this.recyclerList = recyclerList;
        this.footerView = footerView;
    }

    /**
     * Assigns the same fields as the first constructor, but the footer view comes second here, so
     * callers must pass their arguments in this order.
     */
    public ListBinding(
        ConstraintLayout constraintLayout,
        View footerView,
        LinearLayout listContainer,
        RecyclerView recyclerList
    ) {
        this.footerView = footerView;
        this.listContainer = listContainer;
        this.recyclerList = recyclerList;
    }
}
