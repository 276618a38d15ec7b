/*
 * Plays one video full screen, either a task's video found by taskId or a bare URL or file path,
 * and lets the user seek, pause, save and share it. Loading starts from onResume when no player is
 * prepared, and again on retry. A remote address is first checked by VideoManager. Its answer
 * comes back through onSuccess, onError2 or onExpired, and onSuccess sets the video URI and starts
 * it. onPrepared then stores the MediaPlayer, seeks to the start offset and calls startPlaybackUi.
 * A main-looper handler runs the progress runnable and a runnable posted five seconds after play
 * starts; pause, drag and onPause remove both, and completion removes the progress one. Back press
 * returns the current position to the caller as KEY_BUNDLE_DATA.
 */
package com.belmevel.quatetor.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.ActivityToastCallback;
import com.belmevel.quatetor.manage.ExternalOpenManager;
import com.belmevel.quatetor.manage.ShareToastCallback;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.widgets.QuateTorDragVideoView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;
import app.ui.binding.ControlPanelBinding;
import app.download.DownloadCallback;
import app.download.DownloadRetryListener;
import app.click.ClickGuard;
import compare.ImageCompareRunnable;
import androidx.activity.result.contract.ActivityResultContracts;
import app.dallavo.AppUtils;
import app.dispatch.ViewActionRunnable;
import app.core.AppContext;
import app.ai.listeners.SeekRunnable;
import app.text.TextBuilder;
import app.task.DownloadTask;

import java.util.Objects;

/**
 * 视频全屏播放页面
 */
public class MivoViaPlayActivity extends BaseBindActivity<BasePresenter> implements VideoManager.VideoPlayCallback, QuateTorVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, DownloadRetryListener, MediaPlayer.OnCompletionListener {

    /**
     * Task mode is chosen wherever taskId is non-empty; otherwise videoUrl, an http address or a
     * local path, is used. Both are read once from the launching intent in readIntentExtras.
     */
    public String taskId;
    public String videoUrl;
    /**
     * Decides what the play/pause button does next: set true by startPlaybackUi, and set false by
     * the pause branch, onPause and the start of onDragRelease.
     */
    public boolean isPlaying;
    /**
     * Main-looper handler shared by the progress runnable and the delayed runnable, so both can be
     * removed by identity from any of the pause paths.
     */
    public Handler handler;
    public QuateTorDragVideoView videoView;
    public TextView titleView;
    public TextView subtitleView;
    public ConstraintLayout topPanel;
    public ConstraintLayout contentLayout;
    public ConstraintLayout bottomPanel;
    public ImageView playPauseButton;
    public ImageView backButton;
    public LinearLayout shareButton;
    public LinearLayout saveButton;
    public ActivityResultLauncher permissionLauncher;
    /**
     * Null until onPrepared stores it; onResume uses it to tell a prepared player from a first
     * load, and adjustVideoLayout returns early while it is null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Start offset from the "millis" extra, 0 when absent; onPrepared seeks there only when it is
     * above 0.
     */
    public long startMillis;
    public ImageView moreButton;
    /**
     * 0 means not read yet; adjustVideoLayout fills each from the player once and reuses the
     * cached value after later rotations.
     */
    public int videoWidth, videoHeight;// 视频宽度高度
    public ProgressBar loadingBar;
    /**
     * Created lazily in startPlaybackUi and then reused, so each removeCallbacks call targets the
     * same instance that was posted.
     */
    public PlayProgressTask progressRunnable;
    public QuateTorVideoSeekBar seekBar;
    /**
     * Posted 5000 ms after startPlaybackUi, or after showControls while playing; removed by the
     * pause button, onDragMove and onPause.
     */
    public VideoPlayResumeRunnable hideControlsRunnable;
    /**
     * True while the top and bottom panels are in place; a click on the trailing view calls
     * hideControls or showControls depending on it.
     */
    public boolean controlsVisible;
    /**
     * Playback position in milliseconds saved by onPause; onResume seeks back to it only when it
     * is above 0.
     */
    public int resumePosition;
    public QuateTorDownloadFailedPageViewV2 downloadFailedView;
    public static final int DEFAULT_ZERO = 0;
    public ControlPanelBinding binding;
    public int retryCount;
    public long savedTime;

    /**
     * 启动视频播放主页面
     *
     * @param millis 视频时间
     */
    public static void startForTask(long millis, String taskId) {
        // Launches in task mode from whatever activity AppContext reports as current; that
        // activity receives the back-press position in its onActivityResult for this request code.
        Activity currentActivity = AppContext.getCurrentActivity();
        Intent intent = new Intent(currentActivity, MivoViaPlayActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("millis", millis);
        currentActivity.startActivityForResult(intent, 20250314);
    }

    /** Plays the video at url (URL mode). */
    public static void start(Activity activity, String url) {
        // URL mode: only KEY_VIDEO_URL is set, so taskId stays null and every later branch takes
        // the videoUrl path.
        activity.startActivity(new Intent(activity, MivoViaPlayActivity.class).putExtra("KEY_VIDEO_URL", url));
    }

    /**
     * 开始任务页面播放
     */
    public final void startPlaybackUi() {
        // Runs after videoView.start in onResume, the play button and drag release, and from
        // onPrepared; it shows the pause icon and gives the seek bar the video duration as its
        // total.
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.mipmap.ic_pause);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        seekBar.getProgressPercent();
        if (hideControlsRunnable == null) {
            hideControlsRunnable = new VideoPlayResumeRunnable(this);
        }
        // Removing before posting keeps a single delayed runnable pending, so repeated calls
        // restart the five-second countdown instead of stacking several.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000);
        if (progressRunnable == null) {
            progressRunnable = new PlayProgressTask(this);
        }
        handler.post(progressRunnable);
        isPlaying = true;
        // Re-applied here because onPrepared may have just set mediaPlayer; before that, the call
        // stops at its null check.
        adjustVideoLayout();
    }

    /**
     * 启动视频播放或加载
     */
    public final void loadTaskVideo() {
        // The loading indicator stays until hideLoading runs in onSuccess, onPrepared, onExpired
        // or reportFailure; the play button stays hidden until startPlaybackUi shows it.
        showLoading();
        playPauseButton.setVisibility(View.GONE);
        String taskId = String.valueOf(this.taskId);
        // VIDEOWATCHSTATE holds task ids joined by '|'; an empty preference splits into one empty
        // entry, which matches no non-empty id.
        String[] split = SpConfig.getPrefs().getString("VIDEOWATCHSTATE", "").split("\\|");
        boolean isContain = false;
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            if (s.equals(taskId)) {
                isContain = true;
                break;
            }
        }
        // Appends this id only once. Example: stored "a|b" and id "c" give "a|b|c"; stored "a|"
        // gives "a|c"; nothing stored gives "c"; if "c" is already an entry, nothing is written.
        if (!isContain) {
            String oldValue = String.valueOf(this.taskId);
            // 获取当前存储的旧值
            String currentValue = SpConfig.getPrefs().getString("VIDEOWATCHSTATE", "");
            // 处理逻辑：检查是否需要添加分隔符
            String newValue;
            if (TextUtils.isEmpty(currentValue)) {
                // 如果为空，直接使用新值
                newValue = oldValue;
            } else {
                // 检查是否以分隔符结尾
                if (currentValue.endsWith("|")) {
                    newValue = currentValue + oldValue;
                } else {
                    newValue = currentValue + "|" + oldValue;
                }
            }
            // 存储新值到SharedPreferences
            SpConfig.getPrefs().edit()
                    .putString("VIDEOWATCHSTATE", newValue)
                    .apply();
        }
        videoView.setOnCompletionListener(this);
        TaskEntity findTaskById = UserManage.getTaskEntity(this.taskId);
        if (findTaskById != null) {
            String scriptTheme = findTaskById.getScriptTheme();
            // Newlines are removed from the title; a theme longer than 50 chars is first cut to
            // 50. So a 60-char theme with two newlines in its first 50 chars shows 48 chars.
            titleView.setText(!TextUtils.isEmpty(scriptTheme) ? (scriptTheme.length() > 50 ? scriptTheme.substring(0, 50).replaceAll("\n", "") : scriptTheme.replaceAll("\n", "")) : "");
            String videoPath = findTaskById.getVideoPath();
            // A null local path means the video must be streamed. Without a network it fails at
            // once with "no_network"; otherwise checkVideoUrl answers later through this
            // activity's callbacks.
            if (videoPath == null) {
                String videoUrl = findTaskById.getVideoUrl();
                if (!NetworkUtils.isNetworkAvailable()) {
                    reportFailure("no_network");
                } else {
                    VideoManager.getInstance().checkVideoUrl(videoUrl, this);
                }
            } else {
                // Any non-null path, even an empty one, skips the URL check and goes to a
                // VideoPlayStartTask on the UI thread.
                runOnUiThread(new VideoPlayStartTask(this,videoPath));
            }
        }
    }

    public final void reportFailure(String checkUrlError) {
        // Shared failure exit for a missing network, exhausted retries and player errors. It
        // reports the reason code, clears the loading bar and posts a UI-thread runnable built
        // with this activity.
        UserManage.reportRequestFailure("downFailed", "&msg=" + checkUrlError);
        hideLoading();
        runOnUiThread(new androidx.appcompat.widget.x0_2(25, this));
    }

    /**
     * 设置播放URL
     */
    public final void loadUrlVideo() {
        // URL-mode counterpart of loadTaskVideo; nothing is recorded in VIDEOWATCHSTATE on this
        // path.
        showLoading();
        playPauseButton.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this);
        String fileNameFromPath;
        // Only strings starting with "http", which includes "https", go through the network check
        // and checkVideoUrl; anything else is treated as a local file path.
        if (videoUrl.startsWith("http")) {
            // For a remote address the title comes from FileUtils.buildParentAndNameKey; for a
            // local path it is the file name.
            fileNameFromPath = FileUtils.buildParentAndNameKey(videoUrl);
            String videoUrl = this.videoUrl;
            if (!NetworkUtils.isNetworkAvailable()) {
                reportFailure("no_network");
            } else {
                VideoManager.getInstance().checkVideoUrl(videoUrl, this);
            }
        } else {
            fileNameFromPath = FileUtils.getFileNameFromPath(this.videoUrl);
            String videoUrl2 = this.videoUrl;
            runOnUiThread(new VideoPlayStartTask(this,videoUrl2));
        }
        titleView.setText(fileNameFromPath);
    }

    /**
     * 动态调整视频播放器尺寸
     */
    public final void adjustVideoLayout() {
        // 确保可以获取视频尺寸
        Objects.toString(mediaPlayer);
        // Returns until onPrepared has set mediaPlayer; this also covers the call from
        // inflateContentView, made before any view is bound.
        if (mediaPlayer == null) return;


        // 第一次获取时缓存视频尺寸
        if (videoWidth == 0) videoWidth = mediaPlayer.getVideoWidth();
        if (videoHeight == 0) videoHeight = mediaPlayer.getVideoHeight();
        // Ratios are compared exactly. 1920x1080 and 1280x720 both give the same float as 16f/9f
        // and take the 16:9 branch, while 854x480 (about 1.779) falls through to the last branch.
        float videoRatio = (float) videoWidth / videoHeight;

        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        // Square video locks portrait and gets a fixed 360dp by 360dp box.
        if (videoRatio == 1.0f) { // 1:1
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            params.width = (int) getResources().getDimension(R.dimen.dp_360);
            params.height = (int) getResources().getDimension(R.dimen.dp_360);
        } else if (videoRatio == 16f / 9f) { // 16:9
            // 16:9 lets the sensor rotate the screen; the size then follows the orientation
            // current at this call, and onConfigurationChanged runs this again after a change.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            // 纯代码获取方向
            int orientation = getResources().getConfiguration().orientation;
            float width360 = getResources().getDimension(R.dimen.dp_360);
            float width640 = getResources().getDimension(R.dimen.dp_640);
            float height202_5 = getResources().getDimension(R.dimen.dp_202_5);

            // Landscape uses 640dp by 360dp; portrait uses the full width by 202.5dp, which is
            // 360dp times 9/16.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏：固定640x360（已转换单位）
                params.width = (int) width640;
                params.height = (int) width360;
            } else {
                // 竖屏：宽度铺满，高度按16:9比例
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) height202_5;
            }
        } else if (videoRatio == 9f / 16f) { // 9:16
            // 9:16 locks portrait, so the landscape branch below applies only while the
            // configuration still reports landscape at this call.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // 纯代码获取方向
            int orientation = getResources().getConfiguration().orientation;
            float width202_5 = getResources().getDimension(R.dimen.dp_202_5);
            float height640 = getResources().getDimension(R.dimen.dp_640);

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏：宽度202.5dp，高度铺满
                params.width = (int) width202_5;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // 竖屏：宽度铺满，高度640dp
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) height640;
            }
        } else {
            // Any other ratio locks portrait and fills the width. VideoManager.calcScale derives
            // the height from the screen width in pixels and the cached video size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int originalWidth = params.width;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 获取屏幕宽度，高度按视频比例计算
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            params.height = (int) VideoManager.getInstance().calcScale(screenWidth, videoWidth, videoHeight);
        }
        // Setting the params back on the view is what makes it lay out again at the new size.
        videoView.setLayoutParams(params);
    }

    public final void saveVideo() {
        // Task mode saves the local file to the album. It downloads first when the path is empty
        // or VideoManage.isVideoDurationValid rejects it.
        if (!TextUtils.isEmpty(taskId)) {
            TaskEntity findTaskById = UserManage.getTaskEntity(taskId);
            if (findTaskById == null) return;
            // Returns with no message when PermissionUtils finds the permission launcher unusable.
            if (!PermissionUtils.isLauncherAvailable(permissionLauncher)) return;
            // The duration is passed as a string of duration times 1000; for example, 12 becomes
            // "12000".
            if (TextUtils.isEmpty(findTaskById.getVideoPath()) || !VideoManage.isVideoDurationValid(findTaskById.getTaskID(), "" + findTaskById.getVideoDuration() * 1000)) {//如果无本地文件，则等待本地下载
                //判断下载文件
                Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(R.string.loading_wait_download), Toast.LENGTH_SHORT).show();
                // Each attempt gets a new file: the quatetor "video" directory plus video_<entity
                // id>_<current millis>.mp4.
                String picName = FileUtils.getQuatetorDir(AppContext.context, "video") + "/video" + "_" + findTaskById.getId() + "_" + System.currentTimeMillis() + ".mp4";
                DownloadManager.getInstance().download(findTaskById.getVideoUrl(), picName, new DownloadCallback() {
                    @Override
                    public void onDownloadSuccess(String localPath) {
                        // The entity is fetched again by taskId inside the callback; then its new
                        // path is set and written back through the DAO update before the album
                        // save.
                        TaskEntity findTaskById = UserManage.getTaskEntity(taskId);
                        //下载成功，请求保存相册
                        findTaskById.setVideoPath(localPath);
                        // 保存到数据库
                        // The database session may not exist yet when the download finishes;
                        // getDaoSession creates it before the update.
                        //保存信息到数据库
                        GreenDaoMigrator.getDaoSession().taskEntityDao.update(findTaskById);

                        Activity currentActivity = AppContext.getCurrentActivity();
                        // The value returned by the report call runs the UI change, which switches
                        // back to secondaryLayout; the album save below runs outside that
                        // runnable.
                        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.start("&onDownLoadSuccess=1&taskId="), taskId, currentActivity, "saveVideo").runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.secondaryLayout.setVisibility(View.VISIBLE);
                                binding.primaryLayout.setVisibility(View.GONE);
                            }
                        });
                        //保存到相册
                        NetworkUtils.saveVideoToAlbum(AppContext.getCurrentActivity(), findTaskById.getVideoPath(), new VideoPlaySaveResultCallback());
                    }

                    @Override
                    public void onDownloadFail() {
                        Activity currentActivity = AppContext.getCurrentActivity();
                        android.support.v4.media.AppHelper.reportWithTaskId(TextBuilder.start("&onDownLoadFail=1&taskId="), taskId, currentActivity, "saveVideo").runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.secondaryLayout.setVisibility(View.VISIBLE);
                                binding.primaryLayout.setVisibility(View.GONE);
                                Toast.makeText(AppContext.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onDownloadProgress(int pro) {
                        // Each progress update runs on the current activity's UI thread; it shows
                        // primaryLayout with the percent text and bar, and success or failure
                        // switches back.
                        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.secondaryLayout.setVisibility(View.GONE);
                                binding.primaryLayout.setVisibility(View.VISIBLE);
                                binding.secondaryText.setText(pro + "% 下载中...\n完成后可保存/分享");
                                ((ProgressBar) binding.bodyView).setProgress(pro);
                            }
                        });
                    }
                });
            } else {
                //保存到相册
                NetworkUtils.saveVideoToAlbum(AppContext.getCurrentActivity(), findTaskById.getVideoPath(), new VideoPlaySaveResultCallback());
            }
        } else {
            //视频地址
            if (videoUrl.startsWith("http")) {
                // URL mode with an http address downloads into the download resource directory.
                // Below API 29, the storage permissions must be granted first.
                ExternalOpenManager manager = ExternalOpenManager.getInstance();
                if (!(Build.VERSION.SDK_INT >= 29)) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        // Before any denial has been stored, a tip is shown through
                        // ExternalOpenManager and permissions are requested with code 1002. After
                        // onRequestPermissionsResult marks a denial, a rationale is shown instead.
                        // Either way this attempt ends here.
                        if (!SpConfig.isStorePermissionDenied()) {
                            Activity currentActivity = AppContext.getCurrentActivity();
                            currentActivity.runOnUiThread(new DownloadTask(manager, currentActivity, "【申请手机存储权限，用于保存视频到手机】", 3));
                            //重新申请
                            ActivityCompat.requestPermissions(this, PermissionUtils.storagePermissions, 1002);
                        } else {
                            PermissionUtils.showPermissionRationale(this, 1002, "请开启手机存储权限，为您提供保存视频到手机功能");
                        }
                        return;
                    }
                }

                //执行下载
                FileUtils.downloadToDir(videoUrl, FileUtils.getDownloadResourceDir(), FileUtils.getFileNameFromPath(videoUrl), new ActivityToastCallback(AppContext.getCurrentActivity()));
            } else {//强制保存相册
                // A non-http value is a local path, so it goes straight to the album, and
                // SaveVideoCallback reports the outcome.
                NetworkUtils.saveVideoToAlbum(AppContext.getCurrentActivity(), videoUrl, new SaveVideoCallback());
            }
        }
    }

    //隐藏顶部和底部控制栏
    public final void hideControls() {
        // Over 300 ms, the top panel slides up and the bottom panel slides down, each by its own
        // measured height, while the play button fades out.
        ViewAnimatorHelper topAnimator = new ViewAnimatorHelper();
        topAnimator.init(this);
        topAnimator.target = topPanel;
        topAnimator.addTranslationYAnimator(0,0f, -topPanel.getMeasuredHeight());
        topAnimator.startAnimation(300);

        ViewAnimatorHelper bottomAnimator = new ViewAnimatorHelper();
        bottomAnimator.init(this);
        bottomAnimator.target = bottomPanel;
        bottomAnimator.addTranslationYAnimator(0,0f, bottomPanel.getMeasuredHeight());
        bottomAnimator.startAnimation(300);

        ViewAnimatorHelper buttonAnimator = new ViewAnimatorHelper();
        buttonAnimator.init(this);
        buttonAnimator.target = playPauseButton;
        buttonAnimator.addAlphaAnimator(0,1f, 0f);
        buttonAnimator.startAnimation(300);

        // The button is set GONE right away, not after its 300 ms fade finishes.
        playPauseButton.setVisibility(View.GONE);
        controlsVisible = false;
    }

    public final void showControls() {
        // Reverses hideControls: each panel slides from its offscreen offset back to 0, and the
        // button's alpha animates from 0 to 1.
        ViewAnimatorHelper topAnimator = new ViewAnimatorHelper();
        topAnimator.init(this);
        topAnimator.target = topPanel;
        topAnimator.addTranslationYAnimator(0,-topPanel.getMeasuredHeight(), 0f);
        topAnimator.startAnimation(300);

        ViewAnimatorHelper bottomAnimator = new ViewAnimatorHelper();
        bottomAnimator.init(this);
        bottomAnimator.target = bottomPanel;
        bottomAnimator.addTranslationYAnimator(0,bottomPanel.getMeasuredHeight(), 0f);
        bottomAnimator.startAnimation(300);

        ViewAnimatorHelper buttonAnimator = new ViewAnimatorHelper();
        buttonAnimator.init(this);
        buttonAnimator.target = playPauseButton;
        buttonAnimator.addAlphaAnimator(0,0f, 1f);
        buttonAnimator.startAnimation(300);
        controlsVisible = true;
        // The delayed runnable is re-armed only while playing; when paused, nothing is scheduled
        // here.
        if (isPlaying) {
            if (hideControlsRunnable == null) {
                hideControlsRunnable = new VideoPlayResumeRunnable(this);
            }
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 5000);
        }
    }

    /**
     * 创建presenter
     */
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    @Override
    public final View inflateContentView() {
        // 设置屏幕方向跟随
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration config = getResources().getConfiguration();
        // In landscape the configuration is reapplied and a layout refresh is requested;
        // onPrepared alone sets mediaPlayer, so on a new activity this call stops at its null
        // check.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            adjustVideoLayout(); // 强制刷新布局
        }
        //绑定布局
        View inflate = getLayoutInflater().inflate(R.layout.activity_video_play, null, false);
        // 逐个查找必需的子控件，缺失时抛出异常
        int missingId = 2131361936;
        QuateTorVideoSeekBar seekBarView = (QuateTorVideoSeekBar) ViewFinder.findChildViewById(2131361936, inflate);
        if (seekBarView != null) {
            missingId = 2131361944;
            QuateTorDownloadFailedPageViewV2 failedPageView = (QuateTorDownloadFailedPageViewV2) ViewFinder.findChildViewById(2131361944, inflate);
            if (failedPageView != null) {
                missingId = 2131362104;
                ConstraintLayout firstPanel = (ConstraintLayout) ViewFinder.findChildViewById(2131362104, inflate);
                if (firstPanel != null) {
                    missingId = 2131362127;
                    ConstraintLayout secondPanel = (ConstraintLayout) ViewFinder.findChildViewById(2131362127, inflate);
                    if (secondPanel != null) {
                        missingId = 2131362312;
                        ConstraintLayout thirdPanel = (ConstraintLayout) ViewFinder.findChildViewById(2131362312, inflate);
                        if (thirdPanel != null) {
                            missingId = 2131362330;
                            ConstraintLayout fourthPanel = (ConstraintLayout) ViewFinder.findChildViewById(2131362330, inflate);
                            if (fourthPanel != null) {
                                missingId = 2131362354;
                                ConstraintLayout fifthPanel = (ConstraintLayout) ViewFinder.findChildViewById(2131362354, inflate);
                                if (fifthPanel != null) {
                                    missingId = 2131362807;
                                    ImageView firstImage = (ImageView) ViewFinder.findChildViewById(2131362807, inflate);
                                    if (firstImage != null) {
                                        missingId = 2131362885;
                                        ImageView secondImage = (ImageView) ViewFinder.findChildViewById(2131362885, inflate);
                                        if (secondImage != null) {
                                            missingId = 2131363026;
                                            ImageView thirdImage = (ImageView) ViewFinder.findChildViewById(2131363026, inflate);
                                            if (thirdImage != null) {
                                                missingId = 2131363152;
                                                LinearLayout firstRow = (LinearLayout) ViewFinder.findChildViewById(2131363152, inflate);
                                                if (firstRow != null) {
                                                    missingId = 2131363156;
                                                    LinearLayout secondRow = (LinearLayout) ViewFinder.findChildViewById(2131363156, inflate);
                                                    if (secondRow != null) {
                                                        missingId = 2131363381;
                                                        ProgressBar firstProgress = (ProgressBar) ViewFinder.findChildViewById(2131363381, inflate);
                                                        if (firstProgress != null) {
                                                            missingId = 2131363437;
                                                            ProgressBar secondProgress = (ProgressBar) ViewFinder.findChildViewById(2131363437, inflate);
                                                            if (secondProgress != null) {
                                                                missingId = 2131364082;
                                                                TextView firstText = (TextView) ViewFinder.findChildViewById(2131364082, inflate);
                                                                if (firstText != null) {
                                                                    missingId = 2131364164;
                                                                    TextView secondText = (TextView) ViewFinder.findChildViewById(2131364164, inflate);
                                                                    if (secondText != null) {
                                                                        missingId = 2131364635;
                                                                        TextView thirdText = (TextView) ViewFinder.findChildViewById(2131364635, inflate);
                                                                        if (thirdText != null) {
                                                                            missingId = 2131364640;
                                                                            TextView fourthText = (TextView) ViewFinder.findChildViewById(2131364640, inflate);
                                                                            if (fourthText != null) {
                                                                                missingId = 2131364696;
                                                                                View firstView = ViewFinder.findChildViewById(2131364696, inflate);
                                                                                if (firstView != null) {
                                                                                    missingId = 2131364731;
                                                                                    QuateTorDragVideoView dragVideoView = (QuateTorDragVideoView) ViewFinder.findChildViewById(2131364731, inflate);
                                                                                    if (dragVideoView != null) {
                                                                                        missingId = 2131364760;
                                                                                        View lastView = ViewFinder.findChildViewById(2131364760, inflate);
                                                                                        if (lastView != null) {
                                                                                            // Only when all 21 children exist is the binding
                                                                                            // built and stored; initViews reads every view from
                                                                                            // it, so this method must run before initViews.
                                                                                            return (binding = new ControlPanelBinding((ConstraintLayout) inflate,
                                                                                                    seekBarView, failedPageView, firstPanel, secondPanel, thirdPanel,
                                                                                                    fourthPanel, fifthPanel, firstImage, secondImage, thirdImage,
                                                                                                    firstRow, secondRow, firstProgress, secondProgress, firstText,
                                                                                                    secondText, thirdText, fourthText, firstView, dragVideoView,
                                                                                                    lastView)).getRoot();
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
        // getResourceName turns the failing id into its resource name for the exception message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void readIntentExtras() {
        // 获取Intent传递的参数
        Intent intent = getIntent();
        // Missing extras leave taskId and videoUrl null and startMillis 0; start sets only the
        // URL, while startForTask sets only the id and millis.
        taskId = intent.getStringExtra("taskId");
        startMillis = intent.getLongExtra("millis", 0);
        videoUrl = intent.getStringExtra("KEY_VIDEO_URL");
    }


    @Override
    public final void initViews() {
        readIntentExtras();
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        getWindow().setNavigationBarColor(getColor(R.color.black));
        // Bound to the main looper, so every runnable posted through this handler runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        // 初始化视图
        topPanel = (ConstraintLayout) binding.groupWidget;
        titleView = (TextView) binding.extraView;
        backButton = (ImageView) binding.leftItem;
        videoView = (QuateTorDragVideoView) binding.mediaView;
        playPauseButton = (ImageView) binding.rightItem;
        contentLayout = (ConstraintLayout) binding.inputWidget;
        bottomPanel = (ConstraintLayout) binding.mainWidget;
        seekBar = (QuateTorVideoSeekBar) binding.accessoryView;
        saveButton = binding.primaryRow;
        shareButton = binding.secondaryRow;
        moreButton = binding.primaryImage;
        subtitleView = binding.tertiaryText;
        loadingBar = (ProgressBar) binding.statusView;
        downloadFailedView = (QuateTorDownloadFailedPageViewV2) binding.contentPanel;
        // 设置点击监听器
        backButton.setOnClickListener(this);
        binding.trailingView.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        binding.primaryText.setOnClickListener(this);
        // The clear-data text is shown only on the "moying" channel; its click calls
        // UserManage.clearTaskVideos.
        if (UserManage.getUmChannel().equals("moying")){
            binding.primaryText.setVisibility(View.VISIBLE);
        }
        // 初始化状态
        controlsVisible = true;
        ActivityResultContracts.RequestMultiplePermissions videoPickContract = new ActivityResultContracts.RequestMultiplePermissions();
        // registerForActivityResult has to be called before the activity reaches STARTED, so the
        // launcher is made during setup; saveVideo checks it before saving in task mode.
        permissionLauncher = registerForActivityResult(videoPickContract, new VideoPlayPermissionCallback(this));
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // An enabled callback replaces the default back action. It returns the current position
        // with RESULT_OK and finishes; the on-screen back button reaches it through the
        // dispatcher.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 获取当前播放进度并返回给调用者
                Intent resultIntent = new Intent();
                resultIntent.putExtra("KEY_BUNDLE_DATA", videoView.getCurrentPosition());
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        };
        dispatcher.addCallback(backPressedCallback);
    }

    @Override
    public final void onDragMove(long moveProgress) {
        // Each drag step posts an ImageCompareRunnable with the dragged position, and both handler
        // runnables are removed so pending ones do not run mid-drag.
        runOnUiThread(new ImageCompareRunnable(1, moveProgress, this));
        // 暂停进度更新
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    public final void onDragRelease(long targetPosition) {
        // The target position is recorded through NetworkUtils and handed to a SeekRunnable on the
        // UI thread before playback restarts.
        NetworkUtils.recordSeekPosition(targetPosition);
        runOnUiThread(new SeekRunnable(this, targetPosition, 2));
        // 手动更新UI
        handler.post(progressRunnable);
        // isPlaying is cleared before start; startPlaybackUi then sets it back to true and re-arms
        // the delayed runnable.
        isPlaying = false;
        videoView.start();
        // 更新UI状态
        startPlaybackUi();
        long currentPosition = videoView.getCurrentPosition();
        runOnUiThread(new DispatchRunnable2(0, this));
    }

    @Override
    public final void onRetry() {
        // A retry from the failure page posts a runnable built with this activity, then reloads in
        // the current mode.
        runOnUiThread(new androidx.activity.j_2(22, this));
        if (!TextUtils.isEmpty(taskId)) {
            loadTaskVideo();
        } else {
            loadUrlVideo();
        }
    }

    @Override
    public final void onError2() {
        // Allows up to three reloads: retryCount 0, 1 and 2 each trigger a reload and become 1, 2
        // and 3. The fourth error finds 3 and reports "checkUrlError" instead.
        if (retryCount < 3) {
            this.retryCount = retryCount + 1;
            if (!TextUtils.isEmpty(taskId)) {
                loadTaskVideo();
            } else {
                loadUrlVideo();
            }
        } else {
            reportFailure("checkUrlError");
        }

    }

    @Override
    public final void onSuccess() {
        // The checked URL works, so save and share become visible, and the source is set and
        // started on the UI thread.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                //任务播放
                TaskEntity findTaskById = UserManage.getTaskEntity(taskId);
                // With a task entity, its remote getVideoUrl is played; without one, the URL-mode
                // videoUrl is used.
                if (findTaskById != null) {
                    // 设置视频播放
                    videoView.setVideoURI(Uri.parse(findTaskById.getVideoUrl()));
                    // 监听信息和错误
                    videoView.setOnInfoListener(MivoViaPlayActivity.this);
                    videoView.setOnErrorListener(MivoViaPlayActivity.this);
                    // 监听准备完成
                    videoView.setOnPreparedListener(MivoViaPlayActivity.this);
                    // 开始播放
                    videoView.start();
                } else {
                    // 设置视频播放
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    // 监听信息和错误
                    videoView.setOnInfoListener(MivoViaPlayActivity.this);
                    // The listeners are registered before start, so onPrepared, onInfo and onError
                    // reach this activity for this source.
                    videoView.setOnErrorListener(MivoViaPlayActivity.this);
                    // 监听准备完成
                    videoView.setOnPreparedListener(MivoViaPlayActivity.this);
                    // 开始播放
                    videoView.start();
                }
            }
        });


    }

    @Override
    public final void onExpired() {
        // For an expired URL the loading bar is cleared and a CaseDispatchRunnable built with this
        // activity is posted; no reload is tried here.
        hideLoading();
        runOnUiThread(new CaseDispatchRunnable(1,this));
    }

    @Override
    public void onClick(View view) {
        // The base class handles every click; the branches below are skipped when ClickGuard flags
        // a fast repeat.
        super.onClick(view);
        if (!ClickGuard.isFastClick(view)) {
            if (view == backButton) {
                // 触发返回，由返回回调把当前播放进度返回给调用者
                OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
                // Going through the dispatcher runs the callback registered in initViews, so the
                // position is returned the same way as with system back.
                onBackPressedDispatcher.onBackPressed();
            } else if (view == saveButton) {
                saveVideo();
            } else if (view == shareButton) {
                // In task mode the local file is shared with another app when it exists and passes
                // the duration check; otherwise it is downloaded first and
                // MivoViaPlayDownloadListener takes the result.
                if (!TextUtils.isEmpty(taskId)) {
                    TaskEntity findTaskById = UserManage.getTaskEntity(taskId);
                    if (findTaskById == null) return;
                    if (!TextUtils.isEmpty(findTaskById.getVideoPath()) && VideoManage.isVideoDurationValid(findTaskById.getTaskID(), "" + findTaskById.getVideoDuration() * 1000)) {
                        ExternalOpenManager.getInstance().openWithOtherApp(findTaskById.getVideoPath());
                    } else {//如果无本地文件，则等待本地下载
                        //判断下载文件
                        Toast.makeText(AppContext.getCurrentActivity(), AppContext.getCurrentActivity().getString(R.string.loading_wait_download), Toast.LENGTH_SHORT).show();
                        String picName = FileUtils.getQuatetorDir(AppContext.context, "video") + "/video" + "_" + findTaskById.getId() + "_" + System.currentTimeMillis() + ".mp4";
                        DownloadManager.getInstance().download(findTaskById.getVideoUrl(), picName, new MivoViaPlayDownloadListener(this));
                    }
                } else {
                    // In URL mode, http addresses are downloaded with ShareToastCallback, and
                    // local paths are opened in another app directly.
                    if (videoUrl.startsWith("http")) {
                        FileUtils.downloadToDir(videoUrl, FileUtils.getDownloadResourceDir(), FileUtils.getFileNameFromPath(videoUrl), new ShareToastCallback(AppContext.getCurrentActivity()));
                    } else {
                        ExternalOpenManager.getInstance().openWithOtherApp(videoUrl);
                    }
                }


            } else if (view == playPauseButton) {
                // Pausing stops both handler runnables; resuming goes through startPlaybackUi,
                // like the other start paths.
                if (isPlaying) {
                    videoView.pause();
                    playPauseButton.setImageResource(R.mipmap.ic_play);
                    isPlaying = false;
                    handler.removeCallbacks(progressRunnable);
                    handler.removeCallbacks(hideControlsRunnable);
                } else {
                    videoView.start();
                    startPlaybackUi();
                }
            } else if (view == binding.trailingView) {
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls();
                }
            } else if (view == binding.primaryText) {//清除数据
                UserManage.clearTaskVideos();
            }
        }
    }

    @Override
    public final void onCompletion(MediaPlayer p) {
        // Only the progress runnable is removed here; then a ViewActionRunnable built with this
        // activity is posted to the UI thread.
        handler.removeCallbacks(progressRunnable);
        runOnUiThread(new ViewActionRunnable(28,this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //关闭提示框
        ExternalOpenManager manager = ExternalOpenManager.getInstance();
        // An open permission tip from ExternalOpenManager is handed to a UI-thread runnable before
        // the result is checked.
        if (manager.permissionTipWindow != null) {
            AppContext.getCurrentActivity().runOnUiThread(new androidx.activity.j_2(16,manager));
        }
        if (requestCode == 1002) {
            // Read or write granted counts as success and replays the save through
            // saveButton.performClick, which goes through onClick to saveVideo. Otherwise the
            // denial is stored, so saveVideo shows the rationale next time.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//如果权限申请成功，则直接下载处理
                saveButton.performClick();
            } else {//如果没权限的提示
                SpConfig.markStorePermissionDenied();
                return;
            }
        }
    }

    //--------------------------------横竖屏设置----------------------------------------
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-sizes from the cached video dimensions; before onPrepared this does nothing.
        adjustVideoLayout(); // 横竖屏切换自动调整
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The player is kept for adjustVideoLayout and onResume; SEEK_CLOSEST seeks to the exact
        // frame rather than to the nearest sync frame.
        mediaPlayer = mp;
        if (startMillis > 0) {
            mediaPlayer.seekTo(startMillis, MediaPlayer.SEEK_CLOSEST);
        }
        hideLoading();
        startPlaybackUi();
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Only MEDIA_ERROR_UNKNOWN in task mode shows the toast and reports the codes; for
        // example, what 1 with extra -1004 gives "onError_callback_msg_1:-1004".
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            if (!TextUtils.isEmpty(taskId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppContext.context, "视频播放错误，请重新生成", Toast.LENGTH_SHORT).show();
                        reportFailure(TextBuilder.start("onError_callback_msg_").append(what).append(":").append(extra).toString());
                    }
                });
                UserManage.reportLogWithParam(AppContext.context, "videoPlay", "&msg=playFail");
            }
        }
        // Returning true marks the error as handled, so the player does not go on to call
        // onCompletion, and VideoView shows no error dialog of its own.
        return true;
    }


    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end toggle the loading indicator; every info code is reported as
        // handled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can seek back; both runnables are
        // removed so nothing updates the UI while the activity is in the background.
        resumePosition = videoView.getCurrentPosition();
        videoView.pause(); // 暂停播放
        playPauseButton.setImageResource(R.mipmap.ic_play);
        isPlaying = false;
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A prepared player resumes at the saved position. Without one, the video is loaded by
        // mode, and in the code here that is how the first load begins.
        if (mediaPlayer != null) {
            // 恢复播放位置
            if (resumePosition > 0) {
                videoView.seekTo(resumePosition);
            }
            videoView.start();
            startPlaybackUi();
        } else {
            if (!TextUtils.isEmpty(taskId)) {// 恢复当前任务视频
                loadTaskVideo();
            } else {
                loadUrlVideo();
            }
        }
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final void initData() {
    }
}
