/*
 * Plays an inspiration video for an item passed in the launching Intent and shows its details,
 * with play/pause, retry, save and a spinning buffering icon. initViews reads the item, builds the
 * rotation animator, registers the click and MediaPlayer listeners and subscribes to
 * SameDetailViewModel results; initData then requests the detail for the item's same id. The
 * MediaPlayer callbacks drive shared state: onPrepared stores the player and aspect ratio, onInfo
 * and onError start or pause the spinner, and onPause and onResume save and restore
 * playbackPosition. releaseData stops and drops the player, cancels the animator and clears
 * pending Handler work.
 */
package com.belmevel.quatetor.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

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
import com.belmevel.baselib.widgets.MaxHeightScrollView;

import app.core.AppContext;
import app.ui.binding.InspirationVideoBinding;
import app.text.TextBuilder;
import app.lifecycle.SameDetailViewModel;
import app.lifecycle.ViewModelFactory;

public class AiImageVideoInspirationActivity extends BaseBindActivity<BasePresenter> implements
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    /**
     * Zero playback position; onResume compares the saved position against it to decide whether to
     * call togglePlayback after restarting.
     */
    public static final int INITIAL_POSITION = 0;
    public InspirationVideoBinding binding;

    public AiInspirationListEntity.ResultBean item;
    public AiInspirationDetailEntity detail;

    public SameDetailViewModel viewModel;

    /**
     * Created on the thread that builds the activity; releaseData removes all of its pending
     * callbacks and messages.
     */
    public Handler handler = new Handler();
    public ObjectAnimator rotationAnimator;

    public MediaPlayer player;
    /**
     * Height divided by width, set in onPrepared; for example a 1080x1920 portrait video gives
     * 1.7778.
     */
    public float videoAspectRatio;
    public String videoUrl;
    /**
     * Written by onPause only while the video is playing, and read back by onResume through
     * seekTo.
     */
    public int playbackPosition = 0;

    public FunnelEventReporter trackManager;

    @Override
    public final View inflateContentView() {

        // 加载布局并逐个查找必需的子视图
        View view = getLayoutInflater().inflate(2131558442, null, false);
        // resId always holds the ID currently being looked up, so when a lookup returns null the
        // exception below names exactly that view.
        int resId = 2131362256;
        LinearLayoutCompat linearLayout = (LinearLayoutCompat) ViewFinder.find(2131362256, view);
        if (linearLayout != null) {
            resId = 2131362708;
            MaxHeightScrollView scrollView = (MaxHeightScrollView) ViewFinder.find(2131362708, view);
            if (scrollView != null) {
                resId = 2131362856;
                ImageView imageOne = (ImageView) ViewFinder.find(2131362856, view);
                if (imageOne != null) {
                    resId = 2131362928;
                    ImageView imageTwo = (ImageView) ViewFinder.find(2131362928, view);
                    if (imageTwo != null) {
                        resId = 2131363024;
                        ImageView imageThree = (ImageView) ViewFinder.find(2131363024, view);
                        if (imageThree != null) {
                            resId = 2131363534;
                            TextView textOne = (TextView) ViewFinder.find(2131363534, view);
                            if (textOne != null) {
                                resId = 2131363789;
                                TextView textTwo = (TextView) ViewFinder.find(2131363789, view);
                                if (textTwo != null) {
                                    resId = 2131364106;
                                    TextView textThree = (TextView) ViewFinder.find(2131364106, view);
                                    if (textThree != null) {
                                        resId = 2131364252;
                                        TextView textFour = (TextView) ViewFinder.find(2131364252, view);
                                        if (textFour != null) {
                                            resId = 2131364332;
                                            TextView textFive = (TextView) ViewFinder.find(2131364332, view);
                                            if (textFive != null) {
                                                resId = 2131364568;
                                                TextView textSix = (TextView) ViewFinder.find(2131364568, view);
                                                if (textSix != null) {
                                                    resId = 2131364585;
                                                    TextView textSeven = (TextView) ViewFinder.find(2131364585, view);
                                                    if (textSeven != null) {
                                                        resId = 2131364708;
                                                        ScalableVideoView videoView = (ScalableVideoView) ViewFinder.find(2131364708,
                                                                view);
                                                        if (videoView != null) {
                                                            resId = 2131364834;
                                                            View lastView = ViewFinder.find(2131364834, view);
                                                            if (lastView != null) {
                                                                // The inflated root itself is cast, so the layout's
                                                                // root element must be a ConstraintLayout or a
                                                                // ClassCastException is thrown here.
                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                binding = new InspirationVideoBinding(root, linearLayout,
                                                                        scrollView, imageOne, imageTwo, imageThree, textOne,
                                                                        textTwo, textThree, textFour, textFive, textSix,
                                                                        textSeven, videoView, lastView);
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
        // Reached only when one of the lookups returned null; getResourceName turns the recorded
        // resId into its readable resource name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(resId));
        throw new NullPointerException(message);
    }

    @Override
    public final BasePresenter createPresenter() {
        // A plain BasePresenter; detail data for this screen arrives through the view model
        // instead.
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == binding.playButton) {
            // player is set only in onPrepared and cleared in releaseData, so a null player means
            // the video is not prepared and only a toast is shown.
            if (player == null) {
                Toast.makeText(this, "视频还未加载成功", Toast.LENGTH_SHORT).show();
            } else {
                togglePlayback();
            }
        } else if (view == binding.backButton) {
            finish();
        } else if (view == binding.videoView) {
            // Tapping the video only pauses it and shows the play button; resuming goes through
            // the play button.
            if (binding.videoView.isPlaying()) {
                binding.videoView.pause();
                binding.playButton.setVisibility(View.VISIBLE);
            }
        } else if (view == binding.saveButton) {
            if (detail == null) {
                return;
            }

            // The save step is reported only when the number of phone paths equals the number of
            // images, for example 3 paths for 3 images; any mismatch shows a network hint instead.
            if (detail.getResult().getThreeImgPhonePath().size() ==
                    detail.getResult().getThreeImg().size()) {
                trackManager.reportFunnelStep(3, FunnelEventReporter.funnelId1881);
                trackManager.reportFunnelStep(3, FunnelEventReporter.funnelId1883);
            } else {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        } else if (view == binding.retryButton) {
            // Hides the retry panel and reruns initData, which shows loading and requests the
            // detail again.
            binding.retryLayout.setVisibility(View.GONE);
            initData();
        }
    }

    @Override
    public final void initData() {

        showLoading();
        // item is read from the Intent in initViews; the result comes back through the
        // resultLiveData observer registered there.
        viewModel.requestInBackground(item.getSameId());
    }

    @Override
    public final void releaseData() {

        // stop and release run only when the player reports playing or looping; an
        // IllegalStateException from the player is ignored, and finally always drops the reference
        // so onClick and onResume treat the video as unprepared.
        try {

            if (player != null) {
                if (player.isPlaying() || player.isLooping()) {

                    player.stop();
                    player.release();
                }
            }
        } catch (IllegalStateException e) {
            // ignore
        } finally {

            player = null;
        }

        // 取消正在运行的 Animator
        if (rotationAnimator != null) {

            // cancel is called only once the animator has been started; listeners are then
            // detached before the field is dropped.
            if (rotationAnimator.isStarted()) {
                rotationAnimator.cancel();
            }

            rotationAnimator.removeAllListeners(); // 清除所有监听器
            rotationAnimator = null;
        }

        // 停止视频播放
        binding.videoView.stopPlayback();

        // 移除 Handler 中的延时任务
        handler.removeCallbacksAndMessages(null); // 清除所有 Handler 任务
    }

    @Override
    public final void initViews() {

        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        // 取出传递的数据
        item = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        // When the "message" extra is absent, a toast is shown and finish is requested.
        if (item == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Shared reporter; the save button uses it to record funnel step 3.
        trackManager = FunnelEventReporter.getInstance();
        // 初始化图标的旋转动画
        rotationAnimator = ObjectAnimator.ofFloat(binding.loadingIcon, "rotation", 0f, 360f);
        // The icon turns once from 0 to 360 degrees every 2000 ms, repeating forever at a constant
        // speed; onInfo starts it when buffering begins, while onInfo, onPrepared and onError
        // pause it.
        rotationAnimator.setDuration(2000); // 2秒完成一次旋转

        // 设定重复次数为无限重复
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // 设置线性插值器
        rotationAnimator.setInterpolator(new LinearInterpolator());

        binding.backButton.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.videoView.setOnClickListener(this);
        binding.retryButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);

        // The activity receives the player's info, completion, error and prepared callbacks;
        // onPrepared is the only place that sets player.
        binding.videoView.setOnInfoListener(this);
        binding.videoView.setOnCompletionListener(this);
        binding.videoView.setOnErrorListener(this);
        binding.videoView.setOnPreparedListener(this);

        // ViewModelProvider gives this activity the same SameDetailViewModel across configuration
        // changes, and the observer is bound to the activity's lifecycle so it stops receiving
        // updates once the activity is destroyed.
        viewModel = (new ViewModelProvider(this, new ViewModelFactory())).get(SameDetailViewModel.class);
        viewModel.resultLiveData.observe(this, new DispatchingObserver(this, 0));
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        // Pausing rather than cancelling leaves the icon at its current angle.
        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.pause();
        }

        binding.loadingIcon.setVisibility(View.GONE);
        // URLs starting with "http" go to PlayFailRunnable on the current activity's UI thread;
        // any other value is handled as a local file: the failure is logged with the URL-encoded
        // path and the file size, the file is deleted, and videoUrl falls back to the first entry
        // of the detail's show list.
        if (videoUrl.startsWith("http")) {

            AppContext.getCurrentActivity().runOnUiThread(new PlayFailRunnable(this, what, extra));
        } else {

            UserManage.reportLogWithParam(AppContext.context, "inspirationVideoPlay",
                    TextBuilder.create("&msg=playFail&url=")
                            .append(NetworkUtils.urlEncode(videoUrl))
                            .append("&length=")
                            .append(FileUtils.getFileSize(videoUrl))
                            .toString());

            FileUtils.deleteFile(videoUrl);
            videoUrl = detail.getResult().getShowList().get(0);
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The position is saved only when the video was playing; a paused video keeps whatever
        // value was saved earlier.
        if (binding.videoView.isPlaying()) {

            binding.videoView.pause();
            playbackPosition = binding.videoView.getCurrentPosition();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs only after onPrepared has set player; seekTo and start resume at the saved
        // position, and if that position is above zero, togglePlayback then pauses the video when
        // the view reports that it is playing and shows the play button.
        if (player != null) {
            binding.videoView.seekTo(playbackPosition);
            binding.videoView.start();

            if (playbackPosition > INITIAL_POSITION) {
                togglePlayback();
            }
        }
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

        // Buffering start shows the icon and starts its rotation, buffering end pauses and hides
        // it, and other info codes change nothing; returning true marks each info event as
        // handled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {

            if (rotationAnimator != null) {
                rotationAnimator.start();
            }
            binding.loadingIcon.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

            if (rotationAnimator != null && rotationAnimator.isRunning()) {
                rotationAnimator.pause();
            }

            binding.loadingIcon.setVisibility(View.GONE);
        }

        return true;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {

        // Showing the play button after the end lets the user restart playback through
        // togglePlayback.
        binding.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {

        player = mediaPlayer;

        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // Float division of height by width; for example 1920/1080 gives 1.7778. A zero width
        // gives Infinity or NaN, and both fall outside the range checked below.
        videoAspectRatio = (float) videoHeight / videoWidth;
        binding.videoView.setAspectRatio(videoAspectRatio);

        // The hint is hidden only when the ratio lies within 0.05 of 16:9 portrait, between 1.7222
        // and 1.8278: a 1080x1920 video hides it, while a square video (1.0) shows it.
        if (videoAspectRatio >= 1.7777778f - 0.05 && videoAspectRatio <= 1.7777778f + 0.05) {

            binding.aspectHint.setVisibility(View.GONE);
        } else {

            binding.aspectHint.setVisibility(View.VISIBLE);
        }

        // Playback starts as soon as the video is prepared, so the spinner is paused and both the
        // loading icon and the play button are hidden.
        binding.videoView.start();

        if (rotationAnimator != null && rotationAnimator.isRunning()) {
            rotationAnimator.pause();
        }

        binding.loadingIcon.setVisibility(View.GONE);
        binding.playButton.setVisibility(View.GONE);
    }

    /**
     * Switches playback based on the view's isPlaying and keeps the play button visible only while
     * paused; the play button and onResume call it.
     */
    public final void togglePlayback() {

        if (binding.videoView.isPlaying()) {

            binding.videoView.pause();
            binding.playButton.setVisibility(View.VISIBLE);
        } else {

            binding.videoView.start();
            binding.playButton.setVisibility(View.GONE);
        }
    }

}
