package adapters;

import android.view.View;

import app.base.ViewHolder;

/** A list row's holder, handed to the row listeners together with the row's item and position. */
public class VipVideoTabList extends ViewHolder {
    public VipVideoTabList(View itemView) {
        super(itemView);
    }

    public interface TabItemClickListener {
        void onItemClick(VipVideoTabList holder, Object item, int position);
    }

    /** A click on a view of the row, given with the view. */
    public interface OnItemViewClickListener {
        void onItemViewClick(VipVideoTabList holder, View view, Object item, int position);
    }

    public interface TabItemChildClickListener {
        void onItemChildClick(VipVideoTabList holder, View view, Object item, int position);
    }

    public interface TabItemPickListener {
        void onItemPick(VipVideoTabList holder, Object item, int position);
    }

    public interface TabItemChildPickListener {
        void onItemChildPick(VipVideoTabList holder, View view, Object item, int position);
    }
}
