/*
 * Plays one generated dance video, described by a JSON history entity in the launching intent,
 * inside a VideoView with a top bar, bottom tools, a seek bar and a play/pause button. loadVideo
 * chooses the source: a debug test path, a stored local copy, a URL that VideoManager checks first
 * (its answer arrives in onSuccess, onError2 or onExpired), or any other path given directly. The
 * MediaPlayer callbacks hide the loading state, show the controls and retry failures through one
 * shared retryCount, up to three times. A main-looper Handler runs the progress-update task and
 * the delayed hide-controls task, and every pause, drag or completion cancels them.
 * inflateContentView builds the binding that initViews reads, so inflation must come first.
 */
package com.belmevel.libpicdance.ui;

import app.guide.DelayedTaskRunnable;
import app.guide.ViewActionTask;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;
import com.belmevel.libaibless.widgets.LorbeVikDispatchRunnable;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;
import com.belmevel.libpicdance.pop.PopZaltaRelToolMore;
import com.belmevel.libpicdance.viewmodel.ZaltaRelViewModel;

import app.core.AppContext;

import pelvinor.callbacks.UiTaskRunnable;

import java.util.HashMap;
import java.util.Objects;

import app.lorrotor.HomeTab;

import app.download.DownloadRetryListener;

import app.imghistory.AppActionRunnable;

import app.ui.VideoPageBinding;

import app.zaltarel.LoadingViewHolder;
import app.zaltarel.ZaltaRelManager;
import app.zaltarel.DanceVideoUrlListener;

import o2.DragProgressRunnable;

import app.calrorix.DeferredPlayRunnable;
import app.calrorix.LoadingStateObserver;
import app.calrorix.PlayResultObserver;
import app.calrorix.ProgressUpdater;
import app.calrorix.VideoStartRunnable;

import app.click.ClickGuard;

import app.lifecycle.ViewModelFactory;

/**
 * The activity registers itself as the seek-bar drag listener, the VideoView's info, error,
 * prepared and completion listener, the retry listener of the failed page and the VideoManager
 * URL-check callback, so every callback lands on this one instance.
 */
public class AiZaltaRelPlayActivity extends BaseBindActivity<BasePresenter> implements
        QuateTorVideoSeekBar.OnSeekBarDragClickListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        DownloadRetryListener,
        VideoManager.VideoPlayCallback {

    /**
     * Lower bound for resumePosition: a saved position of 0 is not sought to.
     */
    public static final int DEFAULT_INT = 0;

    // Views
    public ConstraintLayout topBarLayout, bottomToolsLayout, fastProgressLayout;
    public ImageView closeImage, toolMoreImage, playPauseImage, fastStateImage;
    public VideoView videoView;
    public QuateTorVideoSeekBar seekBar;
    public LinearLayout saveLayout, shareLayout;
    public TextView titleText, progressText;
    public ProgressBar progressBar;
    public QuateTorDownloadFailedPageViewV2 downloadFailedView;

    /**
     * Created in initViews on the main looper; the same progressRunnable and hideControlsRunnable
     * instances are posted and removed through it.
     */
    public Handler handler;
    public ProgressUpdater progressRunnable;
    public DeferredPlayRunnable hideControlsRunnable;

    /**
     * isPlaying is set true in showControls and false on pause, drag release and in onPause;
     * controlsVisible tracks whether the toolbars were last shown or hidden.
     */
    public boolean isPlaying, controlsVisible;
    /**
     * Playback position in milliseconds, saved in onPause and sought to in onResume.
     */
    public int resumePosition;

    public PopZaltaRelToolMore toolMorePopup;

    public ZaltaRelHistoryEntity historyEntity;

    /**
     * Shared by onError and onError2, and reset to 0 only in onRetry.
     */
    public int retryCount;
    /**
     * Cached from the MediaPlayer the first time adjustVideoLayout sees them as non-zero.
     */
    public int videoWidth, videoHeight;

    public ZaltaRelViewModel viewModel;

    public long pendingSeekTime;
    public VideoPageBinding binding;
    /**
     * Set only in onPrepared; while it is null, adjustVideoLayout does nothing and onResume loads
     * the video again.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the VideoView size for the new orientation; this has no effect until the
        // player is prepared.
        adjustVideoLayout();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On the first resume, or any resume before onPrepared, the video is loaded from scratch;
        // after that, playback continues from the saved position and the controls reappear.
        if (mediaPlayer == null) {
            loadVideo();
        } else {
            if (resumePosition > DEFAULT_INT) videoView.seekTo(resumePosition);
            videoView.start();
            showControls();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can seek back to it.
        resumePosition = videoView.getCurrentPosition();
        videoView.pause();
        playPauseImage.setImageResource(R.mipmap.fullscreen_video_play);
        // Both handler tasks are cancelled so neither progress updates nor the hide task run while
        // the activity is in the background.
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
        isPlaying = false;

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {

        Resources mResources = getResources();
        // SENSOR lets the screen rotate freely until adjustVideoLayout locks it to suit the
        // video's aspect ratio.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration config = mResources.getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mResources.updateConfiguration(config, mResources.getDisplayMetrics());
            // mediaPlayer is still null here unless onPrepared has already run, so this call
            // returns at once in that case.
            adjustVideoLayout();
        }
        View rootView = getLayoutInflater().inflate(com.belmevel.libpicdance.R.layout.activity_ai_pic_dance_play, null, false);

        // Every child view is required; the first missing one is reported by its resource name
        int id;
        missingId:
        {
            id = com.belmevel.libpicdance.R.id.ai_box_video_seek_bar;
            QuateTorVideoSeekBar videoSeekBar = (QuateTorVideoSeekBar) ViewFinder.findChildViewById(id, rootView);
            if (videoSeekBar == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.ai_download_failed_view;
            QuateTorDownloadFailedPageViewV2 failedView = (QuateTorDownloadFailedPageViewV2) ViewFinder.findChildViewById(id, rootView);
            if (failedView == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.container_bottom_tools;
            ConstraintLayout bottomTools = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (bottomTools == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.container_fast_progress;
            ConstraintLayout fastProgress = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (fastProgress == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.container_top_bar;
            ConstraintLayout topBar = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (topBar == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.img_fast_state;
            ImageView fastState = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (fastState == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.img_page_close;
            ImageView pageClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (pageClose == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.img_tool_more;
            ImageView toolMore = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (toolMore == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.img_video_resume;
            ImageView videoResume = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (videoResume == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.linear_save;
            LinearLayout linearSave = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (linearSave == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.linear_share;
            LinearLayout linearShare = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (linearShare == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.progress_video_bar;
            ProgressBar progressVideoBar = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
            if (progressVideoBar == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.tv_video_progress;
            TextView videoProgressText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (videoProgressText == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.tv_video_title;
            TextView videoTitleText = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (videoTitleText == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.video_view;
            VideoView playerView = (VideoView) ViewFinder.findChildViewById(id, rootView);
            if (playerView == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.view_click;
            View clickView = ViewFinder.findChildViewById(id, rootView);
            if (clickView == null) {
                break missingId;
            }
            id = com.belmevel.libpicdance.R.id.view_status_bar;
            View statusBarView = ViewFinder.findChildViewById(id, rootView);
            if (statusBarView == null) {
                break missingId;
            }
            // Reached only when all 17 child views were found; the binding takes them in this
            // fixed order after the root.
            binding = new VideoPageBinding((ConstraintLayout) rootView, videoSeekBar, failedView, bottomTools,
                    fastProgress, topBar, fastState, pageClose, toolMore,
                    videoResume, linearSave, linearShare, progressVideoBar, videoProgressText,
                    videoTitleText, playerView, clickView, statusBarView);
            return rootView;
        }
        // id still holds the resource id of the first lookup that failed, because each failed
        // check breaks out right after setting it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // The entity arrives as a JSON string; if it is missing or cannot be parsed, historyEntity
        // stays null and the title is left unchanged.
        String jsonString = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        historyEntity = android.support.v4.media.AppHelper.fromJson(ZaltaRelHistoryEntity.class, jsonString);
        if (historyEntity != null) {
            // Debug channels show a fixed title instead of the entity's style name; titleText is
            // assigned in initViews, so that must already have run.
            if (UserManage.isDebugChannel()) {
                titleText.setText("照片跳舞");
            } else {
                titleText.setText(historyEntity.style_name);
            }
        }
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        getWindow().setNavigationBarColor(getColor(R.color.color_black_000));
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The spacer view in the binding is sized to the status bar height, which initViews has
        // just made transparent.
        binding.view.getLayoutParams().height = statusBarHeight;

        handler = new Handler(Looper.getMainLooper());

        // The ViewModel is scoped to this activity, so it keeps its state across configuration
        // changes.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(ZaltaRelViewModel.class);

        // Both observers are bound to the activity lifecycle and receive values only while it is
        // active.
        viewModel.loadingState.observe(this, new LoadingStateObserver(this));
        viewModel.resultData.observe(this, new PlayResultObserver(this));
        // The rest of the class works only through these fields, so no view field may be used
        // before this block has run.
        topBarLayout = binding.successLayout;
        titleText = binding.hintText;
        closeImage = binding.iconImage;
        toolMoreImage = binding.tagImage;
        videoView = (VideoView) binding.videoView;
        playPauseImage = (ImageView) binding.contentView;
        fastProgressLayout = binding.makingLayout;
        bottomToolsLayout = binding.headerLayout;
        seekBar = (QuateTorVideoSeekBar) binding.seekBar;
        saveLayout = (LinearLayout) binding.manageLayout;
        shareLayout = (LinearLayout) binding.previewLayout;
        fastStateImage = binding.coverImage;
        progressText = binding.titleText;
        progressBar = (ProgressBar) binding.progressView;

        downloadFailedView = (QuateTorDownloadFailedPageViewV2) binding.failedPage;
        closeImage.setOnClickListener(this);
        toolMoreImage.setOnClickListener(this);
        binding.closeView.setOnClickListener(this);
        playPauseImage.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        downloadFailedView.setOnDownloadRetryClickListener(this);

        // The toolbars start on screen, so the first tap on binding.closeView hides them.
        controlsVisible = true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A click that ClickGuard rejects is dropped before any branch runs.
        if (ClickGuard.isFastClick(view)) {
            return;
        }
        if (view == closeImage) {
            finish();
        } else if (view == toolMoreImage) {
            toolMorePopup = new PopZaltaRelToolMore(this);
            // The popup needs the task id and the ViewModel before it is shown under the more
            // button.
            toolMorePopup.taskId = historyEntity.taskId;
            toolMorePopup.viewModel = viewModel;
            toolMorePopup.showPopupWindow(toolMoreImage);
        } else if (view == saveLayout) {
            // Both save and share require VIP; any other user is sent to the pay page with the
            // AI_PIC_DANCE tab id.
            if (UserManage.isVip()) {
                if (historyEntity != null) {
                    ZaltaRelManager.downloadVideo(historyEntity, new ZaltaRelManager.VideoReadyListener() {
                        @Override
                        public void onVideoReady(String videoPath) {
                            // The video is shared only when the downloaded path differs from the
                            // entity's videoUrl; if the same URL comes back, nothing is shared.
                            // The LoadingViewHolder singleton is created lazily with a
                            // double-checked lock.
                            if (!historyEntity.videoUrl.equals(videoPath)) {
                                if (LoadingViewHolder.instance == null) {
                                    synchronized (LoadingViewHolder.class) {
                                        if (LoadingViewHolder.instance == null) {
                                            LoadingViewHolder.instance = new LoadingViewHolder();
                                        }
                                    }
                                }
                                // The file goes to the system share sheet of the current
                                // foreground activity, with the video MIME wildcard.
                                ShareUtils.shareFile(AppContext.getCurrentActivity(), videoPath, "video/*");
                            }
                        }
                    });
                }

            } else FuncUsePermHelper.showVipPayPage(HomeTab.AI_PIC_DANCE.id);

        } else if (view == shareLayout) {
            if (UserManage.isVip()) {
                // This button runs saveVideoToDevice, which asks for storage permission when
                // needed and then downloads.
                saveVideoToDevice();
            } else FuncUsePermHelper.showVipPayPage(HomeTab.AI_PIC_DANCE.id);
        } else if (view == playPauseImage) {
            // Pausing also cancels both handler tasks, so the progress stops updating and the
            // controls stay on screen; resuming goes through showControls, which restarts both
            // tasks and sets isPlaying again.
            if (isPlaying) {
                videoView.pause();
                playPauseImage.setImageResource(R.mipmap.fullscreen_video_play);
                handler.removeCallbacks(progressRunnable);
                handler.removeCallbacks(hideControlsRunnable);
                isPlaying = false;
            } else {
                videoView.start();
                showControls();
            }
        } else if (view == binding.closeView) {
            // A tap on the click overlay toggles the toolbars according to controlsVisible.
            if (controlsVisible) {
                hideControls();
            } else {
                showToolbars(true);
            }
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // This is the only place mediaPlayer is set; from now on adjustVideoLayout can read the
        // video size and onResume resumes instead of reloading.
        this.mediaPlayer = mediaPlayer;
        hideLoading();
        showControls();
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Example: the first three errors raise retryCount to 1, 2 and 3 and reload each time; the
        // fourth reports "onError_callback_msg_<what>:<extra>". Returning true marks the error as
        // handled, so VideoView shows no error dialog and does not call the completion listener.
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
        } else {
            showFailure("onError_callback_msg_" + i + ":" + i1);
        }
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end toggle the loading state; other info codes are ignored but still
        // reported as handled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }
        return true;
    }

    public final void showControls() {
        playPauseImage.setVisibility(View.VISIBLE);
        playPauseImage.setImageResource(R.mipmap.fullscreen_video_stop);

        // The total time is read from the VideoView, so it is only meaningful once the video is
        // prepared.
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);

        // 启动带默认延迟（5s）的隐藏工具栏任务
        if (hideControlsRunnable == null) {
            hideControlsRunnable = new DeferredPlayRunnable(this);
        }
        // Removing before posting keeps at most one pending hide task, so each call restarts the
        // full 5-second countdown.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000L);

        // 启动播放进度更新任务
        if (progressRunnable == null) {
            progressRunnable = new ProgressUpdater(this);
        }
        handler.post(progressRunnable);
        isPlaying = true;

        // Re-running the layout here picks up the video size once the player reports it.
        adjustVideoLayout();
    }

    public final void adjustVideoLayout() {
        Objects.toString(mediaPlayer);
        if (mediaPlayer == null) {
            return;
        }
        // The size is read once and then kept; the float cast avoids integer division.
        if (videoWidth == 0) videoWidth = mediaPlayer.getVideoWidth();
        if (videoHeight == 0) videoHeight = mediaPlayer.getVideoHeight();
        // Examples: 720x720 gives exactly 1, 1920x1080 gives 1.7777778f, and 1080x1920 gives
        // 0.5625f. Any other ratio, including Infinity or NaN from a zero height, falls through to
        // the final branch.
        float ratio = (float) videoWidth / videoHeight;
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // A square video is locked to portrait with a 360dp square.
        if (ratio == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams.width = (int) getResources().getDimension(R.dimen.dp_360);
            layoutParams.height = layoutParams.width;
        } else if (ratio == 1.7777778f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int orientation = getResources().getConfiguration().orientation;
            float w = getResources().getDimension(R.dimen.dp_360);
            float h = getResources().getDimension(R.dimen.dp_640);
            float h1 = getResources().getDimension(R.dimen.dp_202_5);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) h;
                layoutParams.height = (int) w;
            } else {
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) h1;
            }
        } else if (ratio == 0.5625f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int orientation = getResources().getConfiguration().orientation;
            float w = getResources().getDimension(R.dimen.dp_202_5);
            float h = getResources().getDimension(R.dimen.dp_640);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) w;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) h;
            }
        } else {
            // Any other ratio is locked to portrait and fills the width; its height comes from
            // VideoManager.calcScale applied to the screen width in pixels and the cached video
            // size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int w_temp = layoutParams.width;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int w = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) VideoManager.getInstance().calcScale(w, videoWidth, videoHeight);
        }
        videoView.setLayoutParams(layoutParams);

    }

    public final void loadVideo() {
        // With no network, the failure is shown at once and no retry is counted.
        if (NetworkUtils.isNoNetwork()) {
            showFailure("no_network");
            return;
        }
        showLoading();
        // The play button stays hidden until showControls makes it visible again.
        playPauseImage.setVisibility(View.GONE);

        videoView.setOnCompletionListener(this);

        // Debug channels with a non-empty test path map play the entity's videoUrl directly,
        // skipping both the local-copy lookup and the URL check.
        if (UserManage.isDebugChannel()) {
            HashMap<Integer, String> animVideoFuncTestPathMap = UserManage.getUserBean().animVideoFuncTestPathMap;
            if (animVideoFuncTestPathMap != null && animVideoFuncTestPathMap.size() > 0) {
                String videoUrl = historyEntity.videoUrl;
                runOnUiThread(new VideoStartRunnable(this, videoUrl));
                return;
            }
        }

        ZaltaRelRecordEntity recordEntity = ZaltaRelManager.findRecordByTaskId(historyEntity.taskId);
        // A local copy is used only if the record exists, its path is non-empty, the file exists
        // and its size is strictly greater than UserManage.minVideoSizeBytes; a file exactly at
        // that size is ignored.
        boolean localDanceExist = recordEntity != null && !TextUtils.isEmpty(recordEntity.localServiceDancePath) && FileUtils.fileExists(
                recordEntity.localServiceDancePath) && FileUtils.getFileSize(recordEntity.localServiceDancePath) > UserManage.minVideoSizeBytes;
        if (!localDanceExist) {
            String videoUrl = historyEntity.videoUrl;
            // URLs beginning with "http" (https included) are checked first, and the result comes
            // back through onSuccess, onError2 or onExpired. Any other string is handed straight
            // to playback.
            if (videoUrl.startsWith("http")) {
                VideoManager.getInstance().checkVideoUrl(videoUrl, this);
            } else {
                runOnUiThread(new VideoStartRunnable(this, videoUrl));
            }
        } else {
            String localDancePath = ZaltaRelManager.findRecordByTaskId(historyEntity.taskId).localServiceDancePath;
            runOnUiThread(new VideoStartRunnable(this, localDancePath));
        }


    }


    public final void saveVideoToDevice() {
        if (LoadingViewHolder.instance == null) {
            synchronized (LoadingViewHolder.class) {
                if (LoadingViewHolder.instance == null) {
                    LoadingViewHolder.instance = new LoadingViewHolder();
                }
            }
        }
        LoadingViewHolder holder = LoadingViewHolder.instance;
        // Only below Android Q does saving need both storage permissions; -1 is
        // PackageManager.PERMISSION_DENIED.
        boolean lowerQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        if (lowerQ && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1 || checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE) == -1)) {
            // The first time, the system permission dialog is shown; once a denial has been
            // recorded, a dialog with this explanatory tip is shown instead. Both use request code
            // 1002, which onRequestPermissionsResult handles.
            if (!SpConfig.isStorePermissionDenied()) {
                ActivityCompat.requestPermissions(this, PermissionUtils.storagePermissions, 1002);
            } else {
                String tip = "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u4e3a\u60a8\u63d0\u4f9b\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u529f\u80fd";
                PermissionUtils.requestPermissionWithTip(this, 1002, tip);
            }
            // Saving resumes only through onRequestPermissionsResult.
            return;
        }
        ZaltaRelHistoryEntity videoData = historyEntity;
        Activity activity = AppContext.getCurrentActivity();
        // The holder task is posted on the current foreground activity's UI thread before the
        // download starts; the download result is handled by DanceVideoUrlListener.
        activity.runOnUiThread(new LorbeVikDispatchRunnable(holder, 6, activity));
        ZaltaRelManager.downloadVideo(videoData, new DanceVideoUrlListener(holder, videoData));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            // A denial is recorded only when both permissions are missing; if at least one is
            // granted, saveVideoToDevice runs again and checks both once more.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                SpConfig.markStorePermissionDenied();
            } else {
                saveVideoToDevice();
            }
        }
    }

    @Override
    public final void onDragMove(long currentTimeMs) {
        // While dragging, the drag-progress task shows the dragged time, and both handler tasks
        // are cancelled so the progress display is not overwritten and the controls do not hide.
        runOnUiThread(new DragProgressRunnable(2, currentTimeMs, this));
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    public final void onDragRelease(long currentTimeMs) {
        // The released position is stored through NetworkUtils and then handled by the seek task
        // on the UI thread.
        NetworkUtils.saveSeekTime(currentTimeMs);
        runOnUiThread(new com.google.android.material.datepicker.FastSeekProgressTask(2, currentTimeMs, this));
        handler.post(progressRunnable);
        // isPlaying is cleared and then set true again by showControls, which also restarts the
        // hide countdown after playback resumes.
        isPlaying = false;
        videoView.start();
        showControls();
        videoView.getCurrentPosition();
        runOnUiThread(new UiTaskRunnable(6, this));
    }

    public final void hideControls() {
        ViewAnimatorHelper tbvah = new ViewAnimatorHelper();
        tbvah.init(this);
        tbvah.target = topBarLayout;
        // The top bar slides up and the bottom tools slide down by their measured heights, while
        // the play button fades out; each animation lasts 300 ms.
        tbvah.addTranslationYAnimator(0, 0, -topBarLayout.getMeasuredHeight());
        tbvah.startAnimation(300);

        ViewAnimatorHelper bbvah = new ViewAnimatorHelper();
        bbvah.init(this);
        bbvah.target = bottomToolsLayout;
        bbvah.addTranslationYAnimator(0, 0, bottomToolsLayout.getMeasuredHeight());
        bbvah.startAnimation(300);

        ViewAnimatorHelper pvah = new ViewAnimatorHelper();
        pvah.init(this);
        pvah.target = playPauseImage;
        pvah.addAlphaAnimator(0, 1, 0);
        pvah.startAnimation(300);

        playPauseImage.setVisibility(View.GONE);

        // The pending hide task is not cancelled here; the next tap on the overlay calls
        // showToolbars because of this flag.
        controlsVisible = false;
    }

    public final void showToolbars(boolean showBottom) {
        ViewAnimatorHelper tvah = new ViewAnimatorHelper();
        tvah.init(this);
        tvah.target = topBarLayout;
        // Each bar slides back from its measured-height offset, and the play button fades in over
        // the same 300 ms.
        tvah.addTranslationYAnimator(0, -topBarLayout.getMeasuredHeight(), 0.1f);
        tvah.startAnimation(300);

        ViewAnimatorHelper avah = new ViewAnimatorHelper();
        avah.init(this);
        avah.target = bottomToolsLayout;
        avah.addTranslationYAnimator(0, bottomToolsLayout.getMeasuredHeight(), 0);
        avah.startAnimation(300);

        ViewAnimatorHelper pavah = new ViewAnimatorHelper();
        pavah.init(this);
        pavah.target = playPauseImage;
        pavah.addAlphaAnimator(0, 0, 1);
        pavah.startAnimation(300);

        controlsVisible = true;
        // The hide countdown restarts only while playing, so a paused video keeps its controls on
        // screen.
        if (isPlaying) {
            // 启动带默认延迟（5s）的隐藏工具栏任务
            if (hideControlsRunnable == null) {
                hideControlsRunnable = new DeferredPlayRunnable(this);
            }
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 5000L);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Only the progress task is cancelled on completion; the end-of-video UI is left to the
        // posted task.
        handler.removeCallbacks(progressRunnable); // 移除进度更新任务
        runOnUiThread(new ViewActionTask(18, this));
    }

    @Override
    public final void onError2() {
        // Failures of the URL check use the same three-retry budget as player errors, so both
        // kinds together allow three reloads.
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
        } else {
            showFailure("checkUrlError");
        }
    }

    public final void onInitComplete() {
    }

    public final void onLoadingStarted() {

    }

    public final void showFailure(String message) {
        String type = "downFailed";
        String envPrefix = "&";
        // Example: showFailure("no_network") reports type "downFailed" with "&msg=no_network".
        UserManage.reportRequestFailure(type, envPrefix + "msg=" + message);

        hideLoading();
        // The loading state is cleared before the failure UI task is posted, so both do not show
        // at once.
        runOnUiThread(new AppActionRunnable(2, this));
    }

    @Override
    public final void onSuccess() {
        // Called after the URL check succeeds; the save and share buttons appear only on this
        // path.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                // The listeners are set before start; VideoView starts playback once it is
                // prepared, which then calls onPrepared.
                videoView.setVideoURI(Uri.parse(historyEntity.videoUrl));
                videoView.setOnInfoListener(AiZaltaRelPlayActivity.this);
                videoView.setOnErrorListener(AiZaltaRelPlayActivity.this);
                videoView.setOnPreparedListener(AiZaltaRelPlayActivity.this);
                videoView.start();
            }
        });
    }

    @Override
    public final void onExpired() {
        hideLoading();
        // An expired result hides the loading state and hands the rest to the posted task without
        // counting a retry.
        runOnUiThread(new DelayedTaskRunnable(22, this));
    }

    @Override
    public final void onRetry() {
        // A manual retry from the failed page resets the count, so player and URL-check errors get
        // three more reloads.
        retryCount = 0;
        runOnUiThread(new DispatchRunnable(26, this));
        loadVideo();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 1001 result is sent to the popup's reportPop when the popup was opened earlier in
        // this activity's life.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001 && toolMorePopup != null) {
            toolMorePopup.reportPop.handlePickedImage(data);
        }

    }
}
