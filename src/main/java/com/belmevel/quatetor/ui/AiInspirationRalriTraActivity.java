/*
 * Shows an inspiration demo as a looping video or a still image, lets the user choose one picture
 * and submits it to start a generation task. inflateContentView must run first, because it builds
 * the binding holder that initViews, onClick and the lifecycle methods all use. initViews wires
 * clicks, view models, observers and three result launchers, and initData then plays the demo or
 * asks for the gameplay detail. Pictures arrive through onMediaSelected, the restore screen or
 * showPicture, all of which end in picturePath plus updatePictureViews. submitGenerate reads
 * picturePath and gamePlayDetail together to start the task.
 */
package com.belmevel.quatetor.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.privatro.libaipicsing.viewModel.CalnoVikViewModel;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.viewmodel.GameplayDetailViewModel;
import androidx.activity.result.contract.ActivityResultContracts;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.PreImgGroupEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.CalnoVikRestoreActivity;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import app.core.AppContext;
import app.dispatch.CallbackDispatcher2;
import app.lifecycle.ViewModelFactory;
import app.click.ClickGuard;
import app.lorrotor.HomeTab;
import app.media.LocalMediaCallback;
import app.viewholder.QuateTorVideoViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Implements LocalMediaCallback so that SelectPictureActivity, and the system photo picker
 * callback, can hand a chosen picture back through onMediaSelected.
 */
public class AiInspirationRalriTraActivity extends BaseBindActivity<BasePresenter> implements LocalMediaCallback {

    /**
     * Group id sent by submitGenerate for a local picture, which belongs to no preset group.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Read from the "message" intent extra; when it is null, initData loads nothing and
     * playDemoVideo does nothing.
     */
    public InspirationDemoBean demoBean;
    /**
     * Built only by inflateContentView; its fields are cast to concrete view types wherever they
     * are used, so those types must match the layout.
     */
    public QuateTorVideoViewHolder binding;

    /**
     * Tracks the mute toggle, which onClick changes only while the video is playing.
     */
    public boolean soundOn = true;
    /**
     * Source of the loading state and the gameplay detail, both observed in initViews.
     */
    public GameplayDetailViewModel inspirationViewModel;
    /**
     * Starts the generation task in submitGenerate; its result is observed in initViews.
     */
    public CalnoVikViewModel ralriTraViewModel;
    /**
     * Started from onMediaSelected for local files; PicturePickResultCallback handles what the
     * restore screen returns.
     */
    public androidx.activity.result.ActivityResultLauncher restoreLauncher;
    /**
     * Registered with the multiple-permission request contract; its callback re-taps the pick area
     * once storage access is granted.
     */
    public androidx.activity.result.ActivityResultLauncher pickImageLauncher;
    /**
     * Registered with the image-only system photo picker contract; it is used when a rationale
     * should be shown.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Null until assigned; while null, no preset images are offered, the points view stays hidden
     * and submitGenerate starts no task.
     */
    public AiGamePlayDetailEntity gamePlayDetail;
    public FunnelEventReporter eventTracker;
    /**
     * Empty or null means no picture yet; an "http" prefix marks a preset remote image, any other
     * value a local file.
     */
    public String picturePath;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated without a parent, so the root's own layout params are not applied here; the
        // root must be a ConstraintLayout, since it is cast to one below.
        View view = getLayoutInflater().inflate(2131558447, null, false);
        // Holds the ID being looked up, so the exception after the block can name the first child
        // that was not found.
        int missingId;
        // 逐个查找布局中的子视图，缺少任意一个时抛出异常
        lookup:
        {
            missingId = 2131361921;
            QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildViewById(missingId, view);
            if (pointsView == null) break lookup;
            missingId = 2131362084;
            View plainView = ViewFinder.findChildViewById(missingId, view);
            if (plainView == null) break lookup;
            missingId = 2131362262;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.findChildViewById(missingId, view);
            if (firstLayout == null) break lookup;
            missingId = 2131362272;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.findChildViewById(missingId, view);
            if (secondLayout == null) break lookup;
            missingId = 2131362778;
            ImageView firstImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
            if (firstImage == null) break lookup;
            missingId = 2131362785;
            ImageView secondImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
            if (secondImage == null) break lookup;
            missingId = 2131362928;
            ImageView thirdImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
            if (thirdImage == null) break lookup;
            missingId = 2131362951;
            ImageView fourthImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
            if (fourthImage == null) break lookup;
            missingId = 2131362952;
            ImageView fifthImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
            if (fifthImage == null) break lookup;
            missingId = 2131362959;
            ImageView sixthImage = (ImageView) ViewFinder.findChildViewById(missingId, view);
            if (sixthImage == null) break lookup;
            missingId = 2131363411;
            VideoView videoView = (VideoView) ViewFinder.findChildViewById(missingId, view);
            if (videoView == null) break lookup;
            missingId = 2131363699;
            TextView firstText = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (firstText == null) break lookup;
            missingId = 2131363710;
            ConstraintLayout thirdLayout = (ConstraintLayout) ViewFinder.findChildViewById(missingId, view);
            if (thirdLayout == null) break lookup;
            missingId = 2131363735;
            ConstraintLayout fourthLayout = (ConstraintLayout) ViewFinder.findChildViewById(missingId, view);
            if (fourthLayout == null) break lookup;
            missingId = 2131363737;
            TextView secondText = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (secondText == null) break lookup;
            missingId = 2131363756;
            Space space = (Space) ViewFinder.findChildViewById(missingId, view);
            if (space == null) break lookup;
            missingId = 2131364280;
            TextView thirdText = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (thirdText == null) break lookup;
            missingId = 2131364568;
            TextView fourthText = (TextView) ViewFinder.findChildViewById(missingId, view);
            if (fourthText == null) break lookup;
            ConstraintLayout root = (ConstraintLayout) view;
            // Argument order must follow the holder constructor's parameter order, because several
            // arguments share a type and a swap would still compile.
            binding = new QuateTorVideoViewHolder(root, pointsView, plainView, firstLayout, secondLayout, firstImage,
                    secondImage, thirdImage, fourthImage, fifthImage, sixthImage, videoView, firstText, thirdLayout,
                    fourthLayout, secondText, space, thirdText, fourthText);
            return root;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        eventTracker = FunnelEventReporter.getInstance();
        // The status bar is drawn transparent, so the Space held in progressView is sized to the
        // status bar height to keep the content below it.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ((Space) binding.progressView).getLayoutParams().height = statusBarHeight;

        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        // Each reportEvent pairs a step number with a funnel id; opening the screen reports step 3
        // on two funnels.
        eventTracker.reportEvent(3, FunnelEventReporter.funnelId1973);
        eventTracker.reportEvent(3, FunnelEventReporter.funnelId1971);
        // The activity is the click listener for these five views, and onClick tells them apart by
        // identity.
        binding.backButton.setOnClickListener(this);
        binding.overlayView.setOnClickListener(this);
        binding.topLayout.setOnClickListener(this);
        binding.moreButton.setOnClickListener(this);
        ((ImageView) binding.bufferingView).setOnClickListener(this);
        // Scoped to this activity, so both view models outlive a configuration change, and the
        // same provider hands back the same instances.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelFactory());
        inspirationViewModel = viewModelProvider.get(GameplayDetailViewModel.class);
        ralriTraViewModel = viewModelProvider.get(CalnoVikViewModel.class);

        inspirationViewModel.loadingLiveData.observe(this, new InspirationRalriTraLoadingObserver(this));
        inspirationViewModel.detailLiveData.observe(this, new AiGamePlayDetailObserver(this));
        ralriTraViewModel.makeResult.observe(this, new TaskStartObserver(this));

        // The Activity Result API requires launchers to be registered before the activity is
        // started, which is why all three are registered here.
        restoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PicturePickResultCallback(this));
        // The grants map is ignored; the storage state is checked again. States 1 and 2 re-tap the
        // pick area to open the selector, and state 3 records a lasting denial that the next tap
        // reads.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), grants -> {
            // Granted: the pick area is tapped again; denied for good: remembered.
            switch (PermissionUtils.checkStoragePermission(this)) {
                case 1:
                case 2:
                    binding.topLayout.performClick();
                    break;
                case 3:
                    SpConfig.markStorePermissionDenied();
                    break;
            }
        });
        // A null uri means the picker was closed without a choice.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri == null) return;
            LocalPictureVideoResult picked = new LocalPictureVideoResult();
            picked.uri = uri;
            picked.filePath = FileUtils.getFilePathByUri(uri);
            // A null source is passed; onMediaSelected shows a toast when the path resolved from
            // the uri is empty.
            onMediaSelected(picked, null);
        });
    }

    @Override
    public final void initData() {
        if (null != demoBean) {
            // The debug channel plays the demo right away without loading the detail and hides the
            // points view, so gamePlayDetail stays null on this path.
            if (UserManage.isDebugChannel()) {
                playDemoVideo();
                ((QuateTorPointsView) binding.pointsView).setVisibility(View.GONE);
            } else {
                inspirationViewModel.loadGameplayDetail(demoBean.gameplayId);
            }
        }
    }

    /**
     * 播放宣传视频
     */
    public final void playDemoVideo() {
        if (null != demoBean) {
            ((TextView) binding.videoSurface).setText(demoBean.gameplayName);
            // The suffix check is case-sensitive, so a URL ending in ".MP4" takes the image
            // branch.
            boolean isMp4 = demoBean.compressGameplayVideoUrl.endsWith(".mp4");
            if (isMp4) {
                ((VideoView) binding.videoContainer).setVisibility(View.VISIBLE);
                binding.fullscreenButton.setVisibility(View.GONE);
                ((ImageView) binding.bufferingView).setVisibility(View.VISIBLE);
                ((VideoView) binding.videoContainer).setUrl(demoBean.compressGameplayVideoUrl);
                ((VideoView) binding.videoContainer).setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                ((VideoView) binding.videoContainer).setLooping(true);
                ((VideoView) binding.videoContainer).start();
            } else {
                ((VideoView) binding.videoContainer).setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the video view's layout space while the image shows in
                // fullscreenButton; the mute toggle is hidden because nothing plays.
                binding.fullscreenButton.setVisibility(View.VISIBLE);
                ((ImageView) binding.bufferingView).setVisibility(View.GONE);
                ImageLoader.loadImageWithCacheFlag(AiInspirationRalriTraActivity.this, binding.fullscreenButton, demoBean.compressGameplayVideoUrl, true);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first, then this method dispatches on which view was
        // tapped.
        super.onClick(view);
        if (view == binding.backButton) {
            finish();
        } else if (view == binding.overlayView) {
            // Taps on the submit view less than 500 ms apart are dropped.
            if (ClickGuard.isFastClick(500, view)) return;
            // Network is checked before the picture, so an offline user with no picture sees only
            // the network toast.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(picturePath)) {
                Toast.makeText(this, "\u8bf7\u4e0a\u4f20\u56fe\u7247", Toast.LENGTH_SHORT).show();
                return;
            }
            eventTracker.reportEvent(4, FunnelEventReporter.funnelId2096);
            eventTracker.reportEvent(7, FunnelEventReporter.funnelId2096);
            eventTracker.reportEvent(5, FunnelEventReporter.funnelId1973);
            eventTracker.reportEvent(5, FunnelEventReporter.funnelId1971);
            eventTracker.reportEvent(4, FunnelEventReporter.funnelId1997);
            eventTracker.reportEvent(4, FunnelEventReporter.funnelId1998);
            eventTracker.reportEvent(7, FunnelEventReporter.funnelId1998);
            if (UserManage.getUserSameNum() != 0) {
                eventTracker.reportEvent(8, FunnelEventReporter.funnelId1973);
            }
            // 有剩余次数或使用本地图片时，先校验功能使用权限
            if (UserManage.getUserSameNum() > 0 || !picturePath.startsWith("http")) {
                WeakReference<AiInspirationRalriTraActivity> activityReference = new WeakReference<>(this);
                AiInspirationRalriTraActivity activity = activityReference.get();
                // A true result ends the click after its funnel events, and no task is submitted;
                // false falls through to the gates below.
                if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_SING.id)) {
                    eventTracker.reportEvent(6, FunnelEventReporter.funnelId1971);
                    eventTracker.reportEvent(9, FunnelEventReporter.funnelId1973);
                    eventTracker.reportEvent(8, FunnelEventReporter.funnelId1998);
                    eventTracker.reportEvent(8, FunnelEventReporter.funnelId2096);
                    return;
                }
            }
            // When the VIP gate applies, a page is opened through the page handler with an empty
            // intent, and the click stops there.
            if (UserManage.shouldShowVipGate()) {
                ActionRouter.PageHandler pageHandler = ActionRouter.getInstance().pageHandler;
                Intent intent = new Intent();
                ((IApplication) pageHandler).openPage(this, intent);
                return;
            }
            // A true result means a popup was shown, and its dispatcher carries this activity;
            // submission then waits.
            if (FuncUsePermHelper.showFuncPermPopup(new CallbackDispatcher2(14, this))) {
                return;
            }
            // Reached only when no permission check, gate or popup stopped the click.
            submitGenerate();
        } else if (view == binding.topLayout) {
            if (ClickGuard.isFastClick(view)) return;
            eventTracker.reportEvent(3, FunnelEventReporter.funnelId2096);
            eventTracker.reportEvent(6, FunnelEventReporter.funnelId2096);
            eventTracker.reportEvent(3, FunnelEventReporter.funnelId1997);
            eventTracker.reportEvent(3, FunnelEventReporter.funnelId1998);
            eventTracker.reportEvent(6, FunnelEventReporter.funnelId1998);
            eventTracker.reportEvent(4, FunnelEventReporter.funnelId1973);
            eventTracker.reportEvent(4, FunnelEventReporter.funnelId1971);
            if (UserManage.getUserSameNum() != 0) {
                eventTracker.reportEvent(7, FunnelEventReporter.funnelId1973);
            }
            // Preset images for the selector; the list stays empty when the detail is missing or
            // the device is offline.
            ArrayList<LocalPictureVideoResult> list = new ArrayList<>();

            if (null != gamePlayDetail && NetworkUtils.isNetworkAvailable(this)) {
                // Every group's images are flattened into one list; each entry has only filePath
                // set, with no uri.
                for (PreImgGroupEntity preImgGroupEntity : gamePlayDetail.preImgGroupList) {
                    for (String path : preImgGroupEntity.preImgList) {
                        LocalPictureVideoResult result = new LocalPictureVideoResult();
                        result.filePath = path;
                        list.add(result);
                    }
                }
            }
            // States 1 and 2 open the selector with the presets and this activity as callback;
            // state 3 chooses among three request paths; any other state does nothing.
            int state = PermissionUtils.checkPermissionState(this);
            if (state == 1 || state == 2) {
                SelectPictureActivity.startWithPhotos(this, demoBean.funName, HomeTab.AI_INSPIRATION.id, list, this);
            } else if (state == 3) {
                // Once a lasting denial was recorded by pickImageLauncher's callback, the request
                // goes through requestPermission with request code 1002.
                if (SpConfig.isStorePermissionDenied()) {
                    PermissionUtils.requestPermission(this, 1002, getString(R.string.read_storage));
                } else if (PermissionUtils.shouldShowRationale()) {
                    androidx.activity.result.PickVisualMediaRequest request = new androidx.activity.result.PickVisualMediaRequest.Builder()
                            .setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    permissionLauncher.launch(request);
                } else {
                    // Asks through pickImageLauncher, whose callback re-taps the pick area on
                    // grant.
                    UserManage.requestPermissions(this, pickImageLauncher, getString(R.string.read_storage), PermissionUtils.getStoragePermissions());
                }
            }
        } else if (view == binding.moreButton) {
            // Clears the picture: an empty path, no image resource and views reset to the pick
            // state.
            picturePath = "";
            ((ImageView) binding.failedView).setImageResource(0);
            updatePictureViews();
        } else if (view == (ImageView) binding.bufferingView) {
            // Taps while the video is paused or the demo is an image leave soundOn and the icon
            // unchanged.
            if (((VideoView) binding.videoContainer).isPlaying()) {
                soundOn = !soundOn;
                ((ImageView) binding.bufferingView).setImageResource(soundOn ? R.mipmap.solid_mute_open : R.mipmap.solid_mute_close);
                if (soundOn) {
                    ((VideoView) binding.videoContainer).setMute(false);
                } else {
                    ((VideoView) binding.videoContainer).setMute(true);
                }
            }
        }
    }

    /**
     * 显示图片
     *
     * @param imagePath 图片完整路径
     */
    public static void showPicture(AiInspirationRalriTraActivity activity, String imagePath) {
        // Unlike onMediaSelected, this sets picturePath for any path without checking for an
        // "http" prefix.
        activity.picturePath = imagePath;
        // Target width is screen width minus dpToPx(32); if the screen is 1080 px and dpToPx(32)
        // returns 96, the width passed is 984. The screen is measured through AppContext's current
        // activity.
        ImageLoader.loadBitmapScaledToWidth(activity, (ImageView) activity.binding.failedView, imagePath, ImageLayoutUtil.dpToPx(213), NetworkUtils.getScreenWidth(AppContext.getCurrentActivity()) - ImageLayoutUtil.dpToPx(32));
        activity.updatePictureViews();
    }

    /**
     * 显示上传的图片和相应的提示
     */
    public final void updatePictureViews() {
        // timeText is hidden in both states.
        binding.timeText.setVisibility(View.GONE);
        // Without a picture the pick area shows, the info layout hides and the submit view gets
        // the gray background; with one the reverse applies.
        if (TextUtils.isEmpty(picturePath)) {
            binding.topLayout.setVisibility(View.VISIBLE);
            ((ConstraintLayout) binding.infoLayout).setVisibility(View.GONE);
            binding.overlayView.setBackgroundResource(R.drawable.button_gray_background);
        } else {
            binding.topLayout.setVisibility(View.GONE);
            ((ConstraintLayout) binding.infoLayout).setVisibility(View.VISIBLE);
            binding.overlayView.setBackgroundResource(R.drawable.aipicai_button_background);
        }
    }


    @Override
    public final void onMediaSelected(LocalPictureVideoResult result, String from) {
        // Results with neither a uri nor a path are dropped silently, while a uri without a
        // resolvable path gets a toast.
        if (null == result) {
            return;
        }
        if (result.uri == null && TextUtils.isEmpty(result.filePath)) {
            return;
        }
        if (TextUtils.isEmpty(result.filePath)) {
            Toast.makeText(this, "\u65e0\u6cd5\u83b7\u53d6\u56fe\u7247\u8def\u5f84", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a remote path ("http" prefix) is shown directly. A local file is handed to
        // CalnoVikRestoreActivity first, and picturePath is not set here in that case.
        if (!result.filePath.startsWith("http")) {
            // The result object travels as the "KEY_BUNDLE_DATA" extra, and the restore screen's
            // answer returns through restoreLauncher.
            Intent resPicIntent = new Intent(this, CalnoVikRestoreActivity.class);
            resPicIntent.putExtra("KEY_BUNDLE_DATA", result);
            restoreLauncher.launch(resPicIntent);
        } else {
            picturePath = result.filePath;
            // Same sizing as showPicture, so remote and restored pictures fill the same width.
            ImageLoader.loadBitmapScaledToWidth(this, (ImageView) binding.failedView, picturePath, ImageLayoutUtil.dpToPx(213), NetworkUtils.getScreenWidth(AppContext.getCurrentActivity()) - ImageLayoutUtil.dpToPx(32));
            updatePictureViews();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses playback when the activity leaves the foreground, so the demo does not keep
        // playing in the background.
        if (((VideoView) binding.videoContainer).isPlaying()) {
            ((VideoView) binding.videoContainer).pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes only from the paused state, so a player that never started, such as for an image
        // demo, is left alone.
        if (!((VideoView) binding.videoContainer).isPlaying()) {
            if (((VideoView) binding.videoContainer).getCurrentPlayState() == VideoView.STATE_PAUSED) {
                ((VideoView) binding.videoContainer).resume();
            }
        }
        // The points cost shows only for VIP users once the detail is loaded, and is refreshed on
        // every resume.
        if (UserManage.isVip() && null != gamePlayDetail) {
            ((QuateTorPointsView) binding.pointsView).setPointsCount(gamePlayDetail.consumerPoints);
            ((QuateTorPointsView) binding.pointsView).setVisibility(View.VISIBLE);
        } else {
            ((QuateTorPointsView) binding.pointsView).setVisibility(View.GONE);
        }
    }

    @Override
    public final void releaseData() {
        // Pausing first keeps playback from running up to release.
        if (((VideoView) binding.videoContainer).isPlaying()) {
            ((VideoView) binding.videoContainer).pause();
        }
        ((VideoView) binding.videoContainer).release();
    }

    //提交图片发起生成任务
    public final void submitGenerate() {
        // The debug channel opens the history page instead of starting a task.
        if (UserManage.isDebugChannel()) {
            ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_SING.id);
            return;
        }
        // The loading indicator is shown before the try. When gamePlayDetail is null, no task is
        // started and it is hidden again.
        showLoading();
        try {
            if (null != gamePlayDetail) {
                // An "http" path is a preset, so its group's sameId3 is sent; the first group
                // holding an exact string match wins, and no match leaves 0. For example, a
                // picture found only in the second group sends that group's sameId3.
                if (picturePath.startsWith("http")) {
                    //网络图片有可能来自不同的组，需要找出图片所在的组id
                    int sameId3 = 0;
                    if (null != gamePlayDetail) {
                        for (PreImgGroupEntity groupEntity : gamePlayDetail.preImgGroupList) {
                            boolean match = false;
                            for (String preurl : groupEntity.preImgList) {
                                if (preurl.equals(picturePath)) {
                                    match = true;
                                    break;
                                }
                            }
                            if (match) {
                                sameId3 = groupEntity.sameId3;
                                break;
                            }
                        }
                    }
                    // Empty strings take the place of the local path arguments, which only local
                    // pictures fill.
                    ralriTraViewModel.startMakeTask(gamePlayDetail.styleId, gamePlayDetail.newType, sameId3, gamePlayDetail.useEngineType, "", "");
                } else {
                    //本地图片固定传0
                    ralriTraViewModel.startMakeTask(gamePlayDetail.styleId, gamePlayDetail.newType, DEFAULT_VALUE, gamePlayDetail.useEngineType, picturePath, "");
                }
            } else hideLoading();
        } catch (Exception e) {
            // Any exception hides the loading indicator, shows a toast and reports the failure.
            // The message is appended after "&msg=", so a null message yields "&msg=null".
            e.printStackTrace();
            hideLoading();
            Toast.makeText(this, "\u56fe\u7247\u538b\u7f29\u5931\u8d25\uff0c\u8bf7\u66f4\u6362\u56fe\u7247\u6216\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            UserManage.reportRequestFailure("goMakeRalriTra", "&msg=" + e.getMessage());
        }
    }
}
