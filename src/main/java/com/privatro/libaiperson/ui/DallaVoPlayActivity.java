/*
 * Plays one generated video taken from a history entry. If a local file already exists at the path
 * derived from its URL, that file is played; otherwise VideoManager checks the remote URL and the
 * activity streams it into a VideoView. Playback state is shared by isPlaying, controlsVisible,
 * savedPosition and a main-looper Handler that runs a progress updater and a five-second auto-hide
 * task. startPlayback arms both tasks, while pausing, dragging, onPause and completion remove
 * them. Player errors and URL-check failures re-enter loadVideo, counted by retryCount, until
 * showError reports the failure. The tool area offers share, save (with a storage-permission step
 * below Android Q), a more-popup and a make-same hand-off to DallaVoMakeActivity.
 */
package com.privatro.libaiperson.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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

import androidx.activity.d_2;
import androidx.activity.k_2;
import androidx.appcompat.widget.x0_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import app.dispatch.TaskRunnable;
import app.dispatch.ViewActionRunnable;

import app.ai.listeners.LoadingStateObserver;
import app.ai.listeners.PlayCheckRunnable;
import app.ai.listeners.ProgressUpdater;
import app.ai.listeners.SaveResultObserver;
import app.ai.listeners.SeekRunnable;
import app.ai.listeners.VideoStartRunnable;
import app.ai.listeners.VideoUrlCallback;
import app.aitext.OralTextState;
import app.lifecycle.ViewModelFactory;

import tasks.LongArgRunnable;
import app.click.ClickGuard;
import databinding.ActivityAiPersonPlayBinding;
import db.VideoUrlDispatcher;
import app.core.AppContext;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.R;
import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;
import com.privatro.libaiperson.pop.PopZaltaRelToolMore;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.ShareUtils;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;

import app.download.DownloadRetryListener;

/**
 * The activity is itself the listener for seek-bar drags, MediaPlayer info, error, prepared and
 * completion events, the failed-page retry button and the VideoManager URL check, so every
 * callback below lands on this one instance.
 */
public class DallaVoPlayActivity extends BaseBindActivity<BasePresenter> implements QuateTorVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, DownloadRetryListener, VideoManager.VideoPlayCallback {
    /**
     * Used as the status-bar colour argument, as the extra argument of SeekRunnable and as the
     * value retryCount is reset to.
     */
    public static final int ZERO_VALUE = 0;
    public ActivityAiPersonPlayBinding binding;
    /**
     * Playback position in milliseconds, captured in onPause and restored in onResume only when
     * greater than zero.
     */
    public int savedPosition;
    /**
     * Created in initViews on the main looper, so every post or removeCallbacks on it needs
     * initViews to have run first.
     */
    public Handler handler;
    /**
     * Created lazily and posted 5000 ms after startPlayback, or after showControls while playing;
     * pause, drag and onPause remove it.
     */
    public PlayCheckRunnable hideControlsTask;
    public ProgressUpdater progressUpdater;
    /**
     * True only between startPlayback and the next pause, drag release, onPause or completion;
     * showControls reads it to decide whether to re-arm auto-hide.
     */
    public boolean isPlaying;
    /**
     * Drives the tap toggle on viewClick: true means the next tap hides the bars.
     */
    public boolean controlsVisible;

    /**
     * Assigned only in onPrepared. While it is null, adjustVideoLayout does nothing and onResume
     * loads the video instead of resuming it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Video dimensions are cached here on the first adjustVideoLayout call; zero means not read
     * yet.
     */
    public int videoWidth;
    public int videoHeight;

    public ConstraintLayout topLayout;
    public ConstraintLayout fastProgressLayout;
    public ConstraintLayout bottomLayout;
    public ImageView closeButton;
    public ImageView moreButton;
    public VideoView videoView;
    public ImageView playPauseButton;
    public QuateTorVideoSeekBar seekBar;
    public LinearLayout shareLayout;
    public LinearLayout saveLayout;
    public ImageView fastStateIcon;
    public TextView progressText;
    public ProgressBar progressBar;
    public DallaVoHistoryItemEntity historyItem;
    public QuateTorDownloadFailedPageViewV2 downloadFailedView;
    public PopZaltaRelToolMore toolMorePopup;
    public OralTextState viewModel;
    public long lastTime;
    /**
     * One counter is shared by onError and onError2, so player failures and URL-check failures
     * draw on the same budget; only onRetry resets it.
     */
    public int retryCount;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // On this first pass mediaPlayer is still null, so the adjustVideoLayout call below
        // returns before touching videoView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            adjustVideoLayout();
        }
        View view = getLayoutInflater().inflate(R.layout.activity_ai_person_play, null, false);
        // Holds the id of the most recent lookup, so the exception after the labelled block names
        // exactly the view that was not found.
        int id;
        // bind every child view of the layout; a missing one is reported below
        missingId:
        {
            id = R.id.ai_box_video_seek_bar;
            QuateTorVideoSeekBar quateTorVideoSeekBar = (QuateTorVideoSeekBar) ViewFinder.findChildViewById(id, view);
            if (quateTorVideoSeekBar == null) {
                break missingId;
            }
            id = R.id.ai_download_failed_view;
            QuateTorDownloadFailedPageViewV2 aiDownloadFailedView = (QuateTorDownloadFailedPageViewV2) ViewFinder.findChildViewById(id, view);
            if (aiDownloadFailedView == null) {
                break missingId;
            }
            id = R.id.container_bottom_tools;
            ConstraintLayout containerBottomTools = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (containerBottomTools == null) {
                break missingId;
            }
            id = R.id.container_fast_progress;
            ConstraintLayout containerFastProgress = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (containerFastProgress == null) {
                break missingId;
            }
            id = R.id.container_top_bar;
            ConstraintLayout containerTopBar = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (containerTopBar == null) {
                break missingId;
            }
            id = R.id.img_fast_state;
            ImageView imgFastState = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgFastState == null) {
                break missingId;
            }
            id = R.id.img_page_close;
            ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgPageClose == null) {
                break missingId;
            }
            id = R.id.img_tool_more;
            ImageView imgToolMore = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgToolMore == null) {
                break missingId;
            }
            id = R.id.img_video_resume;
            ImageView imgVideoResume = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgVideoResume == null) {
                break missingId;
            }
            id = R.id.linear_make_same;
            LinearLayout linearMakeSame = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (linearMakeSame == null) {
                break missingId;
            }
            id = R.id.linear_save;
            LinearLayout linearSave = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (linearSave == null) {
                break missingId;
            }
            id = R.id.linear_share;
            LinearLayout linearShare = (LinearLayout) ViewFinder.findChildViewById(id, view);
            if (linearShare == null) {
                break missingId;
            }
            id = R.id.progress_video_bar;
            ProgressBar progressVideoBar = (ProgressBar) ViewFinder.findChildViewById(id, view);
            if (progressVideoBar == null) {
                break missingId;
            }
            id = R.id.tv_video_progress;
            TextView tvVideoProgress = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvVideoProgress == null) {
                break missingId;
            }
            id = R.id.tv_video_title;
            TextView tvVideoTitle = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvVideoTitle == null) {
                break missingId;
            }
            id = R.id.video_view;
            VideoView playerView = (VideoView) ViewFinder.findChildViewById(id, view);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.view_click;
            View viewClick = ViewFinder.findChildViewById(id, view);
            if (viewClick == null) {
                break missingId;
            }
            id = R.id.view_status_bar;
            View viewStatusBar = ViewFinder.findChildViewById(id, view);
            if (viewStatusBar == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so the layout's top element must be one for
            // this to succeed.
            binding = new ActivityAiPersonPlayBinding((ConstraintLayout) view, quateTorVideoSeekBar, aiDownloadFailedView,
                    containerBottomTools, containerFastProgress, containerTopBar, imgFastState, imgPageClose,
                    imgToolMore, imgVideoResume, linearMakeSame, linearSave, linearShare, progressVideoBar,
                    tvVideoProgress, tvVideoTitle, playerView, viewClick, viewStatusBar);
            return view;
        }
        // Reached only through a break; getResourceName turns the numeric id into its readable
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initData() {
        // The entry arrives as a JSON string under "KEY_BUNDLE_DATA". loadVideo, reached from
        // onResume, and most click actions dereference historyItem.videoUrl.
        historyItem = android.support.v4.media.AppHelper.fromJson(DallaVoHistoryItemEntity.class, getIntent().getStringExtra("KEY_BUNDLE_DATA"));
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, ZERO_VALUE, false);
        getWindow().setNavigationBarColor(getColor(com.belmevel.baselib.R.color.color_black_000));
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The spacer view takes the real status-bar height, so the top bar starts below the system
        // bar rather than under it.
        binding.viewStatusBar.getLayoutParams().height = statusBarHeight;

        handler = new Handler(Looper.getMainLooper());
        // The ViewModel's loading and text LiveData drive the loading and save-result observers,
        // which are bound to this activity's lifecycle.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(OralTextState.class);
        viewModel.loadingLiveData.observe(this, new LoadingStateObserver(this));
        viewModel.textLiveData.observe(this, new SaveResultObserver(this));

        topLayout = binding.containerTopBar;
        TextView titleText = binding.tvVideoTitle;
        closeButton = binding.imgPageClose;
        moreButton = binding.imgToolMore;

        videoView = binding.videoView;
        playPauseButton = binding.imgVideoResume;

        fastProgressLayout = binding.containerFastProgress;
        bottomLayout = binding.containerBottomTools;
        seekBar = binding.quateTorVideoSeekBar;

        shareLayout = binding.linearShare;
        saveLayout = binding.linearSave;

        fastStateIcon = binding.imgFastState;
        progressText = binding.tvVideoProgress;
        progressBar = binding.progressVideoBar;
        downloadFailedView = binding.aiDownloadFailedView;

        // All clickable views share this activity as listener, and onClick tells them apart by
        // reference comparison.
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        binding.viewClick.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        binding.linearMakeSame.setOnClickListener(this);
        downloadFailedView.setOnDownloadRetryClickListener(this);
        // Bars start visible, so the first tap on the click layer hides them.
        controlsVisible = true;

    }

    /**
     * Returns early with an error report when there is no network, even if a local copy exists.
     * Otherwise it shows loading and either plays the local file or asks VideoManager to check the
     * URL. The answer comes back through onSuccess, onError2 or onExpired.
     */
    public final void loadVideo() {
        if (NetworkUtils.isNetworkUnavailable()) {
            showError("no_network");
            return;
        }
        showLoading();
        playPauseButton.setVisibility(View.GONE);
        // Set before the branch so the end of either a local or a remote video reaches
        // onCompletion.
        videoView.setOnCompletionListener(this);
        if (VideoUrlDispatcher.fileExists(VideoUrlDispatcher.getLocalPath(historyItem.videoUrl))) {
            String pathlocal = VideoUrlDispatcher.getLocalPath(historyItem.videoUrl);
            VideoStartRunnable videoRunnable = new VideoStartRunnable(this, pathlocal);
            runOnUiThread(videoRunnable);
        } else {
            String videoUrl = historyItem.videoUrl;
            VideoManager.getInstance().getClass();
            VideoManager.checkVideoUrl(videoUrl, this);
        }
    }

    @Override
    public final void onSuccess() {
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Share and save are revealed once the URL check passes.
                shareLayout.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(historyItem.videoUrl));
                videoView.setOnInfoListener(DallaVoPlayActivity.this);
                videoView.setOnErrorListener(DallaVoPlayActivity.this);
                videoView.setOnPreparedListener(DallaVoPlayActivity.this);
                videoView.start();
            }
        });
    }

    @Override
    public final void onError2() {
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
        runOnUiThread(new ViewActionRunnable(19, this));
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Keeping the player lets adjustVideoLayout read its dimensions and tells onResume to
        // resume rather than reload.
        mediaPlayer = mp;
        hideLoading();
        startPlayback();
    }

    /**
     * Sizes the VideoView by exact float comparison of width over height. For example, 1920x1080
     * or 1280x720 divide to the same float as 16f/9f and take the second branch, and 1080x1920
     * takes the 9:16 branch. Something like 1000x562 falls through to the last branch, and so does
     * a zero height, because the ratio then becomes Infinity or NaN.
     */
    public final void adjustVideoLayout() {
        if (mediaPlayer == null) return;
        // Each dimension is read from the player only while its cached value is zero, so later
        // calls reuse the first reading.
        if (videoWidth == 0) videoWidth = mediaPlayer.getVideoWidth();
        if (videoHeight == 0) videoHeight = mediaPlayer.getVideoHeight();
        float videoRatio = (float) videoWidth / videoHeight;
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        if (videoRatio == 1.0f) {
            // Square: 360dp x 360dp
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            float dimen360 = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_360);
            params.width = (int) dimen360;
            params.height = (int) dimen360;
        } else if (videoRatio == 16f / 9f) {
            // Only 16:9 video lets the sensor rotate the screen; onConfigurationChanged calls back
            // here to pick the landscape or portrait size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int orientation = getResources().getConfiguration().orientation;
            float dimen360 = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_360);
            float dimen640 = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_640);
            float dimen202_5 = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_202_5);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape: 640dp x 360dp
                params.width = (int) dimen640;
                params.height = (int) dimen360;
            } else {
                // Portrait: width=match_parent, height=202.5dp
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) dimen202_5;
            }
        } else if (videoRatio == 9f / 16f) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int orientation = getResources().getConfiguration().orientation;
            float dimen202_5 = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_202_5);
            float dimen640 = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_640);
            DisplayMetrics display = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(display);
            int rw = display.widthPixels;
            if (rw != 0) {
                // The 640dp value is replaced by a height derived from the screen width. A 1080 px
                // wide display gives 1080 * 16 / 9.0 = 1920 px.
                dimen640 = rw * 16 / 9.0f;
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape: width = 202.5dp, height = match_parent
                params.width = (int) dimen202_5;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Portrait: width = match_parent, height = screen width * 16 / 9
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) dimen640;
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Other cases: width = match_parent; height scaled from the screen width
            int originalWidth = params.width;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            DisplayMetrics display = getResources().getDisplayMetrics();
            int screenWidth = display.widthPixels;
            VideoManager.getInstance().getClass();
            params.height = (int) VideoManager.calcScale(screenWidth, videoWidth, videoHeight);
        }
        // Reassigning the params makes the view request a new layout with the chosen size.
        videoView.setLayoutParams(params);
    }


    /**
     * The stop icon marks the playing state. Both handler tasks are removed before being posted,
     * so repeated calls leave one pending auto-hide (5000 ms) and one progress run rather than
     * stacking duplicates.
     */
    public final void startPlayback() {
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_stop);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        // hide the controls after 5 seconds
        if (hideControlsTask == null) {
            hideControlsTask = new PlayCheckRunnable(this);
        }
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);

        // start progress task
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater(this);
        }
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        isPlaying = true;
        // Re-running layout here applies the video's size once the player is available.
        adjustVideoLayout();

    }

    /**
     * The top bar is translated by its negative measured height and the bottom bar by its positive
     * one, so each leaves through its own screen edge over 300 ms, while the play button fades
     * out.
     */
    public final void hideControls() {
        ViewAnimatorHelper topAnim = new ViewAnimatorHelper();
        topAnim.init(this);
        topAnim.target = topLayout;
        topAnim.addTranslationYAnimator(0, 0, -(topAnim.target.getMeasuredHeight()));
        topAnim.startAnimation(300);

        ViewAnimatorHelper bottomAnim = new ViewAnimatorHelper();
        bottomAnim.init(this);
        bottomAnim.target = bottomLayout;
        bottomAnim.addTranslationYAnimator(0, 0, bottomAnim.target.getMeasuredHeight());
        bottomAnim.startAnimation(300);

        ViewAnimatorHelper playBtnAnim = new ViewAnimatorHelper();
        playBtnAnim.init(this);
        playBtnAnim.target = playPauseButton;
        playBtnAnim.addAlphaAnimator(0, 1, 0);
        playBtnAnim.startAnimation(300);
        playPauseButton.setVisibility(View.GONE);

        controlsVisible = false;
    }

    /**
     * Reverses hideControls over the same 300 ms. Auto-hide is re-armed only while isPlaying is
     * true, so after completion or a pause the bars stay up until tapped.
     */
    public final void showControls(boolean autoHide) {
        ViewAnimatorHelper topAnim = new ViewAnimatorHelper();
        topAnim.init(this);
        topAnim.target = topLayout;
        topAnim.addTranslationYAnimator(0, -(topAnim.target.getMeasuredHeight()), 0.1f);
        topAnim.startAnimation(300);

        ViewAnimatorHelper bottomAnim = new ViewAnimatorHelper();
        bottomAnim.init(this);
        bottomAnim.target = bottomLayout;
        bottomAnim.addTranslationYAnimator(0, bottomAnim.target.getMeasuredHeight(), 0f);
        bottomAnim.startAnimation(300);

        ViewAnimatorHelper playBtnAnim = new ViewAnimatorHelper();
        playBtnAnim.init(this);
        playBtnAnim.target = playPauseButton;
        playBtnAnim.addAlphaAnimator(0, 0, 1);
        playBtnAnim.startAnimation(300);

        controlsVisible = true;
        if (isPlaying) {
            if (hideControlsTask == null) {
                hideControlsTask = new PlayCheckRunnable(this);
            }
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
        }
    }

    @Override
    public final void onDragRelease(long position) {
        NetworkUtils.formatDuration(position);
        runOnUiThread(new SeekRunnable(this, position, ZERO_VALUE));
        handler.post(progressUpdater);
        isPlaying = false;
        videoView.start();
        startPlayback();
        videoView.getCurrentPosition();
        runOnUiThread(new k_2(24, this));
    }

    @Override
    public final void onDragMove(long position) {
        // The dragged position is handed to a UI-thread runnable while the thumb moves.
        runOnUiThread(new LongArgRunnable(1, position, this));
        // no progress updates or auto-hide while dragging
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
    }

    public final void onPageShown() {
    }

    @Override
    public final void releaseData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        if (v == closeButton) {
            finish();
        } else if (v == moreButton) {
            // A new popup is built on each tap and kept in the field, so onActivityResult can
            // route a picked image (request 1001) to it.
            toolMorePopup = new PopZaltaRelToolMore(this);
            toolMorePopup.taskIds = historyItem.taskId;
            toolMorePopup.presenter = viewModel;
            toolMorePopup.showPopupWindow(moreButton);
        } else if (v == shareLayout) {
            // A local copy is shared directly. Otherwise the entry is downloaded first, and the
            // callback shares only when the returned path differs from the remote URL. It shares
            // the local path derived from that URL, using whichever activity is current at that
            // time.
            if (historyItem != null) {
                if (VideoUrlDispatcher.fileExists(VideoUrlDispatcher.getLocalPath(historyItem.videoUrl))) {
                    ShareUtils.shareFile(this, VideoUrlDispatcher.getLocalPath(historyItem.videoUrl), "video/*");
                } else {
                    VideoUrlDispatcher.download(historyItem, new VideoUrlDispatcher.DownloadCallback() {
                        @Override
                        public final void onResult(String path) {
                            if (!historyItem.videoUrl.equals(path)) {
                                ShareUtils.shareFile(AppContext.getCurrentActivity(), VideoUrlDispatcher.getLocalPath(historyItem.videoUrl), "video/*");
                            }
                        }
                    });
                }
            }
        } else if (v == saveLayout) {
            saveVideo();
        } else if (v == playPauseButton) {
            // Pausing cancels both handler tasks, so the bars are not auto-hidden and progress
            // stops updating while paused.
            if (isPlaying) {
                videoView.pause();
                playPauseButton.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_play);
                handler.removeCallbacks(progressUpdater);
                handler.removeCallbacks(hideControlsTask);
                isPlaying = false;
            } else {
                videoView.start();
                startPlayback();
            }
        } else if (v == binding.viewClick) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls(true);
            }
        } else if (v == binding.linearMakeSame) {
            // The history screens are finished first; the current activity then opens
            // DallaVoMakeActivity with the entry under the same extra key, and this screen closes
            // itself.
            ActivityRegistry registry = ActivityRegistry.getInstance();
            registry.finishHistoryActivity();
            Activity context = AppContext.getCurrentActivity();
            Intent intent = new Intent(context, DallaVoMakeActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", historyItem);
            context.startActivity(intent);
            finish();
        }
    }

    /**
     * Below Android Q both storage permissions must be granted; a check result of -1 is
     * PERMISSION_DENIED. The first time, the system prompt is shown with request code 1002. After
     * a recorded denial, a dialog explaining the need appears instead. From Q upward the save
     * proceeds without any check.
     */
    public final void saveVideo() {
        // check permission limits
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1 || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == -1)) {
            if (!SpConfig.isStorePermissionDenied()) {
                ActivityCompat.requestPermissions(this, PermissionUtils.STORAGE_PERMISSIONS, 1002);
            } else {
                PermissionUtils.showPermissionDialog(this, 1002, "请开启手机存储权限，为您提供保存视频到手机功能");
            }
        } else {
            showLoading();
            // A local copy is handed straight to a UI-thread task; otherwise a download runs and
            // VideoUrlCallback receives the result.
            if (VideoUrlDispatcher.fileExists(VideoUrlDispatcher.getLocalPath(historyItem.videoUrl))) {
                String pathLocal = VideoUrlDispatcher.getLocalPath(historyItem.videoUrl);
                AppContext.getCurrentActivity().runOnUiThread(new TaskRunnable(this,14, pathLocal));
            } else {
                VideoUrlDispatcher.download(historyItem, new VideoUrlCallback(this));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // check if media player was already created, if not, play video
        if (mediaPlayer == null) {
            loadVideo();
        } else {
            // resume and start
            if (savedPosition > 0) {
                // A zero position is skipped because playback would start there anyway; a pause at
                // 12345 ms resumes with seekTo(12345).
                videoView.seekTo(savedPosition);
            }
            videoView.start();
            startPlayback();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Only a successful image pick for request 1001 is forwarded, and only while a more-popup
        // has been created.
        if (resultCode == RESULT_OK && requestCode == 1001 && toolMorePopup != null) {
            toolMorePopup.illegalReportPop.handlePickedImage(returnedIntent);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            // Either permission being granted re-enters saveVideo. A refusal is persisted, so the
            // next save shows the explanation dialog instead of the system prompt.
            boolean hasPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                saveVideo();
            } else {
                SpConfig.markStorePermissionDenied();
            }
        }
    }

    @Override
    public final void onRetry() {
        retryCount = ZERO_VALUE;
        runOnUiThread(new d_2(12, this));
        loadVideo();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Save current playback position
        savedPosition = videoView.getCurrentPosition();

        // Pausing here and cancelling both tasks stops handler work while the activity is not in
        // front; onResume restarts them through startPlayback.
        videoView.pause();
        playPauseButton.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_play);
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
        isPlaying = false;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // The progress task is stopped at once, outside the UI-thread runnable, so no further
        // progress update can run after the end.
        handler.removeCallbacks(progressUpdater);
        runOnUiThread(() -> {
            // At the end the button offers replay and the controls stay up.
            isPlaying = false;
            playPauseButton.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_play);
            showControls(false);
        });
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // retry up to three times before reporting the error
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
            return true;
        } else {
            StringBuilder errMsg = new StringBuilder();
            errMsg.append("onError_callback_msg_");
            errMsg.append(what);
            errMsg.append(":");
            errMsg.append(extra);
            showError(errMsg.toString());
        }
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }
        return true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustVideoLayout();
    }

    /**
     * The failure is logged under "downFailed" with a parameter such as "&msg=no_network", and
     * loading is hidden before the error UI is shown on the UI thread.
     */
    public final void showError(String errMsg) {
        StringBuilder sb = new StringBuilder();
        sb.append("&msg=");
        sb.append(errMsg);
        UserManage.reportLogWithParam(this, "downFailed", sb.toString());
        hideLoading();
        runOnUiThread(new x0_2(16, this));
    }
}
