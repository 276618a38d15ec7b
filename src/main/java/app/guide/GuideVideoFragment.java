/*
 * Plays an intro video behind three printed lines that type out one after another, then fades in
 * the content layout. The video source is chosen on each resume: a bundled raw resource by
 * default, or for attributed or play-guide users a cached download of the intro clip, falling back
 * to streaming it. The video is muted except for ad type 5, loops on completion, and pauses while
 * the fragment is hidden. The two text buttons send action code 3, and the first may also open
 * GuideSoulLoadEngineActivity. A main-thread handler starts the sequence after 1.5 seconds and is
 * cleared when the view is destroyed.
 */
package app.guide;

import android.animation.Animator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.guide.GuideSoulLoadEngineActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.PlayGuideDataEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.io.File;

import app.base.BaseFragment;
import app.common.ActionHandler;
import android.animation.AnimatorListenerAdapter;
import app.ui.binding.ScreenBinding;

public class GuideVideoFragment extends BaseFragment<BasePresenter> {

    /**
     * Built in createView from ten looked-up views; the trailing constructor argument 2 is passed
     * as is.
     */
    public ScreenBinding binding;

    public FunnelEventReporter stats;

    /**
     * Created in initViews, so onDestroyView relies on initViews having run.
     */
    public Handler handler;

    public static final int initialValue = 0x00;

    /**
     * Kept so each print-complete callback can scroll to the bottom as a new line appears.
     */
    public NestedScrollView scrollView;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // The id variable always holds the ID being looked up, so the exception names the first
        // child view that could not be found.
        View view = inflater.inflate(2131558664, container, false);
        int id = 2131361822;
        QuateTorPrinterEditText firstInput = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361822, view);
        if (firstInput != null) {
            id = 2131361823;
            QuateTorPrinterEditText secondInput = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361823, view);
            if (secondInput != null) {
                id = 2131361824;
                QuateTorPrinterEditText thirdInput = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361824, view);
                if (thirdInput != null) {
                    id = 2131363113;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131363113, view);
                    if (linearLayout != null) {
                        id = 2131363220;
                        LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildViewById(2131363220, view);
                        if (animationView != null) {
                            id = 2131363334;
                            NestedScrollView scrollContainer = (NestedScrollView) ViewFinder.findChildViewById(2131363334, view);
                            if (scrollContainer != null) {
                                id = 2131364114;
                                TextView textView = (TextView) ViewFinder.findChildViewById(2131364114, view);
                                if (textView != null) {
                                    id = 2131364374;
                                    TextView textView1 = (TextView) ViewFinder.findChildViewById(2131364374, view);
                                    if (textView1 != null) {
                                        id = 2131364716;
                                        VideoView mediaView = (VideoView) ViewFinder.findChildViewById(2131364716, view);
                                        if (mediaView != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            binding = new ScreenBinding(root, firstInput, secondInput, thirdInput, linearLayout, animationView, scrollContainer, textView, textView1, mediaView, 2);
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
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void onDestroyView() {
        // Cancels the delayed start task and any other pending messages before the view and its
        // binding go away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void initData() {


        getPresenter();
        // Reports activation with the flag set to true each time this fragment loads its data.
        BasePresenter.reportActivation(activity, true);
    }

    @Override
    public final void initListener() {

    }

    /**
     * The flag is true when the fragment becomes hidden, which pauses the video and clears its
     * focus; when shown again, playback restarts.
     */
    @Override
    public final void onHiddenChanged(boolean isVisibleToUser) {

        if (isVisibleToUser) {
            ((VideoView) binding.videoView).pause();
            ((VideoView) binding.videoView).clearFocus();
        } else {
            ((VideoView) binding.videoView).start();
        }

    }

    @Override
    public final void initViews() {
        // Must come before the postDelayed below and before any onDestroyView call.
        handler = new Handler(Looper.getMainLooper());
        stats = FunnelEventReporter.getInstance();

        // The four funnel checks are independent, so one user can trigger several events; for
        // example a non-organic user of ad type 14 reports both funnelId2007 and funnelId1974.
        if (UserManage.isAttributionNotOrganic()) {
            stats.reportEvent(3, FunnelEventReporter.funnelId2007);
        }
        if (UserManage.isAttributionAdType3()) {
            stats.reportEvent(3, FunnelEventReporter.funnelId1674);
        }
        if (UserManage.isAttributionAdType14()) {
            stats.reportEvent(3, FunnelEventReporter.funnelId1974);
        }
        if (UserManage.shouldShowPlayGuide()) {
            stats.reportFunnelStep(3, FunnelEventReporter.funnelId2095);
        }
        // Stored so the print callbacks can scroll it without going back through the binding.
        scrollView = (NestedScrollView) binding.scrollView;
        int attributionAdType = UserManage.getUserBean().attributionAdType;
        ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
        ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("“Ebsynth-Utility”插件");
        ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("开启AI生物推理，可以让图活起来");


        ((QuateTorPrinterEditText) binding.firstView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            // The lines print in the order first, third, second. Each callback installs the next
            // line's callback and then starts it, so a later line never starts until the earlier
            // one has finished.
            @Override
            public void onPrintCancel() {

            }

            @Override
            public void onPrintComplete() {
                // Scrolls to the bottom after each line so the newest printed text stays in view.
                scrollView.fullScroll(View.FOCUS_DOWN);
                ((QuateTorPrinterEditText) binding.thirdView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                    @Override
                    public void onPrintCancel() {

                    }

                    @Override
                    public void onPrintComplete() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        ((QuateTorPrinterEditText) binding.secondView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                            @Override
                            public void onPrintCancel() {

                            }

                            @Override
                            public void onPrintComplete() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // Made visible before its animation starts; fill-after keeps it
                                // fully opaque once the 1500 ms fade ends.
                                binding.contentLayout.setVisibility(View.VISIBLE);
                                Animation contentFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                                contentFadeInAnimation.setDuration(1500);
                                contentFadeInAnimation.setFillAfter(true);
                                binding.contentLayout.startAnimation(contentFadeInAnimation);

                            }
                        });
                        ((QuateTorPrinterEditText) binding.secondView).startPrint();
                    }
                });
                ((QuateTorPrinterEditText) binding.thirdView).startPrint();

            }
        });
        // ViewActionTask with code 1 runs 1500 ms after setup on the main looper; printing of the
        // first line is started by LottieEndListener when the Lottie animation ends.
        handler.postDelayed(new ViewActionTask(1, this), 1500L);
        binding.firstText.setOnClickListener(this);
        binding.secondText.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 设置视频路径
        int videoResourceId = 2131886080;

        // Default source: the bundled raw resource, addressed by package name and resource ID; it
        // stays in use unless one of the three conditions below matches.
        String videoPath = new StringBuilder().append("android.resource://").append(activity.getPackageName()).append("/raw/").append(videoResourceId).toString();
        // This is the same directory GuideIntroObserver downloads intro clips into.
        String videoPath2 = FileUtils.getQuatetorDir(activity, "ai_guide_video");

        // All three branches resolve the same clip, checked in order: ad type 14, non-organic
        // attribution, play guide; the first match wins, and the later checks are not evaluated.
        if (UserManage.isAttributionAdType14()) {
            String fileName = FileUtils.buildParentAndNameKey("https://cdn.example/quatetor/inrto_video/i2v_intro.mp4");
            File localFile2 = new File(videoPath2 + "/" + fileName);
            // A cached file, named by buildParentAndNameKey of the clip's address, is played from
            // local storage; otherwise the remote address is streamed.
            if (localFile2.exists()) {
                videoPath = localFile2.getAbsolutePath();
            } else {
                videoPath = "https://cdn.example/quatetor/inrto_video/i2v_intro.mp4";
            }
        } else if (UserManage.isAttributionNotOrganic()) {
            String fileName = FileUtils.buildParentAndNameKey("https://cdn.example/quatetor/inrto_video/i2v_intro.mp4");
            File localFile2 = new File(videoPath2 + "/" + fileName);
            if (localFile2.exists()) {
                videoPath = localFile2.getAbsolutePath();
            } else {
                videoPath = "https://cdn.example/quatetor/inrto_video/i2v_intro.mp4";
            }
        } else if (UserManage.shouldShowPlayGuide()) {
            String fileName = FileUtils.buildParentAndNameKey("https://cdn.example/quatetor/inrto_video/i2v_intro.mp4");
            File localFile2 = new File(videoPath2 + "/" + fileName);
            if (localFile2.exists()) {
                videoPath = localFile2.getAbsolutePath();
            } else {
                videoPath = "https://cdn.example/quatetor/inrto_video/i2v_intro.mp4";
            }
        }

        ((VideoView) binding.videoView).setVideoURI(Uri.parse(videoPath));
        ((VideoView) binding.videoView).start();

        ((VideoView) binding.videoView).setOnPreparedListener(new VideoPreparedListener());
        ((VideoView) binding.videoView).setOnCompletionListener(new VideoCompletionListener(this));
    }

    /**
     * For the first button with a handler registered, action 3 is always sent. Before that, a
     * play-guide user is sent to GuideSoulLoadEngineActivity unless the play-guide data exists
     * with a non-empty guideVideoUrl. Without a handler, nothing happens.
     */
    @Override
    public final void onClick(View v) {
        if (v == binding.firstText) {
            if (UserManage.actionHandler != null) {
                boolean shouldReturn = false;

                if (UserManage.shouldShowPlayGuide()) {
                    PlayGuideDataEntity playGuideData;
                    // The repeated shouldShowPlayGuide check is already known to be true here; the
                    // entity is fetched and must be non-null before guideVideoUrl is read.
                    if (UserManage.shouldShowPlayGuide() && (playGuideData = UserManage.getPlayGuideDataEntity()) != null && !TextUtils.isEmpty(playGuideData.guideVideoUrl)) {
                        shouldReturn = true;
                    }
                    if (!shouldReturn) {
                        // 跳转界面
                        Intent intent2 = new Intent(activity, GuideSoulLoadEngineActivity.class);
                        activity.startActivity(intent2);
                    }
                }

                UserManage.actionHandler.onAction(3);
            }
            return;
        }
        // The second button only sends action 3, when a handler exists.
        if (v == binding.secondText) {
            ActionHandler actionHandler = UserManage.actionHandler;
            if (actionHandler != null) {
                actionHandler.onAction(3);
            }
            return;
        }
    }

    /**
     * Runs once the video is ready and mutes both channels for every ad type except 5, which keeps
     * its audio.
     */
    public static final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public final void onPrepared(MediaPlayer player) {
            // Set the video to not have any audio
            if (UserManage.getUserBean().attributionAdType != 5) {
                player.setVolume(0.0f, 0.0f);
            }

        }
    }

    /**
     * Once the Lottie animation ends, stops and hides it and starts printing the first line, which
     * begins the chained printing set up in initViews.
     */
    public static final class LottieEndListener extends AnimatorListenerAdapter {
        public final GuideVideoFragment fragment;

        public LottieEndListener(GuideVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            // 停止动画
            ((LottieAnimationView) fragment.binding.animationView).cancelAnimation();
            ((LottieAnimationView) fragment.binding.animationView).setVisibility(View.GONE);
            //开始打印文本
            ((QuateTorPrinterEditText) fragment.binding.firstView).startPrint();
        }

    }
}
