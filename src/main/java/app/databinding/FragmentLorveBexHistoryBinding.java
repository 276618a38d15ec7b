/*
 * Holds the views of the history screen: a root ConstraintLayout, an empty-state layout, the
 * record list and a view that keeps space for the edit bar. The constructor only stores them, and
 * getRoot hands back the root for the screen to show.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of fragment_ai_muscle_history: empty state, record list, space kept for the edit bar. */
public final class FragmentLorveBexHistoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout emptyStateLayout;
    public final RecyclerView recyclerView;
    public final View editModeBar;

    public FragmentLorveBexHistoryBinding(ConstraintLayout rootView, LinearLayout emptyStateLayout, RecyclerView recyclerView, View editModeBar) {
        this.rootView = rootView;
        this.emptyStateLayout = emptyStateLayout;
        this.recyclerView = recyclerView;
        this.editModeBar = editModeBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
