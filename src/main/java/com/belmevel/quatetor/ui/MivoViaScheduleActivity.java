/*
 * Shows one video-generation task, first while it is being produced and then as a playable result
 * that can be saved to the gallery, opened in another app or passed to the editing screens.
 * inflateContentView builds the binding. initViews copies its views into fields, routes every
 * clickable one to onClick and creates the main-thread handler. initData then looks up the task
 * and registers this screen as a static listener on VideoManage, so the handler must exist before
 * initData posts to it. Progress, status and finished-schedule updates can arrive on any thread,
 * and each is handed to the UI thread as a small runnable. On a debug channel, initData makes no
 * network call and replays locally configured test frames through the same onScheduleFinished and
 * updateProgress paths; releaseData later drops the static references this screen set.
 */
package com.belmevel.quatetor.ui;

import app.db.DaoSessionFactory;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.download.DownloadCallback;
import callbacks.ScheduleListener;
import com.airbnb.lottie.LottieAnimationView;
import com.privatro.libaipicsing.ActionRunnable;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.ExternalOpenManager;
import com.belmevel.quatetor.manage.ScheduleResultCallback;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.pop.PopVideoScript;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.widgets.QuateTorEffectProgressBar;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.entities.StoryBoardImgBean;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoScheduleBean;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.pop.PopReportDelete;
import com.belmevel.baselib.utils.ExecutorHolder;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.widgets.QuateTorVideoClipView;
import com.belmevel.baselib.widgets.QuateTorVideoLoadClipView;
import com.belmevel.baselib.widgets.QuateTorVideoView;
import app.text.TextBuilder;
import com.belmevel.baselib.utils.ToastUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core.AppContext;
import app.ui.binding.ActivityScheduleBinding;
import app.time.DurationLogger;
import app.ai.listeners.CompletionListener;
import status.ProgressStatusRunnable;
import dispatch.DispatchRunnable;
import app.dispatch.MultiTaskRunnable;
import app.dispatch.ViewActionRunnable;
import app.async.UiTaskRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频生成进度
 **/
public class MivoViaScheduleActivity extends BaseBindActivity<BasePresenter> implements VideoManage.VideoScheduleListener, QuateTorVideoLoadClipView.BoardSelectListener, QuateTorVideoClipView.VideoSeekCallback, ScheduleListener, VideoManage.TaskDetailCallback, VideoManage.VideoProgressListener {
    /**
     * Built once in inflateContentView. Every view field below is an alias copied from it in
     * initViews, so those fields stay null until initViews has run.
     */
    public ActivityScheduleBinding binding;
    /**
     * Created on the first tap of the script entry and reused after that, so later taps show the
     * text and like state captured on that first tap.
     */
    public PopVideoScript scriptPop;
    /**
     * Holds the last successful task detail. It is set only when onTaskDetailResult receives code
     * 1, and the script entry click handler reads it again at tap time.
     */
    public MivoViaTaskDetailEntity taskDetail;

    public ImageView backButton;
    public TextView changeBoardButton;
    public TextView scriptButton;
    public TextView reloadButton;
    public TextView durationText;
    public ImageView playButton;
    public ImageView fullscreenButton;
    public ImageView moreButton;
    public TextView saveButton;
    public QuateTorEffectProgressBar progressBar;
    public TextView captionText;

    public ConstraintLayout adjustLayout;
    public TextView adjustText;
    public Group adjustGroup;
    public LinearLayout tipLayout;
    public TextView subtitleText;
    public TextView timeText;
    public QuateTorVideoView videoView;
    public QuateTorVideoClipView clipView;
    public QuateTorVideoLoadClipView loadClipView;
    public View generatingMask;
    public View tapArea;
    public Group placeholderGroup;

    /**
     * Main-looper handler created in initViews. It drives the playback refresh chain, the delayed
     * resume runnable and, on a debug channel, both simulated progress loops.
     */
    public Handler handler;
    /**
     * Created on the first play tap and reused. It is removed from the handler on pause, so at
     * most one refresh chain is queued.
     */
    public ScheduleRefreshTask refreshTask;
    /**
     * Flipped by the play button and cleared by pausePlayback; it decides whether the next play
     * tap resumes or pauses.
     */
    public boolean isPlaying = false;
    /**
     * Task id from the launching intent. It is the key for the local task entity, the detail
     * request, downloads and the editing screens.
     */
    public String taskId;
    /**
     * Position returned by the full-screen player through onActivityResult. It keeps its last
     * value when a result carries no positive position.
     */
    public float resumeSeconds;
    /**
     * Report/delete popup built in initViews against the task id the screen was started with; the
     * more button shows this same instance.
     */
    public PopReportDelete reportPopup;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Intent extra key shared by launch, initData and initViews; all three must use the same key
     * for the id to arrive.
     */
    private static final String KEY_TASK_ID = "KEY_TASK_ID";
    /**
     * Multiple-permission launcher registered in initViews. AndroidX requires such registration
     * before the activity reaches the started state, so it cannot be registered lazily in a click
     * handler. loadTaskVideo passes it to the permission check.
     */
    public androidx.activity.result.ActivityResultLauncher pickLauncher;

    /**
     * Starts the screen from whatever activity AppContext reports as current, so one must exist.
     * The id may be null; outside the debug channel, initData then logs it as an empty task id.
     */
    public static void launch(String taskId) {
        Activity appActivity = AppContext.getCurrentActivity();
        Intent intent = new Intent(appActivity, MivoViaScheduleActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        appActivity.startActivity(intent);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558489, null, false);
        int id;
        // Each lookup stores its id before searching. When a lookup fails, breaking out of this
        // block leaves id pointing at the first missing view, and the exception below names that
        // view. The search stops at the first absent view.
        missingView:
        {
            id = 2131361911;
            QuateTorEffectProgressBar effectProgressBar = (QuateTorEffectProgressBar) ViewFinder.find(id, view);
            if (effectProgressBar == null) {
                break missingView;
            }
            id = 2131361942;
            QuateTorVideoClipView videoClipView = (QuateTorVideoClipView) ViewFinder.find(id, view);
            if (videoClipView == null) {
                break missingView;
            }
            id = 2131361957;
            QuateTorVideoLoadClipView videoLoadClipView = (QuateTorVideoLoadClipView) ViewFinder.find(id, view);
            if (videoLoadClipView == null) {
                break missingView;
            }
            id = 2131362002;
            QuateTorVideoView boxVideoView = (QuateTorVideoView) ViewFinder.find(id, view);
            if (boxVideoView == null) {
                break missingView;
            }
            id = 2131362104;
            ConstraintLayout layoutDownloading = (ConstraintLayout) ViewFinder.find(id, view);
            if (layoutDownloading == null) {
                break missingView;
            }
            id = 2131362127;
            ConstraintLayout layoutSaveShare = (ConstraintLayout) ViewFinder.find(id, view);
            if (layoutSaveShare == null) {
                break missingView;
            }
            id = 2131362313;
            ConstraintLayout layoutAdjust = (ConstraintLayout) ViewFinder.find(id, view);
            if (layoutAdjust == null) {
                break missingView;
            }
            id = 2131362321;
            LinearLayout layoutTip = (LinearLayout) ViewFinder.find(id, view);
            if (layoutTip == null) {
                break missingView;
            }
            id = 2131362322;
            ConstraintLayout layoutVideo = (ConstraintLayout) ViewFinder.find(id, view);
            if (layoutVideo == null) {
                break missingView;
            }
            id = 2131362327;
            ConstraintLayout layoutControls = (ConstraintLayout) ViewFinder.find(id, view);
            if (layoutControls == null) {
                break missingView;
            }
            id = 2131362328;
            LinearLayoutCompat layoutActions = (LinearLayoutCompat) ViewFinder.find(id, view);
            if (layoutActions == null) {
                break missingView;
            }
            id = 2131362350;
            ConstraintLayout layoutScriptEntry = (ConstraintLayout) ViewFinder.find(id, view);
            if (layoutScriptEntry == null) {
                break missingView;
            }
            id = 2131362357;
            // Several views are only checked for presence and never passed to the binding.
            // Removing one of them from the layout still makes inflation fail here.
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131362617;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131362631;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131362661;
            Group group = (Group) ViewFinder.find(id, view);
            if (group == null) {
                break missingView;
            }
            id = 2131362673;
            Group groupPlaceholder = (Group) ViewFinder.find(id, view);
            if (groupPlaceholder == null) {
                break missingView;
            }
            id = 2131362677;
            Group groupAdjust = (Group) ViewFinder.find(id, view);
            if (groupAdjust == null) {
                break missingView;
            }
            id = 2131362803;
            ImageView ivIcon = (ImageView) ViewFinder.find(id, view);
            if (ivIcon == null) {
                break missingView;
            }
            id = 2131362815;
            ImageView ivFullscreen = (ImageView) ViewFinder.find(id, view);
            if (ivFullscreen == null) {
                break missingView;
            }
            id = 2131362885;
            ImageView ivBack = (ImageView) ViewFinder.find(id, view);
            if (ivBack == null) {
                break missingView;
            }
            id = 2131363005;
            ImageView ivMore = (ImageView) ViewFinder.find(id, view);
            if (ivMore == null) {
                break missingView;
            }
            id = 2131363025;
            ImageView ivPlay = (ImageView) ViewFinder.find(id, view);
            if (ivPlay == null) {
                break missingView;
            }
            id = 2131363113;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131363221;
            LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.find(id, view);
            if (lottieView == null) {
                break missingView;
            }
            id = 2131363231;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131363246;
            LinearLayout layoutRow = (LinearLayout) ViewFinder.find(id, view);
            if (layoutRow == null) {
                break missingView;
            }
            id = 2131363381;
            ProgressBar pbDownload = (ProgressBar) ViewFinder.find(id, view);
            if (pbDownload == null) {
                break missingView;
            }
            id = 2131364019;
            TextView tvAdjust = (TextView) ViewFinder.find(id, view);
            if (tvAdjust == null) {
                break missingView;
            }
            id = 2131364027;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131364052;
            TextView tvChangeBoard = (TextView) ViewFinder.find(id, view);
            if (tvChangeBoard == null) {
                break missingView;
            }
            id = 2131364053;
            TextView tvScript = (TextView) ViewFinder.find(id, view);
            if (tvScript == null) {
                break missingView;
            }
            id = 2131364082;
            TextView tvChannelEntry = (TextView) ViewFinder.find(id, view);
            if (tvChannelEntry == null) {
                break missingView;
            }
            id = 2131364164;
            TextView tvDownloadProgress = (TextView) ViewFinder.find(id, view);
            if (tvDownloadProgress == null) {
                break missingView;
            }
            id = 2131364174;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131364394;
            TextView tvCaption = (TextView) ViewFinder.find(id, view);
            if (tvCaption == null) {
                break missingView;
            }
            id = 2131364441;
            TextView tvDuration = (TextView) ViewFinder.find(id, view);
            if (tvDuration == null) {
                break missingView;
            }
            id = 2131364470;
            TextView tvLabel = (TextView) ViewFinder.find(id, view);
            if (tvLabel == null) {
                break missingView;
            }
            id = 2131364509;
            TextView tvReload = (TextView) ViewFinder.find(id, view);
            if (tvReload == null) {
                break missingView;
            }
            id = 2131364513;
            TextView tvScriptContent = (TextView) ViewFinder.find(id, view);
            if (tvScriptContent == null) {
                break missingView;
            }
            id = 2131364520;
            TextView tvSave = (TextView) ViewFinder.find(id, view);
            if (tvSave == null) {
                break missingView;
            }
            id = 2131364579;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131364630;
            TextView tvSubtitle = (TextView) ViewFinder.find(id, view);
            if (tvSubtitle == null) {
                break missingView;
            }
            id = 2131364639;
            TextView tvTime = (TextView) ViewFinder.find(id, view);
            if (tvTime == null) {
                break missingView;
            }
            id = 2131364696;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131364774;
            View viewTapArea = ViewFinder.find(id, view);
            if (viewTapArea == null) {
                break missingView;
            }
            id = 2131364787;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131364802;
            View viewGeneratingMask = ViewFinder.find(id, view);
            if (viewGeneratingMask == null) {
                break missingView;
            }
            id = 2131364806;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131364807;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131364817;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            id = 2131364824;
            if (ViewFinder.find(id, view) == null) {
                break missingView;
            }
            // The layout's root element must be a ConstraintLayout, or this cast throws before the
            // binding is built.
            ConstraintLayout root = (ConstraintLayout) view;
            // The argument order must match the binding constructor exactly. Many arguments share
            // a type, so a swapped pair would still compile but bind the wrong widget.
            binding = new ActivityScheduleBinding(root, effectProgressBar, videoClipView, videoLoadClipView,
                    boxVideoView, layoutDownloading, layoutSaveShare, layoutAdjust,
                    layoutTip, layoutVideo, layoutControls, layoutActions,
                    layoutScriptEntry, group, groupPlaceholder, groupAdjust, ivIcon,
                    ivFullscreen, ivBack, ivMore, ivPlay, lottieView,
                    layoutRow, pbDownload, tvAdjust, tvChangeBoard, tvScript,
                    tvChannelEntry, tvDownloadProgress, tvCaption, tvDuration, tvLabel,
                    tvReload, tvScriptContent, tvSave, tvSubtitle, tvTime,
                    viewTapArea, viewGeneratingMask);
            return root;
        }
        // getResourceName turns the id left by the last lookup into its full resource name, so the
        // message identifies exactly which view is missing.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void releaseData() {
        // callbackV is cleared unconditionally. The two VideoManage listeners are cleared only
        // while they still point at this instance, so a newer screen that registered itself is not
        // cut off.
        UserManage.callbackV = null;
        if (VideoManage.scheduleListener == this) {
            VideoManage.scheduleListener = null;
        }
        if (VideoManage.progressListener == this) {
            VideoManage.progressListener = null;
        }
    }

    @Override
    public final void initData() {
        // Read from the intent here as well as in initViews. On the debug channel the value is
        // read but never used.
        taskId = getIntent().getStringExtra(KEY_TASK_ID);
        // The debug branch returns before any network request, so neither VideoManage listener nor
        // callbackV is set on this path.
        if (UserManage.isDebugChannel()) {
            // 测试渠道：按本地配置的测试数据模拟生成进度
            VideoScheduleBean videoScheduleBean = new VideoScheduleBean();

            // All three maps come from the user bean. Frames and scripts are looked up by the
            // running index 0, 1, 2 and so on, so their keys must follow that sequence.
            HashMap<Integer, String> testVideoMap = UserManage.getUserBean().aiFuncTestResultVideoMap;
            HashMap<Integer, String> testFrameMap = UserManage.getUserBean().mivoViaFuncTestFrameMap;
            HashMap<Integer, String> testScriptMap = UserManage.getUserBean().aiFuncTestFrameScriptMap;
            List<StoryBoardImgBean> storyboardImgList = new ArrayList<>();

            // Key 3000 selects the test video. Without an entry there, the simulation stops after
            // a toast and nothing is posted to the handler.
            String testVideoUrl = testVideoMap.get(3000);
            if (TextUtils.isEmpty(testVideoUrl)) {
                Toast.makeText(this, "请初始化需要展示的视频文件", Toast.LENGTH_SHORT).show();
                return;
            }

            // Adds one storyboard frame per second. Each run appends frame i, republishes the
            // whole list with isOver "1", and reschedules itself. Once i reaches the frame count,
            // it publishes isOver "2" instead and stops rescheduling.
            handler.post(new Runnable() {
                private int i = 0;

                @Override
                public void run() {
                    // With an empty frame map, i equals the size on the first run, so the finished
                    // state is sent at once and the division by the frame count below is never
                    // reached.
                    int testFrameSize = testFrameMap.size();
                    if (i == testFrameSize) {
                        if (!storyboardImgList.isEmpty()) {
                            // The first frame's image becomes the cover of the finished schedule;
                            // an empty list leaves the cover unset.
                            videoScheduleBean.scheduleImgUrl = storyboardImgList.get(0).imgUrl;
                        }
                        videoScheduleBean.isOver = String.valueOf(2);
                        onScheduleFinished(videoScheduleBean);
                        // The same finished bean is delivered twice, once immediately and again
                        // one second later.
                        handler.postDelayed(() -> onScheduleFinished(videoScheduleBean), 1000);
                        return;
                    }
                    String testScript = testScriptMap.get(i);
                    String testFrameLog = testFrameMap.get(i);
                    StoryBoardImgBean storyboardImgBean = new StoryBoardImgBean();
                    int testFrameTime = UserManage.getUserBean().aiFuncTestFrameTime;
                    // Fixed simulated video length in milliseconds.
                    long videoDuration = 136_000;
                    storyboardImgBean.imgUrl = testFrameLog;
                    // A configured, non-zero frame time wins. Otherwise the length is split
                    // evenly, e.g. 136000 / 4 frames = 34000 ms per frame, with integer division
                    // dropping any remainder.
                    storyboardImgBean.duration = testFrameTime != 0 ? testFrameTime : (int) (videoDuration / testFrameSize);
                    storyboardImgBean.subtitle = testScript;
                    storyboardImgBean.videoUrl = testVideoUrl;

                    // Inserting at index i is the same as appending, because i equals the number
                    // of frames already added.
                    storyboardImgList.add(i, storyboardImgBean);
                    String testVideoSizeLog = UserManage.getUserBean().aiFuncTestVideoSize;

                    videoScheduleBean.videoUrl = testVideoUrl;
                    videoScheduleBean.videoSize = testVideoSizeLog;
                    videoScheduleBean.isOver = String.valueOf(1);
                    // Reported in whole seconds as text: 136000 / 1000 gives "136".
                    videoScheduleBean.duration = String.valueOf(videoDuration / 1000);
                    videoScheduleBean.totalStoryboardNum = testFrameSize;
                    // The same bean and list instance are passed on every delivery, so any
                    // receiver that keeps an earlier bean sees later frames too.
                    videoScheduleBean.storyboardImgListResps = storyboardImgList;
                    videoScheduleBean.storyboardImgListResps.size();
                    onScheduleFinished(videoScheduleBean);
                    i++;
                    handler.postDelayed(this, 1000);
                }
            });

            //文案进度
            handler.post(new Runnable() {
                // Counts from 0 to 100, one step every 30 ms, about three seconds in all. Each
                // step sends the value times maxCountX as text. The value 100 is sent before the
                // loop stops, so it runs 101 times.
                private float progress = 0;

                @Override
                public void run() {
                    updateProgress(String.valueOf(progress * UserManage.maxCountX));
                    if (progress >= 100) {
                        return;
                    }
                    progress++;
                    handler.postDelayed(this, 30);
                }
            });
            return;
        }

        // Outside the debug channel, a missing id is logged and the screen stays empty, with no
        // listener registered.
        if (TextUtils.isEmpty(taskId)) {
            UserManage.reportLog(this, "empty_task_id");
            return;
        }

        // Without a network connection nothing is requested and no listener is registered; no
        // message is shown on this path.
        if (NetworkUtils.isNetworkUnavailable()) {
            return;
        }

        // The detail request's result arrives asynchronously in onTaskDetailResult, independently
        // of the schedule updates set up below.
        VideoManage.fetchTaskDetail(taskId, this);
        // A task unknown to the local store gets a fresh entity with only its id set. It is
        // inserted so later lookups by this id, such as those in onClick and loadTaskVideo, find
        // it.
        TaskEntity task = UserManage.getTaskEntity(taskId);
        if (null == task) {
            task = new TaskEntity();
            task.taskID = taskId;
            // The DAO session is created lazily on first need; the download success handler
            // repeats the same check before it writes.
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            GreenDaoMigrator.daoSession.taskEntityDao.insert(task);
        }

        // Only one of the two VideoManage listeners is set. A task that is already born receives
        // schedule updates. Any other task receives progress updates and also triggers an
        // immediate schedule query. That query sends the stored schedule as JSON text and passes
        // its result to ScheduleResultCallback.
        UserManage.callbackV = this;
        if (task.getIsBorn()) {
            VideoManage.scheduleListener = this;
        } else {
            VideoManage.progressListener = this;
            DataService.querySchedule(NetworkUtils.toJson(task.schedule).toString(), task.taskID, new ScheduleResultCallback(task));
        }
    }

    @Override
    public final void initViews() {
        // Created here, before initData, because initData's debug branch and every later post
        // depend on it.
        handler = new Handler(Looper.getMainLooper());
        ActivityRegistry.getInstance().register(this);
        backButton = binding.ivBack;
        captionText = binding.tvCaption;
        moreButton = binding.ivMore;
        progressBar = binding.effectProgressBar;
        durationText = binding.tvDuration;
        adjustText = binding.tvAdjust;
        adjustGroup = binding.groupAdjust;
        placeholderGroup = binding.groupPlaceholder;
        videoView = binding.videoView;
        tipLayout = binding.layoutTip;
        subtitleText = binding.tvSubtitle;
        timeText = binding.tvTime;
        playButton = binding.ivPlay;
        generatingMask = binding.viewGeneratingMask;
        fullscreenButton = binding.ivFullscreen;
        tapArea = binding.viewTapArea;
        clipView = binding.videoClipView;
        loadClipView = binding.videoLoadClipView;
        saveButton = binding.tvSave;
        reloadButton = binding.tvReload;
        adjustLayout = binding.layoutAdjust;
        changeBoardButton = binding.tvChangeBoard;
        scriptButton = binding.tvScript;

        // Every click goes to onClick, which tells the source apart by comparing identity with
        // these fields.
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        generatingMask.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        tapArea.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        changeBoardButton.setOnClickListener(this);
        adjustLayout.setOnClickListener(this);
        scriptButton.setOnClickListener(this);
        binding.tvChannelEntry.setOnClickListener(this);
        // The channel entry stays hidden unless the channel equals this value; its click clears
        // the stored task videos.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.tvChannelEntry.setVisibility(View.VISIBLE);
        }

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Back, whether by gesture or by button, opens the history pager and finishes this screen,
        // the same as the back icon.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                QuateTorHistoryPagerActivityV2.launch();
                finish();
            }
        };
        dispatcher.addCallback(callback);

        String currentTaskId = getIntent().getStringExtra(KEY_TASK_ID);
        VideoScheduleDeleteListener callback1 = new VideoScheduleDeleteListener(this);
        // The popup is built against the current top activity and bound to the task id the screen was
        // started with (initData reads taskId only after initViews); a later change to taskId does not reach it.
        PopReportDelete popReportDelete = new PopReportDelete(AppContext.getCurrentActivity());
        popReportDelete.deleteListener = callback1;
        popReportDelete.reportTarget = currentTaskId;
        reportPopup = popReportDelete;
        popReportDelete.launchReportPopup();

        runOnUiThread(new ViewActionRunnable(29, this));
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // Permission results from this launcher are delivered to VideoScheduleResultCallback.
        pickLauncher = registerForActivityResult(contract, new VideoScheduleResultCallback(this));
    }

    @Override
    public final void onProgressChanged(VideoScheduleBean progressBean) {
        // The same bean is applied to the views on the UI thread and also handed to the shared
        // executor for background work, so both run on one object.
        runOnUiThread(new UiTaskRunnable(this, 14, progressBean));
        ExecutorHolder.getInstance().getExecutor().submit(new MultiTaskRunnable(this, 28, progressBean));
    }

    @Override
    public final void onProgressStatus(boolean isBorn) {
        // Status callbacks may come from a worker thread, so the view change is queued onto the UI
        // thread.
        runOnUiThread(new ProgressStatusRunnable(2, this, isBorn));
    }

    @Override
    public final void updateProgress(String progress) {
        // This uses the DispatchRunnable from this screen's own package. onScheduleFinished uses
        // the imported class of the same simple name, which is a different class.
        runOnUiThread(new com.belmevel.quatetor.ui.DispatchRunnable(this, 5, progress));
    }

    @Override
    public final void onScheduleFinished(VideoScheduleBean videoScheduleBean) {
        runOnUiThread(new DispatchRunnable(this, 18, videoScheduleBean));
    }

    /**
     * 有分镜图时显示首帧封面，否则显示占位
     **/
    @Override
    public final void onBoardSelected(StoryBoardImgBean imgBean) {
        // An empty or null image url hides the player and shows the placeholder group.
        if (TextUtils.isEmpty(imgBean.imgUrl)) {
            placeholderGroup.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        } else {
            placeholderGroup.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // Makes the player's first-frame image slot visible and loads the storyboard image
            // into it, with the cache flag set to true.
            videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithCacheFlag(this, videoView.getImgFirstFrame(), imgBean.imgUrl, true);
        }
    }

    @Override
    public final void onSeek(float seconds) {
        // A seek reported by the clip strip is applied on the UI thread.
        runOnUiThread(new ScheduleSeekRunnable(this, seconds, 1));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            QuateTorHistoryPagerActivityV2.launch();
            finish();
        } else if (v == moreButton) {
            if (null != reportPopup) {
                reportPopup.showPopupWindow(moreButton);
            }
        } else if (v == playButton) {
            // Toggled first, so true here means the user has just asked to play.
            isPlaying = !isPlaying;
            if (isPlaying) {
                ImageLoader.loadImageWithCacheFlag(this, playButton, R.drawable.quatetor_pause, true);
                videoView.resumePlayback();
                // 剪辑条按剩余时长匀速滚动
                clipView.recyclerView.smoothScrollBy((int) (clipView.totalSeconds * clipView.pixelsPerSecond), 0, new LinearInterpolator(), clipView.totalSeconds * 1000);
                updateTimeLabel();
                if (refreshTask == null) {
                    refreshTask = new ScheduleRefreshTask(this);
                }
                // Removing before posting keeps a single refresh chain even when play is tapped
                // repeatedly.
                handler.removeCallbacks(refreshTask);
                handler.post(refreshTask);
                isPlaying = true;
            } else {
                pausePlayback();
            }
        } else if (v == generatingMask || v == tapArea) {
            // Both the generating mask and the tap area only show a please-wait toast.
            Toast.makeText(this, "视频生成中，请稍候", Toast.LENGTH_SHORT).show();
        } else if (v == fullscreenButton) {
            String currentTaskId = taskId;
            // Passes the player's current position in milliseconds together with the task id.
            MivoViaPlayActivity.startForTask(videoView.getVideoView().getCurrentPosition(), currentTaskId);
        } else if (v == saveButton) {
            TaskEntity mTaskEntity = UserManage.getTaskEntity(taskId);
            if (null != mTaskEntity) {
                // A stored path alone is not enough; the file must also pass the duration check,
                // which takes milliseconds as text. For example, a videoDuration of 12 becomes
                // "12000".
                if (TextUtils.isEmpty(mTaskEntity.videoPath) || !VideoManage.isVideoDurationValid(mTaskEntity.taskID, mTaskEntity.videoDuration * 1000 + "")) {
                    Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(R.string.refresh_download), Toast.LENGTH_SHORT).show();
                    // Each download gets a new file name built from the entity id and the current
                    // time, e.g. video_7_<millis>.mp4, so repeated downloads land in separate
                    // files.
                    String videoPath = FileUtils.getQuatetorDir(AppContext.context, "video") + "/video_" + mTaskEntity.id + "_" + System.currentTimeMillis() + ".mp4";
                    DownloadManager.getInstance().download(mTaskEntity.videoUrl, videoPath, new VideoDownloadListener(this));
                } else {
                    // A valid local file is opened in another app without downloading again.
                    ExternalOpenManager.getInstance().openWithOtherApp(mTaskEntity.videoPath);
                }
            }
        } else if (v == reloadButton) {
            // The reload button goes through loadTaskVideo, which downloads when needed and then
            // saves the file to the gallery.
            loadTaskVideo();
        } else if (v == changeBoardButton || v == adjustLayout) {
            // Both the change-board button and the adjust layout open the same board list screen
            // for this task.
            AiChangeBoardListActivityV2.start(this, taskId);
        } else if (v == scriptButton) {
            AiScriptAnswerActivity.start(this, taskId);
        } else if (v == binding.tvChannelEntry) {
            UserManage.clearTaskVideos();
        }
    }

    @Override
    public final void onTaskDetailResult(final int code, final HttpResult<MivoViaTaskDetailEntity> response) {
        // Views are touched inside runOnUiThread because the result may arrive on any thread.
        runOnUiThread(() -> {
            // Only code 1 is treated as success.
            if (code == 1) {
                taskDetail = response.result;
                String script = taskDetail.script;
                // Scripts longer than 50 characters are cut to their first 50 before newlines are
                // removed, so the caption can be shorter than 50. For example, a 60-character
                // script with two newlines in its first 50 characters yields 48. A null or empty
                // script gives an empty caption.
                captionText.setText(!TextUtils.isEmpty(script) ? script.length() > 50 ? script.substring(0, 50).replaceAll("\n", "") : script.replaceAll("\n", "") : "");
                binding.tvScriptContent.setText(taskDetail.script);
                boolean hasAdjust = taskDetail.isOpenAdjust == 1;
                // The adjust layout is shown only when isOpenAdjust equals 1; any other value
                // hides it.
                if (hasAdjust) {
                    adjustLayout.setVisibility(View.VISIBLE);
                } else {
                    adjustLayout.setVisibility(View.GONE);
                }
                //显示入口
                binding.layoutScriptEntry.setVisibility(View.VISIBLE);
                binding.layoutScriptEntry.setOnClickListener(view -> {
                    String content = taskDetail.script;
                    int statusCode = taskDetail.scriptLikeOrDislike;
                    // The popup is filled only when it is created. Later taps reuse it with the
                    // content and like state from the first tap.
                    if (null == scriptPop) {
                        scriptPop = new PopVideoScript(MivoViaScheduleActivity.this);
                        scriptPop.likeView.setState(statusCode, taskId);
                        scriptPop.contentText.setText(content);
                    }
                    scriptPop.showPopupWindow();
                });
            } else {
                //隐藏入口
                binding.layoutScriptEntry.setVisibility(View.GONE);
                // On failure the response may be null. When the server sent a message, it is shown
                // as a toast.
                if (response != null) {
                    String errorMsg = response.msg;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils.show(errorMsg, 0);
                    }
                }
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen always pauses the player and stops the refresh chain.
        pausePlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // VideoScheduleRunnable is posted on the main handler with a 200 ms delay instead of
        // running inside onResume.
        handler.postDelayed(new VideoScheduleRunnable(this, 0), 200L);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this request code are handled. A missing intent, or a position of 0 or
        // less, leaves playback untouched; 0 is also the default when the extra is absent.
        if (requestCode == 20250314) {
            if (data == null) return;
            int bundle = data.getIntExtra("KEY_BUNDLE_DATA", 0);
            if (bundle > 0) {
                resumeSeconds = bundle;
                TaskEntity entity = UserManage.getTaskEntity(taskId);
                // Restarts the task video from the entity's path or url, then applies the returned
                // position 100 ms later through ActionRunnable.
                videoView.playTaskVideo(entity.getVideoPathUrl(), taskId, new CompletionListener(2, this), null);
                handler.postDelayed(new ActionRunnable(bundle, this, 1), 100);
            }
        }
    }

    /**
     * Saves the task's video to the gallery, downloading it first when there is no valid local
     * copy. It does nothing when the task is unknown or the permission check fails.
     */
    public final void loadTaskVideo() {
        TaskEntity task = UserManage.getTaskEntity(taskId);
        if (null == task) {
            return;
        }
        boolean hasPermission = PermissionUtils.isPermissionGranted(pickLauncher);
        if (!hasPermission) {
            return;
        }

        // Same validity test as the save button: a missing path or a failed duration check forces
        // a new download.
        if (TextUtils.isEmpty(task.videoPath) || !VideoManage.isVideoDurationValid(task.taskID, task.videoDuration * 1000 + "")) {
            Activity activity = AppContext.getCurrentActivity();
            Toast.makeText(activity, activity.getString(R.string.refresh_download), Toast.LENGTH_SHORT).show();
            String localPath = FileUtils.getQuatetorDir(AppContext.context, "video") + "/video_" + task.id + "_" + System.currentTimeMillis() + ".mp4";
            DownloadManager.getInstance().download(task.videoUrl, localPath, new DownloadCallback() {
                @Override
                public void onDownloadFail() {
                    Activity activity = AppContext.getCurrentActivity();
                    // A failed download is reported with the task id. The UI then swaps back from
                    // the progress panel to save/share and asks the user to try again.
                    android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.builder("&onDownLoadFail=1&taskId="), taskId, activity, "saveVideo").runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.layoutSaveShare.setVisibility(View.VISIBLE);
                            binding.layoutDownloading.setVisibility(View.GONE);
                            Toast.makeText(AppContext.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onDownloadSuccess(String localVideo) {
                    TaskEntity taskEntity = UserManage.getTaskEntity(taskId);
                    // The entity is reloaded by id and updated with the downloaded path, so the
                    // next save or reload finds a valid local file and skips the download.
                    taskEntity.videoPath = localVideo;
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }
                    GreenDaoMigrator.daoSession.taskEntityDao.update(taskEntity);
                    Activity activity = AppContext.getCurrentActivity();
                    android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.builder("&onDownLoadSuccess=1&taskId="), taskId, activity, "saveVideo").runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.layoutSaveShare.setVisibility(View.VISIBLE);
                            binding.layoutDownloading.setVisibility(View.GONE);
                        }
                    });
                    // The gallery save starts from the download callback's thread, without waiting
                    // for the queued UI change.
                    NetworkUtils.saveVideoToGallery(AppContext.getCurrentActivity(), taskEntity.videoPath, new SaveVideoCallback());
                }

                @Override
                public void onDownloadProgress(final int progress) {
                    Activity activity = AppContext.getCurrentActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each update swaps save/share for the downloading panel. For example,
                            // progress 45 shows "45% ..." and sets the bar to 45.
                            binding.layoutSaveShare.setVisibility(View.GONE);
                            binding.layoutDownloading.setVisibility(View.VISIBLE);
                            binding.tvDownloadProgress.setText(progress + "% 下载中...\n完成后可保存/分享");
                            binding.pbDownload.setProgress(progress);
                        }
                    });

                }
            });
        } else {
            String videoPath = task.videoPath;
            NetworkUtils.saveVideoToGallery(AppContext.getCurrentActivity(), videoPath, new SaveVideoCallback());
        }
    }

    /**
     * Pauses the media player and stops the refresh chain. It is shared by the play toggle and
     * onPause, so both leave isPlaying false.
     */
    public final void pausePlayback() {
        ImageLoader.loadImageWithCacheFlag(this, playButton, R.drawable.quatetor_play, true);
        videoView.getMediaPlayer().pause();
        clipView.nudgeTouch();
        handler.removeCallbacks(refreshTask);
        isPlaying = false;

    }

    public final void updateTimeLabel() {
        // The position in milliseconds is truncated to whole seconds before formatting; for
        // example, 65400 ms becomes 65.
        String elapsed = DurationLogger.format(videoView.getVideoView().getCurrentPosition() / 1000);
        timeText.setText(elapsed);
    }

}
