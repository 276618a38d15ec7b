/*
 * Serves two kinds of selectable list, chosen by the constructor's viewType: 0 shows
 * VideoStyleEnum items as image-and-name tiles, and any other value shows RenewalReasonEntity
 * items as checkboxes. One selectedPosition decides the highlighted tile or the checked box, and
 * setSelectedPosition stores it and refreshes the list.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.RenewalReasonEntity;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.utils.ImageLoader;

public final class SelectionAdapter extends BaseRecyclerAdapter {

    public final Context context;
    public final int viewType;
    /**
     * -1 matches no adapter position, so no row is highlighted or checked.
     */
    public int selectedPosition = -1;

    public SelectionAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        // Only viewType 1 keeps the -1 start; viewType 0 and any other value start with position
        // 1, the second item, selected.
        if (viewType == 1) {
            this.context = (Context) AiFuncUtils.weakContext(context);
        } else {
            selectedPosition = 1;
            this.context = (Context) AiFuncUtils.weakContext(context);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        switch (viewType) {
            case 0:
                this.selectedPosition = selectedPosition;
                // Both branches store the position and call notifyDataChanged; bindItem then
                // compares each row against the new value.
                notifyDataChanged();
                break;
            default:
                this.selectedPosition = selectedPosition;
                notifyDataChanged();
                break;
        }
    }

    @Override
    public int[] getSpacing() {
        switch (viewType) {
            case 0:
                return new int[]{0, dimenPx(R.dimen.dp_12), 0};
            default:
                return new int[0];
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Chooses the layout from the constructor's viewType field, not the parameter, so every
        // row of one adapter shares a layout.
        switch (this.viewType) {
            case 0:
                return R.layout.item_ai_box_select;
            default:
                return R.layout.d_reason;
        }
    }

    @Override
    public void bindItem(ViewHolder holder, Object obj, int position) {
        switch (viewType) {
            case 0:
                VideoStyleEnum entity = (VideoStyleEnum) obj;
                View radius = holder.getView(R.id.view_radius);
                ImageView photo = (ImageView) holder.getView(R.id.iv_select_img);
                TextView nameTv = (TextView) holder.getView(R.id.tv_select_name);
                ImageLoader.loadImageWithCacheFlag(context, photo, entity.icon, false);
                nameTv.setText(entity.videoStyleStr);
                // The selected tile clears the background tint and uses c_fff text; every other
                // tile gets a transparent_white_6 tint and c_999 text.
                if (selectedPosition == position) {
                    radius.setBackgroundTintList(null);
                    nameTv.setTextColor(context.getColor(R.color.c_fff));
                } else {
                    radius.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.transparent_white_6)));
                    nameTv.setTextColor(context.getColor(R.color.c_999));
                }
                break;
            default:
                RenewalReasonEntity entity1 = (RenewalReasonEntity) obj;
                CheckBox check = (CheckBox) holder.getView(R.id.checkbox_reason);
                check.setText(entity1.reason);
                // Only the row at selectedPosition is checked; with -1 none is.
                check.setChecked(selectedPosition == position);
                bindViewClickListener(holder, check, entity1, position);
                break;
        }
    }


}
