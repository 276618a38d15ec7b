/*
 * Shows the progress of an AI mixed-video task and, once it is done, plays, saves or shares the
 * result. initData picks one of two paths. The debug channel fakes the schedule with timed handler
 * posts built from the user bean's test maps. The real path makes sure a TaskEntity row exists,
 * then either restarts polling or queries the schedule with this activity as the listener.
 * Schedule events arrive through onScheduleUpdate, onScheduleReset and updateProgress, and each is
 * handed to the main thread as a runnable. The main-thread handler made in initViews is shared by
 * the fake schedule, the delayed UI runnables and the time ticker.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.manage.ExternalOpenManager;
import com.belmevel.quatetor.manage.MixVideoScheduleCallback;
import com.belmevel.quatetor.manage.MixVideoTaskManager;
import com.belmevel.quatetor.pop.PopVideoScript;
import com.belmevel.quatetor.widgets.QuateTorEffectProgressBar;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.entities.aimixvideo.MontageTaskTimeLine;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopReportDelete;
import com.belmevel.baselib.utils.ExecutorHolder;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.widgets.QuateTorMixVideoClipView;
import com.belmevel.baselib.widgets.QuateTorVideoView;

import app.async.UiTaskRunnable;
import app.download.DownloadCallback;
import callbacks.ScheduleListener;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core.AppContext;
import app.dallavo.AppUtils;
import app.ui.binding.AiMixVideoScheduleBinding;
import dispatch.DispatchRunnable;
import app.dispatch.DispatchTask;
import app.dispatch.MultiTaskRunnable;
import app.lorrotor.HomeTab;
import app.ai.listeners.CompletionListener;
import app.text.TextBuilder;
import time.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * initData stores this instance in the static slots MixVideoTaskManager.listener and
 * UserManage.callbackV, so code outside the activity calls back into it until releaseData clears
 * those slots.
 */
public class AiMixVideoScheduleActivity extends BaseBindActivity<BasePresenter> implements QuateTorMixVideoClipView.VideoSeekCallback, ScheduleListener, MixVideoTaskManager.MixScheduleListener {
    /**
     * Serves as a zero in several roles: the first frame index, the "not configured" frame time,
     * the default intent extra and the lower bound for a returned play position.
     */
    public static final int DEFAULT_INDEX = 0;
    public AiMixVideoScheduleBinding binding;
    public LinearLayout bottomLayout;
    public QuateTorMixVideoClipView clipView;
    /**
     * Filled from the KEY_TASK_ID extra in both initData and initViews. Every entity lookup, the
     * report popup and the script screen use it.
     */
    public String taskId;
    /**
     * The play/pause button flips this flag, and pausePlayback always sets it back to false.
     */
    public boolean playing;
    /**
     * pausePlayback removes this runnable from the handler. TimeTickRunnable reposts itself every
     * 300 ms, so removal is the only thing that stops it.
     */
    public TimeTickRunnable timeTicker;
    /**
     * Main-looper handler created in initViews. All delayed and repeating work in this class is
     * posted on it, so it must exist before initData posts to it.
     */
    public Handler handler;
    public TextView downloadButton;
    public TextView durationText;
    public QuateTorEffectProgressBar effectProgressBar;
    public TextView hintText;
    public View generatingMask;
    public View generatingOverlay;
    public ImageView historyButton;
    public ImageView moreButton;
    public Group controlsGroup;
    public Group progressGroup;
    public ImageView playPauseButton;
    public ImageView fullscreenButton;
    public TextView timeText;
    /**
     * Loading texts taken from UserManage in initViews.
     */
    public ArrayList stageList;
    /**
     * Two fixed stage labels set in initViews, for video composition and for adding background
     * music.
     */
    public ArrayList statusMessages;
    public TextView scriptButton;
    public TextView saveButton;
    public TextView statusText;
    public TextView tipText;
    /**
     * Built once in initViews with a delete callback and the task id as its report target. The
     * more button shows it anchored to itself.
     */
    public PopReportDelete reportPopup;
    public QuateTorVideoView videoView;
    /**
     * Permission launcher passed to PermissionUtils.checkPermission in downloadVideo. The platform
     * requires such launchers to be registered before the activity is started, which is why it is
     * created in initViews.
     */
    public androidx.activity.result.ActivityResultLauncher pickerLauncher;
    public boolean stateFlag;
    /**
     * onScheduleUpdate removes every runnable stored here from the handler. A null map is skipped.
     */
    public HashMap<Integer, Runnable> pendingCallbacks;
    /**
     * Created lazily by ScriptClickListener on the first script click and reused after that.
     */
    public PopVideoScript scriptPopup;


    @Override
    public final BasePresenter createPresenter() {
        // The screen needs no presenter logic of its own, so a plain BasePresenter bound to this
        // activity is enough.
        return new BasePresenter(this);
    }


    @Override
    public final void initData() {
        // Read here as well as in initViews, so the value is set whichever of the two runs first.
        taskId = getIntent().getStringExtra("KEY_TASK_ID");

        // On the debug channel, no task is looked up or queried at all. Two self-reposting
        // runnables on the handler stand in for the server.
        if (UserManage.isDebugChannel()) {
            // Test channel: simulates the schedule from the configured test frames and video
            MixVideoScheduleEntity entity = new MixVideoScheduleEntity();
            // All three maps are keyed by integer. Frames and scripts are read at index 0, 1, 2
            // and so on, and the video map is read only at key 3000.
            HashMap<Integer, String> urlMap = UserManage.getUserBean().aiFuncTestResultVideoMap;
            HashMap<Integer, String> frameList = UserManage.getUserBean().mivoViaFuncTestFrameMap;
            HashMap<Integer, String> textList = UserManage.getUserBean().aiFuncTestFrameScriptMap;

            // The fake frame runnable adds one timeline per tick to this list, and the entity
            // points at the same list.
            List<MontageTaskTimeLine> timeLines = new ArrayList<>();
            String videoUrl = urlMap.get(3000);
            // Without a test video, a toast is shown and the method returns before anything is
            // posted. So neither the fake schedule nor the fake progress runs.
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(this, "请初始化需要展示的视频文件", Toast.LENGTH_SHORT).show();
                return;
            }
            // Fake schedule: one frame is published per tick, one second apart, then a final
            // completed state.
            handler.post(new Runnable() {
                // Kept as a field of the anonymous runnable so the count survives each repost of
                // this.
                int index = AiMixVideoScheduleActivity.DEFAULT_INDEX;

                @Override
                public void run() {
                    // Once every frame has been published, the run ends. The entity gets the first
                    // frame's cover and status 2, is pushed once more with code 16, and a code 26
                    // runnable follows one second later. No further repost is made.
                    if (index == frameList.size()) {
                        entity.pic_url = timeLines.get(AiMixVideoScheduleActivity.DEFAULT_INDEX).coverUrl;
                        entity.aiMontageScheduleVO.scheduleStatus = 2;
                        runOnUiThread(new DispatchRunnable(AiMixVideoScheduleActivity.this, 16, entity)
                        );
                        handler.postDelayed(new MultiTaskRunnable(AiMixVideoScheduleActivity.this, 26, entity)
                                , 1000);
                        return;
                    }

                    String script = textList.get(index);
                    String cover = frameList.get(index);
                    MontageTaskTimeLine timeLine = new MontageTaskTimeLine();
                    // Milliseconds per frame from the test config. Zero means the 136000 ms total
                    // is split evenly. With 4 frames each gets 34000 ms; with 3, integer division
                    // gives 45333 ms.
                    int frameTime = UserManage.getUserBean().aiFuncTestFrameTime;
                    if (frameTime == DEFAULT_INDEX) {
                        frameTime = (int) (136000L / frameList.size());
                    }
                    timeLine.coverUrl = cover;
                    timeLine.duration_ms = frameTime;
                    // Inserting at index appends, because each tick adds exactly one timeline and
                    // then increments index. The list size therefore always equals index at this
                    // point.
                    timeLines.add(index, timeLine);
                    String videoSize = UserManage.getUserBean().aiFuncTestVideoSize;
                    entity.videoUrl = videoUrl;
                    entity.videoSize = videoSize;
                    // Status 1 is sent on every frame tick. Only the completion branch above
                    // switches it to 2.
                    entity.aiMontageScheduleVO.scheduleStatus = 1;
                    entity.text = script;
                    // A duration of 136 seconds matches the 136000 ms total used for the default
                    // frame time.
                    entity.duration = 136;
                    entity.aiMontageTaskTimelineVOList = timeLines;
                    entity.aiMontageTaskTimelineVOList.size();

                    // The same mutable entity object is dispatched on every tick, so it carries
                    // the latest text, timelines and status each time.
                    runOnUiThread(new DispatchRunnable(AiMixVideoScheduleActivity.this, 16, entity)
                    );
                    index++;
                    // The first tick runs immediately. With n frames, the completion branch
                    // therefore runs about n seconds after the start.
                    handler.postDelayed(this, 1000);

                }
            });
            // Fake progress ticker. It sends 101 updates (progress 0 through 100, each scaled by
            // maxCountX), one every 30 ms, and takes about 3 s in total.
            handler.post(new Runnable() {
                // A field of the runnable, so it keeps counting across reposts.
                float progress = 0;

                @Override
                public void run() {
                    // Each value is scaled before being sent as text. For example, progress 50
                    // with maxCountX 2 sends "100.0", because String.valueOf on a float keeps the
                    // decimal.
                    updateProgress(String.valueOf(progress * UserManage.maxCountX));

                    // The check comes after sending, so the value 100 is still reported once
                    // before the ticker stops.
                    if (progress >= 100) {
                        return;
                    }
                    progress += 1f;

                    handler.postDelayed(this, 30);
                }
            });

        } else {
            // Real path: an empty task id is only logged, and nothing is loaded.
            if (TextUtils.isEmpty(taskId)) {
                UserManage.reportLog(this, "empty_task_id");
            } else if (!NetworkUtils.isBusy()) {
                // The task is read from local storage. If it is missing, a minimal mix-video row
                // with this id is inserted, so later lookups by taskId can find it.
                TaskEntity entity = UserManage.getTaskEntity(taskId);
                if (entity == null) {
                    entity = new TaskEntity();
                    entity.taskID = taskId;
                    entity.isMixVideoStyle = true;
                    // The DAO session is created lazily on first use. The download success path
                    // repeats the same check.
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }
                    GreenDaoMigrator.daoSession.taskEntityDao.insert(entity);
                }

                // Lets UserManage call back into this screen until releaseData clears it.
                UserManage.callbackV = this;
                // A task flagged by getIsMixBorn resumes polling in MixVideoTaskManager. Any other
                // task gets a one-off schedule query, with this activity set as the manager's
                // listener to receive the result.
                if (entity.getIsMixBorn()) {
                    MixVideoTaskManager.restartPolling(entity);
                } else {
                    MixVideoTaskManager.listener = this;
                    // Cleared again in releaseData.
                    DataService.queryMixSchedule(NetworkUtils.toJson(entity.schedule).toString(), entity.taskID, new MixVideoScheduleCallback());
                }
            }

        }
    }

    @Override
    public final void releaseData() {
        UserManage.callbackV = null;
        // The listener is cleared only while it still points at this instance. A newer screen that
        // has since registered itself stays hooked up.
        if (MixVideoTaskManager.listener == this) {
            MixVideoTaskManager.listener = null;
        }
    }

    @Override
    public final void initViews() {
        // Must exist before initData runs its handler posts and before onResume posts to it.
        handler = new Handler(Looper.getMainLooper());

        // Adds this screen to the app-wide activity registry.
        ActivityRegistry.getInstance().register(this);
        // The binding's views are copied into fields so the click handler can compare them by
        // identity.
        historyButton = binding.historyButton;
        statusText = binding.statusText;
        moreButton = binding.moreButton;
        effectProgressBar = binding.effectProgressBar;
        hintText = binding.hintText;
        tipText = binding.tipText;
        controlsGroup = binding.controlsGroup;
        progressGroup = binding.progressGroup;
        videoView = binding.videoView;
        bottomLayout = binding.bottomLayout;
        timeText = binding.timeText;
        durationText = binding.durationText;
        playPauseButton = binding.playPauseButton;
        generatingMask = binding.generatingMask;
        fullscreenButton = binding.fullscreenButton;
        generatingOverlay = binding.generatingOverlay;
        clipView = binding.clipView;
        saveButton = binding.saveButton;
        downloadButton = binding.downloadButton;
        scriptButton = binding.scriptButton;


        // Every click goes to onClick, which branches on which view was clicked.
        historyButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        generatingMask.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        generatingOverlay.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        scriptButton.setOnClickListener(this);
        binding.debugButton.setOnClickListener(this);
        // The debug button, whose click clears the task videos, is made visible only on the
        // "moying" channel.
        if (UserManage.getUmChannel().equals("moying")) {
            binding.debugButton.setVisibility(View.VISIBLE);
        }

        // System back behaves like the history button: it opens the history pager on the AI
        // mix-video tab, then closes this screen.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {

                UserManage.markBackTime();
                // The intent is started from whatever activity AppContext reports as current, not
                // from this instance.
                Activity context = AppContext.getCurrentActivity();
                Intent intent = new Intent(context, QuateTorHistoryPagerActivityV2.class);
                intent.putExtra("KEY_PAGE_FROM", HomeTab.AI_MIX_VIDEO.id);
                context.startActivity(intent);
                finish();
            }
        });
        taskId = getIntent().getStringExtra("KEY_TASK_ID");
        // The report popup is built and launched once here. The more button only shows it again
        // later.
        DeleteVideoPopupCallback deleteCallback = new DeleteVideoPopupCallback(this);
        PopReportDelete popup = new PopReportDelete(AppContext.getCurrentActivity());
        popup.deleteListener = deleteCallback;
        popup.reportTarget = taskId;
        reportPopup = popup;
        popup.launchReportPopup();


        // Texts for the loading stages, while statusMessages holds the two fixed composition
        // labels.
        stageList = UserManage.getSceneLoadingTexts();
        ArrayList arrayList = new ArrayList();
        arrayList.add("视频合成中");
        arrayList.add("背景音乐添加中");
        statusMessages = arrayList;

        // Posts the same runnable with code 0 that onScheduleReset uses, so the first layout
        // matches a reset.
        runOnUiThread(new MixVideoScheduleRunnable(this, DEFAULT_INDEX));


        // The grant results go to ScheduleActivityResultCallback.
        pickerLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ScheduleActivityResultCallback(this));
    }


    public final void loadVideoSource() {
        // Expects the task row to exist. It is looked up again here rather than cached, so the
        // current stored video path is used.
        TaskEntity entity = UserManage.getTaskEntity(taskId);


        String videoUrl = entity.getVideoPathUrl();
        // Starts playback of the task's video, with CompletionListener code 1 and a
        // ScheduleInfoListener bound to this screen.
        videoView.playTaskVideo(videoUrl, taskId, new CompletionListener(1, this), new ScheduleInfoListener(this));


    }

    /**
     * Called by TimeTickRunnable every 300 ms. The position in milliseconds is truncated to whole
     * seconds, so 65432 ms becomes 65 before it is formatted.
     */
    public final void refreshTimeText() {
        String time = TimeFormatter.formatSeconds(videoView.getVideoView().getCurrentPosition() / 1000);
        timeText.setText(time);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Schedules the runnable 200 ms after resume instead of running it at once.
        handler.postDelayed(new MixScheduleRunnable(this, DEFAULT_INDEX), 200);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing here also stops the time ticker and resets the play flag while the screen is in
        // the background.
        pausePlayback();
    }

    /**
     * Last play position returned in the result intent, stored when onActivityResult reloads the
     * video.
     */
    public float pendingPosition;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying request code 20250314 are handled. All others go only to super.
        if (requestCode == 20250314) {
            if (data == null) {
                return;
            }
            int position = data.getIntExtra("KEY_BUNDLE_DATA", DEFAULT_INDEX);
            // A position of 0, which is also the default when the extra is missing, changes
            // nothing. For example, 15000 is stored, the video is reloaded, and a
            // ScheduleUiRunnable with that position runs 100 ms later.
            if (position > DEFAULT_INDEX) {
                pendingPosition = position;
                loadVideoSource();
                handler.postDelayed(new ScheduleUiRunnable(this, position, 0), 100);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Marks the back time, opens the history pager on the AI mix-video tab, and finishes this
        // screen, like the back callback.
        if (v == historyButton) {
            UserManage.markBackTime();
            Activity context = AppContext.getCurrentActivity();
            Intent intent = new Intent(context, QuateTorHistoryPagerActivityV2.class);
            intent.putExtra("KEY_PAGE_FROM", HomeTab.AI_MIX_VIDEO.id);
            context.startActivity(intent);
            finish();
        } else if (v == moreButton) {
            if (reportPopup != null) {
                reportPopup.showPopupWindow(moreButton);
            }

        } else if (v == playPauseButton) {
            // The flag is flipped first. Resuming goes straight to the video view, while pausing
            // goes through pausePlayback, which also stops the ticker.
            playing = !this.playing;
            if (playing) {
                videoView.resumePlayback();
            } else {
                pausePlayback();
            }
        } else if (v == generatingMask || v == generatingOverlay) {
            // Both views are shown while the video is still being generated, and tapping them only
            // shows a wait message.
            Toast.makeText(this, "视频生成中，请稍候", Toast.LENGTH_SHORT).show();
        } else if (v == fullscreenButton) {
            // The full-screen player starts from the current position in milliseconds.
            MivoViaPlayActivity.startForTask(
                    videoView.getVideoView().getCurrentPosition()
                    , taskId);
        } else if (v == saveButton) {
            // If the task row is gone, tapping save does nothing.
            TaskEntity taskEntity = UserManage.getTaskEntity(taskId);
            if (taskEntity == null) {
                return;
            }
            // When a local file exists and needsVideoResave returns true, the local file is handed
            // to another app. Otherwise the video is downloaded again. The duration is passed in
            // milliseconds as text, so a 136-second video sends "136000".
            if (!TextUtils.isEmpty(taskEntity.videoPath)
                    && MixVideoTaskManager.needsVideoResave(taskEntity.taskID, taskEntity.videoDuration * 1000 + "")) {
                ExternalOpenManager.getInstance().openWithOtherApp(taskEntity.videoPath);
            } else {
                Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(2131952447), Toast.LENGTH_SHORT).show();
                // The file name holds the row id and the current time in milliseconds, so each
                // attempt writes a new file.
                String savePath = FileUtils.getQuatetorDir(AppContext.context, "video") + "/video_" + taskEntity.id + "_" + System.currentTimeMillis() + ".mp4";
                DownloadManager.getInstance().download(taskEntity.videoUrl, savePath, new VideoDownloadCallback(this));
            }

        } else if (v == downloadButton) {
            downloadVideo();
        } else if (v == scriptButton) {
            AiScriptAnswerActivity.start(this, taskId);
        } else if (v == binding.debugButton) {
            // Debug-only action, reachable only where the debug button is visible.
            UserManage.clearTaskVideos();
        }
    }


    /**
     * Saves the task's video to the album. An existing local copy is used when needsVideoResave
     * allows it; otherwise the file is downloaded first and saved on success.
     */
    public final void downloadVideo() {
        TaskEntity taskEntity = UserManage.getTaskEntity(taskId);
        if (taskEntity == null) {
            return;
        }
        // When the permission check returns false, this method does nothing more.
        if (PermissionUtils.checkPermission(pickerLauncher)) {
            // Only this case skips the download. A missing local path, or needsVideoResave
            // returning false, both fall through to a fresh download.
            if (!TextUtils.isEmpty(taskEntity.videoPath)) {
                if (MixVideoTaskManager.needsVideoResave(taskEntity.taskID, taskEntity.videoDuration * 1000 + "")) {
                    NetworkUtils.saveVideoToAlbum(AppContext.getCurrentActivity(), taskEntity.videoPath, new VideoSaveResultCallback());
                    return;
                }
            }
            // The toast appears before the download starts.
            Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(2131952447), Toast.LENGTH_SHORT).show();

            String savePath = FileUtils.getQuatetorDir(AppContext.context, "video") + "/video_" + taskEntity.id + "_" + System.currentTimeMillis() + ".mp4";
            // Every view change in this callback is wrapped in runOnUiThread, so it works
            // whichever thread the download manager calls back on.
            DownloadManager.getInstance().download(taskEntity.videoUrl, savePath, new DownloadCallback() {
                @Override
                public final void onDownloadFail() {

                    Activity context = AppContext.getCurrentActivity();
                    // The failure is reported with the task id. The activity that reportWithTaskId
                    // returns then restores the done layout, hides the progress layout and shows a
                    // retry toast.
                    android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.of("&onDownLoadFail=1&taskId="), taskId, context, "saveVideo")
                            .runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.downloadDoneLayout.setVisibility(View.VISIBLE);
                            binding.downloadProgressLayout.setVisibility(View.GONE);
                            Toast.makeText(AppContext.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public final void onDownloadSuccess(String path) {
                    // The task is read again by id. If it was deleted during the download, nothing
                    // more is done.
                    TaskEntity temp = UserManage.getTaskEntity(taskId);
                    if (temp == null) {
                        return;
                    }
                    // The new local path is saved to the row, so the next save or download can use
                    // the file without downloading again.
                    temp.videoPath = path;
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }
                    GreenDaoMigrator.daoSession.taskEntityDao.update(temp);


                    Activity context = AppContext.getCurrentActivity();
                    // The success is reported the same way as a failure, and the layouts are
                    // switched back to the done state.
                    android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.of("&onDownLoadSuccess=1&taskId="), taskId, context, "saveVideo")
                            .runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.downloadDoneLayout.setVisibility(View.VISIBLE);
                            binding.downloadProgressLayout.setVisibility(View.GONE);
                        }
                    });

                    // After the download, the file is saved to the album, the same as in the
                    // local-copy case.
                    NetworkUtils.saveVideoToAlbum(AppContext.getCurrentActivity(), temp.videoPath, new VideoSaveResultCallback());
                }

                @Override
                public final void onDownloadProgress(int progress) {
                    // Switches to the progress layout and shows the percentage. For example, 42
                    // sets the bar to 42 and the text starts with "42% ".
                    AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.downloadDoneLayout.setVisibility(View.GONE);
                            binding.downloadProgressLayout.setVisibility(View.VISIBLE);
                            binding.downloadProgressText.setText(progress + "% " + "下载中...\n完成后可保存/分享");
                            binding.downloadProgressBar.setProgress(progress);
                        }
                    });
                }
            });
        }
    }


    @Override
    public final View inflateContentView() {
        // Inflates the layout and checks each required child in a fixed order. The binding is
        // built only when every lookup succeeds.
        View view = getLayoutInflater().inflate(2131558452, null, false);
        // id always holds the id being checked at that moment, so the exception at the end names
        // the first view that was not found.
        int id = 2131361911;
        QuateTorEffectProgressBar effectBar = (QuateTorEffectProgressBar) ViewFinder.findView(2131361911, view);
        if (effectBar != null) {
            id = 2131361942;
            QuateTorMixVideoClipView mixClipView = (QuateTorMixVideoClipView) ViewFinder.findView(2131361942, view);
            if (mixClipView != null) {
                id = 2131362002;
                QuateTorVideoView boxVideoView = (QuateTorVideoView) ViewFinder.findView(2131362002, view);
                if (boxVideoView != null) {
                    id = 2131362104;
                    ConstraintLayout downloadProgressLayout = (ConstraintLayout) ViewFinder.findView(2131362104, view);
                    if (downloadProgressLayout != null) {
                        id = 2131362127;
                        ConstraintLayout downloadDoneLayout = (ConstraintLayout) ViewFinder.findView(2131362127, view);
                        if (downloadDoneLayout != null) {
                            id = 2131362321;
                            LinearLayout bottomContainer = (LinearLayout) ViewFinder.findView(2131362321, view);
                            if (bottomContainer != null) {
                                id = 2131362322;
                                ConstraintLayout stageLayout = (ConstraintLayout) ViewFinder.findView(2131362322, view);
                                if (stageLayout != null) {
                                    id = 2131362327;
                                    ConstraintLayout panelLayout = (ConstraintLayout) ViewFinder.findView(2131362327, view);
                                    if (panelLayout != null) {
                                        id = 2131362328;
                                        LinearLayoutCompat actionsLayout = (LinearLayoutCompat) ViewFinder.findView(2131362328, view);
                                        if (actionsLayout != null) {
                                            id = 2131362350;
                                            ConstraintLayout overlayLayout = (ConstraintLayout) ViewFinder.findView(2131362350, view);
                                            if (overlayLayout != null) {
                                                id = 2131362357;
                                                // Some children are checked for presence only and
                                                // are not passed to the binding.
                                                if ((ConstraintLayout) ViewFinder.findView(2131362357, view) != null) {
                                                    id = 2131362617;
                                                    if ((FrameLayout) ViewFinder.findView(2131362617, view) != null) {
                                                        id = 2131362631;
                                                        if ((FrameLayout) ViewFinder.findView(2131362631, view) != null) {
                                                            id = 2131362661;
                                                            Group progressGroupView = (Group) ViewFinder.findView(2131362661, view);
                                                            if (progressGroupView != null) {
                                                                id = 2131362673;
                                                                Group controlsGroupView = (Group) ViewFinder.findView(2131362673, view);
                                                                if (controlsGroupView != null) {
                                                                    id = 2131362677;
                                                                    Group extraGroup = (Group) ViewFinder.findView(2131362677, view);
                                                                    if (extraGroup != null) {
                                                                        id = 2131362803;
                                                                        ImageView coverImage = (ImageView) ViewFinder.findView(2131362803, view);
                                                                        if (coverImage != null) {
                                                                            id = 2131362815;
                                                                            ImageView fullscreenImage = (ImageView) ViewFinder.findView(2131362815, view);
                                                                            if (fullscreenImage != null) {
                                                                                id = 2131362885;
                                                                                ImageView historyImage = (ImageView) ViewFinder.findView(2131362885, view);
                                                                                if (historyImage != null) {
                                                                                    id = 2131363005;
                                                                                    ImageView moreImage = (ImageView) ViewFinder.findView(2131363005, view);
                                                                                    if (moreImage != null) {
                                                                                        id = 2131363025;
                                                                                        ImageView playImage = (ImageView) ViewFinder.findView(2131363025, view);
                                                                                        if (playImage != null) {
                                                                                            id = 2131363113;
                                                                                            if ((ConstraintLayout) ViewFinder.findView(2131363113, view) != null) {
                                                                                                id = 2131363221;
                                                                                                LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findView(2131363221, view);
                                                                                                if (loadingAnimation != null) {
                                                                                                id = 2131363231;
                                                                                                if ((LottieAnimationView) ViewFinder.findView(2131363231, view) != null) {
                                                                                                id = 2131363246;
                                                                                                LinearLayout progressContainer = (LinearLayout) ViewFinder.findView(2131363246, view);
                                                                                                if (progressContainer != null) {
                                                                                                id = 2131363381;
                                                                                                ProgressBar downloadBar = (ProgressBar) ViewFinder.findView(2131363381, view);
                                                                                                if (downloadBar != null) {
                                                                                                id = 2131364019;
                                                                                                TextView tipView = (TextView) ViewFinder.findView(2131364019, view);
                                                                                                if (tipView != null) {
                                                                                                id = 2131364027;
                                                                                                if ((TextView) ViewFinder.findView(2131364027, view) != null) {
                                                                                                id = 2131364053;
                                                                                                TextView scriptView = (TextView) ViewFinder.findView(2131364053, view);
                                                                                                if (scriptView != null) {
                                                                                                id = 2131364082;
                                                                                                TextView debugView = (TextView) ViewFinder.findView(2131364082, view);
                                                                                                if (debugView != null) {
                                                                                                id = 2131364164;
                                                                                                TextView downloadProgressView = (TextView) ViewFinder.findView(2131364164, view);
                                                                                                if (downloadProgressView != null) {
                                                                                                id = 2131364394;
                                                                                                TextView statusView = (TextView) ViewFinder.findView(2131364394, view);
                                                                                                if (statusView != null) {
                                                                                                id = 2131364441;
                                                                                                TextView hintView = (TextView) ViewFinder.findView(2131364441, view);
                                                                                                if (hintView != null) {
                                                                                                id = 2131364470;
                                                                                                TextView labelView = (TextView) ViewFinder.findView(2131364470, view);
                                                                                                if (labelView != null) {
                                                                                                id = 2131364509;
                                                                                                TextView downloadView = (TextView) ViewFinder.findView(2131364509, view);
                                                                                                if (downloadView != null) {
                                                                                                id = 2131364513;
                                                                                                TextView titleView = (TextView) ViewFinder.findView(2131364513, view);
                                                                                                if (titleView != null) {
                                                                                                id = 2131364520;
                                                                                                TextView saveView = (TextView) ViewFinder.findView(2131364520, view);
                                                                                                if (saveView != null) {
                                                                                                id = 2131364579;
                                                                                                if ((TextView) ViewFinder.findView(2131364579, view) != null) {
                                                                                                id = 2131364630;
                                                                                                TextView durationView = (TextView) ViewFinder.findView(2131364630, view);
                                                                                                if (durationView != null) {
                                                                                                id = 2131364639;
                                                                                                TextView timeView = (TextView) ViewFinder.findView(2131364639, view);
                                                                                                if (timeView != null) {
                                                                                                id = 2131364696;
                                                                                                if (ViewFinder.findView(2131364696, view) != null) {
                                                                                                id = 2131364774;
                                                                                                View overlayView = ViewFinder.findView(2131364774, view);
                                                                                                if (overlayView != null) {
                                                                                                id = 2131364787;
                                                                                                if (ViewFinder.findView(2131364787, view) != null) {
                                                                                                id = 2131364802;
                                                                                                View maskView = ViewFinder.findView(2131364802, view);
                                                                                                if (maskView != null) {
                                                                                                id = 2131364806;
                                                                                                if (ViewFinder.findView(2131364806, view) != null) {
                                                                                                id = 2131364807;
                                                                                                if (ViewFinder.findView(2131364807, view) != null) {
                                                                                                id = 2131364817;
                                                                                                if (ViewFinder.findView(2131364817, view) != null) {
                                                                                                id = 2131364824;
                                                                                                if (ViewFinder.findView(2131364824, view) != null) {
                                                                                                // The root view is cast to ConstraintLayout and
                                                                                                // becomes both the binding's root and the returned
                                                                                                // content view.
                                                                                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                                                binding = new AiMixVideoScheduleBinding(constraintLayout, effectBar, mixClipView,
                                                                                                        boxVideoView, downloadProgressLayout, downloadDoneLayout, bottomContainer,
                                                                                                        stageLayout, panelLayout, actionsLayout, overlayLayout, progressGroupView,
                                                                                                        controlsGroupView, extraGroup, coverImage, fullscreenImage, historyImage,
                                                                                                        moreImage, playImage, loadingAnimation, progressContainer, downloadBar,
                                                                                                        tipView, scriptView, debugView, downloadProgressView, statusView, hintView,
                                                                                                        labelView, downloadView, titleView, saveView, durationView, timeView,
                                                                                                        overlayView, maskView);
                                                                                                return constraintLayout;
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
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    public final void pausePlayback() {
        // Switches the button back to the play icon.
        ImageLoader.loadImageWithCacheFlag(this, playPauseButton, 2131755564, true);
        videoView.getVideoView().pause();
        // Sends a synthetic ACTION_UP at (0, 0) to the clip strip's RecyclerView, so any drag in
        // progress ends when playback pauses.
        clipView.recyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis()
                , SystemClock.uptimeMillis(), MotionEvent.ACTION_UP
                , 0f, 0f, 0));
        // Stops the 300 ms time ticker. Without this, TimeTickRunnable would keep reposting
        // itself.
        handler.removeCallbacks(timeTicker);
        playing = false;
    }


    @Override
    public final void onScheduleReset() {
        // Reruns the same code-0 runnable that initViews posts, on the main thread.
        runOnUiThread(new MixVideoScheduleRunnable(this, 0));


    }

    @Override
    public final void onScheduleUpdate(MixVideoScheduleEntity entity) {

        // Three jobs are scheduled with the new entity: a code-22 UI runnable, a code-12 task on
        // the shared executor, and a code-22 DispatchTask on the UI thread after the pending
        // callbacks are cleared. The executor task may run at the same time as the UI ones.
        runOnUiThread(new androidx.appcompat.app.p_2(this, 22, entity)
        );

        ExecutorHolder.getInstance().getExecutor().submit(new UiTaskRunnable(this, 12, entity)

        );
        if (pendingCallbacks != null) {
            Iterator<Integer> iterator = pendingCallbacks.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                // HashMap allows one null key, and it is skipped here.
                if (key == null) {
                    continue;
                }
                // Only the handler posts are cancelled. The entries stay in the map.
                handler.removeCallbacks(pendingCallbacks.get(key));

            }
        }

        runOnUiThread(new DispatchTask(this, 22, entity)

        );

    }

    @Override
    public final void updateProgress(String progressText) {
        // Can be called from any thread, including the debug progress ticker. The text is always
        // applied on the UI thread with code 1.
        runOnUiThread(new com.belmevel.quatetor.ui.DispatchRunnable(this, 1, progressText)
        );
    }
}
