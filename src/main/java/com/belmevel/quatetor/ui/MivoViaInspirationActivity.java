/*
 * Plays one inspiration video whose list item arrives in the launching intent's "message" extra,
 * showing a seek bar, elapsed and total time, and a button that opens the main screen on its AI
 * video tab. initViews reads the item, sets up the loading spinner, listeners and view model, and
 * initData then asks the view model for the detail, which comes back through the LiveData
 * observer. The video view's callbacks drive playback: onPrepared stores the MediaPlayer, sizes
 * the collapsing header and starts a 500 ms progress ticker, while onInfo and onError show or hide
 * the spinner. The shared state is player (null until prepared), savedPosition across pause and
 * resume, and progressTickerRunning, which keeps a single ticker chain alive.
 */
package com.belmevel.quatetor.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.ScalableVideoView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.AiInspirationListEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.StatusBarUtils;

import app.capture.EventRunnable;
import app.core.AppContext;
import databinding.ActivityMivoViaInspirationBinding;
import app.dispatch.ResultDispatcher;
import app.lorrotor.HomeTab;
import app.lifecycle.SameDetailViewModel;
import app.lifecycle.ViewModelFactory;

import java.util.concurrent.atomic.AtomicBoolean;

public class MivoViaInspirationActivity extends BaseBindActivity<BasePresenter> implements MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {
    /**
     * Zero serves both as the starting saved position and as the index of the fallback entry in
     * the detail's show list.
     */
    public static final int DEFAULT_VALUE = 0;
    public ActivityMivoViaInspirationBinding binding;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity; the progress ticker and releaseData's cleanup both use it.
     */
    public Handler handler = new Handler();
    public String videoUrl;
    public AiInspirationListEntity.ResultBean listItem;
    public AiInspirationDetailEntity detailEntity;
    public ObjectAnimator rotationAnimator;
    public SameDetailViewModel viewModel;
    public FunnelEventReporter tracker;
    /**
     * Stays null until onPrepared runs, and the code uses that null to mean the video has not
     * loaded yet.
     */
    public MediaPlayer player;
    /**
     * Playback position in milliseconds, recorded in onPause only while the video is playing.
     */
    public int savedPosition = DEFAULT_VALUE;
    /**
     * Height divided by width, so portrait video gives a value above 1.
     */
    public float videoAspectRatio;
    /**
     * True while a ProgressUpdater run is scheduled, so onPrepared and togglePlayback never queue
     * a second chain.
     */
    public AtomicBoolean progressTickerRunning = new AtomicBoolean(false);



    @Override
    public final void onResume() {
        super.onResume();
        // player is null on the first resume because nothing is prepared yet, so this only
        // restores playback after a real pause.
        if (player != null) {
            binding.videoView.seekTo(savedPosition);
            // A nonzero position goes through togglePlayback so that the icons and the ticker are
            // restored along with playback; a zero position just starts.
            if (savedPosition > DEFAULT_VALUE)
                togglePlayback();
            else
                binding.videoView.start();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            savedPosition = binding.videoView.getCurrentPosition();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.playPauseButton || view == binding.centerPlayButton) {
            // Until onPrepared has stored the player, either play button only shows a short toast.
            if (player == null) Toast.makeText(this, "视频还未加载成功", Toast.LENGTH_SHORT).show();
            else togglePlayback();
        } else if (view == binding.backButton) finish();
        else if (view == binding.videoView) {
            // Tapping the video can only pause it; playback resumes through the play buttons.
            if (binding.videoView.isPlaying()) {
                binding.videoView.pause();
                binding.playPauseButton.setImageResource(R.drawable.bless_play);
                binding.centerPlayButton.setVisibility(View.VISIBLE);
            }
        } else if (view == binding.goMivoViaButton) {
            // The same step 3 is reported to two separate funnel ids before leaving.
            tracker.reportFunnelStep(3, FunnelEventReporter.funnelId1883);
            tracker.reportFunnelStep(3, FunnelEventReporter.funnelId1881);
            // The intent is built from and started by whichever activity AppContext reports as
            // current, and this screen then finishes.
            Activity context = AppContext.getCurrentActivity();
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("pageId", HomeTab.AI_VIDEO.id);
            context.startActivity(intent);
            finish();
        } else if (view == binding.retryButton) {
            binding.errorLayout.setVisibility(View.GONE);
            // Hides the error layout and repeats the same detail request, including the loading
            // indicator.
            initData();
        }
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        // Runs first so that a missing intent item shows the toast and finishes the activity
        // before any views are wired.
        getListData();
        tracker = FunnelEventReporter.getInstance();
        // One full turn every 2000 ms, repeated without end at constant speed; onInfo and onError
        // start and pause it.
        rotationAnimator = ObjectAnimator.ofFloat(binding.loadingView, "rotation", 0f, 360f);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        binding.backButton.setOnClickListener(this);
        binding.playPauseButton.setOnClickListener(this);
        binding.centerPlayButton.setOnClickListener(this);
        binding.videoView.setOnClickListener(this);
        binding.goMivoViaButton.setOnClickListener(this);
        binding.retryButton.setOnClickListener(this);
        binding.videoView.setOnCompletionListener(this);
        binding.videoView.setOnInfoListener(this);
        binding.videoView.setOnErrorListener(this);
        binding.videoView.setOnPreparedListener(this);
        binding.seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(SameDetailViewModel.class);
        // Detail results reach this activity through the dispatcher rather than through a direct
        // callback in this class.
        viewModel.resultLiveData.observe(this, new ResultDispatcher(2, this));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // The layout is inflated without a parent, and the root is later cast to CoordinatorLayout
        // for the binding.
        View root = getLayoutInflater().inflate(2131558486, null, false);
        int id;
        // Each id is assigned before its lookup, so a break from the labelled block leaves id
        // naming the first view that was not found.
        missingId:
        {
            id = 2131362019;
            AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(id, root);
            if (appBar == null) break missingId;
            id = 2131362055;
            ImageView firstImage = (ImageView) ViewFinder.findChildViewById(id, root);
            if (firstImage == null) break missingId;
            id = 2131362256;
            LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, root);
            if (linearLayout == null) break missingId;
            id = 2131362288;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder.findChildViewById(id, root);
            if (collapsingToolbar == null) break missingId;
            id = 2131362856;
            ImageView secondImage = (ImageView) ViewFinder.findChildViewById(id, root);
            if (secondImage == null) break missingId;
            id = 2131362928;
            ImageView thirdImage = (ImageView) ViewFinder.findChildViewById(id, root);
            if (thirdImage == null) break missingId;
            id = 2131363024;
            ImageView fourthImage = (ImageView) ViewFinder.findChildViewById(id, root);
            if (fourthImage == null) break missingId;
            id = 2131363335;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(id, root);
            if (scrollView == null) break missingId;
            id = 2131363534;
            TextView firstText = (TextView) ViewFinder.findChildViewById(id, root);
            if (firstText == null) break missingId;
            id = 2131363691;
            SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(id, root);
            if (seekBar == null) break missingId;
            id = 2131363789;
            TextView secondText = (TextView) ViewFinder.findChildViewById(id, root);
            if (secondText == null) break missingId;
            id = 2131364106;
            TextView thirdText = (TextView) ViewFinder.findChildViewById(id, root);
            if (thirdText == null) break missingId;
            id = 2131363932;
            TextView fourthText = (TextView) ViewFinder.findChildViewById(id, root);
            if (fourthText == null) break missingId;
            id = 2131363933;
            TextView fifthText = (TextView) ViewFinder.findChildViewById(id, root);
            if (fifthText == null) break missingId;
            id = 2131364568;
            TextView sixthText = (TextView) ViewFinder.findChildViewById(id, root);
            if (sixthText == null) break missingId;
            id = 2131364585;
            TextView seventhText = (TextView) ViewFinder.findChildViewById(id, root);
            if (seventhText == null) break missingId;
            id = 2131363935;
            TextView eighthText = (TextView) ViewFinder.findChildViewById(id, root);
            if (eighthText == null) break missingId;
            id = 2131364708;
            ScalableVideoView videoView = (ScalableVideoView) ViewFinder.findChildViewById(id, root);
            if (videoView == null) break missingId;
            binding = new ActivityMivoViaInspirationBinding((CoordinatorLayout) root, appBar, firstImage, linearLayout, collapsingToolbar,
                    secondImage, thirdImage, fourthImage, scrollView, firstText, seekBar, secondText, thirdText, fourthText,
                    fifthText, sixthText, seventhText, eighthText, videoView);
            return root;
        }
        // Reached only when a lookup returns null, and the message carries that view's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // Depends on initViews having already set viewModel and listItem.
        showLoading();
        // The detail result arrives through the resultLiveData observer registered in initView.
        viewModel.requestInBackground(listItem.getSameId());
    }

    private void getListData() {
        listItem = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        if (listItem == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // The spinner animator is paused instead of cancelled, so buffering can start it again.
        if (rotationAnimator != null && rotationAnimator.isRunning()) rotationAnimator.pause();
        binding.loadingView.setVisibility(View.GONE);
        // An "http" URL is a remote stream, and its error is handed to an EventRunnable on the
        // current activity's UI thread with what, extra and 2.
        if (videoUrl.startsWith("http")) {
            AppContext.getCurrentActivity().runOnUiThread(new EventRunnable(this, what, extra, 2));
        } else {
            // For a local file, the failure is logged with the encoded path and the file size, the
            // file is deleted, and videoUrl falls back to the first entry of the detail's show
            // list.
            UserManage.reportLogWithParam(AppContext.context, "inspirationVideoPlay", "&msg=" + "playFail" + "&url="
                    + NetworkUtils.encodeUrl(videoUrl) + "&length=" + FileUtils.getFileSize(videoUrl));
            FileUtils.deleteFile(videoUrl);
            videoUrl = detailEntity.getResult().getShowList().get(DEFAULT_VALUE);
        }
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // afterwards.
        return true;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // The ticker stops once playback ends and can miss the final position, so the elapsed text
        // is set to the full duration.
        binding.currentTimeText.setText(binding.durationText.getText());
        binding.playPauseButton.setImageResource(R.drawable.bless_play);
        binding.centerPlayButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start shows the spinner and starts its animation, and buffering end pauses it
        // and hides it again.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (rotationAnimator != null) rotationAnimator.start();
            binding.loadingView.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (rotationAnimator != null && rotationAnimator.isRunning()) rotationAnimator.pause();
            binding.loadingView.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public final void releaseData() {
        try {
            // The player is stopped and released only while it is playing or looping, and any
            // IllegalStateException is ignored.
            if (player != null && (player.isPlaying() || player.isLooping())) {
                player.stop();
                player.release();
            }
        } catch (IllegalStateException ignore) {
        } finally {
            // Clearing the field makes onResume and the play buttons treat the video as not
            // loaded.
            player = null;
        }
        if (rotationAnimator != null) {
            if (rotationAnimator.isStarted()) rotationAnimator.cancel();
            rotationAnimator.removeAllListeners();
            rotationAnimator = null;
        }
        binding.videoView.stopPlayback();
        // A null token removes every pending post, including any scheduled ProgressUpdater.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        player = mp;
        // Seek bar units are milliseconds, which match the positions the ticker writes.
        binding.seekBar.setMax(binding.videoView.getDuration());
        binding.durationText.setText(formatTime(binding.videoView.getDuration()));
        binding.videoView.start();
        if (rotationAnimator != null && rotationAnimator.isRunning()) rotationAnimator.pause();
        binding.loadingView.setVisibility(View.GONE);
        binding.playPauseButton.setImageResource(R.drawable.bless_pause);
        if (progressTickerRunning.compareAndSet(false, true)) {
            handler.postDelayed(progressUpdater, 500);
        }
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        // Example: a 1080x1920 portrait video gives 1920/1080 ≈ 1.78, and a 1920x1080 one gives
        // 0.5625.
        videoAspectRatio = (float) videoHeight / videoWidth;
        float ratio = (float) videoHeight / videoWidth;      // 计算视频比例
        binding.videoView.setAspectRatio(ratio);                     // 设置 VideoView 的 AspectRatio
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide screen the portrait example needs about 1920 px of height, and the
        // landscape one needs 607 px.
        int videoHeightInPx = (int) (screenWidth * videoAspectRatio);
        // Video taller than a square keeps scrolling and collapses down to a screen-width square,
        // so the content below stays reachable.
        if (videoHeightInPx > screenWidth) {                    // 视频高度超过屏幕宽度
            binding.collapsingToolbar.setMinimumHeight(screenWidth);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams();            // 滚动折叠至最小高度
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            ((AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);  // 移除滚动标志
            // Video no taller than the screen width gets a fixed header of exactly its height and
            // no collapsing.
            ViewGroup.LayoutParams params = binding.collapsingToolbar.getLayoutParams();
            params.height = videoHeightInPx;      // 设置为固定高度
            binding.collapsingToolbar.setLayoutParams(params);
        }
        // Runs on each prepare, so every new source adds another offset listener.
        binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));     // AppBarLayout 监听器
        binding.videoView.start();
    }

    public final void togglePlayback() {
        // Pause and start each update both the small and the center buttons together, so the two
        // never disagree.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            binding.playPauseButton.setImageResource(R.drawable.bless_play);
            binding.centerPlayButton.setVisibility(View.VISIBLE);
        } else {
            binding.videoView.start();
            binding.playPauseButton.setImageResource(R.drawable.bless_pause);
            binding.centerPlayButton.setVisibility(View.GONE);
            // The ticker stops itself once playback stops, so each resume has to start it again
            // here.
            if (progressTickerRunning.compareAndSet(false, true)) {
                handler.postDelayed(progressUpdater, 500);
            }
        }
    }

    /**
     * Example: 125000 ms gives 125 s, which is 2 min 5 s and prints as "02:05"; minutes are not
     * wrapped, so 3725000 ms prints "62:05".
     */
    public final String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Kept as one instance, which gives onPrepared, togglePlayback and the run loop a single
     * shared Runnable.
     */
    public ProgressUpdater progressUpdater = new ProgressUpdater();

    private class ProgressUpdater implements Runnable {
        @Override
        public final void run() {
            // Reschedules itself every 500 ms while the video plays; on the first tick that finds
            // it stopped, it clears the flag and stops the chain.
            if (binding.videoView.isPlaying()) {
                int current = binding.videoView.getCurrentPosition();
                binding.seekBar.setProgress(current);
                binding.currentTimeText.setText(formatTime(current));
                handler.postDelayed(this, 500);
            } else {
                progressTickerRunning.set(false);
            }
        }
    }
}
