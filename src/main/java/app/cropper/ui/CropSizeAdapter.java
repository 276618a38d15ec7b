/*
 * Lists crop aspect choices (ImageOrientation items) with a name and an icon, and gives the item
 * at selectedPosition a different rounded background. Each row gets a CropSizeClickListener that
 * holds its position and item; the listener updates selectedPosition and redraws the list.
 */
package app.cropper.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import app.core.AppContext;

import app.lorrotor.ImageOrientation;

public final class CropSizeAdapter extends BaseRecyclerAdapter {
    public OnSizeSelectListener listener;
    /**
     * Starts at 0, so the first size is highlighted until another one is chosen.
     */
    public int selectedPosition;

    public CropSizeAdapter(Context context, OnSizeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final int[] getSpacing() {
        return new int[]{};
    }

    @Override
    public final int getLayoutId(int type) {
        return R.layout.item_crop_pic_choose_size;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object data, int position) {
        ImageOrientation sizeItem = (ImageOrientation) data;
        View vBg = holder.getView(R.id.v_bg);
        TextView tvSizeName = (TextView) holder.getView(R.id.tv_size_name);
        tvSizeName.setText(sizeItem.name);
        // sizeItem.icon is a drawable resource id drawn on the start side; the zero arguments
        // leave the other three sides empty.
        tvSizeName.setCompoundDrawablesRelativeWithIntrinsicBounds(sizeItem.icon, 0, 0, 0);

        if (selectedPosition == position) {
            vBg.setBackground(AppContext.getCurrentActivity().getDrawable(R.drawable.shape_corner_solid_1c294c_12dp));
        } else {
            vBg.setBackground(AppContext.getCurrentActivity().getDrawable(R.drawable.shape_corner_solid_1d1d1d_12dp));
        }

        // The listener is made again on every bind, so the position it holds stays in step with
        // the data.
        vBg.setOnClickListener(new CropSizeClickListener(this, position, sizeItem));
    }

    public interface OnSizeSelectListener {
    }
}
