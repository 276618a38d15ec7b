/*
 * Lets the user smear over a picture to mark an area, then uploads the original together with the
 * two files reported by the smear view's clip callbacks to a part-redraw service.
 * inflateContentView builds the binding. initViews copies its views into fields, registers the
 * listeners and observes the view model's startResult. initData reads fields that only initViews
 * assigns, so it must run after initViews; it loads and downscales the picture into the smear
 * view, sizes the card to fit and shows first-visit tips. Each finger lift asks the smear view to
 * clip, and its callbacks fill resultPath and maskFilePath. onBornClick passes network, debug,
 * permission and VIP checks before submitRedraw uploads; the eraser resets the layers and empties
 * resultPath.
 */
package com.belmevel.libaipicmosaic.ui;


import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import pelvinor.callbacks.AiPicSmearBackCallback;
import pelvinor.callbacks.AiPicSmearStartObserver;
import pelvinor.callbacks.UiTaskRunnable;

import app.click.ClickGuard;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.SmearImageUiRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.ExecutorHolder;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorBornClickView;
import com.belmevel.baselib.widgets.QuateTorContentSeekBar;
import com.belmevel.baselib.widgets.QuateTorSmearImageView;


import com.belmevel.libaipicmosaic.pop.PopMosaicTips;
import com.belmevel.libaipicmosaic.vm.PelviNorViewModel;
import com.belmevel.libaipicmosaic.vm.PelviNorViewModel.StartTaskCallback;

import databinding.AiPicSmearBinding;

import app.lorrotor.HomeTab;

import java.io.File;
import java.lang.ref.WeakReference;

import message.ActivityMessageRunnable;


import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.belmevel.baselib.utils.AttributionHelper;

import task.BornClickTask;

import com.belmevel.baselib.utils.ActivityStack;

import app.lifecycle.ViewModelFactory;

/**
 * Listens for the action button, the smear view's clip results and the brush-size seek bar;
 * initViews registers all three on the bound views.
 */
public class AiPicSmearActivity extends BaseBindActivity<BasePresenter> implements QuateTorBornClickView.OnBornClickListener, QuateTorSmearImageView.OnClipBitmapCallback, QuateTorContentSeekBar.SeekBarProgressCallback {
    /**
     * Assigned in initViews; it reports funnel step 4 when the page opens and step 5 when an
     * action passes the network and debug checks.
     */
    public FunnelEventReporter eventTracker;
    public CardView cardData;
    /**
     * holdToPreviewView shows normalPreviewImage only while it is pressed.
     */
    public ImageView closeButton, tipsIcon, normalPreviewImage, holdToPreviewView;
    public TextView eraserText;
    public QuateTorBornClickView bornClickView;
    public QuateTorContentSeekBar contentSeekBar;
    public QuateTorSmearImageView smearImageView;
    public PopMosaicTips tipsPopup;
    /**
     * imagePath comes from the intent extra. resultPath and maskFilePath are filled by the clip
     * callbacks, and submitRedraw uploads only when both are non-empty. The eraser sets resultPath
     * back to an empty string.
     */
    public String imagePath, resultPath, maskFilePath;
    /**
     * Created lazily on the first eraser click and disabled there.
     */
    public AiPicSmearBackCallback backPressCallback;
    public PelviNorViewModel viewModel;

    /**
     * Built in inflateContentView; initViews copies its views into the public fields above.
     */
    public AiPicSmearBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // The final cast below requires the inflated root to be a ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_smear, null, false);
        // each required child is looked up in turn; the id of the first missing one is reported
        int id = R.id.ai_box_born_click;
        QuateTorBornClickView quateTorBornClick = (QuateTorBornClickView) ViewFinder.findChildViewById(id, view);
        if (quateTorBornClick != null) {
            id = R.id.ai_box_seek_bar;
            QuateTorContentSeekBar quateTorSeekBar = (QuateTorContentSeekBar) ViewFinder.findChildViewById(id, view);
            if (quateTorSeekBar != null) {
                id = R.id.ai_box_smear;
                QuateTorSmearImageView quateTorSmear = (QuateTorSmearImageView) ViewFinder.findChildViewById(id, view);
                if (quateTorSmear != null) {
                    id = R.id.ai_box_top_bar;
                    ConstraintLayout quateTorTopBar = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                    if (quateTorTopBar != null) {
                        id = R.id.card_data;
                        CardView cardDataView = (CardView) ViewFinder.findChildViewById(id, view);
                        if (cardDataView != null) {
                            id = R.id.img_change_normal;
                            ImageView imgChangeNormal = (ImageView) ViewFinder.findChildViewById(id, view);
                            if (imgChangeNormal != null) {
                                id = R.id.img_normal_pic;
                                ImageView imgNormalPic = (ImageView) ViewFinder.findChildViewById(id, view);
                                if (imgNormalPic != null) {
                                    id = R.id.img_page_close;
                                    ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
                                    if (imgPageClose != null) {
                                        id = R.id.img_remind;
                                        ImageView imgRemind = (ImageView) ViewFinder.findChildViewById(id, view);
                                        if (imgRemind != null) {
                                            id = R.id.tv_eraser;
                                            TextView tvEraser = (TextView) ViewFinder.findChildViewById(id, view);
                                            if (tvEraser != null) {
                                                id = R.id.tv_page_title;
                                                // The title and the bottom background must exist,
                                                // but neither is kept in the binding.
                                                if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                                    id = R.id.view_bottom_bg;
                                                    if (ViewFinder.findChildViewById(id, view) != null) {
                                                        id = R.id.view_control_bg;
                                                        View viewControlBg = ViewFinder.findChildViewById(id, view);
                                                        if (viewControlBg != null) {
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            binding = new AiPicSmearBinding(root, quateTorBornClick, quateTorSeekBar, quateTorSmear, quateTorTopBar, cardDataView,
                                                                    imgChangeNormal, imgNormalPic, imgPageClose, imgRemind, tvEraser, viewControlBg);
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
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds that view's id, so the message
        // names the resource of the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initData() {
        // Every view field used below is assigned only in initViews, so initViews must already
        // have run.
        imagePath = getIntent().getStringExtra("KEY_IMG_FILE_PATH");
        smearImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        QuateTorSmearImageView smearView = smearImageView;
        String filePath = imagePath;
        smearView.clipName = filePath;
        // The picture is decoded and then turned upright by its EXIF orientation, so the width and
        // height below are those of the upright picture.
        Bitmap bitmap = FileUtils.rotateBitmapByExif(filePath, BitmapFactory.decodeFile(filePath));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // keep the longer side within 1024px
        if (Math.max(width, height) > 1024) {
            // A 3000x2000 picture gives aspect 1.5 and becomes 1024x682 (1024 / 1.5 = 682.67,
            // truncated). A 2000x3000 picture gives aspect 0.667 and becomes 682x1024. When
            // neither side exceeds 1024, the bitmap is used as decoded.
            float aspect = (float) width / height;
            if (width > height) {
                height = (int) (1024 / aspect);
                smearView.sourceBitmap = Bitmap.createScaledBitmap(bitmap, 1024, height, true);
                width = 1024;
            } else {
                width = (int) (1024 * aspect);
                smearView.sourceBitmap = Bitmap.createScaledBitmap(bitmap, width, 1024, true);
                height = 1024;
            }
        } else {
            smearView.sourceBitmap = bitmap;
        }
        // strokeBitmap and cacheBitmap both start as same-size ARGB_8888 copies of sourceBitmap,
        // and their canvases are kept on the view for drawing. The view displays strokeBitmap, not
        // the source.
        smearView.strokeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        (smearView.strokeCanvas = new Canvas(smearView.strokeBitmap)).drawBitmap(smearView.sourceBitmap, 0.0F, 0.0F, null);
        smearView.cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        (smearView.cacheCanvas = new Canvas(smearView.cacheBitmap)).drawBitmap(smearView.sourceBitmap, 0.0F, 0.0F, null);
        smearView.setImageBitmap(smearView.strokeBitmap);
        smearImageView.setOnClipBitmapCallback(this);
        ImageLoader.loadImageWithCacheFlag(this, normalPreviewImage, imagePath, false);
        // The listener captures the downscaled size, so the card follows the aspect of the bitmap
        // actually being smeared rather than the file on disk.
        final Bitmap smearImgBitmap = smearImageView.sourceBitmap;
        final int imgWidth = smearImgBitmap.getWidth();
        final int imgHeight = smearImgBitmap.getHeight();
        // Runs before the first draw, once the card has a measured size. It removes itself so the
        // layout is changed once only, and it returns true so that frame still draws.
        cardData.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int cardWidth = cardData.getWidth();
                int cardHeight = cardData.getHeight();
                // ratio and cardRatio hold the same image aspect; imgRatio is the width the card
                // would need to show the whole image at its current height.
                float ratio = imgWidth / (float) imgHeight;
                float cardRatio = imgWidth / (float) imgHeight;
                float imgRatio = ((float) cardHeight) * cardRatio;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardData.getLayoutParams();
                // A landscape image spans the screen with no side margins. Width 0 means match
                // constraint, and height comes from the screen width, e.g. 1080 / 1.5 = 720.
                if (imgWidth > imgHeight) {
                    int maxWidth = getResources().getDisplayMetrics().widthPixels;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    layoutParams.width = 0;
                    layoutParams.height = (int) (maxWidth / ratio);
                } else {
                    // A portrait or square image gets dp_33 side margins and is fitted by
                    // whichever side limits it. Take card 900x1200 and image 682x1024 (aspect
                    // 0.666): imgRatio is about 799, which is under 900, so width becomes 799 with
                    // a match-constraint height. With a card only 700 wide, height becomes 700 /
                    // 0.666 = 1051.
                    int dp33 = (int) getResources().getDimension(R.dimen.dp_33);
                    layoutParams.leftMargin = dp33;
                    layoutParams.rightMargin = dp33;
                    if (imgRatio > cardWidth) {
                        layoutParams.width = 0;
                        layoutParams.height = (int) (cardData.getWidth() / ratio);
                    } else {
                        layoutParams.width = (int) (imgRatio);
                        layoutParams.height = 0;
                    }
                }
                cardData.getViewTreeObserver().removeOnPreDrawListener(this);
                cardData.setLayoutParams(layoutParams);
                return true;
            }
        });
        // The tips pop up on their own only on the first visit. The counter is set to 1 and saved,
        // so later visits need the tips icon.
        if (UserManage.getUserBean().enterSmearPageCount == 0) {
            if (tipsPopup == null) {
                tipsPopup = new PopMosaicTips(this);
            }
            tipsPopup.showPopupWindow();
            UserManage.getUserBean().enterSmearPageCount = 1;
            UserManage.saveUserBean();
        }
        int imgRedrawConsumerPoints = UserManage.getUserBean().imgRedrawConsumerPoints;
        QuateTorBornClickView clickView = bornClickView;
        // The points badge shows only when points are shown (VIP). The count is set either way.
        if (UserManage.isShowPoints()) {
            clickView.pointsView.setVisibility(View.VISIBLE);
        } else {
            clickView.pointsView.setVisibility(View.GONE);
        }
        clickView.pointsView.setPointsCount(imgRedrawConsumerPoints);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        // Both funnels get step 4 on each opening; onBornClick reports step 5 to the same two.
        eventTracker = FunnelEventReporter.getInstance();
        eventTracker.reportEvent(4, FunnelEventReporter.pelviNorFunnelId);
        eventTracker.reportEvent(4, FunnelEventReporter.pelviNorSecondFunnelId);

        closeButton = binding.imgPageClose;
        tipsIcon = binding.imgRemind;
        cardData = binding.cardData;
        smearImageView = binding.quateTorSmear;
        normalPreviewImage = binding.imgNormalPic;
        holdToPreviewView = binding.imgChangeNormal;
        eraserText = binding.tvEraser;
        contentSeekBar = binding.quateTorSeekBar;
        bornClickView = binding.quateTorBornClick;

        tipsIcon.setOnClickListener(this);
        eraserText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        bornClickView.setOnBornClickListener(this);
        contentSeekBar.setOnSeekBarProgressCallback(this);

        // The view model is scoped to this activity, and AiPicSmearStartObserver handles
        // startResult while this activity's lifecycle is active.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(PelviNorViewModel.class);
        viewModel.startResult.observe(this, new AiPicSmearStartObserver(this));

        holdToPreviewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_DOWN is what makes Android deliver the matching UP or
                // CANCEL, so the preview hides when the finger lifts or the gesture is taken away.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    normalPreviewImage.setVisibility(View.VISIBLE);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    normalPreviewImage.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public final void releaseData() {}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Repeated fast taps are dropped after the base handling has already run.
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        if (v == tipsIcon) {
            if (tipsPopup == null) {
                tipsPopup = new PopMosaicTips(this);
            }
            tipsPopup.showPopupWindow();
        } else if (v == closeButton) {
            // Going through the dispatcher lets any enabled back callback handle the close as it
            // would a system back.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == eraserText) {
            // reset the smear layers to the original picture
            QuateTorSmearImageView smearView = smearImageView;
            // The sizes come from sourceBitmap, which smearing leaves untouched. Both old layers
            // are recycled before their fields are replaced, so nothing may keep drawing on the
            // old bitmaps.
            int width = smearView.sourceBitmap.getWidth();
            int height = smearView.sourceBitmap.getHeight();
            smearView.strokeBitmap.recycle();
            smearView.strokeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            (smearView.strokeCanvas = new Canvas(smearView.strokeBitmap)).drawBitmap(smearView.sourceBitmap, 0.0F, 0.0F, null);
            smearView.cacheBitmap.recycle();
            smearView.cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            (smearView.cacheCanvas = new Canvas(smearView.cacheBitmap)).drawBitmap(smearView.sourceBitmap, 0.0F, 0.0F, null);
            smearView.smearPath.reset();
            // Shows sourceBitmap directly, whereas initData shows strokeBitmap.
            smearView.setImageBitmap(smearView.sourceBitmap);
            ExecutorHolder.getInstance().getExecutor().submit(new SmearImageUiRunnable(smearView, false, 2));
            // An empty resultPath makes submitRedraw refuse to upload until the next clip;
            // maskFilePath is left as it was.
            resultPath = "";
            QuateTorBornClickView clickView = bornClickView;
            // BornClickTask is posted to the main executor of the click view's own context.
            ContextCompat.getMainExecutor(clickView.context).execute(new BornClickTask(1, clickView, false));
            if (backPressCallback == null) {
                backPressCallback = new AiPicSmearBackCallback(this);
            }
            // disable the callback and notify its listener
            backPressCallback.setEnabled(false);
            getOnBackPressedDispatcher().addCallback(backPressCallback);
        }
    }

    @Override
    public final void onProgressChanged(float scale) {
        QuateTorSmearImageView smearView = smearImageView;
        smearView.resetPending = true;
        // Brush diameter is dp_15 in pixels, truncated to int, times the seek bar scale; radius is
        // half of it. With dp_15 at 45px and scale 2, size is 90 and radius 45. The flags make the
        // view show its cursor at the new size on the next draw.
        smearView.smearRadius = (smearView.smearSize = (int) smearView.context.getResources().getDimension(R.dimen.dp_15) * scale) / 2.0F;
        smearView.showCursor = true;
        smearView.postInvalidate();
        smearView.requestLayout();
    }

    @Override
    public final void onTouchUp() {
        // Each finger lift asks the smear view to clip; it answers through onClipped or
        // onClipFailed.
        smearImageView.scheduleClip();
    }

    @Override
    public final void onClipped(String resultImgPath) {
        resultPath = resultImgPath;
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new UiTaskRunnable(0, this));
    }

    @Override
    public final void onClipFailed(String maskFilePath) {
        // Only stores the path it receives, which submitRedraw then sends as processPartFile1.
        this.maskFilePath = maskFilePath;
    }

    @Override
    public final void onBornClick() {
        // The toast text asks the user to check the network connection.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // Debug channels skip the server. They need a preset test result image; then a file task
        // runs from imagePath to a new path under ai_pic_mosaic, and once it is written the mosaic
        // tab's history opens and this page finishes. Funnel step 5 is not reported on this path.
        if (UserManage.isDebugChannel()) {
            if (TextUtils.isEmpty(UserManage.getUserBean().pelviNorFuncTestResultImgPath)) {
                Toast.makeText(this, "请初始化局部重绘结果图片", Toast.LENGTH_SHORT).show();
                return;
            }
            String resultImgPath = FileUtils.getPicPath("test", "ai_pic_mosaic");
            FileUtils.getExecutor().submit(new ActivityMessageRunnable(AiPicSmearActivity.this.imagePath, resultImgPath, new FileUtils.OnFileWrittenListener() {
                @Override
                public void onFileWritten(String filePath) {
                    ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_MOSAIC.id);
                    finish();
                }
            }, 10));
            return;
        }
        eventTracker.reportEvent(5, FunnelEventReporter.pelviNorFunnelId);
        eventTracker.reportEvent(5, FunnelEventReporter.pelviNorSecondFunnelId);
        final Context context = new WeakReference<>(this).get();
        // 检测功能使用权限
        if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PIC_MOSAIC.id)) {
            // A true result from the permission check ends the action here.
            return;
        }
        if (UserManage.shouldShowVipGate()) {
            // The VIP gate opens a page through the route handler, which is cast to IApplication,
            // on the top activity with an empty intent, and then stops.
            ActionRouter.RouteHandler routeHandler = ActionRouter.getInstance().routeHandler;
            Activity activity = ActivityStack.getTopActivity();
            Intent intent = new Intent();
            ((IApplication) routeHandler).openPage(activity, intent);
            return;
        }
        // When the popup is shown, the upload waits for onConfirm2; otherwise the code falls
        // through to submitRedraw directly.
        if (FuncUsePermHelper.showFuncPermPopup(new PopFuncUsePerm.FuncUsePermListener() {
            @Override
            public void onConfirm2() {
                submitRedraw();
            }
        })) {
            return;
        }

        submitRedraw();
    }

    public final void submitRedraw() {
        // Loading is shown before the check, so the failure branch must hide it again. The toast
        // there asks the user to clear the smear area and retry.
        showLoading();
        if (TextUtils.isEmpty(resultPath) ||
                TextUtils.isEmpty(maskFilePath)) {
            hideLoading();
            Toast.makeText(this, "涂抹区域已失效，请清除后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        PelviNorViewModel mosaicViewModel = viewModel;
        String acsParam = AttributionHelper.getAcsParam();
        File originalFile = new File(imagePath);
        File resultFile = new File(resultPath);
        File maskFile = new File(maskFilePath);
        // All three files are sent as multipart/form-data. The mask path goes as processPartFile1
        // and the clipped result as processPartFile2, so swapping them changes what the service
        // receives.
        RequestBody originalBody = RequestBody.create(originalFile, MediaType.parse("multipart/form-data"));
        RequestBody resultBody = RequestBody.create(resultFile, MediaType.parse("multipart/form-data"));
        RequestBody maskBody = RequestBody.create(maskFile, MediaType.parse("multipart/form-data"));
        MultipartBody body = new MultipartBody.Builder().addFormDataPart("acsparam", acsParam)
                .addFormDataPart("appCode", "quatetor").addFormDataPart("originalFile", originalFile.getName(), originalBody)
                .addFormDataPart("processPartFile1", maskFile.getName(), maskBody)
                .addFormDataPart("processPartFile2", resultFile.getName(), resultBody).build();
        // The request is queued and runs asynchronously. Its reply is handled by a
        // StartTaskCallback holding the same view model whose startResult initViews observes.
        DataService.postEnqueue("https://service.example".concat("/papp/part_redraw/v2/start"), body,
                new StartTaskCallback(mosaicViewModel));
    }

    @Override
    public final void onDisableClick() {
        // Posts DispatchRunnable2 with code 29 to the UI thread.
        runOnUiThread(new DispatchRunnable2(29, this));
    }
}
