/*
 * Shows the PPT mode tabs as text rows, styling each by its selectState flag: white text on a blue
 * background when selected, the main text color on a light gray background otherwise.
 * selectPosition rewrites every flag so at most one is true, then rebinds all rows. Each row's
 * click goes to an ItemClickListener2 built with its position, action 3, this adapter and the tab.
 */
package app.ppt;

import android.content.Context;
import android.widget.TextView;

import com.belmevel.baselib.R;

import app.adapter.ItemClickListener2;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.ppt.model.PowerPointTab;

/** The PPT input-mode tabs; a tap on another tab selects it and tells the listener. */
public final class TabAdapter extends BaseRecyclerAdapter<PowerPointTab> {
    public final OnTabSelectedListener listener;

    public TabAdapter(Context context, OnTabSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Marks the tab at position as the only selected one. */
    public final void selectPosition(int position) {
        // A position outside the list leaves every tab unselected, since no index matches it.
        for (int i = 0; i < getItems().size(); i++) {
            getItems().get(i).selectState = i == position;
        }
        // The whole list is refreshed because both the old and the new selected rows change
        // colors.
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(ViewHolder holder, PowerPointTab item, int position) {
        TextView name = holder.getView(R.id.tv_tab_name);
        name.setText(item.tabName);
        name.setSelected(item.selectState);
        name.setTextColor(getContext().getColor(item.selectState ? android.R.color.white : R.color.colorTextMain));
        // The unselected background is a literal ARGB color, not a color resource.
        name.setBackgroundColor(item.selectState ? getContext().getColor(R.color.color_6782FF) : 0xFFF2F4FA);
        // action 3: a tab click (ItemClickListener2's default branch)
        name.setOnClickListener(new ItemClickListener2(position, 3, this, item));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ppt_tab;
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    public interface OnTabSelectedListener {
        void onTabSelected(PowerPointTab tab);
    }
}
