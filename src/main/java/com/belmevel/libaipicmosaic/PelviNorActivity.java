/*
 * Runs the entry screen of the AI_PIC_MOSAIC feature: it binds the layout, plays a before/after
 * comparison, and turns a click on the upload text into picking a picture. A click first checks
 * network and album permission, then opens SelectPictureActivity, the system photo picker, a
 * permission request or the settings page. A picture chosen through SelectPictureActivity returns
 * to onMediaSelected, which uploads its path through ImageAuditUploader, whose uploadResult is
 * observed by UploadResultObserver. initViews reads binding, which only inflateContentView sets,
 * so inflation must come first.
 */
package com.belmevel.libaipicmosaic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ActivityAiPicMosaicBinding;

import app.media.LocalMediaCallback;
import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.LoadingRobotPopView;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.baselib.widgets.AiComparisonImageView;

import app.core.AppContext;

import app.calnovik.callbacks.PlaybackRunnable;

import androidx.activity.result.contract.ActivityResultContracts;

import app.dispatch.CallbackDispatcher2;

import app.lorrotor.HomeTab;

import mosaic.PermissionResultCallback;
import mosaic.UploadResultObserver;

import app.guide.ViewActionTask;

import app.lifecycle.ImageAuditUploader;
import app.lifecycle.ViewModelFactory;

public class PelviNorActivity extends BaseBindActivity<BasePresenter> implements QuateTorTopBarView.OnHistorySkipListener, LocalMediaCallback {
    public ActivityAiPicMosaicBinding binding;
    public FunnelEventReporter eventReporter;
    public androidx.activity.result.ActivityResultLauncher<String[]> galleryPermissionLauncher;
    public String imagePath;
    public LoadingRobotPopView loadingPop;
    public Handler mainHandler;
    public ImageAuditUploader mosaicViewModel;
    public androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> pickImageLauncher;
    public TextView uploadButton;
    public AiComparisonImageView comparisonView;

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_mosaic, null, false);
        // viewId is reassigned before every lookup, so when a lookup returns null the exception
        // below names that view: if tv_remind is missing, the message carries its resource name.
        int viewId = R.id.ai_auto_comparison;
        AiComparisonImageView comparisonImage = (AiComparisonImageView) ViewFinder.findChildViewById(viewId, view);
        if (comparisonImage != null) {
            viewId = R.id.ai_box_top_bar;
            QuateTorTopBarView topBar = (QuateTorTopBarView) ViewFinder.findChildViewById(viewId, view);
            if (topBar != null) {
                viewId = R.id.group_default_view;
                Group defaultGroup = (Group) ViewFinder.findChildViewById(viewId, view);
                if (defaultGroup != null) {
                    viewId = R.id.tv_click_upload;
                    TextView clickUploadText = (TextView) ViewFinder.findChildViewById(viewId, view);
                    if (clickUploadText != null) {
                        viewId = R.id.tv_remind;
                        TextView remindText = (TextView) ViewFinder.findChildViewById(viewId, view);
                        if (remindText != null) {
                            viewId = R.id.tv_test_enhance;
                            TextView testEnhanceText = (TextView) ViewFinder.findChildViewById(viewId, view);
                            if (testEnhanceText != null) {
                                viewId = R.id.view_bottom_bg;
                                View bottomBg = ViewFinder.findChildViewById(viewId, view);
                                if (bottomBg != null) {
                                    viewId = R.id.view_holder;
                                    View holderView = ViewFinder.findChildViewById(viewId, view);
                                    if (holderView != null) {
                                        viewId = R.id.view_mask;
                                        View maskView = ViewFinder.findChildViewById(viewId, view);
                                        if (maskView != null) {
                                            // The binding is built only when all nine lookups
                                            // succeed.
                                            this.binding = new ActivityAiPicMosaicBinding((ConstraintLayout) view, comparisonImage, topBar, defaultGroup, clickUploadText, remindText, testEnhanceText, bottomBg, holderView, maskView);
                                            return this.binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initViews() {
        // Main-looper handler used by onMediaSelected for its delayed test-mode post.
        this.mainHandler = new Handler(Looper.getMainLooper());
        FunnelEventReporter reporter = FunnelEventReporter.getInstance();
        this.eventReporter = reporter;
        // Event code 2 goes to both the main and the sub funnel id here, mirroring code 3 sent
        // from onClick.
        reporter.reportEvent(2, FunnelEventReporter.pelviNorFunnelId);
        this.eventReporter.reportEvent(2, FunnelEventReporter.pelviNorSubFunnelId);
        ActivityAiPicMosaicBinding viewBinding = this.binding;
        QuateTorTopBarView topBar = viewBinding.topBar;
        this.uploadButton = viewBinding.clickUploadText;
        this.comparisonView = viewBinding.comparisonImage;
        topBar.setOnHistorySkipListener(this);
        this.comparisonView.setImageResources(R.mipmap.img_pic_mosaic_effect, R.mipmap.img_pic_mosaic_normal);
        // Start the before/after comparison animation after a short delay
        AiComparisonImageView comparison = this.comparisonView;
        // The playback runnable is created only when the view has none, so the view keeps a single
        // instance to post.
        if (comparison.imageSource == null) {
            comparison.imageSource = new PlaybackRunnable(comparison);
        }
        comparison.mainHandler.postDelayed(comparison.imageSource, 150L);
        this.uploadButton.setOnClickListener(this);
        // registerForActivityResult must be called before the activity is started, which is why
        // both launchers are registered here rather than when clicked.
        this.galleryPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this));
        this.pickImageLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), new CallbackDispatcher2(20, this));
        // ViewModelProvider keeps the uploader for the activity's lifetime across configuration
        // changes; observing with this ties updates to the activity lifecycle.
        this.mosaicViewModel = new ViewModelProvider(this, new ViewModelFactory()).get(ImageAuditUploader.class);
        this.mosaicViewModel.uploadResult.observe(this, new UploadResultObserver(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == this.uploadButton) {
            // Without a network the click stops here, before any funnel event is reported.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            this.eventReporter.reportEvent(3, FunnelEventReporter.pelviNorFunnelId);
            this.eventReporter.reportEvent(3, FunnelEventReporter.pelviNorSubFunnelId);
            // States 1 and 2 skip straight to SelectPictureActivity below; state 3 is handled
            // here; any other state does nothing.
            int permissionState = PermissionUtils.getAlbumPermissionState(this);
            if (permissionState != 1 && permissionState != 2) {
                if (permissionState == 3) {
                    // A denial stored in SpConfig sends the user to the settings page with request
                    // code 1002 instead of asking again.
                    if (SpConfig.isStorePermissionDenied()) {
                        PermissionUtils.openPermissionSettings(this, 1002, getString(com.belmevel.baselib.R.string.string_request_album_read_permission));
                        return;
                    }
                    // Where the system photo picker exists it is used for images only, and its
                    // result goes to CallbackDispatcher2(20).
                    if (PermissionUtils.isPhotoPickerAvailable()) {
                        androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> launcher = this.pickImageLauncher;
                        androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly mediaType = androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                        androidx.activity.result.PickVisualMediaRequest options = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(mediaType).build();
                        launcher.launch(options);
                        return;
                    }
                    // Otherwise the album permissions are requested and the answer goes to
                    // PermissionResultCallback.
                    UserManage.requestPermissions(this, this.galleryPermissionLauncher, getString(com.belmevel.baselib.R.string.string_request_album_read_permission), PermissionUtils.getAlbumPermissions());
                    return;
                }
                return;
            }
            int funcId = HomeTab.AI_PIC_MOSAIC.id;
            // Passing this as the callback brings the chosen picture back to onMediaSelected.
            SelectPictureActivity.start(AppContext.getCurrentActivity(), "", funcId, this);
        }
    }

    /**
     * Empty; opening or closing the history needs no work on this screen.
     */
    public final void onHistoryClosed() {
    }

    public final void onHistoryOpened() {
    }

    @Override
    public final void onHistorySkip() {
        // History opens for the same AI_PIC_MOSAIC id that the picture selection uses.
        ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_MOSAIC.id);
    }

    @Override
    public final void onMediaSelected(LocalPictureVideoResult localPictureVideoResult, String str) {
        // Test mode uses the preset test image instead of the picked one
        if (UserManage.isDebugChannel()) {
            // On the debug channel the picked media is ignored and imagePath stays unset; the
            // preset path from the user bean is used instead.
            String testImgPath = UserManage.getUserBean().pelviNorFuncTestNormalImgPath;
            if (TextUtils.isEmpty(testImgPath)) {
                // With no preset path, a toast is shown and nothing is uploaded.
                Toast.makeText(this, "请先初始化局部重绘原图", Toast.LENGTH_SHORT).show();
                return;
            } else {
                runOnUiThread(new DispatchRunnable(21, this));
                // DispatchRunnable(21) runs first, then 2000 ms later ResultDispatchRunnable(13)
                // receives the preset path; no upload through mosaicViewModel happens in this
                // branch.
                this.mainHandler.postDelayed(new ResultDispatchRunnable(this, 13, testImgPath), 2000L);
                return;
            }
        }
        runOnUiThread(new ViewActionTask(16, this));
        // imagePath is saved before the upload starts, so it is set before any result can arrive.
        this.imagePath = localPictureVideoResult.filePath;
        this.mosaicViewModel.uploadImage(localPictureVideoResult.filePath);
    }

    public final void showLoadingPop() {
        // Each call builds a new popup and replaces loadingPop, so only the latest one stays
        // reachable through the field.
        this.loadingPop = new LoadingRobotPopView(this);
        this.loadingPop.messageView.setText("图片上传中…");
        this.loadingPop.setBackgroundColor(getColor(com.belmevel.baselib.R.color.color_trans_black_70));
        this.loadingPop.showPopupWindow();
    }
}
