/*
 * Binds horizontal picture-size items, sizing each icon from the entity's ratio and highlighting
 * the item at selectedIndex. A ratio below 1 gets the tall icon, above 1 the wide icon, and
 * exactly 1 the default icon made square. The label shows getSizeRatio(false), and click handling
 * comes from the base adapter.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.PictureSizeEntity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

/**
 * 图片尺寸列表横向的数据
 */
public final class StyleSizeAdapter extends BaseRecyclerAdapter<PictureSizeEntity>
{
    /** 选中的位置 */
    public int selectedIndex;

    public StyleSizeAdapter(Activity activity) {
        super(activity);
        Context context = (Context) AiFuncUtils.weakActivity(activity);
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.quatetor_item_size_list;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, PictureSizeEntity pictureSizeEntity, int position) {
        View controlLayout = viewHolder.getView(R.id.size_layout);
        ImageView imageView = viewHolder.getView(R.id.iv_icon);
        TextView textView = viewHolder.getView(R.id.tv_name);
        // These are dimension resource ids, not pixels; dimenPx converts them when applied. A
        // ratio below 1 gives 27 by 37 with top 7, above 1 gives 36 by 27 with top 12, and exactly
        // 1 gives 30 by 30 with top 11.
        int width= R.dimen.dp_30;
        int height= R.dimen.dp_27;
        int margTop = R.dimen.dp_7;
        int iconId = R.mipmap.quatetor_ic_pic_size1_f;
        if(pictureSizeEntity.getRatio()<1){
            iconId= R.mipmap.quatetor_ic_pic_size1_s;
            width= R.dimen.dp_27;
            height= R.dimen.dp_37;
        }
        else if(pictureSizeEntity.getRatio()>1){
            iconId= R.mipmap.quatetor_ic_pic_size1_t;
            width= R.dimen.dp_36;
            height= R.dimen.dp_27;
            margTop = R.dimen.dp_12;
        }
        else{
            margTop = R.dimen.dp_11;
            height= R.dimen.dp_30;
        }

        ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams)imageView.getLayoutParams();
        marginLP.setMargins(0,dimenPx(margTop),0,0);
        marginLP.width=dimenPx(width);
        marginLP.height=dimenPx(height);
        imageView.setLayoutParams(marginLP);
        textView.setText(pictureSizeEntity.getSizeRatio(false));
        imageView.setImageResource(iconId);
        // A rebind restores the plain background on every other row, so after selectedIndex
        // changes, both the old and the new row must be rebound.
        if(selectedIndex==position) {
            controlLayout.setBackgroundResource(R.drawable.quatetor_item_size_selected);
        } else {
            controlLayout.setBackgroundResource(R.drawable.quatetor_item_size_layout);
        }

        bindClickListener(viewHolder, pictureSizeEntity, position);
    }

}
