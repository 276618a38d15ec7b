/*
 * Adds horizontal spacing around list items. The first item gets a 10dp left inset, and so does
 * the second under a grid layout. Every item gets a 5dp right inset.
 */
package app.dallavo

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevel.baselib.utils.ImageLayoutUtil

/* 首项左侧留 10dp（网格布局时第二项也留），每项右侧留 5dp */
class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // This can be NO_POSITION (-1) for a view that is being removed, in which case only the
        // right inset applies.
        val i = parent.getChildAdapterPosition(view)

        if (i == 0) {
            outRect.left = ImageLayoutUtil.dpToPx(10)
        }
        if (parent.layoutManager is GridLayoutManager && i == 1) {
            outRect.left = ImageLayoutUtil.dpToPx(10)
        }
        outRect.right = ImageLayoutUtil.dpToPx(5)


    }
}
