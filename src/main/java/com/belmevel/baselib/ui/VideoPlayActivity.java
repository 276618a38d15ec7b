/*
 * Plays one video, whose path or URL comes from the launching intent, in a full-screen VideoView
 * with overlay controls, a draggable seek bar, and save and share actions. On each resume before
 * the first prepare, loadVideo runs: remote URLs go through VideoManager.checkVideoUrl, which
 * answers on onSuccess, onError2 or onExpired, and onSuccess hands the URI to the VideoView.
 * onPrepared stores the MediaPlayer and calls startPlayback. That method posts the progress task
 * and the auto-hide task on the main-thread handler, which onPause, the pause tap and dragging
 * later cancel. Playback and check errors share one retry budget; when it runs out, showError
 * shows the failed page.
 */
package com.belmevel.baselib.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.click.ClickGuard;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.utils.ActivityStack;

import common.InitProgressTask;
import common.RetryUiTask;

import com.belmevel.quatetor.ui.CompletionUiTask;
import com.belmevel.quatetor.ui.DragStartUiTask;
import com.belmevel.quatetor.ui.fragments.DownloadFailedUiTask;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.mgr.SaveFileCallback;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.AnimUtil;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.FileOpenUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageView;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;

import databinding.ActivityVideoPlayBinding;

import java.util.Objects;

import app.download.DownloadRetryListener;

import media.SeekToTask;

import player.DragProgressTask;

import task.HideControlsTask;
import task.PlayLocalVideoTask;
import task.ProgressUpdateTask;

import com.belmevel.quatetor.ui.ViewFinder;

/**
 * The activity is the single listener for clicks, seek-bar drags, MediaPlayer events, URL-check
 * results and the failed page's retry, so all state lives in the fields below.
 */
public class VideoPlayActivity extends BaseBindActivity<BasePresenter> implements QuateTorVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, DownloadRetryListener, VideoManager.VideoPlayCallback {
    public ActivityVideoPlayBinding binding;
    public ConstraintLayout topBar;
    public ConstraintLayout fastProgressContainer;
    public ConstraintLayout bottomTools;
    public TextView tvVideoTitle;
    public TextView tvVideoProgress;
    public QuateTorDownloadFailedPageView downloadFailedView;
    public VideoView videoView;
    public MediaPlayer mediaPlayer;
    public HideControlsTask hideControlsTask;
    /**
     * Passed as the status-bar colour in initViews.
     */
    public static final int ZERO = 0;
    /**
     * Starts true in initViews and is flipped only by showControls and hideControls, so a tap on
     * viewClick toggles between them.
     */
    public boolean controlsVisible;
    /**
     * Set true by startPlayback and false by pausing. It decides whether a play-button tap pauses
     * or starts, and whether showControls re-arms the hide timer.
     */
    public boolean playing;
    public String videoUrl;
    /**
     * Both dimensions are read from the player only while still zero, so after the first read they
     * stay cached for the activity's life.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Milliseconds captured in onPause; onResume seeks back to it only when it is above zero.
     */
    public int savedPosition;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView playButton;
    public QuateTorVideoSeekBar seekBar;
    public LinearLayout saveLayout;
    public LinearLayout shareLayout;
    public ProgressUpdateTask progressUpdater;
    public long elapsed;
    public Handler handler;
    public ProgressBar progressBar;
    /**
     * Shared by onError and onError2; it is reset only by onRetryClick, so each manual retry
     * gets three fresh automatic attempts.
     */
    public int retryCount;

    /**
     * Runs before initViews, so binding must be assigned here. If the device is already landscape,
     * updateVideoLayout is called, but it returns at once because mediaPlayer is still null in a
     * new instance.
     */
    @Override
    public final View inflateContentView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == 2) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            updateVideoLayout();
        }
        View root = getLayoutInflater().inflate(R.layout.activity_video_play, null, false);
        int id;
        // Each required lookup first stores its id, so a break jumps to the throw below with the
        // id of the first missing view. Views fetched without a check may be null in the binding.
        missingId:
        {
            id = R.id.ai_box_video_seek_bar;
            QuateTorVideoSeekBar quateTorVideoSeekBar = (QuateTorVideoSeekBar) ViewFinder.findChildViewById(id, root);
            if (quateTorVideoSeekBar == null) break missingId;
            id = R.id.ai_download_failed_view;
            QuateTorDownloadFailedPageView aiDownloadFailedView = (QuateTorDownloadFailedPageView) ViewFinder.findChildViewById(id, root);
            if (aiDownloadFailedView == null) break missingId;
            id = R.id.container_bottom_tools;
            ConstraintLayout containerBottomTools = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (containerBottomTools == null) break missingId;
            // optional views are not null-checked
            ConstraintLayout containerFastProgress = (ConstraintLayout) ViewFinder.findChildViewById(R.id.container_fast_progress, root);
            id = R.id.container_top_bar;
            ConstraintLayout containerTopBar = (ConstraintLayout) ViewFinder.findChildViewById(id, root);
            if (containerTopBar == null) break missingId;
            ImageView imgFastState = (ImageView) ViewFinder.findChildViewById(R.id.img_fast_state, root);
            id = R.id.img_page_close;
            ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imgPageClose == null) break missingId;
            id = R.id.img_video_resume;
            ImageView imgVideoResume = (ImageView) ViewFinder.findChildViewById(id, root);
            if (imgVideoResume == null) break missingId;
            id = R.id.linear_save;
            LinearLayout linearSave = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linearSave == null) break missingId;
            id = R.id.linear_share;
            LinearLayout linearShare = (LinearLayout) ViewFinder.findChildViewById(id, root);
            if (linearShare == null) break missingId;
            ProgressBar progressVideoBar = (ProgressBar) ViewFinder.findChildViewById(R.id.progress_video_bar, root);
            TextView tvProgress = (TextView) ViewFinder.findChildViewById(R.id.tv_video_progress, root);
            id = R.id.tv_video_title;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, root);
            if (tvTitle == null) break missingId;
            id = R.id.video_view;
            VideoView video = (VideoView) ViewFinder.findChildViewById(id, root);
            if (video == null) break missingId;
            id = R.id.view_click;
            View viewClick = ViewFinder.findChildViewById(id, root);
            if (viewClick == null) break missingId;
            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new ActivityVideoPlayBinding(rootLayout, quateTorVideoSeekBar, aiDownloadFailedView, containerBottomTools,
                    containerFastProgress, containerTopBar, imgFastState, imgPageClose, imgVideoResume, linearSave,
                    linearShare, progressVideoBar, tvProgress, tvTitle, video, viewClick);
            return rootLayout;
        }
        // The message carries the full resource name of the required view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // No default is given; loadVideo calls startsWith on this value, so the extra has to be
        // present.
        videoUrl = getIntent().getStringExtra("KEY_VIDEO_URL");
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, ZERO, false);
        getWindow().setNavigationBarColor(getColor(R.color.black));
        // Bound to the main looper, so the progress and hide tasks posted on it run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        topBar = binding.containerTopBar;
        tvVideoTitle = binding.tvVideoTitle;
        backButton = binding.imgPageClose;
        videoView = binding.videoView;
        playButton = binding.imgVideoResume;
        fastProgressContainer = binding.containerFastProgress;
        bottomTools = binding.containerBottomTools;
        seekBar = binding.quateTorVideoSeekBar;
        saveLayout = binding.linearSave;
        shareLayout = binding.linearShare;
        closeButton = binding.imgFastState;
        tvVideoProgress = binding.tvVideoProgress;
        progressBar = binding.progressVideoBar;
        downloadFailedView = binding.aiDownloadFailedView;
        // One listener for all clickable views; onClick tells them apart by reference equality
        // against the cached fields.
        backButton.setOnClickListener(this);
        binding.viewClick.setOnClickListener(this);
        playButton.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        downloadFailedView.setOnDownloadRetryClickListener(this);
        // Controls start shown, so the first tap on viewClick hides them.
        controlsVisible = true;
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class's onClick runs first. This check only skips this class's handling when
        // ClickGuard reports a fast click.
        if (ClickGuard.isFastClick(view)) return;
        if (view == backButton) {
            finish();
        } else if (view == saveLayout) {
            // The file is downloaded into the "ex_video" folder under the name taken from the last
            // part of the path. The callback gets the top activity from ActivityStack, not this
            // instance.
            String str = videoUrl;
            Activity curActivity = ActivityStack.getTopActivity();
            String fileName = FileUtils.getFileNameFromPath(str);
            FileUtils.downloadToDir(str, FileUtils.getQuatetorDir("ex_video"), fileName, new SaveFileCallback(curActivity));
        } else if (view == shareLayout) {
            String str = videoUrl;
            Activity curActivity = ActivityStack.getTopActivity();
            Log.d("wdc", "openByOther");
            FileOpenUtils.openByOther(curActivity, str, "video/*");
        } else if (view == playButton) {
            // Pausing cancels both handler tasks and clears playing, matching onPause except that
            // savedPosition is left untouched.
            if (playing) {
                videoView.pause();
                playButton.setImageResource(R.mipmap.fullscreen_video_play);
                handler.removeCallbacks(progressUpdater);
                handler.removeCallbacks(hideControlsTask);
                playing = false;
            } else {
                // startPlayback re-arms the progress task and the five-second hide timer after the
                // restart.
                videoView.start();
                startPlayback();
            }
        } else if (view == binding.viewClick) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Progress updates stop before CompletionUiTask is queued on the UI thread.
        handler.removeCallbacks(progressUpdater);
        runOnUiThread(new CompletionUiTask(20, this));
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // This is the only place mediaPlayer is assigned. A non-null value is how onResume and
        // updateVideoLayout know a video has been prepared.
        this.mediaPlayer = mp;
        hideLoading();
        startPlayback();
    }

    /** Called on the first move of a drag (the seek bar reports only moves and the release). */
    private boolean dragStarted;

    public final void onDragStart() {
        runOnUiThread(new DragStartUiTask(14, this));
    }

    /**
     * Sets the total time from the VideoView's duration and (re)registers this activity for
     * seek-bar drags. Removing the hide task before posting it keeps one pending hide, five
     * seconds after the latest start. It ends with updateVideoLayout, because the video size is
     * known once prepared.
     */
    public final void startPlayback() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.mipmap.fullscreen_video_stop);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        // Tasks are made once and reused, so later removeCallbacks calls match the same Runnable
        // instances.
        if (hideControlsTask == null) {
            hideControlsTask = new HideControlsTask(this);
        }
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);

        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdateTask(this);
        }
        handler.post(progressUpdater);
        playing = true;

        updateVideoLayout();
    }

    /**
     * Returning true marks the error as handled for MediaPlayer, so the completion listener is not
     * called for it. With retryCount at 0, 1 and 2, three reloads happen; the fourth error reports
     * e.g. "onError_callback_msg_1:-1004" for what 1 and extra -1004.
     */
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
            return true;
        }
        String anaMsg = "onError_callback_msg_" + i + ":" + i2;
        showError(anaMsg);
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        // 701 and 702 are MediaPlayer's buffering start and buffering end info codes. Every code
        // returns true.
        switch (i) {
            case 701:
                showLoading();
                break;
            case 702:
                hideLoading();
                break;
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // mediaPlayer stays null until the first onPrepared, so until then each resume starts a
        // fresh load. Later resumes restart from the saved position.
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
    public final void onPause() {
        super.onPause();
        // The position has to be read before pause so onResume can seek back to it.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        playButton.setImageResource(R.mipmap.fullscreen_video_play);
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
        playing = false;
    }

    /**
     * Also called by both retry paths and onRetry. Each call repeats the network check, shows
     * loading and hides the play button until startPlayback shows it again.
     */
    public final void loadVideo() {
        // Remote URLs check the network first; local files do not need it.
        if (videoUrl.startsWith("http") && NetworkUtils.isNetworkUnavailable()) {
            showError("no_network");
            return;
        }
        showLoading();
        playButton.setVisibility(View.GONE);
        // The completion listener is set for both branches. For remote videos, the info, error and
        // prepared listeners are attached in onSuccess.
        videoView.setOnCompletionListener(this);
        String videoName;
        // videoUrl must be non-null here. The "http" prefix also covers "https" URLs, which go
        // through the asynchronous check ending in onSuccess or onError2.
        if (videoUrl.startsWith("http")) {
            videoName = FileUtils.getFileNameFromPath(videoUrl);
            VideoManager.checkVideoUrl(videoUrl, this);
        } else {
            videoName = FileUtils.getFileNameFromPath(videoUrl);
            runOnUiThread(new PlayLocalVideoTask(this, videoUrl));
        }
        // The title is set right away from the path, while the remote check may still be running.
        tvVideoTitle.setText(videoName);
    }

    /**
     * Each control animation runs for 300 ms. hideControls uses the same AnimUtil calls with the
     * last two translation or alpha values swapped.
     */
    public final void showControls() {
        AnimUtil topAnim = new AnimUtil();
        topAnim.with(this);
        topAnim.target = topBar;
        topAnim.translationY(0, -topAnim.target.getMeasuredHeight(), 0.0F);
        topAnim.start(300);

        AnimUtil bottomAnim = new AnimUtil();
        bottomAnim.with(this);
        bottomAnim.target = bottomTools;
        bottomAnim.translationY(0, bottomAnim.target.getMeasuredHeight(), 0.0F);
        bottomAnim.start(300);

        AnimUtil playAnim = new AnimUtil();
        playAnim.with(this);
        playAnim.target = playButton;
        playButton.setVisibility(View.VISIBLE);
        playAnim.alpha(0, 0.0F, 1.0F);
        playAnim.start(300);
        controlsVisible = true;
        // The hide timer is armed only while playing, so the controls of a paused video stay up.
        if (playing) {         // 如果正在播放视频
            if (hideControlsTask == null) {
                hideControlsTask = new HideControlsTask(this);
            }
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
        }
    }

    /**
     * Sets the play button GONE right after starting its fade, and clears controlsVisible so the
     * next tap shows the controls again.
     */
    public final void hideControls() {
        AnimUtil topAnim = new AnimUtil();
        topAnim.with(this);
        topAnim.target = topBar;
        topAnim.translationY(0, 0.0F, -topAnim.target.getMeasuredHeight());
        topAnim.start(300);

        AnimUtil bottomAnim = new AnimUtil();
        bottomAnim.with(this);
        bottomAnim.target = bottomTools;
        bottomAnim.translationY(0, 0.0F, bottomAnim.target.getMeasuredHeight());
        bottomAnim.start(300);

        AnimUtil playAnim = new AnimUtil();
        playAnim.with(this);
        playAnim.target = playButton;
        playAnim.alpha(0, 1.0F, 0.0F);
        playAnim.start(300);
        playButton.setVisibility(View.GONE);
        controlsVisible = false;
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the video size for the new orientation; it does nothing until a player is
        // prepared.
        updateVideoLayout();
    }

    /**
     * Chooses the requested orientation and the VideoView size from the exact width/height ratio.
     * For example, 1920x1080 or 1280x720 gives 1.7777778f (16:9), while 1920x1088 gives about
     * 1.7647 and falls through to the general case.
     */
    public final void updateVideoLayout() {
        Objects.toString(mediaPlayer);
        if (mediaPlayer == null) return;
        // If the player reports a height of 0, the ratio is Infinity or NaN, neither equals the
        // constants, and the general branch is used.
        if (videoWidth == 0) videoWidth = mediaPlayer.getVideoWidth();
        if (videoHeight == 0) videoHeight = mediaPlayer.getVideoHeight();
        float videoRatio = videoWidth / (float) videoHeight;
        float width;
        float height;
        ViewGroup.LayoutParams vLP = videoView.getLayoutParams();
        // Square video: portrait is requested and the view becomes dp_360 on both sides.
        if (videoRatio == 1.0f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            width = getResources().getDimension(R.dimen.dp_360);
            height = width;
            vLP.width = (int) width;
            vLP.height = (int) height;
        } else if (videoRatio == 1.7777778f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int currentorientation;
            currentorientation = getResources().getConfiguration().orientation;
            width = getResources().getDimension(R.dimen.dp_360);
            height = getResources().getDimension(R.dimen.dp_640);
            float height1 = getResources().getDimension(R.dimen.dp_202_5);
            // In landscape (orientation 2), 16:9 video is dp_640 wide and dp_360 tall. In
            // portrait, it fills the width (-1 is MATCH_PARENT) at dp_202_5 height.
            if (currentorientation == 2) {
                vLP.width = (int) height;
                vLP.height = (int) width;
            } else {
                vLP.width = -1;
                vLP.height = (int) height1;
            }
        } else if (videoRatio == 0.5625f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int currentorientation;
            currentorientation = getResources().getConfiguration().orientation;
            width = getResources().getDimension(R.dimen.dp_202_5);
            height = getResources().getDimension(R.dimen.dp_640);
            // For 9:16 video portrait is requested, but the configuration read here may still be
            // landscape. In that case the view is dp_202_5 wide and fills the height.
            if (currentorientation == 2) {
                vLP.width = (int) width;
                vLP.height = -1;
            } else {
                vLP.width = -1;
                vLP.height = (int) height;
            }
        } else {
            // Any other ratio: the view fills the width, and its height comes from
            // VideoManager.calculateHeight using the screen width in pixels and the video's size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            width = vLP.width;
            vLP.width = -1;
            int width1 = getResources().getDisplayMetrics().widthPixels;
            height = VideoManager.getInstance().calculateHeight(width1, videoWidth, videoHeight);
            vLP.height = (int) height;
        }
        // The params object was changed in place; setting it again triggers a relayout with the
        // new size.
        videoView.setLayoutParams(vLP);
    }


    /**
     * Runs when the user asks for a retry. RetryUiTask is queued on the UI thread before the
     * reload starts.
     */
    @Override
    public final void onRetry() {
        retryCount = 0;
        runOnUiThread(new RetryUiTask(5, this));
        loadVideo();
    }

    @Override
    public final void onSuccess() {
        // hideLoading runs on the calling thread; the VideoView setup is posted to the UI thread.
        // Playback proper begins in onPrepared, which calls startPlayback.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(videoUrl));
                videoView.setOnInfoListener(VideoPlayActivity.this);
                videoView.setOnErrorListener(VideoPlayActivity.this);
                videoView.setOnPreparedListener(VideoPlayActivity.this);
                videoView.start();
            }
        });
    }

    @Override
    public final void onDragRelease(long total) {
        // The release arrives with the target position in milliseconds. It clears dragStarted so
        // the next move starts a new drag, queues the seek on the UI thread, and then restarts
        // playback; startPlayback sets playing back to true.
        dragStarted = false;
        NetworkUtils.formatTime(total);
        runOnUiThread(new SeekToTask(1, total, this));
        handler.post(progressUpdater);
        playing = false;
        videoView.start();
        startPlayback();
        videoView.getCurrentPosition();
        runOnUiThread(new InitProgressTask(5, this));
    }

    @Override
    public final void onError2() {
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
        } else showError("checkUrlError");
    }

    /** A 404 is handled like any other failed check. */
    @Override
    public final void onExpired() {
        onError2();
    }


    @Override
    public final void onDragMove(long elapsedMillis) {
        // dragStarted makes onDragStart run once per drag, on the first move after a release.
        if (!dragStarted) {
            dragStarted = true;
            onDragStart();
        }
        // The dragged position, in milliseconds, is handed to DragProgressTask on the UI thread.
        runOnUiThread(new DragProgressTask(this, elapsedMillis, 2));
        // Progress updates stop so they cannot overwrite the dragged position. The hide timer
        // stops so the controls stay up while dragging; startPlayback in onDragRelease re-arms both.
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
    }

    public final void showError(String anaMsg) {
        // The message is sent as "&msg=" plus the reason, e.g. "&msg=no_network" or
        // "&msg=checkUrlError", before the failed page is queued on the UI thread.
        UserManage.reportLogWithParam(this, "downFailed", "&msg=" + anaMsg);
        hideLoading();
        runOnUiThread(new DownloadFailedUiTask(12, this));
    }

}
