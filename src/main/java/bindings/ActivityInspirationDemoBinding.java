/*
 * Holds six views of an inspiration list screen, set once by the constructor. getRoot narrows its
 * return to ConstraintLayout, so callers get the root without casting.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_inspiration_demo, looked up by InspirationPlayDemoActivity.inflateContentView.
 */
public final class ActivityInspirationDemoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout topLayout;
    public final ImageView backButton;
    /**
     * The RecyclerView shows nothing until a layout manager and an adapter are set on it; the
     * binding sets neither.
     */
    public final RecyclerView rvInspirationList;
    public final TextView tvTitle;
    /**
     * Typed as a plain View, so only generic View methods such as visibility and padding are
     * available without a cast.
     */
    public final View bottomView;

    public ActivityInspirationDemoBinding(ConstraintLayout rootView, ConstraintLayout topLayout, ImageView backButton,
                                          RecyclerView rvInspirationList, TextView tvTitle, View bottomView) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.backButton = backButton;
        this.rvInspirationList = rvInspirationList;
        this.tvTitle = tvTitle;
        this.bottomView = bottomView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
