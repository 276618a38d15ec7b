/*
 * Lays out a two-column grid in AiZaltaRelMoreTemplateActivity. Even adapter positions get the
 * wide margin on the left, odd positions get it on the right, and all items share the same bottom
 * gap.
 */
package app.calrorix;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.R;
import com.belmevel.libpicdance.ui.AiZaltaRelMoreTemplateActivity;

public final class TemplateGridDecoration extends RecyclerView.ItemDecoration {

    public final AiZaltaRelMoreTemplateActivity activity;

    public TemplateGridDecoration(AiZaltaRelMoreTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                  View view,
                  RecyclerView parent,
                  RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        // The column follows parity: position 4 takes dp_16 left and dp_6 right, while position 3
        // takes dp_6 left and dp_16 right. A view with no adapter position returns -1, and -1 % 2
        // is -1 in Java, so it takes the odd branch.
        if (position % 2 == 0) {
            // 第一列，设置左边距
            outRect.left = activity.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            outRect.right = activity.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        } else {
            outRect.left = activity.getResources().getDimensionPixelOffset(R.dimen.dp_6);
            outRect.right = activity.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }
        // 设置下边距
        outRect.bottom = activity.getResources().getDimensionPixelOffset(R.dimen.dp_12);
    }
}
