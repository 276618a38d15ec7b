/*
 * Lists tool directories. Each row shows its parent tag and a horizontal nested list of child
 * entries. A new ToolsDirChildAdapter is built on every bind with this adapter's context and the
 * row position, then filled with the directory's children.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.listener.IndexedClickListener;

import com.belmevel.baselib.entities.AiToolsDirEntity;

public final class ToolsDirAdapter extends BaseRecyclerAdapter<AiToolsDirEntity> {

    public final Context context;

    public ToolsDirAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Context context = (Context) AiFuncUtils.weakFragmentActivity(fragmentActivity);
        this.context = context;
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, AiToolsDirEntity aiToolsDirEntity, int n) {
        TextView textView = (TextView) viewHolder.getView(2131364605);
        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(2131363657);
        ((TextView) viewHolder.getView(2131364659)).setOnClickListener(new IndexedClickListener(this, n, 1));
        textView.setText(aiToolsDirEntity.getParentTag());
        // Orientation 0 is horizontal, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
        // Because a new child adapter is created on each bind, a recycled row drops the previous
        // directory's child list entirely.
        BaseRecyclerAdapter<AiToolsDirEntity.ChildDirBean> childAdapter = new ToolsDirChildAdapter(this.context, n);
        recyclerView.setAdapter(childAdapter);
        childAdapter.setItems(aiToolsDirEntity.getChildDir());
    }

    @Override
    public final int getLayoutId(int i) {
        return 2131559151;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
