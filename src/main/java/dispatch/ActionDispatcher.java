package dispatch;

import com.belmevel.baselib.entities.AiExploreFunctionEntity;
import com.belmevel.quatetor.ui.fragments.QuateTorExploreFragment;

import app.ui.adapter.FunctionTabAdapter;

/**
 * Tab selection on the explore strip (kind 18): highlights the tapped tab and loads that
 * category's functions into the bottom list.
 */
public final class ActionDispatcher implements FunctionTabAdapter.FunctionSelectListener {
    public final int kind;
    public final Object target;

    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFunctionSelected(int index, AiExploreFunctionEntity.ResultBean data) {
        QuateTorExploreFragment fragment = (QuateTorExploreFragment) target;
        fragment.functionAdapter.selectedIndex = index;
        fragment.functionAdapter.notifyDataSetChanged();
        fragment.functionListAdapter.loadFunctions(data);
    }
}
