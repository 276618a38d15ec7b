/*
 * Full-screen player for one generated result video, with share, save, remake and a more-actions
 * popup. initData parses the history item from the intent JSON, and initViews copies views from
 * the binding built in inflateContentView into role fields; both read binding, so
 * inflateContentView must run first. onResume calls loadVideo while no MediaPlayer exists.
 * loadVideo plays a valid cached file, or asks VideoManager to check the remote URL, which answers
 * through onSuccess, onError2 or onExpired. onPrepared keeps the player and calls startPlayback,
 * which schedules a 5-second control timer and progress polling on the shared main-thread handler.
 * Playback failures reload up to three times through retryCount before the failed page appears,
 * and its retry button calls onRetry.
 */
package com.privatro.libaipicsing.ui;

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
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.k_2;
import androidx.appcompat.widget.x0_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import app.calnovik.CalnoVikTaskManager;
import app.calnovik.callbacks.LoadingObserver;
import app.calnovik.callbacks.PendingPlayRunnable;
import app.calnovik.callbacks.PlaybackRunnable;
import app.calnovik.callbacks.ProgressPollRunnable;
import app.calnovik.callbacks.SubmitResultObserver;
import app.calnovik.callbacks.VideoSetupRunnable;
import app.calnovik.callbacks.VideoUrlCallback;
import app.ai.listeners.SeekRunnable;
import app.async.UiTaskRunnable;
import app.dispatch.ViewActionRunnable;
import app.lifecycle.ViewModelFactory;
import app.viewholder.QuateTorVideoViewHolder;
import app.viewmodel2.RequestViewModel;

import com.privatro.libaipicsing.CalnoVikMakeActivity;
import com.privatro.libaipicsing.R;
import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.privatro.libaipicsing.pop.PopRalriTraToolMore;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.InspirationTSBean;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;

import java.io.File;
import java.util.Objects;

import app.download.DownloadRetryListener;

import app.click.ClickGuard;

import app.core.AppContext;

/**
 * Implements the seek-bar drag, MediaPlayer info/error/prepared/completion, download-retry and
 * URL-check callback interfaces, so this one object is passed as the listener for all of them.
 */
public class CalnoVikPlayActivity
        extends BaseBindActivity<BasePresenter>
        implements
        QuateTorVideoSeekBar.OnSeekBarDragClickListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, DownloadRetryListener, VideoManager.VideoPlayCallback {

    public static final int DEFAULT_VALUE = 0;

    public QuateTorVideoViewHolder binding;
    public CalnoVikHistoryItemEntity historyItem;
    public RequestViewModel viewModel;
    public Handler handler;
    public boolean fromInspiration;
    public int videoWidth;
    public int videoHeight;
    /**
     * Shared by onError and onError2, so player errors and URL-check errors draw on one budget of
     * three automatic reloads; onRetry resets it to 0.
     */
    public int retryCount = 0;

    public ConstraintLayout topBar;
    public ConstraintLayout bottomBar;
    public ImageView closeButton;
    public ImageView playPauseView;
    /**
     * Created lazily and posted 5000 ms after playback starts or controls are shown while playing;
     * it is removed on pause, drag and onPause, so it only fires during uninterrupted playback.
     */
    public PendingPlayRunnable hideControlsRunnable;
    /**
     * Posted on the handler when playback starts or a drag ends, and removed on pause, completion,
     * drag and onPause.
     */
    public ProgressPollRunnable progressRunnable;
    public QuateTorVideoSeekBar seekBar;
    public PopRalriTraToolMore toolMorePopup;

    public LinearLayout shareButton;
    public LinearLayout saveButton;

    /**
     * Set true only by startPlayback and set false by pause paths; the play/pause click branch
     * reads it to decide which way to toggle.
     */
    public boolean isPlaying;
    /**
     * Starts true in initViews because the bars begin shown; the overlay click toggles between
     * showControls and hideControls based on it.
     */
    public boolean controlsVisible;
    /**
     * Captured in onPause and restored by onResume only when greater than 0, so a video paused at
     * the start simply restarts.
     */
    public int savedPosition;
    /**
     * Null until onPrepared stores the player; onResume uses null to choose a fresh loadVideo over
     * resuming, and updateVideoLayout returns early while it is null.
     */
    public MediaPlayer mediaPlayer;

    public ConstraintLayout fastProgressContainer;
    public TextView progressText;
    public ImageView fastStateIcon;
    public ProgressBar progressBar;
    public ImageView moreButton;
    public VideoView videoView;
    public QuateTorDownloadFailedPageViewV2 downloadFailedView;

    public long pendingTimestamp;

    /**
     * Dispatches by identity against the role fields set in initViews, so those fields must be
     * assigned before any click arrives.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Repeated taps on the same view within the guard's window are dropped before any action
        // runs.
        if (ClickGuard.isFastClick(view)) {
            return;
        }

        if (view == closeButton) {
            finish();

        } else if (view == moreButton) {
            // A new popup is built on each tap and given the task id and view model;
            // onActivityResult later forwards picked images to whichever popup was created last.
            toolMorePopup = new PopRalriTraToolMore(this);
            toolMorePopup.taskId = this.historyItem.taskId;
            toolMorePopup.viewModel = viewModel;
            toolMorePopup.showPopupWindow(moreButton);

        } else if (view == shareButton) {
            if (historyItem != null) {
                // Shares the cached file directly when it is valid; otherwise it downloads the
                // result first and shares from the callback.
                if (CalnoVikTaskManager.isCachedVideoValid(
                        CalnoVikTaskManager.getVideoPath(historyItem.videoUrl))) {
                    ShareUtils.shareFile(this, CalnoVikTaskManager.getVideoPath(historyItem.videoUrl), "video/*");

                } else {
                    CalnoVikTaskManager.downloadResultVideo(historyItem,
                            new CalnoVikTaskManager.VideoCallback() {
                                @Override
                                public final void onVideoReady(String videoUrl) {
                                    // The callback shares the local path only when the URL it
                                    // reports differs from the item's own videoUrl.
                                    if (!historyItem.videoUrl.equals(videoUrl)) {
                                        ShareUtils.shareFile(AppContext.getCurrentActivity(),
                                                CalnoVikTaskManager.getVideoPath(historyItem.videoUrl), "video/*");
                                    }
                                }
                            });
                }
            }

        } else if (view == saveButton) {
            saveVideo();

        } else if (view == playPauseView) {
            // Pausing also removes both scheduled runnables, so progress polling stops and the
            // delayed control timer cannot fire while paused.
            if (isPlaying) {
                videoView.pause();
                playPauseView.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_play);
                handler.removeCallbacks(progressRunnable);
                handler.removeCallbacks(hideControlsRunnable);
                isPlaying = false;
            } else {
                videoView.start();
                // startPlayback reposts both runnables and sets isPlaying back to true.
                startPlayback();
            }

        } else if (view == binding.overlayView) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls(true);
            }

        } else if (view == binding.bufferingView) {
            // Closes the registered history screen, opens the make screen with this item as its
            // bundle extra, and then finishes this player.
            ActivityRegistry.getInstance().finishHistoryActivity();

            CalnoVikHistoryItemEntity newEntity = historyItem;
            Activity activity = AppContext.getCurrentActivity();
            Intent intent = new Intent(activity, CalnoVikMakeActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", newEntity);
            activity.startActivity(intent);
            finish();
        }
    }

    /**
     * Reports the failure under "downFailed" with the status text, for example "&msg=no_network".
     * The visibility change goes through runOnUiThread, so the view is changed on the main thread
     * whichever thread calls this.
     */
    public final void showError(String status) {
        UserManage.reportRequestFailure("downFailed", "&msg=" + status);

        hideLoading();
        runOnUiThread(() -> downloadFailedView.setVisibility(View.VISIBLE));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 results are handed to the popup's result handler only on RESULT_OK and only
        // while a popup has been created.
        if (resultCode == RESULT_OK && requestCode == 1001 && toolMorePopup != null) {
            toolMorePopup.resultHandler.handlePickedImage(data);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1002 is the storage request code used by saveVideo. The denial is recorded only when
        // both write and read are still not granted; otherwise the save is attempted again.
        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                SpConfig.markStorePermissionDenied();
            } else {
                saveVideo();
            }
        }
    }

    public final void onDownloadStart() {

    }

    /**
     * Called from the failed page's retry button. Resetting retryCount gives the automatic reload
     * path three fresh attempts.
     */
    @Override
    public final void onRetry() {
        retryCount = 0;
        runOnUiThread(new k_2(25, this));

        String urlString = historyItem.videoUrl;

        String videoPath = CalnoVikTaskManager.getVideoPath(urlString);
        File videoFile = new File(videoPath);

        // A valid cached file is deleted and downloaded again under the same file name into the
        // ai_pic_sing/video directory, and loadVideo runs once it is written. Without a valid
        // cache, the URL check is repeated with this activity as its callback.
        if (CalnoVikTaskManager.isCachedVideoValid(videoPath)) {
            // Drop the cached copy and download the video again
            videoFile.delete();

            String fileName = FileUtils.getFileNameFromPath(urlString);

            FileUtils.downloadToDir(urlString,
                    FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "ai_pic_sing/video"), fileName,
                    new FileUtils.OnFileWrittenListener() {
                        @Override
                        public final void onFileWritten(String filePath) {
                            loadVideo();
                        }
                    });

        } else {
            VideoManager.getInstance().checkVideoUrl(historyItem.videoUrl, this);
        }
    }

    /**
     * Shows the stop icon, gives the seek bar the total duration and registers this as its drag
     * listener. The control timer is removed before being reposted, so only one stays pending.
     * Polling starts, the playing flag is set and the view is resized for the video.
     */
    public final void startPlayback() {
        playPauseView.setVisibility(View.VISIBLE);
        playPauseView.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_stop);

        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);

        if (hideControlsRunnable == null) {
            hideControlsRunnable = new PendingPlayRunnable(this);
        }

        handler.removeCallbacks(hideControlsRunnable);
        long delay = 5000L;
        handler.postDelayed(hideControlsRunnable, delay);

        if (progressRunnable == null) {
            progressRunnable = new ProgressPollRunnable(this);
        }

        handler.post(progressRunnable);
        isPlaying = true;

        updateVideoLayout();
    }

    /**
     * The URL check passed. The remote URL is streamed directly rather than from the cache, and
     * the info, error and prepared listeners are attached before start so buffering and
     * preparation reach this activity.
     */
    @Override
    public final void onSuccess() {
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                videoView.setVideoURI(Uri.parse(historyItem.videoUrl));
                videoView.setOnInfoListener(CalnoVikPlayActivity.this);
                videoView.setOnErrorListener(CalnoVikPlayActivity.this);
                videoView.setOnPreparedListener(CalnoVikPlayActivity.this);
                videoView.start();
            }
        });
    }

    @Override
    public final void onError2() {
        // Worked count: retryCount goes 0→1, 1→2 and 2→3 on the first three failures, each
        // reloading; the fourth failure finds 3 and shows "checkUrlError".
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
        } else {
            showError("checkUrlError");
        }
    }

    @Override
    public final void onExpired() {
        hideLoading();
    }

    /**
     * Without a network it shows the failed page and returns before touching the player. Otherwise
     * it shows loading, hides the play button and sets the completion listener, which applies on
     * every path. Debug channels play a local test path, and other channels play a valid cache or
     * fall back to the asynchronous URL check.
     */
    public final void loadVideo() {
        if (NetworkUtils.isNetworkUnavailable()) {
            showError("no_network");
            return;
        }

        showLoading();

        playPauseView.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this);

        if (UserManage.isDebugChannel()) {
            // In debug builds an inspiration launch plays the stored inspiration result path; a
            // null inspiration record starts nothing here.
            if (fromInspiration) {
                InspirationTSBean inspirationTS = UserManage.getInspirationTs();

                if (inspirationTS != null) {
                    String videoPath = inspirationTS.videoResultPath;
                    runOnUiThread(new VideoSetupRunnable(this, videoPath));
                }

            } else {
                String debugVideo = UserManage.getUserBean().calnoVikFuncTestVideoPath;
                runOnUiThread(new VideoSetupRunnable(this, debugVideo));
            }

        } else {
            if (CalnoVikTaskManager.isCachedVideoValid(CalnoVikTaskManager.getVideoPath(historyItem.videoUrl))) {
                String path = CalnoVikTaskManager.getVideoPath(historyItem.videoUrl);
                runOnUiThread(new VideoSetupRunnable(this, path));

            } else {
                String targetUrl = historyItem.videoUrl;
                VideoManager.getInstance().checkVideoUrl(targetUrl, this);
            }
        }
    }

    /**
     * Sizes the VideoView from the video's aspect ratio and chooses which orientations are
     * allowed. It runs after every startPlayback and on configuration changes.
     */
    public final void updateVideoLayout() {
        Objects.toString(mediaPlayer);
        if (mediaPlayer == null) {
            return;
        }

        // Width and height are read from the player once and then kept; a zero field means it has
        // not been read yet.
        if (videoWidth == 0) {
            videoWidth = mediaPlayer.getVideoWidth();
        }

        if (videoHeight == 0) {
            videoHeight = mediaPlayer.getVideoHeight();
        }

        // The comparisons below are exact float equality. A 1920x1080 or 1280x720 video divides to
        // the same float as 16f/9f and matches, but 1918x1080 falls through to the last branch. A
        // zero height gives an infinite or NaN ratio, which matches nothing and also reaches the
        // last branch.
        float ratio = (float) videoWidth / videoHeight;
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // Square video locks portrait and uses a 360dp by 360dp box.
        if (ratio == 1.0f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams.width = layoutParams.height = (int) getResources().getDimension(com.belmevel.baselib.R.dimen.dp_360);

        } else if (ratio == 16.0f / 9.0f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            int orientation = getResources().getConfiguration().orientation;
            float portlandLandscapeWidth = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_360);
            float portlandLandscapeHeight = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_640);
            float landsPortlandLandscapeHeight = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_202_5);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) portlandLandscapeHeight;
                layoutParams.height = (int) portlandLandscapeWidth;
            } else {
                // portrait
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) landsPortlandLandscapeHeight;
            }

        } else if (ratio == 9.0f / 16.0f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            int orientation = getResources().getConfiguration().orientation;
            float portlandLandscapeHeight = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_202_5);
            float portlandHeight = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_640);
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getSystemService(WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(metrics);

            int screenWidth = metrics.widthPixels;
            if (screenWidth != 0) {
                portlandHeight = screenWidth * 16 / 9.0f;
            }

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape orientation
                layoutParams.width = (int) portlandLandscapeHeight;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Portrait orientation
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) portlandHeight;
            }

        } else {
            // Any other ratio locks portrait, spans the full width and takes its height from
            // VideoManager.calcScale using the screen width and the video's size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) VideoManager.getInstance()
                    .calcScale(screenWidth, videoWidth, videoHeight);
        }
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * Recomputes the layout because the 16:9 branch picks its box from the current orientation.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateVideoLayout();
    }

    public final void saveVideo() {
        // Before Android Q both storage permissions are required; -1 is
        // PackageManager.PERMISSION_DENIED. From Q onward no permission check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == -1)) {
            // The first time, the system dialog is requested with code 1002. After a recorded
            // denial, the tip path is used instead, with a message asking the user to enable
            // storage permission so the video can be saved to the phone.
            if (!SpConfig.isStorePermissionDenied()) {
                ActivityCompat.requestPermissions(this, PermissionUtils.storagePermissions, 1002);
            } else {
                PermissionUtils.requestPermissionsWithTip(this, 1002, "请开启手机存储权限，为您提供保存视频到手机功能");
            }

        } else {
            showLoading();

            // A valid cache is handed to the UI task runnable on the current activity's UI thread.
            // Otherwise the result is downloaded and VideoUrlCallback continues the save.
            if (CalnoVikTaskManager.isCachedVideoValid(CalnoVikTaskManager.getVideoPath(historyItem.videoUrl))) {
                String path = CalnoVikTaskManager.getVideoPath(historyItem.videoUrl);
                AppContext.getCurrentActivity().runOnUiThread(new UiTaskRunnable(this, 10, path));

            } else {
                CalnoVikTaskManager.downloadResultVideo(historyItem, new VideoUrlCallback(this));
            }
        }
    }

    /**
     * Slides the top bar in from above its measured height and the bottom bar in from below it,
     * and fades the play button in, each with startAnimation(300). The flag is set before the
     * timer logic below.
     */
    public final void showControls(boolean immediate) {
        ViewAnimatorHelper animator = new ViewAnimatorHelper();
        animator.init(this);
        animator.target = topBar;
        animator.addTranslationYAnimator(0, -topBar.getMeasuredHeight(), 0.1f);
        animator.startAnimation(300);

        ViewAnimatorHelper bottomAnimator = new ViewAnimatorHelper();
        bottomAnimator.init(this);
        bottomAnimator.target = bottomBar;
        bottomAnimator.addTranslationYAnimator(0, bottomBar.getMeasuredHeight(), 0.0f);
        bottomAnimator.startAnimation(300);

        ViewAnimatorHelper alphaAnimator = new ViewAnimatorHelper();
        alphaAnimator.init(this);
        alphaAnimator.target = playPauseView;
        alphaAnimator.addAlphaAnimator(0, 0.0f, 1.0f);
        alphaAnimator.startAnimation(300);
        playPauseView.setVisibility(View.VISIBLE);

        controlsVisible = true;

        // The auto-hide timer is only rearmed while playing, so a paused video keeps its controls
        // on screen.
        if (isPlaying) {
            if (hideControlsRunnable == null) {
                hideControlsRunnable = new PendingPlayRunnable(this);
            }

            handler.removeCallbacks(hideControlsRunnable);
            long delay = 5000L;
            handler.postDelayed(hideControlsRunnable, delay);
        }
    }

    /**
     * Mirrors showControls: the bars move out by their measured heights and the play button fades
     * out. The play button is also set GONE right away, and the pending timer is not cancelled
     * here.
     */
    public final void hideControls() {
        ViewAnimatorHelper animator = new ViewAnimatorHelper();
        animator.init(this);
        animator.target = topBar;
        animator.addTranslationYAnimator(0, 0.0f, -topBar.getMeasuredHeight());
        animator.startAnimation(300);

        ViewAnimatorHelper bottomAnimator = new ViewAnimatorHelper();
        bottomAnimator.init(this);
        bottomAnimator.target = bottomBar;
        bottomAnimator.addTranslationYAnimator(0, 0.0f, bottomBar.getMeasuredHeight());
        bottomAnimator.startAnimation(300);

        ViewAnimatorHelper alphaAnimator = new ViewAnimatorHelper();
        alphaAnimator.init(this);
        alphaAnimator.target = playPauseView;
        alphaAnimator.addAlphaAnimator(0, 1.0f, 0.0f);
        alphaAnimator.startAnimation(300);

        playPauseView.setVisibility(View.GONE);

        controlsVisible = false;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The player's buffering start and end drive the same loading indicator used during
        // loadVideo.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();

        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }

        return true;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (retryCount < 3) {
            retryCount++;
            loadVideo();

        } else {
            showError("onError_callback_msg_" + what + ":" + extra);
        }

        return true;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Polling stops at the end of the video.
        handler.removeCallbacks(progressRunnable);
        runOnUiThread(new x0_2(17, this));
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Keeps the prepared player so updateVideoLayout can read its size and onResume can resume
        // instead of reloading.
        this.mediaPlayer = mediaPlayer;
        hideLoading();
        startPlayback();
    }

    @Override
    public final void onDragMove(long currentTime) {
        // While dragging, the seek position is applied on the UI thread, and polling and the
        // control timer are stopped so neither acts during the drag.
        runOnUiThread(new SeekRunnable(this, currentTime, 1));
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    public final void onDragRelease(long releaseTime) {
        // The released position is recorded before playback restarts from it. startPlayback then
        // sets isPlaying back to true after it was cleared here.
        NetworkUtils.recordSeekPosition(releaseTime);

        runOnUiThread(new PlaybackRunnable(this, releaseTime, 0));
        handler.post(progressRunnable);
        isPlaying = false;
        videoView.start();
        startPlayback();
        videoView.getCurrentPosition();
        runOnUiThread(new ViewActionRunnable(20, this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can seek back to it. Both runnables are
        // removed so nothing runs on the handler while the screen is not visible.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        playPauseView.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_play);
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(hideControlsRunnable);
        isPlaying = false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The first resume, before any player is prepared, goes through the full load path; later
        // resumes seek back and restart playback.
        if (mediaPlayer == null) {
            loadVideo();

        } else {
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
            }
            videoView.start();
            startPlayback();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Sensor rotation is allowed before inflation; updateVideoLayout later locks portrait for
        // most ratios. In landscape the layout is recomputed, which does nothing while no player
        // has been stored.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            updateVideoLayout();
        }

        View root = getLayoutInflater().inflate(R.layout.activity_ai_pic_sing_play, null, false);
        // Each required child is looked up in turn, and id always holds the last id tried. The
        // first missing view therefore ends the chain, and its resource name is reported; a
        // missing img_page_close, for example, is the one named in the exception.
        int id = R.id.ai_box_video_seek_bar;
        QuateTorVideoSeekBar bar = (QuateTorVideoSeekBar) ViewFinder.findChildViewById(id, root);
        if (bar != null) {
            id = R.id.ai_download_failed_view;
            QuateTorDownloadFailedPageViewV2 failedView = (QuateTorDownloadFailedPageViewV2) ViewFinder.findChildViewById(id, root);
            if (failedView != null) {
                id = R.id.container_bottom_tools;
                ConstraintLayout controlsLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                if (controlsLayout != null) {
                    id = R.id.container_fast_progress;
                    ConstraintLayout progressLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                    if (progressLayout != null) {
                        id = R.id.container_top_bar;
                        ConstraintLayout topLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
                        if (topLayout != null) {
                            id = R.id.img_fast_state;
                            ImageView thumbView = (ImageView) ViewFinder.findChildViewById(id, root);
                            if (thumbView != null) {
                                id = R.id.img_page_close;
                                ImageView closeView = (ImageView) ViewFinder.findChildViewById(id, root);
                                if (closeView != null) {
                                    id = R.id.img_tool_more;
                                    ImageView moreView = (ImageView) ViewFinder.findChildViewById(id, root);
                                    if (moreView != null) {
                                        id = R.id.img_video_resume;
                                        ImageView resumeView = (ImageView) ViewFinder.findChildViewById(id, root);
                                        if (resumeView != null) {
                                            id = R.id.linear_make_same;
                                            LinearLayout makeNewView = (LinearLayout) ViewFinder.findChildViewById(id, root);
                                            if (makeNewView != null) {
                                                id = R.id.linear_save;
                                                LinearLayout saveView = (LinearLayout) ViewFinder.findChildViewById(id, root);
                                                if (saveView != null) {
                                                    id = R.id.linear_share;
                                                    LinearLayout shareView = (LinearLayout) ViewFinder.findChildViewById(id, root);
                                                    if (shareView != null) {
                                                        id = R.id.progress_video_bar;
                                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(id, root);
                                                        if (progressBar != null) {
                                                            id = R.id.tv_video_progress;
                                                            TextView progressText = (TextView) ViewFinder.findChildViewById(id, root);
                                                            if (progressText != null) {
                                                                id = R.id.tv_video_title;
                                                                TextView titleText = (TextView) ViewFinder.findChildViewById(id, root);
                                                                if (titleText != null) {
                                                                    id = R.id.video_view;
                                                                    VideoView videoView = (VideoView) ViewFinder.findChildViewById(id, root);
                                                                    if (videoView != null) {
                                                                        id = R.id.view_click;
                                                                        View clickOverlay = ViewFinder.findChildViewById(id, root);
                                                                        if (clickOverlay != null) {
                                                                            id = R.id.view_status_bar;
                                                                            View statusBar = ViewFinder.findChildViewById(id, root);
                                                                            if (statusBar != null) {
                                                                                binding = new QuateTorVideoViewHolder((ConstraintLayout) root, bar,
                                                                                        failedView, controlsLayout,
                                                                                        progressLayout, topLayout, thumbView,
                                                                                        closeView, moreView, resumeView,
                                                                                        makeNewView, saveView, shareView,
                                                                                        progressBar, progressText,
                                                                                        titleText, videoView,
                                                                                        clickOverlay, statusBar);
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
        String missingId = root.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(missingId);
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // The item arrives as a JSON string under KEY_BUNDLE_DATA; a null result leaves
        // historyItem null and skips all visibility setup below.
        historyItem = android.support.v4.media.AppHelper.fromJson(CalnoVikHistoryItemEntity.class, getIntent().getStringExtra("KEY_BUNDLE_DATA"));

        if (this.historyItem != null) {
            // The remake button is hidden for sameType 3. Otherwise it is shown only when a
            // non-empty ai_pic_sing picture exists for the task.
            if (this.historyItem.sameType == 3) {
                binding.bufferingView.setVisibility(View.GONE);
            } else {
                String taskId = historyItem.taskId;
                if (CalnoVikTaskManager.isFileNonEmpty(FileUtils.getPicPath(taskId, "ai_pic_sing"))) {
                    binding.bufferingView.setVisibility(View.VISIBLE);
                } else {
                    binding.bufferingView.setVisibility(View.GONE);
                }
            }

            // Checked last, so a singId of 0 hides the button regardless of the checks above.
            if (this.historyItem.singId == 0) {
                binding.bufferingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void initViews() {
        // Transparent status bar and black navigation bar; hintView is then given the status bar's
        // height so content starts below it.
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        getWindow().setNavigationBarColor(getColor(com.belmevel.baselib.R.color.color_black_000));

        fromInspiration = getIntent().getBooleanExtra("from_inspiration", false);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        binding.hintView.getLayoutParams().height = statusBarHeight;
        // One main-looper handler carries the progress and control-timer runnables and is used by
        // all the remove and post calls.
        handler = new Handler(Looper.getMainLooper());

        // The view model's loading state and text result are observed with this activity as
        // lifecycle owner, so the observers stop when it is destroyed.
        viewModel = new ViewModelProvider(this, new ViewModelFactory())
                .get(RequestViewModel.class);
        viewModel.loadingState.observe(this, new LoadingObserver(this));
        viewModel.textResult.observe(this, new SubmitResultObserver(this));

        // Copies binding views into the role fields that onClick, playback and the layout code
        // use.
        topBar = binding.topLayout;
        TextView titleText = binding.timeText;
        closeButton = binding.fullscreenButton;
        moreButton = binding.backButton;
        videoView = (VideoView) binding.videoSurface;
        playPauseView = binding.moreButton;
        fastProgressContainer = binding.bottomLayout;
        bottomBar = binding.controlsLayout;
        seekBar = (QuateTorVideoSeekBar) binding.pointsView;
        shareButton = (LinearLayout) binding.infoLayout;
        saveButton = (LinearLayout) binding.videoContainer;
        fastStateIcon = binding.thumbImage;
        progressText = binding.titleText;
        progressBar = (ProgressBar) binding.progressView;
        downloadFailedView = (QuateTorDownloadFailedPageViewV2) binding.failedView;

        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        binding.overlayView.setOnClickListener(this);
        playPauseView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        binding.bufferingView.setOnClickListener(this);
        // The failed page's retry button calls onRetry on this activity.
        downloadFailedView.setOnDownloadRetryClickListener(this);

        controlsVisible = true;
    }

    @Override
    public final void releaseData() {

    }

}
