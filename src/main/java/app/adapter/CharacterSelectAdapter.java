/*
 * Shows a single-choice list of figure entries, loading each entry's picture and marking only the
 * row whose position equals selectedPosition. A tap goes through ItemClickListener with view type
 * 0, which writes selectedPosition and rebinds every row. selectById does the same thing starting
 * from an entry id.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.privatro.libaiperson.R;
import com.privatro.libaiperson.entities.AiPreCharacterEntity;
import com.belmevel.baselib.utils.ImageLoader;

public final class CharacterSelectAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * 选中
     */
    public int selectedPosition = 0;

    public CharacterSelectAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Walks every item, and for each one whose id matches, stores its position and rebinds all
     * rows. When no id matches, the selection stays as it was.
     */
    public final void selectById(int id) {
        for (int i = 0; i < getItems().size(); i++) {
            if (((AiPreCharacterEntity.ResultBean.FigureListBean) getItems().get(i)).getId() == id) {
                selectedPosition = i;
                notifyDataChanged();
            }
        }
    }

    @Override
    public final void bindItem(ViewHolder holder, Object data, int position) {
        final AiPreCharacterEntity.ResultBean.FigureListBean item = (AiPreCharacterEntity.ResultBean.FigureListBean) data;
        final CheckBox cbSelect = holder.getView(R.id.cb_character_select);
        final ImageView img = holder.getView(R.id.img_char_frame);
        final ImageView vSelected = holder.getView(R.id.img_select);
        ImageLoader.loadImageWithOptions(context,img,item.getPic_url(),false,false);
        if (selectedPosition == position) {
            cbSelect.setChecked(true);
            vSelected.setVisibility(View.VISIBLE);
        } else {
            cbSelect.setChecked(false);
            vSelected.setVisibility(View.GONE);
        }
        // The listener captures the position at bind time, so a tap selects the row as it was last
        // bound.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position,0));
    }

    @Override
    public final int getLayoutId(int viewType){
        return R.layout.item_person_pre_image_layout;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
