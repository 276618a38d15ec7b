/*
 * Shows each inspiration result as one line of text taken from its content. Click wiring is left
 * to BaseRecyclerAdapter's bindClickListener, and getSpacing returns an empty array.
 */
package app.ppt;

import android.content.Context;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.entities.PowerPointInspirationEntity;

public final class PptInspirationAdapter extends BaseRecyclerAdapter {

    public PptInspirationAdapter(Context context) {
        super(context);
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_power_point_idea_layout;
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        PowerPointInspirationEntity.ResultBean resultBean = (PowerPointInspirationEntity.ResultBean) item;
        TextView tvSpiritContent = holder.getView(R.id.tv_idea_name);
        tvSpiritContent.setText(resultBean.getContent());
        // Passes the bean and its bound position to the base class, which attaches the item's
        // click handling.
        bindClickListener(holder, resultBean, position);
    }
}
