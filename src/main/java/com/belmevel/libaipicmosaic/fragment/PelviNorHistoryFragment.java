/*
 * Shows the mosaic task history as a two-column grid with an edit mode for batch deletion.
 * createView builds the binding, and initViews wires the adapter, the paging scroll listener, the
 * view-model observers and the result launcher before loading the first page. handleAction is the
 * single dispatcher for edit actions, called by the UI and by the observers; several actions are
 * sent back out through viewModel.addMusicTask for the host screen. The helper classes share state
 * through the public adapter, binding, hasMore and loading fields.
 */
package com.belmevel.libaipicmosaic.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libaipicmosaic.R;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.lorrotor.EditAction;
import app.base.BaseFragment;
import androidx.activity.result.contract.ActivityResultContracts;
import databinding.FragmentAiMuscleHistoryBinding;
import app.daltador.history.DaltaDorHistoryAdapter;
import app.lifecycle.AiTaskViewModel;
import lifecycle.DeleteItemsCallback;
import app.lifecycle.ViewModelFactory;
import selreren.ActionRunnable;

public class PelviNorHistoryFragment extends BaseFragment<BasePresenter> implements DaltaDorHistoryAdapter.HistoryListener {

    public DaltaDorHistoryAdapter adapter;
    public FragmentAiMuscleHistoryBinding binding;
    public AiTaskViewModel viewModel;
    /**
     * Starts true so paging is allowed before the first reply; HistoryListObserver overwrites it
     * from the next field of each reply.
     */
    public boolean hasMore = true;
    /**
     * Set by the scroll listener when it requests a page and cleared by HistoryListObserver when a
     * reply arrives.
     */
    public boolean loading = false;
    /**
     * Start cursor for the first page; refresh paths pass 0 directly, which is the same value.
     */
    public static final int INITIAL_PAGE = 0;
    public ActivityResultLauncher resultLauncher;
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root is returned unattached and cast to the layout
        // root type.
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_pic_mosaic_history, null, false);
        int id = R.id.bottom_interval_v;
        // Each required child is looked up in turn, and id keeps the last one tried so the
        // exception can name the view that is missing.
        View bottomIntervalV = ViewFinder.findChildView(id, view);
        if (bottomIntervalV != null) {
            id = R.id.empty_data_hint_view;
            LinearLayout emptyDataHintView = (LinearLayout) ViewFinder.findChildView(id, view);
            if (emptyDataHintView != null) {
                id = R.id.pic_mosaic_history_rv;
                RecyclerView daltaDorHistoryRv = (RecyclerView) ViewFinder.findChildView(id, view);
                if (daltaDorHistoryRv != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new FragmentAiMuscleHistoryBinding(root, bottomIntervalV, emptyDataHintView, daltaDorHistoryRv, 0);
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The adapter is null until initViews runs. On each resume the host is told again whether
        // the edit button applies, based on whether any rows are loaded.
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                Log.d("PelviNorHistory", "mo2_ShowEidtBtn");
                viewModel.addMusicTask(EditAction.ShowEidtBtn);
            } else {
                viewModel.addMusicTask(EditAction.DelAllBack);
            }
        }
    }

    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());
        adapter = new DaltaDorHistoryAdapter(activity, this);
        binding.historyRv.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        binding.historyRv.setLayoutManager(layoutManager);

        // 添加滚动监听，实现分页加载更多
        binding.historyRv.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));


        // Scoped to the activity, so the view model and its LiveData are shared at activity level.
        // Observers use this fragment's view lifecycle as owner, so they are removed when the
        // view is destroyed.
        viewModel = new ViewModelProvider(activity, new ViewModelFactory()).get(AiTaskViewModel.class);
        // These LiveData objects are shared at activity level, so each observer must tell its own
        // replies apart, as DeleteEntriesObserver does by checking for param.
        viewModel.loadingState.observe(getViewLifecycleOwner(), new LoadingObserver(this));
        viewModel.partRedrawList.observe(getViewLifecycleOwner(), new HistoryListObserver(this));
        viewModel.deleteResult.observe(getViewLifecycleOwner(), new DeleteEntriesObserver(this));
        viewModel.partRedrawPage.observe(getViewLifecycleOwner(), new RefreshResultObserver(this));
        viewModel.actionEvent.observe(getViewLifecycleOwner(), new ActionObserver(this));

        // 初始化ActivityResultLauncher
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PicResultListener(this));
        // Runs after all observers are registered, so the first reply is always handled.
        fetchHistory();
    }


    public final void fetchHistory() {
        // Test mode skips the network and shows one fake born record with the test cover image,
        // then posts ActionRunnable on the main looper after 4000 ms with the record's add time.
        if (UserManage.isFuncTestMode()) {
            long l = System.currentTimeMillis();
            String addTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(l));
            List<PelviNorHistoryEntity> entities = new ArrayList<>();
            PelviNorHistoryEntity entity = new PelviNorHistoryEntity();
            entity.taskId = "test";
            entity.setBorn();
            entity.addTime = addTimeStr;
            entity.generateTime = 10;
            entity.cover = UserManage.getUserBean().pelviNorFuncTestNormalImgPath;
            entities.add(entity);
            binding.emptyDataHintView.setVisibility(View.GONE);
            adapter.setItems(entities);
            adapter.notifyDataChanged();
            long delay = 4000;
            handler.postDelayed(new ActionRunnable(this, 1, addTimeStr), delay);
        } else {
            viewModel.loadPartRedraw(INITIAL_PAGE, 1);
        }
    }

    public final void handleAction(EditAction action) {
        // Every action is dropped while the fragment is not added.
        if (!isAdded()) {
            return;
        }
        // A key-down is handled as cancelling edit mode; the later checks do not match onKeyDown,
        // so nothing else runs.
        if (action == EditAction.onKeyDown) {
            handleAction(EditAction.CancelEdit);
        }

        // Entering edit mode clears every check mark, and redraws only if select mode was off,
        // then shows the bottom spacer.
        if (action == EditAction.Eidt) {
            adapter.allChecked = false;
            for (PelviNorHistoryEntity entity : ((List<PelviNorHistoryEntity>) adapter.items)) {
                entity.checked = false;
            }
            if (!adapter.selectMode) {
                adapter.selectMode = true;
                adapter.notifyDataChanged();
            }
            binding.bottomIntervalV.setVisibility(View.VISIBLE);
        }

        // Mirror of edit mode: clears all checks, leaves select mode with a redraw only if it was
        // on, and hides the spacer.
        if (action == EditAction.CancelEdit) {
            adapter.allChecked = false;
            for (PelviNorHistoryEntity entity : ((List<PelviNorHistoryEntity>) adapter.items)) {
                entity.checked = false;
            }
            if (adapter.selectMode) {
                adapter.selectMode = false;
                adapter.notifyDataChanged();
            }
            binding.bottomIntervalV.setVisibility(View.GONE);
        }
        if (action == EditAction.ChooseAll) {
            // After checking or unchecking all rows, the delete button state is sent again through
            // updateDeleteButton.
            adapter.setAllChecked(true);
            updateDeleteButton();
        }
        if (action == EditAction.CancelChooseAll) {
            adapter.setAllChecked(false);
            updateDeleteButton();
        }
        // Empties the list at once, so stale rows vanish before the first page is requested again
        // with the refresh flag.
        if (action == EditAction.Refresh) {
            ((List<PelviNorHistoryEntity>) adapter.items).clear();
            adapter.notifyDataSetChanged();
            viewModel.loadPartRedraw(0, 1);
        }
        if (action == EditAction.ClickDelBtn) {
            if (adapter != null) {
                List<PelviNorHistoryEntity> entities = ((List<PelviNorHistoryEntity>) adapter.items);
                StringBuilder ids = new StringBuilder();
                for (PelviNorHistoryEntity entity : entities) {
                    // Born records are skipped, so tasks still in progress are never sent for
                    // deletion even when checked.
                    if (entity.checked && !entity.getIsBorn()) {//进行中的不删除
                        ids.append(entity.id).append(",");
                    }
                }
                if (!TextUtils.isEmpty(ids)) {
                    // Drops the trailing comma: checked ids 12 and 15 give "12,15," and then
                    // "12,15". If no id qualifies, no request is made.
                    String delIds = ids.substring(0, ids.length() - 1);
                    AiTaskViewModel taskViewModel = viewModel;
                    // The loading view is shown before posting, and DeleteItemsCallback receives
                    // the view model, through which the reply reaches deleteResult.
                    taskViewModel.loadingState.setValue(Boolean.TRUE);
                    DataService.postEnqueue("https://service.example/papp/part_redraw/batch_del",
                            android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode",
                            "YOUR_APP_CODE").add("ids", delIds).build(), new DeleteItemsCallback(taskViewModel));
                }
            }
        }
        // These three actions are only passed on to the view model for the host; the fragment's
        // own list is not touched here.
        if (action == EditAction.DelItemsBack) {
            viewModel.addMusicTask(EditAction.DelItemsBack);
        }
        if (action == EditAction.DelAllBack) {
            viewModel.addMusicTask(EditAction.DelAllBack);
        }
        if (action == EditAction.ShowEidtBtn) {
            Log.d("PelviNorHistory", "mo_ShowEidtBtn");
            viewModel.addMusicTask(EditAction.ShowEidtBtn);
        }
    }

    /**
     * Sends DelBtnEnable as soon as one checked record is found, and DelBtnNotEnable when none is
     * checked or the list is empty.
     */
    public final void updateDeleteButton() {
        if (adapter == null) return;
        boolean hasChecked = false;
        for (PelviNorHistoryEntity entity : ((List<PelviNorHistoryEntity>) adapter.items)) {
            if (entity.checked) {
                hasChecked = true;
                break;
            }
        }
        if (hasChecked) {
            viewModel.addMusicTask(EditAction.DelBtnEnable);
        } else {
            viewModel.addMusicTask(EditAction.DelBtnNotEnable);
        }
    }

    @Override
    public final void initListener() {}
}
