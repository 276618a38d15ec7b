/*
 * Lets the user fill one or two image slots for an AI gameplay picked on the previous screen,
 * previews that gameplay's sample, and submits a generation job. demoBean.funName picks the mode:
 * four function names use the single main slot, and DoublePicVideo uses the left and right slots.
 * Picks arrive through onMediaSelected, from either the in-app picker or the system photo picker,
 * and are stored as path strings that refreshImageViews redraws from. Confirm runs network,
 * permission and login checks, then startGeneration. For image-to-video it builds videoParams and
 * runs a compress-and-check chain through onImageChecked before generateVideo; for ZaltaRel it
 * submits to the pic-dance view model.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.viewmodel.GamePlayDetailViewModel;
import com.belmevel.quatetor.viewmodel.StringForwardCallback;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.PreImgGroupEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.presenters.ImgVideoHistoryPresenter;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageCompressUtils;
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
import com.belmevel.libpicdance.pop.PopZaltaRelMakingRemind;
import com.belmevel.libpicdance.viewmodel.DanceStyleViewModel;
import com.belmevel.libpicdance.viewmodel.EngineSubmitTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import app.core.AppContext;
import imagecheck.ImageCheckCallback;
import app.click.ClickGuard;
import androidx.activity.result.contract.ActivityResultContracts;
import databinding.ActivityBannerVideoV2Binding;
import app.task.DownloadTask;
import app.lorrotor.HomeTab;
import app.lorrotor.ImageLayout;
import app.lorrotor.PicFunction;
import app.lorrotor.VideoModel;
import android.media.ExifInterface;
import app.lifecycle.ViewModelFactory;
import app.dispatch.ActivityHolder;
import app.media.LocalMediaCallback;
import app.selection.StyleSelection;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * AI图生视频/图动图功能页
 * 根据 funName 参数区分模式：
 * - SinglePicVideo / ZaltaRel / PicToPic / RalriTra → 单图模式
 * - DoublePicVideo → 双图模式
 */
public class AiInspirationBannerVideoV2Activity extends BaseBindActivity<BasePresenter> implements LocalMediaCallback, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.VideoMakingRemindListener, ImageCheckCallback {

    public static final int DEFAULT_VALUE = 0;

    /**
     * All three view models are obtained in initViews, so observers and generation calls must not
     * run before that method.
     */
    public ImageToVideoViewModel imgVideoViewModel;
    public DanceStyleViewModel zaltaRelViewModel;
    public GamePlayDetailViewModel gamePlayViewModel;
    public ImgVideoHistoryPresenter presenter;
    public PopVideoMakingRemind videoMakingRemindPop;
    public PopZaltaRelMakingRemind zaltaRelMakingRemindPop;

    public androidx.activity.result.ActivityResultLauncher launcher;
    /** 权限申请 */
    public androidx.activity.result.ActivityResultLauncher pickPermissionLauncher;
    public androidx.activity.result.ActivityResultLauncher galleryLauncher;

    public ActivityBannerVideoV2Binding binding;
    public FunnelEventReporter eventTracker;

    /**
     * Read from the intent extra "message" in initViews. Every mode check dereferences
     * demoBean.funName directly, so demoBean must be non-null before any click or refresh.
     */
    public InspirationDemoBean demoBean;
    /**
     * Null until detail data arrives. getOtherPreImage, findSameId, getUseEngineType and the
     * prompt lookup fall back to "" or 0 on null, but the ZaltaRel same-image submit reads styleId
     * with no check.
     */
    public AiGamePlayDetailEntity gamePlayDetail;

    /**
     * Set to 1 by taps on the main or left empty slot and to 2 by a tap on the right one.
     */
    public int pickMode = 1;

    /**
     * The last pick that passed onMediaSelected's checks. It is stored before the slot fields are
     * updated.
     */
    public LocalPictureVideoResult pickedResult;
    /**
     * Flipped only by the mute button, and only while the sample video is playing.
     */
    public boolean isMuted = true;

    /** imgVideo接口所需参数 */
    public ImageToVideoPatam videoParams;
    /**
     * An empty or null value means the slot is empty. A value starting with "http" is a template
     * (same-style) image URL, and anything else is a local file path; the generation paths branch
     * on exactly this prefix.
     */
    public String mainImagePath;  // single mode image
    public String leftImagePath;   // double mode left
    public String rightImagePath;  // double mode right


    @Override
    public final void initViews() {
        // A transparent status bar lets the layout draw under it; the space view sized below keeps
        // the content clear of it.
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
        eventTracker = FunnelEventReporter.getInstance();

        // 设置沉浸式状态栏占位
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The placeholder space gets the status bar's height so the header starts just below it.
        ViewGroup.LayoutParams lp = binding.statusBarSpace.getLayoutParams();
        lp.height = statusBarHeight;

        presenter = new ImgVideoHistoryPresenter(this);
        // This must come before refreshImageViews, because that method calls isSinglePicMode,
        // which reads demoBean.funName.
        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");

        // Entering the page counts as step 3 in two funnels.
        eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1973);
        eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1971);

        // 按钮点击事件
        binding.backButton.setOnClickListener(this);
        // Every listener is this activity; onClick tells the buttons apart by comparing the view
        // with the binding fields.
        binding.confirmButton.setOnClickListener(this);
        binding.mainEmptyLayout.setOnClickListener(this);
        binding.leftEmptyLayout.setOnClickListener(this);
        binding.rightEmptyLayout.setOnClickListener(this);
        binding.clearMainButton.setOnClickListener(this);
        binding.clearLeftButton.setOnClickListener(this);
        binding.clearRightButton.setOnClickListener(this);
        binding.muteButton.setOnClickListener(this);
        // The first render uses only the path fields (all null at this point) and demoBean, so it
        // can run before the view models exist.
        refreshImageViews();

        // ViewModel
        ViewModelProvider vmp = new ViewModelProvider(this, new ViewModelFactory());
        // The provider is scoped to this activity, so the same instances come back after a
        // configuration change.
        imgVideoViewModel = vmp.get(ImageToVideoViewModel.class);
        zaltaRelViewModel = vmp.get(DanceStyleViewModel.class);
        gamePlayViewModel = vmp.get(GamePlayDetailViewModel.class);

        // 监听
        imgVideoViewModel.loading.observe(this, new LoadingStateObserver(this));
        imgVideoViewModel.generateResult.observe(this, new ImgVideoResultObserver(this));
        zaltaRelViewModel.templateImg.observe(this, new ZaltaRelResultObserver(this));
        gamePlayViewModel.resultLiveData.observe(this, new GamePlayDetailObserver(this));

        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Activity result launchers have to be registered during initialization, before the
        // activity is started, which is why all three are created here.
        launcher = registerForActivityResult(contract, new LocalPictureResultCallback(this));

        ActivityResultContracts.RequestMultiplePermissions videoContract = new ActivityResultContracts.RequestMultiplePermissions();
        pickPermissionLauncher = registerForActivityResult(videoContract, grants -> {
            // Granted: the empty slot is tapped again to open the picker; denied for good: remembered.
            switch (PermissionUtils.checkStoragePermission(this)) {
                // States 1 and 2 reopen the picker by clicking the slot again. Example: in double
                // mode with the left image set, the right empty slot gets the click.
                case 1:
                case 2:
                    (isSinglePicMode() ? binding.mainEmptyLayout
                            : TextUtils.isEmpty(leftImagePath) ? binding.leftEmptyLayout : binding.rightEmptyLayout).performClick();
                    break;
                case 3:
                    SpConfig.markStorePermissionDenied();
                    break;
            }
        });

        androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia galleryContract = new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia();
        galleryLauncher = registerForActivityResult(galleryContract, uri -> {
            // The system picker returns no slot: the main image, or the first empty side.
            if (uri == null) return;
            LocalPictureVideoResult picked = new LocalPictureVideoResult();
            picked.uri = uri;
            picked.filePath = FileUtils.getFilePathByUri(uri);
            // In single mode, onMediaSelected fills the main slot whatever position it receives.
            // In double mode this sends the left id while the left is empty, otherwise the right
            // id; with left set and right empty the pick goes right.
            onMediaSelected(picked, String.valueOf(TextUtils.isEmpty(leftImagePath) ? ImageLayout.DoubleLeft.id : ImageLayout.DoubleRight.id));
        });
    }

    @Override
    public final void initData() {
        // Without demoBean nothing loads. VIP users see the preview at once with points hidden;
        // others request the gameplay detail, which StringForwardCallback passes on to
        // gamePlayViewModel.
        if (demoBean != null) {
            if (UserManage.isVip()) {
                showGameplayPreview();
                binding.pointsView.setVisibility(View.GONE);
            } else {
                GamePlayDetailViewModel vm = gamePlayViewModel;
                int gameplayId = demoBean.gameplayId;
                DataService.getEnqueue("https://app.example/papp/ai_gameplay/detail" + "?gameplayId=" + gameplayId, new StringForwardCallback(vm));
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // The binding is built by hand. Each required child is looked up by id in a fixed order,
        // and some ids are only checked for presence and are never stored.
        View view = getLayoutInflater().inflate(2131558445, null, false);
        // 依次查找布局中的控件，缺少任一控件时抛出异常
        int id;
        // The labeled block lets any failed lookup jump straight to the throw below. Because id
        // still holds the last id tried, the exception names the view that was missing.
        lookup:
        {
            id = 2131361921;
            QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildViewById(id, view);
            if (pointsView == null) {
                break lookup;
            }
            id = 2131362084;
            View confirmButton = ViewFinder.findChildViewById(id, view);
            if (confirmButton == null) {
                break lookup;
            }
            id = 2131362245;
            ConstraintLayout gameplayImageContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (gameplayImageContainer == null) {
                break lookup;
            }
            id = 2131362262;
            ConstraintLayout gameplayVideoContainer = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (gameplayVideoContainer == null) {
                break lookup;
            }
            id = 2131362272;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break lookup;
            }
            id = 2131362451;
            ConstraintLayout leftPickedLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (leftPickedLayout == null) {
                break lookup;
            }
            id = 2131362452;
            ConstraintLayout rightPickedLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (rightPickedLayout == null) {
                break lookup;
            }
            id = 2131362456;
            TextView leftTag = (TextView) ViewFinder.findChildViewById(id, view);
            if (leftTag == null) {
                break lookup;
            }
            id = 2131362457;
            TextView rightTag = (TextView) ViewFinder.findChildViewById(id, view);
            if (rightTag == null) {
                break lookup;
            }
            id = 2131362778;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break lookup;
            }
            id = 2131362785;
            ImageView gameplayImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (gameplayImage == null) {
                break lookup;
            }
            id = 2131362793;
            ImageView clearLeftButton = (ImageView) ViewFinder.findChildViewById(id, view);
            if (clearLeftButton == null) {
                break lookup;
            }
            id = 2131362794;
            ImageView clearRightButton = (ImageView) ViewFinder.findChildViewById(id, view);
            if (clearRightButton == null) {
                break lookup;
            }
            id = 2131362795;
            ImageView leftImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (leftImage == null) {
                break lookup;
            }
            id = 2131362796;
            ImageView rightImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (rightImage == null) {
                break lookup;
            }
            id = 2131362928;
            ImageView backButton = (ImageView) ViewFinder.findChildViewById(id, view);
            if (backButton == null) {
                break lookup;
            }
            id = 2131362951;
            ImageView clearMainButton = (ImageView) ViewFinder.findChildViewById(id, view);
            if (clearMainButton == null) {
                break lookup;
            }
            id = 2131362952;
            ImageView mainImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (mainImage == null) {
                break lookup;
            }
            id = 2131362959;
            ImageView muteButton = (ImageView) ViewFinder.findChildViewById(id, view);
            if (muteButton == null) {
                break lookup;
            }
            id = 2131363411;
            VideoView gameplayVideo = (VideoView) ViewFinder.findChildViewById(id, view);
            if (gameplayVideo == null) {
                break lookup;
            }
            id = 2131363699;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break lookup;
            }
            id = 2131363702;
            ConstraintLayout leftEmptyLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (leftEmptyLayout == null) {
                break lookup;
            }
            id = 2131363703;
            ConstraintLayout rightEmptyLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (rightEmptyLayout == null) {
                break lookup;
            }
            id = 2131363704;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break lookup;
            }
            id = 2131363705;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break lookup;
            }
            id = 2131363710;
            ConstraintLayout mainEmptyLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (mainEmptyLayout == null) {
                break lookup;
            }
            id = 2131363735;
            ConstraintLayout mainPickedLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (mainPickedLayout == null) {
                break lookup;
            }
            id = 2131363737;
            TextView mainTag = (TextView) ViewFinder.findChildViewById(id, view);
            if (mainTag == null) {
                break lookup;
            }
            id = 2131363756;
            Space statusBarSpace = (Space) ViewFinder.findChildViewById(id, view);
            if (statusBarSpace == null) {
                break lookup;
            }
            id = 2131363947;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break lookup;
            }
            id = 2131364280;
            TextView gameplayNameText = (TextView) ViewFinder.findChildViewById(id, view);
            if (gameplayNameText == null) {
                break lookup;
            }
            id = 2131364568;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break lookup;
            }
            // The root must be a ConstraintLayout, and the constructor arguments must stay in the
            // order the binding declares.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ActivityBannerVideoV2Binding(root, pointsView, confirmButton, gameplayImageContainer,
                    gameplayVideoContainer, leftPickedLayout, rightPickedLayout, leftTag, rightTag,
                    gameplayImage, clearLeftButton, clearRightButton, leftImage, rightImage,
                    backButton, clearMainButton, mainImage, muteButton, gameplayVideo,
                    leftEmptyLayout, rightEmptyLayout, mainEmptyLayout, mainPickedLayout,
                    mainTag, statusBarSpace, gameplayNameText);
            return root;
        }
        // Reached only through a break, that is, when a required child is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * 展示底部区域效果图
     */
    public final void showGameplayPreview() {
        // The containers swap by mode: single mode shows the video container and double mode shows
        // the image container.
        if (demoBean == null) return;

        if (isSinglePicMode()) {
            binding.gameplayVideoContainer.setVisibility(View.VISIBLE);
            binding.gameplayImageContainer.setVisibility(View.GONE);
        } else {
            binding.gameplayVideoContainer.setVisibility(View.GONE);
            binding.gameplayImageContainer.setVisibility(View.VISIBLE);
        }

        binding.gameplayNameText.setText(demoBean.gameplayName);

        // Only a ".mp4" suffix counts as video; any other URL is loaded as an image, and the mute
        // button is hidden. The URL must not be null.
        boolean isImage = demoBean == null || !demoBean.compressGameplayVideoUrl.endsWith(".mp4");

        if (isImage) {
            binding.gameplayVideo.setVisibility(View.INVISIBLE);
            binding.gameplayImage.setVisibility(View.VISIBLE);
            binding.muteButton.setVisibility(View.GONE);
            ImageLoader.loadImageWithCacheFlag(this, binding.gameplayImage, demoBean.compressGameplayVideoUrl, true);
        } else {
            binding.gameplayVideo.setVisibility(View.VISIBLE);
            binding.gameplayImage.setVisibility(View.GONE);
            binding.muteButton.setVisibility(View.VISIBLE);
            binding.gameplayVideo.setUrl(demoBean.compressGameplayVideoUrl);
            binding.gameplayVideo.setScreenScaleType(5);
            binding.gameplayVideo.setLooping(true);
            // The sample loops and starts playing right away. onPause, onResume and releaseData
            // manage it from then on.
            binding.gameplayVideo.start();
        }
    }


    /** 单图模式 */
    private void renderSinglePicMode() {
        // The confirm button gets the default background while the main slot is empty and the
        // active background once an image is picked.
        binding.mainTag.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mainImagePath)) {
            // 空状态
            binding.mainEmptyLayout.setVisibility(View.VISIBLE);
            binding.mainPickedLayout.setVisibility(View.GONE);
            binding.confirmButton.setBackgroundResource(R.drawable.ai_banner_active_default);
        } else {
            // 有图
            binding.mainEmptyLayout.setVisibility(View.GONE);
            binding.mainPickedLayout.setVisibility(View.VISIBLE);
            binding.confirmButton.setBackgroundResource(R.drawable.ai_inspiration_banner_bg_button);
        }
    }

    /**
     * The preview width is the screen width minus 32dp, and double mode takes half of what is left
     * after a 17dp gap. Example: a 1080px screen at density 3 gives 1080-96=984, then
     * (984-51)/2=466 per side. The width comes from whichever activity AppContext reports as
     * current.
     */
    public final int getPreviewWidth() {
        Activity activity = AppContext.getCurrentActivity();
        int screenWidth = NetworkUtils.getScreenWidth(activity);
        int padding = ImageLayoutUtil.dpToPx(32);
        int totalWidth = screenWidth - padding;

        if (isSinglePicMode()) {
            return totalWidth;
        } else if (isDoublePicVideo()) {
            return (totalWidth - ImageLayoutUtil.dpToPx(17)) / 2;
        }
        return totalWidth;
    }

    /** 双图模式 */
    private void renderDoublePicMode() {
        // The confirm button turns active only when both sides are filled. Either empty side sets
        // the default background, and the right branch checks the left before setting the active
        // one.
        binding.leftTag.setVisibility(View.GONE);
        binding.rightTag.setVisibility(View.GONE);
        binding.mainEmptyLayout.setVisibility(View.GONE);

        if (TextUtils.isEmpty(leftImagePath)) {
            binding.leftEmptyLayout.setVisibility(View.VISIBLE);
            binding.leftPickedLayout.setVisibility(View.GONE);
            binding.confirmButton.setBackgroundResource(R.drawable.ai_banner_active_default);
        } else {
            binding.leftEmptyLayout.setVisibility(View.GONE);
            binding.leftPickedLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(rightImagePath)) {
            binding.rightEmptyLayout.setVisibility(View.VISIBLE);
            binding.rightPickedLayout.setVisibility(View.GONE);
            binding.confirmButton.setBackgroundResource(R.drawable.ai_banner_active_default);
        } else {
            binding.rightEmptyLayout.setVisibility(View.GONE);
            binding.rightPickedLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(leftImagePath)){
                binding.confirmButton.setBackgroundResource(R.drawable.ai_inspiration_banner_bg_button);
            }
        }
    }

    /** 刷新UI */
    public final void refreshImageViews() {
        // Dispatches to one of the two renderers by mode. The main tag is hidden in both modes.
        binding.mainTag.setVisibility(View.GONE);

        if (isSinglePicMode()) {
            renderSinglePicMode();
        } else {
            renderDoublePicMode();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then this method matches the view against
        // the binding.
        super.onClick(v);

        if (v == binding.backButton) {
            finish();
        } else if (v == binding.confirmButton) {

            // Taps on the same view within 500 ms are dropped, so one tap cannot submit twice.
            if(ClickGuard.isFastClick(500, v)){
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }

            // Single mode needs the main image and double mode needs both sides; otherwise a toast
            // is shown and nothing is sent.
            if (isSinglePicMode() && TextUtils.isEmpty(mainImagePath)) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isDoublePicVideo() && (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath))) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }

            // Confirm taps that pass validation report funnel steps here, before any permission or
            // login check can stop the flow.
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId2096);

            eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1971);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1997);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1998);
            eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1998);

            // Step 8 of this funnel is reported only when the user's same-style count is non-zero.
            if (UserManage.getUserSameNum() != 0) {
                eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId1973);
            }

            // 非同款图片时检查功能使用权限
            if (UserManage.getUserSameNum() > 0 || isSinglePicMode() && !mainImagePath.startsWith("http")
                    || isDoublePicVideo() && (!leftImagePath.startsWith("http") || !rightImagePath.startsWith("http"))) {
                // Because && binds tighter than ||, this block runs when the same-style count is
                // positive or when any chosen image is local. If checkFuncUsePerm returns true,
                // the steps are reported and the tap ends without generating.
                if (isImgVideoMode()) {
                    WeakReference<Context> activityWeakReference = new WeakReference<>(this);
                    Context activity = activityWeakReference.get();
                    // Image-to-video modes check the AI_IMG_VIDEO tab id; the other modes check
                    // AI_PIC_DANCE below.
                    if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
                        eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1971);

                        eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId1973);
                        eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId1998);
                        eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2096);
                        return;
                    }
                } else {
                    WeakReference<Context> activityWeakReference = new WeakReference<>(this);
                    Context activity = activityWeakReference.get();
                    if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_DANCE.id)) {
                        eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1971);

                        eventTracker.reportFunnelStep(9, FunnelEventReporter.funnelId1973);
                        eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId1998);
                        eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2096);
                        return;
                    }
                }
            }

            // When the VIP gate applies, login is started through the router's delegate, which
            // must be an IApplication, with an empty intent, and generation does not run.
            if (UserManage.shouldShowVipGate()) {
                ActionRouter.Delegate delegate = ActionRouter.getInstance().delegate;
                Intent intent = new Intent();
                ((IApplication) delegate).startLogin(this, intent);
                return;
            }

            // When this returns true the click ends here; generation then depends on the popup
            // running the callback it was given. When it returns false, generation starts right
            // away below.
            if (FuncUsePermHelper.showFuncPermPopup(() -> {
                startGeneration();
            })) {
                return;
            }

            startGeneration();
        } else if (v == binding.mainEmptyLayout) {
            // This uses ClickGuard's default interval, not the 500 ms given for confirm.
            if(ClickGuard.isFastClick(v)){
                return;
            }

            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1997);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1998);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1998);

            // The main slot shares pickMode 1 with the left slot.
            pickMode = 1;

            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            if (UserManage.getUserSameNum() != 0) {
                eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
            }

            // 其他位置模板图 组成数组后传入调出页
            ArrayList<LocalPictureVideoResult> pathList = new ArrayList<>();
            // Template images are offered only in single mode, and only once the detail is loaded
            // and the network is up. Every image of every group is flattened into one list.
            if (gamePlayDetail != null && NetworkUtils.isNetworkAvailable(this) && isSinglePicMode()) {
                for (PreImgGroupEntity groupBean : gamePlayDetail.preImgGroupList) {
                        String imgUrl;
                        for (String img : groupBean.preImgList) {
                            imgUrl = img;
                            LocalPictureVideoResult p = new LocalPictureVideoResult();
                            p.filePath = imgUrl;
                            pathList.add(p);
                        }
                }
            }

            // The function name is passed as the position. onMediaSelected ignores the position
            // for the main slot in single mode.
            openImagePicker(demoBean.funName, pathList);

        } else if (v == binding.leftEmptyLayout) {
            if(ClickGuard.isFastClick(v)){
                return;
            }

            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2096);

            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1997);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1998);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1998);

            pickMode = 1;

            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            if (UserManage.getUserSameNum() != 0) {
                eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
            }

            // 如果另一侧有同款图 那么模板图只展示同款图
            if (TextUtils.isEmpty(rightImagePath)) {
                // 其他位置模板图 组成数组后传入调出页
                ArrayList<LocalPictureVideoResult> pathList = new ArrayList<>();
                // With the right side empty, every template image from all groups is offered for
                // the left.
                if (gamePlayDetail != null && NetworkUtils.isNetworkAvailable(this)) {
                    for (PreImgGroupEntity groupBean : gamePlayDetail.preImgGroupList) {
                        String imgUrl;
                        for (String img : groupBean.preImgList) {
                            imgUrl = img;
                            LocalPictureVideoResult pi = new LocalPictureVideoResult();
                            pi.filePath = imgUrl;
                            pathList.add(pi);
                        }
                    }
                }
                openImagePicker((ImageLayout.DoubleLeft.id) + "", pathList);
            } else {
                // With the right side filled, the left may only take the partner of a right-side
                // template image. Example: group [a, b] with right = b offers [a]. A local right
                // image offers an empty template list.
                ArrayList<LocalPictureVideoResult> pathList = new ArrayList<>();
                if (rightImagePath.startsWith("http")) {
                    LocalPictureVideoResult otherGamePlayPreImage = new LocalPictureVideoResult();
                    otherGamePlayPreImage.filePath = getOtherPreImage(rightImagePath);
                    pathList.add(otherGamePlayPreImage);
                    openImagePicker((ImageLayout.DoubleLeft.id) + "", pathList);
                } else {
                    openImagePicker((ImageLayout.DoubleLeft.id) + "", pathList);
                }
            }
        } else if (v == binding.rightEmptyLayout) {
            if(ClickGuard.isFastClick(v)){
                return;
            }

            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId2096);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId2096);

            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1997);
            eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1998);
            eventTracker.reportFunnelStep(6, FunnelEventReporter.funnelId1998);

            // pickMode 2 marks the right slot.
            pickMode = 2;

            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            if (UserManage.getUserSameNum() != 0) {
                eventTracker.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
            }

            // 如果另一侧有同款图 那么模板图只展示同款图
            if (TextUtils.isEmpty(leftImagePath)) {
                // 其他位置模板图 组成数组后传入调出页
                ArrayList<LocalPictureVideoResult> pathList = new ArrayList<>();
                // This mirrors the left slot: with the left side empty, every template image is
                // offered for the right.
                if (gamePlayDetail != null && NetworkUtils.isNetworkAvailable(this)) {
                    for (PreImgGroupEntity groupBean : gamePlayDetail.preImgGroupList) {
                        String imgUrl;
                        for (String img : groupBean.preImgList) {
                            imgUrl = img;
                            LocalPictureVideoResult pi = new LocalPictureVideoResult();
                            pi.filePath = imgUrl;
                            pathList.add(pi);
                        }
                    }
                }
                openImagePicker((ImageLayout.DoubleRight.id) + "", pathList);
            } else {
                // With the left side filled, only the partner of a left-side template image is
                // offered; a local left image gives an empty list.
                ArrayList<LocalPictureVideoResult> pathList = new ArrayList<>();
                if (leftImagePath.startsWith("http")) {
                    LocalPictureVideoResult otherGamePlayPreImage = new LocalPictureVideoResult();
                    otherGamePlayPreImage.filePath = getOtherPreImage(leftImagePath);
                    pathList.add(otherGamePlayPreImage);
                    openImagePicker((ImageLayout.DoubleRight.id) + "", pathList);
                } else {
                    openImagePicker((ImageLayout.DoubleRight.id) + "", pathList);
                }
            }
        } else if (v == binding.clearMainButton) {
            // Clearing stores "" rather than null; TextUtils.isEmpty treats both as empty, and
            // resource 0 removes the shown drawable.
            mainImagePath = "";
            binding.mainImage.setImageResource(0);
            refreshImageViews();
        } else if (v == binding.clearLeftButton) {
            leftImagePath = "";
            binding.leftImage.setImageResource(0);
            refreshImageViews();
        } else if (v == binding.clearRightButton) {
            rightImagePath = "";
            binding.rightImage.setImageResource(0);
            refreshImageViews();
        } else if (v == binding.muteButton) {
            // Taps are ignored while the video is not playing. The icon follows the new isMuted
            // value.
            if (!binding.gameplayVideo.isPlaying()) return;
            isMuted = !isMuted;
            binding.muteButton.setImageResource(
                    isMuted ? 2131755507
                            : 2131755508);
            if (isMuted) {
                binding.gameplayVideo.setMute(false);
            } else {
                binding.gameplayVideo.setMute(true);
            }
        }
    }


    public final void openImagePicker(String posName, ArrayList<LocalPictureVideoResult> pathList) {
        // States 1 and 2 open the in-app picker with this activity as the LocalMediaCallback, so
        // the result comes back through onMediaSelected.
        int permissionState = PermissionUtils.checkPickerPermission(this);
        if (permissionState == 1) {
            SelectPictureActivity.startWithPhotos(this, posName, HomeTab.AI_INSPIRATION.id, pathList, this);
        } else if (permissionState == 2) {
            SelectPictureActivity.startWithPhotos(this, posName, HomeTab.AI_INSPIRATION.id, pathList, this);
        } else if (permissionState == 3) {
            // State 3 with a remembered permanent denial shows a settings dialog with request code
            // 1002. Otherwise it uses the system image-only picker if available, else asks for
            // storage permissions, whose result is handled by pickPermissionLauncher. Any other
            // state does nothing.
            if (SpConfig.isStorePermissionDenied()) {
                PermissionUtils.showSettingsDialog(this, 1002, getString(R.string.base_storage));
            } else {
                if (PermissionUtils.canUseSystemPicker()) {
                    androidx.activity.result.ActivityResultLauncher launcher = galleryLauncher;
                    androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly mediaType = androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                    androidx.activity.result.PickVisualMediaRequest request = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(mediaType).build();
                    launcher.launch(request);
                } else {
                    UserManage.requestPermissions(this, pickPermissionLauncher, getString(R.string.base_storage), PermissionUtils.getStoragePermission());
                }
            }
        }
    }

    /**
     * 获取同款图的另外一张图
     * @param path path
     * @return path
     */
    public final String getOtherPreImage(String path) {
        // Finds the group holding path and returns that group's first other image. Example: group
        // ["u1","u2"] and path "u2" return "u1". The break leaves only the inner loop, so if
        // several groups hold path the last one wins. It returns "" with no detail, an unknown
        // path, or a group holding only path.
        if (gamePlayDetail == null) {
            return "";
        }
        List<String> preImgList = new ArrayList<>();
        for (PreImgGroupEntity groupBean : gamePlayDetail.preImgGroupList) {
            for (String img : groupBean.preImgList) {
                String imgUrl = img;
                if (imgUrl.equals(path)) {
                    preImgList = groupBean.preImgList;
                    break;
                }
            }
        }

        for (String img : preImgList) {
            String imgUrl = img;
            if (!imgUrl.equals(path)) {
                return imgUrl;
            }
        }
        return "";
    }


    @Override
    public final void onMediaSelected(LocalPictureVideoResult result, String positionStr) {
        // A pick with neither a uri nor a file path is dropped silently. A pick with a uri but no
        // file path is rejected with a toast at the next check.
        if (result == null) return;
        if (result.uri == null && TextUtils.isEmpty(result.filePath)) return;

        String filePath = result.filePath;

        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }


        pickedResult = result;

        // In single mode the main image is set whatever positionStr says. A local ZaltaRel pick
        // uses getRestoreFilePath, other local picks keep filePath, and remote templates keep
        // their URL.
        if (isSinglePicMode()) {
            // Remote template URLs are kept as they are. Only a local ZaltaRel pick uses the
            // restore path instead of filePath.
            if (filePath.startsWith("http")) {
                mainImagePath = result.filePath;
            }else{
                if (PicFunction.ZaltaRel.matchesName(demoBean.funName)) {
                    mainImagePath = result.getRestoreFilePath();
                } else {
                    mainImagePath = result.filePath;
                }
            }
            // The preview is loaded at the width for the current mode; the 213dp value is also
            // passed to the loader.
            ImageLoader.loadBitmapScaledToWidth(this, binding.mainImage, mainImagePath, ImageLayoutUtil.dpToPx(213), getPreviewWidth());
        }

        // positionStr is parsed by toPicPosition and compared with the layout ids. This also runs
        // in single mode, where a left or right id fills that field too, but single-mode rendering
        // ignores it.
        if (NetworkUtils.toPicPosition(positionStr) == ImageLayout.DoubleLeft.id) {
            leftImagePath = result.filePath;
            ImageLoader.loadBitmapScaledToWidth(this, binding.leftImage, leftImagePath, ImageLayoutUtil.dpToPx(213), getPreviewWidth());
        }

        if (NetworkUtils.toPicPosition(positionStr) == ImageLayout.DoubleRight.id) {
            rightImagePath = result.filePath;
            ImageLoader.loadBitmapScaledToWidth(this, binding.rightImage, rightImagePath, ImageLayoutUtil.dpToPx(213), getPreviewWidth());
        }

        // Redrawing afterwards updates the empty and picked layouts and the confirm background.
        refreshImageViews();
    }

    //region ========== 生成流程 ==========

    /** 获取第一张未检查的图片 */
    public final ImgCheckEntity getFirstUncheckedImage() {
        // Returns the first entry whose check flag is false, or null once all are checked.
        // videoParams must already be built.
        for (ImgCheckEntity imgInfo : videoParams.imgPathList) {
            if (!imgInfo.isCheckImgSlideSize) {
                return imgInfo;
            }
        }
        return null;
    }

    @Override
    public final void onImageChecked() {
        ImgCheckEntity imgInfo = getFirstUncheckedImage();
        if (imgInfo != null) {
            compressAndCheckImage(imgInfo, this);
            return;
        }

        // The size and aspect checks below apply only when the user's hailuoSwitch is 1 and the
        // gameplay engine is VideoModel.hl. Otherwise the params go straight to generateVideo.
        boolean isMoreThan2MUseHailuo = UserManage.getUserBean().hailuoSwitch == 1 && gamePlayDetail != null && gamePlayDetail.useEngine.equals(VideoModel.hl.modelName);
        if (isMoreThan2MUseHailuo) {
            // 若图片超过限制大小则压缩
            boolean needCompressFlag = true;

            // The limit is 10 MB for one image and 5 MB for each of two images.
            int fileSizeStandardNum = isSinglePicMode() ? 10 : 5;

            try {
                for (ImgCheckEntity imgPathList : videoParams.imgPathList) {
                    // 潜在问题 GB
                    String formatFileSizeStr = Formatter.formatFileSize(this, new File(imgPathList.imgPath).length());
                    // The formatted size is split on its space into number and unit, for example
                    // "12.3 MB" into 12.3 and "MB". Only an MB unit with a value at or above the
                    // limit triggers recompression, so "900 kB" passes as it is.
                    String[] split = formatFileSizeStr.split(" ");
                    String fileSizeStr = split[0];
                    String fileSizeUnit = split[1];
                    BigDecimal fileSizeNum = NetworkUtils.toBigDecimal(fileSizeStr);
                    if (fileSizeNum.compareTo(new BigDecimal(fileSizeStandardNum)) >= 0 && fileSizeUnit.equalsIgnoreCase("MB")) {
                        // The output goes to the quatetor "img" dir, named by the current time with
                        // the source file's extension.
                        String outImgPath = FileUtils.getQuatetorDir(this, "img") + "/" +
                                System.currentTimeMillis() + "." + FileUtils.getFileExtension(imgPathList.imgPath);

                        String inImgPath = imgPathList.imgPath;

                        // The source is decoded, rotated by rotateBitmapByExif, and then turned
                        // again by the file's EXIF orientation: 3 gives 180, 6 gives 90 and 8
                        // gives 270 degrees, around the centre.
                        Bitmap bitmap = BitmapFactory.decodeFile(inImgPath);
                        Bitmap newBitmap = FileUtils.rotateBitmapByExif(inImgPath, bitmap);
                        if (newBitmap != null) {
                            int width = newBitmap.getWidth();
                            int height = newBitmap.getHeight();

                            Matrix matrix = new Matrix();
                            try {
                                ExifInterface exifReader = new ExifInterface(inImgPath);
                                int orientation = exifReader.getAttributeInt("Orientation", 1);
                                int rotationAngle = 0;
                                switch (orientation) {
                                    case 3:
                                        rotationAngle = 180;
                                        break;
                                    case 6:
                                        rotationAngle = 90;
                                        break;
                                    case 8:
                                        rotationAngle = 270;
                                        break;
                                    default:
                                        break;
                                }
                                matrix.postRotate(rotationAngle, width / 2f, height / 2f); // 以中心点为轴进行旋转
                                newBitmap = Bitmap.createBitmap(newBitmap, 0, 0, width, height, matrix, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The target passed is the limit times 1000, e.g. 10000 in single mode.
                        ImageCompressUtils.compressAndSave(fileSizeStandardNum * 1000, newBitmap, outImgPath);

                        // The new file is measured the same way. If it is still at or above the
                        // limit, the flag drops and the loop stops; otherwise the entry now points
                        // at the compressed file.
                        String formatFileSizeStr1 = Formatter.formatFileSize(this, new File(outImgPath).length());
                        String[] split1 = formatFileSizeStr1.split(" ");
                        String fileSizeStr1 = split1[0];
                        String fileSizeUnit1 = split1[1];

                        BigDecimal fileSizeNum1 = NetworkUtils.toBigDecimal(fileSizeStr1);
                        if (fileSizeNum1.compareTo(new BigDecimal(fileSizeStandardNum)) >= 0 && fileSizeUnit1.equalsIgnoreCase("MB")) {
                            needCompressFlag = false;
                            break;
                        } else {
                            imgPathList.imgPath = outImgPath;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception anywhere in the loop leaves the flag true, so generation goes on
                // with whatever paths the entries hold at that point.
                needCompressFlag = true;
            }

            // A file that is still too large after compressing stops the flow with a toast
            // runnable posted to the UI thread.
            if (!needCompressFlag) {
                runOnUiThread(new BannerToastRunnable(this, 0));
                return;
            }

            // 海螺引擎下 超宽或超长图 显示错误提示
            int xW = 0;
            // xW and xH build up the combined width and height that the aspect check below uses.
            int xH = 0;
            if (isSinglePicMode()) {
                // Single mode measures the first entry's image. If no size can be read, a runnable
                // is posted and generation stops.
                int[] originImgSize = NetworkUtils.getImageSize(this, binding.mainImage, videoParams.imgPathList.get(0).imgPath);
                if (originImgSize == null) {
                    runOnUiThread(new androidx.appcompat.widget.x0_2(19, this));
                    return;
                }
                xW = xW + originImgSize[0];
                xH = xH + originImgSize[1];
            } else if (isDoublePicVideo()) {
                // The double-mode check needs exactly two entries; otherwise xH stays 0 and the
                // aspect check is skipped.
                if (videoParams.imgPathList.size() == 2) {
                    // left
                    int[] originImgSizeLeft = NetworkUtils.getImageSize(this, binding.leftImage, videoParams.imgPathList.get(0).imgPath);
                    if (originImgSizeLeft == null) {
                        runOnUiThread(new androidx.appcompat.widget.x0_2(19, this));
                        return;
                    }
                    xW = xW + originImgSizeLeft[0];
                    xH = xH + originImgSizeLeft[1];

                    // right
                    int[] originImgSizeRight = NetworkUtils.getImageSize(this, binding.rightImage, videoParams.imgPathList.get(1).imgPath);
                    if (originImgSizeRight == null) {
                        runOnUiThread(new androidx.appcompat.widget.x0_2(19, this));
                        return;
                    }

                    // A right image height of zero stops here, before the division below.
                    if (NetworkUtils.toBigDecimal(Integer.valueOf(originImgSizeRight[1])).compareTo(NetworkUtils.toBigDecimal(Integer.valueOf(0))) == 0) {
                        runOnUiThread(new androidx.activity.j_2( 18, this));
                        return;
                    }

                    // 双图等比
                    int rh_new = NetworkUtils.toBigDecimal(xH)
                            .multiply(NetworkUtils.toBigDecimal(Integer.valueOf(originImgSizeRight[0])))
                            .divide(NetworkUtils.toBigDecimal(Integer.valueOf(originImgSizeRight[1])), 0, RoundingMode.HALF_UP)
                            .intValue();
                    // The right width is scaled to the left height: leftH*rightW/rightH, rounded
                    // HALF_UP. Example: left 800x1000 and right 600x1200 give 1000*600/1200=500,
                    // so xW=1300 and xH=1000.
                    xW = xW + rh_new; // 双图的宽直接相加

                    xH = originImgSizeLeft[1]; // 高用左边来
                }
            }

            // The ratio xW/xH is rounded to 2 decimals. 2.5 or more, or 0.4 or less, is rejected:
            // 1300/1000=1.30 passes, while 3000x1000 gives 3.00 and is stopped.
            if (xH > 0) {
                BigDecimal whRatio = NetworkUtils.toBigDecimal(xW).divide(NetworkUtils.toBigDecimal(Integer.valueOf(xH)), 2, RoundingMode.HALF_UP);
                Objects.toString(whRatio);
                if (whRatio.compareTo(NetworkUtils.toBigDecimal(Double.valueOf(2.5))) >= 0 || whRatio.compareTo(NetworkUtils.toBigDecimal(Double.valueOf(0.4))) <= 0) {
                    runOnUiThread(new androidx.activity.k_2(27, this));
                    return;
                }
            }

        }
        // Reached when all images are checked and either the size and aspect checks pass or they
        // do not apply.
        imgVideoViewModel.generateVideo(videoParams);
    }

    public final void startGeneration() {
        // VIP users are only routed to the function page, and nothing is generated here. For a VIP
        // outside image-to-video, only ZaltaRel routes anywhere.
        if (UserManage.isVip()) {
            ActionRouter router = ActionRouter.getInstance();
            if (isImgVideoMode()) {
                router.openHistory(HomeTab.AI_IMG_VIDEO.id);
            } else {
                if (PicFunction.ZaltaRel.matchesName(demoBean.funName)) {
                    router.openHistory(HomeTab.AI_PIC_DANCE.id);
                }
            }
            return;
        }

        // For image-to-video, a stored in-progress job id above 0 first loads page 0 of the
        // history, and onImgVideoHistoryResult then either shows a reminder or calls
        // prepareVideoParams. With no stored id it prepares right away.
        if (isImgVideoMode()) {
            int imgVideoHistoryChange = UserManage.getImgVideoBornInlineId();
            if (imgVideoHistoryChange > 0) {
                presenter.loadImgVideoHistory(0, imgVideoHistoryChange);
                return;
            } else {
                prepareVideoParams();
            }

        } else {
            // Outside image-to-video only ZaltaRel does anything here; PicToPic and RalriTra leave
            // this method without action.
            if (PicFunction.ZaltaRel.matchesName(demoBean.funName)) {
                // A remote template image is submitted directly. sameType becomes 3 when its group
                // has a positive sameId3, and the loading flag is set on the main thread before
                // the task runs on a new cached pool.
                boolean isSameImage = mainImagePath.startsWith("http");
                if (isSameImage) {
                    int sameId = findSameId(mainImagePath);
                    int sameType = 0;
                    if (sameId > 0) {
                        sameType = 3;
                    }

                    int useEngineType = getUseEngineType();
                    DanceStyleViewModel viewModel = zaltaRelViewModel;
                    viewModel.loadingState.setValue(Boolean.TRUE);
                    Executors.newCachedThreadPool().execute(new EngineSubmitTask(viewModel, mainImagePath, gamePlayDetail.styleId, sameId, useEngineType, mainImagePath, sameType));
                } else {
                    // A local image is decoded, rotated, scaled and saved as a PNG with a fixed
                    // name, so each run overwrites the last file. The ActivityHolder receives the
                    // written path.
                    Bitmap originBitmap = BitmapFactory.decodeFile(mainImagePath);
                    Bitmap newBitmap = FileUtils.rotateBitmapByExif(mainImagePath, originBitmap);

                    try {
                        newBitmap = ImageCompressUtils.scaleToMaxSize(newBitmap);
                        String outImgPath = FileUtils.getQuatetorDir(this, "ai_pic_dance").concat(("/" + "compressed_normal_pic" + ".png"));
                        FileUtils.saveBitmapPngAsync(newBitmap, new ActivityHolder( 13, this), outImgPath);
                    } catch (Exception e) {
                        // A scaling or save failure shows a toast and reports the message under
                        // "goMakeRalriTra". Nothing is generated.
                        e.printStackTrace();
                        Toast.makeText(this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
                        UserManage.reportLogWithParam(this, "goMakeRalriTra", "&msg=" + e.getMessage());
                    }

                }
            }
        }

    }

    public final void compressAndCheckImage(ImgCheckEntity imgInfo, ImageCheckCallback callback) {
        // The timestamp names the output JPEG, so files from different calls don't collide unless
        // two calls share a millisecond.
        long millis = System.currentTimeMillis();

        String outDir = FileUtils.getQuatetorDir(this, "ai_img_video");

        // 超过1024像素时缩放
        Bitmap originBitmap = BitmapFactory.decodeFile(imgInfo.imgPath);
        Bitmap newBitmap = FileUtils.rotateBitmapByExif(imgInfo.imgPath, originBitmap);
        boolean compressFlag = false;

        // The longer edge is capped at 1024px with the aspect kept. Example: 4000x3000 becomes
        // 1024x768 and 3000x4000 becomes 768x1024. A square goes through the height branch.
        if (newBitmap != null) {
            int width = newBitmap.getWidth();
            int height = newBitmap.getHeight();
            int maxPx = 1024;
            if (width > height) {
                if (width > maxPx) {
                    compressFlag = true;
                    int xNew = maxPx;
                    int yNew = (int) (xNew / (float) width * height);
                    newBitmap = Bitmap.createScaledBitmap(newBitmap, xNew, yNew, true);
                }
            } else {
                if (height > maxPx) {
                    compressFlag = true;
                    int yNew = maxPx;
                    int xNew = (int) (yNew / (float) height * width);
                    newBitmap = Bitmap.createScaledBitmap(newBitmap, xNew, yNew, true);
                }
            }
        }

        String ext = "jpg";
        String outFileName = String.valueOf(millis).concat(".").concat(ext);
        if (compressFlag) {
            String outThumbPicPath = new File(outDir, outFileName).getPath();
            // A scaled image and an unscaled decoded one are both rewritten as JPEG; the two
            // listeners differ only in class.
            FileUtils.saveBitmapJpegAsync(newBitmap, new ImgSizeCheckCallbackFirst(imgInfo, callback), outThumbPicPath);
        } else {
            if (newBitmap != null) {
                String outThumbPicPath = new File(outDir, outFileName).getPath();
                FileUtils.saveBitmapJpegAsync(newBitmap, new ImgSizeCheckCallbackSecond(imgInfo, callback), outThumbPicPath);
            } else {
                // If decoding fails, the image is marked checked with its path unchanged, and the
                // callback runs at once on the calling thread.
                imgInfo.isCheckImgSlideSize = true;
                callback.onImageChecked();
            }
        }
    }

    /**
     * Returns 0 when no gameplay detail is loaded.
     */
    public final int getUseEngineType() {
        if (gamePlayDetail == null) {
            return 0;
        }
        return gamePlayDetail.useEngineType;
    }

    public final void prepareVideoParams() {
        // Each call builds fresh params, so the check flags from an earlier attempt don't carry
        // over.
        videoParams = new ImageToVideoPatam();
        // videoType is 1 for SinglePicVideo and 2 for every other function, including
        // DoublePicVideo.
        videoParams.videoType = PicFunction.SinglePicVideo.matchesName(demoBean.funName) ? 1 : 2;
        videoParams.isHD = 0;
        videoParams.aspectRatio = "";
        videoParams.isGuru = 0;
        // 100/100 at one decimal with HALF_UP gives the string "1.0".
        videoParams.cfg = NetworkUtils.toBigDecimal(100).divide(NetworkUtils.toBigDecimal(Integer.valueOf(100)), 1, RoundingMode.HALF_UP).toString();
        // 来自模板的prompt
        videoParams.prompt = gamePlayDetail != null ? gamePlayDetail.prompts : "";
        videoParams.videoMode = 1;
        videoParams.sameType = 0;
        videoParams.recommendId = 0;
        videoParams.newImgFlag = "";

        // A missing image shows a toast and leaves the list empty, and the check below then ends
        // the method.
        if (isSinglePicMode()) {
            if (TextUtils.isEmpty(mainImagePath)) {
                Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            } else {
                ImgCheckEntity imgInfo = new ImgCheckEntity();
                imgInfo.imgPath = mainImagePath;
                videoParams.imgPathList.add(imgInfo);
            }
        } else if (isDoublePicVideo()) {
            if (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath)) {
                Toast.makeText(this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            } else {
                ImgCheckEntity imgInfo1 = new ImgCheckEntity();
                imgInfo1.imgPath = leftImagePath;
                ImgCheckEntity imgInfo2 = new ImgCheckEntity();
                imgInfo2.imgPath = rightImagePath;
                videoParams.imgPathList.add(imgInfo1);
                videoParams.imgPathList.add(imgInfo2);
            }
        }

        if (videoParams.imgPathList.isEmpty()) {
            return;
        }

        // 同款图片（网络地址）直接生成，本地图片先压缩检查
        if (PicFunction.SinglePicVideo.matchesName(demoBean.funName)) {
            // A remote single image skips the local checks. Its URL becomes the first template
            // image, and sameId3 comes from the group holding it.
            boolean isSameImage = videoParams.imgPathList.get(0).imgPath.startsWith("http");
            if (isSameImage) {
                videoParams.sameFirstTemplateImg = videoParams.imgPathList.get(0).imgPath;
                videoParams.sameId3 = findSameId(videoParams.imgPathList.get(0).imgPath);
                videoParams.useEngineType = getUseEngineType();

                int sameType = 0;
                if (videoParams.sameId3 > 0) {
                    sameType = 3;
                }

                videoParams.sameType = sameType;
                imgVideoViewModel.generateVideo(videoParams);
            } else {
                videoParams.useEngineType = getUseEngineType();
                ImgCheckEntity imgInfo = getFirstUncheckedImage();
                compressAndCheckImage(imgInfo, this);
            }
        } else {
            // Both sides remote: both URLs are sent as template images, and the group id comes
            // from the left one.
            boolean isSameImage = videoParams.imgPathList.get(0).imgPath.startsWith("http") && videoParams.imgPathList.get(1).imgPath.startsWith("http");
            if (isSameImage) {
                videoParams.sameFirstTemplateImg = videoParams.imgPathList.get(0).imgPath;
                videoParams.sameSecondTemplateImg = videoParams.imgPathList.get(1).imgPath;
                videoParams.sameId3 = findSameId(videoParams.imgPathList.get(0).imgPath);

                videoParams.useEngineType = getUseEngineType();

                int sameType = 0;
                if (videoParams.sameId3 > 0) {
                    sameType = 3;
                }
                videoParams.sameType = sameType;

                imgVideoViewModel.generateVideo(videoParams);
            } else {
                videoParams.useEngineType = getUseEngineType();
                boolean isSameImageLeft = videoParams.imgPathList.get(0).imgPath.startsWith("http");
                boolean isSameImageRight = videoParams.imgPathList.get(1).imgPath.startsWith("http");
                // Exactly one side is remote here. That image is downloaded to a timestamped PNG,
                // and StyleSelection receives the result for its index.
                if (isSameImageLeft || isSameImageRight) {
                    int loc = isSameImageLeft ? 0 : 1;
                    try {
                        String filePath = FileUtils.getQuatetorDir(this, "ai_same_image_to_movie").concat(("/prepare" + System.currentTimeMillis() + ".png"));
                        String url = videoParams.imgPathList.get(loc).imgPath;
                        FileUtils.getExecutor().execute(new DownloadTask(url, filePath, new StyleSelection(loc, this), 6));
                    } catch (Exception e) {
                        // If the download cannot be set up, the remote slot is cleared so the user
                        // has to pick again.
                        Toast.makeText(this, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
                        if (loc == 0) {
                            leftImagePath = "";
                            binding.leftImage.setImageResource(0);
                            refreshImageViews();
                        } else {
                            rightImagePath = "";
                            binding.rightImage.setImageResource(0);
                            refreshImageViews();
                        }
                    }
                } else {
                    // Both sides local: the check chain starts with the first entry, the left
                    // image.
                    ImgCheckEntity imgInfo = getFirstUncheckedImage();
                    compressAndCheckImage(imgInfo, this);
                }
            }

        }

    }

    /** 累计生成次数并上报漏斗 */
    public final void updateDailyCount() {
        // The stored count is raised by one per call. Events are sent for counts 1 to 5 and for
        // every count from 10 up; counts 6 to 9 send nothing. The new count is saved at the end.
        int count = SpConfig.getInspirationPlayMakeNum() + 1;
        if (count == 1) {
            eventTracker.reportEvent(5, FunnelEventReporter.funnelId1997);
            eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1998);
            eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2096);
        }
        if (count == 2) {
            eventTracker.reportEvent(6, FunnelEventReporter.funnelId1997);
        }
        if (count == 3) {
            eventTracker.reportEvent(7, FunnelEventReporter.funnelId1997);
        }
        if (count == 4) {
            eventTracker.reportEvent(8, FunnelEventReporter.funnelId1997);
        }
        if (count == 5) {
            eventTracker.reportEvent(9, FunnelEventReporter.funnelId1997);
        }
        if (count >= 10) {
            eventTracker.reportEvent(10, FunnelEventReporter.funnelId1997);
        }
        SpConfig.setInspirationPlayMakeNum(count);
    }


    //endregion

    //region ========== 生命周期 ==========

    @Override
    public final void onResume() {
        super.onResume();
        // The video is resumed only when it is not playing and its play state is 4; other states
        // are left alone.
        if (!binding.gameplayVideo.isPlaying()
                && binding.gameplayVideo.getCurrentPlayState() == 4) {
            binding.gameplayVideo.resume();
        }

        // The points cost shows only when the user should see points and the detail is loaded;
        // otherwise the view is hidden.
        if (UserManage.isShowPoints() && gamePlayDetail != null) {
            binding.pointsView.setPointsCount(gamePlayDetail.consumerPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback pauses whenever the page leaves the foreground.
        if (binding.gameplayVideo.isPlaying()) {
            binding.gameplayVideo.pause();
        }
    }

    @Override
    public final void releaseData() {
        // Playback is paused before the player is released.
        if (binding.gameplayVideo.isPlaying()) {
            binding.gameplayVideo.pause();
        }
        binding.gameplayVideo.release();
    }

    // endregion

    // region ========== 模式判断 ==========

    public final boolean isSinglePicMode(){
        // Four function names count as single-image. Every mode check needs demoBean to be
        // non-null.
        return PicFunction.SinglePicVideo.matchesName(demoBean.funName)
                || PicFunction.ZaltaRel.matchesName(demoBean.funName)
                || PicFunction.PicToPic.matchesName(demoBean.funName)
                || PicFunction.RalriTra.matchesName(demoBean.funName);
    }

    public final boolean isDoublePicVideo() {
        return PicFunction.DoublePicVideo.matchesName(demoBean.funName);
    }

    /**
     * ZaltaRel, PicToPic and RalriTra are not image-to-video and take the pic-dance paths.
     */
    public final boolean isImgVideoMode() {
        // Only the two video functions count as image-to-video; ZaltaRel, PicToPic and RalriTra
        // take the pic-dance branches.
        return PicFunction.SinglePicVideo.matchesName(demoBean.funName)
                || PicFunction.DoublePicVideo.matchesName(demoBean.funName);
    }



    /**
     * Returns the sameId3 of the first group holding this exact URL, or 0. Callers treat 0 as no
     * group, so sameType stays 0.
     */
    public final int findSameId(String imgPath) {
        if (gamePlayDetail == null) {
            return 0;
        }
        for (PreImgGroupEntity groupBean : gamePlayDetail.preImgGroupList) {
            for (String img : groupBean.preImgList) {
                // url一样即属于同一组
                if (img.equals(imgPath)) {
                    return groupBean.sameId3;
                }
            }
        }
        return 0;
    }

    // endregion

    // region ========== DialogCallback 回调  ==========


    @Override
    public final void onConfirm() {
        // Called from the making-reminder popup, which gets this activity as its listener; it
        // opens the history for the current mode's tab.
        ActionRouter router = ActionRouter.getInstance();
        if (isImgVideoMode()) {
            router.openHistory(HomeTab.AI_IMG_VIDEO.id);
        } else {
            router.openHistory(HomeTab.AI_PIC_DANCE.id);
        }
    }

    // endregion



    // region ===== ImgVideoHistoryDataView 回调 =====

    @Override
    public final void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity data, int page, String msg) {
        // Code 0 posts a toast runnable and stops. Otherwise the stored id is reset and set again
        // from the first queued or generating record, and such a record brings up the reminder
        // popup instead of generating.
        if (code == 0) {
            runOnUiThread(new BannerToastRunnable(this, 1));
            return;
        }
        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO s : data.list) {
            // 排队中或生成中的记录
            if (s.getIsInline() || s.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(s.id);
                break;
            }
        }
        if (UserManage.getImgVideoBornInlineId() > 0) {
            // The popup is created on first need and reused after that; its listener is set again
            // on each show.
            if (videoMakingRemindPop == null) {
                videoMakingRemindPop = new PopVideoMakingRemind(this);
            }

            PopVideoMakingRemind pop = videoMakingRemindPop;
            pop.listener = this;
            pop.showPopupWindow();
            return;
        }
        prepareVideoParams();
    }

    @Override
    public final void onDeleteResult(int code, String msg) {
    }

    @Override
    public final void onRetryResult(int code, int msgId, String msg) {
    }

    // endregion

}
