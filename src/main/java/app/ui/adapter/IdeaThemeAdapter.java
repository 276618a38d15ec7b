/*
 * Binds idea-theme entities as text rows and spaces them vertically: each row gets a fresh
 * MarginLayoutParams copied from a size template taken once from the first bound row, with only a
 * bottom margin set. The last row gets the larger dp_36 gap and every other row dp_8.
 */
package app.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.QuateTorIdeaThemeEntity;

public final class IdeaThemeAdapter extends BaseRecyclerAdapter {


    public IdeaThemeAdapter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * One instance serves as the template for all rows. It is created from the first bound row's
     * width and height.
     */
    public ViewGroup.MarginLayoutParams layoutParams;

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_idea_theme;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object model, int position) {
        QuateTorIdeaThemeEntity e = (QuateTorIdeaThemeEntity) model;
        TextView tvDesc = holder.getView(R.id.tv_idea_desc);
        tvDesc.setText(e.content);
        // Only the first bind reads the item view's own params; every later bind replaces a row's
        // params without reading them.
        if (layoutParams == null) {
            ViewGroup.LayoutParams oldLayoutParams = holder.itemView.getLayoutParams();
            layoutParams = new ViewGroup.MarginLayoutParams(
                    oldLayoutParams.width,
                    oldLayoutParams.height);

        }

        ViewGroup.MarginLayoutParams rowParams = new ViewGroup.MarginLayoutParams(layoutParams);
        // Example: with 5 items, position 4 gets dp_36 at the bottom and positions 0 to 3 get
        // dp_8.
        if (position == getItemCount() - 1) {
            //最后一个
            int margin = (int) getContext().getResources().getDimension(R.dimen.dp_36);
            rowParams.setMargins(0, 0, 0, margin);
            // Each row gets its own copy of the template params.
            holder.itemView.setLayoutParams(rowParams);
        } else {
            int margin = (int) getContext().getResources().getDimension(R.dimen.dp_8);
            rowParams.setMargins(0, 0, 0, margin);
            holder.itemView.setLayoutParams(rowParams);
        }
    }


}
