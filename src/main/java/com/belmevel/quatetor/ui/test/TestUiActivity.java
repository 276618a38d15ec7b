/*
 * Exercises several custom widgets on one test screen. Inflation checks that six required views
 * exist and builds the binding; initViews then starts a main-thread loop that animates the effect
 * progress bar, links the caption size and position seek bars to the caption preview, and makes
 * the play button start a test track through AudioRecordUtils while also preparing and releasing a
 * separate MediaPlayer on the same file. releaseData clears the handler, which ends the progress
 * loop.
 */
package com.belmevel.quatetor.ui.test;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.widgets.QuateTorEffectProgressBar;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.widgets.QuateTorCaptionConfigView;
import com.belmevel.baselib.widgets.QuateTorContentSeekBar;
import com.belmevel.baselib.widgets.QuateTorSmearImageView;
import com.belmevel.baselib.widgets.QuateTorVideoClipView;

import app.ui.binding.TestUiBinding;

import java.io.File;
import java.io.IOException;

import app.time.DurationLogger;

public class TestUiActivity extends BaseBindActivity<BasePresenter> implements QuateTorSmearImageView.OnClipBitmapCallback {
    public TestUiBinding binding;
    public Handler handler;

    @Override public final BasePresenter createPresenter() { return new BasePresenter(this); }
    @Override public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558548, null, false);
        // Each lookup first sets missingId to the id being searched, so a failure reports the
        // first absent view; all six must be found before the binding is built.
        int missingId = 2131361911;
        QuateTorEffectProgressBar effectBar = (QuateTorEffectProgressBar) ViewFinder.findView(2131361911, view);
        if (effectBar != null) {
            missingId = 2131361916;
            QuateTorContentSeekBar positionSeekBar = (QuateTorContentSeekBar) ViewFinder.findView(2131361916, view);
            if (positionSeekBar != null) {
                missingId = 2131361928;
                QuateTorContentSeekBar sizeSeekBar = (QuateTorContentSeekBar) ViewFinder.findView(2131361928, view);
                if (sizeSeekBar != null) {
                    missingId = 2131361939;
                    QuateTorCaptionConfigView captionView = (QuateTorCaptionConfigView) ViewFinder.findView(2131361939, view);
                    if (captionView != null) {
                        missingId = 2131361942;
                        // The clip view must exist, but it is not passed to the binding.
                        if ((QuateTorVideoClipView) ViewFinder.findView(2131361942, view) != null) {
                            missingId = 2131362068;
                            Button playButton = (Button) ViewFinder.findView(2131362068, view);
                            if (playButton != null) {
                                // The cast requires the layout's top element to be a
                                // ConstraintLayout.
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new TestUiBinding(root, effectBar, positionSeekBar, sizeSeekBar, captionView, playButton);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViews() {
        // Main-looper handler, so every progress step runs on the UI thread; releaseData uses this
        // same instance to stop the loop.
        handler = new Handler(Looper.getMainLooper());
        // Loops the effect progress from 0 to 100, one step every 80 ms
        handler.post(new Runnable() {
            // Kept in the runnable itself, so it survives between posts because the same instance
            // is reposted each time.
            public float progress = 0.0F;
            @Override
            public final void run() {
                TestUiActivity.this.binding.effectProgressBar.setProgressValue(progress);
                // The double 0.1 is added through a float compound assignment; a full 0 to 100
                // sweep takes about 1000 steps, roughly 80 seconds at 80 ms each, with float
                // rounding shifting the exact count.
                progress += 0.1D;
                // The bar is set before the increment, so the shown values run from 0 up to just
                // under 100 and then wrap back to 0.
                if (progress >= 100.0F) {
                    progress = 0;
                }
                // The runnable reposts itself unconditionally, so the loop runs until its
                // callbacks are removed when the activity is destroyed.
                TestUiActivity.this.handler.postDelayed(this, 80);
            }
        });
        // Captured by both seek bar callbacks below.
        QuateTorCaptionConfigView captionWidget = binding.captionConfigView;
        QuateTorContentSeekBar mTextPosSb = binding.captionPositionSeekBar;
        QuateTorContentSeekBar mTextSizeSb = binding.captionSizeSeekBar;
        // Size seek bar progress goes straight into the caption text size with no scaling.
        mTextSizeSb.setOnSeekBarProgressCallback(new QuateTorContentSeekBar.SeekBarProgressCallback() {
            @Override
            public final void onTouchUp() {
            }

            @Override
            public final void onProgressChanged(float progress) {
                captionWidget.setCaptionTextSize(progress);
            }
        });
        // Position seek bar progress is used directly as the caption's location ratio.
        mTextPosSb.setOnSeekBarProgressCallback(new QuateTorContentSeekBar.SeekBarProgressCallback() {
            @Override
            public final void onTouchUp() {
            }

            @Override
            public final void onProgressChanged(float progress) {
                captionWidget.setCaptionLocationRatio(progress);
            }
        });
        binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Playback goes through the shared AudioRecordUtils instance obtained for this
                // activity.
                AudioRecordUtils audioRecordUtils = AudioRecordUtils.getInstance(TestUiActivity.this);
                // Plays test_music.mp3 from the download_resources folder under the app's quatetor
                // directory.
                File file = new File(FileUtils.getQuatetorDir(TestUiActivity.this, "download_resources"), "test_music.mp3");
                long length = file.length();
                String path = file.getPath();
                audioRecordUtils.playAudioFromPath(path, new AudioRecordUtils.PlaybackListener() {
                    @Override
                    public final void onPlaybackPrepared(int durationMs) {
                    }

                    @Override
                    public final void onPlaybackCompleted(int progress) {
                    }
                });
                // The duration is divided by 1000 and truncated to long before logging, so 2500
                // logs 2 and 999 logs 0; it is read right after playback is requested.
                DurationLogger.log((long) (audioRecordUtils.getAudioDuration() / 1000.0f));

                // A second player prepares the same file synchronously on the UI thread and is
                // released at once; an IOException is only printed, and release still runs
                // afterwards.
                MediaPlayer mediaPlayer  = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(file.getPath());
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
            }
        });
    }

    /**
     * Passing null removes every pending callback and message on this handler, which drops the
     * reposted progress runnable.
     */
    @Override public final void releaseData() { handler.removeCallbacksAndMessages(null); }
    @Override public final void initData() {}
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public final void onClipFailed(String errorMsg) {

    }

    @Override
    public final void onClipped(String savedPath) {

    }
}
