/*
 * Sets horizontal spacing for the item list in AiZaltaRelMoreTemplateActivity, reading dimension
 * resources from the base library on each layout pass.
 */
package app.calrorix;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.R;
import com.belmevel.libpicdance.ui.AiZaltaRelMoreTemplateActivity;

public final class TemplateEdgeDecoration extends RecyclerView.ItemDecoration {

    public final AiZaltaRelMoreTemplateActivity activity;

    public TemplateEdgeDecoration(AiZaltaRelMoreTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                  View view,
                  RecyclerView parent,
                  RecyclerView.State state) {
        // The base call zeroes outRect, so top and bottom stay 0, and left stays 0 for every item
        // except the first.
        super.getItemOffsets(outRect, view, parent, state);
        // Only the item at adapter position 0 gets the 16dp left offset; every item
        // gets 12dp on the right.
        if (parent.getChildAdapterPosition(view) == 0) {
            // 第一列，设置左边距
            outRect.left = activity.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }
        // This is set outside the position check, so the first item also gets a right margin.
        outRect.right = activity.getResources().getDimensionPixelOffset(R.dimen.dp_12);
    }
}
