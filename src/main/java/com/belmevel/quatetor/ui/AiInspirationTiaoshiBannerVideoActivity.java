/*
 * Runs a screen that turns a banner's template into a generated video: it plays the banner's
 * preview video, collects one image (videoType 1 or 3) or two images (videoType 2), then sends a
 * generation request. The setup methods parse the banner, pick videoType and register observers
 * and the permission launcher before any click can be handled. The Generate click runs network,
 * image, permission and gate checks, then startGeneration. For types 1 and 2, control flows
 * through the history check, prepareRequestParam, and the compressImage/checkAndSubmitImages loop
 * to imageVideoViewModel.generateVideo. Type 3 goes to danceViewModel. The image paths, videoType,
 * banner and requestParam fields are the state these steps share.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.ActionRouter;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiInspirationBannerEntity;
import com.belmevel.baselib.entities.AiPicVideoTSEntity;
import com.belmevel.baselib.entities.ImgVideoSelectPicParam;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.TiaoshiInspirationVideoBean;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.mgr.VideoCoverManager;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.ImgVideoHistoryPresenter;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.ImageCompressUtils;
import com.belmevel.baselib.utils.CommonUtils;
import com.belmevel.baselib.utils.DensityUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.ScreenAdapter;
import com.belmevel.baselib.utils.SpUtils;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.libimgvideo.entities.ImageToVideoPatam;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;
import com.belmevel.libimgvideo.pop.PopVideoMakingRemind;
import com.belmevel.libpicdance.pop.PopZaltaRelMakingRemind;
import com.belmevel.libpicdance.viewmodel.DanceStyleViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import actions.GenerateCheckAction;
import actions.HistoryFailedAction;
import actions.PermissionResultAction;
import actions.PicDanceSaveAction;
import app.core.AppContext;
import app.lorrotor.HomeTab;
import app.lorrotor.ImageLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import databinding.ActivityAiInspirationTiaoshiBannerVideoBinding;
import android.media.ExifInterface;
import exoplayer.DownloadDoneAction;
import androidx.media3.exoplayer.ExoPlayer;
import imgcheck.ImgCheckCallback;
import com.belmevel.libimgvideo.viewmodel.ImageToVideoViewModel;
import app.json.JsonParser;
import app.media.LocalMediaCallback;
import app.json.JsonConverter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import app.click.ClickGuard;

/**
 * The activity is its own picker callback (onMediaSelected), history view
 * (onImgVideoHistoryResult), reminder-popup listener (onConfirm) and image-check callback
 * (checkAndSubmitImages), so every asynchronous step reports back into this one object.
 */
public class AiInspirationTiaoshiBannerVideoActivity extends BaseBindActivity<BasePresenter> implements LocalMediaCallback, Contact.ImgVideoHistoryDataView, PopVideoMakingRemind.VideoMakingRemindListener, ImgCheckCallback {
    public static final int DEFAULT_ZERO = 0;
    
    public ExoPlayer player;
    public ActivityAiInspirationTiaoshiBannerVideoBinding binding;
    
    public AiInspirationBannerEntity.ResultBean banner;
    
    public ImageToVideoViewModel imageVideoViewModel;
    public DanceStyleViewModel danceViewModel;
    public ImageToVideoPatam requestParam;
    /**
     * Set from the banner in initViews: 1 is a single image, 2 is a left/right pair, 3 is a dance
     * image that uses the single-image slot. Every click handler and every generation path
     * branches on this value.
     */
    public int videoType = 1;
    /**
     * Each path holds either a remote template URL (starting with "http") or a local file path. An
     * empty string means the slot is empty, and the delete buttons reset the path to "" rather
     * than null.
     */
    public String singleImagePath;
    public String leftImagePath;
    public String rightImagePath;
    
    public PopVideoMakingRemind videoRemindPop;
    public PopZaltaRelMakingRemind zaltaRelRemindPop;
    
    public ImgVideoHistoryPresenter presenter;
    
    /**
     * Remembers which slot asked for a picture when the storage permission was missing; 1 is set
     * for the single and left slots, 2 for the right slot.
     */
    public int pendingPickSlot = 1;
    public ActivityResultLauncher permissionLauncher;
    
    /**
     * Starts true while initViews starts playback at volume 0.5, and is toggled by the voice
     * button.
     */
    public boolean muted = true;
    
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
    
    @Override
    public void onClick(View v) {
        // Dispatch compares the clicked view by identity against binding fields, so binding must
        // already be built by inflateContentView.
        super.onClick(v);
        if (v == binding.ivBack) {
            finish();
        } else if (v == binding.btnGenerate) {
            // A 500 ms guard, so a double tap cannot start two generations.
            if (ClickGuard.isFastClick(500, v)) return;
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // These presence checks also guarantee that the paths used with startsWith further
            // down are non-empty for the current videoType.
            if ((videoType == 1 || videoType == 3) && TextUtils.isEmpty(singleImagePath)) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (videoType == 2 && (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath))) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // When the debug channel has stored data, no real request is made. A record with
            // modeType 3, the current time and the banner title is written as JSON and committed
            // synchronously, so the history screen opened next can already read it.
            if (UserManage.isDebugChannel() && !TextUtils.isEmpty(SpUtils.getTiaoshiVideoData())) {
                AiPicVideoTSEntity makeRecord = new AiPicVideoTSEntity();
                makeRecord.modeType = 3;
                makeRecord.addtime = CommonUtils.getNowTime();
                makeRecord.title = banner.getTitle();
                String recordJson = JsonConverter.toJson(makeRecord);
                SpUtils.getSp().edit().putString("ts_pic_video_make_record", recordJson).commit();
                ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
                return;
            }
            // 存在本地图片或检查模式开启时，先做功能限制检查
            boolean needFeatureCheck = UserManage.getUserSameNum() > 0
                    || ((videoType == 1 || videoType == 3) && !singleImagePath.startsWith("http"))
                    || (videoType == 2 && !(leftImagePath.startsWith("http") && rightImagePath.startsWith("http")));
            // checkFuncUsePerm is called with the tab of the current mode: image-to-video for
            // types 1 and 2, pic dance for type 3. A true result stops the click.
            if (needFeatureCheck) {
                if (videoType == 1 || videoType == 2) {
                    Context context = new WeakReference<Context>(this).get();
                    if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) return;
                } else {
                    Context context = new WeakReference<Context>(this).get();
                    if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_DANCE.id)) return;
                }
            }
            // The VIP gate sends the user to login through the application delegate and stops
            // here, so none of the later checks run.
            if (UserManage.shouldShowVipGate()) {
                ActionRouter.AppDelegate appDelegate = ActionRouter.getInstance().appDelegate;
                Intent intent = new Intent();
                ((IApplication) appDelegate).toLogin(this, intent);
                return;
            }
            // If showFuncPermPopup returns true, the popup is shown and this click ends here
            // without starting generation.
            if (FuncUsePermHelper.showFuncPermPopup(new GenerateCheckAction(12, this))) return;
            startGeneration();
        } else if (v == binding.layoutSingleAdd) {
            if (ClickGuard.isFastClick(v)) return;
            // checkStoragePermission returns true when the permission is missing and a request or
            // a settings dialog is already showing. The slot is remembered and no picker opens.
            if (checkStoragePermission()) {
                pendingPickSlot = 1;
                return;
            }
            // On the debug channel the picker opens without template suggestions.
            if (UserManage.isDebugChannel()) {
                ImgVideoSelectPicParam selectPicParam = new ImgVideoSelectPicParam();
                selectPicParam.aiImgVideoTypeId = ImageLayout.Single.id;
                selectPicParam.isCrop = false;
                SelectPictureActivity.start(AiInspirationTiaoshiBannerVideoActivity.this, JsonConverter.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, this);
                return;
            }
            ArrayList<LocalPictureVideoResult> picDataList = new ArrayList<>();
            // Template images are offered only when a banner exists and the network is up. Type 1
            // offers the first list and type 3 the dance list; with no banner or no network the
            // picker gets an empty list.
            if (banner != null && CommonUtils.isNetworkAvailable(AiInspirationTiaoshiBannerVideoActivity.this)) {
                if (videoType == 1) {
                    for (int i = 0; i < banner.getFirstImgList().size(); i++) {
                        LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                        localPictureVideoResult.filePath = banner.getFirstImgList().get(i);
                        picDataList.add(localPictureVideoResult);
                    }
                } else if (videoType == 3) { // 舞动图片
                    for (int i = 0; i < banner.getDanceImgList().size(); i++) {
                        LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                        localPictureVideoResult.filePath = banner.getDanceImgList().get(i);
                        picDataList.add(localPictureVideoResult);
                    }
                }
            }
            ImgVideoSelectPicParam selectPicParam = new ImgVideoSelectPicParam();
            selectPicParam.aiImgVideoTypeId = ImageLayout.Single.id;
            selectPicParam.isCrop = false;
            // The tab id follows the mode, so type 3 picks are filed under pic dance and all other
            // picks under image-to-video.
            SelectPictureActivity.startWithPhotos(AiInspirationTiaoshiBannerVideoActivity.this, JsonConverter.toJson(selectPicParam), (videoType == 1) ? HomeTab.AI_IMG_VIDEO.id : HomeTab.AI_PIC_DANCE.id, picDataList, this);
        } else if (v == binding.layoutLeftAdd) {
            if (ClickGuard.isFastClick(v)) return;
            if (checkStoragePermission()) {
                pendingPickSlot = 1;
                return;
            }
            ImgVideoSelectPicParam selectPicParam = new ImgVideoSelectPicParam();
            selectPicParam.aiImgVideoTypeId = ImageLayout.DoubleLeft.id;
            selectPicParam.isCrop = false;
            // With the right slot empty, the left picker offers every template from both lists,
            // second list first.
            if (TextUtils.isEmpty(rightImagePath)) {
                ArrayList<LocalPictureVideoResult> picDataList = new ArrayList<>();
                if (banner != null && CommonUtils.isNetworkAvailable(AiInspirationTiaoshiBannerVideoActivity.this)) {
                    for (int i = 0; i < banner.getSecondImgList().size(); i++) {
                        LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                        localPictureVideoResult.filePath = banner.getSecondImgList().get(i);
                        picDataList.add(localPictureVideoResult);

                    }
                    for (int i = 0; i < banner.getFirstImgList().size(); i++) {
                        LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                        localPictureVideoResult.filePath = banner.getFirstImgList().get(i);
                        picDataList.add(localPictureVideoResult);

                    }
                }
                SelectPictureActivity.startWithPhotos(AiInspirationTiaoshiBannerVideoActivity.this, JsonConverter.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, picDataList, this);
            } else {
                ArrayList<LocalPictureVideoResult> picDataList = new ArrayList<>();
                // If the right slot holds a template URL, only its partner from the same folder is
                // offered, so a template pair stays matched. A local right image leaves the
                // suggestion list empty.
                if (rightImagePath.startsWith("http")) {
                    LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                    localPictureVideoResult.filePath = findPairedImage(rightImagePath);
                    picDataList.add(localPictureVideoResult);
                    SelectPictureActivity.startWithPhotos(AiInspirationTiaoshiBannerVideoActivity.this, JsonConverter.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, picDataList, this);
                } else {
                    SelectPictureActivity.startWithPhotos(AiInspirationTiaoshiBannerVideoActivity.this, JsonConverter.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, picDataList, this);
                }

            }
        } else if (v == binding.layoutRightAdd) {
            if (ClickGuard.isFastClick(v)) return;
            if (checkStoragePermission()) {
                pendingPickSlot = 2;
                return;
            }
            ImgVideoSelectPicParam selectPicParam = new ImgVideoSelectPicParam();
            selectPicParam.aiImgVideoTypeId = ImageLayout.DoubleRight.id;
            selectPicParam.isCrop = false;
            // Mirrors the left-slot logic with the sides swapped: an empty left slot offers all
            // templates, and a remote left image offers only its paired template.
            if (TextUtils.isEmpty(leftImagePath)) {
                ArrayList<LocalPictureVideoResult> picDataList = new ArrayList<>();
                if (banner != null && CommonUtils.isNetworkAvailable(AiInspirationTiaoshiBannerVideoActivity.this)) {
                    for (int i = 0; i < banner.getSecondImgList().size(); i++) {
                        LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                        localPictureVideoResult.filePath = banner.getSecondImgList().get(i);
                        picDataList.add(localPictureVideoResult);

                    }
                    for (int i = 0; i < banner.getFirstImgList().size(); i++) {
                        LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                        localPictureVideoResult.filePath = banner.getFirstImgList().get(i);
                        picDataList.add(localPictureVideoResult);

                    }
                }
                SelectPictureActivity.startWithPhotos(AiInspirationTiaoshiBannerVideoActivity.this, JsonConverter.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, picDataList, this);
            } else {
                ArrayList<LocalPictureVideoResult> picDataList = new ArrayList<>();
                if (leftImagePath.startsWith("http")) {
                    LocalPictureVideoResult localPictureVideoResult = new LocalPictureVideoResult();
                    localPictureVideoResult.filePath = findPairedImage(leftImagePath);
                    picDataList.add(localPictureVideoResult);
                    SelectPictureActivity.startWithPhotos(AiInspirationTiaoshiBannerVideoActivity.this, JsonConverter.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, picDataList, this);
                } else {
                    SelectPictureActivity.startWithPhotos(AiInspirationTiaoshiBannerVideoActivity.this, JsonConverter.toJson(selectPicParam), HomeTab.AI_IMG_VIDEO.id, picDataList, this);
                }
            }
        } else if (v == binding.ivSingleDelete) {
            // Each delete clears the path and the image view, then refreshImageViews recomputes
            // which add/preview layouts are shown and the Generate button background.
            singleImagePath = "";
            binding.ivSingle.setImageResource(DEFAULT_ZERO);
            refreshImageViews();
        } else if (v == binding.ivLeftDelete) {
            leftImagePath = "";
            binding.ivLeft.setImageResource(DEFAULT_ZERO);
            refreshImageViews();
        } else if (v == binding.ivRightDelete) {
            rightImagePath = "";
            binding.ivRight.setImageResource(DEFAULT_ZERO);
            refreshImageViews();
        } else if (v == binding.ivVoice) {
            // Has effect only while the player is playing. It flips muted, swaps the icon and
            // changes the player volume.
            if (player != null && player.isPlaying()) {
                muted = !muted;
                binding.ivVoice.setImageResource(muted ? R.mipmap.ic_discover_mute : R.mipmap.ic_discover_open);
                if (muted) {
                    player.setVolume(0.5f);
                } else {
                    player.setVolume(0f);
                }
            }
        }
    }
    
    
    @Override
    public final View inflateContentView() {
        // The layout is inflated with no parent, and the root is cast to ConstraintLayout when the
        // binding is built.
        View root = getLayoutInflater().inflate(R.layout.activity_ai_inspiration_banner_video, null, false);
        int missingId;
        // 逐个查找必需的子控件，缺失时抛出异常
        views:
        {
            // Each lookup first stores its id in missingId, then breaks out of the labelled block
            // if the view is absent. The exception after the block can then name the exact missing
            // resource.
            missingId = 2131361925;
            QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildViewById(2131361925, root);
            if (pointsView == null) break views;
            missingId = 2131362091;
            View btnGenerate = ViewFinder.findChildViewById(2131362091, root);
            if (btnGenerate == null) break views;
            missingId = 2131362246;
            ConstraintLayout layoutDouble = (ConstraintLayout) ViewFinder.findChildViewById(2131362246, root);
            if (layoutDouble == null) break views;
            missingId = 2131362263;
            ConstraintLayout layoutSingle = (ConstraintLayout) ViewFinder.findChildViewById(2131362263, root);
            if (layoutSingle == null) break views;
            missingId = 2131362273;
            ConstraintLayout layoutBottom = (ConstraintLayout) ViewFinder.findChildViewById(2131362273, root);
            if (layoutBottom == null) break views;
            missingId = 2131362463;
            ConstraintLayout layoutLeftImage = (ConstraintLayout) ViewFinder.findChildViewById(2131362463, root);
            if (layoutLeftImage == null) break views;
            missingId = 2131362464;
            ConstraintLayout layoutRightImage = (ConstraintLayout) ViewFinder.findChildViewById(2131362464, root);
            if (layoutRightImage == null) break views;
            missingId = 2131362469;
            TextView tvLeftHint = (TextView) ViewFinder.findChildViewById(2131362469, root);
            if (tvLeftHint == null) break views;
            missingId = 2131362470;
            TextView tvRightHint = (TextView) ViewFinder.findChildViewById(2131362470, root);
            if (tvRightHint == null) break views;
            missingId = 2131362792;
            ImageView ivCover = (ImageView) ViewFinder.findChildViewById(2131362792, root);
            if (ivCover == null) break views;
            missingId = 2131362807;
            ImageView ivLeftDelete = (ImageView) ViewFinder.findChildViewById(2131362807, root);
            if (ivLeftDelete == null) break views;
            missingId = 2131362808;
            ImageView ivRightDelete = (ImageView) ViewFinder.findChildViewById(2131362808, root);
            if (ivRightDelete == null) break views;
            missingId = 2131362809;
            ImageView ivLeft = (ImageView) ViewFinder.findChildViewById(2131362809, root);
            if (ivLeft == null) break views;
            missingId = 2131362810;
            ImageView ivRight = (ImageView) ViewFinder.findChildViewById(2131362810, root);
            if (ivRight == null) break views;
            missingId = 2131362955;
            ImageView ivBack = (ImageView) ViewFinder.findChildViewById(2131362955, root);
            if (ivBack == null) break views;
            missingId = 2131362978;
            ImageView ivSingleDelete = (ImageView) ViewFinder.findChildViewById(2131362978, root);
            if (ivSingleDelete == null) break views;
            missingId = 2131362979;
            ImageView ivSingle = (ImageView) ViewFinder.findChildViewById(2131362979, root);
            if (ivSingle == null) break views;
            missingId = 2131362986;
            ImageView ivVoice = (ImageView) ViewFinder.findChildViewById(2131362986, root);
            if (ivVoice == null) break views;
            missingId = 2131363448;
            PlayerView playerView = (PlayerView) ViewFinder.findChildViewById(2131363448, root);
            if (playerView == null) break views;
            missingId = 2131363734;
            // Some views are only checked for presence and are not kept in the binding.
            if ((TextView) ViewFinder.findChildViewById(2131363734, root) == null) break views;
            missingId = 2131363737;
            ConstraintLayout layoutLeftAdd = (ConstraintLayout) ViewFinder.findChildViewById(2131363737, root);
            if (layoutLeftAdd == null) break views;
            missingId = 2131363738;
            ConstraintLayout layoutRightAdd = (ConstraintLayout) ViewFinder.findChildViewById(2131363738, root);
            if (layoutRightAdd == null) break views;
            missingId = 2131363739;
            if ((TextView) ViewFinder.findChildViewById(2131363739, root) == null) break views;
            missingId = 2131363740;
            if ((TextView) ViewFinder.findChildViewById(2131363740, root) == null) break views;
            missingId = 2131363745;
            ConstraintLayout layoutSingleAdd = (ConstraintLayout) ViewFinder.findChildViewById(2131363745, root);
            if (layoutSingleAdd == null) break views;
            missingId = 2131363772;
            ConstraintLayout layoutSingleImage = (ConstraintLayout) ViewFinder.findChildViewById(2131363772, root);
            if (layoutSingleImage == null) break views;
            missingId = 2131363774;
            TextView tvTip = (TextView) ViewFinder.findChildViewById(2131363774, root);
            if (tvTip == null) break views;
            missingId = 2131363792;
            Space statusBarSpace = (Space) ViewFinder.findChildViewById(2131363792, root);
            if (statusBarSpace == null) break views;
            missingId = 2131363933;
            EditText etPrompt = (EditText) ViewFinder.findChildViewById(2131363933, root);
            if (etPrompt == null) break views;
            missingId = 2131363984;
            if ((TextView) ViewFinder.findChildViewById(2131363984, root) == null) break views;
            missingId = 2131364311;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(2131364311, root);
            if (tvTitle == null) break views;
            missingId = 2131364598;
            TextView tvGenerate = (TextView) ViewFinder.findChildViewById(2131364598, root);
            if (tvGenerate == null) break views;
            // Reached only when all lookups succeed. Return exits before the throw, so the
            // exception is only hit through a break.
            binding = new ActivityAiInspirationTiaoshiBannerVideoBinding((ConstraintLayout) root, pointsView, btnGenerate,
                    layoutDouble, layoutSingle, layoutBottom, layoutLeftImage, layoutRightImage, tvLeftHint, tvRightHint,
                    ivCover, ivLeftDelete, ivRightDelete, ivLeft, ivRight, ivBack, ivSingleDelete, ivSingle, ivVoice,
                    playerView, layoutLeftAdd, layoutRightAdd, layoutSingleAdd, layoutSingleImage, tvTip, statusBarSpace,
                    etPrompt, tvTitle, tvGenerate);
            return root;
        }
        // getResourceName turns the stored id back into its resource name for the error message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
    
    @Override
    public final void initData() {
        // Every interactive view routes to this activity's onClick, which tells them apart by
        // identity.
        binding.ivBack.setOnClickListener(this);
        binding.btnGenerate.setOnClickListener(this);
        binding.layoutSingleAdd.setOnClickListener(this);
        binding.layoutLeftAdd.setOnClickListener(this);
        binding.layoutRightAdd.setOnClickListener(this);
        binding.ivSingleDelete.setOnClickListener(this);
        binding.ivLeftDelete.setOnClickListener(this);
        binding.ivRightDelete.setOnClickListener(this);
        binding.ivVoice.setOnClickListener(this);
    }
    
    @Override
    public final void releaseData() {
        // The view is detached before the player is released, so the PlayerView never holds a
        // released player. Nulling player makes onPause and onResume skip playback calls
        // afterwards.
        binding.playerView.setPlayer(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }
    
    @Override
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, DEFAULT_ZERO, false);
        ScreenAdapter.reset();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // A Space sized to the status bar height pushes the content below it.
        binding.statusBarSpace.getLayoutParams().height = statusBarHeight;
        presenter = new ImgVideoHistoryPresenter(this);
        // The banner comes from the "message" extra and may be null; most of the later setup is
        // skipped when it is.
        banner = (AiInspirationBannerEntity.ResultBean) getIntent().getSerializableExtra("message");
        // This branch reads banner and the stored Tiaoshi JSON without null checks, so both must
        // be present on the debug channel. canEdit decides whether the prompt field shows: visible
        // gives a dp_153 bottom area, hidden gives dp_213.
        if (UserManage.isDebugChannel()) {
            binding.tvGenerate.setText("做同款");
            Bitmap coverImg2 = VideoCoverManager.getInstance().getVideoCover(banner.getCoverVideo2());
            banner.setCoverImg2(coverImg2);
            TiaoshiInspirationVideoBean makeDatum = new JsonParser().fromJson(TiaoshiInspirationVideoBean.class, SpUtils.getTiaoshiVideoData());
            ViewGroup.LayoutParams bottomParams = binding.layoutBottom.getLayoutParams();
            if (makeDatum.getCanEdit()) {
                binding.etPrompt.setVisibility(View.VISIBLE);
                bottomParams.height = getResources().getDimensionPixelSize(R.dimen.dp_153);
            } else {
                binding.etPrompt.setVisibility(View.GONE);
                bottomParams.height = getResources().getDimensionPixelSize(R.dimen.dp_213);
            }
            
        }
        
        
        // Both ViewModels use NewInstanceFactory and this activity as owner, so their state lasts
        // through configuration changes of this screen. The observers are bound to this activity's
        // lifecycle.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory());
        imageVideoViewModel = viewModelProvider.get(ImageToVideoViewModel.class);
        danceViewModel = viewModelProvider.get(DanceStyleViewModel.class);
        imageVideoViewModel.generateResult.observe(this, new TiaoshiSubmitObserver(this));
        imageVideoViewModel.loading.observe(this, new LoadingStateObserver(this));
        danceViewModel.templateImg.observe(this, new TiaoshiZaltaRelObserver(this));
        // 权限申请结果回调
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // registerForActivityResult must run before the activity reaches STARTED, so the launcher
        // is created during setup and kept for checkStoragePermission to use later.
        ActivityResultLauncher launcher = (ActivityResultLauncher) registerForActivityResult(contract, new PermissionResultAction(10, this));
        permissionLauncher = launcher;
        // 布局类型解析
        if (banner != null) {
            if (UserManage.isDebugChannel()) {
                videoType = 1;
                binding.layoutSingle.setVisibility(View.VISIBLE);
                binding.layoutDouble.setVisibility(View.GONE);
                
            } else {
                // The mode comes from which template lists are filled. First list only gives 1,
                // both lists give 2, and anything else gives 3, including an empty first list.
                if (!banner.getFirstImgList().isEmpty() && banner.getSecondImgList().isEmpty()) {//单图
                    videoType = 1;
                } else if (!banner.getFirstImgList().isEmpty() && !banner.getSecondImgList().isEmpty()) {//双图
                    videoType = 2;
                } else {//舞动图片
                    videoType = 3;
                }
                
                // Types 1 and 3 share the single-image layout; only type 2 shows the double
                // layout.
                if (videoType == 1 || videoType == 3) {
                    binding.layoutSingle.setVisibility(View.VISIBLE);
                    binding.layoutDouble.setVisibility(View.GONE);
                } else {
                    binding.layoutSingle.setVisibility(View.GONE);
                    binding.layoutDouble.setVisibility(View.VISIBLE);
                }
            }
            
            binding.tvTitle.setText(banner.getTitle());
            // The static cover is shown until the player is ready. onPause shows it again and
            // onResume hides it.
            ImageLoader.loadImageWithCacheFlag(this, binding.ivCover, banner.getCoverImg2(), true);
            // ExoPlayer
            player = new ExoPlayer.Builder(this).build();
            binding.playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(banner.getCoverVideo2());
            player.setMediaItems(Collections.singletonList(mediaItem));
            player.setVolume(0.5f);
            // Repeat mode 1 is Player.REPEAT_MODE_ONE, so the preview loops forever. The listener
            // is added before setPlayWhenReady starts playback.
            player.setRepeatMode(1);
            player.prepare();
            player.addListener(new TiaoshiPlayerListener(this));
            player.setPlayWhenReady(true);
            
        }
        
    }
    
    
    @Override
    public final void onPause() {
        super.onPause();
        
        // Playback pauses and the cover goes back over the frozen frame.
        if (player != null) {
            player.setPlayWhenReady(false);
            binding.ivCover.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
            // The cover is hidden at once only if the player is already READY. Other states leave
            // it visible.
            if (player.getPlaybackState() == Player.STATE_READY) {
                binding.ivCover.setVisibility(View.GONE);
            }
        }
        // The cost shown for type 3 is the user's aiZaltaRelPoints; other types show the banner's
        // getConsumerPoints. The view is hidden when points are off or there is no banner.
        if (UserManage.isShowPoints() && banner != null) {
            if (videoType == 3) {
                binding.pointsView.setPointsCount(UserManage.getUserBean().aiZaltaRelPoints);
            } else {
                binding.pointsView.setPointsCount(banner.getConsumerPoints());
            }
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
        
    }
    
    
    public final void startGeneration() {
        if (videoType == 1 || videoType == 2) {
            // A positive stored id means a job was known to be queued or in progress. The history
            // is loaded first, and onImgVideoHistoryResult decides between the reminder popup and
            // prepareRequestParam. With no id the request is prepared right away.
            int pointsLeft = UserManage.getImgVideoBornInlineId();
            if (pointsLeft > DEFAULT_ZERO) {
                presenter.loadImgVideoHistory(DEFAULT_ZERO, pointsLeft);
            } else {
                prepareRequestParam();
            }
        } else {
            if (videoType == 3) {
                // A template URL goes straight to submitTask with the banner's dance style and
                // same-id. A local file is first decoded, scaled and saved as a fixed-name file in
                // the ai_pic_dance folder, and PicDanceSaveAction receives the save result.
                if (singleImagePath.startsWith("http")) {
                    danceViewModel.submitTask(singleImagePath, banner.getDanceStyleId(), 2, banner.getSameId().toString());
                } else {
                    Bitmap bitmap = BitmapFactory.decodeFile(singleImagePath);
                    try {
                        Bitmap resizeBitmap = ImageCompressUtils.scaleToMaxSize(bitmap);
                        String path = FileUtils.getQuatetorDir(AiInspirationTiaoshiBannerVideoActivity.this, "ai_pic_dance") + "/compressed_normal_pic.png";
                        // Any exception during scaling or saving shows a toast and reports the
                        // message under the "goMakeRalriTra" tag instead of submitting.
                        FileUtils.saveBitmapJpegAsync(resizeBitmap, new PicDanceSaveAction(12, AiInspirationTiaoshiBannerVideoActivity.this), path);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AiInspirationTiaoshiBannerVideoActivity.this, "图片压缩失败，请更换图片或稍后重试", Toast.LENGTH_SHORT).show();
                        UserManage.reportRequestFailure("goMakeRalriTra", "&msg=" + e.getMessage());
                    }
                }
            }
        }
    }
    
    @Override
    public final void onMediaSelected(LocalPictureVideoResult localPicture, String param) {
        // Results with neither a uri nor a path are dropped silently. A uri-only result gets a
        // toast, because every later step needs a file path.
        if (localPicture == null) return;
        if (localPicture.uri == null && TextUtils.isEmpty(localPicture.filePath)) return;
        // param is the JSON ImgVideoSelectPicParam this activity gave the picker, echoed back; its
        // aiImgVideoTypeId tells which slot the picture fills.
        ImgVideoSelectPicParam selectPicParam = new JsonParser().fromJson(ImgVideoSelectPicParam.class, param);
        if (TextUtils.isEmpty(localPicture.filePath)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.toInt(selectPicParam.aiImgVideoTypeId) == ImageLayout.Single.id) {
            singleImagePath = localPicture.filePath;
            // The preview is loaded with a 213 dp value and the slot width from calcImageWidth,
            // which depends on the current videoType.
            ImageLoader.loadBitmapScaledToWidth(this, binding.ivSingle, singleImagePath, DensityUtils.dpToPx(213), calcImageWidth());
        }
        if (CommonUtils.toInt(selectPicParam.aiImgVideoTypeId) == ImageLayout.DoubleLeft.id) {
            leftImagePath = localPicture.filePath;
            ImageLoader.loadBitmapScaledToWidth(this, binding.ivLeft, leftImagePath, DensityUtils.dpToPx(213), calcImageWidth());
        }
        if (CommonUtils.toInt(selectPicParam.aiImgVideoTypeId) == ImageLayout.DoubleRight.id) {
            rightImagePath = localPicture.filePath;
            ImageLoader.loadBitmapScaledToWidth(this, binding.ivRight, rightImagePath, DensityUtils.dpToPx(213), calcImageWidth());
        }
        
        refreshImageViews();
    }
    
    @Override
    public final void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity result, int queueSate, String msg) {
        // A code of 0 hands off to HistoryFailedAction on the UI thread and stops, leaving the
        // stored id unchanged.
        if (code == 0) {
            runOnUiThread(new HistoryFailedAction(21, this));
            return;
        }
        
        // The stored id is reset first and then set to the first entry that is in line or being
        // made. An empty list therefore leaves it 0 and the flow goes on to prepareRequestParam.
        UserManage.setImgVideoBornInlineId(DEFAULT_ZERO);
        //筛选出序列中的 作品生成中 的作品
        for (AiImgVideoHistoryEntity.ListDTO listDTO : result.list) {
            if (listDTO.getIsInline() || listDTO.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(listDTO.id);
                break;
            }
        }
        // A found job shows the reminder popup, created once and reused. Its confirm button
        // reaches onConfirm, which opens the history tab.
        if (UserManage.getImgVideoBornInlineId() > 0) {
            if (videoRemindPop == null) {
                videoRemindPop = new PopVideoMakingRemind(this);
            }
            videoRemindPop.listener = this;
            videoRemindPop.showPopupWindow();
        } else {
            prepareRequestParam();
        }
    }
    
    @Override
    public final void onDeleteResult(int code, String msg) {
    }
    
    @Override
    public final void onRetryResult(int code, int id, String msg) {
    }
    
    public final int calcImageWidth() {
        // Starts from the current screen width minus 32 dp of side margins; the result is in
        // pixels.
        int totalSafeWidth = CommonUtils.getScreenWidth(AppContext.getCurrentActivity()) - DensityUtils.dpToPx(32);
        
        if (videoType == 3 || videoType == 1) {
            return totalSafeWidth;
        }
        // Example: a 1080 px screen at density 3 gives 1080 − 96 = 984. A pair slot is (984 − 51)
        // / 2, which integer division makes 466.
        if (videoType == 2) {
            // 双图：各占一半，减去中间间距
            return (totalSafeWidth - DensityUtils.dpToPx(17)) / 2;
        }
        
        return totalSafeWidth;// 默认全宽
    }
    
    /**
     * 准备请求参数
     */
    public final void prepareRequestParam() {
        // A fresh parameter object is built on each call, so images checked or compressed in an
        // earlier attempt do not carry over.
        requestParam = new ImageToVideoPatam();
        requestParam.videoType = videoType;
        requestParam.isHD = 0;
        requestParam.aspectRatio = "";
        requestParam.isGuru = 0;
        // 100 divided by 100, rounded HALF_UP to one decimal place, gives the string "1.0".
        requestParam.cfg = CommonUtils.toBigDecimal(100).divide(CommonUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP).toString();
        requestParam.prompt = banner.getPrompt();
        requestParam.videoMode = 1;
        requestParam.sameType = 2;
        requestParam.recommendId = 0;
        requestParam.newImgFlag = "";
        // If a needed path is empty, only a toast is shown. imgPathList stays empty, and the
        // isEmpty check below then skips submission.
        if (videoType == 1) {
            if (TextUtils.isEmpty(singleImagePath)) {
                Toast.makeText(AiInspirationTiaoshiBannerVideoActivity.this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            } else {
                ImgCheckEntity imgSingleEntity = new ImgCheckEntity();
                imgSingleEntity.imgPath = singleImagePath;
                requestParam.imgPathList.add(imgSingleEntity);
            }
        } else if (videoType == 2) {
            if (TextUtils.isEmpty(leftImagePath) || TextUtils.isEmpty(rightImagePath)) {
                Toast.makeText(AiInspirationTiaoshiBannerVideoActivity.this, "请选择相册图片", Toast.LENGTH_SHORT).show();
            } else {
                ImgCheckEntity imgLeftEntity = new ImgCheckEntity();
                imgLeftEntity.imgPath = leftImagePath;
                ImgCheckEntity imgRightEntity = new ImgCheckEntity();
                imgRightEntity.imgPath = rightImagePath;
                requestParam.imgPathList.add(imgLeftEntity);
                requestParam.imgPathList.add(imgRightEntity);
            }
        }
        // Template URLs need no local processing, so they are submitted at once as the
        // same-template images with the banner's same-id. Local files go through compressImage
        // first.
        if (!requestParam.imgPathList.isEmpty()) {
            if (videoType == 1) {
                if (requestParam.imgPathList.get(0).imgPath.startsWith("http")) {
                    requestParam.sameFirstTemplateImg = requestParam.imgPathList.get(0).imgPath;
                    requestParam.sameId2 = banner.getSameId();
                    imageVideoViewModel.generateVideo(requestParam);
                } else {
                    compressImage(findUncheckedEntity(), AiInspirationTiaoshiBannerVideoActivity.this);
                }
            } else {
                // 多场景（双图），先检查网络图片，再压缩本地图片
                if (requestParam.imgPathList.get(0).imgPath.startsWith("http") && requestParam.imgPathList.get(1).imgPath.startsWith("http")) {
                    // 双网络图，不需压缩，直接提单
                    requestParam.sameFirstTemplateImg = requestParam.imgPathList.get(0).imgPath;
                    requestParam.sameSecondTemplateImg = requestParam.imgPathList.get(1).imgPath;
                    requestParam.sameId2 = banner.getSameId();
                    imageVideoViewModel.generateVideo(requestParam);
                } else if (requestParam.imgPathList.get(0).imgPath.startsWith("http") || requestParam.imgPathList.get(1).imgPath.startsWith("http")) {
                    // 一张本地一张网络图 -> 将网络图保存到 ai_same_image_to_movie 目录
                    int missingImageIndex = !requestParam.imgPathList.get(0).imgPath.startsWith("http") ? 1 : 0;
                    // The remote one of the pair is downloaded into ai_same_image_to_movie under a
                    // timestamped name. missingImageIndex is 1 when the first path is local and 0
                    // otherwise, so it always points at the http entry.
                    try {
                        String path = FileUtils.getQuatetorDir(AiInspirationTiaoshiBannerVideoActivity.this, "ai_same_image_to_movie") + "/prepare" + System.currentTimeMillis() + ".png";
                        // DownloadDoneAction gets the index of the downloaded image and this
                        // activity, so the result can be matched to the right slot.
                        FileUtils.downloadWithName(requestParam.imgPathList.get(missingImageIndex).imgPath, path, new DownloadDoneAction(missingImageIndex, AiInspirationTiaoshiBannerVideoActivity.this, 2));
                    } catch (Exception e) {
                        // If starting the download throws, the slot holding the remote image is
                        // cleared so the user picks again.
                        Toast.makeText(AiInspirationTiaoshiBannerVideoActivity.this, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
                        if (missingImageIndex == 0) {
                            leftImagePath = "";
                            binding.ivLeft.setImageResource(DEFAULT_ZERO);
                            refreshImageViews();
                        } else {
                            rightImagePath = "";
                            binding.ivRight.setImageResource(DEFAULT_ZERO);
                            refreshImageViews();
                        }
                    }
                } else {
                    // 双本地图,检查尺寸
                    compressImage(findUncheckedEntity(), AiInspirationTiaoshiBannerVideoActivity.this);
                }
            }
        }
    }
    
    /**
     * 找到未检查图片尺寸的验证对象
     */
    public final ImgCheckEntity findUncheckedEntity() {
        // Returns the first entry whose isCheckImgSlideSize is false, or null when every entry is
        // done or the list is empty. checkAndSubmitImages treats null as the signal that it may
        // submit.
        ImgCheckEntity imgCheck = null;
        for (ImgCheckEntity checkEntity : requestParam.imgPathList) {
            if (!checkEntity.isCheckImgSlideSize) {
                imgCheck = checkEntity;
                break;
            }
        }
        return imgCheck;
    }
    
    public final String findPairedImage(String originalPath) {
        String matchedPath = "";
        if (banner == null || banner.getFirstImgList() == null || banner.getSecondImgList() == null) {
            return matchedPath;
        }
        // A path with no '/' has no folder to match, so "" is returned. The same happens when the
        // banner or either list is null.
        int lastSlash = originalPath.lastIndexOf('/');
        if (lastSlash == -1) {
            return matchedPath;
        }
        List<String> allImagePool = new ArrayList<>();
        allImagePool.addAll(banner.getFirstImgList());
        allImagePool.addAll(banner.getSecondImgList());
        // 取同一目录下的另一张图片
        String targetPrefixUrl = originalPath.substring(0, lastSlash + 1);
        // Every template from both lists that shares the folder prefix but is not the original
        // matches, and later matches replace earlier ones, so the last one wins. Example: a path
        // ending in /set/a.png gives a prefix ending in /set/, and an entry ending in /set/b.png
        // matches.
        for (int j = 0; j < allImagePool.size(); j++) {
            if (allImagePool.get(j).contains(targetPrefixUrl) && !allImagePool.get(j).equals(originalPath)) {
                matchedPath = allImagePool.get(j);
            }
        }
        
        return matchedPath;
    }
    
    @Override
    public final void onConfirm() {
        // The history tab follows the mode, the same way the Generate click picks the permission
        // tab.
        if (videoType == 1 || videoType == 2) {
            ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
        } else {
            ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_DANCE.id);
        }
    }
    
    /**
     * 按图片边长压缩图片，最长边不超过1024
     */
    public final void compressImage(ImgCheckEntity entity, ImgCheckCallback listener) {
        // The millisecond timestamp names the output JPEG in the ai_img_video folder.
        long datetime = System.currentTimeMillis();
        String imgPath = FileUtils.getQuatetorDir(AiInspirationTiaoshiBannerVideoActivity.this, "ai_img_video");
        Bitmap getedBitmap = BitmapFactory.decodeFile(entity.imgPath);
        int targetEdge = 1024;
        // needCompress starts false for an undecodable file, and the else branch at the end then
        // marks the entry checked without saving anything.
        boolean needCompress = getedBitmap != null;
        
        if (getedBitmap != null) {
            int width = getedBitmap.getWidth();
            int height = getedBitmap.getHeight();
            // The longer edge decides the scale, and a square image takes the height branch.
            // Example: 3000×2000 gives h = (1024/3000)·2000 ≈ 682.67, truncated to 682, so the
            // result is 1024×682.
            if (width > height) {
                if (width <= targetEdge) {
                    needCompress = false;
                } else {
                    int h = (int) (((float) targetEdge / width) * height);
                    getedBitmap = Bitmap.createScaledBitmap(getedBitmap, targetEdge, h, true);
                }
            } else {
                if (height <= targetEdge) {
                    needCompress = false;
                } else {
                    int w = (int) (((float) targetEdge / height) * width);
                    getedBitmap = Bitmap.createScaledBitmap(getedBitmap, w, targetEdge, true);
                }
            }
        }
        // A scaled bitmap is saved with callback A. An image already within 1024 px is still
        // re-saved as JPEG, but with callback B. Both callbacks get the entity and listener so the
        // check loop can go on.
        if (needCompress) {
            File file = new File(imgPath, datetime + "." + "jpg");
            FileUtils.saveImage(getedBitmap, new ScaledImageSaveCallbackA(entity, listener), file.getPath());
        } else if (getedBitmap != null) {
            File file = new File(imgPath, datetime + "." + "jpg");
            FileUtils.saveImage(getedBitmap, new ScaledImageSaveCallbackB(entity, listener), file.getPath());
        } else {
            // An undecodable image is marked checked and left as it is. The loop then re-enters so
            // the remaining entries are still processed.
            entity.isCheckImgSlideSize = true;
            listener.checkAndSubmitImages();
        }
    }
    
    @Override
    public final void checkAndSubmitImages() {
        // This is the loop head: each call compresses one unchecked entry, and the chain returns
        // here through the listener until findUncheckedEntity gives null.
        ImgCheckEntity imgCheck = findUncheckedEntity();
        if (imgCheck != null) {
            //压缩目前的图片
            compressImage(imgCheck, AiInspirationTiaoshiBannerVideoActivity.this);
        } else {
            // The size, orientation and aspect-ratio checks run only when hailuoSwitch is 1;
            // otherwise the request is sent as is.
            if (UserManage.getUserBean().hailuoSwitch == 1) {
                boolean isImgSafe = true;
                // The limit is 10 MB for a single image and 5 MB per image for a pair.
                int maxMb = videoType == 1 ? 10 : 5;
                try {
                    for (ImgCheckEntity check : requestParam.imgPathList) {
                        File imgFile = new File(check.imgPath);
                        // formatFileSize gives text such as "12.3 MB". It is split on the space
                        // into number and unit, and only an "MB" unit at or above the limit counts
                        // as too large. Example: "12.3 MB" against 10 triggers compression, while
                        // "900 kB" never does.
                        String readableFileSize = Formatter.formatFileSize(this, imgFile.length());
                        String[] split = readableFileSize.split(" ");
                        String s = split[0];
                        String unit = split[1];
                        BigDecimal compare1 = CommonUtils.toBigDecimal(s);
                        
                        if (compare1.compareTo(new BigDecimal(maxMb)) >= 0 && unit.equalsIgnoreCase("MB")) {//图片大小超过上限需要压缩
                            String imgPath = FileUtils.getQuatetorDir(AiInspirationTiaoshiBannerVideoActivity.this, "img") + "/" + System.currentTimeMillis() + "." + FileUtils.getFileExtension(check.imgPath);
                            String imgTarget = check.imgPath;
                            Bitmap bitmap = BitmapFactory.decodeFile(imgTarget);
                            Bitmap afterRotateAndSaveBitmap;//处理完的图片
                            if (bitmap == null) {
                                afterRotateAndSaveBitmap = null;
                            } else {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                int degree;
                                Matrix mtx = new Matrix();
                                //设置旋转角度
                                try {
                                    ExifInterface exifInterface = new ExifInterface(imgTarget);
                                    // 读取图片中相机方向信息
                                    int ori = exifInterface.getAttributeInt("Orientation", 1);
                                    // The EXIF orientation codes map to rotations: 6 is 90°, 3 is
                                    // 180°, 8 is 270°, and every other value leaves the image
                                    // unrotated.
                                    degree = switch (ori) {
                                        case 6 -> 90;
                                        case 3 -> 180;
                                        case 8 -> 270;
                                        default -> 0;
                                    };
                                    // 围绕中心进行旋转
                                    mtx.postRotate(degree, (float) width / 2, (float) height / 2);
                                    // createBitmap applies the rotation about the centre to
                                    // produce the upright image. If reading EXIF fails, the
                                    // decoded bitmap is used unrotated.
                                    afterRotateAndSaveBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, mtx, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    afterRotateAndSaveBitmap = bitmap;
                                }
                            }
                            //然后按上限进行压缩
                            ImageCompressUtils.compressAndSave(maxMb * 1000, afterRotateAndSaveBitmap, imgPath);
                            //再检查下压缩后的图片大小是否符合（新图），不符合则打断
                            File newImgFile = new File(imgPath);
                            // The new file is measured the same way. If it is still at or over the
                            // limit, the loop stops with isImgSafe false and the request is not
                            // sent.
                            String newImgSize = Formatter.formatFileSize(this, newImgFile.length());
                            String[] split1 = newImgSize.split(" ");
                            String s1 = split1[0];
                            String unit1 = split1[1];
                            BigDecimal compare2 = CommonUtils.toBigDecimal(s1);
                            if (compare2.compareTo(new BigDecimal(maxMb)) >= 0 && unit1.equalsIgnoreCase("MB")) {
                                isImgSafe = false;
                                break;
                            }
                            // Only a successful recompression replaces the path, so the request
                            // then points at the smaller copy.
                            check.imgPath = imgPath;
                        }
                    }
                } catch (Exception e) {
                    isImgSafe = true;
                }
                if (!isImgSafe) {
                    Toast.makeText(this, videoType == 1 ? "图片体积超过10MB，请更换图片" : "图片体积超过5MB，请更换图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // targetWidth and targetHeight build the overall aspect ratio; the image views are
                // passed to getImageSize, and a null size ends the attempt with a toast.
                int targetWidth = 0, targetHeight = 0;
                if (videoType == 1) {
                    int[] size = CommonUtils.getImageSize(AiInspirationTiaoshiBannerVideoActivity.this, binding.ivSingle, requestParam.imgPathList.get(0).imgPath);
                    if (size == null) {
                        Toast.makeText(AiInspirationTiaoshiBannerVideoActivity.this, "请更换图片后重试", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        targetWidth = targetWidth + size[0];
                        targetHeight = targetHeight + size[1];
                    }
                } else {
                    if (videoType == 2) {
                        if (requestParam.imgPathList.size() == 2) {
                            //单独再算出左图与右图的长宽
                            int[] leftSize = CommonUtils.getImageSize(AiInspirationTiaoshiBannerVideoActivity.this, binding.ivLeft, requestParam.imgPathList.get(0).imgPath);
                            if (leftSize == null) {
                                Toast.makeText(AiInspirationTiaoshiBannerVideoActivity.this, "请更换左侧图片后重试", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                targetWidth = targetWidth + leftSize[0];
                                targetHeight = targetHeight + leftSize[1];
                            }
                            //保证左右两边高度一致
                            int[] rightSize = CommonUtils.getImageSize(AiInspirationTiaoshiBannerVideoActivity.this, binding.ivRight, requestParam.imgPathList.get(1).imgPath);
                            if (rightSize == null) {
                                Toast.makeText(AiInspirationTiaoshiBannerVideoActivity.this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                if (CommonUtils.toBigDecimal(rightSize[1]).compareTo(CommonUtils.toBigDecimal(0)) == 0) {
                                    Toast.makeText(AiInspirationTiaoshiBannerVideoActivity.this, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The right image is scaled to the left image's height before the
                                // widths are added. Example: left 600×800 and right 900×1200 give
                                // 800·900/1200 = 600, so the width is 1200. A zero right height is
                                // rejected first to avoid dividing by zero.
                                targetWidth = targetWidth + CommonUtils.toBigDecimal(
                                                leftSize[1])
                                        .multiply(CommonUtils.toBigDecimal(rightSize[0]))
                                        .divide(CommonUtils.toBigDecimal(rightSize[1]), 0, RoundingMode.HALF_UP)
                                        .intValue();
                                // The height used is twice the left height, so the example above
                                // gives 1200/1600 = 0.75.
                                targetHeight = leftSize[1] + leftSize[1];
                            }
                            
                        }
                    }
                }
                if (targetHeight > 0) {
                    BigDecimal rate = CommonUtils.toBigDecimal(targetWidth).divide(CommonUtils.toBigDecimal(targetHeight), 2, RoundingMode.HALF_UP);
                    Objects.toString(rate);
                    // The ratio is rounded to two decimals. Anything at or above 2.5, or at or
                    // below 0.4, is rejected with a mode-specific toast.
                    if (rate.compareTo(CommonUtils.toBigDecimal(2.5)) >= 0 || rate.compareTo(CommonUtils.toBigDecimal(0.4)) <= 0) {
                        Toast.makeText(AiInspirationTiaoshiBannerVideoActivity.this, videoType == 1 ? "当前图拼尺寸不正确，请更换图片后再次生成" : "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Reached when hailuoSwitch is not 1, or when every check passed; requestParam now
            // holds the final, possibly recompressed paths.
            imageVideoViewModel.generateVideo(requestParam);
        }
    }
    
    
    public final boolean checkStoragePermission() {
        // From API 33 (TIRAMISU) images need READ_MEDIA_IMAGES; older versions check
        // WRITE_EXTERNAL_STORAGE. The check runs against the activity from
        // AppContext.getCurrentActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (AppContext.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                if (!SpUtils.isPermissionAsked()) {
                    // On the first attempt the runtime request goes through permissionLauncher.
                    // Once SpUtils records that it was asked, a settings dialog with request code
                    // 1002 is shown instead.
                    UserManage.requestPermissions(AppContext.getCurrentActivity(), permissionLauncher, getString(R.string.user_permission_storage), Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    PermissionUtils.showSettingsDialog(this, 1002, "请开启手机存储权限，为您提供上传图片功能");
                }
                return true;
            }
        } else {
            // Android 12 及以下使用传统权限检查
            if (AppContext.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Requests both the read and the write storage permissions together, though only
                // the write permission is checked.
                if (!SpUtils.isPermissionAsked()) {
                    UserManage.requestPermissions(AppContext.getCurrentActivity(), permissionLauncher, getString(R.string.user_permission_storage), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    PermissionUtils.showSettingsDialog(this, 1002, "请开启手机存储权限，为您提供上传图片功能");
                }
                return true;
            }
        }
        // false means access is granted and the caller may open the picker.
        return false;
    }
    
    public final void refreshImageViews() {//重绘图片布局
        // The tip is always hidden, and the Generate button is grey until the current mode has all
        // its images.
        binding.tvTip.setVisibility(View.GONE);
        if (videoType == 1 || videoType == 3) {
            binding.tvTip.setVisibility(View.GONE);
            if (TextUtils.isEmpty(singleImagePath)) {
                binding.layoutSingleAdd.setVisibility(View.VISIBLE);
                binding.layoutSingleImage.setVisibility(View.GONE);
                binding.btnGenerate.setBackgroundResource(R.drawable.bg_generate_home_color_gray);
            } else {
                binding.layoutSingleAdd.setVisibility(View.GONE);
                binding.layoutSingleImage.setVisibility(View.VISIBLE);
                binding.btnGenerate.setBackgroundResource(R.mipmap.icon_design_btn);
            }
            
        } else {
            binding.tvLeftHint.setVisibility(View.GONE);
            binding.tvRightHint.setVisibility(View.GONE);
            // In pair mode either empty slot turns the button grey, and it is highlighted only
            // when the right slot is filled and the left slot is filled too.
            if (TextUtils.isEmpty(leftImagePath)) {
                binding.layoutLeftAdd.setVisibility(View.VISIBLE);
                binding.layoutLeftImage.setVisibility(View.GONE);
                binding.btnGenerate.setBackgroundResource(R.drawable.bg_generate_home_color_gray);
            } else {
                binding.layoutLeftAdd.setVisibility(View.GONE);
                binding.layoutLeftImage.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(rightImagePath)) {
                binding.layoutRightAdd.setVisibility(View.VISIBLE);
                binding.layoutRightImage.setVisibility(View.GONE);
                binding.btnGenerate.setBackgroundResource(R.drawable.bg_generate_home_color_gray);
            } else {
                binding.layoutRightAdd.setVisibility(View.GONE);
                binding.layoutRightImage.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(leftImagePath)) {
                    binding.btnGenerate.setBackgroundResource(R.mipmap.icon_design_btn);
                }
            }
        }
        
    }
}
