/*
 * Shows the second level of an outline answer. Each row has a title, a tip icon and, for non-cover
 * rows, a nested vertical list of third-level children drawn by PptLevel3Adapter, which in turn
 * nests PptLevel4Adapter. Every bind builds a fresh child adapter and layout manager.
 */
package app.ppt;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.utils.ImageLoader;
import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.entities.AiAnswerPptEntity;

public final class PptLevel2Adapter extends BaseRecyclerAdapter {
    public final Context context;
    public PptLevel2Adapter(Context context) {
        super(context);
        this.context=context;
    }
    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
    @Override
    public final int getLayoutId(int viewType) {

        return R.layout.ppt_level_2_content_item;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        AiAnswerPptEntity answerPptEntity = (AiAnswerPptEntity) item;
        RecyclerView rvThreeLevel = holder.getView(R.id.rv_three_level);
        TextView title = holder.getView(R.id.tv_title);
        ImageView img_left_tips = holder.getView(R.id.img_left_tips);
        title.setText(answerPptEntity.title);


        // A cover row changes the tip icon and clears rv_three_level. Every other
        // row also gets a nested list of its children.
        if(answerPptEntity.is_cover) {
            // Cover rows get the tips_fm_img icon. Their nested adapter is removed because a
            // recycled holder may still carry a child list from another row.
            ImageLoader.loadImageWithCacheFlag(context, img_left_tips, R.mipmap.tips_fm_img,true);
            rvThreeLevel.setAdapter(null);
        } else {
            // All other rows get tips_zj_img.
            ImageLoader.loadImageWithCacheFlag(context, img_left_tips, R.mipmap.tips_zj_img,true);
            // A new adapter on each bind means no child list is shared between rows, at the cost
            // of an allocation whenever a row is bound.
            BaseRecyclerAdapter<AiAnswerPptEntity.ThreeChildEntity> threeLevelAdapter = new PptLevel3Adapter(context);
            RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(context);
            rvThreeLevel.setAdapter(threeLevelAdapter);
            rvThreeLevel.setLayoutManager(layoutManager2);

            // The list is set before the refresh so that the refresh draws these children.
            threeLevelAdapter.setData(answerPptEntity.childEntities);
            threeLevelAdapter.notifyDataChanged();
        }

    }
}
