/*
 * Shows a list of selectable sing templates, each with a cover image and a name, and highlights
 * the row at selectedIndex. selectById moves the highlight to the entry with a given id and
 * returns that entry, redrawing the list only when the index actually changes. bindItem compares
 * each position with selectedIndex to set the check box and the selected marker. Taps on the
 * cover, the mask and the check area are handed to the base adapter's bindViewClickListener.
 */
package app.ralritra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.privatro.libaipicsing.R;
import com.privatro.libaipicsing.entities.CalnoVikMkSameEntity;
import com.belmevel.baselib.utils.ImageLoader;

import java.util.List;

public final class RalriTraMkSameAdapter extends BaseRecyclerAdapter {
    /**
     * Position of the highlighted row; it starts at the first row.
     */
    public int selectedIndex = 0;

    public RalriTraMkSameAdapter(Context context) {
        super(context);
    }

    /**
     * id 0 selects position 0 and returns the first item without checking its id, so it needs a
     * non-empty list. Any other id is searched in list order and the first match wins; if nothing
     * matches, it returns null and leaves selectedIndex unchanged. Example: with ids [0, 7, 9], id
     * 9 sets selectedIndex to 2 and rebinds.
     */
    public final CalnoVikMkSameEntity selectById(int id) {
        List list = this.items;
        int index = 0;
        if (id == 0) {
            if (this.selectedIndex != 0) {
                this.selectedIndex = 0;
                this.notifyDataSetChanged();
            }

            return (CalnoVikMkSameEntity) list.get(0);
        } else {
            while (index < list.size()) {
                CalnoVikMkSameEntity entity = (CalnoVikMkSameEntity) list.get(index);
                if (entity.id == id) {
                    if (this.selectedIndex != index) {
                        this.selectedIndex = index;
                        this.notifyDataSetChanged();
                    }

                    return entity;
                }

                ++index;
            }

            return null;
        }
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        CalnoVikMkSameEntity entity = (CalnoVikMkSameEntity) item;
        CheckBox cbSelect = (CheckBox) holder.getView(R.id.cb_select);
        ImageView imgFrame = (ImageView) holder.getView(R.id.img_frame);
        ImageView imgSelect = (ImageView) holder.getView(R.id.img_select);
        View viewMask = holder.getView(R.id.view_mask);
        View viewClickCheck = holder.getView(R.id.view_click_check);
        TextView tvModeName = (TextView) holder.getView(R.id.tv_mode_name);
        ImageLoader.loadImageWithCacheFlag(this.getContext(), imgFrame, entity.singCover, true);
        boolean selected;
        // Because selection is decided by position, a change of selectedIndex only shows after a
        // full rebind, and selectById triggers one.
        if (this.selectedIndex == position) {
            selected = true;
        } else {
            selected = false;
        }

        cbSelect.setChecked(selected);
        if (selected) {
            imgSelect.setVisibility(View.VISIBLE);
        } else {
            imgSelect.setVisibility(View.GONE);
        }

        tvModeName.setText(entity.singName);
        // All three views report the same entity and position to the base adapter's click
        // handling.
        this.bindViewClickListener(holder, imgFrame, entity, position);
        this.bindViewClickListener(holder, viewMask, entity, position);
        this.bindViewClickListener(holder, viewClickCheck, entity, position);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ai_pic_sing_mk_same;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
