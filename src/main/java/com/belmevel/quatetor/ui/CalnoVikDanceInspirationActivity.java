/*
 * Shows one inspiration item's sample video and sends the user on to a make screen built from that
 * item's detail. initViews reads the item from the intent, builds the spinner animator, registers
 * the activity for clicks and MediaPlayer callbacks, and observes the view model; initData then
 * requests the detail in the background. The media callbacks share the player, spinner and play
 * button: onPrepared stores the player and starts playback, buffering info drives the spinner, and
 * onPause/onResume save and restore the position. Because initViews uses binding and initData uses
 * viewModel and inspirationItem, inflateContentView, initViews and initData must run in that
 * order, and releaseData tears everything down.
 */
package com.belmevel.quatetor.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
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

import com.privatro.libaipicsing.CalnoVikMakeActivity;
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
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;
import app.capture.EventRunnable;
import app.core.AppContext;
import app.ui.binding.ActivityCalnoVikDanceBinding;
import app.json.JsonParser;
import app.dallavo.LiveDataObserver;
import app.lifecycle.SameDetailViewModel;
import app.lifecycle.ViewModelFactory;

public class CalnoVikDanceInspirationActivity extends BaseBindActivity<BasePresenter> implements MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Posted work is cleared in releaseData so nothing queued runs after teardown.
     */
    public final Handler handler = new Handler();
    /**
     * Spinner shown while the video buffers; null once releaseData has run.
     */
    public ObjectAnimator rotateAnimator;
    public SameDetailViewModel viewModel;
    public ActivityCalnoVikDanceBinding binding;
    /**
     * Item passed in the "message" extra; its same ID keys the detail request and its function
     * name picks the make screen.
     */
    public AiInspirationListEntity.ResultBean inspirationItem;
    /**
     * Stays null until the detail is available, and the make button does nothing while it is null.
     */
    public AiInspirationDetailEntity inspirationDetail;
    /**
     * On a local playback error it is replaced with the first entry of the detail's show list.
     */
    public String videoUrl;
    public FunnelEventReporter eventTracker;
    /**
     * Set only in onPrepared, so null means the video is not prepared yet or has been released.
     */
    public MediaPlayer player;
    /**
     * Playback position in milliseconds saved by onPause; 0 means play from the start.
     */
    public int resumePosition = DEFAULT_POSITION;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.playButton) {
            // The play button is ignored until onPrepared has stored a player.
            if (player == null) {
                Toast.makeText(this, "视频还未加载成功", Toast.LENGTH_SHORT).show();
                return;
            }
            togglePlayback();
        } else if (v == binding.backButton) {
            finish();
        } else if (v == binding.videoView) {
            if (binding.videoView.isPlaying()) {
                binding.videoView.pause();
                binding.playButton.setVisibility(View.VISIBLE);
            }
        } else if (v == binding.makeButton) {
            if (inspirationDetail == null) return;
            // The make screens need this image path, so an empty path blocks the action with a
            // toast.
            if (inspirationDetail.getResult().getThreeImgPhonePath().isEmpty()) {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // The same step 3 is reported to both funnels before leaving the screen.
            eventTracker.reportFunnelStep(3, FunnelEventReporter.FunnelId2);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.FunnelId1);
            // The function name chooses between the two make screens; each gets the detail result
            // serialized to JSON under "inspirationParam".
            if (inspirationItem.getFunctionName().equals("照片唱歌")) {
                AiInspirationDetailEntity.ResultBean result = inspirationDetail.getResult();
                // The new screen is launched from whichever activity AppContext reports as
                // current, not from this one.
                Activity activity = AppContext.getCurrentActivity();
                activity.startActivity(new Intent(activity, CalnoVikMakeActivity.class).putExtra("inspirationParam", JsonParser.toJson(result)));
            } else {
                AiInspirationDetailEntity.ResultBean result = inspirationDetail.getResult();
                Activity activity = AppContext.getCurrentActivity();
                activity.startActivity(new Intent(activity, AiZaltaRelMakeActivity.class).putExtra("inspirationParam", JsonParser.toJson(result)));
            }
            // This screen closes once the make screen is started, so Back does not return here.
            finish();
        } else if (v == binding.refreshButton) {
            binding.errorLayout.setVisibility(View.GONE);
            // Hides the error view and requests the detail again.
            initData();
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        binding.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Any error stops the spinner first so it does not keep turning over a dead player.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
        binding.rotateImage.setVisibility(View.GONE);
        // A remote URL reports the error on the UI thread; a local file is logged with its encoded
        // path and size, deleted, and the URL falls back to the detail's first show-list entry.
        if (videoUrl.startsWith("http")) {
            Activity activity = AppContext.getCurrentActivity();
            activity.runOnUiThread(new EventRunnable(this, what, extra, 1));
        } else {
            UserManage.reportLogWithParam(AppContext.context, "inspirationVideoSingOrDance", "&msg=playFail&url=" + NetworkUtils.encode(videoUrl) + "&length=" + FileUtils.getFileSize(videoUrl));
            FileUtils.deleteFile(videoUrl);
            videoUrl = inspirationDetail.getResult().getShowList().get(0);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start shows and spins the spinner; buffering end pauses and hides it, and any
        // other info code is ignored.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (rotateAnimator != null) {
                rotateAnimator.start();
            }
            binding.rotateImage.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.pause();
            }
            binding.rotateImage.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is saved whether or not the video is playing, so a video the user already
        // paused keeps its current position.
        resumePosition = binding.videoView.getCurrentPosition();
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        this.player= player;
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        // Height over width, so a 1080×1920 portrait video gives 1920/1080 ≈ 1.78 and a 1280×720
        // landscape one gives 0.5625.
        float videoProportion = (float) videoHeight / (float) videoWidth;
        binding.videoView.setAspectRatio(videoProportion);
        // Playback starts as soon as the video is prepared, so the spinner and play button are
        // hidden.
        binding.videoView.start();
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
        binding.rotateImage.setVisibility(View.GONE);
        binding.playButton.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing is restored before the first prepare, because a null player means there is no
        // video to seek.
        if (player != null) {
            binding.videoView.seekTo(resumePosition);
            binding.videoView.start();
            // When the saved position is past the start, togglePlayback is applied to the state
            // start() left.
            if (resumePosition > DEFAULT_POSITION) {
                togglePlayback();
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558473, null, false);
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id = 2131362256;
        LinearLayoutCompat errorLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(2131362256, view);
        if (errorLayout != null) {
            id = 2131362856;
            ImageView firstImageView = (ImageView) ViewFinder.findChildViewById(2131362856, view);
            if (firstImageView != null) {
                id = 2131362928;
                ImageView secondImageView = (ImageView) ViewFinder.findChildViewById(2131362928, view);
                if (secondImageView != null) {
                    id = 2131363024;
                    ImageView thirdImageView = (ImageView) ViewFinder.findChildViewById(2131363024, view);
                    if (thirdImageView != null) {
                        id = 2131363534;
                        TextView firstTextView = (TextView) ViewFinder.findChildViewById(2131363534, view);
                        if (firstTextView != null) {
                            id = 2131363789;
                            TextView secondTextView = (TextView) ViewFinder.findChildViewById(2131363789, view);
                            if (secondTextView != null) {
                                id = 2131364252;
                                TextView thirdTextView = (TextView) ViewFinder.findChildViewById(2131364252, view);
                                if (thirdTextView != null) {
                                    id = 2131364568;
                                    TextView fourthTextView = (TextView) ViewFinder.findChildViewById(2131364568, view);
                                    if (fourthTextView != null) {
                                        id = 2131364708;
                                        ScalableVideoView videoView = (ScalableVideoView) ViewFinder.findChildViewById(2131364708, view);
                                        if (videoView != null) {
                                            // The binding is stored before its root is returned,
                                            // since every other method reads views through it.
                                            return (binding = new ActivityCalnoVikDanceBinding((ConstraintLayout) view, errorLayout, firstImageView, secondImageView, thirdImageView,
                                                    firstTextView, secondTextView, thirdTextView, fourthTextView, videoView)).getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        showLoading();
        // The answer arrives through the resultLiveData observer registered in initViews, not as a
        // return value.
        viewModel.requestInBackground(inspirationItem.getSameId());
    }

    @Override
    public final void releaseData() {
        try {
            // The player is stopped and released only while it is playing or looping; an
            // IllegalStateException from a bad player state is swallowed.
            if (player != null && (player.isPlaying() || player.isLooping())) {
                player.stop();
                player.release();
            }
        } catch (IllegalStateException ignored) {
        } finally {
            // Cleared in every case so onResume and the play button treat the video as not loaded.
            player = null;
        }

        if (rotateAnimator != null) {
            if (rotateAnimator.isStarted()) {
                rotateAnimator.cancel();
            }
            // Listeners are removed and the field is nulled so later buffering callbacks skip the
            // animator.
            rotateAnimator.removeAllListeners();
            rotateAnimator = null;
        }
        binding.videoView.stopPlayback();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, 0, false);
        inspirationItem = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        // Without the item there is nothing to request, so a toast is shown and the screen closes
        // before any listener is set up.
        if (inspirationItem == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        eventTracker = FunnelEventReporter.getInstance();
        binding.titleText.setText(inspirationItem.getFunctionName());
        // One full linear turn every 2000 ms, repeated until cancelled or paused.
        rotateAnimator = ObjectAnimator.ofFloat(binding.rotateImage, "rotation", 0.0f, 360.0f);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        binding.backButton.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.videoView.setOnClickListener(this);
        binding.refreshButton.setOnClickListener(this);
        binding.makeButton.setOnClickListener(this);
        // All four media callbacks come back to this activity, which shares the player and spinner
        // state across them.
        binding.videoView.setOnInfoListener(this);
        binding.videoView.setOnErrorListener(this);
        binding.videoView.setOnPreparedListener(this);
        binding.videoView.setOnCompletionListener(this);
        ViewModelProvider factory = new ViewModelProvider(this, new ViewModelFactory());
        viewModel = factory.get(SameDetailViewModel.class);
        // Detail results from the request made in initData are delivered through this observer.
        viewModel.resultLiveData.observe(this, new LiveDataObserver(this, 2));
    }

    /**
     * Play and pause are switched on the view's current state, and the play button is shown only
     * while paused.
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
