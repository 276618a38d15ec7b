/*
 * Screen that shows one inspiration item: it loads the item's details through SameDetailViewModel,
 * plays its music with a spinning disc and a seek bar, and lets the user copy the prompt or
 * continue to BeltaRaScriptAnswerActivity. inflateContentView builds the binding. initViews then
 * reads the item from the intent and wires the listeners, view model and animator. initData starts
 * the request, whose result comes back through the LiveData observer. mediaPlayer, isPrepared,
 * rotateAnimator and progressUpdater share the playback state, and onClick, onPause and
 * releaseData keep them in step, so pausing stops the player, the animation and the posted
 * progress task together.
 */
package com.belmevel.libaimusic.ui;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.quatetor.ui.DispatchingObserver;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.AiInspirationListEntity;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.QuateTorBlurImageView;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;
import com.belmevel.libaimusic.R;

import app.lorrotor.ScriptSource;
import app.binding.BeltaRaInspirationBinding;
import app.guide.DelayedTaskRunnable;
import app.lifecycle.SameDetailViewModel;
import app.lifecycle.ViewModelFactory;
import app.music.SeekBarListener;

import app.click.ClickGuard;
import app.json.JsonParser;
public class BeltaRaInspirationActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Turns rlMusicFilm one full circle every 6000 ms, without end, while music plays. It is
     * paused and resumed along with the player and cancelled in releaseData.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * releaseData sets this to null after releasing it. The play/pause button only touches it once
     * isPrepared is true.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper, so a posted progressUpdater runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the detail request answers. The copy and take-same buttons do nothing while
     * it is null.
     */
    public AiInspirationDetailEntity detail;
    /**
     * Created in initViews and posted to handler while playing. It is removed from handler
     * whenever playback is paused or the screen is paused or released.
     */
    public DelayedTaskRunnable progressUpdater;
    /**
     * Gate for the play/pause button: taps are ignored until this is true.
     */
    public boolean isPrepared = false;
    public boolean isLoading = false;
    /**
     * Read from the intent extra "message". Its same id is the key for the detail request.
     */
    public AiInspirationListEntity.ResultBean inspiration;
    public FunnelEventReporter statsManager;
    /**
     * Assigned in inflateContentView, so it already exists when initViews reads from it.
     */
    public BeltaRaInspirationBinding binding;
    public SameDetailViewModel viewModel;
    public static final int DEFAULT_INT = 0;

    @Override
    public void onClick(View v) {
        // The base handling runs first. ClickGuard then drops taps it judges too quick, so a
        // double tap does not run a branch twice.
        super.onClick(v);
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        if (v == binding.imgPageClose) {
            finish();
        } else if (v == binding.tvTakeSameVideo) {
            if (detail == null) {
                return;
            }
            // Two funnel reports at step 3, one for each funnel id, are sent before leaving.
            statsManager.reportFunnelStep(3, FunnelEventReporter.funnelId1881);
            statsManager.reportFunnelStep(3, FunnelEventReporter.funnelId1883);
            AiInspirationDetailEntity.ResultBean data = detail.getResult();
            Intent intent = new Intent(this, BeltaRaScriptAnswerActivity.class);
            // The answer screen receives the source tag and the whole detail result as JSON. This
            // screen then finishes, so Back does not return to it.
            intent.putExtra("fromType", ScriptSource.INSPIRATION.id);
            intent.putExtra("inspirationParam", JsonParser.toJson(data));
            startActivity(intent);
            finish();
        } else if (v == binding.btnPlayPause) {
            if (!isPrepared) {
                return;
            }
            // Pausing stops the player, the disc and the progress updates and swaps the button
            // image. Starting does the reverse.
            if (mediaPlayer.isPlaying()) {
                //暂停
                mediaPlayer.pause();
                rotateAnimator.pause();
                handler.removeCallbacks(progressUpdater);
                binding.btnPlayPause.setImageResource(com.belmevel.baselib.R.mipmap.movin_replay_sc);
            } else {
                //播放
                mediaPlayer.start();
                // An animator that has started and already run for some time is resumed, so the
                // disc continues from its current angle. Otherwise it starts again from 0 degrees.
                if (rotateAnimator.isStarted() && rotateAnimator.getCurrentPlayTime() != 0) {
                    rotateAnimator.resume();
                } else {
                    rotateAnimator.start();
                }
                // Pausing removed the progress task from handler, so it has to be posted again
                // here.
                handler.post(progressUpdater);
                binding.btnPlayPause.setImageResource(com.belmevel.baselib.R.mipmap.movin_replay_zt);
            }
        } else if (v == binding.imgCopy) {
            if (detail != null) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the detail's prompts as plain text with the label "answer", then confirms
                // with a toast.
                ClipData data = ClipData.newPlainText("answer", detail.getResult().getPrompts());
                cm.setPrimaryClip(data);
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        } else if (v == binding.retryNetwork) {
            // 重新加载
            binding.clNetworkLayout.setVisibility(View.GONE);
            // Hides the error layout, then repeats the detail request, which shows the loading
            // state again.
            initData();
        }
    }

    @Override
    public final void releaseData() {
        // Done first, so no progress update is left queued on the main thread once the player is
        // gone.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            // After release the player must not be used again. Setting the field to null makes the
            // null check in onPause skip it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (rotateAnimator != null) {
            // Cancelled only if it has started. Removing listeners and nulling the field drop this
            // screen's references to the animator.
            if (rotateAnimator.isStarted()) {
                rotateAnimator.cancel();
            }
            rotateAnimator.removeAllListeners();
            rotateAnimator = null;
        }
    }

    @Override
    public final View inflateContentView() {
        // Inflated without a parent, so the caller of this method attaches the returned root.
        View process = getLayoutInflater().inflate(R.layout.activity_ai_music_inspiration, null, false);
        // proid always holds the id that was looked up last. If any lookup returns null, control
        // falls out of the nesting and the exception names that id. For example, a layout without
        // img_copy fails with the resource name of R.id.img_copy.
        int proid = R.id.btnPlayPause;
        ImageView btnPlayPause = (ImageView) ViewFinder.findChildViewById(proid, process);
        if (btnPlayPause != null) {
            proid = R.id.cl_network_layout;
            LinearLayoutCompat clNetworkLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(proid, process
            );
            if (clNetworkLayout != null) {
                proid = R.id.img_blur_bg;
                QuateTorBlurImageView imgBlurBg = (QuateTorBlurImageView) ViewFinder.findChildViewById(proid, process
                );
                if (imgBlurBg != null) {
                    proid = R.id.img_copy;
                    ImageView imgCopy = (ImageView) ViewFinder.findChildViewById(proid, process
                    );
                    if (imgCopy != null) {
                        proid = R.id.img_page_close;
                        ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(proid,
                                process);
                        if (imgPageClose != null) {
                            proid = R.id.music_icon;
                            ImageView musicIcon = (ImageView) ViewFinder.findChildViewById(proid, process
                            );
                            if (musicIcon != null) {
                                proid = R.id.retry_network;
                                TextView retryNetwork = (TextView) ViewFinder.findChildViewById(proid, process
                                );
                                if (retryNetwork != null) {
                                    proid = R.id.rl_bottom_layout;
                                    // rl_bottom_layout must exist for inflation to succeed, even
                                    // though it is not stored in the binding.
                                    RelativeLayout rlBottomLayout = (RelativeLayout) ViewFinder.findChildViewById(proid
                                            , process);
                                    if (rlBottomLayout != null) {
                                        proid = R.id.rl_music_film;
                                        RelativeLayout rlMusicFilm = (RelativeLayout) ViewFinder.findChildViewById(proid, process
                                        );
                                        if (rlMusicFilm != null) {
                                            proid = R.id.seekBar;
                                            SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(proid, process
                                            );
                                            if (seekBar != null) {
                                                proid = R.id.space;
                                                Space space = (Space) ViewFinder.findChildViewById(proid, process
                                                );
                                                if (space != null) {
                                                    proid = R.id.string_network_hint;
                                                    // string_network_hint is likewise required but not
                                                    // passed to the binding.
                                                    TextView stringNetworkHint = (TextView) ViewFinder.findChildViewById(proid, process
                                                    );
                                                    if (stringNetworkHint != null) {
                                                        proid = R.id.tv_bottom_content;
                                                        TextView tvBottomContent = (TextView) ViewFinder.findChildViewById(proid, process
                                                        );
                                                        if (tvBottomContent != null) {
                                                            proid = R.id.tv_bottom_style;
                                                            TextView tvBottomStyle = (TextView) ViewFinder.findChildViewById(proid, process
                                                            );
                                                            if (tvBottomStyle != null) {
                                                                proid = R.id.tv_bottom_title;
                                                                TextView tvBottomTitle = (TextView) ViewFinder.findChildViewById(proid, process
                                                                );
                                                                if (tvBottomTitle != null) {
                                                                    proid = R.id.tvCurrentTime;
                                                                    TextView tvCurrentTime = (TextView) ViewFinder.findChildViewById(proid, process
                                                                    );
                                                                    if (tvCurrentTime != null) {
                                                                        proid = R.id.tv_music_style;
                                                                        TextView tvMusicStyle = (TextView) ViewFinder.findChildViewById(proid, process
                                                                        );
                                                                        if (tvMusicStyle != null) {
                                                                            proid = R.id.tv_music_title;
                                                                            TextView tvMusicTitle = (TextView) ViewFinder.findChildViewById(proid, process
                                                                            );
                                                                            if (tvMusicTitle != null) {
                                                                                proid = R.id.tv_take_same_video;
                                                                                TextView tvTakeSameVideo = (TextView) ViewFinder.findChildViewById(proid, process
                                                                                );
                                                                                if (tvTakeSameVideo != null) {
                                                                                    proid = R.id.tvTotalTime;
                                                                                    TextView tvTotalTime = (TextView) ViewFinder.findChildViewById(proid, process
                                                                                    );
                                                                                    if (tvTotalTime != null) {
                                                                                        // Reached only after all twenty lookups succeed. The
                                                                                        // layout root must be a ConstraintLayout, or this
                                                                                        // cast throws ClassCastException.
                                                                                        ConstraintLayout rootView = (ConstraintLayout) process;
                                                                                        binding = new BeltaRaInspirationBinding(rootView, btnPlayPause, clNetworkLayout, imgBlurBg, imgCopy, imgPageClose, musicIcon, retryNetwork, rlMusicFilm, seekBar, space, tvBottomContent, tvBottomStyle, tvBottomTitle, tvCurrentTime, tvMusicStyle, tvMusicTitle, tvTakeSameVideo, tvTotalTime);
                                                                                        return rootView;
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
        // Reached only when a lookup failed. getResourceName turns the id into its full resource
        // name for the message.
        String missingId = "Missing required view with ID: ".concat(process.getResources().getResourceName(proid));
        throw new NullPointerException(missingId);
    }

    @Override
    public final void initData() {
        // Shows the loading state, then asks the view model for the item's details; the answer
        // arrives through the resultLiveData observer. This needs viewModel and inspiration, which
        // initViews sets, and it also serves the retry button.
        showLoading();
        viewModel.requestInBackground(inspiration.getSameId());
    }

    @Override
    public final BasePresenter createPresenter() {
        // A plain BasePresenter bound to this screen: this screen's data comes from the view model
        // rather than from presenter calls.
        return new BasePresenter(this);
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The Space is sized to the status bar height so the content starts below the transparent
        // status bar.
        binding.space.getLayoutParams().height = statusBarHeight;
        inspiration = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        // A missing extra shows a toast and finishes the screen.
        if (inspiration == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
        }
        statsManager = FunnelEventReporter.getInstance();
        binding.imgPageClose.setOnClickListener(this);
        binding.tvTakeSameVideo.setOnClickListener(this);
        binding.imgCopy.setOnClickListener(this);
        binding.btnPlayPause.setOnClickListener(this);
        binding.retryNetwork.setOnClickListener(this);
        // The play/pause button starts disabled, and taps are still ignored until isPrepared is
        // true.
        binding.btnPlayPause.setEnabled(false);
        // ViewModelProvider returns the same SameDetailViewModel for this activity across
        // configuration changes and uses ViewModelFactory only to create it.
        viewModel = new ViewModelProvider(this, new ViewModelFactory())
                .get(SameDetailViewModel.class);
        // Because the observer is tied to this activity's lifecycle, LiveData delivers results
        // only while the activity is at least started and removes the observer when the activity
        // is destroyed.
        viewModel.resultLiveData.observe(this, new DispatchingObserver(this, 3));
        // Rotates from 0 to 360 degrees in 6000 ms. A repeat count of -1 is
        // ValueAnimator.INFINITE, and the linear interpolator keeps the speed constant. The
        // animator is not started here.
        rotateAnimator = ObjectAnimator.ofFloat(binding.rlMusicFilm, "rotation", 0f, 360f);
        rotateAnimator.setDuration(6000);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        progressUpdater = new DelayedTaskRunnable(15, this);

        binding.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing rather than cancelling keeps the disc angle, so the play button can resume from
        // it. onResume does not restart playback, so the user must tap play again.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Shows the same image as the pause branch in onClick.
            binding.btnPlayPause.setImageResource(com.belmevel.baselib.R.mipmap.movin_replay_sc);
        }
        handler.removeCallbacks(progressUpdater);
    }

    public final String formatTime(int ms) {
        // Integer division truncates: 125999 ms gives 125 s, which is 2 min 5 s, formatted as
        // "02:05". Minutes are not folded into hours, so 3600000 ms gives "60:00".
        int totalSeconds = ms / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);  // 格式化为 "00:00"
    }
}
