/*
 * Runs a guide screen: initViews reports funnel events, picks three prompt lines by the user's
 * attribution ad type, and chains typewriter printing of firstView, thirdView, then secondView,
 * after which contentLayout fades in. onResume picks an intro video by the same type, preferring a
 * cached file in the ai_guide_video directory, else streaming the remote URL while a download
 * starts, else a bundled raw resource. Type-specific choices apply only when UserManage reports a
 * paid attribution way. The fields binding, scrollView and mainHandler are shared by the lifecycle
 * methods and LottieEndListener, and onDestroyView expects initViews to have created mainHandler.
 */
package app.guide;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import android.widget.VideoView;
import androidx.core.widget.NestedScrollView;

import app.base.BaseFragment;
import app.ui.binding.ScreenBinding;
import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.quatetor.ui.VideoLoopCompletionListener;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.io.File;

public class GuideFragment extends BaseFragment<BasePresenter> {

    /**
     * Set in initViews from binding; each print-complete callback scrolls it to the bottom so the
     * newest paragraph stays in view.
     */
    public NestedScrollView scrollView;
    /**
     * Reporter singleton fetched in initViews; every funnel event sent from this screen goes
     * through it.
     */
    public FunnelEventReporter guideConfig;
    public static final int DEFAULT_MODE = 0;
    /**
     * Created in createView and read by every later method; it is public because LottieEndListener
     * reaches the animation and text views through it.
     */
    public ScreenBinding binding;
    /**
     * Main-looper handler made in initViews; it carries the delayed CaseDispatchRunnable, and
     * onDestroyView clears it.
     */
    public Handler mainHandler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // initViews and onResume dereference binding, so it must be set before either of them
        // runs.
        binding = ScreenBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback and message, so the CaseDispatchRunnable
        // posted in initViews cannot run after the view is gone if its 1500 ms delay has not yet
        // passed; mainHandler is still null here if initViews never ran.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void initData() {
        getPresenter();
        BasePresenter.reportActivation(activity, true);
    }

    @Override
    public final void initViews() {
        mainHandler = new Handler(Looper.getMainLooper());
        guideConfig = FunnelEventReporter.getInstance();
        // When this is false, no type-specific funnel event is sent and the default prompt lines
        // and default video are used whatever the type.
        boolean isPaidWay = UserManage.isAttributionWayPaid();
        if (isPaidWay) {
            // Each tested type maps to one reporter argument and funnel id; for example type 9
            // sends reportEvent(2, funnelId1677). Types 0 and 3, and any type not tested here,
            // send nothing in this block, though type 3 still gets its own lines below.
            if (UserManage.getUserBean().attributionAdType == 13) {
                guideConfig.reportEvent(4, FunnelEventReporter.funnelId1772);
            }

            if (UserManage.getUserBean().attributionAdType == 12) {
                guideConfig.reportEvent(2, FunnelEventReporter.funnelId1769);
            }

            if (UserManage.getUserBean().attributionAdType == 11) {
                guideConfig.reportEvent(3, FunnelEventReporter.funnelId1749);
            }

            if (UserManage.getUserBean().attributionAdType == 10) {
                guideConfig.reportEvent(2, FunnelEventReporter.funnelId1703);
            }

            if (UserManage.getUserBean().attributionAdType == 9) {
                guideConfig.reportEvent(2, FunnelEventReporter.funnelId1677);
            }

            if (UserManage.getUserBean().attributionAdType == 6) {
                guideConfig.reportEvent(4, FunnelEventReporter.funnelId1675);
            }

            if (UserManage.getUserBean().attributionAdType == 5) {
                guideConfig.reportEvent(4, FunnelEventReporter.funnelId1672);
            }

            if (UserManage.getUserBean().attributionAdType == 4) {
                guideConfig.reportEvent(2, FunnelEventReporter.funnelId1673);
            }

            if (UserManage.getUserBean().attributionAdType == 2) {
                guideConfig.reportEvent(4, FunnelEventReporter.funnelId1676);
            }

        }
        // The cast needs binding.scrollView to be a NestedScrollView, or it throws
        // ClassCastException.
        scrollView = (NestedScrollView) binding.scrollView;
        // Read once for the text chain, while the funnel block above re-reads it for every test.
        int type = UserManage.getUserBean().attributionAdType;
        // Chooses the three lines printed into firstView, thirdView and secondView; a match needs
        // both the type and a paid way, so an unpaid user with type 5 falls to the final else and
        // gets the default lines, as does a paid user with an untested type such as 7.
        if (type == 5 && isPaidWay) {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否加载");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("AI音乐变换器\n（BeltaRa Transformers）");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("使AI音乐品质达到Hi-Res");
        } else if (type == 3 && isPaidWay) {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("“Context-Diff”模组");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("使两张图片可以互动？");
        } else if (type == 4 && isPaidWay) {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("IP-Adapter准确控制面部、身体、背景");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("以达到更炫酷、流畅、准确的效果");
        } else if (type == 6 && isPaidWay) {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("“AiPPT智能匹配模块”");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("自动生成PPT内容和模版");
        } else if (type == 2 && isPaidWay) {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("“SuperBeasts引擎”");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("提升图片视觉效果");
        } else if (type == 9 && isPaidWay) {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("“Control-Net”组件抓取动作");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("让照片可以跳舞？");
        } else if (type == 10 && isPaidWay) {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("“Controlnet_aux”模组");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("使口播视频更加清晰流畅？");
        } else if (type == 11 && isPaidWay) {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("“SD-Upscale”放大算法");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("使照片更加清晰？");
        } else if (type == 12 && isPaidWay) {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("“After_Detailer”模组");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("使照片唱歌更加自然动听？");
        } else if (type == 13 && isPaidWay) {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否启用");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("“Latent-Sync”模组");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("使拜年视频中人物更加自然流畅");
        } else {
            ((QuateTorPrinterEditText) binding.firstView).setTextNeedPrint("是否使用");
            ((QuateTorPrinterEditText) binding.thirdView).setTextNeedPrint("神经网络扩散引擎");
            ((QuateTorPrinterEditText) binding.secondView).setTextNeedPrint("提升质量，开启一键成片功能？");
        }

        // Funnel 1618 is reported on reporter arguments 2, 3 and 4 for every user, after any
        // type-specific event above.
        guideConfig.reportEvent(2, FunnelEventReporter.funnelId1618);
        guideConfig.reportEvent(3, FunnelEventReporter.funnelId1618);
        guideConfig.reportEvent(4, FunnelEventReporter.funnelId1618);
        // 第一步：显示第一段
        ((QuateTorPrinterEditText) binding.firstView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintComplete() {
                scrollView.fullScroll(View.FOCUS_DOWN);
                // 第二步：显示第二段
                ((QuateTorPrinterEditText) binding.thirdView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                    @Override
                    public void onPrintStart() {

                    }

                    @Override
                    public void onPrintComplete() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        // 第三步：显示第三段
                        ((QuateTorPrinterEditText) binding.secondView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                            @Override
                            public void onPrintStart() {

                            }

                            @Override
                            public void onPrintComplete() {
                                // 所有段落完成后，显示后续内容
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // Shown only after the last paragraph; it fades from transparent
                                // to opaque over 1500 ms, and setFillAfter keeps the final opacity
                                // once the animation ends.
                                binding.contentLayout.setVisibility(View.VISIBLE);
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                                alphaAnimation.setDuration(1500);
                                alphaAnimation.setFillAfter(true);
                                binding.contentLayout.startAnimation(alphaAnimation);
                            }
                        });
                        ((QuateTorPrinterEditText) binding.secondView).startPrinting();
                    }
                });
                ((QuateTorPrinterEditText) binding.thirdView).startPrinting();
            }
        });

        // Posts a CaseDispatchRunnable built with 8 and this fragment to run on the main thread
        // 1.5 s after initViews; onDestroyView removes it if it is still pending.
        mainHandler.postDelayed(new CaseDispatchRunnable(8, this), 1500);

        // Both text views route to onClick below, which sends the same action for either.
        binding.firstText.setOnClickListener(this);
        binding.secondText.setOnClickListener(this);

    }

    /**
     * Starts from an android.resource URI for a raw resource in this package, returned as is when
     * the way is unpaid or the type has no video, for example type 0. For a paid listed type it
     * switches to that type's remote URL, then to the absolute path of a same-named file in the
     * ai_guide_video directory if one exists, so the result is a raw URI, a local path or an
     * http(s) URL.
     */
    public final String getGuideVideoUrl() {
        String videoPath = new StringBuilder()
                .append(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .append("://")
                .append(activity.getPackageName())
                .append("/raw/")
                .append(2131886080)
                .toString();
        // Resolved on every call, even when only the default URI is returned; the cached file's
        // name comes from buildParentAndNameKey applied to the remote URL.
        String dirPath = FileUtils.getQuatetorDir(activity, "ai_guide_video");
        int type = UserManage.getUserBean().attributionAdType;
        boolean isPaidWay = UserManage.isAttributionWayPaid();
        if (type == 5 && isPaidWay) {
            videoPath = "https://video.example/quatetor/inrto_video/music_intro.mp4";
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath + "/" + fileName);
            // A cached copy wins over the network; each branch below repeats this existence check
            // with only the URL changed.
            if (targetFile.exists()) {
                videoPath = targetFile.getAbsolutePath();
            }
        }else if (type == 3 && isPaidWay) {
            videoPath = "https://video.example/quatetor/inrto_video/v2v_intro.mp4";
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath + "/" + fileName);
            if (targetFile.exists()) {
                videoPath = targetFile.getAbsolutePath();
            }
        } else if (type == 4 && isPaidWay) {
            videoPath = "https://video.example/quatetor/inrto_video/video_intro.mp4";
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath + "/" + fileName);
            if (targetFile.exists()) {
                videoPath = targetFile.getAbsolutePath();
            }
        } else if (type == 6 && isPaidWay) {
            videoPath = "https://video.example/quatetor/inrto_video/PPT_intro.mp4";
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath + "/" + fileName);
            if (targetFile.exists()) {
                videoPath = targetFile.getAbsolutePath();
            }
        } else if (type == 2 && isPaidWay) {
            videoPath = "https://video.example/quatetor/inrto_video/t2i_intro.mp4";
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath + "/" + fileName);
            if (targetFile.exists()) {
                videoPath = targetFile.getAbsolutePath();
            }
        } else if (type == 9 && isPaidWay) {
            videoPath = "https://video.example/quatetor/inrto_video/dance_intro.mp4";
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath + "/" + fileName);
            if (targetFile.exists()) {
                videoPath = targetFile.getAbsolutePath();
            }
        } else if (type == 10 && isPaidWay) {
            videoPath = "https://video.example/quatetor/inrto_video/avatar.mp4";
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath + "/" + fileName);
            if (targetFile.exists()) {
                videoPath = targetFile.getAbsolutePath();
            }
        } else if (type == 11 && isPaidWay) {
            videoPath = "https://video.example/quatetor/inrto_video/enhance_intro.mp4";
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath + "/" + fileName);
            if (targetFile.exists()) {
                videoPath = targetFile.getAbsolutePath();
            }
        } else if (type == 12 && isPaidWay) {
            videoPath = "https://video.example/quatetor/inrto_video/lip_intro.mp4";
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath + "/" + fileName);
            if (targetFile.exists()) {
                videoPath = targetFile.getAbsolutePath();
            }
        } else if (type == 13 && isPaidWay) {
            videoPath = "https://video.example/quatetor/inrto_video/nweyear_intro.mp4";
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath + "/" + fileName);
            if (targetFile.exists()) {
                videoPath = targetFile.getAbsolutePath();
            }
        }
        return videoPath;
    }

    @Override
    public final void onHiddenChanged(boolean isPause) {
        // True when the fragment becomes hidden, which pauses playback; when it is shown again,
        // start resumes whatever source onResume last set, without choosing a new one.
        if(isPause) {
            ((VideoView) binding.videoView).pause();
        }else {
            ((VideoView) binding.videoView).start();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A hidden fragment loads no video here; its playback is driven by onHiddenChanged
        // instead.
        boolean isLoaded = isHidden();
        if(isLoaded){
            return;
        }

        String videoPath = getGuideVideoUrl();
        // Only a remote URL reaches this branch, meaning no cached file existed when
        // getGuideVideoUrl ran, so the existence check is repeated in case the file has appeared
        // since. A cached absolute path starts with a slash and the default URI with
        // android.resource, so both go to the else branch; startsWith("http") alone would also
        // match https.
        if(videoPath.startsWith("https") || videoPath.startsWith("http")){
            String dirPath = FileUtils.getQuatetorDir(activity, "ai_guide_video");
            String fileName = FileUtils.buildParentAndNameKey(videoPath);
            File targetFile = new File(dirPath, fileName);
            if(targetFile.exists()){// local video
                ((VideoView) binding.videoView).setVideoPath(targetFile.getPath());
            }else{// network video
                // Starts a download into dirPath while the VideoView streams the same URL; a later
                // onResume plays locally only if a file then exists under fileName in that
                // directory.
                FileUtils.downloadWithDefaultName(videoPath, dirPath);
                ((VideoView) binding.videoView).setVideoPath(videoPath);
            }
        }else{// local video
            ((VideoView) binding.videoView).setVideoPath(getGuideVideoUrl());
        }

        ((VideoView) binding.videoView).start();
        ((VideoView) binding.videoView).setOnPreparedListener(new VideoPreparedListener());
        ((VideoView) binding.videoView).setOnCompletionListener(new VideoLoopCompletionListener(1, this));
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void onClick(View v) {
        // Both buttons send the same action, 10. Nothing happens while actionHandler is null.
        if (v == binding.firstText) {
            if (UserManage.actionHandler != null) {
                UserManage.actionHandler.onAction(10);
            }
        } else if (v == binding.secondText) {
            if (UserManage.actionHandler != null) {
                UserManage.actionHandler.onAction(10);
            }
        }
    }
}
