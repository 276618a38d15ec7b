/*
 * Intro screen that plays a video chosen by attribution and prints a three-line prompt. createView
 * binds nine views plus the root. initViews sends funnel reports, may swap the prompt text, chains
 * the printers so the lines print as line1, line3, line2, and posts a TaskDispatchRunnable 1.5 s
 * later. AnimEndListener starts line1 printing, and the end of the last line fades in the Lottie
 * layout. onResume picks the video source and loops it through CompletionListener, onHiddenChanged
 * pauses or resumes it, and start or skip clicks send action 2 to UserManage.actionHandler.
 */
package app.guide;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.io.File;

import app.base.BaseFragment;
import bindings.MediaScanCallback;
import app.common.ActionHandler;
import kotlin.jvm.internal.Intrinsics;

public class VideoIntroFragment extends BaseFragment<BasePresenter> {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in createView; initViews, onResume, onClick and the print callbacks reach the views
     * through it.
     */
    public MediaScanCallback binding;
    /**
     * Main-looper handler created in initViews; it is null before that, hence the check in
     * onDestroyView.
     */
    public Handler handler;
    /**
     * Copied from the binding in initViews so the print callbacks can scroll it.
     */
    public NestedScrollView scrollView;
    public FunnelEventReporter tracker;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /* Looks up every required view; a missing one fails with its resource name. */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.layout_fragment_video_intro, container, false);
        // id follows the current lookup, so the exception names the first missing view; if only
        // videoView is absent, it reports videoView.
        int id = R.id.inputLineFirst;
        QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.findView(R.id.inputLineFirst, root);
        if (quateTorPrinterEditText != null) {
            id = R.id.inputLineSecond;
            QuateTorPrinterEditText quateTorPrinterEditText2 = (QuateTorPrinterEditText) ViewFinder.findView(R.id.inputLineSecond, root);
            if (quateTorPrinterEditText2 != null) {
                id = R.id.inputLineThird;
                QuateTorPrinterEditText quateTorPrinterEditText3 = (QuateTorPrinterEditText) ViewFinder.findView(R.id.inputLineThird, root);
                if (quateTorPrinterEditText3 != null) {
                    id = R.id.layout_lottie;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(R.id.layout_lottie, root);
                    if (linearLayout != null) {
                        id = R.id.lottieView;
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(R.id.lottieView, root);
                        if (lottieAnimationView != null) {
                            id = R.id.scrollView;
                            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findView(R.id.scrollView, root);
                            if (nestedScrollView != null) {
                                id = R.id.startButton;
                                TextView textView = (TextView) ViewFinder.findView(R.id.startButton, root);
                                if (textView != null) {
                                    id = R.id.tv_skip;
                                    TextView textView2 = (TextView) ViewFinder.findView(R.id.tv_skip, root);
                                    if (textView2 != null) {
                                        id = R.id.videoView;
                                        VideoView videoView = (VideoView) ViewFinder.findView(R.id.videoView, root);
                                        if (videoView != null) {
                                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                                            this.binding = new MediaScanCallback(rootLayout, quateTorPrinterEditText, quateTorPrinterEditText2, quateTorPrinterEditText3, linearLayout, lottieAnimationView, nestedScrollView, textView, textView2, videoView);
                                            return rootLayout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        this.handler = new Handler(Looper.getMainLooper());
        FunnelEventReporter tracker = FunnelEventReporter.getInstance();
        this.tracker = tracker;
        // Each attribution check reports on its own, so one user can send several funnel events
        // here.
        if (UserManage.isAttributionNotOrganic()) {
            this.tracker.reportEvent(2, FunnelEventReporter.funnelId2007);
        }
        if (UserManage.isAttributionAdType3()) {
            tracker.reportEvent(2, FunnelEventReporter.funnelId1674);
        }
        if (UserManage.isAttributionAdType14()) {
            this.tracker.reportEvent(2, FunnelEventReporter.funnelId1974);
        }
        // The subscription switch case uses reportFunnelStep, not reportEvent.
        if (UserManage.isSubOnOff()) {
            this.tracker.reportFunnelStep(2, FunnelEventReporter.funnelId2095);
        }
        this.scrollView = this.binding.scrollView;
        if (UserManage.isAttributionAdType14Or3()) {
            // For ad types 14 or 3 the printed text is replaced before any line starts printing.
            // The second text goes to line3 and the third to line2, matching the print order
            // below.
            this.binding.line1Input.setTextNeedPrint("是否启用");
            this.binding.line3Input.setTextNeedPrint("“Context-Diff”模组");
            this.binding.line2Input.setTextNeedPrint("使两张图片可以互动？");
        }
        // Steps 2, 3 and 4 of the same funnel are reported together on every initViews.
        this.tracker.reportEvent(2, FunnelEventReporter.funnelId1620);
        this.tracker.reportEvent(3, FunnelEventReporter.funnelId1620);
        this.tracker.reportEvent(4, FunnelEventReporter.funnelId1620);
        // The three lines print one after another; the Lottie layout fades in once the last one is done.
        this.binding.line1Input.setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public final void onPrintStart() {
            }

            @Override
            public final void onPrintEnd() {
                // 130 is View.FOCUS_DOWN, so each finished line scrolls to the bottom before the
                // next one prints.
                VideoIntroFragment.this.scrollView.fullScroll(130);
                // The next callback is installed just before its line starts, which keeps printing
                // strictly sequential: line1, then line3, then line2.
                VideoIntroFragment.this.binding.line3Input.setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                    @Override
                    public final void onPrintStart() {
                    }

                    @Override
                    public final void onPrintEnd() {
                        VideoIntroFragment.this.scrollView.fullScroll(130);
                        VideoIntroFragment.this.binding.line2Input.setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                            @Override
                            public final void onPrintStart() {
                            }

                            @Override
                            public final void onPrintEnd() {
                                VideoIntroFragment.this.scrollView.fullScroll(130);
                                // After the last line, the Lottie layout is made visible and then
                                // faded in from transparent.
                                VideoIntroFragment.this.binding.layoutLottie.setVisibility(View.VISIBLE);
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                alphaAnimation.setDuration(1500L);
                                // Keeps the layout fully opaque after the 1500 ms fade instead of
                                // snapping back.
                                alphaAnimation.setFillAfter(true);
                                VideoIntroFragment.this.binding.layoutLottie.startAnimation(alphaAnimation);
                            }
                        });
                        VideoIntroFragment.this.binding.line2Input.startPrinting();
                    }
                });
                VideoIntroFragment.this.binding.line3Input.startPrinting();
            }
        });
        // Runs 1500 ms later on the main thread unless onDestroyView removes it.
        this.handler.postDelayed(new TaskDispatchRunnable(2, this), 1500L);
        // Both buttons share this fragment's onClick.
        this.binding.startButton.setOnClickListener(this);
        this.binding.skipButton.setOnClickListener(this);
    }

    @Override
    public final void initListener() {
        getPresenter();
        // The activation report is sent with true each time initListener runs.
        BasePresenter.reportActivation(this.context, true);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Hiding pauses playback and drops focus; showing the fragment again resumes from the
        // paused position.
        if (hidden) {
            this.binding.videoView.pause();
            this.binding.videoView.clearFocus();
        } else {
            this.binding.videoView.start();
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public void onDestroyView() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /* Picks the intro video for the attribution type, preferring a cached local copy over the remote URL. */
    @Override
    public final void onResume() {
        super.onResume();
        VideoView videoView = this.binding.videoView;
        // Default source is the bundled raw resource, addressed by its numeric R.raw id. It stays
        // in use when no branch below replaces it.
        String videoPath = "android.resource://" + this.context.getPackageName() + "/raw/" + R.raw.ai_guide;
        // Cache directory checked for each downloaded copy; FileUtils.buildParentAndNameKey turns
        // the remote URL into the file name looked up there.
        String quatetorDir = FileUtils.getQuatetorDir(this.context, "ai_guide_video");
        int adType = UserManage.getUserBean().attributionAdType;
        boolean isAttributionWayPaid = UserManage.isAttributionWayPaid();
        // Paid ad type 5 is tested first, ahead of the type 14 or 3 case, which has no paid check.
        if (adType == 5 && isAttributionWayPaid) {
            videoPath = "https://media.example/intro/music_intro.mp4";
            // The cache key comes from the same URL that serves as the fallback, so a downloaded
            // copy replaces the stream.
            File file = new File(quatetorDir + "/" + FileUtils.buildParentAndNameKey("https://media.example/intro/music_intro.mp4"));
            if (file.exists()) {
                videoPath = file.getAbsolutePath();
            }
        } else {
            // Types 14 or 3 get the same video whether or not attribution is paid; these branches
            // fall back to the URL only when the cached file is missing.
            if (UserManage.isAttributionAdType14Or3()) {
                File file2 = new File(quatetorDir + "/" + FileUtils.buildParentAndNameKey("https://media.example/intro/v2v_intro.mp4"));
                if (file2.exists()) {
                    videoPath = file2.getAbsolutePath();
                } else {
                    videoPath = "https://media.example/intro/v2v_intro.mp4";
                }
            } else if (adType == 4 && isAttributionWayPaid) {
                // Example: paid ad type 4 sets the remote URL, then switches to the cached file's
                // absolute path if that file exists.
                videoPath = "https://media.example/intro/video_intro.mp4";
                File file3 = new File(quatetorDir + "/" + FileUtils.buildParentAndNameKey("https://media.example/intro/video_intro.mp4"));
                if (file3.exists()) {
                    videoPath = file3.getAbsolutePath();
                }
            } else if (adType == 6 && isAttributionWayPaid) {
                videoPath = "https://media.example/intro/PPT_intro.mp4";
                File file4 = new File(quatetorDir + "/" + FileUtils.buildParentAndNameKey("https://media.example/intro/PPT_intro.mp4"));
                if (file4.exists()) {
                    videoPath = file4.getAbsolutePath();
                }
            } else if (adType == 2 && isAttributionWayPaid) {
                videoPath = "https://media.example/intro/t2i_intro.mp4";
                File file5 = new File(quatetorDir + "/" + FileUtils.buildParentAndNameKey("https://media.example/intro/t2i_intro.mp4"));
                if (file5.exists()) {
                    videoPath = file5.getAbsolutePath();
                }
            } else if (adType == 9 && isAttributionWayPaid) {
                videoPath = "https://media.example/intro/dance_intro.mp4";
                File file6 = new File(quatetorDir + "/" + FileUtils.buildParentAndNameKey("https://media.example/intro/dance_intro.mp4"));
                if (file6.exists()) {
                    videoPath = file6.getAbsolutePath();
                }
            } else {
                // Reached only when no paid-type branch matched. Non-organic users, and failing
                // that users with the subscription switch on, get the same video as types 14 and
                // 3; everyone else keeps the bundled resource.
                if (UserManage.isAttributionNotOrganic()) {
                    File file7 = new File(quatetorDir + "/" + FileUtils.buildParentAndNameKey("https://media.example/intro/v2v_intro.mp4"));
                    if (file7.exists()) {
                        videoPath = file7.getAbsolutePath();
                    } else {
                        videoPath = "https://media.example/intro/v2v_intro.mp4";
                    }
                } else if (UserManage.isSubOnOff()) {
                    File file8 = new File(quatetorDir + "/" + FileUtils.buildParentAndNameKey("https://media.example/intro/v2v_intro.mp4"));
                    if (file8.exists()) {
                        videoPath = file8.getAbsolutePath();
                    } else {
                        videoPath = "https://media.example/intro/v2v_intro.mp4";
                    }
                }
            }
        }
        // Uri.parse receives either the resource URI, a remote URL or a plain absolute path.
        videoView.setVideoURI(Uri.parse(videoPath));
        this.binding.videoView.start();
        // Both listeners are set after start. VolumeOnPreparedListener with kind 0 mutes the video
        // unless the ad type is 5, and CompletionListener type 0 restarts it, so it loops.
        this.binding.videoView.setOnPreparedListener(new VolumeOnPreparedListener());
        this.binding.videoView.setOnCompletionListener(new CompletionListener(0, this));
    }

    @Override
    public final void onClick(View v) {
        // Throws for a null view before any comparison.
        Intrinsics.checkNotNullParameter(v, "v");
        // Start and skip both send action 2 to UserManage.actionHandler; with no callback set, a click
        // does nothing.
        if (v == this.binding.startButton) {
            ActionHandler actionHandler = UserManage.actionHandler;
            if (actionHandler != null) {
                actionHandler.onAction(2);
            }
        } else if (v == this.binding.skipButton) {
            ActionHandler actionHandler = UserManage.actionHandler;
            if (actionHandler != null) {
                actionHandler.onAction(2);
            }
        }
    }
}
