/*
 * Guide screen that plays an intro video and types three prompt lines one after another. In
 * initViews, each print-finished callback scrolls to the bottom and starts the next line: first
 * view, then third, then second. After the last line, contentLayout fades in over 1.5 s.
 * LottieFinishListener starts the first line's print when its animation ends. onResume plays a
 * cached local copy of the video when it exists and otherwise streams it from the URL, and
 * onHiddenChanged pauses or resumes playback.
 */
package app.guide;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;

import app.ai.listeners.CompletionListener;
import app.base.BaseFragment;
import app.common.ActionHandler;
import app.ui.binding.ScreenBinding;
import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.io.File;

public class GuideVideoFragment3 extends BaseFragment<BasePresenter> {

    public static final int INITIAL_STATE = 0;
    /**
     * Created in initViews and cleared in onDestroyView, so initViews must have run before the
     * view is destroyed.
     */
    public Handler handler;
    public ScreenBinding binding;
    /**
     * Kept in a field so the print callbacks can scroll it after each line.
     */
    public NestedScrollView scrollView;
    public FunnelEventReporter statsHelper;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // ScreenBinding inflates the layout against the container, and its root becomes the
        // fragment's view.
        binding = ScreenBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void initData() {
        // The result of getPresenter() is discarded. The activation report is a static call that
        // receives the host activity and true.
        getPresenter();
        BasePresenter.reportActivation(activity, true);
    }

    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());
        statsHelper = FunnelEventReporter.getInstance();
        //视频页面
        if (UserManage.isAttributionWayPaid() && UserManage.getUserBean().attributionAdType == 11) {
            // Sent only for paid attribution with ad type 11, as step 2 of funnel funnelId1749.
            statsHelper.reportEvent(2, FunnelEventReporter.funnelId1749);
        }

        scrollView = (NestedScrollView) binding.scrollView;

        ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
        ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("“CodeFormer-GUI”插件");
        ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("增强照片还原度？");

        ((QuateTorPrinterEditText) binding.firstView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public void onPrintFinished() {
                // Scrolling to the bottom after each line keeps the newly typed text in view.
                scrollView.fullScroll(View.FOCUS_DOWN);
                ((QuateTorPrinterEditText) binding.thirdView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                    @Override
                    public void onPrintFinished() {
                        // Each next line's callback is registered before its startPrint call, so
                        // its finish event is not missed.
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        ((QuateTorPrinterEditText) binding.secondView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                            @Override
                            public void onPrintFinished() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // contentLayout is shown only after all three lines have printed,
                                // and it fades in from fully transparent.
                                binding.contentLayout.setVisibility(View.VISIBLE);
                                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                                animation.setDuration(1500);
                                animation.setFillAfter(true);
                                binding.contentLayout.startAnimation(animation);
                            }

                            @Override
                            public void onPrintStarted() {
                            }
                        });
                        ((QuateTorPrinterEditText) binding.secondView).startPrint();
                    }

                    @Override
                    public void onPrintStarted() {
                    }
                });
                ((QuateTorPrinterEditText) binding.thirdView).startPrint();
            }

            @Override
            public void onPrintStarted() {
            }
        });

        // Posted on the same handler, so onDestroyView cancels it if the view goes away within 1.5
        // s.
        handler.postDelayed(new CaseDispatchRunnable(10, this), 1500);

        // Both texts use this fragment as their click listener, and onClick compares by identity.
        binding.firstText.setOnClickListener(this);
        binding.secondText.setOnClickListener(this);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // pause() keeps the playback position, so start() on reshow resumes from where it stopped.
        if (hidden) {
            ((VideoView) binding.videoView).pause();
        } else {
            ((VideoView) binding.videoView).start();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        String url = "https://media.example/intro_video/redraw_intro.mp4";
        VideoView videoView = ((VideoView) binding.videoView);
        // The local copy is looked for in the ai_guide_video directory, under a name that
        // buildParentAndNameKey derives from the URL.
        String localVideoPath = FileUtils.getQuatetorDir(activity, "ai_guide_video");
        String videoName = FileUtils.buildParentAndNameKey(url);
        File videoFile = new File(localVideoPath + "/" + videoName);
        // If that file exists, its absolute path is played; otherwise the video streams from the
        // URL.
        videoView.setVideoURI(Uri.parse(videoFile.exists() ? videoFile.getAbsolutePath() : url));
        // Playback starts here only when the fragment is visible. A hidden fragment is started
        // later by onHiddenChanged(false).
        if (!isHidden()) ((VideoView) binding.videoView).start();

        ((VideoView) binding.videoView).setOnPreparedListener(new VolumeOnPreparedListener(1));

        ((VideoView) binding.videoView).setOnCompletionListener(new CompletionListener(3, this));
    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens when UserManage.actionHandler is null.
        if (v == binding.firstText) {
            // Both texts send the same action code 2.
            final ActionHandler actionHandler = UserManage.actionHandler;
            if (actionHandler != null) actionHandler.onAction(2);
        } else if (v == binding.secondText) {
            final ActionHandler actionHandler = UserManage.actionHandler;
            if (actionHandler != null) actionHandler.onAction(2);
        }
    }
}
