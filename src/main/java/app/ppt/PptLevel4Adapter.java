/*
 * Shows the deepest outline level as plain title rows, with no nested list and no click handling
 * of its own.
 */
package app.ppt;

import android.content.Context;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.entities.AiAnswerPptEntity;

public final class PptLevel4Adapter extends BaseRecyclerAdapter {
    public PptLevel4Adapter(Context context) {
        super(context);
    }
    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.ppt_level_4_content_item;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        // Each item must be a FourChildEntity; any other type in the list makes this cast throw
        // ClassCastException.
        AiAnswerPptEntity.ThreeChildEntity.FourChildEntity goodsEntity = (AiAnswerPptEntity.ThreeChildEntity.FourChildEntity) item;
        TextView title = holder.getView(R.id.tv_title);
        title.setText(goodsEntity.title);
    }
}
