/*
 * Shows crop source images as a list of selectable thumbnails for the crop screen. bindItem loads
 * each entity's source image, shows the choose marker only at selectedPosition, and gives each
 * card a CropImageClickListener bound to that position and entity. That listener and
 * selectByTypeId both change selectedPosition and redraw the whole list with notifyDataSetChanged.
 */
package app.cropper.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.utils.ImageLoader;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import app.core.AppContext;

import java.util.List;

public final class CropImageAdapter extends BaseRecyclerAdapter {
    public OnCropImageSelectListener listener;
    /**
     * Starts at 0, so the first item is marked before any click.
     */
    public int selectedPosition;

    public CropImageAdapter(Context context, OnCropImageSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final int[] getSpacing() {
        return new int[]{};
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_three_pic;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        CropImageEntity entity = (CropImageEntity) item;
        CardView cardView = (CardView) holder.getView(R.id.cv_m);
        ImageView imgIcon = (ImageView) holder.getView(R.id.img_icon);
        View vChoose = holder.getView(R.id.v_choose);

        ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imgIcon, entity.sourceImgPath, true);

        // Both branches set visibility because a recycled holder keeps the marker state of the
        // item it showed before.
        if (selectedPosition == position) {
            vChoose.setVisibility(View.VISIBLE);
        } else {
            vChoose.setVisibility(View.GONE);
        }

        // A new listener is made on every bind, so the position it holds matches the current data
        // after each refresh.
        cardView.setOnClickListener(new CropImageClickListener(this, position, entity));
    }

    /**
     * Returns the first item whose aiImgVideoTypeId matches, or null when none does.
     */
    public final CropImageEntity findByTypeId(int aiCropImgTypeId) {
        for (CropImageEntity entity : (List<CropImageEntity>) this.items) {
            if (entity.aiImgVideoTypeId == aiCropImgTypeId) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Selects the first item with the given type id and redraws the list; if nothing matches, the
     * selection and the views stay as they were.
     */
    public final void selectByTypeId(int typeId) {
        List<CropImageEntity> items = this.items;
        for (CropImageEntity item : items) {
            if (item.aiImgVideoTypeId == typeId) {
                selectedPosition = items.indexOf(item);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public interface OnCropImageSelectListener {
    }
}
