/*
 * Holds the views of the points detail page: the swipe-to-refresh list, the empty-state image and
 * text, a title bar and a line view. The root is private and reached through getRoot, which
 * returns it as a RelativeLayout. The rest are public final fields set once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 点数明细页绑定 (activity_ai_consumption)
 */
public final class ConsumptionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    public final ImageView emptyImage;
    public final RelativeLayout emptyLayout;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * titleBar is another binding rather than a view, so the title bar's own views are reached
     * through its fields.
     */
    public final TitleBarBinding titleBar;
    public final View lineView;

    public ConsumptionBinding(@NonNull RelativeLayout root, ImageView emptyImage, RelativeLayout emptyLayout,
                              RecyclerView recyclerView, TextView emptyText, SwipeRefreshLayout refreshLayout,
                              TitleBarBinding titleBar, View lineView) {
        this.root = root;
        this.emptyImage = emptyImage;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.lineView = lineView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
