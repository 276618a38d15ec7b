/*
 * Binds parent directory entities into a list with one tag per row, and gives the row whose
 * position equals selectedIndex a different background from the rest. Each tag's click handler
 * receives this adapter, the row position and a constant 1. The highlight moves only when rows are
 * bound again after selectedIndex changes.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import app.adapter.ItemClickListener;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.AiToolsDirEntity;

public final class AiToolsDirAdapter extends BaseRecyclerAdapter {

    public final Context context;
    public ParentDirListener listener;
    /**
     * Starts at 0, so the first row is drawn as selected before any selection is made.
     */
    public int selectedIndex = 0;

    public interface ParentDirListener {
    }

    public AiToolsDirAdapter(Context context) {
        super(context);
        this.context = (Context) AiFuncUtils.weakContext(context);
    }

    @Override
    public final int getLayoutId(int t) {
        return 2131559158;
    }

    @Override
    public final void bindItem(ViewHolder p, Object v, int position) {
        final AiToolsDirEntity bean = (AiToolsDirEntity) v;

        TextView parentTag = p.getView(R.id.tv_tag);
        // Selection is by position, not by entity. For example, selectedIndex 2 highlights only
        // the third row.
        parentTag.setBackground(context.getResources().getDrawable(selectedIndex == position ? 2131231009 : 2131099709));
        parentTag.setText(bean.getParentTag());

        parentTag.setOnClickListener(new ItemClickListener(this, position, 1));


    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

}
