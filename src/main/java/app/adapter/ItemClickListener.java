/*
 * Routes a row tap to one of three adapters, chosen by viewType. 0 sets a CharacterSelectAdapter's
 * selection, 1 sets an AiToolsDirAdapter's selected category and tells its activity, and any other
 * value asks a BottomPreviewAdapter's listener to remove the row. owner must be the adapter type
 * matching viewType, or the cast throws.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActionCallback;
import app.photoselect2.BottomPreviewAdapter;
import app.ui.adapter.AiToolsDirAdapter;

import com.belmevel.quatetor.AiToolsKindsofActivity;

//选中
//工具大全一级目录点击
//预览link删除Item点击事件
public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter owner;
    /**
     * Captured when the row is bound and used unchanged at click time.
     */
    public final int position;
    public final int viewType;

    public ItemClickListener(RecyclerView.Adapter owner, int position,int viewType) {
        this.viewType=viewType;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch(viewType){
            case(0):
                ((CharacterSelectAdapter) owner).selectedPosition = position;
                ((CharacterSelectAdapter) owner).notifyDataChanged();
                break;
            case(1):
                ((AiToolsDirAdapter) owner).selectedIndex = position;
                ((AiToolsDirAdapter) owner).notifyDataSetChanged();
                if (((AiToolsDirAdapter) owner).listener != null) {
                    // The listener is unwrapped as an ActionCallback whose target is the
                    // AiToolsKindsofActivity, which then receives the tapped position.
                    final AiToolsKindsofActivity activity =
                            (AiToolsKindsofActivity) ((ActionCallback) ((AiToolsDirAdapter) owner).listener).target;
                    activity.selectCategory(position);
                }
                break;
            default:
                final int index = this.position;
                final BottomPreviewAdapter adapter = (BottomPreviewAdapter) owner;
                if (adapter.listener != null) {
                    adapter.listener.itemRemove(index);
                }
        }
    }
}
