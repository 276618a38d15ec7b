/*
 * Binds a list of page image URLs into rows of a recycler list, loading each URL into the row's
 * page image view with a solid color shown as placeholder.
 */
package app.ppt;

import android.content.Context;
import android.widget.ImageView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.utils.ImageLoader;
import com.lorvozo.libaippt.R;

/** Pages of a picture PPT, one image URL per row. */
public final class PowerPointImageAdapter extends BaseRecyclerAdapter<String> {

    public PowerPointImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int[] getSpacing() {
        // No spacing values are given for this list.
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ppt_image_detail;
    }

    @Override
    public void bindItem(ViewHolder holder, String url, int position) {
        // The row's item is the URL itself, passed straight to the loader together with a color
        // resource used as the placeholder.
        ImageLoader.loadImageWithPlaceholderId(getContext(), (ImageView) holder.getView(R.id.img_ppt_page),
                com.belmevel.baselib.R.color.color_353434, url);
    }
}
