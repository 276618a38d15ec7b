/*
 * Shows a paged, two-column grid of history task items and lets the user select and delete entries
 * in an edit mode. initViews wires up the adapter, a paging scroll listener, two AiTaskViewModel
 * instances and one observer class per reply stream. Each network reply arrives as a JSON string
 * on a view-model LiveData, and its observer applies it to the adapter and to fields here.
 * hasMore, loading and fromInspiration are mutable state that those helper classes read and write.
 * Edit actions travel both ways: updateUiState receives them from the activity-scoped model and
 * sends results back with addMusicTask.
 */
package com.privatro.libaipicsing.ui.fragment;

import android.content.Intent;
import android.os.Handler;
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

import app.lorrotor.EditAction;
import app.base.BaseFragment;
import app.json.JsonParser;
import app.lifecycle.AiTaskViewModel;
import app.lifecycle.PartRedrawListCallback;
import app.lifecycle.ViewModelFactory;
import app.ralritra.adapter.RalriTraHistoryAdapter;
import databinding.FragmentAiMuscleHistoryBinding;
import com.privatro.libaipicsing.R;
import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

import java.util.List;

import androidx.activity.result.contract.ActivityResultContracts;

public class CalnoVikHistoryFragment extends BaseFragment<BasePresenter> implements RalriTraHistoryAdapter.ItemActionListener {
    public static final int DEFAULT_CODE = 0;
    public FragmentAiMuscleHistoryBinding binding;
    public AiTaskViewModel viewModel;
    public RalriTraHistoryAdapter adapter;
    /**
     * Launches the player screen. Its result goes to PickResultCallback, which reloads the list on
     * RESULT_OK.
     */
    public androidx.activity.result.ActivityResultLauncher pickLauncher;
    public Handler handler;
    public AiTaskViewModel activityViewModel;
    /**
     * Stays true until a page arrives with a size other than 50. HistoryListObserver rewrites it
     * on every successful reply, and both the scroll listener and DeleteResultObserver read it.
     */
    public boolean hasMore = true;
    /**
     * Set in initViews from the launching intent. It picks the inspiration placeholder branch in
     * HistoryListObserver and is passed on to the player.
     */
    public boolean fromInspiration = false;
    /**
     * Prevents duplicate page requests: LoadMoreScrollListener sets it before asking for the next
     * page, and HistoryListObserver clears it when any reply arrives.
     */
    public boolean loading = false;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // All three child views are required. id tracks the view currently being looked up, so the
        // exception below names whichever lookup failed.
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_pic_sing_history, null, false);
        int id = R.id.bottom_interval_v;
        View bottomIntervalV = ViewFinder.findView(id, view);
        if (bottomIntervalV != null) {
            id = R.id.empty_data_hint_view;
            LinearLayout emptyDataHintView = (LinearLayout) ViewFinder.findView(id, view);
            if (emptyDataHintView != null) {
                id = R.id.pic_sing_history_rv;
                RecyclerView ralriTraHistoryRv = (RecyclerView) ViewFinder.findView(id, view);
                if (ralriTraHistoryRv != null) {
                    return (binding = new FragmentAiMuscleHistoryBinding((ConstraintLayout) view, bottomIntervalV, emptyDataHintView, ralriTraHistoryRv, 1)).getRoot();
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that view's id, so a missing
        // grid, for example, ends the message with the grid's resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListener() {
        // Relies on viewModel having been assigned in initViews, so initViews must run first.
        // Every reload in these files passes 1 with an empty id; the scroll listener passes 0 with
        // an id instead.
        viewModel.loadSingHistory(1, "");
    }

    @Override
    public final void initViews() {
        Intent intent = activity.getIntent();
        // A value of 1 for KEY_PAGE_FROM_TS gives true. A missing extra defaults to 0, which gives
        // false.
        int page = intent.getIntExtra("KEY_PAGE_FROM_TS", 0);
        fromInspiration = page == 1;
        // Runs the delayed placeholder updates that HistoryListObserver schedules, on the looper
        // of the thread that creates it here.
        handler = new Handler();

        adapter = new RalriTraHistoryAdapter(activity, this);
        binding.historyRv.setAdapter(adapter);

        // The scroll listener shares this manager to read the last visible position.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        binding.historyRv.setLayoutManager(layoutManager);
        binding.historyRv.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));

        // The activity-scoped model is the instance shared with anything else scoped to the
        // activity and carries edit actions. The fragment-scoped one owns this fragment's requests
        // and their replies.
        ViewModelProvider activityViewModelProvider = new ViewModelProvider(activity, new ViewModelFactory());
        ViewModelProvider fragmentViewModelProvider = new ViewModelProvider(this, new ViewModelFactory());

        viewModel = fragmentViewModelProvider.get(AiTaskViewModel.class);
        activityViewModel = activityViewModelProvider.get(AiTaskViewModel.class);

        // Each reply stream gets its own observer class that holds a reference to this fragment.
        // These four use the fragment itself as lifecycle owner.
        viewModel.loadingState.observe(this, new LoadingStateObserver(this));
        viewModel.singHistory.observe(this, new HistoryListObserver(this));
        viewModel.partRedrawPage.observe(this, new DeleteResultObserver(this));
        viewModel.taskResult.observe(this, new RetryResultObserver(this));
        // Observed with the view lifecycle as owner, so it keeps receiving only while this view
        // lives.
        activityViewModel.singList.observe(getViewLifecycleOwner(), new UiStateObserver(this));

        // registerForActivityResult must be called before the fragment is started, so it runs
        // during setup and not in openPlayer.
        pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PickResultCallback(this));
    }

    /**
     * Applies one EditAction, and does nothing unless the fragment is added.
     */
    public final void updateUiState(EditAction action) {
        if (!isAdded()) return;
        // onKeyDown is handled as CancelEdit through a recursive call. None of the later checks
        // match onKeyDown, so nothing else runs for it.
        if (action == EditAction.onKeyDown) {
            updateUiState(EditAction.CancelEdit);
        }
        // Entering edit mode clears every checkbox first. The adapter is notified only when the
        // mode actually flips, and the bottom strip under the grid is shown.
        if (action == EditAction.Eidt) {
            adapter.allSelected = false;
            for (CalnoVikHistoryItemEntity item : (List<CalnoVikHistoryItemEntity>) adapter.items) {
                item.checked = false;
            }
            if (!adapter.editMode) {
                adapter.editMode = true;
                adapter.notifyDataChanged();
            }
            binding.bottomIntervalV.setVisibility(View.VISIBLE);
        }
        if (action == EditAction.CancelEdit) {
            adapter.allSelected = false;
            for (CalnoVikHistoryItemEntity item : (List<CalnoVikHistoryItemEntity>) adapter.items) {
                item.checked = false;
            }
            if (adapter.editMode) {
                adapter.editMode = false;
                adapter.notifyDataChanged();
            }
            binding.bottomIntervalV.setVisibility(View.GONE);
        }
        // Selecting all also re-evaluates the delete button. CancelChooseAll sends no button
        // update.
        if (action == EditAction.ChooseAll) {
            adapter.setAllSelected(true);
            updateDelButton();
        }
        if (action == EditAction.CancelChooseAll) {
            adapter.setAllSelected(false);
        }

        // Empties the grid immediately, then asks for the first page again.
        if (action == EditAction.Refresh) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            viewModel.loadSingHistory(1, "");
        }

        if (action == EditAction.ClickDelBtn) {
            if (adapter != null) {
                List<CalnoVikHistoryItemEntity> delItems = adapter.items;
                StringBuilder taskIds = new StringBuilder();
                for (CalnoVikHistoryItemEntity item : delItems) {
                    // Checked items with taskStatus 50 are left out of the request.
                    if (item.checked && item.taskStatus != 50) {
                        taskIds.append(item.taskId);
                        taskIds.append(",");
                    }
                }
                // Trims the trailing comma: checked ids a and b give "a,b," of length 4, and
                // substring(0, 3) yields "a,b". If nothing qualifies, the builder stays empty and
                // no request is sent.
                if (!TextUtils.isEmpty(taskIds)) {
                    int start = 0;
                    int end = taskIds.length() - 1;
                    String delTaskId = taskIds.substring(start, end);
                    AiTaskViewModel taskViewModel = viewModel;
                    // Turns on the loading indicator through LoadingStateObserver before posting.
                    // The form carries the attribution parameter, an app code and the joined ids,
                    // and its callback receives the fragment's view model.
                    taskViewModel.loadingState.setValue(Boolean.TRUE);
                    DataService.postEnqueue("https://app.example/papp/delsingtask",
                            android.support.v4.media.FormHelper.formOf("param", AttributionHelper.getAcsParam(), "appCode",
                            "quatetor").add("taskIds", delTaskId).build(), new PartRedrawListCallback(taskViewModel));
                }
            }
        }
        // This action and the two below are forwarded to the activity-scoped model instead of
        // being handled here.
        if (action == EditAction.DelItemsBack) {
            activityViewModel.addMusicTask(EditAction.DelItemsBack);
        }

        if (action == EditAction.DelAllBack) {
            activityViewModel.addMusicTask(EditAction.DelAllBack);
        }

        if (action == EditAction.ShowEidtBtn) {
            Log.d("devlog", "sing_ShowEidtBtn");
            activityViewModel.addMusicTask(EditAction.ShowEidtBtn);
        }
    }

    /**
     * Does nothing when the adapter is null. It sends DelBtnEnable as soon as one checked item is
     * found; otherwise, including for an empty list, it sends DelBtnNotEnable.
     */
    public final void updateDelButton() {
        if (adapter == null) return;
        for (CalnoVikHistoryItemEntity item : (List<CalnoVikHistoryItemEntity>) adapter.items) {
            if (item.checked) {
                activityViewModel.addMusicTask(EditAction.DelBtnEnable);
                return;
            }
        }
        activityViewModel.addMusicTask(EditAction.DelBtnNotEnable);
    }

    public final void openPlayer(CalnoVikHistoryItemEntity entity) {
        // The entity travels as JSON under KEY_BUNDLE_DATA. Launching through pickLauncher routes
        // the player's result to PickResultCallback.
        Intent intent = new Intent(activity, CalnoVikPlayActivity.class);
        intent.putExtra("KEY_BUNDLE_DATA", JsonParser.toJson(entity));
        intent.putExtra("from_inspiration", fromInspiration);
        pickLauncher.launch(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adapter is null before initViews has run, and then nothing is sent. Otherwise the host
        // is told to show the edit button when the list has items, or sent DelAllBack when it is
        // empty.
        if (adapter != null) {
            if (adapter.items.size() > 0) {
                Log.d("devlog", "sing2_ShowEidtBtn");
                activityViewModel.addMusicTask(EditAction.ShowEidtBtn);
            } else {
                activityViewModel.addMusicTask(EditAction.DelAllBack);
            }
        }
    }

    public final void onLazyLoad() {
    }
}
