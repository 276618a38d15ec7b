/*
 * Displays the AI blessing history as a two-column grid with paging and an edit mode for
 * multi-select deletion. Network replies come back through the fragment-scoped historyViewModel
 * into the observer classes, which update the adapter and call handleAction. Edit-mode commands
 * and button states are exchanged with other screens through the activity-scoped sharedViewModel:
 * outgoing states go through addMusicTask, and incoming actions arrive from musicDetail via
 * ViewStateObserver. The flags hasMore and loading are shared state with LoadMoreScrollListener
 * and HistoryListObserver.
 */
package com.belmevel.libaibless.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.net.DataService;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;

import lorbevik.adapter.HistoryAdapter;
import app.core.AppContext;
import app.base.BaseFragment;
import app.ui.binding.BottomBarBinding;
import app.lorrotor.EditAction;
import app.lifecycle.AiTaskViewModel;
import app.lifecycle.RefreshParamCallback;
import app.lifecycle.ViewModelFactory;

import java.util.List;

/**
 * AI祝福记录视图
 */
public class LorbeVikHistoryFragment extends BaseFragment<BasePresenter> implements HistoryAdapter.Callback2 {

    /**
     * Cursor sent by LoadMoreScrollListener when the adapter has no rows.
     */
    public static final int DEFAULT_FLAG = 0;
    public HistoryAdapter adapter;
    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity.
     */
    public AiTaskViewModel sharedViewModel;
    /**
     * Scoped to this fragment, so its results stop when the fragment is destroyed.
     */
    public AiTaskViewModel historyViewModel;
    public androidx.activity.result.ActivityResultLauncher<android.content.Intent> launcher;
    // 是否还要更多
    public boolean hasMore = true;
    // 加载中, 标志为了避免重复加载
    public boolean loading = false;

    /**
     * Built in createView. The code here uses container as the RecyclerView, firstView as the edit
     * bar and secondView as the empty hint.
     */
    public BottomBarBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * 初始化 MVVM
     */
    @Override
    public final void initViews() {
        // initViews needs binding, so createView must have run first.
        adapter = new HistoryAdapter(activity, this);
        ((RecyclerView) binding.container).setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        ((RecyclerView) binding.container).setLayoutManager(gridLayoutManager);
        // 加载更多
        ((RecyclerView) binding.container).addOnScrollListener(new LoadMoreScrollListener(this, gridLayoutManager));
        // The same class is requested from two providers. Because the owners differ, this yields
        // two separate instances.
        ViewModelProvider vmProvider1 = new ViewModelProvider(activity, new ViewModelFactory());
        ViewModelProvider vmProvider2 = new ViewModelProvider(this, new ViewModelFactory());
        sharedViewModel = vmProvider1.get(AiTaskViewModel.class);
        historyViewModel = vmProvider2.get(AiTaskViewModel.class);
        // 观察加载状态
        historyViewModel.loadingState.observe(this, new LoadingStateObserver(this));
        // 观察数据
        historyViewModel.greetResult.observe(this, new HistoryListObserver(this));
        // 观察删除结果
        historyViewModel.deleteResult.observe(this, new DeleteResultObserver(this));
        historyViewModel.taskStatusResult.observe(this, new RetryTaskObserver(this));
        // Observed with the view lifecycle as owner, so it keeps receiving only while this view
        // lives.
        sharedViewModel.musicDetail.observe(getViewLifecycleOwner(), new ViewStateObserver(this));
        // 注册 Activity 结果回调
        // Only results with RESULT_OK reload the list; see ActivityResultHandler.
        launcher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
        // The observers are registered before the first request, so its reply is not missed.
        onLoadMore();
    }

    public final void onLoadMore() {
        // The first page (0, 1), loaded once the list is set up; the refresh paths send the same.
        historyViewModel.loadGreetList(0, 1);
    }

    /**
     * 切换状态
     *
     * @param action
     */
    public final void handleAction(EditAction action) {
        // Calls that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        // 按了 back
        if (action == EditAction.onKeyDown) {
            // Back runs the full CancelEdit branch below. Since each action is tested with its own
            // if, no later branch also matches.
            handleAction(EditAction.CancelEdit);
        }
        // 编辑
        if (action == EditAction.Eidt) {
            // Entering edit mode always clears prior selections. It redraws only when the mode
            // actually changes, but always shows the edit bar.
            HistoryAdapter historyAdapter = this.adapter;
            historyAdapter.allChecked = false;
            for (LorbeVikHistoryItemEntity entity : historyAdapter.items) {
                entity.checked = false;
            }
            if (!historyAdapter.editMode) {
                historyAdapter.editMode = true;
                historyAdapter.notifyDataChanged();
            }
            binding.firstView.setVisibility(View.VISIBLE);
        }
        // 退出编辑
        if (action == EditAction.CancelEdit) {
            HistoryAdapter historyAdapter = this.adapter;
            historyAdapter.allChecked = false;
            for (LorbeVikHistoryItemEntity entity : historyAdapter.items) {
                entity.checked = false;
            }
            if (historyAdapter.editMode) {
                historyAdapter.editMode = false;
                historyAdapter.notifyDataChanged();
            }
            binding.firstView.setVisibility(View.GONE);
        }
        // 全选
        if (action == EditAction.ChooseAll) {
            // After select-all, the delete button is updated at once. Unselect-all does not call
            // updateDeleteButton.
            adapter.setAllChecked(true);
            updateDeleteButton();
        }
        if (action == EditAction.CancelChooseAll) {
            adapter.setAllChecked(false);
        }
        if (action == EditAction.Refresh) {
            // 清空数据之后刷新
            adapter.items.clear();
            // The list is emptied first, so stale rows vanish before the first page reloads.
            adapter.notifyDataSetChanged();
            historyViewModel.loadGreetList(0, 1);
        }
        if (action == EditAction.ClickDelBtn) {
            // 删除选中的记录
            if (adapter != null) {
                List<LorbeVikHistoryItemEntity> entities = adapter.items;
                // Rows still being made are skipped even when checked. For example, checked ids 12
                // and 15 give "12,15,", and the trailing comma is cut to "12,15".
                StringBuilder sb = new StringBuilder();
                for (LorbeVikHistoryItemEntity entity : entities) {
                    if (entity.checked && !entity.isMaking()) {
                        sb.append(entity.id).append(",");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    String substring = sb.substring(0, sb.length() - 1);
                    AiTaskViewModel viewModel = historyViewModel;
                    // The loading indicator is turned on before the request is posted.
                    viewModel.loadingState.setValue(Boolean.TRUE);
                    String urlStr = "https://api.example/papp/ai_greet/del";
                    DataService.postEnqueue(urlStr,
                            android.support.v4.media.FormHelper.formOf("acsparam",
                                    android.support.v4.media.AppHelper.acsParam(AppContext.context), "appCode", "quatetor")
                                    .add("ids", substring).build(),
                            new RefreshParamCallback(viewModel));
                }
            }
        }
        // The next three actions are only passed on to the shared view model, which lets other
        // screens update their edit controls.
        if (action == EditAction.DelItemsBack) {
            sharedViewModel.addMusicTask(EditAction.DelItemsBack);
        }
        if (action == EditAction.DelAllBack) {
            sharedViewModel.addMusicTask(EditAction.DelAllBack);
        }
        if (action == EditAction.ShowEidtBtn) {
            Log.d("dbg", "bless_ShowEidtBtn");
            sharedViewModel.addMusicTask(EditAction.ShowEidtBtn);
        }
    }

    /**
     * 设置按钮样式
     */
    public final void updateDeleteButton() {
        // This can be reached before initViews has created the adapter.
        if (adapter == null) {
            return;
        }
        // The button is enabled as soon as one checked row is found. An empty list or no checked
        // row disables it.
        List<LorbeVikHistoryItemEntity> entities = adapter.items;
        for (LorbeVikHistoryItemEntity entity : entities) {
            if (entity.checked) {
                sharedViewModel.addMusicTask(EditAction.DelBtnEnable);
                return;
            }
        }
        sharedViewModel.addMusicTask(EditAction.DelBtnNotEnable);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View inflate = getLayoutInflater().inflate(R.layout.fragment_ai_bless_history, null,
                false);
        // 初始化 ViewBinding
        int id = R.id.bless_history_rv;
        // The variable id always holds the last id looked up, so a failed lookup reports that
        // view's resource name in the exception.
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(
                id, inflate);
        if (recyclerView != null) {
            id = R.id.bottom_interval_v;
            View interval = ViewFinder.findChildViewById(
                    id, inflate);
            if (interval != null) {
                id = R.id.empty_data_hint_view;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(
                        id, inflate);
                if (linearLayout != null) {
                    binding = new BottomBarBinding((ConstraintLayout) inflate,
                            recyclerView, interval, linearLayout, 2);
                    return binding.getRoot();
                }
            }
        }
        // Reached only when one of the three views is missing from the inflated layout.
        String resName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(resName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On each resume, the shared view model is told again whether the edit button applies,
        // based on whether any rows are loaded.
        if (adapter != null) {
            if (adapter.items.size() > 0) {
                Log.d("dbg", "bless2_ShowEidtBtn");
                sharedViewModel.addMusicTask(EditAction.ShowEidtBtn);
            } else {
                sharedViewModel.addMusicTask(EditAction.DelAllBack);
            }
        }
    }

    @Override
    public final void initListener() {
    }
}
