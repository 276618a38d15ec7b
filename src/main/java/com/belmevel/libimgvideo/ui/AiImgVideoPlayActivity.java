/*
 * Plays one AI image-to-video history item taken from the launching intent, preferring a local
 * copy and downloading the remote video when none is usable, and offers mute, share,
 * save-to-gallery, prompt viewing, "make same", add-music and retry actions around it.
 * inflateContentView builds the ControlPanelBinding, initViews copies its views into named fields
 * and wires listeners, and initData then reads the entity and starts playback. When no usable
 * local file exists, VideoManager checks the URL and calls back into onSuccess, onError2 or
 * onExpired, and a finished download ends in a delayed PlaybackStartRunnable. All timers share
 * uiHandler, which carries progressUpdateTask and hideControlsTask. controlsVisible records
 * whether showControlsAnimated or hideControls ran last. initData uses fields that initViews
 * assigns, so initViews must run first.
 */
package com.belmevel.libimgvideo.ui;

import app.guide.ViewActionTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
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
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import app.lorrotor.HomeTab;
import app.dallavo.LiveDataObserver;
import app.mivovia.AiImgVideoTaskPoller;
import app.mivovia.LoadingHolder;
import app.mivovia.PlayVideoDownloadCallback;
import app.mivovia.ShareVideoCallback;
import app.mivovia.UiThreadCallback;
import app.async.PptTask;
import app.imghistory.PlayPopupDismissListener;
import app.imghistory.MusicPickCallbackImpl;
import imghistory.PlaybackStartRunnable;
import imghistory.ProgressRunnable;
import imghistory.HideControlsRunnable;
import imghistory.ShowErrorRunnable;
import imghistory.PromptDismissListener;
import imghistory.LoadStateObserver;
import app.imghistory.TaskDispatchRunnable;
import app.imghistory.UiActionRunnable;
import app.lifecycle.ViewModelFactory;
import app.ui.binding.ControlPanelBinding;
import pelvinor.callbacks.UiTaskRunnable;
import app.core.AppContext;
import app.download.DownloadRetryListener;
import app.click.ClickGuard;
import messaging.MessageRunnable;
import app.json.JsonParser;
import seek.SeekProgressRunnable;

import app.text.TextBuilder;

import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.ui.fragments.ActivityTaskRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.CropImageRepository;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.pop.PopDetailPrompt;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;
import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.pop.PopImgToVideoMusicBg;
import com.belmevel.libimgvideo.pop.PopImgVideoToolMore;
import com.belmevel.libimgvideo.viewmodel.ImageToVideoViewModel;

import java.io.File;
import java.lang.ref.WeakReference;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class AiImgVideoPlayActivity extends BaseBindActivity<BasePresenter> implements QuateTorVideoSeekBar.OnSeekBarDragClickListener,
        MediaPlayer.OnInfoListener, VideoManager.VideoPlayCallback, DownloadRetryListener {
    public static final int DEFAULT_VALUE;
    /**
     * Built in inflateContentView; initViews and the rest of the class reach every view through
     * this binding or through the fields copied from it.
     */
    public ControlPanelBinding binding;
    /**
     * Main-looper handler for every delayed or repeating UI task here; onDestroy clears all of its
     * callbacks and messages.
     */
    public Handler uiHandler;
    public ConstraintLayout topBar;
    public ImageView resumeButton;
    public ConstraintLayout bottomTools;
    public LinearLayout saveLayout;
    public LinearLayout shareLayout;
    /**
     * Set to true in initViews and by showControlsAnimated, and to false by hideControls; a click
     * on the binding's leadingView reads it to decide which of the two to call.
     */
    public boolean controlsVisible;
    /**
     * Created lazily by showControls and then reused, so removeCallbacks in pausePlayback,
     * onDragMove and the completion state always targets the same instance.
     */
    public ProgressRunnable progressUpdateTask;
    public QuateTorVideoSeekBar seekBar;
    /**
     * Created lazily by showControls or showControlsAnimated; it is always removed before being
     * posted again with a 5000 ms delay, so at most one copy is pending.
     */
    public HideControlsRunnable hideControlsTask;
    public ConstraintLayout fastProgressLayout;
    public TextView videoProgressText;
    public ProgressBar videoProgressBar;
    public long pendingTime;
    public ImageView fastStateIcon;
    public ImageView closeButton;
    public TextView videoTitleText;
    public LinearLayout makeSameLayout;
    public LinearLayout promptLayout;
    /**
     * Replaced by a new popup on every tool-more click; onActivityResult forwards a picked image
     * to the reportDialog of the most recent one.
     */
    public PopImgVideoToolMore dialog;
    public ImageView toolMoreButton;
    /**
     * Created on the first prompt click and reused afterwards; hideControls checks whether it is
     * showing before sliding the bottom tools.
     */
    public PopDetailPrompt popDetailPrompt;
    public AiImgVideoHistoryEntity.ListDTO videoEntity;
    public ImageView iconView;
    public ImageToVideoViewModel imageToVideoViewModel;
    /**
     * Replaced on every add-music click; onPause dismisses it if it is still showing.
     */
    public PopImgToVideoMusicBg popMusic;
    /**
     * Position to jump to once playback reaches the playing state; that handler seeks only when it
     * is greater than 0 and resets it to 0 afterwards, so the seek happens once.
     */
    public long resumePosition = 0;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Handles only RESULT_OK (-1) for request 1001, and only while a tool-more popup exists. The
     * picked-image intent goes to that popup's report dialog.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && requestCode == 1001 && this.dialog != null) {
            this.dialog.reportDialog.handlePickedImage(data);
        }
    }

    @Override
    public final void initData() {
        Intent intent2 = getIntent();
        // API 33 and up use the typed getSerializableExtra overload. Older releases need the
        // untyped call and a cast.
        if (Build.VERSION.SDK_INT >= 33) {
            this.videoEntity = intent2.getSerializableExtra("KEY_BUNDLE_DATA", AiImgVideoHistoryEntity.ListDTO.class);
        } else {
            this.videoEntity = (AiImgVideoHistoryEntity.ListDTO) intent2.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        AiImgVideoHistoryEntity.ListDTO listDTO = this.videoEntity;
        // Without an entity there is nothing to play, so the activity shows an error toast and
        // closes before touching any view state.
        if (listDTO == null) {
            Toast.makeText(this, "视频链接有误，无法播放此视频", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The mute toggle (iconView) is shown only when the entity reports music.
        if (listDTO.haveMusic) {
            this.iconView.setVisibility(View.VISIBLE);
        } else {
            this.iconView.setVisibility(View.GONE);
        }
        // Loading stays on screen until the player reaches the playing state or an error or
        // URL-expiry path hides it.
        showLoading();
        this.resumeButton.setVisibility(View.GONE);
        // The debug channel skips the local check and URL check and plays getVideoPath's test path
        // after 300 ms. In that branch the title is not set.
        if (UserManage.isDebugChannel()) {
            this.uiHandler.postDelayed(new PlaybackStartRunnable(this), 300L);
        } else {
            // Otherwise a local file that passes checkLocalVideoPlayable plays directly. If it
            // fails, VideoManager checks the remote URL and answers through the VideoPlayCallback
            // methods below.
            if (!checkLocalVideoPlayable()) {
                VideoManager.getInstance().checkVideoUrl(this.videoEntity.video, this);
            } else {
                this.uiHandler.postDelayed(new PlaybackStartRunnable(this), 300L);
            }
            this.videoTitleText.setText(this.videoEntity.prompt);
        }
        // The make-same row is visible only when pikaSwitch is on or videoMode is not 2, and also
        // videoType is not 3 or the three-image switch is on with every image cropped. Example:
        // videoMode 2 with pikaSwitch off hides it; videoType 3 with the switch on but an
        // uncropped image also hides it.
        if (UserManage.getUserBean().pikaSwitch || this.videoEntity.videoMode != 2) {
            if (this.videoEntity.videoType == 3) {
                if (UserManage.isThreeImgSwitchOn()) {
                    if (!CropImageRepository.getInstance().isAllCropped(this.videoEntity)) {
                        this.binding.primaryRow.setVisibility(View.GONE);
                        return;
                    } else {
                        this.binding.primaryRow.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                this.binding.primaryRow.setVisibility(View.GONE);
                return;
            }
            this.binding.primaryRow.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.primaryRow.setVisibility(View.GONE);
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final View inflateContentView() {
        // 4 is SCREEN_ORIENTATION_SENSOR, so the activity follows the device's rotation.
        setRequestedOrientation(4);
        Configuration mConfiguration = getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        // 2 is ORIENTATION_LANDSCAPE; in that case the current configuration is reapplied to the
        // resources before inflating.
        if (ori == 2) {
            getResources().updateConfiguration(mConfiguration, getResources().getDisplayMetrics());
        }
        // Inflated without a parent and not attached. The root is later cast to ConstraintLayout
        // for the binding.
        View root = getLayoutInflater().inflate(R.layout.activity_ai_img_video_play, (ViewGroup) null, false);
        int id;
        // Every child view is required; the first missing one is reported by its resource name.
        missingView:
        {
            // id is assigned before each lookup, so after a break it still holds the missing
            // view's id for the exception message.
            id = R.id.ai_box_video_seek_bar;
            QuateTorVideoSeekBar videoSeekBar = (QuateTorVideoSeekBar) ViewFinder.findChildViewById(id, root);
            if (videoSeekBar == null) {
                break missingView;
            }
            id = R.id.ai_download_failed_view;
            QuateTorDownloadFailedPageViewV2 downloadFailedView = (QuateTorDownloadFailedPageViewV2) ViewFinder.findChildViewById(id, root);
            if (downloadFailedView == null) {
                break missingView;
            }
            id = R.id.container_bottom_tools;
            ConstraintLayout containerBottomTools = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (containerBottomTools == null) {
                break missingView;
            }
            id = R.id.container_fast_progress;
            ConstraintLayout containerFastProgress = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (containerFastProgress == null) {
                break missingView;
            }
            id = R.id.container_top_bar;
            ConstraintLayout containerTopBar = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (containerTopBar == null) {
                break missingView;
            }
            id = R.id.img_audio;
            ImageView imgAudio = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imgAudio == null) {
                break missingView;
            }
            id = R.id.img_fast_state;
            ImageView imgFastState = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imgFastState == null) {
                break missingView;
            }
            id = R.id.img_page_close;
            ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imgPageClose == null) {
                break missingView;
            }
            id = R.id.img_tool_more;
            ImageView imgToolMore = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imgToolMore == null) {
                break missingView;
            }
            id = R.id.img_video_resume;
            ImageView imgVideoResume = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imgVideoResume == null) {
                break missingView;
            }
            id = R.id.linear_make_same;
            LinearLayout linearMakeSame = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linearMakeSame == null) {
                break missingView;
            }
            id = R.id.linear_prompt;
            LinearLayout linearPrompt = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linearPrompt == null) {
                break missingView;
            }
            id = R.id.linear_save;
            LinearLayout linearSave = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linearSave == null) {
                break missingView;
            }
            id = R.id.linear_share;
            LinearLayout linearShare = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linearShare == null) {
                break missingView;
            }
            id = R.id.progress_video_bar;
            ProgressBar progressVideoBar = (ProgressBar) ViewFinder.findChildViewById(id, root);
            if (progressVideoBar == null) {
                break missingView;
            }
            id = R.id.tv_add_music;
            TextView tvAddMusic = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvAddMusic == null) {
                break missingView;
            }
            id = R.id.tv_video_progress;
            TextView tvVideoProgress = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvVideoProgress == null) {
                break missingView;
            }
            id = R.id.tv_video_title;
            TextView tvVideoTitle = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvVideoTitle == null) {
                break missingView;
            }
            id = R.id.video_view;
            VideoView videoView = (VideoView) ViewFinder.findChildViewById(id, root);
            if (videoView == null) {
                break missingView;
            }
            id = R.id.view_click;
            View viewClick = ViewFinder.findChildViewById(id, root);
            if (viewClick == null) {
                break missingView;
            }
            id = R.id.view_status_bar;
            View viewStatusBar = ViewFinder.findChildViewById(id, root);
            if (viewStatusBar == null) {
                break missingView;
            }
            // The arguments are passed in the order of ControlPanelBinding's constructor, and
            // initViews then reads them back through the binding's own field names.
            this.binding = new ControlPanelBinding((ConstraintLayout) root, videoSeekBar, downloadFailedView,
                    containerBottomTools, containerFastProgress, containerTopBar, imgAudio, imgFastState, imgPageClose,
                    imgToolMore, imgVideoResume, linearMakeSame, linearPrompt, linearSave, linearShare, progressVideoBar,
                    tvAddMusic, tvVideoProgress, tvVideoTitle, videoView, viewClick, viewStatusBar);
            return this.binding.getRoot();
        }
        // Reached only through a break above; a missing view aborts inflation with an exception
        // instead of returning a partial layout.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * A local video counts as playable only if the file at getVideoPath exists and
     * getVideoDuration returns more than 3000. Each outcome is logged under "imgVideo".
     */
    public final boolean checkLocalVideoPlayable() {
        if (!FileUtils.fileExists(getVideoPath())) {
            UserManage.reportLogWithParam(this, "imgVideo", "&msg=video_local_no_exit_play_url&id=" + this.videoEntity.id);
            return false;
        }
        VideoManager videoManager = VideoManager.getInstance();
        String videoPath = getVideoPath();
        long duration = videoManager.getVideoDuration(videoPath);
        // A file that is too short (for example, a duration of 2500) is deleted, so the next
        // attempt downloads it again instead of reusing a broken file.
        if (duration <= 3000) {
            UserManage.reportLogWithParam(this, "imgVideo", "&msg=video_local_duration_error_play_url&duration=" + duration + "&id=" + this.videoEntity.id);
            FileUtils.deleteFile(getVideoPath());
            return false;
        }
        UserManage.reportLogWithParam(this, "imgVideo", "&msg=video_local_nice_play_local&id=" + this.videoEntity.id + "&duration=" + duration);
        return true;
    }

    @Override
    public final void initViews() {
        // Colours the status bar with 0, then sizes a binding spacer view to the status bar height
        // so content starts below it.
        StatusBarUtils.setStatusBarColor(this, 0, false);
        getWindow().setNavigationBarColor(getColor(R.color.black));
        FunnelEventReporter.getInstance();
        int h = StatusBarUtils.getStatusBarHeight(this);
        this.binding.trailingView.getLayoutParams().height = h;
        // Bound to the main looper so runnables posted from download callbacks on other threads
        // still run on the UI thread.
        this.uiHandler = new Handler(Looper.getMainLooper());
        ControlPanelBinding viewBinding = this.binding;
        this.topBar = (ConstraintLayout) viewBinding.mainWidget;
        this.videoTitleText = viewBinding.tertiaryText;
        ImageView closeView = this.closeButton = (ImageView) viewBinding.rightItem;
        this.iconView = viewBinding.primaryImage;
        this.toolMoreButton = (ImageView) viewBinding.inputWidget;
        this.resumeButton = (ImageView) viewBinding.groupWidget;
        this.fastProgressLayout = viewBinding.secondaryLayout;
        this.bottomTools = viewBinding.primaryLayout;
        this.seekBar = (QuateTorVideoSeekBar) viewBinding.accessoryView;
        this.makeSameLayout = viewBinding.primaryRow;
        this.shareLayout = (LinearLayout) viewBinding.extraView;
        this.saveLayout = (LinearLayout) viewBinding.statusView;
        this.promptLayout = viewBinding.secondaryRow;
        this.fastStateIcon = (ImageView) viewBinding.leftItem;
        this.videoProgressText = viewBinding.secondaryText;
        this.videoProgressBar = (ProgressBar) viewBinding.bodyView;
        // Every clickable view uses this activity as its listener, and onClick tells them apart by
        // reference, so the fields assigned above must be set before any click arrives.
        closeView.setOnClickListener(this);
        this.iconView.setOnClickListener(this);
        this.toolMoreButton.setOnClickListener(this);
        this.binding.leadingView.setOnClickListener(this);
        this.resumeButton.setOnClickListener(this);
        this.makeSameLayout.setOnClickListener(this);
        this.shareLayout.setOnClickListener(this);
        this.saveLayout.setOnClickListener(this);
        this.promptLayout.setOnClickListener(this);
        this.binding.primaryText.setOnClickListener(this);
        ((QuateTorDownloadFailedPageViewV2) this.binding.contentPanel).setOnDownloadRetryClickListener(this);
        this.controlsVisible = true;
        // The ViewModel's loading and submitResult LiveData are observed with this activity as
        // lifecycle owner, so updates stop when it is destroyed.
        this.imageToVideoViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(ImageToVideoViewModel.class);
        this.imageToVideoViewModel.loading.observe(this, new LiveDataObserver(this, 5));
        this.imageToVideoViewModel.submitResult.observe(this, new LoadStateObserver(this));
        ((VideoView) this.binding.mediaView).setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public final void onPlayerStateChanged(int playerState) {
            }

            @Override
            public final void onPlayStateChanged(int playState) {
                // State 2 is the player's prepared state, when the video size is known; the view
                // is resized here before playback starts.
                if (playState == 2) {
                    int[] size = ((VideoView) AiImgVideoPlayActivity.this.binding.mediaView).getVideoSize();
                    if (size.length != 2) {
                        return;
                    }
                    // Fit the video into the screen below the status bar, keeping its aspect ratio
                    ViewGroup.LayoutParams layoutParams = ((VideoView) AiImgVideoPlayActivity.this.binding.mediaView).getLayoutParams();
                    // Here width holds size[1] and height holds size[0]. The view's height is
                    // screenWidth * size[1] / size[0]. If that is taller than the screen minus the
                    // status bar, the height is capped there and the width is scaled down.
                    // Example: size {720,1600} on a 1080x2400 screen with a 100 px status bar
                    // gives 2400 > 2300, so the view becomes 1035x2300.
                    int width = size[1];
                    int height = size[0];
                    int a = NetworkUtils.getScreenWidth(AppContext.getCurrentActivity());
                    int b = NetworkUtils.getScreenHeight(AppContext.getCurrentActivity());
                    int b2 = b - StatusBarUtils.getStatusBarHeight(AppContext.getCurrentActivity());
                    int a2 = (a * width) / height;
                    if (a2 > b2) {
                        a = (height * b2) / width;
                        a2 = b2;
                    }
                    layoutParams.height = a2;
                    layoutParams.width = a;
                    ((VideoView) AiImgVideoPlayActivity.this.binding.mediaView).setLayoutParams(layoutParams);
                    return;
                }
                // State 3 is playing. A pending resumePosition is applied once, then loading is
                // hidden and the controls appear with their timers.
                if (playState == 3) {
                    UserManage.reportLogWithParam(AppContext.context, "imgVideo", "&msg=playSuccess&id=" + AiImgVideoPlayActivity.this.videoEntity.id);
                    if (AiImgVideoPlayActivity.this.resumePosition > 0) {
                        ((VideoView) AiImgVideoPlayActivity.this.binding.mediaView).seekTo(AiImgVideoPlayActivity.this.resumePosition);
                        AiImgVideoPlayActivity.this.resumePosition = 0L;
                    }
                    AiImgVideoPlayActivity.this.hideLoading();
                    AiImgVideoPlayActivity.this.showControls();
                    return;
                }
                // On completion (5) progress updates stop before the completion runnable runs. On
                // error (-1) the failure is logged and the loading view is hidden before the error
                // runnable runs.
                if (playState == 5) {
                    AiImgVideoPlayActivity.this.uiHandler.removeCallbacks(AiImgVideoPlayActivity.this.progressUpdateTask);
                    AiImgVideoPlayActivity.this.runOnUiThread(new UiActionRunnable(0, AiImgVideoPlayActivity.this));
                } else if (playState == -1) {
                    UserManage.reportLogWithParam(AppContext.context, "imgVideo", "&msg=playFail&id=" + AiImgVideoPlayActivity.this.videoEntity.id);
                    AiImgVideoPlayActivity.this.hideLoading();
                    AiImgVideoPlayActivity.this.runOnUiThread(new UiTaskRunnable(2, AiImgVideoPlayActivity.this));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first. ClickGuard then drops rapid repeat taps on the same view
        // before any action below.
        super.onClick(view);
        if (ClickGuard.isFastClick(view)) {
            return;
        }
        if (view == this.closeButton) {
            finish();
            return;
        }
        if (view == this.iconView) {
            // Toggles mute based on the player's current state and swaps the icon to match, so the
            // icon follows the player and not a separate flag.
            if (!((VideoView) this.binding.mediaView).isMute()) {
                this.iconView.setImageResource(com.belmevel.baselib.R.mipmap.pay_audio_close);
                ((VideoView) this.binding.mediaView).setMute(true);
                return;
            } else {
                ((VideoView) this.binding.mediaView).setMute(false);
                this.iconView.setImageResource(com.belmevel.baselib.R.mipmap.pay_audio);
                return;
            }
        }
        if (view == this.toolMoreButton) {
            // A fresh popup is built on each click and given the video id before it is shown.
            this.dialog = new PopImgVideoToolMore(this);
            this.dialog.imgVideoId = this.videoEntity.id;
            this.dialog.showPopupWindow(this.toolMoreButton);
            return;
        }
        if (view == this.makeSameLayout) {
            Context context = (Context) new WeakReference<>(this).get();
            // When checkFuncUsePerm returns true, nothing happens. Otherwise the entity is
            // serialized to JSON as the "param" extra for MainActivity, and this activity closes.
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
                return;
            }
            AiImgVideoHistoryEntity.ListDTO entity = this.videoEntity;
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("param", JsonParser.toJson(entity));
            activity.startActivity(intent);
            finish();
            return;
        }
        if (view == this.shareLayout) {
            // Lazy double-checked creation of the shared LoadingHolder; saveVideoToGallery repeats
            // the same pattern.
            if (LoadingHolder._instance == null) {
                synchronized (LoadingHolder.class) {
                    if (LoadingHolder._instance == null) {
                        LoadingHolder._instance = new LoadingHolder();
                    }
                }
            }
            LoadingHolder loadingHolder = LoadingHolder._instance;
            AiImgVideoHistoryEntity.ListDTO entity = this.videoEntity;
            String saveDir = FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_img_video");
            // The file name follows the same video_<id>.<extension> pattern in the ai_img_video
            // directory as getVideoPath, onSuccess and saveVideoToGallery, so all four must stay
            // in step to find the same file.
            String videoName = TextBuilder.builder("video_").append(entity.id).append(".").append(FileUtils.getExtensionOrMp4(entity.video)).toString();
            String filePath = saveDir + "/" + videoName;
            if (FileUtils.isFileLargerThan(UserManage.minVideoSizeBytes, filePath)) {
                String sharePath = saveDir + "/" + videoName;
                ShareUtils.shareFile(AppContext.getCurrentActivity(), sharePath, "video/*");
            } else {
                Activity activity = AppContext.getCurrentActivity();
                activity.runOnUiThread(new ActivityTaskRunnable(loadingHolder, 10, activity));
                FileUtils.deleteFile(saveDir + "/" + videoName);
                FileUtils.downloadToDir(entity.video, saveDir, videoName, new ShareVideoCallback(loadingHolder));
            }
            return;
        }
        if (view == this.saveLayout) {
            saveVideoToGallery();
            return;
        }
        if (view == this.promptLayout) {
            // Slides the bottom tools down by their measured height before showing the prompt
            // popup. Its dismiss listener is attached only once, when the popup is first created.
            ViewAnimatorHelper m = new ViewAnimatorHelper();
            m.init(this);
            m.target = this.bottomTools;
            m.addTranslationYAnimator(200, 0.0f, this.bottomTools.getMeasuredHeight());
            m.startAnimation(0);
            if (this.popDetailPrompt == null) {
                this.popDetailPrompt = new PopDetailPrompt(this);
                this.popDetailPrompt.setOnDismissListener(new PromptDismissListener(this));
            }
            PopDetailPrompt detailPrompt = this.popDetailPrompt;
            String prompt = this.videoEntity.prompt;
            // The prompt text is set on every click, so the reused popup always shows the current
            // entity's prompt.
            detailPrompt.contentText.setText(prompt);
            this.popDetailPrompt.showPopupWindow();
            return;
        }
        if (view == this.resumeButton) {
            togglePlayPause(true);
            return;
        }
        // A tap on the binding's leadingView toggles the overlay; showing passes true so the
        // bottom tools slide back in as well.
        if (view == this.binding.leadingView) {
            if (this.controlsVisible) {
                hideControls();
                return;
            } else {
                showControlsAnimated(true);
                return;
            }
        }
        if (view != this.binding.primaryText) {
            return;
        }
        // Add-music follows the same checkFuncUsePerm rule as make-same. The popup receives the
        // entity and a pick callback, and its dismiss listener is set after it is shown.
        Context context = (Context) new WeakReference<>(this).get();
        if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
            return;
        }
        PopImgToVideoMusicBg popImgToVideoMusicBg = new PopImgToVideoMusicBg(this, this.videoEntity, new MusicPickCallbackImpl(this));
        this.popMusic = popImgToVideoMusicBg;
        popImgToVideoMusicBg.showPopupWindow();
        BasePopupWindow popImgToVideoMusicBg2 = this.popMusic;
        popImgToVideoMusicBg2.setOnDismissListener(new PlayPopupDismissListener(this));
    }

    @Override
    public final void onDestroy() {
        // Pending runnables are removed before teardown so none of them runs against a destroyed
        // activity; the player is then paused and released.
        this.uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ((VideoView) this.binding.mediaView).pause();
        ((VideoView) this.binding.mediaView).release();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        ((VideoView) this.binding.mediaView).getCurrentPosition();
        // Leaving the screen pauses playback through pausePlayback, which also stops the progress
        // and hide timers. An open music popup is dismissed.
        pausePlayback();
        BasePopupWindow popImgToVideoMusicBg = this.popMusic;
        if (popImgToVideoMusicBg != null && popImgToVideoMusicBg.isShowing()) {
            this.popMusic.dismiss();
        }
    }

    /**
     * A failed URL check takes the same download-or-play-local path as a successful one.
     */
    @Override
    public final void onError2() {
        onSuccess();
    }

    @Override
    public final void onSuccess() {
        AiImgVideoHistoryEntity.ListDTO listDTO = this.videoEntity;
        PlayDownloadCallback b = new PlayDownloadCallback() {
            @Override
            public final void onVideoReady(String str) {
                // The download can finish after the activity is gone, so results are ignored once
                // it is destroyed.
                if (AiImgVideoPlayActivity.this.isDestroyed()) {
                    return;
                }
                // An empty path means the download failed. A downloaded file that fails
                // checkLocalVideoPlayable, which checks getVideoPath and not the given path, also
                // counts as an error. Only a passing file is played, after 300 ms on uiHandler.
                if (TextUtils.isEmpty(str)) {
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "imgVideo", TextBuilder.builder("&msg=download_fail_play_url&id=").append(AiImgVideoPlayActivity.this.videoEntity.id).toString());
                    AiImgVideoPlayActivity.this.runOnUiThread(new ShowErrorRunnable(AiImgVideoPlayActivity.this));
                } else if (!AiImgVideoPlayActivity.this.checkLocalVideoPlayable()) {
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "imgVideo", TextBuilder.builder("&msg=download_file_no_normal_play_url&id=").append(AiImgVideoPlayActivity.this.videoEntity.id).toString());
                    AiImgVideoPlayActivity.this.runOnUiThread(new ShowErrorRunnable(AiImgVideoPlayActivity.this));
                } else {
                    UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "imgVideo", TextBuilder.builder("&msg=download_success&id=").append(AiImgVideoPlayActivity.this.videoEntity.id).toString());
                    AiImgVideoPlayActivity.this.uiHandler.postDelayed(new PlaybackStartRunnable(AiImgVideoPlayActivity.this), 300L);
                }
            }
        };
        String videoName = TextBuilder.builder("video_").append(listDTO.id).append(".").append(FileUtils.getExtensionOrMp4(listDTO.video)).toString();
        String dirPath = FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_img_video");
        File localFile = new File(dirPath, videoName);
        // A local file above UserManage.minVideoSizeBytes is handed to the callback synchronously.
        // Otherwise the download is logged, any partial file is deleted, and a PptTask runs on
        // FileUtils' executor, reporting through PlayVideoDownloadCallback.
        boolean exists = FileUtils.isFileLargerThan(UserManage.minVideoSizeBytes, localFile.getPath());
        if (exists) {
            b.onVideoReady(localFile.getPath());
            return;
        }
        UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "downloadVideo", "&url=" + NetworkUtils.encodeUrl(listDTO.video));
        FileUtils.deleteFile(localFile.getPath());
        String url = listDTO.video;
        final PlayVideoDownloadCallback callback = new PlayVideoDownloadCallback(listDTO, b);
        FileUtils.getExecutor().execute(new PptTask(url, dirPath, videoName, callback, 3));
    }

    @Override
    public final void onExpired() {
        hideLoading();
        // The interval logged is the current time minus addTime parsed as "yyyy-MM-dd HH:mm:ss".
        // For example, an addTime one hour back logs about 3600000.
        UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "imgVideo", "&msg=video_url_404&url=" + NetworkUtils.encodeUrl(this.videoEntity.video) + "&code=404&interval=" + (System.currentTimeMillis() - NetworkUtils.parseTimeMillis(this.videoEntity.addTime, "yyyy-MM-dd HH:mm:ss")) + "&id=" + this.videoEntity.id);
        runOnUiThread(new ViewActionTask(17, this));
    }

    @Override
    public final void onDragRelease(long seekedTime) {
        NetworkUtils.recordPlayProgress(seekedTime);
        runOnUiThread(new SeekProgressRunnable(this, seekedTime, 2));
        this.uiHandler.post(this.progressUpdateTask);
        runOnUiThread(new DispatchRunnable(22, this));
    }

    @Override
    public final void onDragMove(long increaseTime) {
        runOnUiThread(new com.google.android.material.datepicker.FastSeekProgressTask(1, increaseTime, this));
        // During a drag, progress updates stop so they do not overwrite the dragged position. The
        // auto-hide timer also stops so the controls stay on screen.
        this.uiHandler.removeCallbacks(this.progressUpdateTask);
        this.uiHandler.removeCallbacks(this.hideControlsTask);
    }

    @Override
    public final void onRetry() {
        UserManage.reportLogWithParam(this, "imgVideo", "&msg=clickRetry&id=" + this.videoEntity.id);
        runOnUiThread(new TaskDispatchRunnable(0, this));
        showLoading();
        this.resumeButton.setVisibility(View.GONE);
        runOnUiThread(new ShowErrorRunnable(this));
        this.videoTitleText.setText(this.videoEntity.prompt);
    }

    @Override
    public final void onAlternateRetry() {
        // Hands playback to the system player, using the local file when it passes
        // checkLocalVideoPlayable and the remote URL otherwise.
        if (checkLocalVideoPlayable()) {
            UserManage.reportLogWithParam(this, "imgVideo", "&msg=onOpenPhonePlayerLocation&id=" + this.videoEntity.id);
            ActionRouter actionRouter = ActionRouter.getInstance();
            String videoPath = getVideoPath();
            actionRouter.openWithSystemPlayer(this, videoPath);
        } else {
            UserManage.reportLogWithParam(this, "imgVideo", "&msg=onOpenPhonePlayerUrl&id=" + this.videoEntity.id);
            ActionRouter actionRouter = ActionRouter.getInstance();
            String video = this.videoEntity.video;
            actionRouter.openWithSystemPlayer(this, video);
        }
    }

    public final String getVideoPath() {
        // The debug channel uses the test video path from the user bean. Otherwise the path is
        // ai_img_video/video_<id>.<extension>, for example video_42.<extension> for id 42.
        return UserManage.isDebugChannel() ? UserManage.getUserBean().aiSingleFuncTestVideoPath : FileUtils.getQuatetorDir(this, "ai_img_video") + "/" + TextBuilder.builder("video_").append(this.videoEntity.id).append(".").append(FileUtils.getExtensionOrMp4(this.videoEntity.video)).toString();
    }

    public final void togglePlayPause(boolean userAction) {
        // Playing pauses. State 4 (paused) resumes in place. Any other state replays, and an
        // exception from replay is only printed. The non-playing branches end by showing the
        // controls.
        if (((VideoView) this.binding.mediaView).isPlaying()) {
            pausePlayback();
        } else {
            if (((VideoView) this.binding.mediaView).getCurrentPlayState() == 4) {
                ((VideoView) this.binding.mediaView).resume();
            } else {
                try {
                    ((VideoView) this.binding.mediaView).replay(userAction);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showControls();
        }
    }

    public final void pausePlayback() {
        // Does nothing unless the player is playing. Otherwise it shows the play icon and stops
        // both timers, so the controls stay visible while paused.
        if (((VideoView) this.binding.mediaView).isPlaying()) {
            ((VideoView) this.binding.mediaView).pause();
            this.resumeButton.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_play);
            this.uiHandler.removeCallbacks(this.progressUpdateTask);
            this.uiHandler.removeCallbacks(this.hideControlsTask);
        }
    }

    public final void showControls() {
        // Shows the stop icon and gives the seek bar the current duration. The seek bar's drag
        // listener is registered here, so drags are only handled once the controls have been
        // shown.
        this.resumeButton.setVisibility(View.VISIBLE);
        this.resumeButton.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_stop);
        this.seekBar.setTotalTime(((VideoView) this.binding.mediaView).getDuration());
        this.seekBar.setOnSeekBarDragClickListener(this);
        if (this.hideControlsTask == null) {
            this.hideControlsTask = new HideControlsRunnable(this);
        }
        // Removing first and then posting again restarts the 5000 ms auto-hide countdown instead
        // of queueing a second one.
        this.uiHandler.removeCallbacks(this.hideControlsTask);
        this.uiHandler.postDelayed(this.hideControlsTask, 5000L);
        if (this.progressUpdateTask == null) {
            this.progressUpdateTask = new ProgressRunnable(this);
        }
        this.uiHandler.post(this.progressUpdateTask);
        // The add-music button is offered only when the entity has no audio.
        if (this.videoEntity.haveAudio) {
            this.binding.primaryText.setVisibility(View.GONE);
        } else {
            this.binding.primaryText.setVisibility(View.VISIBLE);
        }
    }

    public final void saveVideoToGallery() {
        if (LoadingHolder._instance == null) {
            synchronized (LoadingHolder.class) {
                if (LoadingHolder._instance == null) {
                    LoadingHolder._instance = new LoadingHolder();
                }
            }
        }
        LoadingHolder loadingHolder = LoadingHolder._instance;
        // Below API 29, saving needs both storage permissions; -1 is PERMISSION_DENIED. After an
        // earlier denial the explanation dialog is shown instead of asking again, and either way
        // the request code is 1002 and the method returns.
        if (Build.VERSION.SDK_INT < 29 && (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == -1
                || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == -1)) {
            if (!SpConfig.isStorePermissionDenied()) {
                ActivityCompat.requestPermissions(this, PermissionUtils.STORAGE_PERMISSIONS, 1002);
            } else {
                PermissionUtils.showPermissionDialog(this, 1002, "请开启手机存储权限，为您提供保存视频到手机功能");
            }
            return;
        }
        AiImgVideoHistoryEntity.ListDTO videoEntity = this.videoEntity;
        Activity topActivity = AppContext.getCurrentActivity();
        topActivity.runOnUiThread(new ActivityTaskRunnable(loadingHolder, 10, topActivity));
        Activity topActivity2 = AppContext.getCurrentActivity();
        String saveDir = FileUtils.getQuatetorDir(topActivity2, "ai_img_video");
        String videoName = TextBuilder.builder("video_").append(videoEntity.id).append(".").append(FileUtils.getExtensionOrMp4(videoEntity.video)).toString();
        String filePath = saveDir + "/" + videoName;
        // A local file above the minimum size is passed straight to MessageRunnable. Otherwise any
        // partial file is deleted and downloaded again, with UiThreadCallback taking over after
        // the download.
        boolean exists = FileUtils.isFileLargerThan(UserManage.minVideoSizeBytes, filePath);
        if (exists) {
            topActivity2.runOnUiThread(new MessageRunnable(loadingHolder, saveDir, videoName, 13));
            return;
        }
        FileUtils.deleteFile(saveDir + "/" + videoName);
        UiThreadCallback callback = new UiThreadCallback(loadingHolder);
        FileUtils.downloadToDir(videoEntity.video, saveDir, videoName, callback);
    }

    public final void showControlsAnimated(boolean b) {
        ViewAnimatorHelper m = new ViewAnimatorHelper();
        m.init(this);
        m.target = this.topBar;
        // The top bar slides in from its measured height above to 0.1f while the resume button
        // fades in; the bottom tools slide in only when b is true.
        m.addTranslationYAnimator(0, -this.topBar.getMeasuredHeight(), 0.1f);
        m.startAnimation(300);
        if (b) {
            ViewAnimatorHelper m2 = new ViewAnimatorHelper();
            m2.init(this);
            m2.target = this.bottomTools;
            m2.addTranslationYAnimator(0, this.bottomTools.getMeasuredHeight(), 0.0f);
            m2.startAnimation(300);
        }
        ViewAnimatorHelper m3 = new ViewAnimatorHelper();
        m3.init(this);
        m3.target = this.resumeButton;
        m3.addAlphaAnimator(0, 0.0f, 1.0f);
        m3.startAnimation(300);
        this.controlsVisible = true;
        // The auto-hide timer is armed only while playing, so paused playback keeps the controls
        // on screen.
        if (((VideoView) this.binding.mediaView).isPlaying()) {
            if (this.hideControlsTask == null) {
                this.hideControlsTask = new HideControlsRunnable(this);
            }
            this.uiHandler.removeCallbacks(this.hideControlsTask);
            this.uiHandler.postDelayed(this.hideControlsTask, 5000L);
        }
    }

    public final void hideControls() {
        ViewAnimatorHelper m = new ViewAnimatorHelper();
        m.init(this);
        m.target = this.topBar;
        m.addTranslationYAnimator(0, 0.0f, -this.topBar.getMeasuredHeight());
        m.startAnimation(300);
        // The bottom tools slide down only when the prompt popup is not showing, since opening
        // that popup has already moved them down.
        BasePopupWindow detailPrompt = this.popDetailPrompt;
        if (detailPrompt == null || !detailPrompt.isShowing()) {
            ViewAnimatorHelper m2 = new ViewAnimatorHelper();
            m2.init(this);
            m2.target = this.bottomTools;
            m2.addTranslationYAnimator(0, 0.0f, this.bottomTools.getMeasuredHeight());
            m2.startAnimation(300);
        }
        ViewAnimatorHelper m3 = new ViewAnimatorHelper();
        m3.init(this);
        m3.target = this.resumeButton;
        m3.addAlphaAnimator(0, 1.0f, 0.0f);
        m3.startAnimation(300);
        // The resume button is set to GONE right after the fade starts, and controlsVisible is
        // cleared so the next tap shows the controls again.
        this.resumeButton.setVisibility(View.GONE);
        this.controlsVisible = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1002, the save is retried if either storage permission is now granted.
        // Otherwise the denial is stored so the next attempt shows the explanation dialog.
        if (requestCode == 1002) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                saveVideoToGallery();
            } else {
                SpConfig.markStorePermissionDenied();
            }
        }
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // 701 shows loading and 702 hides it. These equal MediaPlayer's buffering start and end
        // codes. The method always returns true.
        if (what == 701) {
            showLoading();
            return true;
        }
        if (what != 702) {
            return true;
        }
        hideLoading();
        return true;
    }

    /** Told when the video file is downloaded (empty path: the download failed). */
    public interface PlayDownloadCallback extends AiImgVideoTaskPoller.PlayCallback {
        /**
         * Implemented in onSuccess; called with the local file path, or with an empty value when
         * the download failed.
         */
        void onVideoReady(String path);
    }
}
