/*
 * Shows a demo of an AI picture-to-picture play, lets the user choose one source image, and passes
 * that image with the play detail to the app callback's startGamePlay. initViews wires the click
 * listeners, the view model observers and two result launchers. initData then either shows the
 * demo locally (debug channel) or asks the view model for the play detail. A chosen image arrives
 * through onMediaSelected; a local file passes through compressImage and, sometimes after an
 * asynchronous JPEG save reported to ImageSaveCallback, ends in setSelectedImage, which stores
 * imagePath and switches the placeholder views. Tapping the overlay runs network, image,
 * permission and VIP checks before submitGamePlay, which updates the saved make count and finishes
 * the activity.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.viewmodel.GameplayDetailViewModel;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.PreImgGroupEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import app.core.AppContext;
import app.ui.binding.VideoPlayerBinding;
import app.dispatch.ActionCallback;
import app.dispatch.CallbackDispatcher;
import app.click.ClickGuard;
import androidx.activity.result.contract.ActivityResultContracts;
import app.lifecycle.ViewModelFactory;
import app.media.LocalMediaCallback;
import app.lorrotor.HomeTab;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import xyz.doikki.videoplayer.player.VideoView;

public class AiInspirationPicToPicActivity extends BaseBindActivity<BasePresenter> implements LocalMediaCallback {

    /**
     * Created in inflateContentView; every other method reaches the views through it and assumes
     * it is already set.
     */
    public VideoPlayerBinding binding;
    /**
     * Permission launcher used when the system photo picker is not available; both launchers are
     * registered in initViews, since AndroidX requires registration before the activity is
     * started.
     */
    public androidx.activity.result.ActivityResultLauncher pickPictureLauncher;
    public androidx.activity.result.ActivityResultLauncher pickVisualMediaLauncher;
    /**
     * Path of the chosen image, either a local file or an http URL; null or empty means no image,
     * which blocks submission and shows the picker controls.
     */
    public String imagePath;
    public GameplayDetailViewModel viewModel;
    public InspirationDemoBean demoBean;
    /**
     * Play detail used for the preset photo list, the points badge and submission; each of those
     * uses checks it for null first.
     */
    public AiGamePlayDetailEntity playDetail;
    public FunnelEventReporter statsReporter;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Tracks the mute toggle; it starts true, so the first tap on the mute button mutes the video.
     */
    public boolean soundOn = true;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View inflateContentView() {
        View root = getLayoutInflater().inflate(2131558448, null, false);
        // Holds the id checked last, so after a break it names the view that was not found.
        int missingId;
        // Every required child must be present, otherwise the id of the first missing one is reported
        lookup:
        {
            missingId = 2131361921;
            QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildViewById(missingId, root);
            if (pointsView == null) {
                break lookup;
            }
            missingId = 2131362084;
            View overlay = ViewFinder.findChildViewById(missingId, root);
            if (overlay == null) {
                break lookup;
            }
            missingId = 2131362262;
            if ((ConstraintLayout) ViewFinder.findChildViewById(missingId, root) == null) {
                break lookup;
            }
            missingId = 2131362272;
            if ((ConstraintLayout) ViewFinder.findChildViewById(missingId, root) == null) {
                break lookup;
            }
            missingId = 2131362778;
            if ((ImageView) ViewFinder.findChildViewById(missingId, root) == null) {
                break lookup;
            }
            missingId = 2131362785;
            ImageView coverImage = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (coverImage == null) {
                break lookup;
            }
            missingId = 2131362928;
            ImageView backButton = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (backButton == null) {
                break lookup;
            }
            missingId = 2131362951;
            ImageView clearButton = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (clearButton == null) {
                break lookup;
            }
            missingId = 2131362952;
            ImageView pickedImage = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (pickedImage == null) {
                break lookup;
            }
            missingId = 2131362959;
            ImageView muteButton = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (muteButton == null) {
                break lookup;
            }
            missingId = 2131363411;
            VideoView videoView = (VideoView) ViewFinder.findChildViewById(missingId, root);
            if (videoView == null) {
                break lookup;
            }
            missingId = 2131363699;
            if ((TextView) ViewFinder.findChildViewById(missingId, root) == null) {
                break lookup;
            }
            missingId = 2131363710;
            ConstraintLayout controlsLayout = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (controlsLayout == null) {
                break lookup;
            }
            missingId = 2131363735;
            ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (bottomLayout == null) {
                break lookup;
            }
            missingId = 2131363737;
            TextView timeText = (TextView) ViewFinder.findChildViewById(missingId, root);
            if (timeText == null) {
                break lookup;
            }
            missingId = 2131363756;
            Space spacer = (Space) ViewFinder.findChildViewById(missingId, root);
            if (spacer == null) {
                break lookup;
            }
            missingId = 2131364280;
            TextView titleText = (TextView) ViewFinder.findChildViewById(missingId, root);
            if (titleText == null) {
                break lookup;
            }
            missingId = 2131364568;
            if ((TextView) ViewFinder.findChildViewById(missingId, root) == null) {
                break lookup;
            }
            // Reached only when every lookup succeeded; two layouts, one image view and two text
            // views are required to exist even though the binding does not keep them.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new VideoPlayerBinding(rootLayout, pointsView, overlay, coverImage,
                backButton, clearButton, pickedImage, muteButton, videoView,
                controlsLayout, bottomLayout, timeText, spacer, titleText);
            return rootLayout;
        }
        // Reachable only through a break, so missingId holds the id of the first missing child.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void initData() {
        // Relies on demoBean and viewModel from initViews; without the intent extra nothing is
        // shown or loaded.
        if (demoBean == null) {
            return;
        }
        // Debug channels skip the request, show the demo directly and hide the points badge; other
        // channels load the detail, which comes back through the detailLiveData observer
        // registered in initViews.
        if (UserManage.isDebugChannel()) {
            showDemoMedia();
            binding.pointsView.setVisibility(View.GONE);
        } else {
            viewModel.loadGameplayDetail(demoBean.gameplayId);
        }
    }

    @Override
    public void releaseData() {
        // A playing video is paused first, then the player is released in every case.
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
        binding.videoView.release();
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarColor(this, DEFAULT_VALUE, false);
        statsReporter = FunnelEventReporter.getInstance();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The spacer takes the status bar height so the content below it starts under the status
        // bar.
        ViewGroup.LayoutParams layoutParams = binding.spacer.getLayoutParams();
        layoutParams.height = statusBarHeight;
        // The demo entry comes from the "message" extra and may be absent, which initData and the
        // picker branch check before use.
        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        statsReporter.reportFunnelStep(3, FunnelEventReporter.funnelId1973);
        statsReporter.reportFunnelStep(3, FunnelEventReporter.funnelId1971);
        binding.backButton.setOnClickListener(this);
        binding.overlay.setOnClickListener(this);
        binding.controlsLayout.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.muteButton.setOnClickListener(this);

        viewModel = new ViewModelProvider(
            this,
            new ViewModelFactory()
        ).get(GameplayDetailViewModel.class);
        // Both observers receive this activity; loading state and the loaded play detail flow back
        // through them.
        viewModel.loadingLiveData.observe(this, new LoadingStateObserver(this));
        viewModel.detailLiveData.observe(this, new InspirationPicResultObserver(this));

        pickPictureLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CallbackDispatcher(17, this));

        pickVisualMediaLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), uri -> {
            // A picked photo goes the same way as one from the in-app picker; a cancel does nothing.
            if (uri == null) return;
            LocalPictureVideoResult picked = new LocalPictureVideoResult();
            picked.uri = uri;
            picked.filePath = FileUtils.getFilePathByUri(uri);
            onMediaSelected(picked, null);
        });
    }

    public final void showDemoMedia() {
        if (demoBean != null) {
            binding.titleText.setText(demoBean.gameplayName);
            // A URL ending in .mp4 is played as a looping video with the mute button shown; any
            // other URL, such as one ending in .jpg, is shown as a still cover image without it.
            boolean isImage = demoBean != null && demoBean.compressGameplayVideoUrl.endsWith(".mp4") ? false : true;
            if (isImage) {
                binding.videoView.setVisibility(View.INVISIBLE);
                binding.coverImage.setVisibility(View.VISIBLE);
                binding.muteButton.setVisibility(View.GONE);
                ImageLoader.loadImageWithCacheFlag(this, binding.coverImage, demoBean.compressGameplayVideoUrl, true);
            } else {
                binding.videoView.setVisibility(View.VISIBLE);
                binding.coverImage.setVisibility(View.GONE);
                binding.muteButton.setVisibility(View.VISIBLE);
                binding.videoView.setUrl(demoBean.compressGameplayVideoUrl);
                binding.videoView.setScreenScaleType(5);
                binding.videoView.setLooping(true);
                binding.videoView.start();
            }
        }
    }

    @Override
    public void onMediaSelected(LocalPictureVideoResult localPictureVideoResult, String str) {
        // && binds tighter than ||, so this returns for a null result or one with neither uri nor
        // file path; a uri with an empty path falls through to the toast below.
        if (localPictureVideoResult == null || localPictureVideoResult.uri == null && TextUtils.isEmpty(localPictureVideoResult.filePath)) {
            return;
        }
        if (TextUtils.isEmpty(localPictureVideoResult.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
        } else {
            // Local files are compressed first and reach the preview later through
            // setSelectedImage; imagePath already holds the original path in the meantime.
            if (!localPictureVideoResult.filePath.startsWith("http")) {
                imagePath = localPictureVideoResult.filePath;
                compressImage(imagePath);
                return;
            }
            // Remote http images are loaded into the preview as they are, without compression.
            imagePath = localPictureVideoResult.filePath;
            ImageLoader.loadBitmapScaledToWidth(this, binding.pickedImage, imagePath,
                ImageLayoutUtil.dpToPx(213), NetworkUtils.getScreenWidth(AppContext.getCurrentActivity()) - ImageLayoutUtil.dpToPx(32));
            updatePlaceholderState();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == binding.backButton) {
            finish();
        } else if (view == binding.overlay) {
            // Checks run in this order: a 500 ms repeat-tap guard, network, then a chosen image;
            // the first failure ends the click.
            if (ClickGuard.isFastClick(500, view)) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            statsReporter.reportFunnelStep(5, FunnelEventReporter.funnelId1973);
            statsReporter.reportFunnelStep(5, FunnelEventReporter.funnelId1971);
            statsReporter.reportEvent(4, FunnelEventReporter.funnelId1997);
            statsReporter.reportFunnelStep(4, FunnelEventReporter.funnelId1998);
            statsReporter.reportFunnelStep(7, FunnelEventReporter.funnelId1998);
            statsReporter.reportFunnelStep(4, FunnelEventReporter.funnelId2096);
            statsReporter.reportFunnelStep(7, FunnelEventReporter.funnelId2096);
            if (UserManage.getUserSameNum() != 0) {
                statsReporter.reportFunnelStep(8, FunnelEventReporter.funnelId1973);
            }
            // Permission is checked only when the same-num count is positive or the image is
            // local; a remote image with a count of zero or below goes straight to the VIP gate.
            if (UserManage.getUserSameNum() > 0 || !imagePath.startsWith("http")) {
                Context appContext = (Context) new WeakReference<>(this).get();
                // The function id follows the last picture type saved in SpConfig: 1, 2 or 3
                // select the three draw aliases, any other value the AI drawing tab id.
                boolean inspirationPermission = SpConfig.getLastCreatePictureType() == 1
                    ? FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasA)
                    : SpConfig.getLastCreatePictureType() == 2
                    ? FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasB)
                    : SpConfig.getLastCreatePictureType() == 3
                    ? FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasC)
                    : FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_DRAWING.id);

                // When this check passes, the click ends after these funnel steps without reaching
                // submitGamePlay.
                if (inspirationPermission) {
                    statsReporter.reportFunnelStep(6, FunnelEventReporter.funnelId1971);
                    statsReporter.reportFunnelStep(9, FunnelEventReporter.funnelId1973);
                    statsReporter.reportFunnelStep(8, FunnelEventReporter.funnelId1998);
                    statsReporter.reportFunnelStep(8, FunnelEventReporter.funnelId2096);
                    return;
                }
            }
            // Next the VIP gate, then the permission popup, can each end the click; submitGamePlay
            // runs only when neither does.
            if (UserManage.shouldShowVipGate()) {
                ((IApplication) ActionRouter.getInstance().appCallback).openVipPage(this, new Intent());
                return;
            }
            if (FuncUsePermHelper.showFuncPermPopup(new ActionCallback(7, this))) {
                return;
            }
            submitGamePlay();
        } else if (view == binding.controlsLayout) {
            if (ClickGuard.isFastClick(view)) {
                return;
            }
            statsReporter.reportFunnelStep(3, FunnelEventReporter.funnelId2096);
            statsReporter.reportFunnelStep(6, FunnelEventReporter.funnelId2096);
            statsReporter.reportEvent(3, FunnelEventReporter.funnelId1997);
            statsReporter.reportFunnelStep(3, FunnelEventReporter.funnelId1998);
            statsReporter.reportFunnelStep(6, FunnelEventReporter.funnelId1998);
            statsReporter.reportFunnelStep(4, FunnelEventReporter.funnelId1973);
            statsReporter.reportFunnelStep(4, FunnelEventReporter.funnelId1971);
            if (UserManage.getUserSameNum() != 0) {
                statsReporter.reportFunnelStep(7, FunnelEventReporter.funnelId1973);
            }
            ArrayList<LocalPictureVideoResult> localPictureVideoResults = new ArrayList<>();
            // Preset images from every group of the play detail are offered in the picker, but
            // only when the detail is loaded and the network is up; otherwise the list stays
            // empty.
            if (playDetail != null && NetworkUtils.isNetworkAvailable(this)) {
                Iterator<PreImgGroupEntity> it = playDetail.preImgGroupList.iterator();
                while (it.hasNext()) {
                    for (String path : it.next().preImgList) {
                        LocalPictureVideoResult result = new LocalPictureVideoResult();
                        result.filePath = path;
                        localPictureVideoResults.add(result);
                    }
                }
            }
            // Only modes 1, 2 and 3 open anything; any other result leaves the click with the
            // funnel reports only.
            int result = PermissionUtils.checkPickMode(this);
            if (result == 1 || result == 2) {
                if (demoBean == null) {
                    return;
                }
                // Passes this activity, which implements LocalMediaCallback, along with the preset
                // list.
                SelectPictureActivity.startWithPhotos(this, demoBean.funName, HomeTab.AI_INSPIRATION.id, localPictureVideoResults, this);
            } else if (result == 3) {
                // Before any recorded storage denial the system photo picker is used when
                // available, else permissions are requested through pickPictureLauncher; after a
                // denial the request goes through requestPermission with code 1002.
                if (!SpConfig.isStorePermissionDenied()) {
                    if (PermissionUtils.isPhotoPickerAvailable()) {
                        androidx.activity.result.PickVisualMediaRequest request = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                        pickVisualMediaLauncher.launch(request);
                    } else {
                        UserManage.requestPermissions(this,
                            pickPictureLauncher,
                            getString(2131952368),
                            PermissionUtils.requestCallback());
                    }
                } else {
                    PermissionUtils.requestPermission(this, 1002, getString(2131952368));
                }
            }
        } else if (view == binding.clearButton) {
            // Clearing sets an empty string rather than null; the TextUtils checks treat both as
            // no image.
            imagePath = "";
            binding.pickedImage.setImageResource(0);
            updatePlaceholderState();
        } else if (view == binding.muteButton && binding.videoView.isPlaying()) {
            soundOn = !soundOn;
            binding.muteButton.setImageResource(soundOn ? 2131755507 : 2131755508);
            if (soundOn) {
                binding.videoView.setMute(false);
            } else {
                binding.videoView.setMute(true);
            }
        }
    }

    /**
     * Decodes the file, applies its EXIF rotation and keeps the aspect ratio while scaling; a
     * scaled copy is saved as a JPEG named by the current time in milliseconds in the ai_drawing
     * directory, and its path arrives through ImageSaveCallback, otherwise the original path is
     * used.
     */
    public final void compressImage(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        String subDir = FileUtils.getQuatetorDir(this, "ai_drawing");
        Bitmap decodeFile = BitmapFactory.decodeFile(path);
        Bitmap rotatedBitmap = FileUtils.rotateBitmapByExif(path, decodeFile);
        int targetWidth = 1024;
        Bitmap bitmap = rotatedBitmap;
        boolean needResize = false;
        // Scale down so that the longer side is at most 1024 px
        if (rotatedBitmap != null) {
            int width = rotatedBitmap.getWidth();
            int height = rotatedBitmap.getHeight();
            // Landscape example: 4000x3000 has width above 1024, so targetHeight = 1024 / 4000 *
            // 3000 = 768 and the copy is 1024x768; a square image takes the else branch.
            if (width > height) {
                if (width > 1024) {
                    needResize = true;
                }
                int targetHeight = (int) ((1024f / width) * height);
                if (needResize) {
                    bitmap = Bitmap.createScaledBitmap(rotatedBitmap, 1024, targetHeight, true);
                }
            } else {
                // Portrait example: 3000x4000 gives targetWidth = 1024 / 4000 * 3000 = 768, so
                // 768x1024, and 2048x2048 gives 1024x1024; sides of 1024 or less leave needResize
                // false.
                if (height > 1024) {
                    needResize = true;
                    targetWidth = (int) ((1024f / height) * width);
                }
                if (needResize) {
                    bitmap = Bitmap.createScaledBitmap(rotatedBitmap, targetWidth, 1024, true);
                }
            }
        }
        String fileName = String.valueOf(currentTimeMillis) + "." + "jpg";
        // When no scaling was needed, or decoding returned null, no file is written and the
        // original path goes to setSelectedImage.
        if (needResize && bitmap != null) {
            String absolutePath = new File(subDir, fileName).getPath();
            FileUtils.saveBitmapJpegAsync(bitmap, new ImageSaveCallback(this, path), absolutePath);
        } else {
            // setSelectedImage runs on the UI thread here, as it does in ImageSaveCallback.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    setSelectedImage(AiInspirationPicToPicActivity.this, path);
                }
            });
        }
    }

    /**
     * Last step for every local pick: stores the final path, compressed or original, loads it into
     * the preview sized from 213 dp and the screen width minus 32 dp, and switches the placeholder
     * views.
     */
    public static void setSelectedImage(AiInspirationPicToPicActivity activity, String path) {
        activity.imagePath = path;
        ImageLoader.loadBitmapScaledToWidth(activity, activity.binding.pickedImage, path,
            ImageLayoutUtil.dpToPx(213), NetworkUtils.getScreenWidth(AppContext.getCurrentActivity()) - ImageLayoutUtil.dpToPx(32));
        activity.updatePlaceholderState();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a video that is not playing and whose player reports state 4.
        if (!binding.videoView.isPlaying() && binding.videoView.getCurrentPlayState() == 4) {
            binding.videoView.resume();
        }
        // The points badge shows the play's consumerPoints only for VIP users once the detail is
        // loaded; otherwise it is hidden.
        if (UserManage.isVip() && playDetail != null) {
            binding.pointsView.setPointsCount(playDetail.consumerPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    public final void submitGamePlay() {
        // Debug channels build a new entity from the demo name and chosen image with isTiaoShi
        // set, so playDetail is not needed there.
        if (UserManage.isDebugChannel()) {
            AiGamePlayDetailEntity entity = new AiGamePlayDetailEntity();
            entity.funName = demoBean.funName;
            entity.choicePic = imagePath;
            entity.isTiaoShi = true;
            ((IApplication) ActionRouter.getInstance().appCallback).startGamePlay(entity);
            finish();
        } else if (playDetail == null) {
            Toast.makeText(this, "当前玩法资源暂不可用，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            // The saved make count is incremented: playCount 1 reports three first-make events, 2
            // to 5 one event each, 6 to 9 none, and 10 or more one event on every make.
            int playCount = SpConfig.getInspirationPlayMakeNum() + 1;
            if (playCount == 1) {
                statsReporter.reportEvent(5, FunnelEventReporter.funnelId1997);
                statsReporter.reportFunnelStep(5, FunnelEventReporter.funnelId1998);
                statsReporter.reportFunnelStep(5, FunnelEventReporter.funnelId2096);
            }
            if (playCount == 2) {
                statsReporter.reportEvent(6, FunnelEventReporter.funnelId1997);
            }
            if (playCount == 3) {
                statsReporter.reportEvent(7, FunnelEventReporter.funnelId1997);
            }
            if (playCount == 4) {
                statsReporter.reportEvent(8, FunnelEventReporter.funnelId1997);
            }
            if (playCount == 5) {
                statsReporter.reportEvent(9, FunnelEventReporter.funnelId1997);
            }
            if (playCount >= 10) {
                statsReporter.reportEvent(10, FunnelEventReporter.funnelId1997);
            }
            // The new count is saved, then playDetail carries the demo name and chosen image to
            // startGamePlay before the activity finishes.
            SpConfig.setInspirationPlayMakeNum(playCount);
            playDetail.funName = demoBean.funName;
            playDetail.choicePic = imagePath;
            ((IApplication) ActionRouter.getInstance().appCallback).startGamePlay(playDetail);
            finish();
        }
    }

    public final void updatePlaceholderState() {
        // The time text is hidden in both states; with no image the picker controls show and the
        // bottom bar hides, with one it is the other way round, and the overlay background changes
        // to match.
        binding.timeText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(imagePath)) {
            binding.controlsLayout.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.overlay.setBackgroundResource(2131231000);
        } else {
            binding.controlsLayout.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.overlay.setBackgroundResource(2131231010);
        }
    }
}
