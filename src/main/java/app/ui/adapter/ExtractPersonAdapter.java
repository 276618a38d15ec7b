/*
 * Shows a list of extracted people. Entries whose isShow is 1 get view type 1001 and a row with a
 * rounded avatar and character name. Any other value gets type 1002, an empty layout, and binds
 * nothing. The context is obtained through AiFuncUtils.weakContext.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.ExtractPersonEntity;
import com.belmevel.baselib.utils.ImageLoader;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

public final class ExtractPersonAdapter extends BaseRecyclerAdapter {
    public final Context context;
    public ExtractPersonAdapter(Context context) {
        super(context);
        this.context= (Context) AiFuncUtils.weakContext(context);
    }

    /**
     * These are reassigned on every bind, so they only ever point at the most recently bound row's
     * views.
     */
    public ImageView iconView;
    public TextView nameView;
    @Override
    public int getItemViewType(int position) {
        ExtractPersonEntity.ResultBean.PeopleListBean entity=(ExtractPersonEntity.ResultBean.PeopleListBean)getItems().get(position);
        // Only isShow exactly 1 yields the full row. 0 or any other number yields the empty one.
        if (entity.getIsShow().intValue() != 1) {
            return 1002;
        }
        return 1001;
    }
    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 1001) {
            return R.layout.layout_extract_person_item;
        }
        return R.layout.item_extract_person_layout_empty;
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
        // The type is recomputed from position, so position must index the same item passed in.
        int itemType = getItemViewType(position);
        ExtractPersonEntity.ResultBean.PeopleListBean entity=(ExtractPersonEntity.ResultBean.PeopleListBean) item;
        if(itemType!=1002){
            iconView=holder.getView(R.id.iv_avatar);
            nameView=holder.getView(R.id.tv_avatar_name);
            // The corner radius is dp_8 converted to pixels. ic_empty_avatar shows while loading
            // or when the icon fails.
            ImageLoader.loadRoundedCornerImageWithPlaceholder(context,iconView,entity.getIcon(),context.getResources().getDimensionPixelSize(R.dimen.dp_8),R.drawable.ic_empty_avatar);

            nameView.setText(entity.getCharacterName());
        }



    }}
