/*
 * Plays a video full-screen in landscape, with a seek bar, top bar and play/pause button that hide
 * themselves 2 seconds after they are shown. inflateContentView builds the binding that every
 * other method uses, so it must run before initViews and initData. initData loads the URL from the
 * intent into the VideoView, starts it, and registers the prepared, completion and error
 * listeners. One Handler carries both the auto-hide task and the progress refresh, and releaseData
 * clears everything queued on it. onPause records the position and whether playback was running,
 * and onResume uses both to restore it.
 */
package com.lorvozo.libaippt.ui;

import app.guide.CompletionListener;
import ae.PowerPointPlayBinding;
import app.ai.listeners.SeekRunnable;
import app.ppt.callbacks.PowerPointVideoErrorListener;
import app.ppt.callbacks.PowerPointVideoPreparedListener;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;
import com.lorvozo.libaippt.R;

/**
 * AI生成PPT 视频组件
 */
public class PowerPointPlayVideoActivity extends BaseBindActivity<BasePresenter> implements 
        QuateTorVideoSeekBar.OnSeekBarDragClickListener {

    public PowerPointPlayBinding binding;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity. It
     * queues hideControlsTask and the 100 ms progress steps.
     */
    public final Handler handler = new Handler();
    public MediaPlayer mediaPlayer;
    public static final int STATE_IDLE = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // 设置屏幕方向为横向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // 横屏时更新资源配置
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        // The view is inflated with no parent. Each required child is then looked up in turn, and
        // `id` always holds the ID last searched, so the exception below can name the first view
        // that is missing.
        View inflate = getLayoutInflater().inflate(R.layout.activity_power_point_play_video, null, false);
        int id = R.id.ai_box_video_seek_bar;
        QuateTorVideoSeekBar seekBar = (QuateTorVideoSeekBar) ViewFinder.findChildViewById(id, inflate);
        if (seekBar != null) {
            id = R.id.container_top_bar;
            ConstraintLayout topBar = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
            if (topBar != null) {
                id = R.id.img_page_close;
                ImageView closeButton = (ImageView) ViewFinder.findChildViewById(id, inflate);
                if (closeButton != null) {
                    id = R.id.img_video_resume;
                    ImageView playButton = (ImageView) ViewFinder.findChildViewById(id, inflate);
                    if (playButton != null) {
                        id = R.id.tv_video_title;
                        // The title view must exist, but it is not kept in the binding.
                        if ((TextView) ViewFinder.findChildViewById(id, inflate) != null) {
                            id = R.id.video_img;
                            ImageView videoImage = (ImageView) ViewFinder.findChildViewById(id, inflate);
                            if (videoImage != null) {
                                id = R.id.video_view;
                                VideoView videoView = (VideoView) ViewFinder.findChildViewById(id, inflate);
                                if (videoView != null) {
                                    id = R.id.view_status_bar;
                                    View statusBarView = ViewFinder.findChildViewById(id, inflate);
                                    if (statusBarView != null) {
                                        ConstraintLayout root = (ConstraintLayout) inflate;
                                        binding = new PowerPointPlayBinding(root, seekBar, topBar, closeButton,
                                                playButton, videoImage, videoView, statusBarView);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. For example, if video_view is
        // absent, `id` still equals R.id.video_view and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {

        // Colour 0 is fully transparent in ARGB.
        StatusBarUtils.setStatusBarColor(this, 0, false);

        // The spacer view takes the exact status bar height, so the content below it starts
        // beneath the transparent bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = binding.statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;

        // The activity itself is the click listener, and onClick tells the three views apart by
        // identity.
        binding.playButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.videoView.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        setupVideoPlayer();
    }

    private void setupVideoPlayer() {
        // The intent must carry VIDEO_URL, because there is no fallback when the extra is absent.
        Uri videoURI = Uri.parse(getIntent().getStringExtra("VIDEO_URL"));
        binding.seekBar.setOnSeekBarDragClickListener(this);
        binding.videoView.setVideoURI(videoURI);
        // Calling start() before preparation only sets VideoView's target state, and playback
        // begins once the media is prepared.
        binding.videoView.start();
        binding.videoView.setOnPreparedListener(new PowerPointVideoPreparedListener(this));
        binding.videoView.setOnCompletionListener(new CompletionListener(1, this));
        binding.videoView.setOnErrorListener(new PowerPointVideoErrorListener(this));
    }

    /**
     * Hides all three controls together. It is posted 2000 ms after the controls appear and
     * cancelled when the user hides them by hand.
     */
    public Runnable hideControlsTask = () -> {
        binding.seekBar.setVisibility(View.GONE);
        binding.topBar.setVisibility(View.GONE);
        binding.playButton.setVisibility(View.GONE);
    };


    @Override
    public final void onDragRelease(long time) {
        // runOnUiThread runs the seek at once when already on the UI thread, and otherwise posts
        // it there.
        runOnUiThread(new SeekRunnable(this, time, 3));
    }

    @Override
    public final void onDragMove(long time) {

    }

    /**
     * Copies the current position in milliseconds to the seek bar, then schedules one follow-up
     * step 100 ms later. The pending step is dropped by removeCallbacksAndMessages in releaseData.
     */
    public final void startProgressUpdates() {
        binding.seekBar.setCurrentTimeAndProgress(binding.videoView.getCurrentPosition());
        handler.postDelayed(new SwitchActionRunnable(29, this), 100);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.playButton) {
            // Removing the task before posting restarts the 2-second countdown, so repeated taps
            // never queue several hides.
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 2000);
            // The icon shows the action now available: the play icon while paused, and the stop
            // icon while playing.
            if (binding.videoView.isPlaying()) {
                binding.videoView.pause();
                binding.playButton.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_play);
            } else {
                binding.videoView.start();
                binding.playButton.setImageResource(com.belmevel.baselib.R.mipmap.fullscreen_video_stop);
            }
        } else if (v == binding.closeButton) {
            finish();
        }else if (v == binding.videoView) {
            // The play button's visibility stands for all three controls, so a tap on the video
            // toggles them as a group.
            if (binding.playButton.getVisibility() == View.GONE){
                binding.playButton.setVisibility(View.VISIBLE);
                binding.seekBar.setVisibility(View.VISIBLE);
                binding.topBar.setVisibility(View.VISIBLE);
                handler.removeCallbacks(hideControlsTask);
                handler.postDelayed(hideControlsTask, 2000);
            }else {
                binding.playButton.setVisibility(View.GONE);
                binding.seekBar.setVisibility(View.GONE);
                binding.topBar.setVisibility(View.GONE);
                // The controls are already hidden, so any pending hide is cancelled.
                handler.removeCallbacks(hideControlsTask);
            }

        }
    }

    /**
     * Position in milliseconds. A value of 0 means onResume does not seek.
     */
    public int savedPosition = 0;
    private boolean resumePlayback = false;

    @Override
    public final void onPause() {
        super.onPause();
        // Both values are captured before pausing, so resumePlayback reflects whether the user was
        // watching.
        savedPosition = binding.videoView.getCurrentPosition();
        resumePlayback = binding.videoView.isPlaying();
        if (resumePlayback) {
            binding.videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A saved position of 0 skips restoring. This covers the first onResume after creation,
        // and a pause at the very start.
        if (savedPosition > 0) {
            binding.videoView.seekTo(savedPosition);
            if (resumePlayback) {
                binding.videoView.start();
            }
        }
    }

    @Override
    public final void releaseData() {
        // stopPlayback is called only while the video is playing. Passing null to
        // removeCallbacksAndMessages removes every callback and message on the handler.
        if (binding.videoView.isPlaying()){
            binding.videoView.stopPlayback();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
