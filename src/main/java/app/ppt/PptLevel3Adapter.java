/*
 * Shows third-level outline items. Each row sets its title and fills a nested vertical list with
 * the item's fourth-level children through a new PptLevel4Adapter.
 */
package app.ppt;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.entities.AiAnswerPptEntity;

public final class PptLevel3Adapter extends BaseRecyclerAdapter {
    public final Context context;

    public PptLevel3Adapter(Context context) {
        super(context);
        this.context=context;
    }
    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
    @Override
    public final int getLayoutId(int viewType) {

        return R.layout.ppt_level_3_content_item;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        AiAnswerPptEntity.ThreeChildEntity threeChildEntity = (AiAnswerPptEntity.ThreeChildEntity) item;
        RecyclerView rvFourLevel = holder.getView(R.id.rv_four_level);
        TextView title = holder.getView(R.id.tv_title);
        title.setText(threeChildEntity.title);



        // There is no cover case at this level, so every row replaces its nested adapter on each
        // bind and a recycled holder never keeps another item's children.
        BaseRecyclerAdapter<AiAnswerPptEntity.ThreeChildEntity.FourChildEntity> forelevelAdapter = new PptLevel4Adapter(context);
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(context);
        rvFourLevel.setAdapter(forelevelAdapter);
        rvFourLevel.setLayoutManager(layoutManager2);

        // Data is set before the refresh so that the nested list draws this item's children.
        forelevelAdapter.setData(threeChildEntity.childEntities);
        forelevelAdapter.notifyDataChanged();

    }
}
