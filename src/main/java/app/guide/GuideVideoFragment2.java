/*
 * Runs a guide page that plays a looping, unmuted intro video behind three typed lines, then fades
 * in an action row. initVideo picks the source: a bundled raw video by default; for VIP users, the
 * guideVideoUrl from server data or else a fixed remote URL, replaced by a cached local file when
 * one exists. initViews chains the three printer fields so each starts when the previous finishes,
 * posts a delayed dispatch and wires clicks. Lifecycle callbacks pause the player while hidden or
 * paused, resume it later and release it with the view.
 */
package app.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.guide.GuideSoulLoadEngineActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.PlayGuideDataEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.base.BaseFragment;
import app.ui.binding.DetailBinding;

import java.io.File;

import xyz.doikki.videoplayer.player.VideoView;

public class GuideVideoFragment2 extends BaseFragment<BasePresenter> {
    /**
     * Null until createView finds all views; overlayLayout holds the VideoView and actionTwo the
     * Lottie loader.
     */
    public DetailBinding binding;
    public Handler handler;
    public FunnelEventReporter statManager;
    /**
     * Scrolled to the bottom after each typed line so the newest text stays in view.
     */
    public NestedScrollView scrollView;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void initVideo() {
        getPresenter();
        // Reports activation with the host activity and true before the video is configured.
        BasePresenter.reportActivation(activity, true);

        // An android.resource URI built from the package name and the numeric id of
        // raw/guide_video2; it stays the source for non-VIP users.
        String fallbackDefaultUrl = "android.resource://" + activity.getPackageName() + "/raw/" + R.raw.guide_video2;

        // Directory for cached guide videos, searched below for a local copy of the fixed remote
        // video.
        String simpleVideoKey = FileUtils.getQuatetorDir(activity, "ai_guide_video");

        int attributionAdType = UserManage.getUserBean().attributionAdType;

        if (UserManage.isVip()) {
            PlayGuideDataEntity guideDataEntity = UserManage.getPlayGuideDataEntity();
            // With no entity or an empty URL, the fixed remote URL is used. If a file named by
            // buildParentAndNameKey of that URL exists in the cache directory, its absolute path
            // is played instead, avoiding a download.
            if (guideDataEntity == null || TextUtils.isEmpty(guideDataEntity.guideVideoUrl)) {
                fallbackDefaultUrl = "https://cdn.example/video/intro_greeting.mp4";

                String videoFileName = FileUtils.buildParentAndNameKey(fallbackDefaultUrl);
                File cacheFile = new File(simpleVideoKey + "/" + videoFileName);
                if (cacheFile.exists()) {
                    fallbackDefaultUrl = cacheFile.getAbsolutePath();
                }
            } else {
                // A server-provided URL is played as given, with no cache lookup.
                fallbackDefaultUrl = guideDataEntity.guideVideoUrl;
            }
        }

        ((VideoView) binding.overlayLayout).setUrl(fallbackDefaultUrl);
        ((VideoView) binding.overlayLayout).setLooping(true);
        ((VideoView) binding.overlayLayout).setMute(false);
        ((VideoView) binding.overlayLayout).setScreenScaleType(5);
        ((VideoView) binding.overlayLayout).start();
    }

    @Override
    public void initViews() {
        handler = new Handler(Looper.getMainLooper());
        statManager = FunnelEventReporter.getInstance();
        if (UserManage.isVip()) {
            // The funnel step is reported only for VIP users; the reporter is fetched for every
            // user.
            statManager.reportFunnelStep(4, FunnelEventReporter.funnelId2095);
        }

        // actionThree is the NestedScrollView from the layout, so this cast matches createView's
        // lookup.
        scrollView = (NestedScrollView) binding.actionThree;

        int attributionAdType = UserManage.getUserBean().attributionAdType;

        ((QuateTorPrinterEditText) binding.headerView).setTextNeedPrint("是否启用");
        ((QuateTorPrinterEditText) binding.priceText).setTextNeedPrint("“U-ViT”统一架构");
        ((QuateTorPrinterEditText) binding.galleryView).setTextNeedPrint("让您的作品更加炫酷");

        ((QuateTorPrinterEditText) binding.headerView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            // Each finish callback scrolls down, then attaches the next field's callback and
            // starts it, so printing runs headerView, priceText, galleryView in turn. headerView
            // itself is started by VideoLoaderHideListener.
            @Override
            public void onPrintFinish() {
                scrollView.fullScroll(View.FOCUS_DOWN);
                ((QuateTorPrinterEditText) binding.priceText).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                    @Override
                    public void onPrintFinish() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        ((QuateTorPrinterEditText) binding.galleryView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
                            @Override
                            public void onPrintFinish() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                                // The action row is made visible before its fade starts so the
                                // animation is shown; it is the last step of the chain.
                                binding.actionOne.setVisibility(View.VISIBLE);
                                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                                // 设置动画时长
                                alphaAnimation.setDuration(1500);
                                // 设置动画结束时保持动画结束后的状态
                                alphaAnimation.setFillAfter(true);
                                binding.actionOne.startAnimation(alphaAnimation);

                            }

                            @Override
                            public void onPrintUpdate() {
                            }
                        });
                        ((QuateTorPrinterEditText) binding.galleryView).startPrint();
                    }

                    @Override
                    public void onPrintUpdate() {
                    }
                });
                ((QuateTorPrinterEditText) binding.priceText).startPrint();
            }

            @Override
            public void onPrintUpdate() {
            }
        });

        // After 1500 ms runs DispatchRunnable2 with code 9 and this fragment; onDestroyView
        // removes it if still pending.
        handler.postDelayed(new DispatchRunnable2(9, this), 1500);
        // All three targets route to onClick: the two text buttons lead on to the next page and
        // the image toggles sound.
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.imageView.setOnClickListener(this);
    }

    /**
     * Pausing happens only while playing, and resuming only from play state 4, the same check
     * onResume uses, so the player is not resumed from other states.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            if (((VideoView) binding.overlayLayout).isPlaying()) ((VideoView) binding.overlayLayout).pause();
        } else {
            // 显示时如果已暂停就恢复播放
            if (((VideoView) binding.overlayLayout).getCurrentPlayState() == 4) {
                ((VideoView) binding.overlayLayout).resume();
            }
        }
    }

    /**
     * Pauses with the host; onResume resumes it only when the fragment is also visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (((VideoView) binding.overlayLayout).isPlaying()) {
            ((VideoView) binding.overlayLayout).pause();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending posts are cleared before the player is released so the delayed dispatch cannot
        // run against a torn-down view.
        handler.removeCallbacksAndMessages(null);
        ((VideoView) binding.overlayLayout).release();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays paused when its host resumes; onHiddenChanged resumes it once it
        // is shown.
        if (!isHidden()) {
            if (((VideoView) binding.overlayLayout).getCurrentPlayState() == 4) {
                ((VideoView) binding.overlayLayout).resume();
            }

        }
    }

    /**
     * Both text buttons switch to page 4 only when actionHandler is set; with no callback the click
     * does nothing. The title button also opens GuideSoulLoadEngineActivity first.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.titleText) {
            if (UserManage.actionHandler != null) {
                activity.startActivity(new Intent(activity, GuideSoulLoadEngineActivity.class));
                UserManage.actionHandler.onAction(4);
            }
        } else if (v == binding.subtitleText) {
            if (UserManage.actionHandler != null) {
                UserManage.actionHandler.onAction(4);
            }
        } else if (v == binding.imageView) { // 静音/发音切换
            // The icon follows the new state: unmuting shows guide_sound_down and muting shows
            // guide_sound_off. initVideo starts the player unmuted.
            if (((VideoView) binding.overlayLayout).isMute()) {
                ((VideoView) binding.overlayLayout).setMute(false);
                binding.imageView.setImageResource(R.drawable.guide_sound_down);
            } else {
                ((VideoView) binding.overlayLayout).setMute(true);
                binding.imageView.setImageResource(R.drawable.guide_sound_off);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Same lookup pattern as the check page: id is reassigned before each lookup, so the
        // thrown message names the first missing view.
        View root = inflater.inflate(R.layout.activity_videos, container, false);
        int id = R.id.galleryView;
        QuateTorPrinterEditText galleryView = (QuateTorPrinterEditText) ViewFinder.findChild(id, root);
        if (galleryView != null) {
             id = R.id.headerView;
            QuateTorPrinterEditText headerView = (QuateTorPrinterEditText) ViewFinder.findChild(id, root);
            if (headerView != null) {
                 id = R.id.priceText;
                QuateTorPrinterEditText priceText = (QuateTorPrinterEditText) ViewFinder.findChild(id, root);
                if (priceText != null) {
                     id = R.id.imageView;
                    ImageView imageView = (ImageView) ViewFinder.findChild(id, root);
                    if (imageView != null) {
                         id = R.id.actionOne;
                        LinearLayout actionOne = (LinearLayout) ViewFinder.findChild(id, root);
                        if (actionOne != null) {
                             id = R.id.animationView;
                            // The Lottie loader is stored as actionTwo; VideoLoaderHideListener
                            // hides it through that field.
                            LottieAnimationView actionTwo = (LottieAnimationView) ViewFinder.findChild(id, root);
                            if (actionTwo != null) {
                                 id = R.id.actionThree;
                                NestedScrollView actionThree = (NestedScrollView) ViewFinder.findChild(id, root);
                                if (actionThree != null) {
                                     id = R.id.titleText;
                                    TextView titleText = (TextView) ViewFinder.findChild(id, root);
                                    if (titleText != null) {
                                         id = R.id.subtitleText;
                                        TextView subtitleText = (TextView) ViewFinder.findChild(id, root);
                                        if (subtitleText != null) {
                                             id = R.id.overlayLayout;
                                            VideoView overlayLayout = (VideoView) ViewFinder.findChild(id, root);
                                            if (overlayLayout != null) {
                                                // Arguments must follow DetailBinding's parameter
                                                // order, and the root must be a ConstraintLayout for
                                                // the cast.
                                                binding = new DetailBinding(((ConstraintLayout) root), galleryView, headerView, priceText, imageView, actionOne, actionTwo, actionThree, titleText, subtitleText, overlayLayout);
                                                return binding.getRoot();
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
       // Reached only when a lookup returned null; id then names that view's resource.
       throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void initData() {
    }

}
