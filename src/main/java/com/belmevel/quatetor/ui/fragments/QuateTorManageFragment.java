/*
 * Shows the user's video tasks as a paged list, lets them select and delete tasks in an edit mode,
 * and saves finished videos to the photo album. Task pages, loading state and delete results come
 * from a fragment-scoped MontageTaskViewModel through LiveData observers, and a scroll listener
 * asks for the next page using the id of the last loaded task. Edit commands go through
 * handleEditCommand, which changes the adapter and the bottom controls and forwards some commands
 * to an activity-scoped AiTaskViewModel that other screens of the same activity can observe.
 * Saving either reuses the file path stored in the local TaskEntity or downloads the video first,
 * and the downloaded path is written back through the shared DAO session. initViews needs the
 * adapter and videoViewModel, which initData and handleEventLive create.
 */
package com.belmevel.quatetor.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.quatetor.pop.PopHistoryTools;
import com.belmevel.quatetor.ui.MivoViaMakeResultActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.viewmodel.MontageTaskViewModel;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;

import app.lorrotor.EditAction;
import app.dallavo.AppUtils;
import app.base.BaseFragment;
import app.base.BaseRecyclerAdapter;
import app.callback.VideoDeleteCallback;
import app.lifecycle.AiTaskViewModel;
import app.ui.adapter.VideoDetailAdapter;
import app.ui.binding.FragmentVideoListBinding;
import app.util.ListUtils;
import app.text.TextBuilder;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core.AppContext;
import app.download.DownloadCallback;

import java.util.List;

/**
 * Acts as the adapter's action and selection callback, the mix-task view and the click listener
 * for the bottom buttons, so all of that UI's events come back to this one object.
 */
public class QuateTorManageFragment extends BaseFragment<BasePresenter> implements Contact.UserInfoDataView, VideoDetailAdapter.VideoActionCallback, MixVideoTaskManager.MixTaskView, VideoDetailAdapter.VideoSelectionListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Taken from the activity's ViewModelProvider, so the instance is shared with the host
     * activity and with any other fragment that asks the same activity for it.
     */
    public AiTaskViewModel listEventViewModel;
    /**
     * Created in initData; its items list is what paging, selection and deletion all read.
     */
    public VideoDetailAdapter adapter;
    public FragmentVideoListBinding binding;

    public Handler handler;
    /**
     * Set before a next-page request goes out so that later scroll events don't send the same
     * request again until it is cleared.
     */
    public boolean loadingMore = false;

    /**
     * Scoped to this fragment, so it lives as long as the fragment and is not shared.
     */
    public MontageTaskViewModel videoViewModel;
    /**
     * While true, the scroll listener requests no further pages.
     */
    public boolean isLoadEnd;
    /**
     * Popup opened from the more button; it is dismissed before a delete request is sent.
     */
    public PopHistoryTools historyTools;
    /**
     * Read by the delete and confirm-delete click branches to decide what those buttons do.
     */
    public VideoDetailEntity currentVideo = null;

    public VideoDetailEntity pendingVideo;
    /**
     * Permission launcher registered in initData and handed to PermissionUtils.checkPermission
     * before any save.
     */
    public androidx.activity.result.ActivityResultLauncher launcher;

    public boolean editMode = false;

    @Override
    public BasePresenter createPresenter() {
        // The presenter gets this fragment as its view.
        return new BasePresenter(this);
    }

    /**
     * Inflates the layout and binds its views; every listed view is required and the id of the
     * first missing one is reported.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup group) {
        // The layout is inflated without a parent, so the container passed in is not used and no
        // layout params from it are applied.
        View root = getLayoutInflater().inflate(2131558643, null, false);
        // Reassigned before each lookup, so when the && chain stops at a null result it still
        // holds the id of the view that was missing.
        int missingId;
        QuateTorConvertProgressBar progressBar;
        View bottomBar;
        ConstraintLayout editContainer;
        ImageView iconImage;
        ImageView moreButton;
        ImageView selectAllButton;
        LottieAnimationView loadingAnimation;
        Group emptyAnimation;
        RecyclerView recyclerView;
        TextView clearCacheButton;
        TextView deleteButton;
        TextView firstLabel;
        TextView secondLabel;
        View confirmDeleteButton;
        // Some lookups are only checked for presence and never stored, but the binding is built
        // only if every listed view exists.
        if ((progressBar = (QuateTorConvertProgressBar) ViewFinder.find(missingId = 2131361923, root)) != null
                && (bottomBar = ViewFinder.find(missingId = 2131362043, root)) != null
                && (editContainer = (ConstraintLayout) ViewFinder.find(missingId = 2131362114, root)) != null
                && (CardView) ViewFinder.find(missingId = 2131362155, root) != null
                && (ConstraintLayout) ViewFinder.find(missingId = 2131362358, root) != null
                && (iconImage = (ImageView) ViewFinder.find(missingId = 2131362811, root)) != null
                && (moreButton = (ImageView) ViewFinder.find(missingId = 2131362825, root)) != null
                && (selectAllButton = (ImageView) ViewFinder.find(missingId = 2131362940, root)) != null
                && (ImageView) ViewFinder.find(missingId = 2131363079, root) != null
                && (LinearLayout) ViewFinder.find(missingId = 2131363165, root) != null
                && (loadingAnimation = (LottieAnimationView) ViewFinder.find(missingId = 2131363227, root)) != null
                && (emptyAnimation = (Group) ViewFinder.find(missingId = 2131363344, root)) != null
                && (TextView) ViewFinder.find(missingId = 2131363433, root) != null
                && (ScrollView) ViewFinder.find(missingId = 2131363434, root) != null
                && (recyclerView = (RecyclerView) ViewFinder.find(missingId = 2131363510, root)) != null
                && (TextView) ViewFinder.find(missingId = 2131363790, root) != null
                && (clearCacheButton = (TextView) ViewFinder.find(missingId = 2131364082, root)) != null
                && (deleteButton = (TextView) ViewFinder.find(missingId = 2131364091, root)) != null
                && (firstLabel = (TextView) ViewFinder.find(missingId = 2131364625, root)) != null
                && (secondLabel = (TextView) ViewFinder.find(missingId = 2131364640, root)) != null
                && (confirmDeleteButton = ViewFinder.find(missingId = 2131364695, root)) != null) {
            // The layout's root must be a ConstraintLayout; any other root type makes this cast
            // throw ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new FragmentVideoListBinding(rootLayout, progressBar, bottomBar, editContainer,
                    iconImage, moreButton, selectAllButton, loadingAnimation, emptyAnimation,
                    recyclerView, clearCacheButton, deleteButton, firstLabel, secondLabel,
                    confirmDeleteButton);
            return rootLayout;
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void initViews() {
        FunnelEventReporter.getInstance();
        // Registers this fragment as the adapter's selection listener.
        adapter.selectionListener = this;
        // The first page is requested with 1 and an empty task id; the scroll listener uses 0 with
        // the last loaded task id instead.
        videoViewModel.loadTaskList(1, "");
    }


    /**
     * Sets the guide flag on the cached user bean and then persists the changed bean.
     */
    public void markGuideFinished() {
        UserManage.getUserBean().hadGuideFinish = true;
        UserManage.saveUserBean();
    }

    @Override
    public void initData() {
        // The no-argument Handler binds to the looper of the thread that calls initData.
        handler = new Handler();
        adapter = new VideoDetailAdapter(fragmentActivity, this);
        binding.recyclerView.setAdapter(adapter);
        // All four buttons are sent to onClick, which tells them apart by comparing view identity.
        binding.moreButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);
        binding.confirmDeleteButton.setOnClickListener(this);
        binding.clearCacheButton.setOnClickListener(this);

        // Only for this channel value is the clear-cache button made visible; otherwise it keeps
        // the layout's visibility.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.clearCacheButton.setVisibility(View.VISIBLE);
        }


        // Layout manager kept for the load-more check in the scroll listener
        final LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isLoadEnd)
                    return;
                // getItemCount is the total number of adapter items, not only the visible ones.
                // With 20 items and position 17 as the last visible one the gap is 3, so a page is
                // requested; at position 16 the gap is 4 and nothing happens.
                int visibleItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Request the next page, starting after the last loaded task
                if (visibleItemCount - lastVisibleItemPosition <= 3 && !adapter.selectionMode && !loadingMore) {
                    // Set before the request so that scroll events arriving while it runs fail the
                    // !loadingMore test; paging is also skipped while the adapter is in selection
                    // mode.
                    loadingMore = true;
                    List<VideoDetailEntity> list = adapter.items;
                    String lastTaskId = "";
                    // With an empty list the id stays "", the same id the first-page call sends.
                    if (list.size() > 0) {
                        VideoDetailEntity lastTask = ListUtils.getFromEnd(list, 1);
                        lastTaskId = lastTask.taskId;
                    }
                    videoViewModel.loadTaskList(0, lastTaskId);
                }
            }
        });
        // Register the activity result callback
        launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this));
        handleEventLive();
    }


    private void handleEventLive() {
        // The activity-scoped provider gives the shared AiTaskViewModel, while the fragment-scoped
        // one gives a MontageTaskViewModel private to this fragment.
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, new ViewModelFactory());
        ViewModelProvider fragmentTaskProvider = new ViewModelProvider(this, new ViewModelFactory());
        listEventViewModel = provider.get(AiTaskViewModel.class);
        videoViewModel = fragmentTaskProvider.get(MontageTaskViewModel.class);

        // With the fragment as owner, LiveData delivers values only while it is at least started.
        // Each observer is given this fragment so it can act on loading state, task pages and
        // delete results.
        videoViewModel.loadingLiveData.observe(this, new LoadingStateObserver(this));

        videoViewModel.taskListLiveData.observe(this, new VideoHistoryObserver(this));

        videoViewModel.deleteResultLiveData.observe(this, new TaskResultObserver(this));
        // Observed with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed.
        listEventViewModel.singTaskList.observe(this, new DataObserver(this));

    }


    /**
     * Applies an edit command to the list, the edit controls and the bottom bar.
     */
    public void handleEditCommand(EditAction command) {
        // Commands can arrive while the fragment is detached; in that case nothing is changed.
        if (!isAdded()) return;
        if (command == EditAction.onKeyDown) {
            // The key-down command is handled as a cancel; none of the later checks match
            // onKeyDown, so only the cancel runs.
            handleEditCommand(EditAction.CancelEdit);
        }
        // Enter edit mode
        if (command == EditAction.Eidt) {
            Log.d("wdc", "dealEditCommand_Eidt");
            // Select-all and confirm-delete are shown only when the edit container itself is
            // visible.
            if (binding.editContainer.getVisibility() == View.VISIBLE) {
                binding.selectAllButton.setVisibility(View.VISIBLE);
                binding.confirmDeleteButton.setVisibility(View.VISIBLE);
            }
            // Entering edit mode clears every check mark, so the user starts with nothing
            // selected.
            adapter.allSelected = false;
            List<VideoDetailEntity> list = adapter.items;
            for (VideoDetailEntity item : list) {
                item.checked = false;
            }
            // The list is redrawn only when selection mode actually changes.
            if (!adapter.selectionMode) {
                adapter.selectionMode = true;
                adapter.notifyDataChanged();
            }
            binding.bottomBar.setVisibility(View.VISIBLE);
        }
        // Cancel edit mode
        if (command == EditAction.CancelEdit) {
            Log.d("wdc", "dealEditCommand_CancelEdit");
            // Cancelling hides the edit controls whatever their current state.
            binding.selectAllButton.setVisibility(View.GONE);
            binding.confirmDeleteButton.setVisibility(View.GONE);
            adapter.allSelected = false;
            List<VideoDetailEntity> list = adapter.items;
            for (VideoDetailEntity item : list) {
                item.checked = false;
            }
            if (adapter.selectionMode) {
                adapter.selectionMode = false;
                adapter.notifyDataChanged();
            }
            binding.bottomBar.setVisibility(View.GONE);
        }
        if (command == EditAction.ChooseAll) {
            // After checking every item, updateDeleteButton publishes whether delete can now be
            // enabled.
            adapter.setAllChecked(true);
            updateDeleteButton();
        }
        if (command == EditAction.CancelChooseAll) {
            adapter.setAllChecked(false);
        }

        // Click the delete button: collect the selected tasks and send the deletion request
        if (command == EditAction.ClickDelBtn && adapter != null) {
            if (historyTools != null) {
                historyTools.dismiss();
            }
            List<VideoDetailEntity> dataList = this.adapter.items;
            // Checked ids are joined with a trailing comma: with tasks "a" and "c" checked the
            // request is "a,c,", and with none checked an empty string is sent.
            StringBuilder deleteList = new StringBuilder();
            for (VideoDetailEntity data : dataList) {
                if (data.checked) {
                    deleteList.append(data.taskId).append(",");
                }
            }
            String ids = deleteList.toString();
            videoViewModel.deleteTask(ids);
        }
        if (command == EditAction.DelItemsBack) {
            // These commands are forwarded unchanged to the shared view model so observers outside
            // this fragment can react.
            listEventViewModel.addMusicTask(command);
        }
        if (command == EditAction.DelAllBack) {
            listEventViewModel.addMusicTask(command);
            // After a delete-all result the empty-state group is shown.
            binding.emptyAnimation.setVisibility(View.VISIBLE);
        }
        if (command == EditAction.ShowEidtBtn) {
            Log.d("wdc", "mix_ShowEidtBtn");
            listEventViewModel.addMusicTask(command);
        }
    }


    /**
     * Inserts a local TaskEntity built from the list item only when none exists for its task id;
     * an existing record is left as it is, so repeated calls never insert twice.
     */
    public void cacheTask(VideoDetailEntity videoTask) {
        TaskEntity task = UserManage.getTaskEntity(videoTask.taskId);
        if (task == null) {
            TaskEntity newTask = new TaskEntity();
            newTask.setMixTaskStatus(videoTask.mixTaskStatus);
            newTask.scriptTheme = videoTask.title;
            newTask.videoUrl = videoTask.videoUrl;
            newTask.scheduleImgUrl = videoTask.videoCover;
            newTask.queueWaitTime = videoTask.waitTime;
            newTask.taskID = videoTask.taskId;
            newTask.isMixVideoStyle = videoTask.isMixVideoStyle;
            // Only an ownScript value of exactly 1 marks the task as an AI script.
            newTask.setIsAiScript(videoTask.ownScript == 1);
            newTask.videoDuration = NetworkUtils.parseDuration(videoTask.duration);
            // The shared DAO session is opened on first need if no other code has created it yet.
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            GreenDaoMigrator.daoSession.taskEntityDao.insert(newTask);
        }
    }

    /**
     * Scans the items and stops at the first checked one, then publishes DelBtnEnable; an empty
     * list or one with nothing checked publishes DelBtnNotEnable.
     */
    public void updateDeleteButton() {
        BaseRecyclerAdapter currentAdapter = adapter;
        if (currentAdapter == null) {
            return;
        }
        List<VideoDetailEntity> list = currentAdapter.items;
        boolean buttonEnable = false;
        for (VideoDetailEntity item : list) {
            if (item.checked) {
                buttonEnable = true;
                break;
            }
        }
        if (buttonEnable) {
            listEventViewModel.addMusicTask(EditAction.DelBtnEnable);
        } else {
            listEventViewModel.addMusicTask(EditAction.DelBtnNotEnable);
        }
    }

    public void saveVideo(VideoDetailEntity videoTask) {
        Log.d("wdc", "saveVideoToPhone");
        androidx.activity.result.ActivityResultLauncher request = launcher;
        // Without the needed permission the save stops here.
        if (!PermissionUtils.checkPermission(request)) {
            return;
        }
        TaskEntity task = UserManage.getTaskEntity(videoTask.taskId);
        // When needsVideoResave is true, the path already stored for the task is saved to the
        // album and no download happens.
        if (MixVideoTaskManager.needsVideoResave(videoTask.taskId, videoTask.getDuration())) {
            long size = FileUtils.getFileSize(task.videoPath);
            UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "saveVideoToPhone", TextBuilder.of("&isLoadVideo=1&taskId=").append(videoTask.taskId).append("&length=").append(size).toString());
            // The entity is read again here and its stored path is passed to the album save.
            TaskEntity updatedTask = UserManage.getTaskEntity(videoTask.taskId);
            Activity activity = AppContext.getCurrentActivity();
            VideoSaveCallback callback = new VideoSaveCallback(this);
            NetworkUtils.saveToAlbum(activity, updatedTask.videoPath, callback);
        } else {
            Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(2131952447), Toast.LENGTH_SHORT).show();
            UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "saveVideoToPhone", TextBuilder.of("&isLoadVideo=0&taskId=").append(videoTask.taskId).toString());
            String appDir = FileUtils.getQuatetorDir(AppContext.context, "video");
            // The file name joins the local record id with the current time in milliseconds, so a
            // task with id 12 gives "video_12_<millis>.mp4" and two downloads of the same task get
            // different names.
            String videoName = "video_" + task.id + "_" + System.currentTimeMillis() + ".mp4";
            String absolutePath = appDir + "/" + videoName;
            DownloadManager.getInstance().download(videoTask.videoUrl, absolutePath, new DownloadCallback() {
                @Override
                public void onDownloadFail() {
                    Activity activity = AppContext.getCurrentActivity();
                    // reportWithTaskId returns an Activity, and the download-state reset runs on
                    // that activity's UI thread.
                    android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.of("&onDownLoadFail=1&taskId="), videoTask.taskId, activity, "saveVideoToPhone")
                            .runOnUiThread(() -> {
                                adapter.updateDownloadState(videoTask, false);
                            });
                }

                @Override
                public void onDownloadSuccess(String filePath) {
                    TaskEntity updatedTask = UserManage.getTaskEntity(videoTask.taskId);
                    // The downloaded path is written to the database first, so the entity re-read
                    // below already holds it when it is passed to the album save.
                    updatedTask.videoPath = filePath;
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }
                    GreenDaoMigrator.daoSession.taskEntityDao.update(updatedTask);
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "saveVideoToPhone", TextBuilder.of("&onDownLoadSuccess=1&taskId=").append(videoTask.taskId).toString());
                    TaskEntity savedTask = UserManage.getTaskEntity(videoTask.taskId);
                    NetworkUtils.saveToAlbum(AppContext.getCurrentActivity(), savedTask.videoPath, new VideoSaveCallback(QuateTorManageFragment.this));
                    AppContext.getCurrentActivity().runOnUiThread(() -> {
                        adapter.updateDownloadState(videoTask, true);
                    });
                }

                @Override
                public void onDownloadProgress(int progress) {
                    // Progress callbacks are moved to the UI thread before they touch the adapter.
                    AppContext.getCurrentActivity().runOnUiThread(() -> {

                        VideoDetailAdapter adapter = QuateTorManageFragment.this.adapter;
                        videoTask.setDownLoading(); // Mark the task as downloading
                        // A row is redrawn only when the progress value changes, and only if the
                        // task is still in the list; indexOf returns -1 for a task that is no
                        // longer there.
                        if (videoTask.downloadProgress != progress) {
                            videoTask.downloadProgress = progress;
                            int position = adapter.items.indexOf(videoTask);
                            if (position >= 0) {
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Check the item's state and jump to the generation result page.
     */
    public void openResult(VideoDetailEntity data) {
        // Items marked isLocation only show a toast and do not open the result screen.
        if (data.isLocation) {
            AppContext.getCurrentActivity().runOnUiThread(() -> {
                // "Please save to your phone to view it"
                ListUtils.showToast("请保存到手机端进行查看", 0);
            });
        } else {
            // Makes sure a local TaskEntity exists for the id that is passed as the "taskID"
            // extra.
            cacheTask(data);
            String taskId = data.taskId;
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, MivoViaMakeResultActivity.class);
            intent.putExtra("taskID", taskId);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume publishes ShowEidtBtn when the list has items and DelAllBack when it is
        // empty; nothing is published if the adapter does not exist yet.
        BaseRecyclerAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            if (currentAdapter.getItemCount() > 0) {
                Log.d("wdc", "mix2_ShowEidtBtn");
                listEventViewModel.addMusicTask(EditAction.ShowEidtBtn);
            } else {
                listEventViewModel.addMusicTask(EditAction.DelAllBack);
            }
        }
    }

    @Override
    public void onUserInfoResult(UserInfoEntity result, String message, int code, int flag) {

    }

    @Override
    public void onClick(View v) {
        // The popup opens only for the first item whose isMixMaking is true; if no item is in that
        // state the click does nothing.
        if (v == binding.moreButton) {
            List<VideoDetailEntity> dataSource = adapter.items;
            VideoDetailEntity taskItem = null;
            for (VideoDetailEntity item : dataSource) {
                if (item.isMixMaking()) {
                    taskItem = item;
                    break;
                }
            }
            if (taskItem == null) {
                return;
            }

            // The delete callback receives this fragment, the chosen item, the anchor view and the
            // flag 1.
            historyTools = new PopHistoryTools(fragmentActivity, new VideoDeleteCallback(this, taskItem, v, 1));
            historyTools.showPopupWindow(v);
            return;
        }
        if (v == binding.deleteButton) {
            // In selection mode this button only shows a toast; otherwise a current video whose
            // isMixMaking is true is cached and its result screen opened, without the isLocation
            // check that openResult makes.
            if (adapter != null && adapter.selectionMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            } else {
                if (currentVideo != null && currentVideo.isMixMaking()) {
                    cacheTask(currentVideo);
                    String taskId = currentVideo.taskId;
                    Activity activity = AppContext.getCurrentActivity();
                    Intent intent = new Intent(activity, MivoViaMakeResultActivity.class);
                    intent.putExtra("taskID", taskId);
                    activity.startActivity(intent);
                }
            }

        } else if (v == binding.confirmDeleteButton) {

            // The toast is shown only when selection mode is on and there is no current video or
            // isMixInline is false for it.
            if (currentVideo == null || !currentVideo.isMixInline()) {
                if (adapter != null && adapter.selectionMode) {
                    Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == binding.clearCacheButton) {
            UserManage.clearTaskVideos();
        }

    }

    @Override
    public final void refreshData() {
    }
}
