/*
 * RecyclerView asks this decoration for each child's offsets during layout. It answers from the
 * child's adapter position and the layout manager's scroll direction, adding a gap only on the
 * trailing edge.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts the given gap (px) after every item but the last, along the list's direction. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * outRect arrives zeroed, so an early return leaves the item with no extra space.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION (-1) comes back for a view that is being removed or is not yet bound; the
        // position < 0 check skips it.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get the gap and position 4 (4 >= 5 - 1) gets none; an
        // empty adapter returns at once.
        if (adapter == null || position < 0 || position >= adapter.getItemCount() - 1) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // With no layout manager, or a horizontal one, the gap goes to the right edge, even in
        // reversed or right-to-left layouts.
        if (lm != null && lm.canScrollVertically()) {
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }
}
