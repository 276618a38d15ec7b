/*
 * Shows the user's task history in a two-column grid and drives paging, editing, deletion and
 * status polling. initViews builds the adapter and handler, registers observers on an
 * activity-scoped AiTaskViewModel, then calls addFuncTestItem, which either loads the first page
 * or, in the debug channel, inserts one fake task. The helper classes in this package read and
 * write the public fields directly: hasMore and loading gate LoadMoreScrollListener, and
 * HistoryResponseObserver clears loading and fills the adapter. handleEvent turns EditAction
 * values into adapter changes, a delete request, or actions passed on to the view model.
 */
package com.privatro.libaiperson.fragment;

import android.graphics.Bitmap;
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

import app.adapter.HistoryAdapter;
import app.lorrotor.EditAction;
import app.base.BaseFragment;
import app.base.BaseRecyclerAdapter;
import app.lifecycle.AiTaskViewModel;
import app.lifecycle.DefaultIndexListCallback;
import app.lifecycle.ViewModelFactory;


import databinding.FragmentAiMuscleHistoryBinding;

import com.privatro.libaiperson.R;
import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频历史记录列表
 */

public class DallaVoHistoryFragment extends BaseFragment<BasePresenter> implements HistoryAdapter.HistoryActionListener {

    public static final int REQUEST_CODE = 0;

    public AiTaskViewModel viewModel;
    public FragmentAiMuscleHistoryBinding binding;
    public HistoryAdapter adapter;
    public ActivityResultLauncher activityLauncher;

    public Handler handler;
    /**
     * hasMore starts true so the first scroll near the end may page, and HistoryResponseObserver
     * resets it from each page's size; loading is set by LoadMoreScrollListener before a page
     * request and cleared when any response arrives, so scrolling sends one request at a time.
     */
    public boolean hasMore = true;
    public boolean loading = false;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so layout_* attributes on the layout's root are not applied to
        // it.
        View view = getLayoutInflater().inflate(R.layout.fragment_ai_person_history, null, false);
        // id is updated before each lookup, so when a view is missing it still holds that view's
        // ID; if empty_data_hint_view is absent, the checks stop with id set to its ID and the
        // exception below names it.
        int id = R.id.bottom_interval_v;
        View bottom_interval_v = ViewFinder.findChildView(id, view);
        if (bottom_interval_v != null) {
            id = R.id.empty_data_hint_view;
            LinearLayout empty_data_hint_view = (LinearLayout) ViewFinder.findChildView(id, view);
            if (empty_data_hint_view != null) {
                id = R.id.pic_dance_history_rv;
                RecyclerView pic_dance_history_rv = (RecyclerView) ViewFinder.findChildView(id, view);
                if (pic_dance_history_rv != null) {
                    binding = new FragmentAiMuscleHistoryBinding((ConstraintLayout)view, bottom_interval_v,empty_data_hint_view, pic_dance_history_rv, 0);
                    return binding.getRoot();
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * In the debug channel, turns the first frame of the user's test video into a PNG and, once it
     * is written, shows a single fake task that starts as BORN. Other channels load the first page
     * of real history. If no frame can be taken, the debug list stays empty.
     */
    public final void addFuncTestItem() {
        if (UserManage.isDebugChannel()) {
            // Captured by the write listener, so the fake entry is added only after the PNG is
            // saved.
            List items = (List)(new ArrayList());
            Bitmap thumbnail = VideoManager.getInstance().getFirstFrame(UserManage.getUserBean().dallaVoFuncTestVideoPath);
            String testImgPath = FileUtils.getQuatetorDir(this.activity, "ai_person").concat(File.separator).concat("img_func_test_result.png");
            if (thumbnail != null) {
                FileUtils.saveBitmapPngAsync(thumbnail, (new FileUtils.OnFileWrittenListener() {
                    @Override
                    public final void onFileWritten(String path) {
                        DallaVoHistoryItemEntity entity = new DallaVoHistoryItemEntity();
                        entity.taskId = "debug-test";
                        entity.setBorn();
                        // Points at the local PNG path passed to the listener.
                        entity.pic_url = path;
                        entity.videoUrl = UserManage.getUserBean().dallaVoFuncTestVideoPath;
                        items.add(entity);
                        adapter.setData(items);
                        // 30000 ms (30 s) after the item appears, the fake task counts as made.
                        handler.postDelayed(() -> {
                            entity.setSuccess();
                            adapter.notifyDataSetChanged();
                        }, 30000);
                    }
                }), testImgPath);
            }
        } else {
            // The same (1, "") call is used by every full reload here; LoadMoreScrollListener
            // passes 0 and a taskId for later pages.
            viewModel.loadHumanHistory(1, "");
        }
    }

    @Override
    public final void initViews() {
        // Main-looper handler, so the delayed success update in addFuncTestItem runs on the UI
        // thread, where the adapter may be touched.
        handler = new Handler(Looper.getMainLooper());

        adapter = new HistoryAdapter(activity, this);
        binding.historyRv.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        binding.historyRv.setLayoutManager(layoutManager);

        // Paging is attached only outside the debug channel, so the debug list never requests more
        // pages.
        if (!UserManage.isDebugChannel()) {
            binding.historyRv.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
        }

        // The ViewModel is scoped to the activity and the observers use the activity as lifecycle
        // owner. They stay active until the activity is destroyed, not only while this fragment is
        // shown.
        viewModel = new ViewModelProvider(activity, new ViewModelFactory()).get(AiTaskViewModel.class);
        viewModel.loadingState.observe(activity, new LoadingStateObserver(this));
        viewModel.humanHistory.observe(activity, new HistoryResponseObserver(this));
        viewModel.defaultList.observe(activity, new DeleteHumanTaskObserver(this));
        viewModel.humanTaskDetail.observe(activity, new RetryHumanTaskObserver(this));
        viewModel.humanList.observe(activity, new ActionObserver(this));

        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult resultContract = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        // Activity results go to ResultOkCallback, which reloads the first page on RESULT_OK.
        activityLauncher = registerForActivityResult(resultContract, new ResultOkCallback(this));
        // Called last because the debug path needs handler and adapter and the other path needs
        // viewModel, all set above.
        addFuncTestItem();
    }

    //----------------------------------------- 消息通知处理

    public final void handleEvent(EditAction action) {
        // binding and adapter are used below, so events that arrive while the fragment is not
        // added are dropped.
        if (!isAdded()) {
            return;
        }
        // The key event is handled as CancelEdit through a recursive call; no later branch matches
        // onKeyDown, so nothing runs twice.
        if (action == EditAction.onKeyDown) {
            this.handleEvent(EditAction.CancelEdit);
        }

        // Entering edit mode clears every check first, so no earlier selection survives;
        // notifyDataChanged runs only when the mode actually flips.
        if (action == EditAction.Eidt) {
            adapter.selectAll = false;

            Iterator iterator = adapter.items.iterator();

            while(iterator.hasNext()) {
                DallaVoHistoryItemEntity entity = (DallaVoHistoryItemEntity) iterator.next();
                entity.checked = false;
            }

            if (!adapter.editMode) {
                adapter.editMode = true;
                adapter.notifyDataChanged();
            }

            binding.bottomIntervalV.setVisibility(View.VISIBLE);
        }

        if (action == EditAction.CancelEdit) {
            adapter.selectAll = false;

            Iterator iterator = adapter.items.iterator();

            while(iterator.hasNext()) {
                DallaVoHistoryItemEntity entity = (DallaVoHistoryItemEntity) iterator.next();
                entity.checked = false;
            }

            if (adapter.editMode) {
                adapter.editMode = false;
                adapter.notifyDataChanged();
            }

            binding.bottomIntervalV.setVisibility(View.GONE);
        }

        // After selecting all, the delete-button state is recomputed so DelBtnEnable or
        // DelBtnNotEnable reaches the view model.
        if (action == EditAction.ChooseAll) {
            adapter.setSelectAll(true);
            updateDeleteButton();
        }

        if (action == EditAction.CancelChooseAll) {
            adapter.setSelectAll(false);
        }

        // Ignored in the debug channel so the fake item is kept; otherwise the list is emptied
        // before the first page is requested again.
        if (action == EditAction.Refresh) {
            if (UserManage.isDebugChannel()) {
                return;
            }

            adapter.items.clear();
            adapter.notifyDataSetChanged();
            viewModel.loadHumanHistory(1, "");
        }

        // Builds a comma-joined list of the ids of checked, editable items. For example, checked
        // ids a and b give "a,b,", and the substring drops the trailing comma to send "a,b". When
        // nothing qualifies, the builder stays empty and no request is sent.
        if (action == EditAction.ClickDelBtn) {
            BaseRecyclerAdapter<?> baseAdapter = this.adapter;
            if (baseAdapter != null) {
                List items = baseAdapter.items;
                StringBuilder taskIdsBuilder = new StringBuilder();

                for (DallaVoHistoryItemEntity item : (List<DallaVoHistoryItemEntity>) items) {
                    if (item.checked && item.getIsEditable()) {
                        taskIdsBuilder.append(item.taskId)
                                .append(",");
                    }
                }

                if (!TextUtils.isEmpty(taskIdsBuilder)) {
                    String taskIds = taskIdsBuilder.substring(0, taskIdsBuilder.length() - 1);

                    //删除记录
                    AiTaskViewModel viewModel = this.viewModel;
                    // Shows the spinner through LoadingStateObserver before the request; the
                    // response goes to a DefaultIndexListCallback built on this view model.
                    viewModel.loadingState.setValue(Boolean.TRUE);

                    DataService.postEnqueue("https://api.example/papp/delhumantask",
                            android.support.v4.media.FormHelper.formOf("param", AttributionHelper.getAcsParam(), "appCode",
                                    "quatetor").add("taskIds", taskIds).build(),
                            new DefaultIndexListCallback(viewModel));
                }

            }
        }

        // This action and the next two are only passed on to the view model's addMusicTask.
        if (action == EditAction.DelItemsBack) {
            this.viewModel.addMusicTask(action);
        }

        if (action == EditAction.DelAllBack) {
            this.viewModel.addMusicTask(action);
        }

        if (action == EditAction.ShowEidtBtn) {
            Log.d("devlog", "person_ShowEidtBtn");
            this.viewModel.addMusicTask(action);
        }

    }


    /**
     * Sends DelBtnEnable at the first checked item and stops scanning; an empty list, or one with
     * no checks, sends DelBtnNotEnable.
     */
    public final void updateDeleteButton() {
        BaseRecyclerAdapter<?> adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        Iterator iterator = adapter.items.iterator();

        while(iterator.hasNext()) {
            DallaVoHistoryItemEntity item = (DallaVoHistoryItemEntity) iterator.next();
            if (item.checked) {
                viewModel.addMusicTask(EditAction.DelBtnEnable);
                return; // 有一条记录选中了，直接退出函数即可
            }
        }

        // 没有选中的记录
        viewModel.addMusicTask(EditAction.DelBtnNotEnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adapter is null until initViews runs. A non-empty list sends ShowEidtBtn and an empty
        // one sends DelAllBack, so the edit button matches the list each time the fragment
        // resumes.
        BaseRecyclerAdapter<?> adapter = this.adapter;
        if (adapter != null) {
            if(adapter.getItemCount()>0){
                Log.d("devlog", "person2_ShowEidtBtn");
                viewModel.addMusicTask(EditAction.ShowEidtBtn);
            } else {
                viewModel.addMusicTask(EditAction.DelAllBack);
            }
        }

    }

    @Override
    public final void initListener() { }
}
