/*
 * Lists aspect ratios by name and icon and highlights the row at selectedIndex. Tapping a row goes
 * to a SizeClickListener. That listener moves the highlight through the PopThreeChooseSize
 * callback and rebinds the list.
 */
package imgvideo.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import model.AspectRatio;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.libimgvideo.R;

import app.core.AppContext;

public final class SizeAdapter extends BaseRecyclerAdapter {

    /**
     * Starts at 0, so the first row is highlighted until another row is chosen. A value outside
     * the list highlights no row.
     */
    public int selectedIndex;
    public SizeCallback callback;

    public interface SizeCallback {

    }

    public SizeAdapter(Activity activity, SizeCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public final void bindItem(final ViewHolder holder, final Object object, final int position) {
        AspectRatio item = (AspectRatio) object;
        View v_bg = holder.getView(R.id.v_bg);
        TextView name = holder.getView(R.id.tv_name);
        ImageView icon = holder.getView(R.id.img_icon);
        name.setText(item.name);
        icon.setBackgroundResource(item.res);
        if (selectedIndex == position) {
            // Drawables come from AppContext.getCurrentActivity(), not from the adapter's
            // activity. Both branches set a background, so a recycled row never keeps an old
            // highlight.
            v_bg.setBackground(AppContext.getCurrentActivity().getDrawable(com.belmevel.baselib.R.drawable.shape_1c294c_round14));
        } else {
            v_bg.setBackground(AppContext.getCurrentActivity().getDrawable(com.belmevel.baselib.R.drawable.shape_1d1d1d_round14));
        }
        v_bg.setOnClickListener(new SizeClickListener(this, position, item));
    }


    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int position) {
        return R.layout.item_img_video_size;
    }


}
