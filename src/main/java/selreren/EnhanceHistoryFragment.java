/*
 * Shows the picture-enhance history as a two-column grid and lets the user open, retry, select and
 * delete entries. The view model's LiveData feeds four observers registered in initViews, and
 * HistoryScrollListener asks for further pages once the list reaches its end. Edit state lives in
 * the adapter's editMode flag and selectedPositions map and is driven through setFilterType.
 * Deletes post the selected server ids, and the reply returns through the view model's jsonResult.
 * On each resume the fragment registers itself with the shared ListenerManager as the
 * activity-result and delete callback, and onDestroyView drops those links.
 */
package selreren;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;

import app.base.BaseFragment;
import app.base.ViewHolder;

import app.ui.binding.ContainerBinding2;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.libaipicenhance.R;
import com.belmevel.libaipicenhance.entities.AiSelreRenHistoryEntity;
import com.belmevel.libaipicenhance.ui.AiSelreRenPicDetailActivity;
import com.belmevel.libaipicenhance.viewmodel.AiSelreRenViewModel;
import com.belmevel.libaipicenhance.viewmodel.AiSelreRenViewModel.JsonResultCallback;

import binding.EmptyViewBinding;

import app.enhance.EnhanceHistoryAdapter;

import app.lifecycle.ViewModelFactory;

import app.lorrotor.HomeTab;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.ActivityResultCallback;
import app.callback.DeleteCallback;
import app.listener.EditModeListener;

import okhttp3.FormBody;

public class EnhanceHistoryFragment extends BaseFragment<BasePresenter> implements ViewHolder.OnItemClickListener, ViewHolder.OnItemClickListener2, DeleteCallback, ActivityResultCallback {
    public ContainerBinding2 viewBinding;
    public RecyclerView recyclerView;
    public EmptyViewBinding emptyView;
    public AiSelreRenViewModel viewModel;
    public EnhanceHistoryAdapter adapter;
    /**
     * Set in onResume from the adapter's item list, and only outside edit mode.
     */
    public boolean isEmpty;
    /**
     * Read by HistoryScrollListener, which requests another page only while this is true.
     */
    public boolean hasMore;
    /**
     * Source of the paging cursor: HistoryScrollListener takes an item's addTime from the end of
     * this list.
     */
    public List<AiSelreRenHistoryEntity.HistoryItem> historyItems;
    /**
     * Starts at 1, so a first call to setFilterType(1) does nothing.
     */
    public int filterType = 1;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final android.view.View createView(LayoutInflater inflater, ViewGroup container) {
        // Both the empty-state include and the history RecyclerView are required. id is reassigned
        // before the second lookup, so the exception names whichever view was missing. It names
        // include_empty when the first lookup fails and recycler_view_history when only the second
        // one does.
        View view = inflater.inflate(R.layout.fragment_ai_pic_enhance_history, container, false);
        int id = R.id.include_empty;
        View includeEmpty = ViewFinder.findChildViewById(id, view);
        if (includeEmpty != null) {
            EmptyViewBinding emptyBinding = EmptyViewBinding.bind(includeEmpty);
            id = R.id.recycler_view_history;
            RecyclerView historyView = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (historyView != null) {
                FrameLayout root = (FrameLayout) view;
                viewBinding = new ContainerBinding2(root, emptyBinding, historyView, 4);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        // An empty cursor requests the first page. HistoryScrollListener passes an item's addTime
        // for later pages.
        viewModel.loadHistory("");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops ListenerManager from routing activity results and deletes to this fragment once
        // it is released.
        ListenerManager.getInstance().activityResultCallback = null;
        // The delete callback is cleared only while it still points at this fragment, so a screen
        // that registered later keeps its own. The activity-result callback above is cleared
        // whatever it points to.
        if (ListenerManager.getInstance().deleteCallback == this) {
            ListenerManager.getInstance().deleteCallback = null;
        }
    }

    @Override
    public final void onItemClick(ViewHolder holder, Object data, int id) {
        AiSelreRenHistoryEntity.HistoryItem item = (AiSelreRenHistoryEntity.HistoryItem) data;
        // Items whose getIsSuccess is false ignore a plain tap. Their retry goes through the retry
        // label in the other onItemClick.
        if (item.getIsSuccess()) {
            // The detail screen is started from the app's current activity, with the whole item
            // passed as the KEY_BUNDLE_DATA extra.
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, AiSelreRenPicDetailActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", item);
            activity.startActivity(intent);
        }
    }

    @Override
    public final void initViews() {
        FunnelEventReporter.getInstance();
        new Handler(Looper.getMainLooper());
        // childView and boundObject are set in createView, so createView must have run first. They
        // are the history RecyclerView and the empty-state binding.
        recyclerView = (RecyclerView) viewBinding.childView;
        emptyView = (EmptyViewBinding) viewBinding.boundObject;
        adapter = new EnhanceHistoryAdapter(activity);
        EnhanceHistoryAdapter enhanceHistoryAdapter = adapter;
        enhanceHistoryAdapter.setOnItemClickListener(this);
        enhanceHistoryAdapter.setOnItemClickListener2(this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        // viewModel stays null until this line, so loading, retry, deleteHistory and the scroll
        // listener all depend on initViews having run.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(AiSelreRenViewModel.class);
        // Each observer is given this fragment and is bound to the fragment's lifecycle.
        viewModel.historyResult.observe(this, new HistoryLoadObserver(this));
        viewModel.jsonResult.observe(this, new DeleteRecordObserver(this));
        viewModel.enhanceResult.observe(this, new ClearHistoryObserver(this));
        viewModel.queryResult.observe(this, new QueryResultObserver(this));
        recyclerView.addOnScrollListener(new HistoryScrollListener(this));
    }

    // 1: normal, 2: edit mode, 3: edit mode with everything selected
    public final void setFilterType(int type) {
        // Does nothing before the adapter exists or when the type is unchanged. For example,
        // setFilterType(3) while already in type 3 does not re-apply select-all.
        if (adapter == null || this.filterType == type) return;
        this.filterType = type;
        if (this.filterType == 1) {
            adapter.editMode = false;
            adapter.selectedPositions.clear();
            adapter.notifyDataSetChanged();
            adapter.setSelectAll(false);
        } else {
            adapter.editMode = true;
            adapter.selectedPositions.clear();
            adapter.notifyDataSetChanged();
            adapter.setSelectAll(type == 3);
        }
    }

    public final void deleteHistory(String str) {
        // The loading indicator shows at once. The reply goes through JsonResultCallback into the
        // view model's jsonResult, which DeleteRecordObserver watches.
        showLoading();
        AiSelreRenViewModel aiSelreRenViewModel = viewModel;
        FormBody formBody = new FormBody.Builder()
                .add("acsparam", AttributionHelper.getAcsParam())
                .add("appCode", "quatetor")
                .add("ids", str).build();
        DataService.postEnqueue("https://api.example" + "/aicamera/enhance/del", formBody, new JsonResultCallback(aiSelreRenViewModel));
    }

    @Override
    public final void onItemClick(ViewHolder viewHolder, View view, Object data, int id) {
        AiSelreRenHistoryEntity.HistoryItem item = (AiSelreRenHistoryEntity.HistoryItem) data;
        // In edit mode only taps on the check area count. Each one toggles the checkbox and
        // records or drops the mapping from adapter position to server id in selectedPositions.
        if (adapter.editMode) {
            CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_pic_enhance_edit);
            if (view == viewHolder.getView(R.id.view_check_area)) {
                checkBox.setChecked(!checkBox.isChecked());
                HashMap<Integer, Integer> selectedPositions = adapter.selectedPositions;
                if (checkBox.isChecked()) {
                    selectedPositions.put(id, item.id);
                } else {
                    selectedPositions.remove(Integer.valueOf(id));
                }
                EditModeListener editModeListener = ListenerManager.getInstance().editModeListener;
                if (editModeListener != null) {
                    // The delete button stays enabled while at least one item is selected.
                    editModeListener.setDeleteEnabled(selectedPositions.size() > 0);
                }
            }
        } else {
            TextView textView = (TextView) viewHolder.getView(R.id.tv_retry);
            // Outside edit mode only the retry label reacts, and it restarts enhancement from the
            // item's original image.
            if (view != textView) return;
            viewModel.startEnhance(item.originalImg);
        }
    }

    @Override
    public final void onSelectAllChanged(boolean direction) {
        // Checking select-all maps to type 3, and unchecking it goes back to plain edit mode, type
        // 2.
        if (direction) setFilterType(3);
        else setFilterType(2);
    }

    @Override
    public final void onDelete() {
        EnhanceHistoryAdapter adapter = this.adapter;
        StringBuilder sb = new StringBuilder();
        // Server ids are joined with commas in HashMap iteration order, with null keys or values
        // read as 0. The trailing comma is then cut, so positions 0 to 12 and 3 to 40 send
        // "12,40". Cutting the last character needs at least one selection.
        for (Integer k : adapter.selectedPositions.keySet()) {
            Map<Integer, Integer> map = adapter.selectedPositions;
            if (k == null) {
                k = 0;
            }
            Integer value = map.get(k);
            if (value == null) {
                value = 0;
            }
            sb.append(value);
            sb.append(",");
        }
        String deleteIds = sb.toString();
        deleteHistory(deleteIds.substring(0, deleteIds.length() - 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        ListenerManager listenerManager = ListenerManager.getInstance();
        // Registering on every resume makes this fragment the target for activity results and
        // delete actions. onDestroyView undoes this.
        listenerManager.activityResultCallback = this;
        listenerManager.deleteCallback = this;
        List<AiSelreRenHistoryEntity.HistoryItem> list = adapter.items;
        int i = 0;
        while (i < list.size() && !list.get(i).getIsBorn()) {
            i++;
        }
        // Outside edit mode the edit button shows only when the list has items, and isEmpty
        // records that result. In edit mode the button is hidden.
        if (!adapter.editMode) {
            isEmpty = list.isEmpty();
            EditModeListener editModeListener = listenerManager.editModeListener;
            if (editModeListener != null) {
                editModeListener.setEditButtonVisible(!isEmpty);
            }
        } else {
            EditModeListener editModeListener = listenerManager.editModeListener;
            if (editModeListener != null) {
                editModeListener.setEditButtonVisible(false);
            }
        }
    }

    @Override
    public final void onResult(Intent intent) {
        // A missing KEY_TOKEN reads as 0 and is ignored. Any other value is deleted as a single
        // id, and the enhance tab is asked to refresh.
        int token = intent.getIntExtra("KEY_TOKEN", 0);
        if (token == 0) return;
        deleteHistory(String.valueOf(token));
        ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_ENHANCE.id);
    }

    @Override
    public final void onEditModeChanged(boolean z) {
        EnhanceHistoryAdapter adapter = this.adapter;
        // The adapter is reset directly here because setFilterType below skips all work when the
        // type already matches.
        adapter.editMode = z;
        adapter.selectedPositions.clear();
        adapter.notifyDataSetChanged();
        if (z) {
            setFilterType(2);
            return;
        }
        // Leaving edit mode also disables the delete button, since the selection was just cleared.
        setFilterType(1);
        EditModeListener editModeListener = ListenerManager.getInstance().editModeListener;
        if (editModeListener != null) {
            editModeListener.setDeleteEnabled(false);
        }
    }

    @Override
    public final void onHiddenChanged(boolean z) {

    }
}
