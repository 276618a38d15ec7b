/*
 * Shows dance-task history in a two-column grid and runs its edit, select-all, delete and refresh
 * flow. initViews builds the adapter and two AiTaskViewModel instances. The one scoped to this
 * fragment loads and deletes history and feeds the loading, list, delete and submit observers. The
 * one scoped to the activity delivers EditAction events to handleEvent and receives this
 * fragment's button-state and edit-button signals through addMusicTask. handleEvent changes the
 * adapter's edit mode and checked flags and whether the bottom spacer is shown.
 */
package com.belmevel.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;

import app.lorrotor.EditAction;
import app.base.BaseFragment;
import app.base.BaseRecyclerAdapter;
import androidx.activity.result.contract.ActivityResultContracts;
import app.dance.ZaltaRelRecordAdapter;
import databinding.FragmentAiMuscleHistoryBinding;
import app.lifecycle.AiTaskViewModel;
import app.lifecycle.ViewModelFactory;

import java.util.List;

public class ZaltaRelHistoryFragment extends BaseFragment<BasePresenter>
        implements ZaltaRelRecordAdapter.RecordActionListener {
    public FragmentAiMuscleHistoryBinding binding;
    public AiTaskViewModel historyViewModel;
    public ZaltaRelRecordAdapter historyAdapter;
    public ActivityResultLauncher activityLauncher;
    public AiTaskViewModel sharedViewModel;
    /**
     * Starts true; the video history timer tasks set it to false when they replace the list.
     */
    public boolean isPending = true;
    /**
     * Set in initViews; true only when the launching intent carries KEY_PAGE_FROM_TS equal to 1,
     * since the default is 0.
     */
    public boolean pageFromTs = false;
    public boolean isFlagSet = false;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_pic_dance_history, null, false);
        // id follows each lookup, so the exception names the first of the three views that is
        // missing.
        int id = R.id.bottom_interval_v;
        View bottomIntervalView = ViewFinder.findChildViewById(id, view);
        if (bottomIntervalView != null) {
            id = R.id.empty_data_hint_view;
            LinearLayout emptyDataHintView = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (emptyDataHintView != null) {
                id = R.id.pic_dance_history_rv;
                RecyclerView historyRecyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
                if (historyRecyclerView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new FragmentAiMuscleHistoryBinding(root, bottomIntervalView, emptyDataHintView, historyRecyclerView, 1);
                    return root;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    public final void loadData() {
        historyViewModel.loadDanceHistory(1, "");
    }

    @Override
    public final void initViews() {
        pageFromTs = activity.getIntent().getIntExtra("KEY_PAGE_FROM_TS", 0) == 1;

        historyAdapter = new ZaltaRelRecordAdapter(activity, this);
        binding.historyRv.setAdapter(historyAdapter);

        // Two columns laid out vertically; the load-more scroll listener gets this same manager,
        // so replacing one means replacing both.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
        binding.historyRv.setLayoutManager(layoutManager);
        binding.historyRv.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));

        // This provider is scoped to the activity, so other fragments of that activity that ask it
        // for AiTaskViewModel get the same instance; historyViewModel belongs to this fragment
        // alone.
        ViewModelProvider headViewModelProvider = new ViewModelProvider(activity, new ViewModelFactory());
        historyViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(AiTaskViewModel.class);
        sharedViewModel = headViewModelProvider.get(AiTaskViewModel.class);

        historyViewModel.loadingState.observe(this, new LoadingObserver(this));
        historyViewModel.refreshResponseResult.observe(this, new HistoryResponseObserver(this));
        historyViewModel.deleteDanceResult.observe(this, new DeleteResponseObserver(this));
        historyViewModel.taskParamResult.observe(this, new SubmitResultObserver(this));
        // Bound to the view lifecycle, so it keeps receiving only while this view lives.
        sharedViewModel.danceList.observe(getViewLifecycleOwner(), new HistoryEventObserver(this));

        ActivityResultContracts.StartActivityForResult request = new ActivityResultContracts.StartActivityForResult();
        // Registered inside initViews, so initViews must run before the fragment reaches STARTED,
        // as AndroidX only allows registration before then.
        activityLauncher = registerForActivityResult(request, new ResultCallback(this));
        loadData();
    }

    public final void handleEvent(EditAction event) {
        if (!isAdded()) return;
        // onKeyDown is handled as CancelEdit: the recursive call runs that branch, and no later
        // branch matches onKeyDown.
        if (event == EditAction.onKeyDown) {
            handleEvent(EditAction.CancelEdit);
        }

        // Entering edit mode clears every item's check first, so selection starts empty; the
        // adapter is redrawn only if the mode actually changes.
        if (event == EditAction.Eidt) {
            historyAdapter.allChecked = false;

            for (ZaltaRelHistoryEntity data : (List<ZaltaRelHistoryEntity>) historyAdapter.items) {
                data.checked = false;
            }


            if (!historyAdapter.editMode) {
                historyAdapter.editMode = true;
                historyAdapter.notifyDataChanged();
            }

            // The bottom spacer is shown only while editing; CancelEdit hides it again.
            binding.bottomIntervalV.setVisibility(View.VISIBLE);
        }
        if (event == EditAction.CancelEdit) {
            historyAdapter.allChecked = false;
            for (ZaltaRelHistoryEntity data : (List<ZaltaRelHistoryEntity>) historyAdapter.items) {
                data.checked = false;
            }
            if (historyAdapter.editMode) { // 现在时编辑模式，则要设置成不可编辑模式
                historyAdapter.editMode = false;
                historyAdapter.notifyDataChanged();
            }
            binding.bottomIntervalV.setVisibility(View.GONE);
        }

        // After the adapter checks all items, the delete button state is worked out again from the
        // items' checked flags.
        if (event == EditAction.ChooseAll) {
            historyAdapter.setAllChecked(true);
            updateDeleteButtonState();
        }
        if (event == EditAction.CancelChooseAll) {
            historyAdapter.setAllChecked(false);
        }

        if (event == EditAction.Refresh) {
            // The shown items are cleared before the reload, so the list stays empty until the new
            // data arrives.
            historyAdapter.items.clear();
            historyAdapter.notifyDataChanged();
            historyViewModel.loadDanceHistory(1, "");
        }

        if (event == EditAction.ClickDelBtn) {
            BaseRecyclerAdapter adapter = historyAdapter;
            if (adapter != null) {
                List list = adapter.items;
                // Joins with commas the taskIds of checked items whose taskStatus is not 50. For
                // example, checked ids 7 and 9 give "7,9," and the trailing comma is cut to leave
                // "7,9". If no item qualifies, the builder stays empty and no delete is sent.
                StringBuilder builder = new StringBuilder();

                for (Object obj : list) {
                    ZaltaRelHistoryEntity item = (ZaltaRelHistoryEntity) obj;
                    if (item.checked && item.taskStatus != 50) {
                        builder.append(item.taskId).append(",");
                    }
                }

                if (!TextUtils.isEmpty(builder)) {
                    String oid = builder.substring(0, builder.length() - 1);
                    // 提交删除任务
                    historyViewModel.deleteDanceTask(0, oid);
                }
            }
        }
        // These three events are passed on unchanged to the shared view model through
        // addMusicTask.
        if (event == EditAction.DelItemsBack) {
            sharedViewModel.addMusicTask(EditAction.DelItemsBack);
        }
        if (event == EditAction.DelAllBack) {
            sharedViewModel.addMusicTask(EditAction.DelAllBack);
        }

        if (event == EditAction.ShowEidtBtn) {
            Log.d("wdc", "dance_ShowEidtBtn");
            sharedViewModel.addMusicTask(EditAction.ShowEidtBtn);
        }
    }


    /**
     * Posts DelBtnEnable as soon as one checked item is found, otherwise DelBtnNotEnable, which is
     * also what an empty list gives; a null adapter posts nothing.
     */
    public final void updateDeleteButtonState() {
        BaseRecyclerAdapter adapter = historyAdapter;
        if (adapter == null) return;
        for (Object obj : adapter.items) {
            ZaltaRelHistoryEntity item = (ZaltaRelHistoryEntity) obj;
            if (item.checked) {
                sharedViewModel.addMusicTask(EditAction.DelBtnEnable);
                return;
            }
        }
        sharedViewModel.addMusicTask(EditAction.DelBtnNotEnable);
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Before initViews builds the adapter, nothing is posted; after that, any item present
        // posts ShowEidtBtn to the shared model and an empty list posts DelAllBack.
        if (historyAdapter == null) {
            return;
        }

        // 获取 Adapter 中的数据项数量
        if (historyAdapter.getItemCount() > 0) {
            Log.d("wdc", "dance2_ShowEidtBtn");
            sharedViewModel.addMusicTask(EditAction.ShowEidtBtn);
        } else {
            sharedViewModel.addMusicTask(EditAction.DelAllBack);
        }
    }

    @Override
    public final void initListener() {
    }
}
