/*
 * Shows a preview of one AI inspiration demo and lets the user start it. The demo arrives as the
 * "message" intent extra, and its media is shown either as a looping video with a sound toggle or
 * as a still image. The action button passes through a debounce, a network check, funnel reporting
 * and then permission, VIP and popup gates before startGameplay opens the gameplay detail and
 * closes this screen. The binding field is assigned only in inflateContentView, and every other
 * method dereferences it, so inflation must run before initViews, initData or any lifecycle
 * callback.
 */
package com.belmevel.quatetor.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.lorrotor.HomeTab;
import databinding.AiInspirationWordsToPicBinding;
import app.dispatch.ActivityHolder;
import app.dispatch.StringFormatter;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.viewmodel.LoadingForwardCallback;
import com.belmevel.quatetor.viewmodel.LoadingViewModel;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.entities.InspirationTSBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.QuateTorPointsView;

import java.lang.ref.WeakReference;

import app.click.ClickGuard;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Hosts the demo preview screen; the content view, click listeners and view-model observers all
 * attach to this same instance.
 */
public class AiInspirationWordsToPicActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_STATE = 0;

    public AiInspirationWordsToPicBinding binding;
    public LoadingViewModel viewModel;
    public FunnelEventReporter tracker;
    /**
     * Tracks whether the video plays with sound. It starts true, so playback is unmuted, and only
     * the sound button changes it, while the video is playing.
     */
    public boolean soundOn = true;

    /**
     * Set in initViews from the "message" extra. When it is null, initData loads nothing and
     * bindDemoData returns at once.
     */
    public InspirationDemoBean demoBean;

    /**
     * onResume reads this for the points count and startGameplay uses it to open the gameplay
     * detail; onResume hides the points view while it is null.
     */
    public AiGamePlayDetailEntity gamePlayDetail;

    /**
     * Dispatches by view identity to close, action and sound handling; taps on any other view
     * reach only the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.closeButton) {
            finish();
        }else if (v == binding.actionButton) {
            // Repeated taps on the action button within 500 ms of each other are dropped before
            // any reporting.
            if (ClickGuard.isFastClick(500, v)) {
                return;
            }
            // With no network, the tap shows a toast and stops here, so no funnel steps are
            // recorded.
            if (!NetworkUtils.isNetworkAvailable(AiInspirationWordsToPicActivity.this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // These steps are reported on every tap that passes the network check, even when a
            // later gate stops the tap.
            tracker.reportFunnelStep(3, FunnelEventReporter.funnelId2096);
            tracker.reportFunnelStep(4, FunnelEventReporter.funnelId2096);
            tracker.reportFunnelStep(6, FunnelEventReporter.funnelId2096);
            tracker.reportFunnelStep(7, FunnelEventReporter.funnelId2096);
            tracker.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            tracker.reportFunnelStep(5, FunnelEventReporter.funnelId1973);
            tracker.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            tracker.reportFunnelStep(5, FunnelEventReporter.funnelId1971);

            tracker.reportEvent(3, FunnelEventReporter.funnelId1997);
            tracker.reportEvent(4, FunnelEventReporter.funnelId1997);

            tracker.reportFunnelStep(3, FunnelEventReporter.funnelId1998);
            tracker.reportFunnelStep(4, FunnelEventReporter.funnelId1998);
            tracker.reportFunnelStep(6, FunnelEventReporter.funnelId1998);
            tracker.reportFunnelStep(7, FunnelEventReporter.funnelId1998);

            // Checks any nonzero count, while the block below needs a positive one. For example, a
            // count of -1 reports steps 7 and 8 but skips the permission check.
            if (UserManage.getUserSameNum() !=0){
                tracker.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
                tracker.reportFunnelStep(8, FunnelEventReporter.funnelId1973);
            }
            if (UserManage.getUserSameNum()> 0){
                WeakReference<Context> contextWeakReference = new WeakReference<>(this);
                Context mContext = contextWeakReference.get();
                boolean hasPermission = false;
                // Picture types 1, 2 and 3 each check their own function alias; any other stored
                // type, including 0, falls back to the AI drawing tab's id.
                if (SpConfig.getLastCreatePictureType() ==1){
                    hasPermission = FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasA);
                }else if(SpConfig.getLastCreatePictureType() ==2){
                    hasPermission = FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasB);
                }else if(SpConfig.getLastCreatePictureType() ==3){
                    hasPermission = FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasC);
                }else {
                    hasPermission = FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_DRAWING.id);
                }

                // A granted permission ends the tap here: four more steps are reported, and
                // neither the VIP page, the popup nor startGameplay runs.
                if (hasPermission){
                    tracker.reportFunnelStep(6, FunnelEventReporter.funnelId1971);
                    tracker.reportFunnelStep(9, FunnelEventReporter.funnelId1973);
                    tracker.reportFunnelStep(8, FunnelEventReporter.funnelId1998);
                    tracker.reportFunnelStep(8, FunnelEventReporter.funnelId2096);
                    return;
                }
            }
            // The router's handler is cast to IApplication, so it must implement that interface or
            // this line throws ClassCastException. The VIP page is opened with an empty intent.
            if (UserManage.shouldShowVipGate()) {
                ActionRouter.RouteHandler handler = ActionRouter.getInstance().handler;
                Intent intent = new Intent();
                ((IApplication) handler).openVipPage(this, intent);
                return;
            }
            // If the permission popup is shown, the tap ends there; only when no popup is shown
            // does gameplay start.
            boolean funcPermPopupShow = FuncUsePermHelper.showFuncPermPopup(new ActivityHolder(14, this));
            if (funcPermPopupShow) {
                return;
            }
            startGameplay();
        }else if (v == binding.soundButton) {
            // Taps are ignored while the video is not playing, which includes image mode, where
            // the button is hidden.
            if (!binding.videoView.isPlaying()) {
                return;
            }
            soundOn = !soundOn;
            binding.soundButton.setImageResource(soundOn ? R.mipmap.audio_on : R.mipmap.audio_off);
            if (soundOn) {
                binding.videoView.setMute(false);
            }else {
                binding.videoView.setMute(true);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only active playback; onResume decides separately whether to resume.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes only when the player is not playing and reports state code 4; the player is left
        // alone in any other state.
        if (!binding.videoView.isPlaying() && binding.videoView.getCurrentPlayState() == 4) {
            binding.videoView.resume();
        }
        // The points view is shown only to VIP users, and only once a gameplay detail is present.
        if (UserManage.isVip() && gamePlayDetail != null) {
            binding.pointsView.setPointsCount(gamePlayDetail.consumerPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void initData() {
        // Without a demo bean, nothing is bound or requested and the screen stays at its layout
        // defaults.
        if (this.demoBean != null) {
            // On the debug channel the demo is bound locally, the prompt is replaced by the stored
            // inspiration prompt when one exists, and points stay hidden.
            if (UserManage.isDebugChannel()) {
                bindDemoData();
                InspirationTSBean inspirationTs = UserManage.getInspirationTs();
                if (inspirationTs != null) {
                    binding.promptText.setText(inspirationTs.prompt);
                }
                binding.pointsView.setVisibility(View.GONE);
            } else {
                LoadingViewModel loadingViewModel = viewModel;
                int gameplayId = demoBean.gameplayId;
                // Loading is flagged before the request. The callback forwards to the same view
                // model, whose resultLiveData is observed by the observer registered in initViews.
                loadingViewModel.loadingLiveData.setValue(Boolean.TRUE);
                // The demo's gameplayId is sent as the gameplayId query parameter of the detail
                // request.
                DataService.getEnqueue(StringFormatter.concat("https://api.service.example/papp/ai_gameplay/detail",
                        "?gameplayId=" + gameplayId), new LoadingForwardCallback(loadingViewModel));
            }
        }
    }

    @Override
    public final void releaseData() {
        // Playback is paused before the player is released.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
        binding.videoView.release();
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, 0, false);
        tracker = FunnelEventReporter.getInstance();
        // Sizes the top spacer to the status bar height so that the content starts below the
        // status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = binding.topSpace.getLayoutParams();
        layoutParams.height = statusBarHeight;

        // A missing or absent extra leaves demoBean null. A value of another type makes this cast
        // throw ClassCastException.
        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        tracker.reportFunnelStep(3, FunnelEventReporter.funnelId1973);
        tracker.reportFunnelStep(3, FunnelEventReporter.funnelId1971);

        binding.closeButton.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
        binding.soundButton.setOnClickListener(this);

        AiInspirationWordsToPicActivity aiInspirationWordsToPicActivity = this;
        // The view model comes from the provider with the shared factory, so it lives as long as
        // this activity's ViewModel store. Both observers stop with the activity's lifecycle.
        viewModel = new androidx.lifecycle.ViewModelProvider(this, new ViewModelFactory()).get(LoadingViewModel.class);
        viewModel.loadingLiveData.observe(this, new InspirationWordsToPicLoadingObserver(aiInspirationWordsToPicActivity));
        viewModel.resultLiveData.observe(this, new InspirationWordsObserver(aiInspirationWordsToPicActivity));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Looks up each required child in turn. i always holds the id being checked, so the exception
     * names the first missing view; for example, a layout without soundButton fails with that
     * resource name. bottomPanel, close_left, tv_ai_des and tv_title are checked but not kept in
     * the binding, and the root must be a ConstraintLayout.
     */
    @Override
    public final View inflateContentView() {
        View inflate = getLayoutInflater().inflate(R.layout.ai_inspiration_words_to_pic, null, false);
        int i = R.id.quateTorPointsView;
        QuateTorPointsView quateTorPointsView = (QuateTorPointsView) ViewFinder.findChildViewById(R.id.quateTorPointsView, inflate);
        if (quateTorPointsView != null) {
            i = R.id.actionButton;
            View actionButton = ViewFinder.findChildViewById(R.id.actionButton, inflate);
            if (actionButton != null) {
                i = R.id.bottomPanel;
                if (((ConstraintLayout) ViewFinder.findChildViewById(R.id.bottomPanel, inflate)) != null) {
                    i = R.id.close_left;
                    if (((ImageView) ViewFinder.findChildViewById(R.id.close_left, inflate)) != null) {
                        i = R.id.imageView;
                        ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.imageView, inflate);
                        if (imageView != null) {
                            i = R.id.closeButton;
                            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(R.id.closeButton, inflate);
                            if (imageView2 != null) {
                                i = R.id.soundButton;
                                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(R.id.soundButton, inflate);
                                if (imageView3 != null) {
                                    i = R.id.videoView;
                                    VideoView videoView = (VideoView) ViewFinder.findChildViewById(R.id.videoView, inflate);
                                    if (videoView != null) {
                                        i = R.id.topSpace;
                                        Space space = (Space) ViewFinder.findChildViewById(R.id.topSpace, inflate);
                                        if (space != null) {
                                            i = R.id.tv_ai_des;
                                            if (((TextView) ViewFinder.findChildViewById(R.id.tv_ai_des, inflate)) != null) {
                                                i = R.id.nameText;
                                                TextView textView = (TextView) ViewFinder.findChildViewById(R.id.nameText, inflate);
                                                if (textView != null) {
                                                    i = R.id.promptText;
                                                    TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.promptText, inflate);
                                                    if (textView2 != null) {
                                                        i = R.id.tv_title;
                                                        if (((TextView) ViewFinder.findChildViewById(R.id.tv_title, inflate)) != null) {
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                            binding = new AiInspirationWordsToPicBinding(constraintLayout, quateTorPointsView, actionButton, imageView, imageView2, imageView3, videoView, space, textView, textView2);
                                                            return constraintLayout;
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * The debug channel opens a fresh detail marked isTiaoShi and carrying only the demo's
     * funName. Otherwise the stored run count is incremented and saved, and the shared
     * gamePlayDetail is opened. Either way the activity finishes.
     */
    public final void startGameplay() {
        if (UserManage.isDebugChannel()) {
            AiGamePlayDetailEntity gamePlayDetail = new AiGamePlayDetailEntity();
            gamePlayDetail.isTiaoShi = true;
            gamePlayDetail.funName = demoBean.funName;
            ((IApplication) ActionRouter.getInstance().handler).openGameplayDetail(gamePlayDetail);
            finish();
        } else {
            // Milestone events fire for counts 1 to 5 and for every count of 10 or more; counts 6
            // to 9 report nothing. For example, a stored 9 becomes 10 and reports event 10, and a
            // stored 10 becomes 11 and reports it again.
            int inspirationPlayMakeNum = SpConfig.getInspirationPlayMakeNum() + 1;
            if (inspirationPlayMakeNum == 1) {
                tracker.reportEvent(5, FunnelEventReporter.funnelId1997);
                tracker.reportFunnelStep(5, FunnelEventReporter.funnelId1998);
                tracker.reportFunnelStep(5, FunnelEventReporter.funnelId2096);
            }
            if (inspirationPlayMakeNum == 2) {
                tracker.reportEvent(6, FunnelEventReporter.funnelId1997);
            }
            if (inspirationPlayMakeNum == 3) {
                tracker.reportEvent(7, FunnelEventReporter.funnelId1997);
            }
            if (inspirationPlayMakeNum == 4) {
                tracker.reportEvent(8, FunnelEventReporter.funnelId1997);
            }
            if (inspirationPlayMakeNum == 5) {
                tracker.reportEvent(9, FunnelEventReporter.funnelId1997);
            }
            if (inspirationPlayMakeNum >= 10) {
                tracker.reportEvent(10, FunnelEventReporter.funnelId1997);
            }
            // The new count is saved only after the reports, so the next call starts from this
            // value.
            SpConfig.setInspirationPlayMakeNum(inspirationPlayMakeNum);
            gamePlayDetail.funName = demoBean.funName;
            ((IApplication) ActionRouter.getInstance().handler).openGameplayDetail(gamePlayDetail);
            finish();
        }
    }

    /**
     * Chooses video or image mode from the media URL, then shows the matching views and hides the
     * others.
     */
    public final void bindDemoData() {
        if (demoBean == null) {
            return;
        }
        binding.nameText.setText(demoBean.gameplayName);
        // Anything that is not an .mp4 is shown as a still image
        boolean notVideo = !(demoBean != null && demoBean.compressGameplayVideoUrl.endsWith(".mp4"));
        if (notVideo) {
            binding.videoView.setVisibility(View.INVISIBLE);
            binding.imageView.setVisibility(View.VISIBLE);
            binding.soundButton.setVisibility(View.GONE);
            ImageLoader.loadImageWithCacheFlag(this, binding.imageView, demoBean.compressGameplayVideoUrl, true);
        } else {
            binding.videoView.setVisibility(View.VISIBLE);
            binding.imageView.setVisibility(View.GONE);
            binding.soundButton.setVisibility(View.VISIBLE);
            binding.videoView.setUrl(demoBean.compressGameplayVideoUrl);
            binding.videoView.setScreenScaleType(5);
            // Looping keeps the video playing, so the sound toggle stays usable until the screen
            // is paused.
            binding.videoView.setLooping(true);
            binding.videoView.start();
        }
    }
}
