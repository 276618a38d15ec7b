/*
 * Runs a screen where the user fills up to three image slots (left, middle, right) from preset
 * gameplay images or the device gallery, then asks for a video made from them. A gameplay detail
 * is loaded for the demo passed in the intent; its preset image groups seed the picker, and its
 * prompt, engine type and group ids go into the request. Pressing generate runs network, image,
 * permission and VIP checks, then checkPointsThenStart either asks the history presenter whether a
 * job is already running or calls submitGeneration. When every chosen image is a remote URL the
 * request goes straight to ImageToVideoViewModel. Otherwise fetchImage starts a download for a
 * remote image, or re-encodes the entries one at a time through onImageChecked before sending. The
 * three path fields are the shared state: empty means a free slot, an "http" prefix a preset
 * image, anything else a local file.
 */
package com.belmevel.quatetor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import action.TextSwitchAction;
import app.lorrotor.HomeTab;
import app.lorrotor.ImageLayout;
import app.click.ClickGuard;
import app.util.ListUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core.AppContext;
import databinding.AiViDuImgVideoBinding;
import app.dispatch.CallbackDispatcher;
import app.dispatch.CallbackDispatcher2;
import app.dispatch.StringFormatter;
import imagecheck.ImageCheckCallback;
import app.media.LocalMediaCallback;
import app.lifecycle.ViewModelFactory;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.viewmodel.TextForwardCallback;
import com.belmevel.quatetor.viewmodel.TextViewModel;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.PreImgGroupEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.CropImageRepository;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.presenters.ImgVideoHistoryPresenter;
import com.belmevel.baselib.ui.CropImageActivity;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.libimgvideo.entities.ImageToVideoPatam;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;
import com.belmevel.libimgvideo.pop.PopVideoMakingRemind;
import com.belmevel.libimgvideo.viewmodel.ImageToVideoViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class AiViDuImgVideoActivity extends BaseBindActivity<BasePresenter> implements LocalMediaCallback, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.VideoMakingRemindListener, ImageCheckCallback {

    /**
     * Despite their names, albumLauncher runs a multiple-permission request, permissionLauncher
     * opens the system photo picker, and cropLauncher starts the crop screen for a result; all
     * three are registered in initViews.
     */
    public androidx.activity.result.ActivityResultLauncher albumLauncher, cropLauncher, permissionLauncher;

    /**
     * Slot paths are read by refreshImageViews, submitGeneration, openCropImage and the picker
     * logic. Null or empty marks a free slot, a value starting with "http" is a preset image from
     * the gameplay detail, and any other value is a local file path.
     */
    public String leftImagePath; // 第一张图片
    public String middleImagePath; // 第二张图片
    public String rightImagePath; // 第三张图片

    /**
     * Set by the three add-slot clicks before the picker opens; the picked image still goes to the
     * first free slot in onMediaSelected, not necessarily to this one.
     */
    public int selectedTab = 1; // 选中的图片位置 1:左 2:中 3:右

    /**
     * Separate from the BasePresenter built in createPresenter; this one loads video history, and
     * its results come back through onImgVideoHistoryResult.
     */
    public ImgVideoHistoryPresenter presenter;
    /**
     * Passed to setImageResource to reset a slot's ImageView when that slot is cleared.
     */
    public static final int NO_SELECTION = 0;

    public FunnelEventReporter eventTracker;


    /**
     * Integer division drops the remainder: if the screen is 1080 px and the 56 dp offset converts
     * to 168 px, each item is (1080 - 168) / 3 = 304 px. The width comes from whatever activity
     * AppContext reports as current, not necessarily this one.
     */
    public final int getItemWidth() {
        // 图片列表Item宽度=（屏幕宽度-56dp）/3
        int screenWidth = NetworkUtils.getScreenWidth(AppContext.getCurrentActivity());
        return (screenWidth - ImageLayoutUtil.dpToPx(56)) / 3;
    }

    public AiViDuImgVideoBinding binding;

    /**
     * Read from the intent extra "message" in initViews; initData and showGameplayPreview do
     * nothing while it is null.
     */
    public InspirationDemoBean demoBean;

    /**
     * Never assigned in this class, so it stays null until something outside it sets the field.
     * While it is null, the presets, prompt, engine type, sameId3 lookups and points badge all
     * fall back to empty or zero.
     */
    public AiGamePlayDetailEntity aiGamePlayDetailEntity;

    /**
     * Rebuilt on every submitGeneration call; fetchImage, resizeAndSaveImage and onImageChecked
     * then update its imgPathList entries in place before it is sent.
     */
    public ImageToVideoPatam imageToVideoParam;

    public TextViewModel mGamePlayViewModel;

    public ImageToVideoViewModel imgVideoViewModel;

    /**
     * Created lazily the first time a running job is found and reused after that.
     */
    public PopVideoMakingRemind pvmrPop;

    // 获取已选图片所在组中其余未选中的图片
    public final ArrayList<String> getRemainingGroupImages(ArrayList<String> chosePicList) {
        // Returns the images from the chosen images' preset group that are not yet chosen, so the
        // picker can offer the rest of that group. An empty list comes back when there is no
        // detail entity or no group matches.
        ArrayList<String> targetList = new ArrayList<>();
        if (aiGamePlayDetailEntity == null) {
            return targetList; // 如果 entity 为空，直接返回 ArrayList
        }
        List<String> preImgGroup = new ArrayList<>();

        // 遍历所有 preImgGroupList 元素
        for (PreImgGroupEntity group : aiGamePlayDetailEntity.preImgGroupList) {
            // 检查 chosePicList 是否在当前 group 中
            for (String image : group.preImgList) {
                if (chosePicList.contains(image)) {
                    preImgGroup = group.preImgList;
                    break;
                }
            }
        }

        // 遍历 preImgGroup 中的图片，找到未选中的图片
        for (String image : preImgGroup) {
            if (!chosePicList.contains(image)) {
                targetList.add(image); // 将未选中的图片添加到 targetList 中
            }
        }

        return targetList; // 返回未选中的图片列表
    }

    @Override
    public final View inflateContentView() {
        // The layout is inflated without a parent, and each required child below is looked up by
        // id. Any missing view jumps to the exception after the labelled block.
        View root = getLayoutInflater().inflate(2131558484, null, false);
        // Updated before each lookup, so when a break fires it still holds the id of the view that
        // was not found, and the exception message names that view.
        int missingId = 2131361921;
        // 逐个查找必需的子视图，缺失时抛出异常
        findViews:
        {
            QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildViewById(missingId, root);
            if (pointsView == null) break findViews;
            missingId = 2131362084;
            View btnGenerate = ViewFinder.findChildViewById(missingId, root);
            if (btnGenerate == null) break findViews;
            missingId = 2131362267;
            // Some views are only checked for presence and are not passed into the binding.
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131362272;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131362397;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131362398;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131362399;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131362642;
            Group groupCropLeft = (Group) ViewFinder.findChildViewById(missingId, root);
            if (groupCropLeft == null) break findViews;
            missingId = 2131362644;
            Group groupCropMiddle = (Group) ViewFinder.findChildViewById(missingId, root);
            if (groupCropMiddle == null) break findViews;
            missingId = 2131362646;
            Group groupCropRight = (Group) ViewFinder.findChildViewById(missingId, root);
            if (groupCropRight == null) break findViews;
            missingId = 2131362778;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131362785;
            ImageView ivPreview = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (ivPreview == null) break findViews;
            missingId = 2131362928;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (ivBack == null) break findViews;
            missingId = 2131362959;
            ImageView ivSound = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (ivSound == null) break findViews;
            missingId = 2131362994;
            ImageView ivDeleteLeft = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (ivDeleteLeft == null) break findViews;
            missingId = 2131362995;
            ImageView ivDeleteMiddle = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (ivDeleteMiddle == null) break findViews;
            missingId = 2131362996;
            ImageView ivDeleteRight = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (ivDeleteRight == null) break findViews;
            missingId = 2131362997;
            ImageView ivLeft = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (ivLeft == null) break findViews;
            missingId = 2131362998;
            ImageView ivMiddle = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (ivMiddle == null) break findViews;
            missingId = 2131362999;
            ImageView ivRight = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (ivRight == null) break findViews;
            missingId = 2131363411;
            VideoView videoView = (VideoView) ViewFinder.findChildViewById(missingId, root);
            if (videoView == null) break findViews;
            missingId = 2131363711;
            ConstraintLayout layoutAddLeft = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (layoutAddLeft == null) break findViews;
            missingId = 2131363712;
            ConstraintLayout layoutAddMiddle = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (layoutAddMiddle == null) break findViews;
            missingId = 2131363713;
            ConstraintLayout layoutAddRight = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (layoutAddRight == null) break findViews;
            missingId = 2131363714;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131363715;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131363716;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131363756;
            Space statusBarSpace = (Space) ViewFinder.findChildViewById(missingId, root);
            if (statusBarSpace == null) break findViews;
            missingId = 2131363883;
            ConstraintLayout layoutImageLeft = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (layoutImageLeft == null) break findViews;
            missingId = 2131363884;
            ConstraintLayout layoutImageMiddle = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (layoutImageMiddle == null) break findViews;
            missingId = 2131363885;
            ConstraintLayout layoutImageRight = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (layoutImageRight == null) break findViews;
            missingId = 2131363889;
            TextView tvTipLeft = (TextView) ViewFinder.findChildViewById(missingId, root);
            if (tvTipLeft == null) break findViews;
            missingId = 2131363890;
            TextView tvTipMiddle = (TextView) ViewFinder.findChildViewById(missingId, root);
            if (tvTipMiddle == null) break findViews;
            missingId = 2131363891;
            TextView tvTipRight = (TextView) ViewFinder.findChildViewById(missingId, root);
            if (tvTipRight == null) break findViews;
            missingId = 2131363892;
            View btnCropLeft = ViewFinder.findChildViewById(missingId, root);
            if (btnCropLeft == null) break findViews;
            missingId = 2131363893;
            View btnCropMiddle = ViewFinder.findChildViewById(missingId, root);
            if (btnCropMiddle == null) break findViews;
            missingId = 2131363894;
            View btnCropRight = ViewFinder.findChildViewById(missingId, root);
            if (btnCropRight == null) break findViews;
            missingId = 2131363947;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131363948;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131364280;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(missingId, root);
            if (tvTitle == null) break findViews;
            missingId = 2131364568;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131364576;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131364577;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;
            missingId = 2131364578;
            if (ViewFinder.findChildViewById(missingId, root) == null) break findViews;

            // Reached only when every lookup succeeded; the root itself must be a
            // ConstraintLayout, or the cast fails.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new AiViDuImgVideoBinding(rootLayout, pointsView, btnGenerate, groupCropLeft,
                    groupCropMiddle, groupCropRight, ivPreview, ivBack, ivSound,
                    ivDeleteLeft, ivDeleteMiddle, ivDeleteRight, ivLeft, ivMiddle,
                    ivRight, videoView, layoutAddLeft, layoutAddMiddle,
                    layoutAddRight, statusBarSpace, layoutImageLeft, layoutImageMiddle,
                    layoutImageRight, tvTipLeft, tvTipMiddle, tvTipRight, btnCropLeft,
                    btnCropMiddle, btnCropRight, tvTitle);
            return rootLayout;
        }
        // Reached only through a break, because the success path returns from inside the block.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initData() {
        // Depends on initViews having already set demoBean and mGamePlayViewModel; with no demo in
        // the intent, nothing is loaded.
        if (demoBean != null){
            // In the debug channel the preview is built from the demo bean alone, no detail
            // request is made, and the points badge stays hidden.
            if (UserManage.isDebugChannel()) {
                showGameplayPreview();
                binding.pointsView.setVisibility(View.GONE);
            } else {
                TextViewModel viewModel = mGamePlayViewModel;
                int gameplayId = demoBean.gameplayId;
                // The response goes through TextForwardCallback into mGamePlayViewModel, whose
                // textLiveData is observed by ViDuGamePlayDetailObserver, which was registered in
                // initViews.
                DataService.getEnqueue(StringFormatter.concat("https://app.service.example/papp/ai_gameplay/detail",
                        "?gameplayId=" + gameplayId), new TextForwardCallback(viewModel));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes only a player that is not playing and reports play state 4; in any other state
        // the player is left alone.
        if (!binding.videoView.isPlaying() && binding.videoView.getCurrentPlayState() == 4) {
            binding.videoView.resume();
        }

        // The points cost shows only for VIP users once the detail entity exists; in every other
        // case the badge is hidden, and this check runs again on each resume.
        if (UserManage.isVip() && aiGamePlayDetailEntity != null) {
            binding.pointsView.setPointsCount(aiGamePlayDetailEntity.consumerPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    @Override
    public final void releaseData() {
        // Playback is paused before release so the player is stopped before its resources are
        // released.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
        binding.videoView.release();
    }

    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, 0, false);
        eventTracker = FunnelEventReporter.getInstance();
        // The spacer is given the status bar's height, which pushes the content below the status
        // bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        binding.statusBarSpace.getLayoutParams().height = statusBarHeight;

        presenter = new ImgVideoHistoryPresenter(this);

        // Must be read before initData runs, because initData returns early while demoBean is
        // null.
        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");

        eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1973);
        eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1971);

        // Every clickable view routes to this activity's onClick, which tells them apart by
        // identity.
        binding.ivBack.setOnClickListener(this);

        binding.btnGenerate.setOnClickListener(this);
        binding.layoutAddLeft.setOnClickListener(this);
        binding.layoutAddMiddle.setOnClickListener(this);
        binding.layoutAddRight.setOnClickListener(this);
        binding.ivDeleteLeft.setOnClickListener(this);
        binding.ivDeleteMiddle.setOnClickListener(this);
        binding.ivDeleteRight.setOnClickListener(this);

        binding.ivSound.setOnClickListener(this);

        binding.btnCropLeft.setOnClickListener(this);
        binding.btnCropMiddle.setOnClickListener(this);
        binding.btnCropRight.setOnClickListener(this);

        // 初始化ViewModel
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelFactory());
        imgVideoViewModel = viewModelProvider.get(ImageToVideoViewModel.class);
        imgVideoViewModel.loading.observe(this, new ViDuImgVideoLoadingObserver(this));
        imgVideoViewModel.generateResult.observe(this, new AiViDuResultObserver(this));

        mGamePlayViewModel = viewModelProvider.get(TextViewModel.class);
        mGamePlayViewModel.textLiveData.observe(this, new ViDuGamePlayDetailObserver(this));

        // Android requires registerForActivityResult calls before the activity is started, which
        // is why all three launchers are created here and not at the moment they are used.
        albumLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CallbackDispatcher2(16, this));
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CropImageResultCallback(this));
        permissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), uri -> {
            // A photo from the system picker fills the first empty slot, like one from the in-app picker.
            if (uri == null) return;
            LocalPictureVideoResult picked = new LocalPictureVideoResult();
            picked.uri = uri;
            // onMediaSelected rejects a result whose filePath is empty and shows a toast, so a URI
            // that cannot be resolved to a path never fills a slot.
            picked.filePath = FileUtils.getFilePathByUri(uri);
            onMediaSelected(picked, null);
        });
    }

    public final void showGameplayPreview() {
        if (demoBean != null) {
            binding.tvTitle.setText(demoBean.gameplayName);
            // Anything whose compressed URL does not end in ".mp4" is shown as a still image with
            // no sound toggle; ".mp4" URLs play in the looping video view.
            boolean isImage = demoBean == null || !demoBean.compressGameplayVideoUrl.endsWith(".mp4");
            if (isImage) {
                binding.videoView.setVisibility(View.INVISIBLE);
                binding.ivPreview.setVisibility(View.VISIBLE);
                binding.ivSound.setVisibility(View.GONE);
                ImageLoader.loadImageWithCacheFlag(this, binding.ivPreview, demoBean.compressGameplayVideoUrl, true);
            } else {
                binding.videoView.setVisibility(View.VISIBLE);
                binding.ivPreview.setVisibility(View.GONE);
                binding.ivSound.setVisibility(View.VISIBLE);
                binding.videoView.setUrl(demoBean.compressGameplayVideoUrl);
                binding.videoView.setScreenScaleType(5);
                binding.videoView.setLooping(true);
                binding.videoView.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.ivBack) {
            finish();
        } else if (v == binding.layoutAddLeft) {
            // Each add-slot click passes the other two slots' paths, so the picker can decide
            // which presets to offer. The type id is always ImageLayout.ThirdLeft.id, whichever
            // slot was tapped.
            if (ClickGuard.isFastClick(v)) return;

            // 记录生图漏斗步骤
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1997);
            selectedTab = 1;
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1998);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1998);
            // The extra step is reported only when getUserSameNum is non-zero.
            if (UserManage.getUserSameNum() != 0)
                eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
            pickImagesForSlots(ImageLayout.ThirdLeft.id, rightImagePath, middleImagePath);
        } else if (v == binding.layoutAddMiddle) {
            if (ClickGuard.isFastClick(v)) return;

            // 记录生图漏斗步骤
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1997);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1998);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1998);
            selectedTab = 2;
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            if (UserManage.getUserSameNum() != 0)
                eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
            pickImagesForSlots(ImageLayout.ThirdLeft.id, leftImagePath, rightImagePath);
        } else if (v == binding.layoutAddRight) {
            if (ClickGuard.isFastClick(v)) return;

            // 记录生图漏斗步骤
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1997);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1998);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1998);
            selectedTab = 3;
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            if (UserManage.getUserSameNum() != 0)
                eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
            pickImagesForSlots(ImageLayout.ThirdLeft.id, leftImagePath, middleImagePath);
        } else if (v == binding.btnGenerate) {
            // Uses a 500 ms guard here, while the add-slot clicks use ClickGuard's default.
            if (ClickGuard.isFastClick(500, v)) return;
            if (!NetworkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }

            // Left and middle are required, and right is optional; this matches the rule
            // refreshImageViews uses to grey out the button.
            if (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(middleImagePath)) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }

            // 记录生图漏斗步骤
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1971);

            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1997);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1998);
            eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1998);

            if (UserManage.getUserSameNum() != 0)
                eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId1973);

            WeakReference<Context> weakReference = new WeakReference<Context>(this);

            // When the same-num count is positive or any filled slot holds a local file, and
            // checkFuncUsePerm returns true, the click stops after reporting these steps.
            // Generation goes on only when this whole condition is false.
            if ((UserManage.getUserSameNum() > 0 || !leftImagePath.startsWith("http") || !middleImagePath.startsWith("http") || (!TextUtils.isEmpty(rightImagePath) && !rightImagePath.startsWith("http"))) && FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
                eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1971);
                eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId1973);

                eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId1998);
                eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2096);
                return;
            }

            // Non-VIP users who hit the gate are sent to the VIP page, and the click ends there.
            if (UserManage.shouldShowVipGate()) {
                ((IApplication) ActionRouter.getInstance().callback).openVipPage(this, new Intent());
                return;
            }
            // If showFuncPermPopup returns true, a popup took over the flow, and its
            // CallbackDispatcher decides what comes next.
            if (FuncUsePermHelper.showFuncPermPopup(new CallbackDispatcher(18, this))) return;

            checkPointsThenStart();


        } else if (v == binding.ivDeleteLeft) {
            // Clearing a slot frees it for the next pick, because onMediaSelected fills the first
            // empty slot in the order left, middle, right.
            leftImagePath = "";
            binding.ivLeft.setImageResource(NO_SELECTION);
            refreshImageViews();
        } else if (v == binding.ivDeleteMiddle) {
            middleImagePath = "";
            binding.ivMiddle.setImageResource(NO_SELECTION);
            refreshImageViews();
        } else if (v == binding.ivDeleteRight) {
            rightImagePath = "";
            binding.ivRight.setImageResource(NO_SELECTION);
            refreshImageViews();
        } else if (v == binding.ivSound) {
            // Sound can be toggled only while the video is playing, so a still-image preview or a
            // paused video ignores the tap.
            if (!binding.videoView.isPlaying()) return;
            isSoundOn = !isSoundOn;
            binding.ivSound.setImageResource(isSoundOn ? R.drawable.ic_ai_youhui_in_sound_open : R.drawable.ic_ai_youhui_in_sound_close);
            if (isSoundOn) {
                binding.videoView.setMute(false);
            } else {
                binding.videoView.setMute(true);
            }
        } else if (v == binding.btnCropLeft) {
            // A slot must hold an image before it can be cropped. For preset URL slots the crop
            // controls are already hidden by onMediaSelected.
            if (TextUtils.isEmpty(leftImagePath)) {
                ListUtils.showToast("请先选择图片", 0);
                return;
            }
            openCropImage(ImageLayout.ThirdLeft.id);
        } else if (v == binding.btnCropMiddle) {
            if (TextUtils.isEmpty(middleImagePath)) {
                ListUtils.showToast("请先选择图片", 0);
                return;
            }
            openCropImage(ImageLayout.ThirdMiddle.id);
        } else if (v == binding.btnCropRight) {
            if (TextUtils.isEmpty(rightImagePath)) {
                ListUtils.showToast("请先选择图片", 0);
                return;
            }
            openCropImage(ImageLayout.ThirdRight.id);
        }
    }

    /**
     * With both other slots empty, every preset image from every group is offered, but only when
     * the detail is loaded and the network is up. Otherwise the preset list may be empty.
     */
    public final void pickImagesForSlots(int typeId, String leftPath, String rightPath) {
        if (TextUtils.isEmpty(leftPath) && TextUtils.isEmpty(rightPath)) {
            ArrayList<LocalPictureVideoResult> preList = new ArrayList<>();
            if (aiGamePlayDetailEntity != null && NetworkUtils.isNetworkConnected(this)) {
                for (PreImgGroupEntity group : aiGamePlayDetailEntity.preImgGroupList) {
                    for (String path : group.preImgList) {
                        LocalPictureVideoResult entity = new LocalPictureVideoResult();
                        entity.filePath = path;
                        preList.add(entity);
                    }
                }
            }
            openImagePicker(typeId + "", preList);
        } else {
            ArrayList<LocalPictureVideoResult> preList = new ArrayList<>();
            // Exactly one of the two slots is filled: if it holds a URL, the picker gets the
            // unchosen images from that URL's group; if it holds a local file, the picker gets an
            // empty list.
            if (TextUtils.isEmpty(leftPath) || TextUtils.isEmpty(rightPath)) {
                if (!TextUtils.isEmpty(leftPath)) {
                    if (leftPath.startsWith("http")) {
                        ArrayList<String> chosenUrls = new ArrayList<>();
                        chosenUrls.add(leftPath);
                        ArrayList<String> groupUrls = getRemainingGroupImages(chosenUrls);
                        for (String path : groupUrls) {
                            LocalPictureVideoResult entity = new LocalPictureVideoResult();
                            entity.filePath = path;
                            preList.add(entity);
                        }
                        openImagePicker(typeId + "", preList);
                    } else {
                        openImagePicker(typeId + "", preList);
                    }
                }
                if (!TextUtils.isEmpty(rightPath)) {
                    if (rightPath.startsWith("http")) {
                        ArrayList<String> chosenUrls = new ArrayList<>();
                        chosenUrls.add(rightPath);
                        ArrayList<String> groupUrls = getRemainingGroupImages(chosenUrls);
                        for (String path : groupUrls) {
                            LocalPictureVideoResult entity = new LocalPictureVideoResult();
                            entity.filePath = path;
                            preList.add(entity);
                        }
                        openImagePicker(typeId + "", preList);
                    } else {
                        openImagePicker(typeId + "", preList);
                    }
                }
            } else {
                // Both slots are filled: presets are offered only when both are URLs, and they are
                // the images of their group that neither slot uses. Example: left and right hold a
                // and b from group [a, b, c], so only c is offered.
                if (leftPath.startsWith("http") && rightPath.startsWith("http")) {
                    ArrayList<String> chosenUrls = new ArrayList<>();
                    chosenUrls.add(leftPath);
                    chosenUrls.add(rightPath);
                    ArrayList<String> groupUrls = getRemainingGroupImages(chosenUrls);
                    for (String path : groupUrls) {
                        LocalPictureVideoResult entity = new LocalPictureVideoResult();
                        entity.filePath = path;
                        preList.add(entity);
                    }
                    openImagePicker(typeId + "", preList);
                } else {
                    openImagePicker(typeId + "", preList);
                }
            }
        }
    }

    /**
     * Permission state 1 or 2 opens the in-app picker, which returns through onMediaSelected.
     * State 3 either launches the system photo picker, requests permissions, or sends the user to
     * settings when storage permission was denied before. Any other state does nothing.
     */
    public final void openImagePicker(String typeId, ArrayList<LocalPictureVideoResult> list) {
        int status = PermissionUtils.getPermissionState(this);
        if (status == 1 || status == 2) {
            SelectPictureActivity.startWithPhotos(this, typeId, HomeTab.AI_INSPIRATION.id, list, this);
        } else if (status == 3) {
            if (!SpConfig.isStorePermissionDenied()) {
                if (PermissionUtils.canRequestPermission()) {
                    androidx.activity.result.PickVisualMediaRequest request = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    permissionLauncher.launch(request);
                } else {
                    UserManage.requestPermissions(this, albumLauncher, getString(R.string.need_permission_select_image_video), PermissionUtils.getRequiredPermissions());
                }
            } else {
                PermissionUtils.openPermissionSettings(this, 1002, getString(R.string.need_permission_select_image_video));
            }
        }
    }

    public final void openCropImage(int tabType) {
        // Only local slot paths are passed to the crop screen; a slot holding a preset URL is left
        // out. The chosen slot is passed as aiImgVideoTypeId, and the result returns through
        // CropImageResultCallback.
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("aiImgVideoTypeId", tabType);

        if (!TextUtils.isEmpty(leftImagePath) && !leftImagePath.startsWith("http")) {
            intent.putExtra("crop_left_img_path", leftImagePath);
        }
        if (!TextUtils.isEmpty(middleImagePath) && !middleImagePath.startsWith("http")) {
            intent.putExtra("crop_middle_img_path", middleImagePath);
        }
        if (!TextUtils.isEmpty(rightImagePath) && !rightImagePath.startsWith("http")) {
            intent.putExtra("crop_right_img_path", rightImagePath);
        }
        cropLauncher.launch(intent);
    }

    @Override
    public final void onImgVideoHistoryResult(int total, AiImgVideoHistoryEntity videoHistory, int code, String msg) {
        // A total of zero is handed to CaseDispatchRunnable on the UI thread and does not submit
        // here.
        if (total == 0) {
            runOnUiThread(new CaseDispatchRunnable(0, this));
        } else {
            // The stored id is reset first, so an id left over from an earlier check cannot block
            // generation. Then the first entry marked inline or born, if any, becomes the stored
            // id.
            UserManage.setImgVideoBornInlineId(0);
            for (AiImgVideoHistoryEntity.ListDTO videoHis : videoHistory.list) {
                if (videoHis.getIsInline() || videoHis.getIsBorn()) {
                    UserManage.setImgVideoBornInlineId(videoHis.id);
                    break;
                }
            }
            // 如果正在生成视频直接弹框
            if (UserManage.getImgVideoBornInlineId() > 0) {
                if (pvmrPop == null)
                    pvmrPop = new PopVideoMakingRemind(this);
                // The listener is set on every show, and confirming the popup leads to onConfirm,
                // which opens the history screen.
                pvmrPop.listener = this;
                pvmrPop.showPopupWindow();
            } else {
                // No running job was found, so the request is built and sent right away.
                submitGeneration();
            }
        }
    }

    @Override
    public final void onDeleteResult(int code, String msg) {
        // 不用在意该回调的数据
    }

    @Override
    public final void onRetryResult(int code, int id, String msg) {
        // 不用在意该回调的数据
    }

    @Override
    public final void onConfirm() {
        ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
    }

    @Override
    public final void onMediaSelected(LocalPictureVideoResult entity, String AiImgVideoTypeId) {
        // A result with neither a URI nor a path is dropped silently, while one with a URI but no
        // path gets a toast. The second parameter is not used.
        if (entity == null) return;
        if (entity.uri == null && TextUtils.isEmpty(entity.filePath)) return;
        if (TextUtils.isEmpty(entity.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // Fills the first empty slot in left, middle, right order. When all three are full the
        // image is ignored, but the views are still refreshed.
        if (TextUtils.isEmpty(leftImagePath)) {
            leftImagePath = entity.filePath;
            // Preset URLs cannot be cropped, so their crop group is hidden. Local files are saved
            // to CropImageRepository under the slot id, and the crop controls are shown.
            if (leftImagePath.startsWith("http")) {
                binding.groupCropLeft.setVisibility(View.GONE);
            } else {
                CropImageRepository.saveSource(ImageLayout.ThirdLeft.id, leftImagePath);
                binding.groupCropLeft.setVisibility(View.VISIBLE);
            }
            // Loads the image scaled to the grid item width, with 213 dp as the height limit.
            int maxHeight = ImageLayoutUtil.dpToPx(213);
            ImageLoader.loadBitmapScaledToWidth(this, binding.ivLeft, entity.filePath, maxHeight, getItemWidth());
        } else if (TextUtils.isEmpty(middleImagePath)) {
            middleImagePath = entity.filePath;
            if (middleImagePath.startsWith("http")) {
                binding.groupCropMiddle.setVisibility(View.GONE);
            } else {
                CropImageRepository.saveSource(ImageLayout.ThirdMiddle.id, middleImagePath);
                binding.groupCropMiddle.setVisibility(View.VISIBLE);
            }
            int maxHeight = ImageLayoutUtil.dpToPx(213);
            ImageLoader.loadBitmapScaledToWidth(this, binding.ivMiddle, entity.filePath, maxHeight, getItemWidth());
        } else if (TextUtils.isEmpty(rightImagePath)) {
            rightImagePath = entity.filePath;
            if (rightImagePath.startsWith("http")) {
                binding.groupCropRight.setVisibility(View.GONE);
            } else {
                CropImageRepository.saveSource(ImageLayout.ThirdRight.id, rightImagePath);
                binding.groupCropRight.setVisibility(View.VISIBLE);
            }
            int maxHeight = ImageLayoutUtil.dpToPx(213);
            ImageLoader.loadBitmapScaledToWidth(this, binding.ivRight, entity.filePath, maxHeight, getItemWidth());
        }

        refreshImageViews();
    }

    public final void refreshImageViews() {
        // Tip texts are hidden every time, whatever the slot state.
        binding.tvTipLeft.setVisibility(View.GONE);
        binding.tvTipMiddle.setVisibility(View.GONE);
        binding.tvTipRight.setVisibility(View.GONE);

        // The generate button turns active only when left and middle are both set. Example: left
        // set and middle empty gives no change in the left block, then grey from the middle block.
        // The right slot never affects the button.
        if (TextUtils.isEmpty(leftImagePath)) {
            binding.layoutAddLeft.setVisibility(View.VISIBLE);
            binding.layoutImageLeft.setVisibility(View.GONE);
            binding.btnGenerate.setBackgroundResource(R.drawable.bg_image_to_video_put_in_gray);
        } else {
            binding.layoutAddLeft.setVisibility(View.GONE);
            binding.layoutImageLeft.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(middleImagePath)) {
                binding.btnGenerate.setBackgroundResource(R.drawable.bg_image_to_video_place_in);
            }
        }
        if (TextUtils.isEmpty(middleImagePath)) {
            binding.layoutAddMiddle.setVisibility(View.VISIBLE);
            binding.layoutImageMiddle.setVisibility(View.GONE);
            binding.btnGenerate.setBackgroundResource(R.drawable.bg_image_to_video_put_in_gray);
        } else {
            binding.layoutAddMiddle.setVisibility(View.GONE);
            binding.layoutImageMiddle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(leftImagePath)) {
                binding.btnGenerate.setBackgroundResource(R.drawable.bg_image_to_video_place_in);
            }
        }
        if (TextUtils.isEmpty(rightImagePath)) {
            binding.layoutAddRight.setVisibility(View.VISIBLE);
            binding.layoutImageRight.setVisibility(View.GONE);
        } else {
            binding.layoutAddRight.setVisibility(View.GONE);
            binding.layoutImageRight.setVisibility(View.VISIBLE);
        }
    }

    public final void checkPointsThenStart() {
        // The debug channel skips generation and opens the history screen.
        if (UserManage.isDebugChannel()) {
            ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
        } else {
            // A positive stored id means a job may still be in progress, so the history is checked
            // first, and onImgVideoHistoryResult either shows the reminder popup or calls
            // submitGeneration.
            int bornInlineId = UserManage.getImgVideoBornInlineId();
            if (bornInlineId > 0) {
                presenter.loadImgVideoHistory(0, bornInlineId);
            } else {
                submitGeneration();
            }
        }
    }

    /**
     * Without a loaded aiGamePlayDetailEntity the prompt is sent empty.
     * Entries are added in slot order, so index 0 is left and index 1 is middle; the remote branch
     * below reads them by those indexes.
     */
    public final void submitGeneration() {
        imageToVideoParam = new ImageToVideoPatam();
        // Fixed request settings: portrait "9:16", non-HD, no sound-or-effect flags, and no
        // recommendation id.
        imageToVideoParam.videoType = 3;
        imageToVideoParam.isHD = 0;
        imageToVideoParam.aspectRatio = "9:16";
        imageToVideoParam.isGuru = 0;
        Integer cfgValue = 100;
        // 100 / 100 at scale 1 with HALF_UP gives the BigDecimal 1.0, so cfg is the string "1.0".
        imageToVideoParam.cfg = NetworkUtils.toBigDecimal(cfgValue).divide(NetworkUtils.toBigDecimal(cfgValue), 1, RoundingMode.HALF_UP).toString();
        imageToVideoParam.prompt = aiGamePlayDetailEntity != null ? aiGamePlayDetailEntity.prompts : "";
        imageToVideoParam.videoMode = 1;
        imageToVideoParam.sameType = 0;
        imageToVideoParam.recommendId = 0;
        imageToVideoParam.newImgFlag = "";

        // When left or middle is missing, only a toast is shown, and the isEmpty check below skips
        // sending.
        if (!TextUtils.isEmpty(leftImagePath) && !TextUtils.isEmpty(middleImagePath)) {
            ImgCheckEntity leftCheckEntity = new ImgCheckEntity();
            leftCheckEntity.imgPath = leftImagePath;

            ImgCheckEntity midCheckEntity = new ImgCheckEntity();
            midCheckEntity.imgPath = middleImagePath;

            imageToVideoParam.imgPathList.add(leftCheckEntity);
            imageToVideoParam.imgPathList.add(midCheckEntity);

            if (!TextUtils.isEmpty(rightImagePath)) {
                ImgCheckEntity rightCheckEntity = new ImgCheckEntity();
                rightCheckEntity.imgPath = rightImagePath;
                imageToVideoParam.imgPathList.add(rightCheckEntity);
            }
        } else {
            Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
        }

        if (!imageToVideoParam.imgPathList.isEmpty()) {
            // The direct path needs every entry to be a URL; a single local file sends the whole
            // request through fetchImage.
            boolean hasRemote = true;
            for (ImgCheckEntity imgCheckEntity : imageToVideoParam.imgPathList) {
                if (!imgCheckEntity.imgPath.startsWith("http")) {
                    hasRemote = false;
                    break;
                }
            }
            if (hasRemote) {
                // Both preset URLs are sent as template images, and sameType becomes 3 only when
                // the first image's group has a positive sameId3; otherwise it stays 0.
                imageToVideoParam.sameFirstTemplateImg = imageToVideoParam.imgPathList.get(0).imgPath;
                imageToVideoParam.sameSecondTemplateImg = imageToVideoParam.imgPathList.get(1).imgPath;
                imageToVideoParam.sameId3 = getSameId3ByImagePath(imageToVideoParam.imgPathList.get(0).imgPath);
                imageToVideoParam.useEngineType = aiGamePlayDetailEntity == null ? 0 : aiGamePlayDetailEntity.useEngineType;
                imageToVideoParam.sameType = imageToVideoParam.sameId3 <= 0 ? 0 : 3;
                imgVideoViewModel.generateVideo(imageToVideoParam);
            } else {
                // Mixed or local images go through the download-and-resize chain, which ends in
                // generateVideo from onImageChecked.
                imageToVideoParam.useEngineType = aiGamePlayDetailEntity == null ? 0 : aiGamePlayDetailEntity.useEngineType;
                fetchImage();
            }
        }
    }

    /**
     * Returns the sameId3 of the first group, in list order, that contains the exact path. It
     * returns 0 when no group does or when the detail is not loaded.
     */
    private int getSameId3ByImagePath(String firstImagePath) {
        if (aiGamePlayDetailEntity == null) return 0;
        for (PreImgGroupEntity group : aiGamePlayDetailEntity.preImgGroupList) {
            for (String path : group.preImgList) {
                if (path.equals(firstImagePath)) {
                    return group.sameId3;
                }
            }
        }
        return 0;
    }

    @Override
    public final void onImageChecked() {
        ImgCheckEntity unCheckResizeEntity = null;
        for (ImgCheckEntity imgCheckEntity : imageToVideoParam.imgPathList) {
            if (!imgCheckEntity.isCheckImgSlideSize) {
                unCheckResizeEntity = imgCheckEntity;
                break;
            }
        }
        if (unCheckResizeEntity != null) {
            resizeAndSaveImage(unCheckResizeEntity, this);
        } else {
            imgVideoViewModel.generateVideo(imageToVideoParam);
        }
    }

    public final void fetchImage() {
        // Picks the first entry whose path is still a URL and downloads it as
        // "prepare<millis>.png" into the ai_same_image_to_movie directory, with TextSwitchAction
        // as the callback.
        ImgCheckEntity unCheckPullImgEntity = null;
        for (ImgCheckEntity imgCheckEntity : imageToVideoParam.imgPathList) {
            if (imgCheckEntity.imgPath.startsWith("http")) {
                unCheckPullImgEntity = imgCheckEntity;
                break;
            }
        }
        if (unCheckPullImgEntity != null) {
            try {
                String saveDir = FileUtils.getQuatetorDir(this, "ai_same_image_to_movie");
                TextSwitchAction downloadCallback = new TextSwitchAction(this, 5, unCheckPullImgEntity);
                FileUtils.downloadToDir(unCheckPullImgEntity.imgPath, saveDir, "prepare" + System.currentTimeMillis() + ".png", downloadCallback);
            } catch (Exception ex) {
                // If the download could not be started, the slot or slots holding that URL are
                // cleared on the UI thread, so the user must choose again.
                ImgCheckEntity finalUnCheckPullImgEntity = unCheckPullImgEntity;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AiViDuImgVideoActivity.this, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
                        if (finalUnCheckPullImgEntity.imgPath.equals(leftImagePath)) {
                            leftImagePath = "";
                            binding.ivLeft.setImageResource(NO_SELECTION);
                            refreshImageViews();
                        }
                        if (finalUnCheckPullImgEntity.imgPath.equals(middleImagePath)) {
                            middleImagePath = "";
                            binding.ivMiddle.setImageResource(NO_SELECTION);
                            refreshImageViews();
                        }
                        if (finalUnCheckPullImgEntity.imgPath.equals(rightImagePath)) {
                            rightImagePath = "";
                            binding.ivRight.setImageResource(NO_SELECTION);
                            refreshImageViews();
                        }
                    }
                });
            }
        } else {
            // With no URLs left, the first entry not yet marked starts the resize chain.
            ImgCheckEntity unCheckResizeEntity = null;
            for (ImgCheckEntity imgCheckEntity : imageToVideoParam.imgPathList) {
                if (!imgCheckEntity.isCheckImgSlideSize) {
                    unCheckResizeEntity = imgCheckEntity;
                    break;
                }
            }
            resizeAndSaveImage(unCheckResizeEntity, this);
        }
    }

    public boolean isSoundOn = true;

    public final void resizeAndSaveImage(ImgCheckEntity imgCheckEntity, ImageCheckCallback imageCheckCallback) {
        // The timestamp names the output file, "<millis>.jpg", in the ai_img_video directory.
        long timestamp = System.currentTimeMillis();
        String quatetorDir = FileUtils.getQuatetorDir(this, "ai_img_video");
        // The file is decoded and then passed through FileUtils.rotateBitmapByExif before any size
        // check, so the sizes below are those of the returned bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(imgCheckEntity.imgPath);
        bitmap = FileUtils.rotateBitmapByExif(imgCheckEntity.imgPath, bitmap);
        int maxLength = 1024;
        boolean willResize = false;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The longer side is capped at 1024 px, and the aspect ratio is kept. Example:
            // 4000x3000 becomes 1024x768 (1024 / 4000 * 3000 = 768). A square image takes the
            // height branch.
            if (width > height) {
                // 宽边大
                if (width <= maxLength) {
                    willResize = false;
                } else {
                    int newWidth = maxLength;
                    int newHeight = (int) ((float) maxLength / width * height);
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                    willResize = true;
                }
            } else {
                // 高边大
                if (height <= maxLength) {
                    willResize = false;
                } else {
                    // Example: 3000x4000 becomes 768x1024. The float result is truncated to an
                    // int.
                    int newWidth = (int) ((float) maxLength / height * width);
                    int newHeight = maxLength;
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                    willResize = true;
                }

            }
        }

        // Resized or not, a decoded bitmap is saved as a new JPEG. The entry then points at the
        // written file, unless the result path is empty, in which case it keeps its old path.
        if (willResize) {
            String saveFileName = timestamp + "." + "jpg";
            String imgPathNew = new File(quatetorDir, saveFileName).getPath();
            FileUtils.saveBitmapJpegAsync(bitmap, new FileUtils.OnFileWrittenListener() {
                @Override
                public void onFileWritten(String resultPath) {
                    // The callback runs on the UI thread of whichever activity AppContext reports
                    // as current, and marking the entry before calling back keeps onImageChecked
                    // from picking it again.
                    AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!resultPath.isEmpty()) {
                                imgCheckEntity.imgPath = resultPath;
                            }
                            imgCheckEntity.isCheckImgSlideSize = true;
                            imageCheckCallback.onImageChecked();
                        }
                    });
                }
            }, imgPathNew);

        } else if (bitmap != null) {
            String saveFileName = timestamp + "." + "jpg";
            String imgPathNew = new File(quatetorDir, saveFileName).getPath();
            FileUtils.saveBitmapJpegAsync(bitmap, new FileUtils.OnFileWrittenListener() {
                @Override
                public void onFileWritten(String resultPath) {
                    AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!resultPath.isEmpty()) {
                                imgCheckEntity.imgPath = resultPath;
                            }
                            imgCheckEntity.isCheckImgSlideSize = true;
                            imageCheckCallback.onImageChecked();
                        }
                    });
                }
            }, imgPathNew);
        } else {
            // A file that cannot be decoded is marked as checked and keeps its original path, so
            // the chain still moves on to the next entry.
            imgCheckEntity.isCheckImgSlideSize = true;
            imageCheckCallback.onImageChecked();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
}
