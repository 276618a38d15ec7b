/*
 * A list adapter whose `type`, fixed at construction, selects the item kind, the row layout and
 * the spacing. Type 0 binds plain strings into a title row; every other type binds
 * AiMpExampleEntity items into an image plus caption row. Items must match the adapter's type, or
 * the cast in bindItem fails.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.quatetor.R;

import com.belmevel.baselib.utils.ImageLoader;


import com.belmevel.libaibless.entities.AiMpExampleEntity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

public final class ExampleAdapter extends BaseRecyclerAdapter {
    public final int type;

    public ExampleAdapter(Context context,int type) {
        super(context);
        this.type = type;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        // The `default` case falls into `case 1`, so any type other than 0 binds entities exactly
        // as type 1 does.
        switch (type) {
            case 0:

                String data0 = (String) item;

                TextView textViewcount = (TextView) holder.getView(R.id.tv_title);
                textViewcount.setText(data0);

                break;

            default:
            case 1:
                AiMpExampleEntity itemData = (AiMpExampleEntity) item;

                ImageView imageView0 = (ImageView) holder.getView(R.id.img_example);
                TextView textView0 = (TextView) holder.getView(R.id.tv_example_point);

                // The example image loads with the cache flag set to true, using the adapter's own
                // context.
                ImageLoader.loadImageWithCacheFlag(getContext(), imageView0, itemData.getImgExampleRes(), true);
                textView0.setText(itemData.getExamplePoint());
                break;

        }
    }

    @Override
    public final int getLayoutId(int viewType) {
        // This switch mirrors bindItem: 0 gets the title layout, and all other types get the
        // example layout.
        switch (type) {
            case 0:
                return R.layout.item_c_m_bg_s_l;
            default:
                return R.layout.item_example_layout;
        }
    }

    @Override
    public final int[] getSpacing() {
        switch (type) {
            case 0:
                // Type 0 uses the 1 dp and 4 dp values where the other types use 16 dp and 8 dp;
                // the first entry is 0 in both.
                return new int[]{0, dimenPx(R.dimen.dp_1), dimenPx(R.dimen.dp_4)};
            default:
                return new int[]{0, dimenPx(R.dimen.dp_16), dimenPx(R.dimen.dp_8)};
        }
    }

}
