/*
 * Drives the single-image page for turning one picture into a video. The user picks a picture from
 * the album, the system photo picker, a history record or a template cover, then writes a prompt
 * or streams a random one into the editor. Local pictures are downscaled for preview, and their
 * MD5 is kept so an already uploaded URL can be reused. On submit, submitGeneration checks the
 * prompt, then generateVideo builds the request; compressAndSave and onImageChecked normalize each
 * image in a callback chain before the fragment-scoped view model sends it. Button state goes to
 * the activity-scoped model through updateMakeButton.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiDoubaoChatStreamResult;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.FunGuideWords;
import com.belmevel.baselib.entities.ImgVideoSelectPicParam;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.PicAttributeEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.entities.aiimgvideo.GamePlayVideoEntity;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.ImgVideoHistoryPresenter;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AiPicCache;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ImageCompressUtils;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.TosUploader;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;


import com.belmevel.libimgvideo.entities.ImageToVideoPatam;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;
import com.belmevel.libimgvideo.entities.MakeVideoBtnBean;
import com.belmevel.libimgvideo.pop.PopBigPhoto;
import com.belmevel.libimgvideo.pop.PopDSMode;
import com.belmevel.libimgvideo.pop.PopMaterialVideoV2;
import com.belmevel.libimgvideo.pop.PopZaltaRelRemind;
import com.belmevel.libimgvideo.pop.PopVideoMakingRemind;
import com.belmevel.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.belmevel.libimgvideo.viewmodel.MakeVideoViewModel;
import com.belmevel.libimgvideo.widgets.CustomHorizontalScrollView;

import callback.ImgVideoModePage;
import imgvideo.adapter.InspirationAdapter2;
import imgvideo.adapter.PersonAdapter;
import imgvideo.adapter.SceneryAdapter;
import app.lorrotor.HomeTab;
import app.lorrotor.ImageLayout;
import app.core.AppContext;
import app.base.BaseFragment;
import app.binding.MainLayoutBinding;
import callback.PickResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.exifinterface.media.ExifInterface;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import callback.ChatStreamCallback;
import imagecheck.ImageCheckCallback;
import imagecheck.ImageCheckView;
import app.click.ClickGuard;
import app.lifecycle.ViewModelFactory;
import app.guide.AiFuncUtils;
import app.json.JsonParser;
import app.media.LocalMediaCallback;
import app.photolistener.PickerCallback;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 图生视频单图模式 Fragment
 */
public class ImgVideoSingleFragment extends BaseFragment<ImgVideoHistoryPresenter> implements
        SceneryAdapter.SceneryCallback,
        ImageCheckView,
        PopVideoMakingRemind.VideoMakingRemindListener,
        LocalMediaCallback,
        Contact.UserInfoDataView,
        InspirationAdapter2.InspirationCallback,
        ImageCheckCallback,
        Contact.ImgVideoHistoryDataView,
        PersonAdapter.PersonCallback,
        PopDSMode.ModeChangeListener,
        PickerCallback,
        ImgVideoModePage,
        PopZaltaRelRemind.ZaltaRelRemindListener,
        ChatStreamCallback {

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Both constants are passed to String.replaceAll as regular expressions. They hold no special
     * characters, so every newline and every space is removed before the prompt is counted or
     * sent.
     */
    private static final String HIDDEN_CHARS = "\n";
    private static final String HIDDEN_CHARS2 = " ";

    // ViewBinding
    public MainLayoutBinding viewBinding;

    // 状态变量
    public ImgToVideoConfigResultV5Entity configResult;

    // ViewModel & Adapters
    public MakeVideoViewModel sharedViewModel;
    /**
     * Scoped to this fragment. Its loading, generateResult, randomResult, functionRecResult and
     * alertResult streams are observed in initViews with the fragment as lifecycle owner.
     */
    public AiImgVideoBViewModel viewModel;
    /**
     * All three horizontal lists are set up in initViews; texiaoAdapter is the only one refilled
     * in this class, by updateInspirationList.
     */
    public SceneryAdapter recommendAdapter;
    public PersonAdapter peopleAdapter;
    public InspirationAdapter2 texiaoAdapter;

    // 参数
    public String imagePath;
    /**
     * Sent with every button update. It is written only by onModeChanged and applyHistory, and
     * applyHistory mirrors a history record's isGuru into it.
     */
    public boolean guruEnabled; // true=启用/打开，false=禁用/关闭
    /**
     * Its originalLeftPicMD5 is set when a local picture is picked. That MD5 is the key used to
     * look up an already uploaded URL in AiPicCache before uploading the file again.
     */
    public PicAttributeEntity picAttribute;

    // Presenter
    public ImgVideoHistoryPresenter presenter;
    /**
     * generateVideo uses this record either to take its first image or to send the request as a
     * retry with sameId. It is dropped when a new local picture replaces an isTkPhotoId record, or
     * when a template of the same video type is chosen.
     */
    public AiImgVideoHistoryEntity.ListDTO selectedHistory;
    /**
     * Set by onItemClick for a template. generateVideo sends its id as recommendId only while
     * imagePath still equals its cover image.
     */
    public InspirationListDTO selectedInspiration;
    /**
     * Built anew by each generateVideo call and read back by onImageChecked when the normalization
     * chain finishes, so a later generateVideo call replaces the one in progress.
     */
    public ImageToVideoPatam videoParam;
    public ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    /**
     * When null, updateInspirationList only hides its tabs and returns. It is read but not
     * assigned anywhere in this class.
     */
    public List<ImgToVideoConfigResultV5Entity.IdeaEntity> ideaList;
    /**
     * When set, generateVideo compares it with the current image, style and prompt to detect a
     * retry of the same task.
     */
    public AiInspirationDetailEntity.ResultBean promptDetail;
    public ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Created on first need in onImgVideoHistoryResult and reused for later results.
     */
    public PopVideoMakingRemind makingRemindPopup;
    /**
     * Created lazily and reused; onPause dismisses it so it does not stay open over a paused page.
     */
    public PopMaterialVideoV2 materialPopup;
    public PopZaltaRelRemind zaltaRelPopup;
    public PopBigPhoto bigPhotoPopup;
    /**
     * Set in initViews; every click handler that reports funnel steps relies on initViews having
     * run first.
     */
    public FunnelEventReporter statsTracker; // 埋点统计
    /**
     * This flag blocks repeat random-inspiration requests. It is cleared only by the end of the
     * stream or a null result in onChatStreamResult.
     */
    public boolean isGenerating = false;

    // 提示词流式打印回调 (打字机效果)
    public QuateTorPrinterEditText.PrinterStepListener printCallback;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread. Its one handled message
     * code drives the polling in hideKeyboardDelayed, and onDestroy removes any pending message.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored after the base handling.
            switch (msg.what) {
                case 12311843:
                    hideKeyboardDelayed();
                    break;
            }
        }
    };

    /**
     * Handed to the base fragment; initData then points this presenter's view back at the
     * fragment.
     */
    @Override
    public final ImgVideoHistoryPresenter createPresenter() {
        return new ImgVideoHistoryPresenter(this);
    }

    /**
     * Looks up, in order, every child view the binding needs. Each lookup first stores its
     * resource id in id. If a view is missing, the labelled block is left at once, and the
     * exception below names exactly that resource.
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so no container layout params are applied to the root here.
        View rootView = inflater.inflate(R.layout.fragment_ai_img_video_single, null, false);

        int id;
        // Breaking out of this label skips the binding construction and goes straight to the
        // exception after the block.
        missingId:
        {
            id = R.id.ai_box_printer;
            QuateTorPrinterEditText quateTorPrinter = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, rootView);
            if (quateTorPrinter == null) break missingId;
            // The root is cast to ConstraintLayout and passed to the binding twice: once as the
            // root view and once as a member view.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.ai_ts_box_printer;
            QuateTorPrinterEditText aiTsBoxPrinter = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, rootView);
            if (aiTsBoxPrinter == null) break missingId;
            id = R.id.c_ds_mode_view;
            ConstraintLayout cDsModeView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (cDsModeView == null) break missingId;
            id = R.id.c_fun_manage;
            ConstraintLayout cFunManage = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (cFunManage == null) break missingId;
            id = R.id.c_linggan_tab_view;
            ConstraintLayout cLingganTabView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (cLingganTabView == null) break missingId;
            id = R.id.c_linggan_view;
            ConstraintLayout cLingganView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (cLingganView == null) break missingId;
            id = R.id.c_rv_title;
            ConstraintLayout cRvTitle = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (cRvTitle == null) break missingId;
            id = R.id.c_single_edit_view;
            ConstraintLayout cSingleEditView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (cSingleEditView == null) break missingId;
            id = R.id.c_texiao_tab_view;
            ConstraintLayout cTexiaoTabView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (cTexiaoTabView == null) break missingId;
            id = R.id.c_ts_word_video;
            ConstraintLayout cTsWordVideo = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (cTsWordVideo == null) break missingId;
            id = R.id.clear_edit;
            ConstraintLayout clearEdit = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (clearEdit == null) break missingId;
            id = R.id.h_scroll;
            CustomHorizontalScrollView hScroll = (CustomHorizontalScrollView) ViewFinder.findChildViewById(id, rootView);
            if (hScroll == null) break missingId;
            id = R.id.img_bstx;
            ImageView imgBstx = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgBstx == null) break missingId;
            id = R.id.img_clear;
            ImageView imgClear = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgClear == null) break missingId;
            id = R.id.img_people_linggan_icon;
            ImageView imgPeopleLingganIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgPeopleLingganIcon == null) break missingId;
            id = R.id.img_recommond_title;
            ImageView imgRecommondTitle = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgRecommondTitle == null) break missingId;
            id = R.id.img_scenery_linggan_icon;
            ImageView imgSceneryLingganIcon = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSceneryLingganIcon == null) break missingId;
            id = R.id.img_select;
            ImageView imgSelect = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSelect == null) break missingId;
            id = R.id.img_set_ds_door;
            ImageView imgSetDsDoor = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSetDsDoor == null) break missingId;
            id = R.id.img_single_cancel_choose;
            ImageView imgSingleCancelChoose = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSingleCancelChoose == null) break missingId;
            id = R.id.img_single_choose_local;
            ImageView imgSingleChooseLocal = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgSingleChooseLocal == null) break missingId;
            id = R.id.img_upload_view;
            ConstraintLayout imgUploadView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (imgUploadView == null) break missingId;
            id = R.id.img_video_scrollview;
            NestedScrollView imgVideoScrollview = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
            if (imgVideoScrollview == null) break missingId;
            id = R.id.line_tab;
            LinearLayoutCompat lineTab = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
            if (lineTab == null) break missingId;
            id = R.id.linggan_eidt_view;
            ConstraintLayout lingganEidtView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (lingganEidtView == null) break missingId;
            id = R.id.linggan_mgr;
            ConstraintLayout lingganMgr = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (lingganMgr == null) break missingId;
            id = R.id.people_linggan_rv;
            RecyclerView peopleLingganRv = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (peopleLingganRv == null) break missingId;
            id = R.id.people_linggan_view;
            ConstraintLayout peopleLingganView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (peopleLingganView == null) break missingId;
            id = R.id.recommend_m_rv;
            RecyclerView recommendMRv = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (recommendMRv == null) break missingId;
            id = R.id.relative_container;
            RelativeLayout relativeContainer = (RelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (relativeContainer == null) break missingId;
            id = R.id.rv_texiao;
            RecyclerView rvTexiao = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (rvTexiao == null) break missingId;
            id = R.id.scenery_linggan_rv;
            RecyclerView sceneryLingganRv = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (sceneryLingganRv == null) break missingId;
            id = R.id.scenery_linggan_view;
            ConstraintLayout sceneryLingganView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (sceneryLingganView == null) break missingId;
            id = R.id.select_album_btn_sm;
            // Both select_album_btn_sm here and tv_texiao_title further down are only checked for
            // presence; neither is passed to the binding.
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break missingId;
            id = R.id.select_single_album_btn;
            ConstraintLayout selectSingleAlbumBtn = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (selectSingleAlbumBtn == null) break missingId;
            id = R.id.single_img_upload_view;
            ConstraintLayout singleImgUploadView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (singleImgUploadView == null) break missingId;
            id = R.id.single_show_local_view;
            ConstraintLayout singleShowLocalView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (singleShowLocalView == null) break missingId;
            id = R.id.single_view_group;
            Group singleViewGroup = (Group) ViewFinder.findChildViewById(id, rootView);
            if (singleViewGroup == null) break missingId;
            id = R.id.single_violation;
            TextView singleViolation = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (singleViolation == null) break missingId;
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(id, rootView);
            if (tabLayout == null) break missingId;
            id = R.id.texiao_mgr;
            ConstraintLayout texiaoMgr = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (texiaoMgr == null) break missingId;
            id = R.id.tv_ai_des;
            TextView tvAiDes = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvAiDes == null) break missingId;
            id = R.id.tv_clear;
            TextView tvClear = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvClear == null) break missingId;
            id = R.id.tv_idea_all;
            TextView tvIdeaAll = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvIdeaAll == null) break missingId;
            id = R.id.tv_people_linggan_title;
            TextView tvPeopleLingganTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvPeopleLingganTitle == null) break missingId;
            id = R.id.tv_r_hint;
            TextView tvRHint = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvRHint == null) break missingId;
            id = R.id.tv_recommond_title;
            TextView tvRecommondTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvRecommondTitle == null) break missingId;
            id = R.id.tv_scenery_linggan_title;
            TextView tvSceneryLingganTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvSceneryLingganTitle == null) break missingId;
            id = R.id.tv_t;
            TextView tvT = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvT == null) break missingId;
            id = R.id.tv_texiao_title;
            if ((TextView) ViewFinder.findChildViewById(id, rootView) == null) break missingId;
            id = R.id.tv_words;
            TextView tvWords = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvWords == null) break missingId;
            id = R.id.v_bottom;
            View vBottom = ViewFinder.findChildViewById(id, rootView);
            if (vBottom == null) break missingId;
            id = R.id.viewAnimator;
            ViewAnimator viewAnimator = (ViewAnimator) ViewFinder.findChildViewById(id, rootView);
            if (viewAnimator == null) break missingId;

            // The arguments follow the binding constructor's parameter order. Reordering the
            // lookups above without changing this call would bind views to the wrong fields.
            viewBinding = new MainLayoutBinding(root, quateTorPrinter, root, aiTsBoxPrinter, cDsModeView, cFunManage,
                    cLingganTabView, cLingganView, cRvTitle, cSingleEditView, cTexiaoTabView, cTsWordVideo, clearEdit,
                    hScroll, imgBstx, imgClear, imgPeopleLingganIcon, imgRecommondTitle, imgSceneryLingganIcon,
                    imgSelect, imgSetDsDoor, imgSingleCancelChoose, imgSingleChooseLocal, imgUploadView,
                    imgVideoScrollview, lineTab, lingganEidtView, lingganMgr, peopleLingganRv, peopleLingganView,
                    recommendMRv, relativeContainer, rvTexiao, sceneryLingganRv, sceneryLingganView,
                    selectSingleAlbumBtn, singleImgUploadView, singleShowLocalView, singleViewGroup, singleViolation,
                    tabLayout, texiaoMgr, tvAiDes, tvClear, tvIdeaAll, tvPeopleLingganTitle, tvRHint,
                    tvRecommondTitle, tvSceneryLingganTitle, tvT, tvWords, vBottom, viewAnimator);

            // 返回根布局
            MainLayoutBinding binding = viewBinding;
            // Every layoutType value returns the same root view.
            switch (binding.layoutType) {
                case 0:
                    return binding.rootView;
                default:
                    return binding.rootView;
            }
        }
        // Reached only through break missingId, so id still holds the resource id of the lookup
        // that returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Points the presenter returned by getPresenter back at this fragment, so its results reach
     * the Contact view callbacks implemented here.
     */
    @Override
    public final void initData() {
        getPresenter().view = this;
    }

    /**
     * Passing null removes the touch ripple from the tabs.
     */
    @Override
    public final void initListener() {
        ((TabLayout) viewBinding.view11).setTabRippleColor(null);
    }

    /**
     * Sets up funnel reporting, the two result launchers, the three horizontal lists, both view
     * models with their observers, the click listeners and the prompt watcher. The launchers are
     * kept in fields because onClick launches them later, and AndroidX requires them to be
     * registered during setup, not at click time.
     */
    @Override
    public final void initViews() {
        // 初始化统计埋点
        statsTracker = FunnelEventReporter.getInstance();
        // Four funnel steps are reported each time the views are initialized, one for each funnel
        // id.
        statsTracker.reportFunnelStep(2, FunnelEventReporter.funnelId1655);
        statsTracker.reportFunnelStep(2, FunnelEventReporter.funnelId1656);
        statsTracker.reportFunnelStep(1, FunnelEventReporter.funnelId1699);
        statsTracker.reportFunnelStep(1, FunnelEventReporter.funnelId1758);
        picAttribute = new PicAttributeEntity();

        // 相册权限申请
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultClickHandler(this));

        // 系统图片选择器
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new PickResultCallback(14, this));

        // All three lists scroll horizontally, and each adapter calls back into this fragment for
        // item clicks.
        peopleAdapter = new PersonAdapter(activity, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView) viewBinding.viewGroup9).setAdapter(peopleAdapter);
        ((RecyclerView) viewBinding.viewGroup9).setLayoutManager(linearLayoutManager);

        recommendAdapter = new SceneryAdapter(activity, this);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView) viewBinding.view5).setAdapter(recommendAdapter);
        ((RecyclerView) viewBinding.view5).setLayoutManager(linearLayoutManager2);

        texiaoAdapter = new InspirationAdapter2(activity, this);
        LinearLayoutManager texiaoLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView) viewBinding.view4).setLayoutManager(texiaoLayoutManager);
        ((RecyclerView) viewBinding.view4).setAdapter(texiaoAdapter);

        // This model is built on the activity rather than on this fragment. viewModel below is scoped to
        // this fragment alone.
        sharedViewModel = new ViewModelProvider(requireActivity(), new ViewModelFactory()).get(MakeVideoViewModel.class);

        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(AiImgVideoBViewModel.class);

        // Observed with the activity as lifecycle owner, so these observers stay registered for
        // the activity's lifetime rather than the fragment's.
        sharedViewModel.titleText.observe(activity, new ConfigResultObserver(this));
        sharedViewModel.stateTextI.observe(activity, new GenerateClickObserver(this));
        sharedViewModel.stateTextM.observe(activity, new ClearStateObserver(this));
        sharedViewModel.stateTextQ.observe(activity, new HistoryDtoObserver(this));
        sharedViewModel.stateTextV.observe(activity, new InspirationObserver(this));
        sharedViewModel.flagA.observe(activity, new WordVideoFlagObserver(this));
        sharedViewModel.listF.observe(activity, new VideoType1Observer(this));

        // These use the fragment as owner, so they stop together with the fragment.
        viewModel.loading.observe(this, new LoadingStateObserver(this));
        viewModel.generateResult.observe(this, new ImageToVideoSubmitObserver(this));
        viewModel.randomResult.observe(this, new SingleTemplateListObserver(this));
        viewModel.functionRecResult.observe(this, new ZaltaRelResultObserver(this));
        viewModel.alertResult.observe(this, new ZaltaRelIdObserver(this));

        ((ConstraintLayout) viewBinding.view7).setOnClickListener(this);
        // All these listeners route to onClick, which tells the sources apart by comparing the
        // view with the binding fields.
        viewBinding.imageView8.setOnClickListener(this);
        viewBinding.imageView9.setOnClickListener(this);
        // The prompt editor starts out editable; onPrintStart disables it while a streamed prompt
        // is being typed.
        viewBinding.printerEditText.setWidgetEditable(true);
        ((ConstraintLayout) viewBinding.viewGroup3).setOnClickListener(this);
        ((ConstraintLayout) viewBinding.viewGroup2).setOnClickListener(this);
        viewBinding.imageView1.setOnClickListener(this);
        viewBinding.textView4.setOnClickListener(this);
        viewBinding.imageView7.setOnClickListener(this);
        viewBinding.textView2.setOnClickListener(this);

        viewBinding.printerEditText.requestFocus();
        // 设置输入监听
        viewBinding.printerEditText.addTextChangedListener(new CharCountWatcher(this));

        // This instance is the one submitGeneration uses to load history; it is a separate object
        // from the one returned by createPresenter.
        presenter = new ImgVideoHistoryPresenter(this);
    }

    /**
     * Decodes the file, applies the EXIF rotation and caps the longest side at 1024 px, keeping
     * the aspect ratio. For example, 4000x3000 becomes 1024x768 and 3000x4000 becomes 768x1024. A
     * 2048x2048 square takes the height branch and becomes 1024x1024. Only a scaled bitmap is
     * saved, asynchronously, as a timestamped JPEG. A smaller image is previewed from the original
     * path, and imagePath is left unchanged.
     */
    public final void loadPreview(String imagePath1) {
        long timestamp1 = System.currentTimeMillis();
        String outPutPath1 = FileUtils.getQuatetorDir(activity, "ai_img_video");
        String suffix1 = "jpg";

        // If the bitmap is still null after the rotation step, no scaling happens and the original
        // path is previewed directly.
        Bitmap bitmap1 = BitmapFactory.decodeFile(imagePath1);
        bitmap1 = FileUtils.rotateBitmapByExif(imagePath1, bitmap1);

        // 长边超过 1024 时缩放
        boolean needCompress1 = false;
        if (bitmap1 != null) {
            int width = bitmap1.getWidth();
            int height = bitmap1.getHeight();

            if (width > height) {
                // 宽度 > 高度
                if (width > 1024) {
                    needCompress1 = true;
                    int newWidth = 1024;
                    // Float division keeps the fraction: 1024f / 4000 * 3000 gives 768, where
                    // integer division would give 0.
                    int newHeight = (int) ((float) newWidth / width * height);
                    bitmap1 = Bitmap.createScaledBitmap(bitmap1, newWidth, newHeight, true);
                }
            } else {
                // 宽度 <= 高度
                if (height > 1024) {
                    needCompress1 = true;
                    int newHeight = 1024;
                    int newWidth = (int) ((float) newHeight / height * width);
                    bitmap1 = Bitmap.createScaledBitmap(bitmap1, newWidth, newHeight, true);
                }
            }
        }

        if (needCompress1) {
            // 保存缩放后的图片
            String resultFile1 = new File(outPutPath1, timestamp1 + "." + suffix1).getPath();
            FileUtils.saveBitmapJpegAsync(bitmap1, new FileUtils.OnFileWrittenListener() {
                @Override
                public void onFileWritten(String filePath) {
                    // An empty written path means no new file. The preview then falls back to the
                    // original path, and imagePath keeps the value the caller set.
                    if (!filePath.isEmpty()) {
                        imagePath = filePath; // 更新路径
                    }

                    AppContext.getCurrentActivity().runOnUiThread(() -> {
                        // 显示图片
                        if (!filePath.isEmpty()) {
                            // Loaded with a 168dp size and getPreviewWidth, the same sizes every
                            // preview load in this class uses.
                            ImageLoader.loadBitmapScaledToWidth(
                                    activity,
                                    viewBinding.imageView9,
                                    filePath,
                                    ImageLayoutUtil.dpToPx(168),
                                    getPreviewWidth()
                            );
                        } else {
                            ImageLoader.loadBitmapScaledToWidth(
                                    activity,
                                    viewBinding.imageView9,
                                    imagePath1, // 使用原文件路径
                                    ImageLayoutUtil.dpToPx(168),
                                    getPreviewWidth()
                            );
                        }
                    });
                }
            }, resultFile1);
        } else {
            ImageLoader.loadBitmapScaledToWidth(activity, viewBinding.imageView9, imagePath1, ImageLayoutUtil.dpToPx(168), getPreviewWidth());
        }
    }

    /**
     * 获取预览宽度
     *
     * @return 预览宽度
     */
    public final int getPreviewWidth() {
        // Screen width minus 28dp. On a 1080 px screen where 28dp is 84 px, the preview width is
        // 996 px.
        return NetworkUtils.getScreenWidth(AppContext.getCurrentActivity()) - ImageLayoutUtil.dpToPx(28);
    }

    /**
     * True only for a non-null record whose isTkPhotoId flag is set. Such a record makes
     * generateVideo use its first image, and makes a newly picked local picture drop it.
     */
    public final boolean hasSelectedHistory() {
        AiImgVideoHistoryEntity.ListDTO dto = selectedHistory;
        return dto != null && dto.getIsTkPhotoId();
    }

    /**
     * A prefix test, so both http and https URLs count as remote; null and empty paths count as
     * local.
     */
    public final boolean isHttpUrl(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("http");
    }

    /**
     * Handles history results from the presenter. A requestCode of 0 only hides the loading state.
     * Otherwise the stored inline id is reset and set to the id of the first record that is inline
     * or being born. A positive id shows the reminder popup, with this fragment as listener,
     * instead of generating; zero continues to generateVideo.
     */
    @Override
    public final void onImgVideoHistoryResult(int requestCode, AiImgVideoHistoryEntity aiImgVideoHistoryEntity, int currentPage, String msg) {
        if (requestCode == 0) {
            activity.runOnUiThread(() -> {
                hideLoading();
            });
            return;
        }

        // Resetting first means an id left over from an earlier check cannot survive a list where
        // no record is inline or born.
        UserManage.setImgVideoBornInlineId(0);
        // The break keeps only the first match: for records [born id 5, inline id 9], 5 is stored.
        for (AiImgVideoHistoryEntity.ListDTO list : aiImgVideoHistoryEntity.list) {
            if (list.getIsInline() || list.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(list.id);
                break;
            }
        }
        if (UserManage.getImgVideoBornInlineId() > 0) {
            // Created once and reused on later results.
            if (makingRemindPopup == null) {
                makingRemindPopup = new PopVideoMakingRemind(activity);
            }
            PopVideoMakingRemind remind = makingRemindPopup;
            remind.listener = this;
            remind.showPopupWindow();
            return;
        }
        // No record was inline or born, so the request goes straight on to building its
        // parameters.
        generateVideo();
    }

    @Override
    public final void onDeleteResult(int requestCode, String msg) {

    }

    @Override
    public final void onRetryResult(int mediaTaskId, int requestCode, String msg) {

    }

    /**
     * Handles a chosen local picture along with the JSON extra data attached to the selection. A
     * null result or a null uri ends quietly.
     */
    @Override
    public final void onMediaSelected(LocalPictureVideoResult result, String extendData) {

        if (result == null) {
            return;
        }
        if (result.uri == null) {
            return;
        }

        // An isTkPhotoId record would otherwise replace the new picture inside generateVideo, so
        // it is dropped here.
        if (hasSelectedHistory()) {
            selectedHistory = null;
        }

        // The extra data must parse as ImgVideoSelectPicParam. Only results tagged with the
        // single-image type id update this page.
        ImgVideoSelectPicParam params = android.support.v4.media.AppHelper.fromJson(ImgVideoSelectPicParam.class, extendData);

        String filePath = result.filePath;
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(activity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
        } else {
            if (NetworkUtils.toInt(params.aiImgVideoTypeId) == ImageLayout.Single.id) {
                // The MD5 is taken from the original file, before loadPreview may switch imagePath
                // to a downscaled copy. It is the AiPicCache key later used to reuse an uploaded
                // URL.
                picAttribute.originalLeftPicMD5 = FileUtils.computeMd5(filePath);
                imagePath = filePath;
                // The page switches to the image-present state and enables the button before the
                // async downscale has finished writing.
                switchUploadState(1);
                loadPreview(imagePath);
            }
        }
    }

    /**
     * A user-info refresh re-runs onResume, so the pikaSwitch-dependent entry and the button state
     * are recomputed.
     */
    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoEntity, String serverTime, int expirePeriod, int autoSmsRemind) {
        onResume();
    }

    /**
     * Runs on every resume: hides view12, shows or hides viewGroup2 according to the current
     * user's pikaSwitch, refreshes the effects list and republishes the button state.
     */
    @Override
    public final void onResume() {
        viewBinding.view12.setVisibility(View.GONE);
        super.onResume();

        // 控制Pika入口显示
        if (!UserManage.getUserBean().pikaSwitch) {
            // The margin changes only when the visibility actually flips. Hiding the entry gives
            // constraintLayout2 a 14dp right margin; showing it sets that margin to 0.
            if (((ConstraintLayout) viewBinding.viewGroup2).getVisibility() == View.VISIBLE) {
                ((ConstraintLayout) viewBinding.viewGroup2).setVisibility(View.GONE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewBinding.constraintLayout2.getLayoutParams();
                params.rightMargin = ImageLayoutUtil.dpToPx(14);
            }
        } else {
            if (((ConstraintLayout) viewBinding.viewGroup2).getVisibility() == View.GONE) {
                ((ConstraintLayout) viewBinding.viewGroup2).setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewBinding.constraintLayout2.getLayoutParams();

                params.rightMargin = ImageLayoutUtil.dpToPx(0);
            }
        }

        updateInspirationList();

        updateMakeButton(!TextUtils.isEmpty(imagePath));
    }

    // 更新底部生成视频按钮状态
    public final void updateMakeButton(boolean isEnabled) {
        // The bean goes to the activity-scoped model, so any observer drawing the button sees
        // isEnabled, the current guruEnabled and the fixed value 1.
        MakeVideoBtnBean data = new MakeVideoBtnBean(isEnabled,
                guruEnabled,
                1);

        sharedViewModel.makeVideoBtn.setValue(data);
    }

    /**
     * Without a network, only a toast is shown. Otherwise the material popup is created once,
     * labelled according to tabType, bound to the item and shown. This fragment is set as its
     * useCallback.
     */
    public final void onPersonItemClick(InspirationListDTO inspirationListDTO) {
        statsTracker.reportFunnelStep(2, FunnelEventReporter.funnelId1699);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(context, "无法连接到网络", Toast.LENGTH_SHORT).show();
        } else {
            if (materialPopup == null) {
                materialPopup = new PopMaterialVideoV2(activity);
            }

            if (inspirationListDTO.tabType == 1) {
                materialPopup.setPrompt("使用咒语");
            } else {
                materialPopup.setPrompt("使用特效");
            }

            materialPopup.bindInspiration(inspirationListDTO);
            PopMaterialVideoV2 popup = materialPopup;
            popup.useCallback = this;
            popup.showPopupWindow();
        }
    }

    /**
     * Takes a chosen prompt, cuts it to 200 characters, writes it into the editor and submits at
     * once, with no random inspiration and no keyword check.
     */
    @Override
    public final void onPromptSet(String prompt) {
        // 灵感素材返回
        if (prompt.length() > 200) {
            // For example, a 250-character prompt keeps characters 0 to 199, which stays within
            // the 200 limit submitGeneration enforces after stripping spaces and newlines.
            prompt = prompt.substring(0, 200);
        }
        viewBinding.printerEditText.setText(prompt);

        submitGeneration(false, false);
    }

    /**
     * Game items open through the app bridge and stop there. Items with tabType 1 and videoType 1
     * fill the prompt and image from the template and become selectedInspiration. Other tabType 1
     * items are forwarded to the shared model's listE. Items with any other tabType do nothing.
     */
    @Override
    public final void onItemClick(InspirationListDTO inspirationListDTO) {
        statsTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1699);
        if (inspirationListDTO.isPlayGame) {
            IApplication app = (IApplication) ActionRouter.getInstance().appBridge;
            app.openGame(inspirationListDTO);
            return;
        }

        //固定为模版的点击case
        if (inspirationListDTO.tabType == 1) {
            if (inspirationListDTO.videoType == 1) {
                // If the animator is showing the special-effect tip view, the tip is dismissed
                // first, which stores isShowSpecialEffect as false.
                if (((ViewAnimator) viewBinding.view14).getCurrentView() == ((ConstraintLayout) viewBinding.view8)) {
                    dismissSpecialEffectTip();
                }
                resetScrollAndButton();
                viewBinding.printerEditText.setText(inspirationListDTO.inspirationWords);
                imagePath = inspirationListDTO.coverImg;
                //状态切换
                switchUploadState(1);

                //加载预览图
                ImageLoader.loadBitmapScaledToWidth(activity, viewBinding.imageView9, imagePath, ImageLayoutUtil.dpToPx(168), getPreviewWidth());

                selectedInspiration = inspirationListDTO;
                // Only a history record of the same video type is dropped; a record of another
                // type is kept.
                if (selectedHistory != null && selectedHistory.videoType == inspirationListDTO.videoType) {
                    selectedHistory = null;
                }
            } else {
                sharedViewModel.listE.setValue(inspirationListDTO);
            }
        }
    }

    /**
     * Stores isShowSpecialEffect as false in preferences and republishes the button state.
     */
    public final void dismissSpecialEffectTip() {
        SpConfig.getPrefs().edit().putBoolean("isShowSpecialEffect", false).apply();
        updateMakeButton(!TextUtils.isEmpty(imagePath));
    }

    /**
     * Waits for the prompt editor to start printing. If it is not printing yet, the check is
     * rescheduled one second later through uiHandler. Once it is printing, focus is cleared and
     * the editor is reset.
     */
    public final void hideKeyboardDelayed() {
        QuateTorPrinterEditText editPrompt = viewBinding.printerEditText;
        if (editPrompt.printing) {
            editPrompt.clearFocus();
            QuateTorPrinterEditText printerEdit = viewBinding.printerEditText;
            if (printerEdit.printEnded) {
                printerEdit.reset();
                return;
            }
            printerEdit.reset();
            return;
        }
        // 打印尚未开始，1 秒后再检查
        uiHandler.removeMessages(12311843);
        // Removing first keeps at most one pending check, so repeated calls within a second do not
        // stack up polls.
        uiHandler.sendEmptyMessageDelayed(12311843, 1000L);
    }

    /**
     * Called by the mode popup, which is built with this fragment as listener, and by
     * applyHistory. It stores the mode and republishes the button, so the shared bean carries the
     * new guru flag.
     */
    @Override
    public final void onModeChanged(boolean isOpen) {
        guruEnabled = isOpen;
        updateMakeButton(!TextUtils.isEmpty(imagePath));
    }

    /**
     * Opens the history screen for the image-to-video tab.
     */
    @Override
    public final void onConfirm() {
        ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
    }

    /**
     * Clears every pending message and callback, so the polling in hideKeyboardDelayed cannot run
     * after the fragment is destroyed.
     */
    @Override
    public final void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * When the fragment becomes visible again, its own button state is republished to the
     * activity-scoped model.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            updateMakeButton(!TextUtils.isEmpty(imagePath));
        }
    }

    /**
     * Dismisses the material popup if it was ever created, and hides view12 before the base pause
     * runs.
     */
    @Override
    public final void onPause() {
        BasePopupWindow window = materialPopup;
        if (window != null) {
            window.dismiss();
        }
        viewBinding.view12.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Each branch handles one control, matched against the binding fields by identity.
     */
    @Override
    public final void onClick(View v) {
        // The upload tile; fast repeated taps are ignored.
        if (v == viewBinding.view7) {
            if (ClickGuard.isFastClick(v)) return;

            statsTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1656);
            // img_upload_num counts taps on the upload tile across launches. The extra funnel step
            // is reported only while the stored count is still 0, that is, on the very first tap.
            int imgUploadNum = SpConfig.getPrefs().getInt("img_upload_num", 0);
            if (imgUploadNum == 0) {
                statsTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1655);
            }
            SpConfig.setImgUploadNum(imgUploadNum + 1);

            // Permission states 1 and 2 open the in-app picker. State 3 leads to the system photo
            // picker, a runtime permission request or the settings dialog. Any other value does
            // nothing.
            int permissionState = PermissionUtils.checkAlbumPermission(activity);
            if (permissionState == 1 || permissionState == 2) {
                // The single-image type id is what lets onMediaSelected accept the result;
                // cropping is turned off.
                ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
                param.aiImgVideoTypeId = ImageLayout.Single.id;
                param.isCrop = false;
                SelectPictureActivity.start(activity, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, this);
            } else if (permissionState == 3) {
                // Once storage permission has been recorded as denied, only the settings dialog is
                // offered.
                if (!SpConfig.isStorePermissionDenied()) {
                    // The system photo picker works without storage permission, so it is preferred
                    // when available, and it is limited to images.
                    if (PermissionUtils.isPhotoPickerAvailable()) {
                        // 仅选择图片
                        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                        // The result goes to the PickResultCallback registered in initViews.
                        pickMediaLauncher.launch(request);
                    } else {
                        UserManage.requestPermissions(activity, permissionLauncher,
                                activity.getString(R.string.string_request_album_read_permission),
                                PermissionUtils.getAlbumPermissions());
                    }
                } else {
                    PermissionUtils.showPermissionSettingDialog(activity, 1002,
                            activity.getString(R.string.string_request_album_read_permission));
                }
            }
        } else if (v == viewBinding.imageView8) {
            // 清空图片
            imagePath = "";
            // Clearing the drawable also makes onImageChecked report the image as damaged until a
            // new one is loaded.
            viewBinding.imageView9.setImageResource(0);
            switchUploadState(0);
        } else if (v == viewBinding.imageView9) {
            String filePath = imagePath;
            // A new big-photo popup is built on every tap on the preview, showing the current
            // imagePath.
            bigPhotoPopup = new PopBigPhoto(this.activity);
            bigPhotoPopup.loadPhoto(filePath);
            bigPhotoPopup.showPopupWindow();
        } else if (v == viewBinding.viewGroup3) {
            // Clearing the text empties the prompt editor.
            viewBinding.printerEditText.setText("");
        } else if (v == viewBinding.imageView1) {
            dismissSpecialEffectTip();
        } else if (v == viewBinding.imageView7) {
            // 选择模式
            PopDSMode dsModeDialog = new PopDSMode(activity, this);
            // The popup opens showing the current mode and reports changes through onModeChanged.
            dsModeDialog.modeSwitch.setChecked(guruEnabled);
            dsModeDialog.showPopupWindow();
        } else if (v == viewBinding.textView2) {
            // The random-inspiration button. An image is required first. The function permission
            // check, the VIP gate and the isGenerating flag can each end the click before anything
            // is sent.
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(activity, "请上传图片生成随机灵感", Toast.LENGTH_SHORT).show();
                return;
            }
            Context weakContext = (Context) AiFuncUtils.weakFragmentActivity(activity);
            // A true result from checkFuncUsePerm stops the click. Usage is recorded only after
            // every gate has passed.
            if (FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdPptFile)) return;
            if (UserManage.shouldShowVipGate()) {
                Intent intent = new Intent();
                IApplication app = (IApplication) ActionRouter.getInstance().appBridge;
                app.openVipPage(requireContext(), intent);
                return;
            }
            if (isGenerating) {
                return;
            }
            // The editor is reset and emptied so the streamed text starts from a blank prompt.
            viewBinding.printerEditText.reset();
            viewBinding.printerEditText.setText("");
            isGenerating = true;
            UserManage.recordFuncUse(UserManage.funcIdPptFile);

            ArrayList<String> params = new ArrayList<>();

            // The stream needs a remote image URL. An http path is sent as it is, and a local
            // image uses the URL cached under its MD5. Only when no URL is cached is the file
            // uploaded first, with SingleImageUploadListener continuing the request afterwards.
            if (isHttpUrl(imagePath)) {
                params.add(imagePath);
                showLoading();
                AiImgVideoBViewModel.streamRandomInspiration(1, params, this);
            } else {
                String ossUrl = AiPicCache.getCachedPicUrl(picAttribute.originalLeftPicMD5);
                if (!TextUtils.isEmpty(ossUrl)) {
                    params.add(ossUrl);
                    showLoading();
                    AiImgVideoBViewModel.streamRandomInspiration(1, params, this);
                } else {
                    // 先上传图片再获取灵感
                    TosUploader.upload(imagePath, new SingleImageUploadListener(this));
                }
            }
        }
    }

    /**
     * Receiving end of the normalization chain. Each call hands the first entity not yet marked
     * checked to compressAndSave and returns; compressAndSave calls back here, so the list is
     * walked one entity per round trip. Once all entities are checked, an optional size and ratio
     * check runs, then the request is sent.
     */
    @Override
    public final void onImageChecked() {
        for (ImgCheckEntity entity : videoParam.imgPathList) {
            if (entity.isCheckImgSlideSize) continue;

            compressAndSave(entity, this);
            return;
        }

        // 海螺开关打开时校验图片体积与宽高比
        if (UserManage.getUserBean().hailuoSwitch == 1) {
            // An image of 10 MB or more is rotated by EXIF and recompressed to a new file. The
            // entity switches to that file only if the result is under 10 MB.
            boolean isSizeValid = true;
            try {
                for (ImgCheckEntity cell : videoParam.imgPathList) {
                    long imageSize = new File(cell.imgPath).length();
                    // formatFileSize gives text such as a number, a space and a unit, and the two
                    // parts are compared separately. A 12.3 MB file gives 12.3 and MB, which
                    // triggers recompression; 850 kB does not.
                    String[] split = Formatter.formatFileSize(activity, imageSize).split(" ");
                    String imageSize3 = split[0];
                    String imageSize4 = split[1];
                    if (NetworkUtils.toBigDecimal(imageSize3).compareTo(new BigDecimal(10)) >= 0 && imageSize4.equalsIgnoreCase("MB")) {
                        String outFile = FileUtils.getQuatetorDir(activity, "img")
                                + "/" + System.currentTimeMillis() + "." + FileUtils.getFileExtension(cell.imgPath);

                        String filePath = cell.imgPath;
                        // A null bitmap skips the rotation and is passed to the compressor
                        // unchanged.
                        Bitmap bm = BitmapFactory.decodeFile(filePath);
                        if (bm != null) {
                            int width = bm.getWidth();
                            int height = bm.getHeight();
                            Matrix mat = new Matrix();
                            try {
                                // 按 EXIF 方向旋转
                                int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                int degrees = 0;
                                // EXIF orientations 3, 6 and 8 are rotations by 180, 90 and 270
                                // degrees. Any other value, including the mirrored ones, rotates
                                // by 0.
                                switch (orientation) {
                                    case 3:
                                        degrees = 180;
                                        break;
                                    case 6:
                                        degrees = 90;
                                        break;
                                    case 8:
                                        degrees = 270;
                                        break;
                                }
                                // The rotation is around the centre, and createBitmap computes the
                                // new bounds, so a 90-degree turn swaps width and height.
                                mat.postRotate(degrees, width / 2f, height / 2f);
                                bm = Bitmap.createBitmap(bm, 0, 0, width, height, mat, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ImageCompressUtils.compressAndSave(10000, bm, outFile);

                        // The new file is accepted when its size reads as under 10 MB, or when it
                        // is given in kB or B. Otherwise the loop stops and a toast asks for
                        // another picture.
                        long needCompressImageSize = new File(outFile).length();
                        String[] needCompressSplit = Formatter.formatFileSize(activity, needCompressImageSize).split(" ");
                        String needCompressImageSize3 = needCompressSplit[0];
                        String needCompressImageSize4 = needCompressSplit[1];
                        if ((NetworkUtils.toBigDecimal(needCompressImageSize3).compareTo(new BigDecimal(10)) < 0 && needCompressImageSize4.equalsIgnoreCase("MB"))
                                || needCompressImageSize4.equalsIgnoreCase("kB") || needCompressImageSize4.equalsIgnoreCase("B")) {
                            cell.imgPath = outFile;
                        } else {
                            isSizeValid = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // 检查出错时按通过处理
            }
            if (!isSizeValid) {
                Toast.makeText(activity, "图片体积超过10MB，请更换图片", Toast.LENGTH_SHORT).show();
                return;
            }

            ImageView previewImage = viewBinding.imageView9;
            String imgPath = videoParam.imgPathList.get(0).imgPath;
            // The ratio check needs the bitmap drawn in the preview. With no drawable, a
            // damaged-image toast is shown and the request stops.
            BitmapDrawable drawable = (BitmapDrawable) previewImage.getDrawable();
            int[] size;
            if (drawable == null) {
                Toast.makeText(activity, "图片已损坏，请更换", Toast.LENGTH_SHORT).show();
                size = null;
            } else {
                Bitmap bitmap = drawable.getBitmap();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);
                int fileWidth = options.outWidth;
                int fileHeight = options.outHeight;
                // 预览图与原文件方向不一致时（EXIF 旋转），交换原文件宽高
                if ((width > height && fileWidth < fileHeight) || (width < height && fileWidth > fileHeight)) {
                    // Example: a 1024x768 preview with file bounds of 3000x4000 gives size {4000,
                    // 3000}.
                    size = new int[]{fileHeight, fileWidth};
                } else {
                    size = new int[]{fileWidth, fileHeight};
                }
            }
            if (size == null) {
                Toast.makeText(activity, "请更换图片后重试", Toast.LENGTH_SHORT).show();
                return;
            }

            int originalWidth = size[0] + 0;
            int originalHeight = size[1] + 0;

            // The ratio is width over height, rounded half up to two decimals; 2.5 or more and 0.4
            // or less are rejected. For example, 3000x1000 gives 3.00 and is rejected, 1080x1920
            // gives 0.56 and passes, and 400x1000 gives 0.40 and is rejected. A height of 0 skips
            // the check.
            if (originalHeight > 0) {
                BigDecimal width = NetworkUtils.toBigDecimal(originalWidth);
                BigDecimal height = NetworkUtils.toBigDecimal(originalHeight);
                BigDecimal ratio = width.divide(height, 2, RoundingMode.HALF_UP);
                if (ratio.compareTo(NetworkUtils.toBigDecimal(2.5)) >= 0
                        || ratio.compareTo(NetworkUtils.toBigDecimal(0.4)) <= 0) {
                    Toast.makeText(activity, "当前图拼尺寸不正确，请更换图片后再次生成", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Reached once every image is normalized and, when the switch is on, has passed the size
        // and ratio checks.
        viewModel.generateVideo(videoParam);
    }

    /**
     * Normalizes one image: applies the EXIF rotation, scales the longest side down to 1024 and
     * re-saves it as a JPEG even when no scaling was needed. It then marks the entity checked and
     * calls onImageChecked on the main thread. Every path sets isCheckImgSlideSize before the
     * callback, so the loop in onImageChecked always moves on.
     */
    public final void compressAndSave(ImgCheckEntity target, ImageCheckCallback callback) {
        long timestamp = System.currentTimeMillis();
        String outPutPath = FileUtils.getQuatetorDir(activity, "ai_img_video");
        // If the bitmap is still null after the rotation step, the last branch runs: the entity is
        // marked checked and its path stays unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(target.imgPath);

        // 根据Exif调整图片方向
        bitmap = FileUtils.rotateBitmapByExif(target.imgPath, bitmap);

        // 压缩图片尺寸
        boolean needCompress = false;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            if (width > height) {
                // 宽度 > 高度
                if (width > 1024) {
                    needCompress = true;
                    int newWidth = 1024;
                    // Example: 5000x2000 becomes 1024 wide and (int)(1024f / 5000 * 2000) = 409
                    // high.
                    int newHeight = (int) ((float) newWidth / width * height);
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                }
            } else {
                // 宽度 <= 高度
                if (height > 1024) {
                    needCompress = true;
                    int newHeight = 1024;
                    int newWidth = (int) ((float) newHeight / height * width);
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                }
            }
        }

        // 保存压缩后的图片
        if (needCompress) {
            // 需要压缩的情况
            String outputPath = new File(outPutPath, timestamp + "." + "jpg").getPath();
            FileUtils.saveBitmapJpegAsync(bitmap, new FileUtils.OnFileWrittenListener() {
                @Override
                public void onFileWritten(String filePath) {
                    AppContext.getCurrentActivity().runOnUiThread(() -> {
                        // An empty written path keeps the original path. The entity is marked
                        // checked either way, so onImageChecked moves on to the next one.
                        if (!filePath.isEmpty()) {
                            target.imgPath = filePath;
                        }
                        target.isCheckImgSlideSize = true;
                        callback.onImageChecked();
                    });
                }
            }, outputPath);
        } else if (bitmap != null) {
            // 图片未超出限制尺寸但已加载，重新保存
            String outputPath = new File(outPutPath, timestamp + "." + "jpg").getPath();
            FileUtils.saveBitmapJpegAsync(bitmap, new FileUtils.OnFileWrittenListener() {
                @Override
                public void onFileWritten(String filePath) {
                    AppContext.getCurrentActivity().runOnUiThread(() -> {
                        if (!filePath.isEmpty()) {
                            target.imgPath = filePath;
                        }
                        target.isCheckImgSlideSize = true;
                        callback.onImageChecked();
                    });
                }
            }, outputPath);
        } else {
            // 图片无法解码，直接继续
            target.isCheckImgSlideSize = true;
            callback.onImageChecked();
        }
    }

    public final String getPromptText() {
        return viewBinding.printerEditText.getText().toString();
    }

    /**
     * Checks the prompt and routes the submission. Newlines and spaces are removed before
     * counting, so "a b\nc" counts as 3. An empty prompt with isRandomInspiration requests a
     * random prompt instead, and more than 200 counted characters is refused. With needWordCheck
     * and a local image, a prompt matching the 照片跳舞 guide words goes to function recommendation.
     * Otherwise a stored inline id loads history first; without one, generateVideo runs.
     */
    public final void submitGeneration(boolean isRandomInspiration, boolean needWordCheck) {
        int wordCounter = getPromptText().replaceAll(HIDDEN_CHARS, "").replaceAll(HIDDEN_CHARS2, "").length();
        if (wordCounter == 0 && isRandomInspiration) {

            ArrayList<String> arrayList = new ArrayList<>();
            // Uses the same URL order as the random-inspiration button: the http path, then the
            // upload cached under the MD5, otherwise an upload with UploadRetryListener. This path
            // calls viewModel.randomInspiration, not the streaming call.
            if (isHttpUrl(imagePath)) {
                arrayList.add(imagePath);
                viewModel.randomInspiration(1, arrayList);
            } else {
                String ossUrl = AiPicCache.getCachedPicUrl(picAttribute.originalLeftPicMD5);
                if (!TextUtils.isEmpty(ossUrl)) {
                    arrayList.add(ossUrl);
                    viewModel.randomInspiration(1, arrayList);
                } else {
                    TosUploader.upload(imagePath, new UploadRetryListener(this));
                }
            }
            return;
        }
        if (wordCounter > 200) {
            Toast.makeText(activity, "字数不能超过200字哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (needWordCheck && !isHttpUrl(imagePath)) {
            // 提示词命中“照片跳舞”引导词时，改走功能推荐
            String prompt = getPromptText();
            boolean matched = false;
            if (!TextUtils.isEmpty(prompt)) {
                List<FunGuideWords> guideWords = UserManage.funGuideWords;
                if (guideWords != null) {
                    for (FunGuideWords words : guideWords) {
                        if ("照片跳舞".equals(words.funName)) {
                            // Words joined by & must all occur, ignoring case. For example,
                            // "dance&photo" matches "Photo of a DANCE" but not "a dance". A word
                            // without & matches as a plain substring, and the first matching entry
                            // ends the search.
                            if (words.word.contains("&")) {
                                String[] keywords = words.word.split("&");
                                int hitCount = 0;
                                for (String keyword : keywords) {
                                    if (prompt.toLowerCase().contains(keyword.toLowerCase())) {
                                        hitCount++;
                                    }
                                }
                                // "&".split("&") gives an empty array. The length check stops an
                                // empty keyword list from counting as a full match.
                                if (keywords.length > 0 && hitCount == keywords.length) {
                                    matched = true;
                                    break;
                                }
                            } else if (prompt.toLowerCase().contains(words.word.toLowerCase())) {
                                matched = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (matched) {
                ArrayList<String> arrayList = new ArrayList<>();
                if (isHttpUrl(imagePath)) {
                    arrayList.add(imagePath);
                    viewModel.recommendFunctions(getPromptText(), arrayList);
                } else {
                    String ossUrl = AiPicCache.getCachedPicUrl(picAttribute.originalLeftPicMD5);
                    if (!TextUtils.isEmpty(ossUrl)) {
                        arrayList.add(ossUrl);
                        viewModel.recommendFunctions(getPromptText(), arrayList);
                    } else {
                        TosUploader.upload(imagePath, new UploadRetryListener(this));
                    }
                }
                return;
            }
        }

        // A positive stored inline id sends a history request for that id instead of generating
        // directly.
        int inlineId = UserManage.getImgVideoBornInlineId();
        if (inlineId > 0) {
            presenter.loadImgVideoHistory(0, inlineId);
            return;
        }
        generateVideo();
    }

    /**
     * State 0 shows the empty-upload look: tile clickable, viewGroup6 shown, view9 hidden, button
     * disabled. State 1 reverses those settings and enables the button. Any other value only hides
     * textView1.
     */
    public final void switchUploadState(int state) {
        viewBinding.textView1.setVisibility(View.GONE);
        if (state == 0) {
            ((ConstraintLayout) viewBinding.view7).setEnabled(true);
            ((ConstraintLayout) viewBinding.viewGroup6).setVisibility(View.VISIBLE);
            ((ConstraintLayout) viewBinding.view9).setVisibility(View.GONE);
            updateMakeButton(false);
        } else if (state == 1) {
            ((ConstraintLayout) viewBinding.view7).setEnabled(false);
            ((ConstraintLayout) viewBinding.viewGroup6).setVisibility(View.GONE);
            ((ConstraintLayout) viewBinding.view9).setVisibility(View.VISIBLE);
            updateMakeButton(true);
        }
    }

    /**
     * Precondition: selectedHistory is set. A selected inspiration of the same type is dropped.
     * Only a videoType 1 record with a first image is applied: its prompt and image are restored
     * unless videoMode is 2, and guru mode is matched to isGuru in either case.
     */
    public final void applyHistory() {
        if (selectedInspiration != null && selectedHistory.videoType == selectedInspiration.videoType) {
            selectedInspiration = null;
        }
        int lastVideoType = selectedHistory.videoType;
        resetScrollAndButton();
        if (selectedHistory.videoType == 1 && !TextUtils.isEmpty(selectedHistory.firstImageUrl)) {
            AiImgVideoHistoryEntity.ListDTO history = selectedHistory;
            if (history.videoMode != 2) {
                // 单图生视频，回填数据
                if (((ViewAnimator) viewBinding.view14).getCurrentView() == ((ConstraintLayout) viewBinding.view8)) {
                    dismissSpecialEffectTip();
                }
                resetScrollAndButton();
                viewBinding.printerEditText.setText(history.prompt);
                imagePath = history.firstImageUrl;
                switchUploadState(1);
                ImageLoader.loadBitmapScaledToWidth(activity, viewBinding.imageView9, imagePath, ImageLayoutUtil.dpToPx(168), getPreviewWidth());
            }
            // onModeChanged runs only when the mode actually differs, so the button is republished
            // only on a real change.
            if (selectedHistory.isGuru == 1) {
                if (!guruEnabled) {
                    guruEnabled = true;
                    onModeChanged(true);
                }
            } else {// 当参数不为1时，将guruEnabled设为false
                if (guruEnabled) {
                    guruEnabled = false;
                    onModeChanged(false);
                }
            }
        }
    }

    /**
     * Scrolls to the top and republishes the button state; called whenever a template or a history
     * record fills the page.
     */
    public final void resetScrollAndButton() {
        viewBinding.scrollView.smoothScrollTo(0, 0);
        updateMakeButton(!TextUtils.isEmpty(imagePath));
    }

    /**
     * Builds the request from the page state with video type 1, isHD 0, an empty aspect ratio,
     * videoMode 1 and isGuru 0. It then ends in one of three ways: a direct retry of a history
     * task, a direct retry of a promptDetail task, or the normalization chain started by
     * compressAndSave. A missing image outside a template ends with a toast.
     */
    public final void generateVideo() {
        videoParam = new ImageToVideoPatam();
        videoParam.videoType = 1;
        videoParam.isHD = 0;
        videoParam.aspectRatio = "";
        videoParam.isGuru = 0;
        // 使用 BigDecimal 修正精度问题
        BigDecimal guidance = NetworkUtils.toBigDecimal(100);
        // 100 divided by 100 at scale 1, rounded half up, gives 1.0, so cfg is the string "1.0".
        guidance = guidance.divide(NetworkUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP);
        String guidanceStr = guidance.toString();

        // The prompt is sent with all newlines and spaces removed, the same form counted in
        // submitGeneration.
        String prompt = getPromptText().replaceAll(HIDDEN_CHARS, "").replaceAll(HIDDEN_CHARS2, "");
        videoParam.cfg = guidanceStr;
        videoParam.prompt = prompt;
        videoParam.videoMode = 1;
        if (selectedHistory != null) {
            // An isTkPhotoId record replaces the current image with its first image. Otherwise a
            // videoType 1 record whose first image equals the current image is sent at once with
            // sameId, skipping normalization.
            if (hasSelectedHistory()) {
                imagePath = selectedHistory.firstImageUrl;
            } else if (selectedHistory.videoType == 1 && imagePath.equals(selectedHistory.firstImageUrl)) {
                videoParam.sameId = selectedHistory.id;
                // 首帧图与历史任务相同，属于相同任务的重试生成
                viewModel.generateVideo(videoParam);
                return;
            }
        }

        List<String> imagePathList = new ArrayList<>();

        // recommendId is the template's id only while the image is still its cover; after a local
        // photo is picked it is 0.
        int tempSelectedRecommendId = selectedInspiration != null && imagePath.equals(selectedInspiration.coverImg) ? selectedInspiration.id : 0;
        videoParam.recommendId = tempSelectedRecommendId;

        videoParam.newImgFlag = "";
        if (tempSelectedRecommendId > 0) {
            if (imagePathList.size() > 0) {
                for (String img : imagePathList) {
                    ImgCheckEntity entity = new ImgCheckEntity();
                    entity.imgPath = img;
                    videoParam.imgPathList.add(entity);
                }
            }
        } else {
            // Without a template, the current image becomes the only entity; an empty path stops
            // here.
            if (TextUtils.isEmpty(imagePath)) {
                Toast.makeText(activity, "请选择相册图片", Toast.LENGTH_SHORT).show();
                return;
            }

            ImgCheckEntity entity = new ImgCheckEntity();
            entity.imgPath = imagePath;
            videoParam.imgPathList.add(entity);
        }

        int templateModel = 1;

        // 双图模式 maps to 2, 三图模式 to 3, and any other function name to 1.
        if (promptDetail != null) {
            if (promptDetail.getFunctionName().equals("双图模式")) {
                templateModel = 2;
            } else if (promptDetail.getFunctionName().equals("三图模式")) {
                templateModel = 3;
            } else {
                templateModel = 1;
            }
            // A sameId2 retry needs mode 1, a non-empty image list whose first entry equals the
            // current image, an empty style and an unchanged prompt. Any mismatch reports two
            // funnel events and falls through to normalization.
            if (templateModel == 1 && !promptDetail.getThreeImgPhonePath().isEmpty() && imagePath.equals(promptDetail.getThreeImgPhonePath().get(0)) && promptDetail.getStyle().isEmpty() && viewBinding.printerEditText.getText().toString().equals(promptDetail.getPrompts())) {
                videoParam.sameId2 = promptDetail.getSameId();
                // 首帧图和提示词都和某个任务一样，属于相同任务的重试生成
                viewModel.generateVideo(videoParam);
                return;
            } else {
                statsTracker.reportEvent(4, FunnelEventReporter.funnelId1883);
                statsTracker.reportEvent(5, FunnelEventReporter.funnelId1883);
            }
        }

        // Entities still need normalizing. compressAndSave starts the chain, and onImageChecked
        // submits once every entity is checked.
        if (videoParam.imgPathList.size() > 0) {
            // The first unchecked entity starts the chain; onImageChecked then picks up the rest
            // and sends the request.
            ImgCheckEntity uncheckedEntity = null;
            for (ImgCheckEntity entity : videoParam.imgPathList) {
                if (!entity.isCheckImgSlideSize) {
                    uncheckedEntity = entity;
                    break;
                }
            }
            compressAndSave(uncheckedEntity, this);
            return;
        }
        // With no entities, the request is sent exactly as built.
        viewModel.generateVideo(videoParam);
    }

    /**
     * Hides the tab layout and textView4 every time, then fills the effects list from the first
     * idea labelled 文字灵感. configResult must be set whenever ideaList is. The order is shown
     * attribution videos, then shown gameplay videos whose gameplayId is not among them, then the
     * server list. For example, attribution ids 5 and 7 with gameplay ids 7 and 9 give 5, 7, 9,
     * followed by the server items.
     */
    public final void updateInspirationList() {
        ((TabLayout) viewBinding.view11).setVisibility(View.GONE);
        viewBinding.textView4.setVisibility(View.GONE);
        if (ideaList == null) {
            return;
        }

        for (int i = 0; i < ideaList.size(); i++) {
            ImgToVideoConfigResultV5Entity.IdeaEntity idea = ideaList.get(i);
            if ("文字灵感".equals(idea.labelName)) {
                List<InspirationListDTO> serverList = idea.inspirationList;
                List<InspirationListDTO> flowTemplateList = new ArrayList<>();
                List<Integer> flowTemplateIdList = new ArrayList<>();
                if (configResult.attributionVideos != null) {
                    for (GamePlayVideoEntity entity : configResult.attributionVideos) {
                        if (entity.isShow()) {
                            flowTemplateList.add(new InspirationListDTO(entity));
                            flowTemplateIdList.add(entity.gameplayId);
                        }
                    }
                }
                if (configResult.gameplayVideos != null) {
                    for (GamePlayVideoEntity entity : configResult.gameplayVideos) {
                        if (entity.isShow() && !flowTemplateIdList.contains(entity.gameplayId)) {
                            flowTemplateList.add(new InspirationListDTO(entity));
                        }
                    }
                }
                if (serverList != null) {
                    flowTemplateList.addAll(serverList);
                }

                texiaoAdapter.setItems(flowTemplateList);
                break;
            }
        }
    }

    /**
     * Receives the streamed random prompt one chunk at a time. Loading is hidden on every chunk,
     * and a null chunk or the end marker clears isGenerating. On the UI thread, each chunk's
     * content is appended to the editor, printing is started and the focus-clearing poll is
     * scheduled.
     */
    @Override
    public final void onChatStreamResult(AiDoubaoChatStreamResult aiDoubaoChatStreamResult) {
        hideLoading();

        if (aiDoubaoChatStreamResult == null) {
            isGenerating = false;
            return;
        }

        if (aiDoubaoChatStreamResult.isEnd) {
            isGenerating = false;
        }

        activity.runOnUiThread(() -> {
            // 打印回调只创建一次，之后复用
            if (printCallback == null) {
                // Created once and kept in the field, so the listener is registered on the editor
                // only once and reused for later chunks.
                printCallback = new QuateTorPrinterEditText.PrinterStepListener() {
                    @Override
                    public void onPrintStart() {
                        View editView = viewBinding.printerEditText;
                        editView.post(new DispatchRunnable2(19, editView));
                        QuateTorPrinterEditText editPrompt = viewBinding.printerEditText;
                        // Moves the cursor to the end of the current text and disables editing
                        // while the prompt is being typed.
                        editPrompt.setSelection(editPrompt.getText().toString().length());

                        viewBinding.printerEditText.setEnabled(false);
                    }

                    @Override
                    public void onPrintEnd() {
                    }
                };
                viewBinding.printerEditText.setOnPrintCallback(printCallback);
            }
            // startPrinting and hideKeyboardDelayed run for every chunk; the handler keeps at most
            // one pending poll.
            viewBinding.printerEditText.appendResult(aiDoubaoChatStreamResult.getContent());
            // 启动打印流程
            viewBinding.printerEditText.startPrinting();
            hideKeyboardDelayed();
        });
    }
}
