/*
 * Shows the user's video task history in a RecyclerView, with edit mode, deletion and saving to
 * the album. createView builds a VideoHistoryBinding and fails with the name of the first missing
 * view; initViews then creates the adapter, a paging scroll listener, both view models and their
 * observers, and requests the first page. Edit state lives in the adapter's selectMode and in each
 * entity's checked flag; dealEditCommand changes it and sends button states through the
 * activity-scoped AiTaskViewModel. Saving uses the local file when its duration checks out, and
 * otherwise downloads through SaveVideoCallback, whose runnables update rows on the UI thread.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.activity.result.contract.ActivityResultContracts;
import android.os.Handler;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.belmevel.quatetor.manage.StoryboardPictureManageV2;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.pop.PopHistoryTools;
import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.viewmodel.MivoViaTaskViewModel;
import com.belmevel.quatetor.widgets.QuateTorConvertProgressBar;
import com.belmevel.quatetor.widgets.GuideView;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.StoryBoardImgBean;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.entities.VideoListEntity;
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

import app.ui.adapter.VideoDetailAdapter2;
import app.core.AppContext;
import app.base.BaseFragment;
import app.base.BaseRecyclerAdapter;
import app.ui.binding.VideoHistoryBinding;
import app.callback.VideoDeleteCallback;
import app.lorrotor.EditAction;
import app.db.DaoSessionFactory;
import app.lifecycle.AiTaskViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as its own click listener and adapter listener; initViews passes this instance to the
 * adapter and to the binding's clickable views.
 */
public class VideoHistoryFragment extends BaseFragment<BasePresenter> implements Contact.UserInfoDataView, VideoDetailAdapter2.VideoDetailListener, VideoManage.VideoDetailHost, VideoDetailAdapter2.VideoActionListener {

    public static final int DEFAULT_STATE;
    public VideoHistoryBinding binding;
    /**
     * Created in initViews; its items list, selectMode and the entities' checked flags are what
     * paging, edit commands and clicks all work on.
     */
    public VideoDetailAdapter2 adapter;
    public MivoViaTaskViewModel videoViewModel;
    public AiTaskViewModel commandViewModel;
    public PopHistoryTools popHistory;
    /**
     * Set by the scroll listener when it asks for the next page; while it is true, later scroll
     * events send no further request.
     */
    public boolean loadingMore = false;
    /**
     * Read by the scroll listener; when it is false, scrolling only logs and no page is requested.
     */
    public boolean hasNextPage;
    /**
     * Entity opened by the making-detail click; that click does nothing while this is null or its
     * isMaking is false.
     */
    public VideoDetailEntity selectedEntity = null;
    public Handler handler;
    /**
     * Permission launcher registered in initViews; saveVideoToPhone hands it to
     * PermissionUtils.checkPermission.
     */
    public androidx.activity.result.ActivityResultLauncher resultLauncher;
    public GuideView guideView;
    public VideoDetailEntity detailEntity;
    public boolean guideShown = false;

    static {
        DEFAULT_STATE = 0;
    }

    // 根据已生成的分镜数量拼出制作进度文案
    public static String getMakingProgressText(VideoHistoryFragment fragment, TaskEntity entity) {
        // The task's storyboard list is stored as a JSON string and parsed with Gson into beans.
        // An isOver of "2" takes precedence over the list; otherwise the scene number shown is one
        // past the count of beans with a non-empty imgUrl. For example, three beans with two image
        // URLs give scene 3, and a null or empty list gives scene 1.
        Type type = new StoryBoardImgListType().getType();
        List<StoryBoardImgBean> imgList = new Gson().fromJson(entity.getStoryboardImgListResps(), type);
        List<StoryBoardImgBean> generatedList = new ArrayList<>();
        String isOver = entity.isOver;
        String text;
        if (isOver != null && isOver.equals("2")) {
            text = "视频合成中";
        } else if (imgList != null && imgList.size() != 0) {
            for (StoryBoardImgBean bean : imgList) {
                if (!TextUtils.isEmpty(bean.imgUrl)) {
                    generatedList.add(bean);
                }
            }
            text = "第" + (generatedList.size() + 1) + "幕生成中";
        } else {
            text = "第1幕生成中";
        }
        return text;
    }

    @Override
    public final BasePresenter createPresenter() {
        // A plain BasePresenter bound to this fragment; reportDeleteResult goes through its static
        // postVideoFeedback.
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup container) {
        // Inflates the layout without a parent, then checks each required child by id before
        // building the binding.
        View view = getLayoutInflater().inflate(2131558659, null, false);
        // id always holds the id about to be looked up, so when any lookup returns null the
        // exception below names exactly that missing view.
        int id = 2131361923;
        QuateTorConvertProgressBar progressBar = (QuateTorConvertProgressBar) ViewFinder.findChildViewById(2131361923, view);
        if (progressBar != null) {
            id = 2131362043;
            View firstView = ViewFinder.findChildViewById(2131362043, view);
            if (firstView != null) {
                id = 2131362114;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362114, view);
                if (contentLayout != null) {
                    id = 2131362155;
                    if ((CardView) ViewFinder.findChildViewById(2131362155, view) != null) {
                        id = 2131362358;
                        if ((ConstraintLayout) ViewFinder.findChildViewById(2131362358, view) != null) {
                            id = 2131362811;
                            ImageView firstImage = (ImageView) ViewFinder.findChildViewById(2131362811, view);
                            if (firstImage != null) {
                                id = 2131362825;
                                ImageView secondImage = (ImageView) ViewFinder.findChildViewById(2131362825, view);
                                if (secondImage != null) {
                                    id = 2131362940;
                                    ImageView thirdImage = (ImageView) ViewFinder.findChildViewById(2131362940, view);
                                    if (thirdImage != null) {
                                        id = 2131363079;
                                        if ((ImageView) ViewFinder.findChildViewById(2131363079, view) != null) {
                                            id = 2131363165;
                                            if ((LinearLayout) ViewFinder.findChildViewById(2131363165, view) != null) {
                                                id = 2131363227;
                                                LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363227,
                                                        view);
                                                if (lottieView != null) {
                                                    id = 2131363344;
                                                    Group contentGroup = (Group) ViewFinder.findChildViewById(2131363344, view);
                                                    if (contentGroup != null) {
                                                        id = 2131363433;
                                                        if ((TextView) ViewFinder.findChildViewById(2131363433, view) != null) {
                                                            id = 2131363434;
                                                            if ((ScrollView) ViewFinder.findChildViewById(2131363434, view) != null) {
                                                                id = 2131363510;
                                                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363510,
                                                                        view);
                                                                if (recyclerView != null) {
                                                                    id = 2131363790;
                                                                    if ((TextView) ViewFinder.findChildViewById(2131363790, view) != null) {
                                                                        id = 2131364082;
                                                                        TextView firstText = (TextView) ViewFinder.findChildViewById(2131364082,
                                                                                view);
                                                                        if (firstText != null) {
                                                                            id = 2131364091;
                                                                            TextView secondText = (TextView) ViewFinder.findChildViewById(2131364091,
                                                                                    view);
                                                                            if (secondText != null) {
                                                                                id = 2131364625;
                                                                                TextView thirdText = (TextView) ViewFinder.findChildViewById(2131364625,
                                                                                        view);
                                                                                if (thirdText != null) {
                                                                                    id = 2131364640;
                                                                                    TextView fourthText = (TextView) ViewFinder.findChildViewById(2131364640,
                                                                                            view);
                                                                                    if (fourthText != null) {
                                                                                        id = 2131364695;
                                                                                        View lastView = ViewFinder.findChildViewById(2131364695, view);
                                                                                        if (lastView != null) {
                                                                                            // All lookups succeeded; the root is cast to
                                                                                            // ConstraintLayout, and the binding keeps the views
                                                                                            // passed to its constructor for the rest of the
                                                                                            // fragment.
                                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                                            binding = new VideoHistoryBinding(root, progressBar, firstView,
                                                                                                    contentLayout, firstImage, secondImage, thirdImage,
                                                                                                    lottieView, contentGroup, recyclerView, firstText,
                                                                                                    secondText, thirdText, fourthText, lastView);
                                                                                            return root;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into a
        // readable resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initViews() {
        // A Handler built without a Looper argument binds to the looper of the thread that calls
        // initViews.
        handler = new Handler();
        adapter = new VideoDetailAdapter2(fragmentActivity, this);
        binding.recyclerView.setAdapter(adapter);
        binding.ivMakingMore.setOnClickListener(this);
        binding.tvMakingDetail.setOnClickListener(this);
        binding.makingMask.setOnClickListener(this);
        binding.tvClearCache.setOnClickListener(this);
        // The clear-cache button is made visible only for one channel value; otherwise it keeps
        // the visibility set in the layout.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.tvClearCache.setVisibility(View.VISIBLE);
        }

        // The scroll listener captures this same layout manager to work out how many items remain
        // below the last visible one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity);
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (hasNextPage) {
                    // The value is the item count minus the last visible position. With 20 items
                    // and position 17 visible last it is 3, so a load starts; no load runs in
                    // select mode or while loadingMore is set.
                    int lastVisibleItem = layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem <= 3 && !adapter.selectMode && !loadingMore) {// 剩余不超过3个item时自动加载下一页
                        loadingMore = true;
                        List<VideoDetailEntity> entityList = ((List<VideoDetailEntity>) adapter.items);
                        // The page request passes the id of the last listed item, or 0 when the
                        // list is empty.
                        int lastId = 0;
                        if (entityList.size() > 0) {
                            VideoDetailEntity lastItem = entityList.get(entityList.size() - 1);
                            lastId = lastItem.id;
                        }
                        videoViewModel.loadHistory(lastId, 0);
                    }
                } else {
                    Log.d("history", "没有下一页了");
                }
            }
        });
        // Results of the multiple-permission request go to PermissionResultCallback together with
        // this fragment.
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        resultLauncher = registerForActivityResult(contract, new PermissionResultCallback(this));
        // commandViewModel is scoped to the activity, so other fragments of the same activity
        // share that instance; videoViewModel is scoped to this fragment alone.
        ViewModelProvider vm = new ViewModelProvider(fragmentActivity, new ViewModelFactory());
        ViewModelProvider vmF = new ViewModelProvider(this, new ViewModelFactory());
        commandViewModel = vm.get(AiTaskViewModel.class);
        videoViewModel = vmF.get(MivoViaTaskViewModel.class);
        // These three observers use the fragment as lifecycle owner and handle loading state,
        // history pages and stop results respectively.
        videoViewModel.loading.observe(this, new VideoHistoryLoadingObserver(this));
        videoViewModel.historyResult.observe(this, new VideoHistoryPageObserver(this));
        videoViewModel.stopResult.observe(this, new DeleteTaskObserver(this));

        // This one uses the fragment's view as owner, so it ends when the view is destroyed.
        commandViewModel.musicList.observe(getViewLifecycleOwner(), new ToolStateObserver(this));
        // BaseFragment runs initData before initViews; the list needs the adapter and view model made above
        FunnelEventReporter.getInstance();
        adapter.detailListener = this;
        // The first load passes 0 and 1, while the paging call above passes the last id and 0;
        // onResume repeats this call when VideoManage.pending is set.
        videoViewModel.loadHistory(0, 1);
    }


    @Override
    public final void initData() {
    }

    /**
     * Marks the guide as finished on the user bean and persists it with saveUserBean.
     */
    public final void onGuideFinish() {
        UserManage.getUserBean().hadGuideFinish = true;
        UserManage.saveUserBean();
    }


    /**
     * Sends feedback for the entity's task with category "9"; an i of 2 sends "2", and any other
     * value sends "1".
     */
    public final void reportDeleteResult(int i, VideoDetailEntity videoDetailEntity, String str) {
        if (i == 2) {
            getPresenter();
            BasePresenter.postVideoFeedback(str, "2", "9", videoDetailEntity.taskId);
            return;
        }
        getPresenter();
        BasePresenter.postVideoFeedback(str, "1", "9", videoDetailEntity.taskId);
    }


    public final void dealEditCommand(EditAction editAction) {
        // Commands are ignored unless the fragment is added, so binding and adapter are only
        // touched while it is attached.
        if (!isAdded()) {
            return;
        }
        // onKeyDown is handled as a CancelEdit; no later branch matches onKeyDown itself.
        if (editAction == EditAction.onKeyDown) {
            dealEditCommand(EditAction.CancelEdit);
        }
        if (editAction == EditAction.Eidt) {
            Log.d("history", "dealEditCommand_Eidt");

            // The making row's check and mask appear only when the making layout is visible; every
            // item's check is cleared before select mode starts.
            if (binding.makingLayout.getVisibility() == View.VISIBLE) {
                binding.ivMakingCheck.setVisibility(View.VISIBLE);
                binding.makingMask.setVisibility(View.VISIBLE);
            }
            VideoDetailAdapter2 mivoViaHistoryAdapter = this.adapter;
            mivoViaHistoryAdapter.allChecked = false;
            for (VideoDetailEntity history : ((List<VideoDetailEntity>) mivoViaHistoryAdapter.items)) {
                history.checked = false;
            }

            // A full notifyDataSetChanged runs only when selectMode actually changes, so repeated
            // Eidt commands do not rebind every row.
            if (!mivoViaHistoryAdapter.selectMode) {
                mivoViaHistoryAdapter.selectMode = true;
                mivoViaHistoryAdapter.notifyDataSetChanged();
            }
            binding.editBar.setVisibility(View.VISIBLE);

        }
        if (editAction == EditAction.CancelEdit) {
            Log.d("history", "dealEditCommand_CancelEdit");
            // Unlike Eidt, cancel hides the making check and mask whether or not the making layout
            // is shown.
            binding.ivMakingCheck.setVisibility(View.GONE);
            binding.makingMask.setVisibility(View.GONE);
            VideoDetailAdapter2 mivoViaHistoryAdapter = this.adapter;
            mivoViaHistoryAdapter.allChecked = false;
            for (VideoDetailEntity history : ((List<VideoDetailEntity>) mivoViaHistoryAdapter.items)) {
                history.checked = false;
            }

            if (mivoViaHistoryAdapter.selectMode) {
                mivoViaHistoryAdapter.selectMode = false;
                mivoViaHistoryAdapter.notifyDataSetChanged();
            }

            binding.editBar.setVisibility(View.GONE);
        }
        if (editAction == EditAction.ChooseAll) {
            // ChooseAll also recomputes the delete button state from the checked flags.
            adapter.setAllChecked(true);
            updateDeleteButtonState();
        }
        if (editAction == EditAction.CancelChooseAll) {
            adapter.setAllChecked(false);
        }
        if (editAction == EditAction.ClickDelBtn) {
            if (adapter != null) {

                // The making-item popup opened in onClick is dismissed before deleting so it does
                // not stay open over the changed list.
                BasePopupWindow popHistoryTools = this.popHistory;
                if (popHistoryTools != null) {
                    popHistoryTools.dismiss();
                }
                List<VideoDetailEntity> data = ((List<VideoDetailEntity>) adapter.items);
                StringBuilder taskIds = new StringBuilder();
                // Checked local entries are removed from the local video list table right away.
                // Every other checked entry adds its taskId followed by a comma, so ids a and b
                // give "a,b,".
                for (VideoDetailEntity entity : data) {
                    if (entity.checked) {
                        if (entity.isLocation) {
                            String taskId = entity.taskId;
                            VideoListEntity selectedEntity = null;
                            // Opens the database session lazily when none exists; the same guard
                            // is repeated before the delete.
                            if (GreenDaoMigrator.daoSession == null) {
                                GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                            }
                            // loadAll reads every stored row, and the loop stops at the first row
                            // whose taskId matches; with no match, nothing is deleted.
                            List<VideoListEntity> entities = GreenDaoMigrator.daoSession.videoListEntityDao.loadAll();
                            for (VideoListEntity e : entities) {
                                if (taskId.equals(e.taskId)) {
                                    selectedEntity = e;
                                    break;
                                }
                            }
                            if (null != selectedEntity) {
                                if (GreenDaoMigrator.daoSession == null) {
                                    GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                                }
                                GreenDaoMigrator.daoSession.videoListEntityDao.delete(selectedEntity);
                            }

                        } else {
                            taskIds.append(entity.taskId);
                            taskIds.append(",");
                        }

                    }
                }
                String ids = taskIds.toString();
                // stopVideo gets the joined ids even when they are empty, which happens when every
                // checked item was local; DeleteTaskObserver, registered in initViews, receives
                // the stop result.
                videoViewModel.stopVideo(ids);
            }
        }
        // These commands are forwarded to the activity-scoped view model; DelAllBack also shows
        // the empty view.
        if (editAction == EditAction.DelItemsBack) {
            commandViewModel.addMusicTask(EditAction.DelItemsBack);
        }
        if (editAction == EditAction.DelAllBack) {
            commandViewModel.addMusicTask(EditAction.DelAllBack);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
        if (editAction == EditAction.ShowEidtBtn) {
            Log.d("history", "video_ShowEidtBtn");
            commandViewModel.addMusicTask(EditAction.ShowEidtBtn);
        }

    }

    public final void ensureVideoDownloaded(VideoDetailEntity entity) {
        // Creates a local task record from the detail entity only when getTaskEntity finds none
        // for its taskId; an existing record is left as it is.
        TaskEntity task = UserManage.getTaskEntity(entity.taskId);
        if (task == null) {
            VideoManage.saveTaskFromDetail(entity);
        }
    }

    public final void updateDeleteButtonState() {
        // Any single checked item enables the delete button; an empty list, or a list with no
        // checks, sends DelBtnNotEnable.
        BaseRecyclerAdapter voDetailAdapter = this.adapter;
        if (voDetailAdapter == null) {
            return;
        }
        boolean hasChecked = false;
        for (Object item : voDetailAdapter.items) {
            VideoDetailEntity entity = (VideoDetailEntity) item;
            if (entity.checked) {
                hasChecked = true;
                break;
            }
        }
        if (hasChecked) {
            commandViewModel.addMusicTask(EditAction.DelBtnEnable);
        } else {
            commandViewModel.addMusicTask(EditAction.DelBtnNotEnable);
        }
    }

    public final void saveVideoToPhone(VideoDetailEntity detailEntity) {
        Log.d("history", "saveVideoToPhone");
        // Without the permissions, the method stops here; PermissionUtils gets the launcher
        // registered in initViews.
        if (!PermissionUtils.checkPermission(resultLauncher)) {
            return;
        }
        // Both branches below read task, so a local task record must already exist for this
        // taskId.
        TaskEntity task = UserManage.getTaskEntity(detailEntity.taskId);
        // When isVideoDurationValid accepts the task's video, the stored file is saved to the
        // album directly; otherwise the video is downloaded first.
        boolean validVideo = VideoManage.isVideoDurationValid(detailEntity.taskId, detailEntity.getDuration());
        if (validVideo) {
            // Reports the local file size along with the taskId before saving.
            long length = FileUtils.getFileSize(task.videoPath);
            UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=1&taskId=" + detailEntity.taskId + "&length=" + length);
            TaskEntity task2 = UserManage.getTaskEntity(detailEntity.taskId);
            NetworkUtils.saveVideoToAlbum(AppContext.getCurrentActivity(), task2.videoPath, new MediaScanCallback(this));
        } else {

            Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(2131952447), Toast.LENGTH_SHORT).show();
            UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=0&taskId=" + detailEntity.taskId);
            // The target file goes in the app's video directory and is named from task.id and the
            // current time, such as video_12_<millis>.mp4, so repeated attempts get distinct
            // names.
            String path = FileUtils.getQuatetorDir(AppContext.context, "video") + "/video_" + task.id + "_" + System.currentTimeMillis() + ".mp4";
            // SaveVideoCallback takes over from here: it stores the new path, saves the file to
            // the album and updates the row.
            DownloadManager.getInstance().download(detailEntity.videoUrl, path, new SaveVideoCallback(this, detailEntity));
        }
    }

    public final void openVideoSchedule(VideoDetailEntity entity) {
        // Local entries only show a tip on the UI thread. Other entries get a task record if one
        // is missing and open the schedule screen, using the test variant on the debug channel.
        if (entity.isLocation) {
            AppContext.getCurrentActivity().runOnUiThread(new ShowSaveTipRunnable());
        } else {
            ensureVideoDownloaded(entity);
            if (UserManage.isDebugChannel()) {
                AiFuncTestVideoScheduleActivity.launch(entity.taskId);
            } else {
                MivoViaScheduleActivity.launch(entity.taskId);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // VideoManage.pending asks for a reload of the first page; it is cleared before the
        // reload, so each setting triggers only one reload.
        if (VideoManage.pending) {
            VideoManage.pending = false;
            videoViewModel.loadHistory(0, 1);
        }
        Log.d("history", "video_onResume=" + (binding.makingLayout.getVisibility() == View.VISIBLE));
        // Tells the shared view model whether the edit button applies. It does when the making
        // layout is visible or the list has items; an empty list sends DelAllBack instead.
        if (binding.makingLayout.getVisibility() == View.VISIBLE) {
            Log.d("history", "video2_ShowEidtBtn");
            commandViewModel.addMusicTask(EditAction.ShowEidtBtn);

        } else {
            BaseRecyclerAdapter historyAdapter = this.adapter;
            if (historyAdapter != null) {
                if (historyAdapter.getItemCount() > 0) {
                    Log.d("history", "video3_ShowEidtBtn");
                    commandViewModel.addMusicTask(EditAction.ShowEidtBtn);

                } else {
                    Log.d("history", "video3_DelAllBack" + ((List<VideoDetailEntity>) this.adapter.items).size());
                    commandViewModel.addMusicTask(EditAction.DelAllBack);

                }
            } else {
                Log.d("history", "video3_mivoViaHistoryAdapter=null");
            }
        }

        // Round-trips a fixed map through fastjson and logs the storyboard in progress; from here
        // on the method only logs.
        HashMap<String, Object> map = new HashMap<>();
        map.put("param", "{}");
        map.put("taskId", "123456678545634563456");
        String json = com.alibaba.fastjson.JSON.toJSONString(map);
        Log.i("devtest", "测试 json = " + json);
        com.alibaba.fastjson.JSONObject jo = com.alibaba.fastjson.JSON.parseObject(json);
        Log.i("devtest", "测试 jsonObject = " + jo.toJSONString());
        Log.i("devtest", "测试 jsonObject taskId = " + jo.getString("taskId"));

        AiStoryBoardEntity entity = StoryboardPictureManageV2.getStoryBoard();
        Log.i("devtest", "测试 正在生成的分镜 json = " + UserManage.getUserBean().bornFrameJson);
        Log.i("devtest", "测试 正在生成的分镜 json bean = " + entity);

    }


    @Override
    public final void onClick(View view) {
        VideoDetailAdapter2 mivoViaHistoryAdapter;
        VideoHistoryBinding binding = this.binding;
        // The more button acts on the first item whose isMaking is true; when no item qualifies,
        // nothing opens.
        if (view == binding.ivMakingMore) {
            Iterator<VideoDetailEntity> it = ((List<VideoDetailEntity>) this.adapter.items).iterator();
            VideoDetailEntity voDetailHistory = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                VideoDetailEntity next = it.next();
                if (next.isMaking()) {
                    voDetailHistory = next;
                    break;
                }
            }
            if (voDetailHistory != null) {
                // The popup is kept in popHistory so that the ClickDelBtn command can dismiss it.
                popHistory = new PopHistoryTools(fragmentActivity, new VideoDeleteCallback(this, voDetailHistory, view, 2));
                popHistory.showPopupWindow(view);
            }
        } else if (view == binding.tvMakingDetail) {
            // Outside select mode, the detail button opens the schedule for selectedEntity if it
            // is still making; in select mode, a toast is shown instead.
            if (adapter == null || !adapter.selectMode) {
                VideoDetailEntity voDetailHistory = this.selectedEntity;
                boolean isMaking = false;
                if (voDetailHistory != null && voDetailHistory.isMaking()) {
                    isMaking = true;
                }
                if (isMaking) {
                    ensureVideoDownloaded(this.selectedEntity);
                    if (UserManage.isDebugChannel()) {
                        AiFuncTestVideoScheduleActivity.launch(this.selectedEntity.taskId);
                    } else {
                        MivoViaScheduleActivity.launch(this.selectedEntity.taskId);
                    }
                }
            } else {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            }
        } else if (view == binding.makingMask) {
            mivoViaHistoryAdapter = this.adapter;
            // The mask only reacts in select mode, showing the same toast as the detail button.
            if (mivoViaHistoryAdapter != null && mivoViaHistoryAdapter.selectMode) {
                Toast.makeText(getContext(), "制作中的视频不可删除", Toast.LENGTH_SHORT).show();
            }
        } else if (view == binding.tvClearCache) {
            // Clears task videos through UserManage; this button is only made visible for one
            // channel.
            UserManage.clearTaskVideos();
        }

    }

    /**
     * Required by Contact.UserInfoDataView; user info results are ignored here.
     */
    @Override
    public final void onUserInfoResult(UserInfoEntity info, String networkInfo, int deviceInfo, int isBuyInt) {
    }

    /**
     * No refresh work here; in this fragment, history loads are started by initViews, the scroll
     * listener and onResume.
     */
    @Override
    public final void refreshData() {
    }
}
