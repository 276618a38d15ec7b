/*
 * Lists blessing scenes as plain text rows in one layout, with no per-item view types.
 */
package lorbevik.adapter;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import android.content.Context;
import android.widget.TextView;

import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikSceneEntity;

/**
 * 祝福场景
 */
public final class GiveForSceneAdapter extends BaseRecyclerAdapter {

    public GiveForSceneAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_bless_give_for_layout;
    }

    @Override
    public final int[] getSpacing() {
        // No spacing values are supplied, so every call returns an empty array.
        return new int[]{};
    }

    /**
     * Items must be LorbeVikSceneEntity. Each row shows only its scene text and registers no click.
     */
    @Override
    public final void bindItem(ViewHolder holder, Object itemData, int position) {
        LorbeVikSceneEntity sceneEntity = (LorbeVikSceneEntity) itemData;
        TextView tvName = (TextView) holder.getView(R.id.tv_give_for_name);
        tvName.setText(sceneEntity.scene);
    }
}
