/*
 * Binds child directory tags into a list and shows a split view only after the last tag. Each tag
 * gets a click listener carrying this adapter, a constant 1 and the bean.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.AiToolsDirEntity;

public final class ChildDirAdapter extends BaseRecyclerAdapter {

    public ChildDirListener listener;

    public interface ChildDirListener {
    }

    public ChildDirAdapter(Context context) {
        super(context);
        // The returned reference is discarded, and no context is kept.
        AiFuncUtils.weakContext(context);
    }


    @Override
    public final int getLayoutId(int t) {
        return 2131559157;
    }

    @Override
    public final void bindItem(ViewHolder p, Object v, int position) {
        AiToolsDirEntity.ChildDirBean bean = (AiToolsDirEntity.ChildDirBean) v;
        TextView tag = p.getView(R.id.tv_tag);
        tag.setText(bean.getTag());
        View split = p.getView(R.id.tv_split);
        // With 3 items, position 2 gets VISIBLE and positions 0 and 1 get GONE. Both branches are
        // set so that recycled holders are reset.
        if (position == getItems().size() - 1) {
            split.setVisibility(View.VISIBLE);
        } else {
            split.setVisibility(View.GONE);
        }

        tag.setOnClickListener(new ActionClickListener2(this, 1, bean));

    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

}
