/*
 * Drives a two-image video page: the user fills a left and a right slot from the album, a history
 * record or an inspiration card, writes or streams a prompt, and submits. Picked files are
 * downscaled to 1024 px on their longer side, and their MD5 is kept in picAttribute. leftImgPath
 * and rightImgPath are the shared state that every branch reads. Submission runs submitPrompt, an
 * optional history check through the presenter, startMakeVideo, and then a chain of
 * compressAndCheckImg and onImageChecked calls before viewModel.generateVideo. The random-prompt
 * button resolves each image to a URL through prepareImageUpload and uploadImagesThenSubmit, and
 * prints the streamed text in onChatStreamResult.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imgvideo.adapter.InspirationAdapter2;
import imgvideo.adapter.TwoImageAdapter;
import app.base.BaseFragment;
import imagecheck.ImageCheckCallback;
import callback.ImgVideoModePage;
import app.click.ClickGuard;
import app.guide.AiFuncUtils;
import app.guide.DelayedTaskRunnable;
import app.core.AppContext;
import databinding.FragmentAiImgVideoDoubleBinding;
import app.dispatch.CallbackDispatcher;
import androidx.exifinterface.media.ExifInterface;
import app.lifecycle.ViewModelFactory;
import app.jsonutil.JsonUtils;
import app.media.LocalMediaCallback;
import callback.ChatStreamCallback;
import app.lorrotor.HomeTab;
import app.lorrotor.ImageLayout;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiDoubaoChatStreamResult;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.ImgVideoSelectPicParam;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.PicAttributeEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.ImgVideoHistoryPresenter;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AiPicCache;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageCompressUtils;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.TosUploader;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.entities.ImageToVideoPatam;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;
import com.belmevel.libimgvideo.entities.ImgToVideoConfigResultV5Entity;
import com.belmevel.libimgvideo.entities.MakeVideoBtnBean;
import com.belmevel.libimgvideo.pop.PopBigPhoto;
import com.belmevel.libimgvideo.pop.PopDSMode;
import com.belmevel.libimgvideo.pop.PopMaterialVideoV2;
import com.belmevel.libimgvideo.pop.PopVideoMakingRemind;
import com.belmevel.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.belmevel.libimgvideo.viewmodel.MakeVideoViewModel;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public class DoubleImgVideoFragment extends BaseFragment<ImgVideoHistoryPresenter> implements ImgVideoModePage, PopVideoMakingRemind.VideoMakingRemindListener, LocalMediaCallback, InspirationAdapter2.InspirationCallback, ImageCheckCallback, Contact.ImgVideoHistoryDataView, TwoImageAdapter.TwoImageCallback, PopDSMode.ModeChangeListener, ChatStreamCallback {
    /**
     * Assigned only in createView and dereferenced by nearly every other method, so createView
     * must run before any of them.
     */
    public FragmentAiImgVideoDoubleBinding binding;
    /**
     * Used only when the system photo picker is unavailable, to request the album read
     * permissions.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Launches the system photo picker restricted to images; the result is handled by the
     * CallbackDispatcher registered in initViews.
     */
    public ActivityResultLauncher albumLauncher;
    /**
     * Holds each side's MD5, taken from the picked original before compression, together with the
     * current path. prepareImageUpload looks up cached URLs by that MD5, so lookups stay keyed to
     * the original file even after the path switches to a compressed copy.
     */
    public PicAttributeEntity picAttribute;
    /**
     * Either a local file path or an http URL taken from history or an inspiration card. An empty
     * string means the slot is empty. startMakeVideo calls equals on both paths, so both must be
     * non-null by then.
     */
    public String leftImgPath;
    public String rightImgPath;
    public int clickedSide = 0; // 点击了哪侧上传，0=左，1=右
    /**
     * The inspiration card whose two images were last loaded into the slots. startMakeVideo reuses
     * its id while at least one slot still holds that card's image. Choosing a history item of the
     * same video type clears it.
     */
    public InspirationListDTO selectedInspiration;

    public InspirationAdapter2 lingganAdapter;
    public List<ImgToVideoConfigResultV5Entity.IdeaEntity> ideaList;
    public ImgVideoHistoryPresenter presenter;
    /**
     * Mode switch state from PopDSMode; it is passed into MakeVideoBtnBean on every button
     * refresh.
     */
    public boolean isGuru;
    public AiImgVideoBViewModel viewModel;
    public MakeVideoViewModel mainViewModel;

    /**
     * Rebuilt on every startMakeVideo call. Its imgPathList is the queue that findUncheckedImg and
     * onImageChecked walk through, one entry at a time.
     */
    public ImageToVideoPatam videoParam;
    public AiImgVideoHistoryEntity.ListDTO historyItem; // 会话记录中选中的条目
    public PopBigPhoto bigPhotoPopup;
    public PopVideoMakingRemind makingRemindPopup;
    public ImgToVideoConfigResultV5Entity videoConfig;
    public TwoImageAdapter recommendAdapter;
    public AiInspirationDetailEntity.ResultBean inspirationDetail;
    public PopMaterialVideoV2 materialPopup;
    public FunnelEventReporter eventLogger;
    /**
     * Blocks a second random-prompt request. It is set in the tvAiDes branch and cleared on a null
     * or final stream chunk, or when no image resolved to an http URL.
     */
    public boolean requestPending = false;

    @Override
    public final ImgVideoHistoryPresenter createPresenter() {
        return new ImgVideoHistoryPresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent and returned as the root view; the layout root must be a
        // ConstraintLayout, or the cast below throws.
        View view = inflater.inflate(R.layout.fragment_ai_img_video_double, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // 依次查找布局中必需的子视图，缺失时抛出带资源名的异常
        int id;
        // Each lookup stores its id before testing it, so any break leaves id naming the first
        // missing view, and the code after the block turns that id into an exception. Several
        // views are only checked for presence and are not kept in the binding.
        missing:
        {
            id = R.id.c_double_edit_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.c_ds_mode_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.c_fun_manage;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.c_right_m;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_ai_box_printer;
            QuateTorPrinterEditText doubleQuateTorPrinter = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, view);
            if (doubleQuateTorPrinter == null) {
                break missing;
            }
            id = R.id.double_clear_edit;
            ConstraintLayout doubleClearEdit = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (doubleClearEdit == null) {
                break missing;
            }
            id = R.id.double_eidt_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_img_clear;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_img_upload_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_left_img_cancel_choose;
            ImageView doubleLeftImgCancelChoose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (doubleLeftImgCancelChoose == null) {
                break missing;
            }
            id = R.id.double_left_img_choose_local;
            ImageView doubleLeftImgChooseLocal = (ImageView) ViewFinder.findChildViewById(id, view);
            if (doubleLeftImgChooseLocal == null) {
                break missing;
            }
            id = R.id.double_left_img_select;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_left_select_album_btn_sm;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_left_show_local_view;
            ConstraintLayout doubleLeftShowLocalView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (doubleLeftShowLocalView == null) {
                break missing;
            }
            id = R.id.double_left_violation;
            TextView doubleLeftViolation = (TextView) ViewFinder.findChildViewById(id, view);
            if (doubleLeftViolation == null) {
                break missing;
            }
            id = R.id.double_linggan_rv;
            RecyclerView doubleLingganRv = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (doubleLingganRv == null) {
                break missing;
            }
            id = R.id.double_linggan_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_right_img_cancel_choose;
            ImageView doubleRightImgCancelChoose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (doubleRightImgCancelChoose == null) {
                break missing;
            }
            id = R.id.double_right_img_choose_local;
            ImageView doubleRightImgChooseLocal = (ImageView) ViewFinder.findChildViewById(id, view);
            if (doubleRightImgChooseLocal == null) {
                break missing;
            }
            id = R.id.double_right_img_select;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_right_select_album_btn_sm;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_right_show_local_view;
            ConstraintLayout doubleRightShowLocalView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (doubleRightShowLocalView == null) {
                break missing;
            }
            id = R.id.double_right_violation;
            TextView doubleRightViolation = (TextView) ViewFinder.findChildViewById(id, view);
            if (doubleRightViolation == null) {
                break missing;
            }
            id = R.id.double_scroll_edit;
            if ((NestedScrollView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_tv_clear;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.double_tv_words;
            TextView doubleTvWords = (TextView) ViewFinder.findChildViewById(id, view);
            if (doubleTvWords == null) {
                break missing;
            }
            id = R.id.double_upload_line;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.img_recommond_title;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.img_set_ds_door;
            ImageView imgSetDsDoor = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgSetDsDoor == null) {
                break missing;
            }
            id = R.id.img_upload_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.img_video_scrollview;
            NestedScrollView imgVideoScrollview = (NestedScrollView) ViewFinder.findChildViewById(id, view);
            if (imgVideoScrollview == null) {
                break missing;
            }
            id = R.id.recommend_m_rv;
            RecyclerView recommendMRv = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recommendMRv == null) {
                break missing;
            }
            id = R.id.select_double_left_album_btn;
            ConstraintLayout selectDoubleLeftAlbumBtn = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (selectDoubleLeftAlbumBtn == null) {
                break missing;
            }
            id = R.id.select_double_left_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.select_double_right_album_btn;
            ConstraintLayout selectDoubleRightAlbumBtn = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (selectDoubleRightAlbumBtn == null) {
                break missing;
            }
            id = R.id.select_double_right_view;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(id, view);
            if (tabLayout == null) {
                break missing;
            }
            id = R.id.tv_ai_des;
            TextView tvAiDes = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvAiDes == null) {
                break missing;
            }
            id = R.id.tv_idea_all;
            TextView tvIdeaAll = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvIdeaAll == null) {
                break missing;
            }
            id = R.id.tv_r_hint;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.tv_recommond_title;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missing;
            }
            id = R.id.v_bottom;
            View vBottom = ViewFinder.findChildViewById(id, view);
            if (vBottom == null) {
                break missing;
            }
            // Reached only when every lookup succeeded; the binding exposes the root plus 21 child
            // views.
            binding = new FragmentAiImgVideoDoubleBinding(rootLayout, doubleQuateTorPrinter, doubleClearEdit,
                    doubleLeftImgCancelChoose, doubleLeftImgChooseLocal, doubleLeftShowLocalView, doubleLeftViolation,
                    doubleLingganRv, doubleRightImgCancelChoose, doubleRightImgChooseLocal, doubleRightShowLocalView,
                    doubleRightViolation, doubleTvWords, imgSetDsDoor, imgVideoScrollview, recommendMRv,
                    selectDoubleLeftAlbumBtn, selectDoubleRightAlbumBtn, tabLayout, tvAiDes, tvIdeaAll, vBottom);
            return rootLayout;
        }
        // Example: if double_tv_words were absent, id would still hold R.id.double_tv_words, and
        // the message would end with its full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // 打点，双图进入漏斗一步
        eventLogger = FunnelEventReporter.getInstance();
        eventLogger.reportEvent(2, FunnelEventReporter.FUNNEL_FIRST_UPLOAD);
        eventLogger.reportEvent(2, FunnelEventReporter.FUNNEL_UPLOAD_IMG);
        eventLogger.reportEvent(1, FunnelEventReporter.FUNNEL_INSPIRATION);
        eventLogger.reportEvent(1, FunnelEventReporter.FUNNEL_DOUBLE_MODE);

        picAttribute = new PicAttributeEntity();
        // The Activity Result API requires registration while the fragment initialises, before it
        // is started. That is why both launchers are created here rather than in pickImage.
        permissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(),
                new DoubleImgPermissionCallback(this));
        albumLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), new CallbackDispatcher(24, this));
        // InspirationAdapter2 fills recommendMRv and TwoImageAdapter fills doubleLingganRv. Both
        // lists scroll horizontally and report taps back through this fragment's callback
        // interfaces.
        lingganAdapter = new InspirationAdapter2(activity, this);
        binding.recommendMRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.recommendMRv.setAdapter(lingganAdapter);
        recommendAdapter = new TwoImageAdapter(activity, this);
        binding.doubleLingganRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.doubleLingganRv.setAdapter(recommendAdapter);
        // MakeVideoViewModel comes from the provider built on the activity and is observed with the
        // fragment's view lifecycle as owner. AiImgVideoBViewModel is scoped to this fragment and
        // observed with the fragment as owner.
        ViewModelProvider activityProvider = new ViewModelProvider(requireActivity(), new ViewModelFactory());
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(AiImgVideoBViewModel.class);
        mainViewModel = activityProvider.get(MakeVideoViewModel.class);
        mainViewModel.stateTextJ.observe(getViewLifecycleOwner(), new SecondaryGenerateObserver(this));
        mainViewModel.listG.observe(getViewLifecycleOwner(), new VideoType2Observer(this));
        mainViewModel.stateTextN.observe(getViewLifecycleOwner(), new ResumeObserver(this));
        mainViewModel.stateTextR.observe(getViewLifecycleOwner(), new HistoryResultObserver(this));
        mainViewModel.stateTextW.observe(getViewLifecycleOwner(), new InspirationPhotosObserver(this));
        mainViewModel.subtitleText.observe(getViewLifecycleOwner(), new DoubleImgVideoConfigObserver(this));
        mainViewModel.flagB.observe(getViewLifecycleOwner(), new BooleanStateObserver(this));
        viewModel.loading.observe(this, new DoubleImgVideoLoadingObserver(this));
        viewModel.generateResult.observe(this, new DoubleImgVideoSubmitObserver(this));
        viewModel.randomResult.observe(this, new DoubleTemplateListObserver(this));
        binding.doubleQuateTorPrinter.setWidgetEditable(true);
        // Every click below is routed to onClick, which tells the views apart by comparing them
        // with the binding fields.
        binding.doubleClearEdit.setOnClickListener(this);
        binding.selectDoubleLeftAlbumBtn.setOnClickListener(this);
        binding.selectDoubleRightAlbumBtn.setOnClickListener(this);
        binding.doubleLeftImgCancelChoose.setOnClickListener(this);
        binding.doubleRightImgCancelChoose.setOnClickListener(this);
        binding.doubleLeftImgChooseLocal.setOnClickListener(this);
        binding.doubleRightImgChooseLocal.setOnClickListener(this);
        binding.imgSetDsDoor.setOnClickListener(this);
        binding.tvIdeaAll.setOnClickListener(this);
        binding.tvAiDes.setOnClickListener(this);
        binding.doubleQuateTorPrinter.addTextChangedListener(new InputLengthWatcher(this));
        presenter = new ImgVideoHistoryPresenter(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.selectDoubleLeftAlbumBtn) {
            // A fast repeated tap returns here, before any counting or picking happens.
            if (ClickGuard.isFastClick(v)) {
                return;
            }
            // 打点，双图上传左侧图片
            eventLogger.reportEvent(3, FunnelEventReporter.FUNNEL_UPLOAD_IMG);
            // The stored upload count decides the first-upload event. At 0, that event is also
            // reported and the count then becomes 1, so later picks report only the general upload
            // event.
            int uploadNum = SpConfig.getPrefs().getInt("img_upload_num", 0) ;
            if (uploadNum == 0) {
                eventLogger.reportEvent(3, FunnelEventReporter.FUNNEL_FIRST_UPLOAD);
            }
            int newUploadNum = uploadNum + 1;
            SpConfig.setImgUploadNum(newUploadNum);

            // clickedSide records the side, but on the in-app picker route the side that reaches
            // onMediaSelected travels in param.aiImgVideoTypeId, which pickImage serialises into
            // the picker's arguments.
            clickedSide = 0;
            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
            param.aiImgVideoTypeId = ImageLayout.DoubleLeft.id;
            param.isCrop = false;
            pickImage(param);
        } else if (v == binding.selectDoubleRightAlbumBtn) {
            if (ClickGuard.isFastClick(v)) {
                return;
            }
            // 打点，双图上传右侧图片
            eventLogger.reportEvent(3, FunnelEventReporter.FUNNEL_UPLOAD_IMG);


            int uploadNum = SpConfig.getPrefs().getInt("img_upload_num", 0) ;
            if (uploadNum == 0) {
                eventLogger.reportEvent(3, FunnelEventReporter.FUNNEL_FIRST_UPLOAD);
            }
            int newUploadNum = uploadNum + 1;
            SpConfig.setImgUploadNum(newUploadNum);
            clickedSide = 1;
            ImgVideoSelectPicParam param = new ImgVideoSelectPicParam();
            param.aiImgVideoTypeId = ImageLayout.DoubleRight.id;
            param.isCrop = false;
            pickImage(param);
        } else if (v == binding.doubleLeftImgCancelChoose) {
            // The path, the preview drawable and the slot state are cleared together.
            // updateLeftState(0) also disables the make button, because a slot is now empty.
            leftImgPath = "";
            binding.doubleLeftImgChooseLocal.setImageResource(0);
            updateLeftState(0);
        } else if (v == binding.doubleRightImgCancelChoose) {
            rightImgPath = "";
            binding.doubleRightImgChooseLocal.setImageResource(0);
            updateRightState(0);
        } else if (v == binding.doubleLeftImgChooseLocal) {
            // Shows whatever the slot currently holds: a local file, a compressed copy, or an http
            // URL from history or an inspiration card.
            String leftImg = leftImgPath;
            bigPhotoPopup = new PopBigPhoto(activity);
            bigPhotoPopup.loadPhoto(leftImg);
            bigPhotoPopup.showPopupWindow();
        } else if (v == binding.doubleRightImgChooseLocal) {
            String rightImg = rightImgPath;
            bigPhotoPopup = new PopBigPhoto(activity);
            bigPhotoPopup.loadPhoto(rightImg);
            bigPhotoPopup.showPopupWindow();
        } else if (v == binding.doubleClearEdit) {
            binding.doubleQuateTorPrinter.setText("");
        } else if (v == binding.imgSetDsDoor) {
            PopDSMode dsModePopup = new PopDSMode(activity, this);
            // The popup opens showing the current mode; a toggle comes back through onModeChanged.
            dsModePopup.modeSwitch.setChecked(isGuru);
            dsModePopup.showPopupWindow();
        } else if (v == binding.tvIdeaAll) {

        } else if (v == binding.tvAiDes) {
            // The random-prompt button needs at least one image; a single image on either side is
            // enough.
            if (TextUtils.isEmpty(leftImgPath) && TextUtils.isEmpty(rightImgPath)) {
                Toast.makeText(activity, "请上传图片生成随机灵感", Toast.LENGTH_SHORT).show();
                return;
            }
            Context weakActivity = (Context) AiFuncUtils.weakFragmentActivity(activity);
            // A true result from checkFuncUsePerm ends the branch here, with no further feedback
            // from this method.
            if (FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdPptFile)) {
                return;
            }
            if (UserManage.shouldShowVipGate()) {
                Intent intent = new Intent();
                ((IApplication) ActionRouter.getInstance().app).toLogin(requireContext(), intent);
            } else if (!requestPending) {
                // Stops any text still printing and empties the field, so the streamed result
                // replaces old text instead of appending to it.
                binding.doubleQuateTorPrinter.finishPrinting();
                binding.doubleQuateTorPrinter.setText("");
                requestPending = true;
                UserManage.recordFuncUse(UserManage.funcIdPptFile);
                // paths is used only to count the filled slots. Both prepareImageUpload calls
                // share resultList and that count, so uploadImagesThenSubmit sends its request
                // only when the last URL arrives. For example, with only the right image set, size
                // is 1 and the first URL triggers the request.
                ArrayList paths = new ArrayList();
                if (!TextUtils.isEmpty(leftImgPath))
{                    paths.add(leftImgPath);
                }
                if (!TextUtils.isEmpty(rightImgPath))
{                    paths.add(rightImgPath);
                }
                int size = paths.size();
                ArrayList resultList = new ArrayList();
                if (!TextUtils.isEmpty(leftImgPath)) {
                    prepareImageUpload(picAttribute.originalLeftPicMD5, leftImgPath, resultList, size, true);
                }
                if (!TextUtils.isEmpty(rightImgPath)) {
                    prepareImageUpload(picAttribute.originalRightPicMD5, rightImgPath, resultList, size, true);
                }
            }
        }
    }

    /**
     * Applies the EXIF rotation, then downscales the picked image so its longer side is at most
     * 1024 px, keeping the aspect ratio. For example, 4000x3000 becomes 1024x768, since
     * (int)(1024/4000*3000) = 768; 3000x4000 becomes 768x1024; a square 2000x2000 takes the else
     * branch and becomes 1024x1024. A scaled bitmap is saved as a timestamped JPEG, and
     * PicPathCallback then swaps in the new path and preview.
     */
    public final void compressPickedImage(String path, ImageLayout side) {
        long timestamp = System.currentTimeMillis();
        String cacheDir = FileUtils.getQuatetorDir(activity, "ai_img_video");
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        bitmap = FileUtils.rotateBitmapByExif(path, bitmap);
        boolean isAdjusted = false;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w > h) {
                if (w > 1024) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) ((float) 1024 / w * h), true);
                    isAdjusted = true;
                }
            } else if (h > 1024) {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((float) 1024 / h * w), 1024, true);
                isAdjusted = true;
            }
        }
        // An image that needs no scaling, or that failed to decode, keeps its original path and is
        // previewed straight from that file.
        if (isAdjusted) {
            File dest = new File(cacheDir, String.valueOf(timestamp).concat(".").concat("jpg"));
            FileUtils.saveBitmapJpegAsync(bitmap, new PicPathCallback(this, side, path), dest.getPath());
        } else {
            // 不压缩，直接使用原图
            if (side == ImageLayout.DoubleLeft) {
                ImageLoader.loadBitmapScaledToWidth(activity, binding.doubleLeftImgChooseLocal, path, ImageLayoutUtil.dpToPx(168), getPreviewWidth());
            }
            if (side == ImageLayout.DoubleRight) {
                ImageLoader.loadBitmapScaledToWidth(activity, binding.doubleRightImgChooseLocal, path, ImageLayoutUtil.dpToPx(168), getPreviewWidth());
            }
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
    }

    /**
     * Chooses the picking route from the album permission state returned by PermissionUtils.
     * States 1 and 2 open the in-app SelectPictureActivity, with param as JSON and this fragment
     * as the LocalMediaCallback. State 3 asks for permission, or uses the system picker when it is
     * available, unless storage permission is recorded as denied; in that case it shows the
     * settings dialog instead. Any other state does nothing.
     */
    public final void pickImage(ImgVideoSelectPicParam param) {
        int permissionType = PermissionUtils.getAlbumPermissionState(activity);
        if (permissionType != 1 && permissionType != 2) {
            if (permissionType == 3 && !SpConfig.isStorePermissionDenied()) {
                if (!PermissionUtils.isPhotoPickerAvailable()) {
                    UserManage.requestPermissions(activity, permissionLauncher,
                            activity.getString(com.belmevel.baselib.R.string.string_request_album_read_permission),
                            PermissionUtils.getAlbumPermissions());
                } else {
                    // The system picker needs no runtime permission here and is limited to images.
                    androidx.activity.result.PickVisualMediaRequest request = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                    albumLauncher.launch(request);
                }
            } else if (permissionType == 3) {
                PermissionUtils.showPermissionSettingDialog(activity, 1002,
                        activity.getString(com.belmevel.baselib.R.string.string_request_album_read_permission));
            }
        } else {
            SelectPictureActivity.start(activity,
                    JsonUtils.toJson(param),
                    HomeTab.AI_IMG_VIDEO.id, this);
        }
    }

    @Override
    public final void onMediaSelected(LocalPictureVideoResult media, String argsJson) {
        // A missing result, or a result without a URI, ends here silently.
        if (media == null) {
            return;
        }
        if (media.uri == null) {
            return;
        }
        // A new pick drops the history item only when it is a TK photo. Otherwise historyItem
        // stays, and startMakeVideo compares its URLs with the new paths.
        if (isTkPhoto())
{            historyItem = null;
        }
        // argsJson carries the param serialised in pickImage; its aiImgVideoTypeId decides which
        // slot the file fills.
        ImgVideoSelectPicParam param = android.support.v4.media.AppHelper.fromJson(ImgVideoSelectPicParam.class,
                argsJson);
        String absoluteFilePath = media.filePath;
        if (TextUtils.isEmpty(absoluteFilePath))
{            Toast.makeText(activity, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetworkUtils.toInt(param.aiImgVideoTypeId) ==
                ImageLayout.DoubleLeft.id) {
            // The MD5 is taken from the picked original before compressPickedImage can swap
            // leftImgPath for a compressed copy. The path is set before updateLeftState(1) because
            // that method reads both paths to decide whether to enable the button.
            picAttribute.originalLeftPicMD5 = FileUtils.computeMd5(absoluteFilePath);
            leftImgPath = absoluteFilePath;
            picAttribute.leftPicPath = leftImgPath;
            updateLeftState(1);
            compressPickedImage(leftImgPath, ImageLayout.DoubleLeft);
        }
        if (NetworkUtils.toInt(param.aiImgVideoTypeId) ==
                ImageLayout.DoubleRight.id) {
            picAttribute.originalRightPicMD5 = FileUtils.computeMd5(absoluteFilePath);
            rightImgPath = absoluteFilePath;
            picAttribute.rightPicPath = rightImgPath;
            updateRightState(1);
            compressPickedImage(rightImgPath, ImageLayout.DoubleRight);
        }
    }

    /**
     * Half the screen width after 28 dp of margins. For example, on a 1080 px screen where 28 dp
     * is 84 px, each preview is (1080 - 84) / 2 = 498 px wide.
     */
    public final int getPreviewWidth() {
        return (NetworkUtils.getScreenWidth(AppContext.getCurrentActivity()) - ImageLayoutUtil.dpToPx(28)) / 2;
    }

    /**
     * Runs after each image finishes compressAndCheckImg. While findUncheckedImg returns an entry,
     * it starts that entry's check with itself as the next callback, so the queue is processed in
     * order. Once every entry is checked, it validates file sizes and the two-image ratio when
     * hailuoSwitch is 1, then generates. Each toast branch returns without generating.
     */
    @Override
    public final void onImageChecked() {
        ImgCheckEntity uncheckedImg = findUncheckedImg();
        if (uncheckedImg != null) {
            compressAndCheckImg(uncheckedImg, this);
        } else {

            int aiImgVideojsData = UserManage.getUserBean().hailuoSwitch;
            boolean isHailuoEnabled = (aiImgVideojsData == 1);
            if (isHailuoEnabled)
            {
                boolean isImgValid = true;
                try {
                    // Each file's readable size is split at the space into a number and a unit,
                    // and only a size shown in MB at 5 or more is re-encoded. Example: "6.2 MB"
                    // gives 6.2 and MB, so that image is rotated and compressed, while "850 kB" is
                    // left as it is.
                    for (ImgCheckEntity imgEntity : videoParam.imgPathList) {
                        File file = new File(imgEntity.imgPath);
                        long fileSize = file.length();
                        String fileSizeText = Formatter.formatFileSize(activity, fileSize);
                        String[] splitResult = fileSizeText.split(" ");
                        String fileSize5 = splitResult[0];
                        String fileSize5Unit = splitResult[1];
                        if (NetworkUtils.toDecimal(fileSize5).compareTo(new BigDecimal(5)) >= 0 && fileSize5Unit.equalsIgnoreCase("MB")) {
                            long timestamp = System.currentTimeMillis();
                            String cacheDir = FileUtils.getQuatetorDir(activity, "img");
                            String suffix = FileUtils.getFileExtension(imgEntity.imgPath);
                            String filePath = cacheDir + "/" + timestamp + "." + suffix;
                            String path = imgEntity.imgPath;

                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            if (null != bitmap) {
                                int w = bitmap.getWidth();
                                int h = bitmap.getHeight();
                                Matrix matrix = new Matrix();
                                try {
                                    ExifInterface exif = new ExifInterface(path);
                                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                    int degrees = 0;
                                    // Maps EXIF orientation codes 6, 3 and 8 to 90, 180 and 270
                                    // degrees. Any other code rotates by 0, so createBitmap only
                                    // copies the image.
                                    switch (orientation) {
                                        case 6:
                                            degrees = 90;
                                            break;
                                        case 3:
                                            degrees = 180;
                                            break;
                                        case 8:
                                            degrees = 270;
                                            break;
                                    }
                                    matrix.postRotate(degrees, (float) w / 2, (float) h / 2);
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // 压缩图片
                            ImageCompressUtils.compressAndSave(5000, bitmap, filePath);
                            // The new file is measured in the same way: for instance, "3.1 MB" or
                            // "812 kB" replaces the path, while "5.4 MB" fails the check.
                            File compressedFile = new File(filePath);
                            long compressedFileSize = compressedFile.length();
                            String compressedFileSizeText = Formatter.formatFileSize(activity, compressedFileSize);
                            String[] splitCompressedFileSizeResult = compressedFileSizeText.split(" ");
                            String compressedFileSize5 = splitCompressedFileSizeResult[0];
                            String compressedFileSize5Unit = splitCompressedFileSizeResult[1];
                            // The image path is replaced only when the new file reports under 5 MB,
                            // including sizes shown in B or kB. Otherwise the whole check fails and
                            // the loop stops at this image.
                            if ((NetworkUtils.toDecimal(compressedFileSize5).compareTo(new BigDecimal(5)) < 0 && compressedFileSize5Unit.equalsIgnoreCase("MB"))
                                    || compressedFileSize5Unit.equalsIgnoreCase("kB") || compressedFileSize5Unit.equalsIgnoreCase("B")) {
                                imgEntity.imgPath = filePath;
                            } else {
                                isImgValid = false;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    isImgValid = true;
                }

                if (!isImgValid) {
                    Toast.makeText(activity, "图片体积超过5MB，请更换图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The ratio check runs only when the queue holds exactly two images, meaning both
                // slots were replaced or are fresh. With one entry, previewSideNum stays 0 and the
                // check is skipped.
                int leftInputWidth = 0;
                int leftInputHeight = 0;
                int rightInputWidth = 0;
                int rightInputHeight = 0;
                boolean isTwo = videoParam.imgPathList.size() == 2;
                int combinedWidth = 0;
                int previewSideNum = 0;
                if (isTwo)
{                    // 双图模式
                    int[] previewSize = getImageDimensions(binding.doubleLeftImgChooseLocal, videoParam.imgPathList.get(0).imgPath);
                    // Entry 0 is taken as the left image and entry 1 as the right, which matches
                    // the order in which startMakeVideo always adds them.
                    if (previewSize == null) {
                        Toast.makeText(activity, "请更换左侧图片后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    leftInputWidth += previewSize[0];
                    leftInputHeight += previewSize[1];
                    previewSize = getImageDimensions(binding.doubleRightImgChooseLocal, videoParam.imgPathList.get(1).imgPath);
                    if (previewSize == null) {
                        Toast.makeText(activity, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A right height of 0 would make the BigDecimal division below throw, so such
                    // an image is rejected first.
                    if (NetworkUtils.toDecimal(Integer.valueOf(previewSize[1]))
                            .compareTo(NetworkUtils.toDecimal(Integer.valueOf(0))) == 0){
                        Toast.makeText(activity, "请更换右侧图片后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    rightInputWidth += previewSize[0];
                    rightInputHeight += previewSize[1];
                    // 右图按左图高度等比缩放后，与左图拼接的总宽度
                    combinedWidth = NetworkUtils.toDecimal(leftInputHeight).multiply(NetworkUtils.toDecimal(Integer.valueOf(rightInputWidth)))
                            .divide(NetworkUtils.toDecimal(Integer.valueOf(rightInputHeight)), 0, RoundingMode.HALF_UP)
                            .intValue() + leftInputWidth;
                    previewSideNum = leftInputHeight * 2;
                }
                // Worked example: left 900x1600 and right 1200x1600. Scaled to height 1600, the
                // right image is 1600*1200/1600 = 1200 wide, so combinedWidth = 2100 and
                // previewSideNum = 3200. The ratio 2100/3200 rounds HALF_UP to 0.66, which lies
                // between 0.4 and 2.5, so the check passes.
                if (previewSideNum > 0) {
                    BigDecimal ratio = NetworkUtils.toDecimal(combinedWidth)
                            .divide(NetworkUtils.toDecimal(Integer.valueOf(previewSideNum)), 2, RoundingMode.HALF_UP);
                    Objects.toString(ratio);
                    // Both limits reject on equality, so a ratio of exactly 2.50 or 0.40 fails.
                    // Two 2000x500 images give 4000/1000 = 4.00 and are rejected.
                    if (ratio.compareTo(NetworkUtils.toDecimal(Double.valueOf(2.5))) >= 0 ||
                            ratio.compareTo(NetworkUtils.toDecimal(Double.valueOf(0.4))) <= 0) {
                        Toast.makeText(activity, "当前图片尺寸不正确，双图模式请选择尺寸为竖版的图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            // Reached once the queue is fully checked. When hailuoSwitch is not 1, the request is
            // sent without any size or ratio checks.
            viewModel.generateVideo(videoParam);
        }
    }

    // 判断是不是TK照片
    public final boolean isTkPhoto() {
        return historyItem != null && historyItem.getIsTkPhotoId();
    }

    @Override
    public final void onModeChanged(boolean isGuru) {
        // Stores the mode and republishes the button, which is enabled only when both slots hold a
        // path.
        this.isGuru = isGuru;
        boolean canSubmit = !TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(rightImgPath);
        updateMakeButton(canSubmit);
    }

    // 用逗号拼接新图标记
    public final String appendFlag(String flags, String flag) {
        // An empty list returns the flag alone, so building from "" gives "1", and appending "2"
        // joins the two with the comma. startMakeVideo uses "1" for a replaced left slot and "2"
        // for a replaced right slot.
        if (TextUtils.isEmpty(flags)) {
            return flag;
        }
        return android.support.v4.media.DatabaseAccess.concat(flags, ",", flag);
    }

    /**
     * Builds the request along one of three routes: reuse of the selected history item, reuse of
     * the selected inspiration, or two fresh images. Only replaced images go into imgPathList. A
     * non-empty list goes through compressAndCheckImg and onImageChecked before generation.
     */
    public final void startMakeVideo() {
        // Fixed request fields: video type 2, no HD, an empty aspect ratio, isGuru 0 and video
        // mode 1. cfg is 100/100 at scale 1, i.e. "1.0". The prompt has every line break and space
        // removed.
        videoParam = new ImageToVideoPatam();
        videoParam.videoType = 2;
        videoParam.isHD = 0;
        videoParam.aspectRatio = "";
        videoParam.isGuru = 0;
        Integer hundred = 100;
        String cfg = NetworkUtils.toDecimal(hundred)
                .divide(NetworkUtils.toDecimal(hundred), 1, RoundingMode.HALF_UP).toString();
        String prompt = binding.doubleQuateTorPrinter.getText().toString().replaceAll("\n", "").replaceAll(" ", "");
        videoParam.cfg = cfg;
        videoParam.prompt = prompt;
        videoParam.videoMode = 1;
        boolean handled = false;
        // Taken when at least one slot still equals the history item's URL. Example: with the left
        // unchanged and the right replaced, newImgList is [right] and newImgFlag is "2". With both
        // unchanged, the list is empty and generation starts at once with sameId.
        if (historyItem != null) {
            // 入参补充会话记录的数据
            if (leftImgPath.equals(historyItem.firstImageUrl) || rightImgPath.equals(historyItem.twoImageUrl)) {
                List<String> newImgList = new ArrayList();
                String imgFlag = "";
                if (!leftImgPath.equals(historyItem.firstImageUrl)) {
                    newImgList.add(leftImgPath);
                    imgFlag = appendFlag("", "1");
                }
                if (!rightImgPath.equals(historyItem.twoImageUrl)) {
                    newImgList.add(rightImgPath);
                    imgFlag = appendFlag(imgFlag, "2");
                }

                videoParam.newImgFlag = imgFlag;
                videoParam.sameId = historyItem.id;
                if (newImgList.size() > 0) {
                    for (String imgPath : newImgList) {
                        ImgCheckEntity entity = new ImgCheckEntity();
                        entity.imgPath = imgPath;
                        videoParam.imgPathList.add(entity);
                    }
                }
                if (videoParam.imgPathList.size() > 0) {
                    compressAndCheckImg(findUncheckedImg(), this);
                } else {
                    viewModel.generateVideo(videoParam);
                }
                handled = true;
            }
        }
        // Reuses the inspiration only for a two-image card with at least one slot still matching
        // it; its id becomes recommendId, and only replaced images are queued. With no match,
        // recommendId stays 0 and both slots are queued as new images.
        if (!handled) {
            List<String> newImgList = new ArrayList();
            int recommendIdeaId = 0;
            String imgFlag = "";
            if (selectedInspiration != null && selectedInspiration.allImg != null &&
                    selectedInspiration.allImg.size() == 2 && (leftImgPath.equals(selectedInspiration.allImg.get(0)) ||
                    rightImgPath.equals(selectedInspiration.allImg.get(1)))) {
                recommendIdeaId = selectedInspiration.id;
                if (!leftImgPath.equals(selectedInspiration.allImg.get(0))) {
                    imgFlag = appendFlag("", "1");
                    newImgList.add(leftImgPath);
                }
                if (!rightImgPath.equals(selectedInspiration.allImg.get(1))) {
                    imgFlag = appendFlag(imgFlag, "2");
                    newImgList.add(rightImgPath);
                }
            }
            videoParam.recommendId = recommendIdeaId;
            videoParam.newImgFlag = imgFlag;
            if (recommendIdeaId > 0) {
                if (newImgList.size() > 0) {
                    for (String imgPath : newImgList) {
                        ImgCheckEntity entity = new ImgCheckEntity();
                        entity.imgPath = imgPath;
                        videoParam.imgPathList.add(entity);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(rightImgPath)) {
                    ImgCheckEntity leftImgEntity = new ImgCheckEntity();
                    leftImgEntity.imgPath = leftImgPath;
                    ImgCheckEntity rightImgEntity = new ImgCheckEntity();
                    rightImgEntity.imgPath = rightImgPath;
                    videoParam.imgPathList.add(leftImgEntity);
                    videoParam.imgPathList.add(rightImgEntity);
                } else {
                    Toast.makeText(activity, "请选择相册图片", Toast.LENGTH_SHORT).show();
                }
            }

            // 灵感详情数据回填
            if (null != inspirationDetail) {
                // The function name picks the video type: "双图模式" gives 2, "三图模式" gives 3, and
                // anything else gives 1.
                int videoType = 1;
                if(inspirationDetail.getFunctionName().equals("双图模式")){
                    videoType = 2;
                }else if(inspirationDetail.getFunctionName().equals("三图模式")){
                    videoType = 3;
                }

                if (videoType == 2) {
                    // 图片与提示词都与灵感详情一致时，沿用其同款id
                    if (inspirationDetail.getThreeImgPhonePath().size() == 2
                            && leftImgPath.equals(inspirationDetail.getThreeImgPhonePath().get(0))
                            && rightImgPath.equals(inspirationDetail.getThreeImgPhonePath().get(1))
                            && binding.doubleQuateTorPrinter.getText().toString().equals(inspirationDetail.getPrompts())
                    ) {
                        // This exact-match shortcut skips the image checks and the funnel events
                        // below. The prompt is compared as raw text, not as the space-stripped
                        // videoParam.prompt.
                        videoParam.sameId2 = inspirationDetail.getSameId();
                        viewModel.generateVideo(videoParam);
                        return;
                    }
                }

                // 打点，双图生成点击视频
                eventLogger.reportFunnelStep(4, FunnelEventReporter.FUNNEL_GENERATE);
                // 点击开始生成按钮
                eventLogger.reportFunnelStep(5, FunnelEventReporter.FUNNEL_GENERATE);
            }

            // A non-empty queue starts the check chain at its first unchecked entry. An empty
            // queue, for example when both slots still match the inspiration, generates at once.
            if (videoParam.imgPathList.size() > 0) {
                compressAndCheckImg(findUncheckedImg(), this);
            } else {
                viewModel.generateVideo(videoParam);
            }
        }
    }

    /**
     * Returns the first unchecked entry in list order, or null when the list is empty or every
     * entry is checked; onImageChecked relies on that null to stop the chain.
     */
    public final ImgCheckEntity findUncheckedImg() {
        for (ImgCheckEntity entity : videoParam.imgPathList) {
            if (!entity.isCheckImgSlideSize) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Applies the same 1024 downscale as compressPickedImage. Unlike that method, a bitmap that
     * needed no scaling is still rewritten as JPEG, so the EXIF rotation is baked into the
     * uploaded file. Every path ends with the entity marked checked, so the chain in
     * onImageChecked always advances.
     */
    public final void compressAndCheckImg(ImgCheckEntity entity, ImageCheckCallback nextCallback) {
        long timestamp = System.currentTimeMillis();
        String cacheDir = FileUtils.getQuatetorDir(activity, "ai_img_video");
        // The entity must be non-null. Callers pass the first unchecked entry, and only when the
        // queue is non-empty.
        Bitmap bitmap = BitmapFactory.decodeFile(entity.imgPath);
        bitmap = FileUtils.rotateBitmapByExif(entity.imgPath, bitmap);
        boolean isAdjusted = false;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (w > h) {
                if (w > 1024) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1024, (int) ((float) 1024 / w * h), true);
                    isAdjusted = true;
                }
            } else if (h > 1024) {
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) ((float) 1024 / h * w), 1024, true);
                isAdjusted = true;
            }
        }
        // Both save callbacks replace the path with a non-empty written path, mark the entity
        // checked, and call nextCallback on the UI thread, which continues the chain.
        if (isAdjusted) {
            File dest = new File(cacheDir, String.valueOf(timestamp).concat(".").concat("jpg"));
            FileUtils.saveBitmapJpegAsync(bitmap, new CheckedImgCallbackOne(entity, nextCallback), dest.getPath());
        } else {
            if (bitmap != null) {
                File dest = new File(cacheDir, String.valueOf(timestamp).concat(".").concat("jpg"));
                FileUtils.saveBitmapJpegAsync(bitmap, new CheckedImgCallbackTwo(entity, nextCallback), dest.getPath());
            } else {
                // A file that cannot be decoded is marked checked with its path unchanged, and the
                // next step runs synchronously on the current thread.
                entity.isCheckImgSlideSize = true;
                nextCallback.onImageChecked();
            }
        }
    }

    @Override
    public final void onPromptSet(String prompt) {
        // Receives a prompt from the material popup, which onMaterialClick gives this fragment as
        // useCallback. Text longer than 200 characters is cut to its first 200, which keeps it
        // within the limit submitPrompt enforces, and submission starts right away.
        String trimmed = prompt;
        if (trimmed.length() > 200)
{            trimmed = trimmed.substring(0, 200);
        }
        binding.doubleQuateTorPrinter.setText(trimmed);
        submitPrompt(false);
    }

    public final void submitPrompt(boolean autoTrigger) {
        // Length is counted after removing line breaks and spaces, so 210 characters including 15
        // spaces count as 195 and pass. Empty text with autoTrigger true requests a random
        // inspiration for the filled slots, without loading or streaming. Empty text with
        // autoTrigger false falls through to submission.
        int effectiveLength = binding.doubleQuateTorPrinter.getText().toString().replaceAll("\n", "").replaceAll(" ", "").length();
        if (effectiveLength == 0 && autoTrigger) {
            ArrayList resultList = new ArrayList();
            if (!TextUtils.isEmpty(leftImgPath))
{                resultList.add(leftImgPath);
            }
            if (!TextUtils.isEmpty(rightImgPath))
{                resultList.add(rightImgPath);
            }
            int imgCount = resultList.size();
            ArrayList urlList = new ArrayList();
            if (!TextUtils.isEmpty(leftImgPath))
{                prepareImageUpload(picAttribute.originalLeftPicMD5, leftImgPath, urlList, imgCount, false);
            }
            if (!TextUtils.isEmpty(rightImgPath))
{                prepareImageUpload(picAttribute.originalRightPicMD5, rightImgPath, urlList, imgCount, false);
            }
        } else if (effectiveLength > 200) {
            Toast.makeText(activity, "字数不能超过200字哦", Toast.LENGTH_SHORT).show();
        } else {
            // A positive stored id sends the request to loadImgVideoHistory first; the answer
            // arrives in onImgVideoHistoryResult, which decides whether startMakeVideo runs.
            int sameId = UserManage.getImgVideoBornInlineId();
            if (sameId > 0) {
                presenter.loadImgVideoHistory(0, sameId);
            } else {
                startMakeVideo();
            }
        }
    }

    public final void uploadImagesThenSubmit(boolean isFormUpload, int triggerType, int totalImgCount, List<String> urlList) {
        // Called once per resolved image with the shared list, and it acts only once the list
        // reaches totalImgCount, so earlier calls do nothing. The first argument chooses between
        // the streamed request, which shows loading and has this fragment as the stream callback,
        // and viewModel.randomInspiration.
        if (urlList.size() == totalImgCount) {
            if (urlList.contains("upload_error")) {
                // 筛选有效上传成功项
                List<String> successfulUrls = new ArrayList<>();
                for (String url : urlList) {
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        successfulUrls.add(url);
                    }
                }
                if (successfulUrls.size() > 0) {
                    // 有成功上传项，继续后续流程
                    if (isFormUpload) {
                        showLoading();
                        AiImgVideoBViewModel.streamRandomInspiration(triggerType, successfulUrls, this);
                    } else {
                        viewModel.randomInspiration(triggerType, successfulUrls);
                    }
                } else {
                    requestPending = false;
                }
                return;
            }

            if (isFormUpload) {
                showLoading();
                AiImgVideoBViewModel.streamRandomInspiration(triggerType, urlList, this);
            } else {
                viewModel.randomInspiration(triggerType, urlList);
            }
        }
    }

    /**
     * Resolves one image to a URL. An http path is used as it is; failing that, the URL cached
     * under the MD5 is used; otherwise the file is uploaded and DoubleImgUploadCallback continues. Each
     * branch ends in uploadImagesThenSubmit with one more entry.
     */
    public final void prepareImageUpload(String md5, String localPath, ArrayList outputUrls, int totalCount, boolean needLoading) {
        if (!TextUtils.isEmpty(localPath) && localPath.startsWith("http")) {
            outputUrls.add(localPath);
            // Every branch in this method passes 2 as triggerType.
            uploadImagesThenSubmit(needLoading, 2, totalCount, outputUrls);
        } else {
            String cachedUrl = AiPicCache.getCachedPicUrl(md5);
            if (!TextUtils.isEmpty(cachedUrl)) {
                outputUrls.add(cachedUrl);
                uploadImagesThenSubmit(needLoading, 2, totalCount, outputUrls);
            } else {
                TosUploader.upload(localPath, new DoubleImgUploadCallback(this, md5, outputUrls, totalCount, needLoading));
            }
        }
    }

    /**
     * Returns the original file's pixel size, read by bounds only so no pixels load, swapped to
     * match the preview's orientation. Example: a portrait preview of 498x885 with file bounds of
     * 4000x3000 gives {3000, 4000}. A square preview or square file is never swapped. The drawable
     * must be a BitmapDrawable for the cast to succeed; with no drawable, the method shows a toast
     * and returns null.
     */
    public final int[] getImageDimensions(ImageView imageView, String imagePath) {
        Drawable drawable = imageView.getDrawable();
        if (null == drawable) {
            Toast.makeText(activity, "图片已损坏，请更换", Toast.LENGTH_SHORT).show();
            return null;
        }

        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        int actualWidth = bitmap.getWidth();
        int actualHeight = bitmap.getHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds fills only outWidth and outHeight and returns no bitmap; both are -1
        // if decoding fails.
        BitmapFactory.decodeFile(imagePath, options);
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;

        // 预览图与原图横竖方向不一致时，交换原图的宽高
        if (actualWidth > actualHeight && originalWidth < originalHeight) {
            int temp = originalWidth;
            originalWidth = originalHeight;
            originalHeight = temp;
        }
        if (actualWidth < actualHeight && originalWidth > originalHeight) {
            int temp = originalWidth;
            originalWidth = originalHeight;
            originalHeight = temp;
        }

       return new int[]{originalWidth, originalHeight};
    }

    /**
     * Flag 0 empties the slot: it clears leftImgPath, shows and re-enables the album button, hides
     * the preview, and disables the make button. Any other value shows the preview and enables the
     * button only if both paths are non-empty, so callers must set the path first. The violation
     * label is hidden in both cases.
     */
    public final void updateLeftState(int uploadedFlag) {
        binding.doubleLeftViolation.setVisibility(View.GONE);
        if (uploadedFlag == 0) {
            leftImgPath = "";
            binding.selectDoubleLeftAlbumBtn.setEnabled(true);
            binding.selectDoubleLeftAlbumBtn.setVisibility(View.VISIBLE);
            binding.doubleLeftShowLocalView.setVisibility(View.GONE);
            updateMakeButton(false);
        } else {
            binding.selectDoubleLeftAlbumBtn.setEnabled(false);
            binding.selectDoubleLeftAlbumBtn.setVisibility(View.GONE);
            binding.doubleLeftShowLocalView.setVisibility(View.VISIBLE);
            boolean canSubmit = !TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(rightImgPath);
            updateMakeButton(canSubmit);
        }
    }

    /**
     * Same behaviour as updateLeftState, applied to the right slot and rightImgPath.
     */
    public final void updateRightState(int uploadedFlag) {
        binding.doubleRightViolation.setVisibility(View.GONE);
        if (uploadedFlag == 0) {
            rightImgPath = "";
            binding.selectDoubleRightAlbumBtn.setEnabled(true);
            binding.selectDoubleRightAlbumBtn.setVisibility(View.VISIBLE);
            binding.doubleRightShowLocalView.setVisibility(View.GONE);
            updateMakeButton(false);
        } else {
            binding.selectDoubleRightAlbumBtn.setEnabled(false);
            binding.selectDoubleRightAlbumBtn.setVisibility(View.GONE);
            binding.doubleRightShowLocalView.setVisibility(View.VISIBLE);
            boolean canSubmit = !TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(rightImgPath);
            updateMakeButton(canSubmit);
        }
    }

    /**
     * The button state lives in the activity-scoped MakeVideoViewModel, so this page publishes it
     * there rather than touching a view. onResume, onHiddenChanged and scrollToTop republish it
     * when the page shows or the slots change.
     */
    public final void updateMakeButton(boolean enabled) {
        MakeVideoBtnBean bean = new MakeVideoBtnBean(enabled, isGuru, 2);
        mainViewModel.makeVideoBtn.setValue(bean);
    }

    // 打印结束后清除输入框焦点，未结束则每秒重试一次
    public final void hideKeyboardWhenIdle() {
        if (binding.doubleQuateTorPrinter.printFinished) {
            binding.doubleQuateTorPrinter.clearFocus();
            binding.doubleQuateTorPrinter.finishPrinting();
        } else {
            // Calling removeMessages before re-posting keeps at most one retry pending, however
            // many chunks call this method; onDestroy removes any retry that is left.
            uiHandler.removeMessages(1041056);
            uiHandler.sendEmptyMessageDelayed(1041056, 1000L);
        }
    }

    /**
     * Bound to the main looper, so retries run on the UI thread; any message other than the retry
     * code is ignored.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1041056) {
                hideKeyboardWhenIdle();
            }
        }
    };
    /**
     * Created on the first chunk that arrives and then reused for later chunks and later requests.
     */
    public QuateTorPrinterEditText.PrinterStepListener printCallback;
    @Override
    public final void onChatStreamResult(AiDoubaoChatStreamResult chunk) {
        // The loading view is hidden on every chunk. A null chunk, or one marked isEnd, clears
        // requestPending so another request can start.
        hideLoading();
        if (chunk == null) {
            requestPending = false;
            return;
        }
        if (chunk.isEnd) requestPending = false;
        // UI changes are posted with runOnUiThread, so this callback may be invoked from any
        // thread. Each chunk's text is appended and printing restarts. When printing finishes, the
        // cursor moves to the end and the field is disabled.
        activity.runOnUiThread(() -> {
            if (printCallback == null) {
                printCallback = new QuateTorPrinterEditText.PrinterStepListener() {

                    @Override
                    public final void onPrintStep() {

                    }

                    @Override
                    public final void onPrintFinished() {
                        View printerView = binding.doubleQuateTorPrinter;
                        printerView.post(new DispatchRunnable2(19, printerView));
                        binding.doubleQuateTorPrinter.setSelection(binding.doubleQuateTorPrinter.getText().toString().length());
                        binding.doubleQuateTorPrinter.setEnabled(false);
                    }
                };
                binding.doubleQuateTorPrinter.setOnPrintCallback(printCallback);
            }
            binding.doubleQuateTorPrinter.appendResult(chunk.getContent());
            binding.doubleQuateTorPrinter.startPrint();
            hideKeyboardWhenIdle();
        });
    }

    public final void onMaterialClick(InspirationListDTO item) {
        // 打点，双图-点击-漏斗递进2
        eventLogger.reportEvent(2, FunnelEventReporter.FUNNEL_INSPIRATION);
        // Without a network connection, it shows a toast and stops before any popup is created.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Toast.makeText(context, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // One popup is created lazily and reused. Its label depends on whether tabType is 1, and
        // it receives this fragment as useCallback before showing, so a chosen prompt reaches
        // onPromptSet.
        if (materialPopup == null) {
            materialPopup = new PopMaterialVideoV2(activity);
        }
        if (item.tabType == 1) {
            materialPopup.setPrompt("使用咒语");
        } else {
            materialPopup.setPrompt("使用特效");
        }
        materialPopup.bindInspiration(item);
        materialPopup.useCallback = this;
        materialPopup.showPopupWindow();
    }

    public final void fillFromHistory() {
        if (selectedInspiration != null) {
            // historyItem must be non-null here. An inspiration of the same video type is dropped,
            // so startMakeVideo cannot fall back to it.
            if (historyItem.videoType == selectedInspiration.videoType) {
                selectedInspiration = null;
            }
        }
        int videoType = historyItem.videoType;
        scrollToTop();
        if (historyItem.videoType == 2) {
            // Only a type-2 item with both URLs fills the slots, with its prompt, both remote URLs
            // and their previews. Each path is set before its updateXState(1) call. The mode
            // switch then follows the item's isGuru, and onModeChanged is called only when the
            // mode actually changes.
            if (!TextUtils.isEmpty(historyItem.firstImageUrl) && !TextUtils.isEmpty(historyItem.twoImageUrl)) {
                binding.doubleQuateTorPrinter.setText(historyItem.prompt);
                leftImgPath = historyItem.firstImageUrl;
                updateLeftState(1);
                ImageLoader.loadBitmapScaledToWidth(activity, binding.doubleLeftImgChooseLocal, leftImgPath, ImageLayoutUtil.dpToPx(168), getPreviewWidth());
                rightImgPath = historyItem.twoImageUrl;
                updateRightState(1);
                ImageLoader.loadBitmapScaledToWidth(activity, binding.doubleRightImgChooseLocal, rightImgPath, ImageLayoutUtil.dpToPx(168), getPreviewWidth());
                if (historyItem.isGuru == 1) {
                    if (!isGuru) {
                        isGuru = true;
                        onModeChanged(true);
                    }
                } else {
                    if (isGuru)
{                        isGuru = false;
                        onModeChanged(false);
                    }
                }
            }
        }
    }

    public final void scrollToTop() {
        // The button is refreshed from the current paths; callers that fill the slots afterwards
        // rely on updateLeftState and updateRightState to refresh it again.
        binding.imgVideoScrollview.smoothScrollTo(0, 0);
        boolean canSubmit = !TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(rightImgPath);
        updateMakeButton(canSubmit);
    }


    @Override
    public final void onImgVideoHistoryResult(int resultCode, AiImgVideoHistoryEntity data, int sameId, String msg) {
        // Answers the check started in submitPrompt. resultCode 0 posts a DelayedTaskRunnable to
        // the UI thread and stops.
        if (resultCode == 0) {
            activity.runOnUiThread(new DelayedTaskRunnable(21, this));
            return;
        }
        // The stored id is reset and then set to the first item that is inline or born. If one
        // exists, the reminder popup is shown with this fragment as listener, and nothing is
        // generated; otherwise startMakeVideo runs.
        UserManage.setImgVideoBornInlineId(0);
        for (AiImgVideoHistoryEntity.ListDTO item : data.list) {
            if (item.getIsInline() || item.getIsBorn()) {
                UserManage.setImgVideoBornInlineId(item.id);
                break;
            }
        }
        if (UserManage.getImgVideoBornInlineId() > 0) {
            if (makingRemindPopup == null) {
                makingRemindPopup = new PopVideoMakingRemind(activity);
            }
            PopVideoMakingRemind remindPopup = makingRemindPopup;
            remindPopup.listener = this;
            remindPopup.showPopupWindow();
            return;
        }
        startMakeVideo();
    }

    @Override
    public final void onDeleteResult(int code, String msg) {

    }

    @Override
    public final void onRetryResult(int code, int sameId, String msg) {

    }

    @Override
    public final void onItemClick(InspirationListDTO item) {
        // 打点，灵感双图卡片点击
        eventLogger.reportEvent(3, FunnelEventReporter.FUNNEL_INSPIRATION);
        // Game cards go to playGame. A type-2 card needs at least two entries in allImg and fills
        // both slots, the prompt and both previews. The paths are set before updateLeftState and
        // updateRightState, so the button can enable. Other types are posted to
        // mainViewModel.listE.
        if (item.isPlayGame) {
            ((IApplication) ActionRouter.getInstance().app).playGame(item);
        } else {
            if (item.videoType == 2) {
                scrollToTop();
                binding.doubleQuateTorPrinter.setText(item.inspirationWords);
                leftImgPath = item.allImg.get(0);
                rightImgPath = item.allImg.get(1);
                ImageLoader.loadBitmapScaledToWidth(activity, binding.doubleLeftImgChooseLocal, leftImgPath, ImageLayoutUtil.dpToPx(168), getPreviewWidth());
                ImageLoader.loadBitmapScaledToWidth(activity, binding.doubleRightImgChooseLocal, rightImgPath, ImageLayoutUtil.dpToPx(168), getPreviewWidth());
                updateLeftState(1);
                updateRightState(1);
                selectedInspiration = item;
                // A history item of the same type is dropped, so startMakeVideo takes the
                // inspiration route for these images.
                if (historyItem != null)
{                    if (historyItem.videoType == item.videoType) {
                        historyItem = null;
                    }
                }
            } else {
                mainViewModel.listE.setValue(item);
            }
        }

    }
    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Drops any pending retry, so hideKeyboardWhenIdle does not run once the fragment is
        // destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean canSubmit = !TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(rightImgPath);
        updateMakeButton(canSubmit);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The material popup is closed whenever the page pauses, and vBottom is hidden each time
        // as well.
        BasePopupWindow popupWindow = materialPopup;
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
        binding.vBottom.setVisibility(View.GONE);
    }

    @Override
    public final void onConfirm() {
        // Called when the reminder popup is confirmed; it opens the history list for the AI
        // image-video tab.
        ActionRouter.getInstance().openHistory(HomeTab.AI_IMG_VIDEO.id);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // When the page becomes visible again, the button state is republished, as in onResume.
        if (!hidden) {
            boolean canSubmit = !TextUtils.isEmpty(leftImgPath) && !TextUtils.isEmpty(rightImgPath);
            updateMakeButton(canSubmit);
        }
    }

    public static final int DEFAULT_VALUE = 0;
}
