/*
 * Runs the three-slot image-to-video page. The user fills a left and a middle image slot, and
 * optionally a right one, then writes or streams a prompt and submits a video task through
 * AiImgVideoBViewModel. Picked images enter through onMediaSelected and are scaled so the longer
 * side is at most 1024 px. The callback classes save these copies and write the new paths back
 * into the fragment's fields. Submission goes from generateVideo through a presenter history check
 * to submitVideoTask, which builds videoParam from the history item, the inspiration item or the
 * raw slots. compressAndCheck then re-saves each listed image one at a time, and its callbacks
 * return to onImageChecked until none is left and the task is sent.
 */
package com.belmevel.libimgvideo.ui.fragment;

import app.db.DaoSessionFactory;

import com.belmevel.baselib.manager.ActivityRegistry;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiDoubaoChatStreamResult;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.CropImageEntity;
import com.belmevel.baselib.entities.ImgVideoSelectPicParam;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.PicAttributeEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.manager.CropImageRepository;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.ImgVideoHistoryPresenter;
import com.belmevel.baselib.ui.CropImageActivity;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.TosUploader;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;


import com.belmevel.libimgvideo.entities.ImageToVideoPatam;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;
import com.belmevel.libimgvideo.entities.MakeVideoBtnBean;
import com.belmevel.libimgvideo.pop.PopBigPhoto;
import com.belmevel.libimgvideo.pop.PopMaterialVideoV2;
import com.belmevel.libimgvideo.pop.PopVideoMakingRemind;
import com.belmevel.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.belmevel.libimgvideo.viewmodel.MakeVideoViewModel;

import imgvideo.adapter.DemoPicAdapter;
import imgvideo.adapter.InspirationAdapter2;
import app.core.AppContext;
import app.base.BaseFragment;
import callback.ChatStreamCallback;
import app.media.LocalMediaCallback;
import app.click.ClickGuard;
import app.lorrotor.HomeTab;
import app.lorrotor.ImageLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import databinding.FragmentBinding;
import app.dispatch.CallbackDispatcher2;
import app.lifecycle.ViewModelFactory;
import app.guide.AiFuncUtils;
import imagecheck.ImageCheckCallback;
import imagecheck.ImageCheckView;
import app.json.JsonParser;
import callback.ImgVideoModePage;
import com.belmevel.baselib.utils.ToastUtils;

import java.io.File;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import razerdp.basepopup.BasePopupWindow;

/**
 * 三图模式（图生视频）页面。
 * 用户选择两张或三张图片，输入提示词，提交后由 ViewModel 提交任务。
 */
public class AiImgVideoFragment extends BaseFragment<ImgVideoHistoryPresenter> implements ImageCheckView, PopVideoMakingRemind.VideoMakingRemindListener, LocalMediaCallback, InspirationAdapter2.InspirationCallback, ImageCheckCallback, Contact.ImgVideoHistoryDataView, DemoPicAdapter.DemoPicCallback, ImgVideoModePage, ChatStreamCallback {

    /**
     * View holder filled by createView; initViews and every click and update method read widgets
     * through it and assume it is already set.
     */
    public FragmentBinding binding;
    /**
     * Fragment-scoped view model that streams or requests random inspiration and sends the final
     * video task.
     */
    public AiImgVideoBViewModel viewModel;
    /**
     * Activity-scoped view model shared with the host; it carries host events into this page and
     * the make-button state out of it.
     */
    public MakeVideoViewModel sharedViewModel;
    /**
     * Rebuilt on every showBigPhoto call.
     */
    public PopBigPhoto bigPhotoPopup;
    /**
     * Created on the first inspiration preview and reused afterwards; onPause dismisses it.
     */
    public PopMaterialVideoV2 materialPopup;
    /**
     * Created on first use in onImgVideoHistoryResult and reused; this fragment is set as its
     * listener each time it is shown.
     */
    public PopVideoMakingRemind makingRemindPopup;
    public FunnelEventReporter statsTracker;

    /**
     * Adapter of the horizontal demo picture strip.
     */
    public DemoPicAdapter lingganAdapter;
    public List<ImgToVideoConfigResultV5Entity.IdeaEntity> ideaList;
    /**
     * Adapter of the horizontal inspiration list; item taps come back through onItemClick.
     */
    public InspirationAdapter2 recommendAdapter;

    public static final int DEFAULT_MODE = 0;
    /**
     * Rebuilt by submitVideoTask for each submission; the image check chain reads and updates its
     * imgPathList until the task is sent.
     */
    public ImageToVideoPatam videoParam;
    /**
     * History entry being reused; while set and still matching, submitVideoTask sends a sameId
     * request that only checks the slots whose image changed.
     */
    public AiImgVideoHistoryEntity.ListDTO historyItem;
    public ImgToVideoConfigResultV5Entity configResult;
    /**
     * Built lazily on the first streamed chunk and reused for every later chunk.
     */
    public QuateTorPrinterEditText.PrinterStepListener printCallback;
    /**
     * Set while an inspiration stream runs, so a second tap on the AI button is ignored; cleared
     * on a null or final chunk, or when no usable image URL remains.
     */
    public boolean generating = false;
    /**
     * Launchers registered in initViews: this one for the permission prompt, the next for the crop
     * screen and the last for the system photo picker.
     */
    public ActivityResultLauncher albumPermissionLauncher;
    public ActivityResultLauncher cropLauncher;
    public ActivityResultLauncher albumLauncher;
    /**
     * Inspiration whose images fill the slots; submitVideoTask compares the current paths with its
     * allImg to decide whether to send a recommendId request.
     */
    public InspirationListDTO inspirationItem;

    /**
     * Slot image paths, local files or http URLs. TextUtils.isEmpty treats null and the empty
     * string alike as an empty slot. Left and middle are required; right is optional.
     */
    public String leftImgPath, middleImgPath, rightImgPath;
    /**
     * Index of the slot whose album button was last tapped: 0 left, 1 middle, 2 right.
     */
    public int selectedSlot = 0;
    /**
     * Holds the MD5 of each slot's original file, which is the upload cache key, plus the current
     * slot paths.
     */
    public PicAttributeEntity picAttribute;
    /**
     * Inspiration detail being reused; when it matches the current slots and prompt,
     * submitVideoTask sends it again by sameId2 without re-checking images.
     */
    public AiInspirationDetailEntity.ResultBean resultBean;
    /**
     * Presenter built in initViews and used for the in-progress history lookup in generateVideo.
     */
    public ImgVideoHistoryPresenter presenter;

    // ─── ImageCheckCallback ───────────────────────────────────────────

    @Override
    public final void onImageChecked() {
        // Every image check callback ends here. The next unchecked entry of videoParam.imgPathList
        // is compressed in turn, so images are saved strictly one after another. Once every entry
        // is flagged, the task is sent. videoParam must already be built before this runs.
        ImgCheckEntity next = findUncheckedImage();
        if (next != null) {
            compressAndCheck(next, this);
        } else {
            viewModel.generateVideo(videoParam);
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // Lifecycle
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public final ImgVideoHistoryPresenter createPresenter() {
        // Presenter whose history results arrive in onImgVideoHistoryResult.
        return new ImgVideoHistoryPresenter(this);
    }

    /**
     * Inflates the layout without a parent and looks up each required child in a fixed order. The
     * labelled block jumps to the throw on the first child that is missing, with missingId still
     * naming it. A layout edit that drops one of these ids therefore fails at once with the
     * resource name.
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup group) {
        View view = inflater.inflate(R.layout.fragment_ai_img_video_three, null, false);
        ConstraintLayout rootView = (ConstraintLayout) view;
        int missingId;
        // 逐个查找布局中的必需控件，任一缺失即抛出异常
        bind:
        {
            missingId = R.id.c_fun_manage;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.c_third_edit_view;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.c_third_left_m;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.c_third_middle_m;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.c_third_right_m;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.img_demo_linggan_icon;
            if ((ImageView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.img_recommond_title;
            if ((ImageView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.img_upload_view;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.img_video_scrollview;
            NestedScrollView imgVideoScrollview = (NestedScrollView) ViewFinder.findChild(missingId, view);
            if (imgVideoScrollview == null) break bind;
            missingId = R.id.recommend_m_rv;
            RecyclerView recommendMRv = (RecyclerView) ViewFinder.findChild(missingId, view);
            if (recommendMRv == null) break bind;
            missingId = R.id.select_third_left_album_btn;
            ConstraintLayout selectThirdLeftAlbumBtn = (ConstraintLayout) ViewFinder.findChild(missingId, view);
            if (selectThirdLeftAlbumBtn == null) break bind;
            missingId = R.id.select_third_left_view;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.select_third_middle_album_btn;
            ConstraintLayout selectThirdMiddleAlbumBtn = (ConstraintLayout) ViewFinder.findChild(missingId, view);
            if (selectThirdMiddleAlbumBtn == null) break bind;
            missingId = R.id.select_third_middle_view;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.select_third_right_album_btn;
            ConstraintLayout selectThirdRightAlbumBtn = (ConstraintLayout) ViewFinder.findChild(missingId, view);
            if (selectThirdRightAlbumBtn == null) break bind;
            missingId = R.id.select_third_right_view;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChild(missingId, view);
            if (tabLayout == null) break bind;
            missingId = R.id.third_ai_box_printer;
            QuateTorPrinterEditText thirdQuateTorPrinter = (QuateTorPrinterEditText) ViewFinder.findChild(missingId, view);
            if (thirdQuateTorPrinter == null) break bind;
            missingId = R.id.third_clear_edit;
            ConstraintLayout thirdClearEdit = (ConstraintLayout) ViewFinder.findChild(missingId, view);
            if (thirdClearEdit == null) break bind;
            missingId = R.id.third_eidt_view;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_img_clear;
            if ((ImageView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_img_upload_view;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_left_img_cancel_choose;
            ImageView thirdLeftImgCancelChoose = (ImageView) ViewFinder.findChild(missingId, view);
            if (thirdLeftImgCancelChoose == null) break bind;
            missingId = R.id.third_left_img_choose_local;
            ImageView thirdLeftImgChooseLocal = (ImageView) ViewFinder.findChild(missingId, view);
            if (thirdLeftImgChooseLocal == null) break bind;
            missingId = R.id.third_left_img_select;
            if ((ImageView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_left_select_album_btn_sm;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_left_show_local_view;
            ConstraintLayout thirdLeftShowLocalView = (ConstraintLayout) ViewFinder.findChild(missingId, view);
            if (thirdLeftShowLocalView == null) break bind;
            missingId = R.id.third_left_violation;
            TextView thirdLeftViolation = (TextView) ViewFinder.findChild(missingId, view);
            if (thirdLeftViolation == null) break bind;
            missingId = R.id.third_linggan_rv;
            RecyclerView thirdLingganRv = (RecyclerView) ViewFinder.findChild(missingId, view);
            if (thirdLingganRv == null) break bind;
            missingId = R.id.third_linggan_view;
            if ((ConstraintLayout) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_m_right_upload_line;
            if (ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_middle_img_cancel_choose;
            ImageView thirdMiddleImgCancelChoose = (ImageView) ViewFinder.findChild(missingId, view);
            if (thirdMiddleImgCancelChoose == null) break bind;
            missingId = R.id.third_middle_img_choose_local;
            ImageView thirdMiddleImgChooseLocal = (ImageView) ViewFinder.findChild(missingId, view);
            if (thirdMiddleImgChooseLocal == null) break bind;
            missingId = R.id.third_middle_img_select;
            if ((ImageView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_middle_select_album_btn_sm;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_middle_show_local_view;
            ConstraintLayout thirdMiddleShowLocalView = (ConstraintLayout) ViewFinder.findChild(missingId, view);
            if (thirdMiddleShowLocalView == null) break bind;
            missingId = R.id.third_middle_violation;
            TextView thirdMiddleViolation = (TextView) ViewFinder.findChild(missingId, view);
            if (thirdMiddleViolation == null) break bind;
            missingId = R.id.third_right_img_cancel_choose;
            ImageView thirdRightImgCancelChoose = (ImageView) ViewFinder.findChild(missingId, view);
            if (thirdRightImgCancelChoose == null) break bind;
            missingId = R.id.third_right_img_choose_local;
            ImageView thirdRightImgChooseLocal = (ImageView) ViewFinder.findChild(missingId, view);
            if (thirdRightImgChooseLocal == null) break bind;
            missingId = R.id.third_right_img_select;
            if ((ImageView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_right_select_album_btn_sm;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_right_show_local_view;
            ConstraintLayout thirdRightShowLocalView = (ConstraintLayout) ViewFinder.findChild(missingId, view);
            if (thirdRightShowLocalView == null) break bind;
            missingId = R.id.third_right_violation;
            TextView thirdRightViolation = (TextView) ViewFinder.findChild(missingId, view);
            if (thirdRightViolation == null) break bind;
            missingId = R.id.third_tv_clear;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.third_tv_words;
            TextView thirdTvWords = (TextView) ViewFinder.findChild(missingId, view);
            if (thirdTvWords == null) break bind;
            missingId = R.id.third_upload_line;
            if (ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.three_left_crop;
            View threeLeftCrop = ViewFinder.findChild(missingId, view);
            if (threeLeftCrop == null) break bind;
            missingId = R.id.three_middle_crop;
            View threeMiddleCrop = ViewFinder.findChild(missingId, view);
            if (threeMiddleCrop == null) break bind;
            missingId = R.id.three_right_crop;
            View threeRightCrop = ViewFinder.findChild(missingId, view);
            if (threeRightCrop == null) break bind;
            missingId = R.id.tv_ai_des;
            TextView tvAiDes = (TextView) ViewFinder.findChild(missingId, view);
            if (tvAiDes == null) break bind;
            missingId = R.id.tv_demo_linggan_title;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.tv_hint_content;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.tv_idea_all;
            TextView tvIdeaAll = (TextView) ViewFinder.findChild(missingId, view);
            if (tvIdeaAll == null) break bind;
            missingId = R.id.tv_r_hint;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.tv_recommond_title;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.tv_third_left_crop;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.tv_third_middle_crop;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.tv_third_right_crop;
            if ((TextView) ViewFinder.findChild(missingId, view) == null) break bind;
            missingId = R.id.v_bottom;
            View vBottom = ViewFinder.findChild(missingId, view);
            if (vBottom == null) break bind;
            // Only the widgets this class touches are kept in the binding; the other lookups only
            // confirm that the view exists.
            binding = new FragmentBinding(rootView, imgVideoScrollview, recommendMRv, selectThirdLeftAlbumBtn,
                    selectThirdMiddleAlbumBtn, selectThirdRightAlbumBtn, tabLayout, thirdQuateTorPrinter,
                    thirdClearEdit, thirdLeftImgCancelChoose, thirdLeftImgChooseLocal, thirdLeftShowLocalView,
                    thirdLeftViolation, thirdLingganRv, thirdMiddleImgCancelChoose, thirdMiddleImgChooseLocal,
                    thirdMiddleShowLocalView, thirdMiddleViolation, thirdRightImgCancelChoose,
                    thirdRightImgChooseLocal, thirdRightShowLocalView, thirdRightViolation, thirdTvWords,
                    threeLeftCrop, threeMiddleCrop, threeRightCrop, tvAiDes, tvIdeaAll, vBottom);
            // Normal exit: the inflated root is the fragment's view.
            return binding.rootView;
        }
        // Reached only through a break, so missingId is the id of the child that could not be
        // found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Sets up funnel events, result launchers, both lists, the two view models, their observers
     * and the click listeners, in that order.
     */
    @Override
    public final void initViews() {
        // Page-entry funnel events are sent each time the views are set up; the integer and funnel
        // ids are passed through as they are.
        statsTracker = FunnelEventReporter.getInstance();
        statsTracker.reportEvent(2, FunnelEventReporter.funnelId1655);
        statsTracker.reportEvent(2, FunnelEventReporter.funnelId1656);
        statsTracker.reportEvent(1, FunnelEventReporter.funnelId1699);
        statsTracker.reportEvent(1, FunnelEventReporter.funnelId1758);
        picAttribute = new PicAttributeEntity();

        // Permission results, crop results and photo picker results each go to their own callback
        // object; the picker callback dispatches back into this fragment with code 21.
        albumPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this));
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CropResultCallback(this));
        albumLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new CallbackDispatcher2(21, this));

        recommendAdapter = new InspirationAdapter2(activity, this);

        // Both lists scroll horizontally, each with its own layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        binding.recommendMRv.setLayoutManager(layoutManager);
        binding.recommendMRv.setAdapter(recommendAdapter);

        lingganAdapter = new DemoPicAdapter(activity, this);
        LinearLayoutManager hlm = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        binding.thirdLingganRv.setLayoutManager(hlm);
        binding.thirdLingganRv.setAdapter(lingganAdapter);

        // The activity-scoped provider returns the same MakeVideoViewModel that the host uses,
        // while the fragment-scoped one gives this page its own AiImgVideoBViewModel.
        ViewModelProvider sharedProvider = new ViewModelProvider(requireActivity(), new ViewModelFactory());
        ViewModelProvider fragProvider = new ViewModelProvider(this, new ViewModelFactory());

        viewModel = fragProvider.get(AiImgVideoBViewModel.class);
        sharedViewModel = sharedProvider.get(MakeVideoViewModel.class);

        // 观察宿主 Activity 共享 ViewModel 下发的事件
        sharedViewModel.hintText.observe(getViewLifecycleOwner(), new ImgToVideoConfigObserver(this));
        sharedViewModel.stateTextK.observe(getViewLifecycleOwner(), new MainGenerateObserver(this));
        sharedViewModel.stateTextO.observe(getViewLifecycleOwner(), new ReloadDataObserver(this));
        sharedViewModel.stateTextS.observe(getViewLifecycleOwner(), new HistoryDetailObserver(this));
        sharedViewModel.stateTextX.observe(getViewLifecycleOwner(), new InspirationDetailObserver(this));
        sharedViewModel.flagC.observe(getViewLifecycleOwner(), new DoubleFlagObserver(this));
        sharedViewModel.listH.observe(getViewLifecycleOwner(), new ThreeInspirationObserver(this));

        // Observe viewModel outcomes.
        viewModel.loading.observe(this, new DoubleLoadingObserver(this));
        viewModel.generateResult.observe(this, new SubmitResultObserver(this));
        viewModel.randomResult.observe(this, new TypeListObserver(this));

        // The prompt box starts editable; the stream print callback disables it once printing
        // ends.
        binding.thirdQuateTorPrinter.setWidgetEditable(true);
        binding.thirdClearEdit.setOnClickListener(this);
        binding.selectThirdLeftAlbumBtn.setOnClickListener(this);
        binding.selectThirdMiddleAlbumBtn.setOnClickListener(this);
        binding.selectThirdRightAlbumBtn.setOnClickListener(this);
        binding.thirdLeftImgCancelChoose.setOnClickListener(this);
        binding.thirdMiddleImgCancelChoose.setOnClickListener(this);
        binding.thirdRightImgCancelChoose.setOnClickListener(this);
        binding.thirdLeftImgChooseLocal.setOnClickListener(this);
        binding.thirdMiddleImgChooseLocal.setOnClickListener(this);
        binding.thirdRightImgChooseLocal.setOnClickListener(this);
        binding.threeLeftCrop.setOnClickListener(this);
        binding.threeMiddleCrop.setOnClickListener(this);
        binding.threeRightCrop.setOnClickListener(this);
        binding.tvIdeaAll.setOnClickListener(this);
        binding.tvAiDes.setOnClickListener(this);
        // Watches the prompt length as the user types.
        binding.thirdQuateTorPrinter.addTextChangedListener(new TextLengthWatcher(this));
        presenter = new ImgVideoHistoryPresenter(this);
    }

    /**
     * 参数为 false 时，按两张主图是否齐全刷新「制作视频」按钮。
     */
    @Override
    public final void onHiddenChanged(boolean visible) {
        if (visible) {
            return;
        }
        // Only the left and middle paths decide the button, because the right slot is optional.
        setMakeButtonEnabled(!TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(middleImgPath));
    }

    @Override
    public final void onPause() {
        // The material preview popup is dismissed and the bottom view hidden before the pause is
        // passed on.
        BasePopupWindow window = materialPopup;
        if (window != null) {
            window.dismiss();
        }
        binding.vBottom.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Drops a pending dismissInput retry, so the delayed message cannot run against a
        // destroyed view.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // ═══════════════════════════════════════════════════════════════════
    // UI Event Handling
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public final void onClick(View v) {
        // Each album button ignores fast repeat taps, counts the upload, records the slot index
        // and opens the picker with that slot's layout id and no crop step.
        if (v == binding.selectThirdLeftAlbumBtn) {
            if (ClickGuard.isFastClick(v)) {
                return;
            }
            recordUploadCount();
            selectedSlot = 0;
            ImgVideoSelectPicParam selectParam = new ImgVideoSelectPicParam();
            selectParam.aiImgVideoTypeId = ImageLayout.ThirdLeft.id;
            selectParam.isCrop = false;
            selectPicture(selectParam);
        } else if (v == binding.selectThirdMiddleAlbumBtn) {
            if (ClickGuard.isFastClick(v)) {
                return;
            }
            recordUploadCount();
            selectedSlot = 1;
            ImgVideoSelectPicParam selectParam = new ImgVideoSelectPicParam();
            selectParam.aiImgVideoTypeId = ImageLayout.ThirdMiddle.id;
            selectParam.isCrop = false;
            selectPicture(selectParam);
        } else if (v == binding.selectThirdRightAlbumBtn) {
            if (ClickGuard.isFastClick(v)) {
                return;
            }
            recordUploadCount();
            selectedSlot = 2;
            ImgVideoSelectPicParam selectParam = new ImgVideoSelectPicParam();
            selectParam.aiImgVideoTypeId = ImageLayout.ThirdRight.id;
            selectParam.isCrop = false;
            selectPicture(selectParam);
        } else if (v == binding.thirdLeftImgCancelChoose) {
            // Clears the path and thumbnail; updateLeftSlot(0) also shows the album button again
            // and disables the make button.
            leftImgPath = "";
            binding.thirdLeftImgChooseLocal.setImageResource(0);
            updateLeftSlot(0);
        } else if (v == binding.thirdMiddleImgCancelChoose) {
            middleImgPath = "";
            binding.thirdMiddleImgChooseLocal.setImageResource(0);
            updateMiddleSlot(0);
        } else if (v == binding.thirdRightImgCancelChoose) {
            // The right slot uses clearRightImg, which re-evaluates the make button instead of
            // disabling it.
            clearRightImg();
        } else if (v == binding.thirdLeftImgChooseLocal) {
            // Tapping a filled thumbnail previews its current image full screen.
            showBigPhoto(leftImgPath);
        } else if (v == binding.thirdMiddleImgChooseLocal) {
            showBigPhoto(middleImgPath);
        } else if (v == binding.thirdRightImgChooseLocal) {
            showBigPhoto(rightImgPath);
        } else if (v == binding.thirdClearEdit) {
            // Clears only the prompt text; slots and inspiration state stay as they are.
            binding.thirdQuateTorPrinter.setText("");
        } else if (v == binding.threeLeftCrop) {
            // Crop is offered only for a filled slot; startCrop passes the paths of all slots so
            // the crop screen can work on each of them.
            if (TextUtils.isEmpty(leftImgPath)) {
                ToastUtils.show("请先选择图片", Toast.LENGTH_SHORT);
            } else {
                startCrop(ImageLayout.ThirdLeft.id);
            }
        } else if (v == binding.threeMiddleCrop) {
            if (TextUtils.isEmpty(middleImgPath)) {
                ToastUtils.show("请先选择图片", Toast.LENGTH_SHORT);
            } else {
                startCrop(ImageLayout.ThirdMiddle.id);
            }
        } else if (v == binding.threeRightCrop) {
            if (TextUtils.isEmpty(rightImgPath)) {
                ToastUtils.show("请先选择图片", Toast.LENGTH_SHORT);
            } else {
                startCrop(ImageLayout.ThirdRight.id);
            }
        } else if (v != binding.tvIdeaAll && v == binding.tvAiDes) {
            if (TextUtils.isEmpty(leftImgPath) && TextUtils.isEmpty(middleImgPath) && TextUtils.isEmpty(rightImgPath)) {
                Toast.makeText(activity, "请上传图片生成随机灵感", Toast.LENGTH_SHORT).show();
                return;
            }

            Context ctx = (Context) AiFuncUtils.weakFragmentActivity(activity);
            // The flow below runs only when checkFuncUsePerm returns false; the VIP gate may then
            // open the VIP page instead.
            if (!FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdPptFile)) {
                if (UserManage.shouldShowVipGate()) {
                    Intent intent = new Intent();
                    ((IApplication) ActionRouter.getInstance().appBridge).openVipPage(requireContext(), intent);
                    return;
                }
                // A stream that is already running is not started again.
                if (generating) {
                    return;
                }
                // Stops any running print and clears the box, so the streamed text starts from
                // empty.
                binding.thirdQuateTorPrinter.finishPrinting();
                binding.thirdQuateTorPrinter.setText("");
                generating = true;
                // Function use is recorded before any upload starts.
                UserManage.recordFuncUse(UserManage.funcIdPptFile);
                // imgList counts only the filled slots; its size is the number of URLs
                // submitUploadedImages waits for. With left and middle filled and right empty, two
                // URLs are expected, and the request goes out when the second one is added.
                ArrayList<String> imgList = new ArrayList<>();
                if (!TextUtils.isEmpty(leftImgPath)) imgList.add(leftImgPath);
                if (!TextUtils.isEmpty(middleImgPath)) imgList.add(middleImgPath);
                if (!TextUtils.isEmpty(rightImgPath)) imgList.add(rightImgPath);

                int totalUploads = imgList.size();
                ArrayList<String> urls = new ArrayList<>();

                if (!TextUtils.isEmpty(leftImgPath)) {
                    // true marks a tap on the AI button, which selects the streamed request later.
                    uploadOrUseImage(picAttribute.originalLeftPicMD5, leftImgPath, urls, totalUploads, true);
                }
                if (!TextUtils.isEmpty(middleImgPath)) {
                    uploadOrUseImage(picAttribute.originalMiddlePicMD5, middleImgPath, urls, totalUploads, true);
                }
                if (!TextUtils.isEmpty(rightImgPath)) {
                    uploadOrUseImage(picAttribute.originalRightPicMD5, rightImgPath, urls, totalUploads, true);
                }
            }
        }
    }

    @Override
    public final void onConfirm() {
        // Confirming the in-progress reminder opens this tab's history list instead of submitting
        // again.
        ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
    }

    /**
     * Main-looper handler used only for the delayed keyboard-dismiss retry started by
     * dismissInput.
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 12311503) {
                dismissInput();
            }
        }
    };

    /**
     * 关闭键盘；输入框未获得焦点时一秒后再试
     */
    public final void dismissInput() {
        // printFinished decides the path. Once printing has finished, the box loses focus and
        // printing is ended, and both inner branches make the same call. Otherwise one retry is
        // queued a second later.
        if (binding.thirdQuateTorPrinter.printFinished) {
            binding.thirdQuateTorPrinter.clearFocus();
            if (binding.thirdQuateTorPrinter.printing) {
                binding.thirdQuateTorPrinter.finishPrinting();
            } else {
                binding.thirdQuateTorPrinter.finishPrinting();
            }
        } else {
            // Removing pending messages first keeps at most one retry queued, so repeated calls do
            // not stack up.
            refreshHandler.removeMessages(12311503);
            refreshHandler.sendEmptyMessageDelayed(12311503, 1000);
        }
    }

    @Override
    public final void onPromptSet(String text) {
        // 超过 200 字时截断后再填入
        if (text.length() > 200) {
            text = text.substring(0, 200);
        }
        binding.thirdQuateTorPrinter.setText(text);
        // With false, an empty prompt is not turned into a random-inspiration request, and
        // submission goes ahead with the text as set.
        generateVideo(false);
    }

    @Override
    public final void onChatStreamResult(AiDoubaoChatStreamResult result) {
        // Loading is hidden on every chunk, including a null one.
        hideLoading();
        // A null result ends the stream and releases the AI button guard.
        if (result == null) {
            generating = false;
            return;
        }
        // The guard is released only on the final chunk; intermediate chunks keep it set.
        if (result.isEnd) {
            generating = false;
        }
        // Printer updates are posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The print listener is built once and reused for every later chunk.
                if (printCallback == null) {
                    printCallback = new QuateTorPrinterEditText.PrinterStepListener() {
                        @Override
                        public void onPrintFinished() {
                            View editView = binding.thirdQuateTorPrinter;
                            editView.post(new DispatchRunnable2(19, editView));
                            QuateTorPrinterEditText edit = binding.thirdQuateTorPrinter;
                            edit.setSelection(edit.getText().toString().length());
                            binding.thirdQuateTorPrinter.setEnabled(false);
                        }

                        @Override
                        public void onPrintStart() {
                        }
                    };
                }
                binding.thirdQuateTorPrinter.setOnPrintCallback(printCallback);
                // Each chunk is appended and printing restarted; dismissInput then keeps retrying
                // until the print has finished.
                binding.thirdQuateTorPrinter.appendResult(result.getContent());
                binding.thirdQuateTorPrinter.startPrint();
                dismissInput();
            }
        });
    }

    // ═══════════════════════════════════════════════════════════════════
    // Inspiration
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public final void onItemClick(InspirationListDTO item) {
        // Routes an inspiration tap. Game items open the game, tab-1 items of video type 3 fill
        // this page's slots, and other tab-1 items go to the host through listE. Items from other
        // tabs do nothing here.
        statsTracker.reportEvent(3, FunnelEventReporter.funnelId1699);
        if (item.isPlayGame) {
            ((IApplication) ActionRouter.getInstance().appBridge).openGame(item);
        } else if (item.tabType == 1) {
            if (item.videoType == 3) {
                scrollToTop();
                binding.thirdQuateTorPrinter.setText(item.inspirationWords);
                // allImg must hold at least two entries; a third entry fills the right slot, and
                // otherwise the right slot is cleared.
                leftImgPath = item.allImg.get(0);
                middleImgPath = item.allImg.get(1);
                com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                        activity, binding.thirdLeftImgChooseLocal, leftImgPath,
                        com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
                com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                        activity, binding.thirdMiddleImgChooseLocal, middleImgPath,
                        com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
                if (item.allImg.size() == 3) {
                    rightImgPath = item.allImg.get(2);
                    updateRightSlot(1);
                    com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                            activity, binding.thirdRightImgChooseLocal, rightImgPath,
                            com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
                } else {
                    clearRightImg();
                }
                // Slots are marked filled after their paths are set, so the make-button check sees
                // both paths.
                updateLeftSlot(1);
                updateMiddleSlot(1);
                // Kept so that submitVideoTask can reuse the inspiration; a history item of the
                // same video type is dropped so that the inspiration branch is taken.
                inspirationItem = item;
                if (historyItem != null && historyItem.videoType == item.videoType) {
                    historyItem = null;
                }
                // The inspiration URLs are stored as crop sources, so startCrop can find a record
                // for each slot.
                CropImageRepository.saveSource(ImageLayout.ThirdLeft.id, item.allImg.get(0));
                CropImageRepository.saveSource(ImageLayout.ThirdMiddle.id, inspirationItem.allImg.get(1));
                if (inspirationItem.allImg.size() == 3) {
                    CropImageRepository.saveSource(ImageLayout.ThirdRight.id, inspirationItem.allImg.get(2));
                }
            } else {
                sharedViewModel.listE.setValue(item);
            }
        }
    }

    /**
     * Preview popup for an inspiration. It requires a network connection, is created once, and
     * labels its action by whether the item comes from tab 1. Its use action calls back into this
     * fragment through useCallback.
     */
    public final void onInspirationPreview(InspirationListDTO dto) {
        statsTracker.reportEvent(2, FunnelEventReporter.funnelId1699);
        if (!com.belmevel.baselib.utils.CommonUtils.isNetworkAvailable(activity)) {
            Toast.makeText(context, "无法连接到网络", Toast.LENGTH_SHORT).show();
        } else {
            if (materialPopup == null) {
                materialPopup = new PopMaterialVideoV2(activity);
            }
            if (dto.tabType == 1) {
                materialPopup.setPrompt("使用咒语");
            } else {
                materialPopup.setPrompt("使用特效");
            }
            materialPopup.bindInspiration(dto);
            PopMaterialVideoV2 popup = materialPopup;
            popup.useCallback = this;
            popup.showPopupWindow();
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // Local Picture Selection
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public final void onMediaSelected(LocalPictureVideoResult media, String param) {
        // A missing result or URI is ignored without feedback.
        if (media == null) {
            return;
        }

        if (media.uri == null) {
            return;
        }

        // Picking a new image drops a history item flagged as TkPhoto, so a later submission does
        // not take the history branch.
        if (isHistoryTkPhoto()) {
            historyItem = null;
        }

        // param is the JSON built from the slot parameters in selectPicture; its aiImgVideoTypeId
        // names the slot the image is for.
        ImgVideoSelectPicParam selectParam = android.support.v4.media.AppHelper.fromJson(ImgVideoSelectPicParam.class, param);

        if (TextUtils.isEmpty(media.filePath)) {
            Toast.makeText(activity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }

        // The MD5 is taken from the original file before any resize. The upload cache key
        // therefore stays the same after loadCroppedImage swaps the path for a scaled copy.
        if (com.belmevel.baselib.utils.CommonUtils.toInt(selectParam.aiImgVideoTypeId) == ImageLayout.ThirdLeft.id) {
            picAttribute.originalLeftPicMD5 = com.belmevel.baselib.utils.FileUtils.computeMd5(media.filePath);
            leftImgPath = media.filePath;
            picAttribute.leftPicPath = leftImgPath;
            // 记录原图
            CropImageRepository.getInstance().saveSource(ImageLayout.ThirdLeft.id, leftImgPath);
            updateLeftSlot(1);
            // May later replace leftImgPath asynchronously with a resized copy through
            // CropPathCallback.
            loadCroppedImage(leftImgPath, ImageLayout.ThirdLeft);
        }

        if (com.belmevel.baselib.utils.CommonUtils.toInt(selectParam.aiImgVideoTypeId) == ImageLayout.ThirdMiddle.id) {
            picAttribute.originalMiddlePicMD5 = com.belmevel.baselib.utils.FileUtils.computeMd5(media.filePath);
            middleImgPath = media.filePath;
            picAttribute.middlePicPath = middleImgPath;
            CropImageRepository.getInstance().saveSource(ImageLayout.ThirdMiddle.id, middleImgPath);
            updateMiddleSlot(1);
            loadCroppedImage(middleImgPath, ImageLayout.ThirdMiddle);
        }

        if (com.belmevel.baselib.utils.CommonUtils.toInt(selectParam.aiImgVideoTypeId) == ImageLayout.ThirdRight.id) {
            picAttribute.originalRightPicMD5 = com.belmevel.baselib.utils.FileUtils.computeMd5(media.filePath);
            rightImgPath = media.filePath;
            picAttribute.rightPicPath = rightImgPath;
            CropImageRepository.getInstance().saveSource(ImageLayout.ThirdRight.id, rightImgPath);
            updateRightSlot(1);
            loadCroppedImage(rightImgPath, ImageLayout.ThirdRight);
        }
    }

    /**
     * 加载槽位图片：超过 1024 的图片先缩放保存再显示，否则直接显示原图。
     * @param imagePath 图片路径
     * @param layout 插槽类型
     */
    public final void loadCroppedImage(String imagePath, ImageLayout layout) {
        // The millisecond timestamp names the cached copy in the ai_img_video cache directory.
        long fileName = System.currentTimeMillis();
        String localCacheDir = com.belmevel.baselib.utils.FileUtils.getCacheDir(
                activity, "ai_img_video");

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // EXIF rotation is applied after decoding, so the width and height below are those of the
        // upright image.
        Bitmap resized = com.belmevel.baselib.utils.FileUtils.rotateBitmapByExif(imagePath, bitmap);
        boolean needResize = false;
        if (resized != null) {
            int w = resized.getWidth();
            int h = resized.getHeight();
            // The longer side is capped at 1024 px and the ratio kept. A 4000x3000 image becomes
            // 1024x768, and a 1500x2000 image becomes 768x1024. Square images take the height
            // branch; images already within 1024 keep their size.
            if (w > h) {
                if (w > 1024) {
                    resized = Bitmap.createScaledBitmap(resized, 1024, (int) ((1024f / w) * h), true);
                    needResize = true;
                }
            } else {
                if (h > 1024) {
                    resized = Bitmap.createScaledBitmap(resized, (int) ((1024f / h) * w), 1024, true);
                    needResize = true;
                }
            }
        }

        // Only a scaled image is written out; CropPathCallback then swaps the slot path and
        // refreshes the thumbnail. Otherwise, including when decoding failed, the original file is
        // shown as it is.
        if (needResize) {
            String path = new File(localCacheDir, fileName + "." + "jpg").getPath();
            com.belmevel.baselib.utils.FileUtils.saveBitmapJpegAsync(resized, new CropPathCallback(this, layout, imagePath), path);
        } else {
            if (layout == ImageLayout.ThirdLeft) {
                com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                        activity, binding.thirdLeftImgChooseLocal, imagePath,
                        com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
            }
            if (layout == ImageLayout.ThirdMiddle) {
                com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                        activity, binding.thirdMiddleImgChooseLocal, imagePath,
                        com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
            }
            if (layout == ImageLayout.ThirdRight) {
                com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                        activity, binding.thirdRightImgChooseLocal, imagePath,
                        com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
            }
        }
    }

    /**
     * Thumbnail size is a third of the screen width after 28 dp are taken off, using integer
     * division. On a 1080 px screen where 28 dp is 84 px, (1080 - 84) / 3 = 332.
     */
    public final int getImageSize() {
        return (com.belmevel.baselib.utils.CommonUtils.getScreenWidth(AppContext.getCurrentActivity())
                - com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(28)) / 3;
    }

    /**
     * Empties the right slot. Unlike clearing the left or middle slot, this keeps the make button
     * enabled when both required images are present.
     */
    public final void clearRightImg() {
        rightImgPath = "";
        binding.thirdRightImgChooseLocal.setImageResource(0);
        updateRightSlot(0);
    }

    /**
     * Resolves one slot to a URL and adds it to the shared result list. An http path is used as it
     * is, and a cached URL for the original MD5 is reused. Anything else is uploaded, and
     * UploadCallback reports the result. Every path then reaches submitUploadedImages with
     * inspiration type 3.
     */
    public final void uploadOrUseImage(String originalPicMd5, String path, ArrayList<String> result, int totalImgSize, boolean isClickMagic) {
        // 已是网络地址则直接使用，无需上传
        if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
            result.add(path);
            submitUploadedImages(isClickMagic, 3, totalImgSize, result);
            return;
        }

        String cachedUrl = com.belmevel.baselib.utils.AiPicCache.getCachedPicUrl(originalPicMd5);
        if (!TextUtils.isEmpty(cachedUrl)) {
            result.add(cachedUrl);
            submitUploadedImages(isClickMagic, 3, totalImgSize, result);
        } else {
            TosUploader.upload(path, new UploadCallback(this, originalPicMd5, result, totalImgSize, isClickMagic));
        }
    }

    /**
     * Counts album taps in preferences; the extra first-upload event is sent only while the stored
     * count is still 0.
     */
    public final void recordUploadCount() {
        statsTracker.reportEvent(3, FunnelEventReporter.funnelId1656);
        int currentCount = com.belmevel.baselib.utils.SpConfig.getPrefs().getInt("img_upload_num", 0);
        if (currentCount == 0) {
            statsTracker.reportEvent(3, FunnelEventReporter.funnelId1655);
        }
        com.belmevel.baselib.utils.SpConfig.setImgUploadNum(currentCount + 1);
    }

    /**
     * Fires once per batch: earlier calls return until the list holds one entry per filled slot.
     */
    public final void submitUploadedImages(boolean isClickMagic, int inspirationType, int totalImgSize, List<String> imgUrlList) {
        if (imgUrlList.size() != totalImgSize) {
            return;
        }

        // When any entry is the upload_error marker, only the http URLs are kept. With two slots
        // and one failed upload, the request goes out with the one good URL. With none left, the
        // AI button guard is released and nothing is sent.
        if (imgUrlList.contains("upload_error")) {
            ArrayList<String> validUrlList = new ArrayList<>();
            for (String url : imgUrlList) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    validUrlList.add(url);
                }
            }
            if (validUrlList.size() > 0) {
                if (isClickMagic) {
                    showLoading();
                    viewModel.streamRandomInspiration(inspirationType, validUrlList, this);
                } else {
                    viewModel.randomInspiration(inspirationType, validUrlList);
                }
            } else {
                generating = false;
            }
            return;
        }

        // isClickMagic picks the streamed request, shown with loading and with this fragment as
        // the stream callback. Otherwise a plain random-inspiration request is sent, and its
        // result is observed through randomResult.
        if (isClickMagic) {
            showLoading();
            viewModel.streamRandomInspiration(inspirationType, imgUrlList, this);
        } else {
            viewModel.randomInspiration(inspirationType, imgUrlList);
        }
    }

    public final void generateVideo(boolean isReset) {
        // The prompt is measured with newlines and spaces removed, so a prompt made only of spaces
        // counts as empty. An empty prompt with isReset true asks for a random inspiration from
        // the images instead of submitting.
        String promptText = binding.thirdQuateTorPrinter.getText().toString().replaceAll("\n", "").replaceAll(" ", "");
        if (promptText.length() == 0) {
            if (isReset) {
                ArrayList<String> imgList = new ArrayList<>();
                if (!TextUtils.isEmpty(leftImgPath)) imgList.add(leftImgPath);
                if (!TextUtils.isEmpty(middleImgPath)) imgList.add(middleImgPath);
                if (!TextUtils.isEmpty(rightImgPath)) imgList.add(rightImgPath);

                int totalUploads = imgList.size();
                ArrayList<String> urls = new ArrayList<>();

                if (!TextUtils.isEmpty(leftImgPath)) {
                    uploadOrUseImage(picAttribute.originalLeftPicMD5, leftImgPath, urls, totalUploads, false);
                }
                if (!TextUtils.isEmpty(middleImgPath)) {
                    uploadOrUseImage(picAttribute.originalMiddlePicMD5, middleImgPath, urls, totalUploads, false);
                }
                if (!TextUtils.isEmpty(rightImgPath)) {
                    uploadOrUseImage(picAttribute.originalRightPicMD5, rightImgPath, urls, totalUploads, false);
                }
                return;
            }
        } else if (promptText.length() > 200) {
            Toast.makeText(activity, "字数不能超过200字哦", Toast.LENGTH_SHORT).show();
            return;
        }

        // A stored in-progress id triggers a history lookup first; onImgVideoHistoryResult then
        // either shows the reminder or submits.
        int existingId = UserManage.getImgVideoBornInlineId();
        if (existingId > 0) {
            presenter.loadImgVideoHistory(0, existingId);
        } else {
            submitVideoTask();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Same rule as elsewhere: enabled only when both left and middle are filled.
        setMakeButtonEnabled(TextUtils.isEmpty(leftImgPath) || TextUtils.isEmpty(middleImgPath) ? false : true);
    }

    /**
     * Brings the slots into view and refreshes the make button.
     */
    public final void scrollToTop() {
        binding.imgVideoScrollview.smoothScrollTo(0, 0);
        setMakeButtonEnabled(!TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(middleImgPath));
    }

    public final void showBigPhoto(String path) {
        // A new preview popup is built for each tap.
        bigPhotoPopup = new PopBigPhoto(activity);
        bigPhotoPopup.loadPhoto(path);
        bigPhotoPopup.showPopupWindow();
    }

    public final void startCrop(int imgType) {
        Intent cropIntent = new Intent(activity, CropImageActivity.class);
        // For a type-3 inspiration, each filled slot needs a crop record that matches its current
        // path; otherwise the user is asked to change the image. The crop path is passed when one
        // exists, and the source path otherwise.
        if (inspirationItem != null && inspirationItem.videoType == 3) {
            String leftPath = leftImgPath;
            CropImageEntity leftCrop = CropImageRepository.findForSource(ImageLayout.ThirdLeft.id, leftPath);
            if (leftCrop == null) {
                ToastUtils.show("请更换图片后，进行裁剪", Toast.LENGTH_SHORT);
                return;
            }

            String midPath = middleImgPath;
            CropImageEntity midCrop = CropImageRepository.findForSource(ImageLayout.ThirdMiddle.id, midPath);
            if (midCrop == null) {
                ToastUtils.show("请更换图片后，进行裁剪", Toast.LENGTH_SHORT);
                return;
            }

            cropIntent.putExtra("aiImgVideoTypeId", imgType);
            cropIntent.putExtra("crop_left_img_path", pickCropPath(leftCrop));
            cropIntent.putExtra("crop_middle_img_path", pickCropPath(midCrop));

            if (!TextUtils.isEmpty(rightImgPath)) {
                String rightPath = rightImgPath;
                CropImageEntity rightCrop = CropImageRepository.findForSource(ImageLayout.ThirdRight.id, rightPath);
                if (rightCrop == null) {
                    ToastUtils.show("请更换图片后，进行裁剪", Toast.LENGTH_SHORT);
                    return;
                }
                cropIntent.putExtra("crop_right_img_path", pickCropPath(rightCrop));
            }
            cropLauncher.launch(cropIntent);
            return;
        }

        // In every other case the current slot paths are passed straight through, empty ones
        // included.
        cropIntent.putExtra("aiImgVideoTypeId", imgType);
        cropIntent.putExtra("crop_left_img_path", leftImgPath);
        cropIntent.putExtra("crop_middle_img_path", middleImgPath);
        cropIntent.putExtra("crop_right_img_path", rightImgPath);
        cropLauncher.launch(cropIntent);
    }

    /**
     * Prefers the cropped file and falls back to the source path when no crop was saved.
     */
    public final String pickCropPath(CropImageEntity entity) {
        if (TextUtils.isEmpty(entity.cropImgPath)) {
            return entity.sourceImgPath;
        } else {
            return entity.cropImgPath;
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // Task Submission — 组装生视频任务
    // ═══════════════════════════════════════════════════════════════════

    public final void submitVideoTask() {
        // Fixed request settings for this page: video type 3, no HD, a 9:16 ratio and mode 1.
        videoParam = new ImageToVideoPatam();
        videoParam.videoType = 3;
        videoParam.isHD = 0;
        videoParam.aspectRatio = "9:16";
        videoParam.isGuru = 0;

        // 100 divided by 100 at one decimal place with HALF_UP gives the string 1.0, so cfg is
        // fixed at 1.0 here.
        String cfgValue = com.belmevel.baselib.utils.CommonUtils.toBigDecimal(100)
                .divide(com.belmevel.baselib.utils.CommonUtils.toBigDecimal(100), 1, RoundingMode.HALF_UP).toString();
        // Same stripping as in generateVideo: a prompt of a b, a line break and c is sent as abc.
        String promptText = binding.thirdQuateTorPrinter.getText().toString().replaceAll("\n", "").replaceAll(" ", "");

        videoParam.cfg = cfgValue;
        videoParam.prompt = promptText;
        videoParam.videoMode = 1;

        // ── 历史恢复模式 ─────────────────────────────────────────────
        if (historyItem != null) {
            boolean isHistoryMatch = false;
            if (historyItem.videoType == 3) {
                isHistoryMatch = leftImgPath.equals(historyItem.firstImageUrl) || middleImgPath.equals(historyItem.twoImageUrl);
            } else {
                isHistoryMatch = false;
            }
            if (isHistoryMatch) {
                ArrayList<String> newUploadPaths = new ArrayList<>();
                String newImgFlag = "";

                // newImgFlag lists the 1-based slots whose image differs, joined by commas. With
                // left unchanged, middle replaced and a right image added to a two-image history,
                // it becomes 2,3, and only those two paths are checked.
                if (!leftImgPath.equals(historyItem.firstImageUrl)) {
                    newImgFlag = appendWithComma("", "1");
                    newUploadPaths.add(leftImgPath);
                }
                if (!middleImgPath.equals(historyItem.twoImageUrl)) {
                    newImgFlag = appendWithComma(newImgFlag, "2");
                    newUploadPaths.add(middleImgPath);
                }

                if (!TextUtils.isEmpty(historyItem.threeImageUrl)) {
                    if (!TextUtils.isEmpty(rightImgPath) && !rightImgPath.equals(historyItem.threeImageUrl)) {
                        newImgFlag = appendWithComma(newImgFlag, "3");
                        newUploadPaths.add(rightImgPath);
                    }
                } else if (!TextUtils.isEmpty(rightImgPath)) {
                    newImgFlag = appendWithComma(newImgFlag, "3");
                    newUploadPaths.add(rightImgPath);
                }

                videoParam.newImgFlag = newImgFlag;
                // sameId ties the new task to the reused history entry.
                videoParam.sameId = historyItem.id;

                if (newUploadPaths.size() > 0) {
                    for (String imgPath : newUploadPaths) {
                        ImgCheckEntity checkEntity = new ImgCheckEntity();
                        checkEntity.imgPath = imgPath;
                        videoParam.imgPathList.add(checkEntity);
                    }
                }
                // When no slot changed, the task is sent at once without any image check.
                if (videoParam.imgPathList.size() > 0) {
                    compressAndCheck(findUncheckedImage(), this);
                } else {
                    viewModel.generateVideo(videoParam);
                }
                return;
            }
        }

        // ── 灵感推荐模式 ─────────────────────────────────────────────
        ArrayList<String> inspUploadPaths = new ArrayList<>();
        // Inspiration reuse follows the same rule. If at least one slot still equals the
        // inspiration's image at that position, recommendId is set and only the differing slots
        // are listed. A right image added to a two-image inspiration counts as slot 3.
        int recommendId = 0;
        String newImgFlag = "";

        if (inspirationItem != null) {
            boolean inspirationChanged = false;
            if (inspirationItem.allImg.size() == 2) {
                if (leftImgPath.equals(inspirationItem.allImg.get(0)) || middleImgPath.equals(inspirationItem.allImg.get(1))) {
                    inspirationChanged = true;
                }
            } else if (inspirationItem.allImg.size() == 3) {
                if (leftImgPath.equals(inspirationItem.allImg.get(0)) || middleImgPath.equals(inspirationItem.allImg.get(1)) || rightImgPath.equals(inspirationItem.allImg.get(2))) {
                    inspirationChanged = true;
                }
            }
            if (inspirationChanged) {
                recommendId = inspirationItem.id;
                if (!leftImgPath.equals(inspirationItem.allImg.get(0))) {
                    newImgFlag = appendWithComma(newImgFlag, "1");
                    inspUploadPaths.add(leftImgPath);
                }
                if (!middleImgPath.equals(inspirationItem.allImg.get(1))) {
                    newImgFlag = appendWithComma(newImgFlag, "2");
                    inspUploadPaths.add(middleImgPath);
                }
                if (inspirationItem.allImg.size() == 3) {
                    if (!rightImgPath.equals(inspirationItem.allImg.get(2))) {
                        newImgFlag = appendWithComma(newImgFlag, "3");
                        inspUploadPaths.add(rightImgPath);
                    }
                } else if (!TextUtils.isEmpty(rightImgPath)) {
                    newImgFlag = appendWithComma(newImgFlag, "3");
                    inspUploadPaths.add(rightImgPath);
                }
            }
        }

        videoParam.recommendId = recommendId;
        videoParam.newImgFlag = newImgFlag;

        // Without an inspiration match, left and middle are required and every filled slot is
        // listed for checking.
        if (recommendId > 0) {
            if (inspUploadPaths.size() > 0) {
                for (String inspPath : inspUploadPaths) {
                    ImgCheckEntity checkEntity = new ImgCheckEntity();
                    checkEntity.imgPath = inspPath;
                    videoParam.imgPathList.add(checkEntity);
                }
            }
        } else {
            if (TextUtils.isEmpty(leftImgPath) || TextUtils.isEmpty(middleImgPath)) {
                Toast.makeText(activity, "请选择相册图片", Toast.LENGTH_SHORT).show();
                return;
            } else {
                ImgCheckEntity leftEntity = new ImgCheckEntity();
                leftEntity.imgPath = leftImgPath;
                ImgCheckEntity rightEntity = new ImgCheckEntity();
                rightEntity.imgPath = middleImgPath;
                videoParam.imgPathList.add(leftEntity);
                videoParam.imgPathList.add(rightEntity);
                if (!TextUtils.isEmpty(rightImgPath)) {
                    ImgCheckEntity thirdEntity = new ImgCheckEntity();
                    thirdEntity.imgPath = rightImgPath;
                    videoParam.imgPathList.add(thirdEntity);
                }
            }
        }

        // ── 灵感详情复用模式 ─────────────────────────────────────────
        if (resultBean != null) {
            // Inspiration-detail reuse: a three-image detail is sent again by sameId2 only when
            // the first two paths, the 9:16 size and the raw prompt text all match. The right slot
            // must also match: a three-path detail needs the same right image, and a two-path
            // detail needs an empty right slot.
            boolean isTheme = false;
            int modeId = 0;
            if (resultBean.getFunctionName().equals("双图模式")) {
                modeId = 2;
            } else if (resultBean.getFunctionName().equals("三图模式")) {
                modeId = 3;
            } else {
                modeId = 1;
            }

            if (modeId == 3 && resultBean.getThreeImgPhonePath().size() >= 2
                    && leftImgPath.equals(resultBean.getThreeImgPhonePath().get(0))
                    && middleImgPath.equals(resultBean.getThreeImgPhonePath().get(1))
                    && "9:16".equals(resultBean.getSize())
                    && binding.thirdQuateTorPrinter.getText().toString().equals(resultBean.getPrompts())) {

                if (resultBean.getThreeImgPhonePath().size() == 3) {
                    if (!TextUtils.isEmpty(rightImgPath) && rightImgPath.equals(resultBean.getThreeImgPhonePath().get(2))) {
                        isTheme = true;
                    }
                } else {
                    if (TextUtils.isEmpty(rightImgPath)) {
                        isTheme = true;
                    }
                }
            }

            // A match sends the task at once and skips the image check.
            if (isTheme) {
                videoParam.sameId2 = resultBean.getSameId();
                viewModel.generateVideo(videoParam);
                return;
            }

            // A detail that does not match records funnel steps 4 and 5 and goes on as a normal
            // submission.
            statsTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1883);
            statsTracker.reportFunnelStep(5, FunnelEventReporter.funnelId1883);
        }

        // ── 图片校验后生成 ───────────────────────────────────────────
        if (videoParam.imgPathList.size() > 0) {
            compressAndCheck(findUncheckedImage(), this);
        } else {
            viewModel.generateVideo(videoParam);
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // Mode Handlers — 模式恢复和图片槽位更新
    // ═══════════════════════════════════════════════════════════════════

    public final void restoreHistory() {
        // Restores a type-3 history entry into the slots and needs historyItem to be set. An
        // inspiration of the same video type is dropped so that submission takes the history
        // branch. An entry missing either required URL changes nothing beyond the scroll.
        if (inspirationItem != null && historyItem.videoType == inspirationItem.videoType) {
            inspirationItem = null;
        }

        int modeType = historyItem.videoType;
        scrollToTop();
        if (historyItem.videoType == 3) {
            if (TextUtils.isEmpty(historyItem.firstImageUrl) || TextUtils.isEmpty(historyItem.twoImageUrl)) {
                return;
            }
            // The prompt is restored first, then each slot from its stored crop record; a history
            // without a third image clears the right slot.
            binding.thirdQuateTorPrinter.setText(historyItem.prompt);
            loadCropFromDb(ImageLayout.ThirdLeft.id);
            loadCropFromDb(ImageLayout.ThirdMiddle.id);
            if (!TextUtils.isEmpty(historyItem.threeImageUrl)) {
                loadCropFromDb(ImageLayout.ThirdRight.id);
            } else {
                clearRightImg();
            }
        }
    }

    /**
     * State 0 empties the slot, shows its album button and disables the make button, because a
     * required image is gone. Any other state shows the thumbnail and re-evaluates the button from
     * both required paths. The violation label is hidden in both cases.
     */
    public final void updateLeftSlot(int state) {
        binding.thirdLeftViolation.setVisibility(View.GONE);
        if (state == 0) {
            leftImgPath = "";
            binding.selectThirdLeftAlbumBtn.setEnabled(true);
            binding.selectThirdLeftAlbumBtn.setVisibility(View.VISIBLE);
            binding.thirdLeftShowLocalView.setVisibility(View.GONE);
            setMakeButtonEnabled(false);
        } else {
            binding.selectThirdLeftAlbumBtn.setEnabled(false);
            binding.selectThirdLeftAlbumBtn.setVisibility(View.GONE);
            binding.thirdLeftShowLocalView.setVisibility(View.VISIBLE);
            setMakeButtonEnabled(TextUtils.isEmpty(leftImgPath) || TextUtils.isEmpty(middleImgPath) ? false : true);
        }
    }

    /**
     * Middle-slot counterpart of updateLeftSlot, with the same states and button rule.
     */
    public final void updateMiddleSlot(int state) {
        binding.thirdMiddleViolation.setVisibility(View.GONE);
        if (state == 0) {
            middleImgPath = "";
            binding.selectThirdMiddleAlbumBtn.setEnabled(true);
            binding.selectThirdMiddleAlbumBtn.setVisibility(View.VISIBLE);
            binding.thirdMiddleShowLocalView.setVisibility(View.GONE);
            setMakeButtonEnabled(false);
        } else {
            binding.selectThirdMiddleAlbumBtn.setEnabled(false);
            binding.selectThirdMiddleAlbumBtn.setVisibility(View.GONE);
            binding.thirdMiddleShowLocalView.setVisibility(View.VISIBLE);
            setMakeButtonEnabled(TextUtils.isEmpty(leftImgPath) || TextUtils.isEmpty(middleImgPath) ? false : true);
        }
    }

    /**
     * Right-slot version. Because this slot is optional, emptying it re-evaluates the button
     * instead of disabling it.
     */
    public final void updateRightSlot(int state) {
        binding.thirdRightViolation.setVisibility(View.GONE);
        if (state == 0) {
            rightImgPath = "";
            binding.selectThirdRightAlbumBtn.setEnabled(true);
            binding.selectThirdRightAlbumBtn.setVisibility(View.VISIBLE);
            binding.thirdRightShowLocalView.setVisibility(View.GONE);
            setMakeButtonEnabled(TextUtils.isEmpty(leftImgPath) || TextUtils.isEmpty(middleImgPath) ? false : true);
        } else {
            binding.selectThirdRightAlbumBtn.setEnabled(false);
            binding.selectThirdRightAlbumBtn.setVisibility(View.GONE);
            binding.thirdRightShowLocalView.setVisibility(View.VISIBLE);
            setMakeButtonEnabled(TextUtils.isEmpty(leftImgPath) || TextUtils.isEmpty(middleImgPath) ? false : true);
        }
    }

    /**
     * Opens an image source based on the album permission state. States 1 and 2 open the in-app
     * picker with the slot parameters as JSON. State 3 opens the system photo picker when it is
     * available, or asks for permissions; if the store permission was denied before, the settings
     * dialog is shown instead. Other states do nothing.
     */
    public final void selectPicture(ImgVideoSelectPicParam param) {
        int permType = PermissionUtils.getAlbumPermissionState(this.activity);
        if (permType != 1 && permType != 2) {
            if (permType == 3) {
                if (!com.belmevel.baselib.utils.SpConfig.isStorePermissionDenied()) {
                    if (PermissionUtils.isPhotoPickerAvailable()) {
                        androidx.activity.result.PickVisualMediaRequest request = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                        // The system picker result reaches this fragment through the callback
                        // registered in initViews.
                        this.albumLauncher.launch(request);
                    } else {
                        UserManage.requestPermissions(this.activity, albumPermissionLauncher,
                                this.activity.getString(R.string.string_request_album_read_permission),
                                PermissionUtils.getAlbumPermissions());
                    }
                } else {
                    PermissionUtils.showPermissionSettingDialog(this.activity, 1002,
                            this.activity.getString(R.string.string_request_album_read_permission));
                }
            }
        } else {
            SelectPictureActivity.start(this.activity, JsonParser.toJson(param), HomeTab.AI_IMG_VIDEO.id, this);
        }
    }

    // ═══════════════════════════════════════════════════════════════════
    // History Callbacks
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public final void onImgVideoHistoryResult(int responseType, AiImgVideoHistoryEntity resultData, int httpCode, String msg) {
        // Response type 0 is handed to a runnable on the UI thread, and processing ends here.
        if (responseType == 0) {
            activity.runOnUiThread(new DispatchRunnable(23, this));
            return;
        }
        // The stored in-progress id is reset, then set to the first entry that is inline or born.
        // If one is found, the reminder popup is shown; if not, the task is sent.
        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO listDTO : resultData.list) {
            if (listDTO.getIsInline() || listDTO.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(listDTO.id);
                break;
            }
        }
        if (UserManage.getImgVideoBornInlineId() > 0) {
            if (makingRemindPopup == null) {
                makingRemindPopup = new PopVideoMakingRemind(activity);
            }
            makingRemindPopup.listener = this;
            makingRemindPopup.showPopupWindow();
        } else {
            submitVideoTask();
        }
    }

    @Override
    public final void onRetryResult(int controlType, int httpCode, String msg) {
    }

    @Override
    public final void onDeleteResult(int controlType, String msg) {
    }

    // ═══════════════════════════════════════════════════════════════════
    // Helpers — 工具方法
    // ═══════════════════════════════════════════════════════════════════

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadEnd() {
    }

    /**
     * Returns the first entity not yet checked, or null when all are. A null result ends the check
     * chain in onImageChecked.
     */
    public final ImgCheckEntity findUncheckedImage() {
        // An entity counts as checked once a resize callback, or a failed decode in
        // compressAndCheck, sets isCheckImgSlideSize.
        for (ImgCheckEntity entity : videoParam.imgPathList) {
            if (!entity.isCheckImgSlideSize) {
                return entity;
            }
        }
        return null;
    }

    public final boolean isHistoryTkPhoto() {
        return historyItem != null && historyItem.getIsTkPhotoId();
    }

    /**
     * appendWithComma with 1 and 2 gives 1,2; an empty or null existing value returns newValue
     * alone.
     */
    public final String appendWithComma(String existing, String newValue) {
        if (TextUtils.isEmpty(existing)) {
            return newValue;
        }
        return existing + "," + newValue;
    }

    /**
     * Posts the button state to the shared view model, tagged with this page's mode 3, for the
     * host to show.
     */
    public final void setMakeButtonEnabled(boolean enabled) {
        sharedViewModel.makeVideoBtn.setValue(new MakeVideoBtnBean(enabled, false, 3));
    }

    public final void loadCropFromDb(final int typeId) {
        // The DAO session is opened lazily when none exists yet.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        final AbstractDao cropDao = GreenDaoMigrator.daoSession.cropImageEntityDao;
        CropImageRepository repo = CropImageRepository.getInstance();
        // Looks up the crop record of the current history entry for this slot and inserts a copy
        // of it as a new row. The slot path becomes the copy's crop path, or its source path if
        // the crop path is empty. If both are empty, the slot keeps its previous path. With no
        // record, the slot is left untouched.
        CropImageEntity cropEntity = repo.findBySource(historyItem.id, typeId);
        if (cropEntity != null) {
            CropImageEntity newCrop = new CropImageEntity();
            newCrop.cropImgPath = cropEntity.cropImgPath;
            newCrop.aiImgVideoTypeId = cropEntity.aiImgVideoTypeId;
            newCrop.crop_left = cropEntity.crop_left;
            newCrop.crop_right = cropEntity.crop_right;
            newCrop.crop_top = cropEntity.crop_top;
            newCrop.crop_bottom = cropEntity.crop_bottom;
            newCrop.sourceImgPath = cropEntity.sourceImgPath;
            cropDao.insert(newCrop);

            if (typeId == ImageLayout.ThirdLeft.id) {
                if (!TextUtils.isEmpty(newCrop.cropImgPath)) {
                    leftImgPath = newCrop.cropImgPath;
                } else if (!TextUtils.isEmpty(newCrop.sourceImgPath)) {
                    leftImgPath = newCrop.sourceImgPath;
                }
                updateLeftSlot(1);
                com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                        activity, binding.thirdLeftImgChooseLocal, leftImgPath,
                        com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
            }

            if (typeId == ImageLayout.ThirdMiddle.id) {
                if (!TextUtils.isEmpty(newCrop.cropImgPath)) {
                    middleImgPath = newCrop.cropImgPath;
                } else if (!TextUtils.isEmpty(newCrop.sourceImgPath)) {
                    middleImgPath = newCrop.sourceImgPath;
                }
                updateMiddleSlot(1);
                com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                        activity, binding.thirdMiddleImgChooseLocal, middleImgPath,
                        com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
            }

            if (typeId == ImageLayout.ThirdRight.id) {
                if (!TextUtils.isEmpty(newCrop.cropImgPath)) {
                    rightImgPath = newCrop.cropImgPath;
                } else if (!TextUtils.isEmpty(newCrop.sourceImgPath)) {
                    rightImgPath = newCrop.sourceImgPath;
                }
                updateRightSlot(1);
                com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                        activity, binding.thirdRightImgChooseLocal, rightImgPath,
                        com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
            }
        }
    }

    /**
     * 用灵感详情中的图片填充指定槽位，并写入裁剪记录。
     */
    public final void applyInspirationDetailImage(int aiImgVideoTypeId) {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao cropDao = GreenDaoMigrator.daoSession.cropImageEntityDao;
        // Slot paths come from the detail's phone path list at index 0, 1 or 2, so the list must
        // be long enough for the slot asked for. The inserted record has an empty crop path and a
        // zero rectangle, which pickCropPath resolves to the source path.
        CropImageEntity entity = new CropImageEntity();
        entity.cropImgPath = "";
        entity.aiImgVideoTypeId = aiImgVideoTypeId;
        entity.crop_left = 0;
        entity.crop_right = 0;
        entity.crop_top = 0;
        entity.crop_bottom = 0;
        if (aiImgVideoTypeId == ImageLayout.ThirdLeft.id) {
            entity.sourceImgPath = leftImgPath = String.valueOf(resultBean.getThreeImgPhonePath().get(0));
            updateLeftSlot(1);
            com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                    activity, binding.thirdLeftImgChooseLocal, leftImgPath,
                    com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
        }
        if (aiImgVideoTypeId == ImageLayout.ThirdMiddle.id) {
            entity.sourceImgPath = middleImgPath = String.valueOf(resultBean.getThreeImgPhonePath().get(1));
            updateMiddleSlot(1);
            com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                    activity, binding.thirdMiddleImgChooseLocal, middleImgPath,
                    com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
        }
        if (aiImgVideoTypeId == ImageLayout.ThirdRight.id) {
            entity.sourceImgPath = rightImgPath = String.valueOf(resultBean.getThreeImgPhonePath().get(2));
            updateRightSlot(1);
            com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                    activity, binding.thirdRightImgChooseLocal, rightImgPath,
                    com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), getImageSize());
        }
        cropDao.insert(entity);
    }

    /**
     * Re-saves one image before the task is sent, then continues the chain. Larger images are
     * scaled to a 1024 px longer side, and smaller ones are re-encoded at their size as JPEG.
     * Either callback replaces imgPath and flags the entity. When decoding fails, the original
     * path is kept and the next check runs at once, on the same call stack.
     */
    public final void compressAndCheck(final ImgCheckEntity entity, final ImageCheckCallback callback) {
        long fileName = System.currentTimeMillis();
        String localCacheDir = com.belmevel.baselib.utils.FileUtils.getCacheDir(activity, "ai_img_video");
        Bitmap oriBitmap = BitmapFactory.decodeFile(entity.imgPath);
        Bitmap cropBitmap = com.belmevel.baselib.utils.FileUtils.rotateBitmapByExif(entity.imgPath, oriBitmap);
        boolean needResize = false;
        if (cropBitmap != null) {
            int width = cropBitmap.getWidth();
            int height = cropBitmap.getHeight();
            // Same cap as in loadCroppedImage: a 3000x4000 image becomes 768x1024.
            if (width > height) {
                if (width > 1024) {
                    float ratio = 1024f / width;
                    int newHeight = (int) (height * ratio);
                    cropBitmap = Bitmap.createScaledBitmap(cropBitmap, 1024, newHeight, true);
                    needResize = true;
                }
            } else {
                if (height > 1024) {
                    float ratio = 1024f / height;
                    int newWidth = (int) (width * ratio);
                    cropBitmap = Bitmap.createScaledBitmap(cropBitmap, newWidth, 1024, true);
                    needResize = true;
                }
            }
        }
        if (needResize) {
            String path = new File(localCacheDir, fileName + "." + "jpg").getPath();
            com.belmevel.baselib.utils.FileUtils.saveBitmapJpegAsync(cropBitmap, new ResizeWidthCallback(entity, callback), path);
        } else {
            if (cropBitmap != null) {
                String path = new File(localCacheDir, fileName + "." + "jpg").getPath();
                com.belmevel.baselib.utils.FileUtils.saveBitmapJpegAsync(cropBitmap, new ResizeHeightCallback(entity, callback), path);
            } else {
                entity.isCheckImgSlideSize = true;
                callback.onImageChecked();
            }
        }
    }
}
