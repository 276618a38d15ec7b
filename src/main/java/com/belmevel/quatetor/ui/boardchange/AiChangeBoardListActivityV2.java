/*
 * An Android screen for reviewing and reworking the frames of one AI video task before the final
 * video is put together. On resume it posts a task-detail request. The frame list is loaded
 * through the presenter and comes back in onAiFrameListResult. Tapping a frame makes it
 * selectedFrame, and handleFrameState then dispatches UI work according to that frame's state. The
 * regenerate, change-picture and edit actions act on selectedFrame. Each of them first calls
 * checkPendingBornTask, which uses the storyboard stored in StoryboardPictureManageV2 to block new
 * work while an earlier frame is still generating. Results from that manager return through the
 * StoryboardCallback methods, and the generate button posts the composition request with the
 * chosen voice and background sound.
 */
package com.belmevel.quatetor.ui.boardchange;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.p_2;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DeleteRemindListener;
import dispatch.HistorySkipHandler;
import app.dispatch.TaskRunnable;

import status.StatusRunnable;

import app.ui.binding.AiChangeBoardListBinding;

import app.async.UiTaskRunnable;

import app.boardchange.callbacks.CompositeVideoCallbackImpl;
import app.boardchange.callbacks.FramePromptObserver;
import app.boardchange.callbacks.LoadingStateObserver;
import app.boardchange.callbacks.SelectPictureResultCallback;
import app.boardchange.callbacks.UploadCommitObserver;
import app.boardchange.callbacks.UploadImageResultCallback;
import app.boardchange.callbacks.VideoTaskDetailObserver;

import app.click.ClickGuard;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.CompositeVideoResponseCallback;
import com.belmevel.quatetor.manage.StoryboardPictureManageV2;
import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.manage.MixPopupManager;
import com.belmevel.quatetor.pop.PopBoardBornReminder;
import com.belmevel.quatetor.pop.StoryboardEditDialog;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.CaseDispatchUiRunnable;
import com.belmevel.quatetor.ui.DispatchRunnable;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.viewmodel.AiChangeBoardListViewModel;
import com.belmevel.quatetor.viewmodel.TaskDetailCallback;
import com.belmevel.quatetor.widgets.QuateTorBgmVoiceSelectWidget;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.QueryModifyScheduleResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.ApiService;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.presenters.AiFrameListCallback;
import com.belmevel.baselib.presenters.AiFrameListPresenter;
import com.belmevel.baselib.ui.CropPicActivity;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.baselib.widgets.QuateTorVideoView;

import delays.DelayedRunnable;

import app.base.ViewHolder;

import listeners.TransferTimesListener;

import task.PowerPointGuideRunnable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.lorrotor.HomeTab;

import app.media.LocalMediaCallback;
import app.ui.adapter.StoryBoardAdapter;

import app.lifecycle.ViewModelFactory;

import app.json.JsonParser;

import app.core.AppContext;

/**
 * Acts as the frame-list data view, the local-media callback, the BGM and voice picker listener,
 * the adapter item-click listener and the storyboard manager callback, so nearly every result in
 * this screen arrives back on this one activity.
 */
public class AiChangeBoardListActivityV2 extends BaseBindActivity
        implements Contact.AiFrameListDataView, LocalMediaCallback, QuateTorBgmVoiceSelectWidget.OnBgmVoiceSelectListener, ViewHolder.OnItemClickListener2, StoryboardPictureManageV2.StoryboardCallback {

    /**
     * The task id goes into the "KEY_BUNDLE_DATA" extra, which initData reads back into taskId.
     * Every request this screen makes depends on that id.
     */
    public static void start(Activity activity, String taskId) {
        Intent intent = new Intent(activity, AiChangeBoardListActivityV2.class);
        intent.putExtra("KEY_BUNDLE_DATA", taskId);
        activity.startActivity(intent);
    }

    /**
     * Used as the start index of both adapter scans and as the first argument to
     * AiFuncUtils.setLinearLayout.
     */
    public static final int defaultIndex = 0;
    public AiChangeBoardListBinding binding;
    /**
     * adjustDone reads speech emotion, pitch, speed, timbre id and background sound id from this
     * object with no null check. It must therefore hold the task detail before the generate button
     * is pressed.
     */
    public MivoViaTaskDetailEntity taskDetail;
    public String taskId;

    public QuateTorTopBarView topBar;
    public QuateTorVideoView videoView;
    public RecyclerView recyclerView;
    public QuateTorBgmVoiceSelectWidget bgmSelectWidget;
    public ImageView imageView;
    public StoryBoardAdapter adapter;

    /**
     * Stays null until the picker reports a choice; while null, adjustDone falls back to the task
     * detail's background sound id.
     */
    public BgmVoiceEntity selectedBgm;
    /**
     * Stays null until a voice is picked; while null, adjustDone uses the timbre and speech
     * settings from taskDetail.
     */
    public BgmVoiceEntity selectedVoice;

    public String screenDescription;

    /**
     * The frame last tapped in the list. The regenerate, edit, picture-change and crop paths read
     * its sort, ids, image and size.
     */
    public AiStoryBoardEntity selectedFrame;
    /**
     * Frame descriptions keyed by frame sort. handleFrameState shows a cached entry directly; a
     * missing or empty entry makes it ask the view model for the prompt.
     */
    public HashMap<Integer, String> frameDescriptions;

    public AiChangeBoardListViewModel viewModel;
    /**
     * Launches the multi-permission request that selectPicture uses when the system photo picker
     * is unavailable.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Launches the system photo picker for a single image type.
     */
    public androidx.activity.result.ActivityResultLauncher galleryLauncher;

    /**
     * Launches the crop screen from onMediaSelected; the crop result goes to
     * UploadImageResultCallback.
     */
    public androidx.activity.result.ActivityResultLauncher cropLauncher;

    @Override
    public final void onResume() {
        // The base call comes first, so the activity has finished its own resume before this
        // screen starts requests. viewModel is used below without a check, so initViews must
        // already have run.
        super.onResume();

        // The activity becomes the manager's static callback only while no storyboard is stored.
        // While a generation is pending, whatever callback is already registered is left in place.
        if (StoryboardPictureManageV2.getStoryBoard() == null) {
            StoryboardPictureManageV2.callback = this;
        }

        // Loading is switched on through the LiveData, so LoadingStateObserver drives the
        // indicator. TaskDetailCallback receives the same view model to report the outcome.
        viewModel.loading.setValue(Boolean.TRUE);
        AppContext.getCurrentActivity();
        String acsParam = AttributionHelper.getAcsParam();
        // Sends the task id, the attribution parameter and the app code as form fields.
        DataService.postEnqueue("https://api.example".concat("/papp/ai_video/task_detail"),
                android.support.v4.media.FormHelper.formOf("taskId", taskId, "acsparam", acsParam).add("appCode", "quatetor").build(),
                new TaskDetailCallback(viewModel));
        // The points view is only ever made visible here; nothing in this class hides it again.
        if (UserManage.isShowPoints()) {
            binding.pointsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        // refreshFrameList later casts getPresenter() back to AiFrameListPresenter, so this must
        // keep returning that type.
        return new AiFrameListPresenter(this);
    }

    @Override
    public final void initData() {
        // Reads the id written by start; it is null when the activity was launched without that
        // extra.
        taskId = getIntent().getStringExtra("KEY_BUNDLE_DATA");
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final View inflateContentView() {
        // The tree is inflated without a parent. Each child below is looked up by id and must be
        // present.
        View view = getLayoutInflater().inflate(2131558437, null, false);
        // id is declared outside the labelled block so that, after any break, it still holds the
        // id of the lookup that failed, for the error message.
        int id;
        // Each lookup sets id before searching and breaks out on null. Falling out of the block
        // therefore always means a required view was absent.
        missingId:
        {
            id = 2131361906;
            QuateTorBgmVoiceSelectWidget bgmVoiceSelectWidget = (QuateTorBgmVoiceSelectWidget) ViewFinder.findChildViewById(id, view);
            if (bgmVoiceSelectWidget == null) {
                break missingId;
            }
            id = 2131361921;
            QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildViewById(id, view);
            if (pointsView == null) {
                break missingId;
            }
            id = 2131361935;
            QuateTorTopBarView topBarView = (QuateTorTopBarView) ViewFinder.findChildViewById(id, view);
            if (topBarView == null) {
                break missingId;
            }
            id = 2131361937;
            QuateTorVideoView boxVideoView = (QuateTorVideoView) ViewFinder.findChildViewById(id, view);
            if (boxVideoView == null) {
                break missingId;
            }
            id = 2131361956;
            // This view is only checked for presence and is not kept in the binding. The same
            // holds for the other lookups whose results are not stored.
            if ((QuateTorCircleBallLoadWidget) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = 2131362322;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (firstLayout == null) {
                break missingId;
            }
            id = 2131362325;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (secondLayout == null) {
                break missingId;
            }
            id = 2131362332;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = 2131362630;
            FrameLayout previewContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
            if (previewContainer == null) {
                break missingId;
            }
            id = 2131362832;
            if ((ImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = 2131362968;
            ImageView previewImage = (ImageView) ViewFinder.findChildViewById(id, view);
            if (previewImage == null) {
                break missingId;
            }
            id = 2131363113;
            if ((LinearLayout) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = 2131363119;
            LinearLayoutCompat firstCompat = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (firstCompat == null) {
                break missingId;
            }
            id = 2131363120;
            LinearLayoutCompat secondCompat = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (secondCompat == null) {
                break missingId;
            }
            id = 2131363121;
            LinearLayoutCompat dynamicFrameLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (dynamicFrameLayout == null) {
                break missingId;
            }
            id = 2131363122;
            LinearLayoutCompat fourthCompat = (LinearLayoutCompat) ViewFinder.findChildViewById(id, view);
            if (fourthCompat == null) {
                break missingId;
            }
            id = 2131363222;
            if ((LottieAnimationView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = 2131363228;
            if ((LottieAnimationView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = 2131363508;
            RecyclerView frameList = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (frameList == null) {
                break missingId;
            }
            id = 2131364018;
            TextView firstText = (TextView) ViewFinder.findChildViewById(id, view);
            if (firstText == null) {
                break missingId;
            }
            id = 2131364029;
            TextView generateText = (TextView) ViewFinder.findChildViewById(id, view);
            if (generateText == null) {
                break missingId;
            }
            id = 2131364052;
            TextView staticFrameText = (TextView) ViewFinder.findChildViewById(id, view);
            if (staticFrameText == null) {
                break missingId;
            }
            id = 2131364172;
            TextView dynamicFrameText = (TextView) ViewFinder.findChildViewById(id, view);
            if (dynamicFrameText == null) {
                break missingId;
            }
            id = 2131364178;
            TextView editText = (TextView) ViewFinder.findChildViewById(id, view);
            if (editText == null) {
                break missingId;
            }
            id = 2131364202;
            TextView frameDescriptionText = (TextView) ViewFinder.findChildViewById(id, view);
            if (frameDescriptionText == null) {
                break missingId;
            }
            id = 2131364203;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = 2131364268;
            TextView secondText = (TextView) ViewFinder.findChildViewById(id, view);
            if (secondText == null) {
                break missingId;
            }
            id = 2131364306;
            if ((TextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = 2131364385;
            TextView backText = (TextView) ViewFinder.findChildViewById(id, view);
            if (backText == null) {
                break missingId;
            }
            id = 2131364501;
            TextView regenerateText = (TextView) ViewFinder.findChildViewById(id, view);
            if (regenerateText == null) {
                break missingId;
            }
            id = 2131364610;
            TextView changePictureText = (TextView) ViewFinder.findChildViewById(id, view);
            if (changePictureText == null) {
                break missingId;
            }
            id = 2131364751;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = 2131364786;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            // Reached only after every lookup has succeeded. The inflated root itself is expected
            // to be a ConstraintLayout, or this cast throws.
            ConstraintLayout root = (ConstraintLayout) view;
            // The binding keeps the found children in a fixed constructor order. Reordering these
            // arguments would bind views to the wrong fields.
            binding = new AiChangeBoardListBinding(root, bgmVoiceSelectWidget, pointsView, topBarView,
                    boxVideoView, firstLayout, secondLayout, previewContainer, previewImage,
                    firstCompat, secondCompat, dynamicFrameLayout, fourthCompat,
                    frameList, firstText, generateText, staticFrameText, dynamicFrameText,
                    editText, frameDescriptionText, secondText, backText, regenerateText,
                    changePictureText);
            return root;
        }
        // getResourceName turns the failing numeric id into its resource name, so the exception
        // names the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void initViews() {
        // Created before any frame can be tapped, because handleFrameState reads from it without a
        // null check.
        frameDescriptions = new HashMap<>();

        topBar = binding.topBar;
        videoView = binding.videoView;
        imageView = binding.previewImage;
        bgmSelectWidget = binding.bgmVoiceSelectWidget;

        // All these buttons share this activity as their click listener, and onClick tells them
        // apart by comparing view references.
        binding.backText.setOnClickListener(this);
        binding.staticFrameText.setOnClickListener(this);
        binding.changePictureText.setOnClickListener(this);
        binding.dynamicFrameLayout.setOnClickListener(this);
        binding.regenerateText.setOnClickListener(this);
        binding.editText.setOnClickListener(this);
        bgmSelectWidget.setOnBgmVoiceSelectListener(this);
        binding.generateText.setOnClickListener(this);

        // The adapter's items and selectedPosition are read directly later, by adjustDone,
        // checkPendingBornTask and onClick.
        adapter = new StoryBoardAdapter(this);
        adapter.setOnItemClickListener2(this);
        recyclerView = binding.frameList;
        AiFuncUtils.setLinearLayout(defaultIndex, recyclerView);
        recyclerView.setAdapter(adapter);

        // 注册结果回调
        cropLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new UploadImageResultCallback(this));

        // 注册权限请求回调
        permissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), new SelectPictureResultCallback(this));
        galleryLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), new DeleteRemindListener(9, this));
        // The factory-built view model is scoped to this activity. The four observers below turn
        // its LiveData updates into UI changes for loading, composition, task detail and
        // storyboard prompt results.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(AiChangeBoardListViewModel.class);
        viewModel.loading.observe(this, new LoadingStateObserver(this));
        viewModel.composeResult.observe(this, new UploadCommitObserver(this));
        viewModel.promptResult.observe(this, new VideoTaskDetailObserver(this));
        viewModel.storyboardResult.observe(this, new FramePromptObserver(this));
        topBar.setOnHistorySkipListener(new HistorySkipHandler(17, this));
    }

    public final void regenerateStatic(String subjectId) {
        // Returns without doing anything when the network is down or an earlier generation is
        // still pending.
        if (checkPendingBornTask()) {
            return;
        }
        showLoading();
        TextView staticFrameText = binding.staticFrameText;
        // Sends the selected frame's sort with an empty string as the extra argument. The result
        // comes back through this activity's StoryboardCallback methods. selectedFrame must be
        // non-null here.
        StoryboardPictureManageV2.regenerateImage(taskId, subjectId, selectedFrame.sort, "", this);
    }

    /**
     * Called with an empty subject id from the dynamic-frame button, or with the frame's
     * modifyTaskId from the regenerate button.
     */
    public final void regenerateDynamic(String subjectId) {
        if (checkPendingBornTask()) {
            return;
        }
        Context context = new WeakReference<>(this).get();
        // Unlike the static path, a dynamic regeneration is also stopped when the function-use
        // check returns true.
        if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_VIDEO.id)) {
            return;
        }
        showLoading();
        TextView dynamicFrameText = binding.dynamicFrameText;
        // Sends the frame's current image URL and description, so edits made through the edit
        // dialog or the cached prompt go into the request.
        StoryboardPictureManageV2.modifyImage(taskId, subjectId, selectedFrame.sort, selectedFrame.imgUrl, selectedFrame.getFrameDescription(), this);
    }

    public final void showGeneratingStatus() {
        // The button stays disabled until a BGM or voice choice calls showAdjustDone.
        binding.generateText.setEnabled(false);
        // The label depends on whether the adapter reports a generating frame. With none, it asks
        // the user to adjust the picture, background music and voice. Otherwise it names that
        // frame's sort as the scene whose video picture is being generated, for example scene 2.
        AiStoryBoardEntity frameBeanItem = adapter.findBornEntity();
        if (frameBeanItem == null) {
            binding.generateText.setText("请调整画面、背景音乐、配音");
        } else {
            String status = String.format("第%s幕视频画面正在生成中", frameBeanItem.sort);
            binding.generateText.setText(status);
        }
    }

    @Override
    public final void onBgmSelected(BgmVoiceEntity entity) {
        selectedBgm = entity;
        showAdjustDone();
    }

    @Override
    public final void onVoiceSelected(BgmVoiceEntity entity) {
        selectedVoice = entity;
        showAdjustDone();
    }

    /**
     * Re-enables the generate button and shows a "done adjusting, go generate" label. It is called
     * after every BGM or voice pick.
     */
    public final void showAdjustDone() {
        binding.generateText.setEnabled(true);
        binding.generateText.setText("调整完毕，去生成");
    }

    public final void handleFrameState(AiStoryBoardEntity frameBean) {

        screenDescription = frameBean.screenDescription;
        // The points view shows the points value carried by the tapped frame.
        binding.pointsView.setPointsCount(frameBean.keLingPrePointValue);

        // Runs before any of the posted UI work, so the video and image previews are already
        // resized to the frame's aspect.
        adjustPreviewSize(frameBean);

        String frameDescription = frameDescriptions.get(frameBean.sort);
        // A missing cache entry and an empty string both lead to a prompt request, which
        // FramePromptObserver handles once it returns.
        if (TextUtils.isEmpty(frameDescription)) {
            viewModel.requestStoryboardPrompt(frameBean.sort, taskId);
        } else {
            binding.frameDescriptionText.setText(frameDescription);
            // Depends on onItemClick having assigned selectedFrame before this call.
            selectedFrame.setFrameDescription(frameDescription);
        }
        // The state checks run in a fixed order: success, then generating, then failed, then
        // illegal. A frame matching none of them gets no UI action beyond the description and
        // resize.
        if (frameBean.getIsSuccess()) {
            if (frameBean.getIsStaticFrame()) {
                runOnUiThread(new DispatchRunnable2(6, this));
                // Posted to the image view's message queue, so it runs after this method returns
                // rather than inline.
                imageView.post(new p_2(this, 26, frameBean));
            } else {
                runOnUiThread(new UiTaskRunnable(this, 17, frameBean));
            }
        } else if (frameBean.getIsBorn()) {
            int modifyType2 = frameBean.modifyType2;
            if (selectedFrame != null) {
                // Storing the frame is what lets checkPendingBornTask block other actions later,
                // until the stored storyboard is cleared.
                StoryboardPictureManageV2.saveStoryBoard(selectedFrame, taskId);
            }
            runOnUiThread(new DelayedRunnable(modifyType2, this, 5));
        } else if (frameBean.getIsFailed()) {
            runOnUiThread(new SwitchActionRunnable(2, this));
        } else if (frameBean.getIsIllegal()) {
            runOnUiThread(new PowerPointGuideRunnable(frameBean.modifyType2, this, 1));
        }
    }

    @Override
    public final void onItemClick(ViewHolder holder, View view, Object data, final int position) {
        AiStoryBoardEntity frameBean = (AiStoryBoardEntity) data;
        // Only taps on the item's fl_main view change the selection; taps on any other child of
        // the row are ignored.
        if (view == holder.getView(R.id.fl_main)) {
            selectedFrame = frameBean;
            adapter.selectedPosition = position;
            // Rebinds every row so the adapter can redraw using the new selectedPosition.
            adapter.notifyDataSetChanged();
            handleFrameState(frameBean);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first. Each branch below is then chosen by reference
        // equality with a bound view.
        super.onClick(view);
        if (view == binding.backText) {
            finish();
        } else if (view == binding.staticFrameText) {
            regenerateStatic("");
        } else if (view == binding.changePictureText) {
            selectPicture();
        } else if (view == binding.dynamicFrameLayout) {
            regenerateDynamic("");
        } else if (view == binding.regenerateText) {
            // The frame's state decides what regenerate means. A static generating state reruns
            // the static path and a dynamic one reruns the dynamic path, both with the frame's
            // modifyTaskId. Any other state falls back to picking a new picture.
            boolean isBornStaticFrameStata = selectedFrame.getIsBornStaticFrameStata();
            boolean isBornDynamicFrameStata = selectedFrame.getIsBornDynamicFrameStata();
            if (isBornStaticFrameStata) {
                regenerateStatic(selectedFrame.modifyTaskId);
            } else if (isBornDynamicFrameStata) {
                regenerateDynamic(selectedFrame.modifyTaskId);
            } else {
                selectPicture();
            }
        } else if (view == binding.editText) {
            AiStoryBoardEntity frame = selectedFrame;
            int position = adapter.selectedPosition;
            // The dialog edits the selected frame. TransferTimesListener receives the activity and
            // that same frame to handle what the dialog reports.
            StoryboardEditDialog storyboardEditDialog = new StoryboardEditDialog(this, frame);
            storyboardEditDialog.listener = new TransferTimesListener(this, frame);
            storyboardEditDialog.show();
        } else if (view == binding.generateText) {
            adjustDone();
        }
    }

    public final void selectPicture() {
        if (checkPendingBornTask()) {
            return;
        }
        TextView changePictureText = binding.changePictureText;
        // Results 1 and 2 open the in-app picture selector with the selected frame serialized to
        // JSON. Result 3 goes down the permission or photo-picker path. Any other result does
        // nothing.
        switch (PermissionUtils.checkStoragePermission(this)) {
            case 1:
            case 2:
                SelectPictureActivity.start(this, JsonParser.toJson(selectedFrame), HomeTab.AI_VIDEO.id, this);
                break;
            case 3:
                // If storage access was denied before, the permission dialog is shown with request
                // code 1002 instead of asking again.
                if (SpConfig.isStorePermissionDenied()) {
                    PermissionUtils.showPermissionDialog(this, 1002, getString(R.string.gallery));
                } else {
                    // Where the system photo picker exists it is used with images only, and no
                    // storage permission is requested.
                    if (PermissionUtils.isPhotoPickerAvailable()) {
                        androidx.activity.result.PickVisualMediaRequest request = new androidx.activity.result.PickVisualMediaRequest.Builder()
                                .setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                        galleryLauncher.launch(request);
                    } else {
                        UserManage.requestPermissions(this, permissionLauncher, getString(R.string.gallery), PermissionUtils.getStoragePermissions());
                    }
                }

                break;
        }
    }

    public final void adjustPreviewSize(AiStoryBoardEntity frameBean) {
        int w = frameBean.originalWidth;
        int h = frameBean.originalHeight;
        // The video view and the image view are fitted to the same original width and height
        // inside the same container. Switching between static and dynamic previews therefore keeps
        // one aspect ratio.
        ImageLayoutUtil.fitViewToAspect(binding.previewContainer, videoView, w, h, false);
        ImageLayoutUtil.fitViewToAspect(binding.previewContainer, imageView, w, h, false);
    }

    @Override
    public final void onStatusChanged(int status, boolean isDone) {
        // The list is reloaded on every status change. The UI runnable is posted only while isDone
        // is false.
        refreshFrameList();
        if (isDone) {
            return;
        }
        runOnUiThread(new StatusRunnable(status, this, 2));
    }

    private void adjustDone() {
        Context context = new WeakReference<>(this).get();
        // The gates run in order: the function-use check, then the VIP gate (which starts login
        // through the application handler), then the pending-generation check. The first one that
        // applies ends the method.
        if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_VIDEO.id)) {
            return;
        }
        if (UserManage.shouldShowVipGate()) {
            ActionRouter.AppHandler appHandler = ActionRouter.getInstance().appHandler;
            Intent intent = new Intent();
            ((IApplication) appHandler).startLogin(this, intent);
            return;
        }
        if (checkPendingBornTask()) {
            return;
        }
        AiStoryBoardEntity hasBornItem = null;
        // Scans every adapter item for the first frame whose getIsFailed is true. Composition is
        // allowed only when none is found.
        for (int i = defaultIndex; i < adapter.items.size(); i++) {
            AiStoryBoardEntity frameBeanItem = (AiStoryBoardEntity) adapter.items.get(i);
            if (frameBeanItem.getIsFailed()) {
                hasBornItem = frameBeanItem;
                break;
            }
        }
        if (hasBornItem == null) {
            //合成视频
            binding.generateText.setEnabled(false);
            if (ClickGuard.isFastClick(binding.generateText)) {
                binding.generateText.setEnabled(true);
                return;
            }
            // Speech settings and timbre default to the task detail. Together they are replaced by
            // the picked voice's values when one exists. For example, a task with timbreId "12"
            // and no picked voice sends 12.
            String emotion = taskDetail.speechEmotion;
            String pitchesId = taskDetail.speechPitch;
            String speed = taskDetail.speechSpeed;
            int defaultVoiceId = NetworkUtils.toInt(taskDetail.timbreId);
            if (selectedVoice != null) {
                defaultVoiceId = selectedVoice.id;
                emotion = selectedVoice.speechEmotion;
                pitchesId = selectedVoice.speechPitch;
                speed = selectedVoice.speechSpeed;
            }
            // The background sound id is converted from the task detail string unless a BGM was
            // picked, in which case the picked entity's id is used.
            int defaultMusicId = NetworkUtils.toInt(taskDetail.backgroundSoundId);
            if (selectedBgm != null) {
                defaultMusicId = selectedBgm.id;
            }
            String id = taskId;
            CompositeVideoCallbackImpl compositeCallback = new CompositeVideoCallbackImpl(this);
            //请求接口进行视频合成
            DataService.postEnqueue("https://api.example/papp/ai_video/composite_video",
                    AiFuncUtils.addFormField(defaultVoiceId,
                            android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode",
                                    "quatetor").add("backgroundSoundId", "" + defaultMusicId).add("speechEmotion", emotion)
                                    .add("speechPitch", pitchesId).add("speechSpeed", speed).add("taskId", id),
                            "timbreId"), new CompositeVideoResponseCallback(compositeCallback, id));
        } else {
            // Frame sorts start at 1 while list positions start at 0, so sort 3 scrolls to
            // position 2. This assumes items are ordered by sort.
            int sort = hasBornItem.sort;
            recyclerView.scrollToPosition(sort - 1);
            // The message uses the device locale and tells the user that the picture for scene N
            // failed to generate and should be regenerated.
            String message = String.format(Locale.getDefault(), "第%s幕图片生成失败，请重新生成", sort);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onAiFrameListResult(int resultCode, List<AiStoryBoardEntity> list, String errorInfo) {
        // Hides the loading indicator that refreshFrameList showed, whatever the result.
        hideLoading();
        // A result code of 1 hands the list to DispatchRunnable. Any other code passes the code
        // and the error text to CaseDispatchUiRunnable.
        if (resultCode == 1) {
            runOnUiThread(new DispatchRunnable(this, 7, list));
        } else {
            runOnUiThread(new CaseDispatchUiRunnable(resultCode, 2, this, errorInfo));
        }
    }

    @Override
    public final void onMediaSelected(LocalPictureVideoResult result, String flag) {
        // A null result and an empty file path both show the same "cannot get image path" toast
        // and stop there.
        if (result == null) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = result.filePath;
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show();
            return;
        }

        // Cropping starts only when a frame is selected. The crop screen gets the file path, the
        // frame's target width and height, and the function id, so the crop matches the frame's
        // size.
        if (selectedFrame != null) {
            Intent intent = new Intent(this, CropPicActivity.class);
            intent.putExtra("param_key", path);
            intent.putExtra("width_key", selectedFrame.width);
            intent.putExtra("height_key", selectedFrame.height);
            intent.putExtra("fun_key", HomeTab.AI_VIDEO.id);
            cropLauncher.launch(intent);
        }
    }

    @Override
    public final void onModifyResult(String errorInfo, boolean isUpload) {

        // During an upload the list is reloaded and loading stays on, because refreshFrameList
        // shows it and onAiFrameListResult hides it.
        if (isUpload) {
            refreshFrameList();
            return;
        }
        hideLoading();

        // When this is not an upload, the error text goes to TaskRunnable, followed by the same
        // DispatchRunnable2 action used for successful static frames.
        runOnUiThread(new TaskRunnable(this, 22, errorInfo));
        runOnUiThread(new DispatchRunnable2(6, this));
    }

    @Override
    public final void onItemUpdated(QueryModifyScheduleResult.ImgItemBean item, int status) {
        hideLoading();
        // A generating item only saves and schedules the delayed action when the selected frame is
        // also generating. Otherwise this branch does nothing beyond hiding the loading indicator.
        if (item.getIsBorn()) {
            if (selectedFrame.getIsBorn()) {
                AiStoryBoardEntity frame = selectedFrame;
                if (frame != null) {
                    StoryboardPictureManageV2.saveStoryBoard(frame, taskId);
                }
                runOnUiThread(new DelayedRunnable(status, this, 5));
            }
        } else {
            // Once an item is no longer generating, its prompt is requested again, the list is
            // reloaded and the stored storyboard is cleared with null. Actions are unblocked again
            // after this.
            viewModel.requestStoryboardPrompt(item.sort, taskId);
            refreshFrameList();
            StoryboardPictureManageV2.saveStoryBoard(null, taskId);
            if (item.getIsFailed()) {
                runOnUiThread(new SwitchActionRunnable(2, this));
            } else if (item.getIsIllegal()) {
                runOnUiThread(new PowerPointGuideRunnable(status, this, 1));
            }
        }
    }

    public final boolean checkPendingBornTask() {
        // A network failure counts as blocked, so callers stop without showing a reminder.
        if (NetworkUtils.isUnavailable()) {
            return true;
        }

        AiStoryBoardEntity lastBornEntity = StoryboardPictureManageV2.getStoryBoard();
        String string = UserManage.getUserBean().bornFrameJson;
        // With nothing stored there is nothing pending, and the action may go ahead.
        if (lastBornEntity == null) {
            return false;
        }

        // Only a stored entity whose status equals 1 blocks the action. Any other status returns
        // false.
        if (lastBornEntity.status == 1) {
            String modifyTaskId = lastBornEntity.modifyTaskId;
            AiStoryBoardEntity entity = null;
            for (int i = defaultIndex; i < adapter.items.size(); i++) {
                AiStoryBoardEntity item = (AiStoryBoardEntity) adapter.items.get(i);
                // The stored entity's modifyTaskId must be non-null, because equals is called on
                // it. The first adapter item with the same id wins.
                if (modifyTaskId.equals(item.modifyTaskId)) {
                    entity = item;
                    break;
                }
            }
            // Saves the matching adapter item, or null when there is no match. showBornReminder
            // then saves its argument again, so with no match the stored entity ends up stored
            // once more.
            StoryboardPictureManageV2.saveStoryBoard(entity, taskId);
            if (entity == null) {
                showBornReminder(lastBornEntity);
            } else {
                showBornReminder(entity);
            }
            return true;
        }
        return false;
    }

    public final void showBornReminder(AiStoryBoardEntity frameBean) {
        // Stores the shown frame, so every later checkPendingBornTask sees it until closeAfterBorn
        // or onItemUpdated clears it.
        StoryboardPictureManageV2.saveStoryBoard(frameBean, taskId);
        int sort = frameBean.sort;
        MixPopupManager popupManager = MixPopupManager.getInstance();
        String videoTaskId = frameBean.videoTaskId;
        // Tapping the pointer and pressing done both close the screen through closeAfterBorn. The
        // no-more option does nothing.
        PopBoardBornReminder.BoardBornListener listener = new PopBoardBornReminder.BoardBornListener() {
            @Override
            public void onPointerClick() {
                closeAfterBorn();
            }

            @Override
            public void onNoMore() {

            }

            @Override
            public void onDone() {
                closeAfterBorn();
            }
        };
        Activity activity = AppContext.getCurrentActivity();
        PopBoardBornReminder reminder = new PopBoardBornReminder(activity);
        // The reminder is kept on the shared popup manager, and the listener is set on that stored
        // reference just before it is shown.
        popupManager.bornReminderPopup = reminder;
        reminder.boardId = videoTaskId;
        reminder.sortOrder = sort;
        // The task entity is looked up by the frame's video task id. Its script theme must be
        // non-null for the length check.
        String videoPrompt = UserManage.getTaskEntity(videoTaskId).scriptTheme;
        // Themes longer than ten characters are cut to their first ten. A 14-character theme shows
        // only characters 1 to 10; a 6-character theme is shown whole.
        String limitText = videoPrompt.length() > 10 ? videoPrompt.substring(0, 10) : videoPrompt;
        Context context = AppContext.getCurrentActivity();
        // The title string is formatted with the shortened theme and the frame's sort order as
        // text.
        reminder.titleView.setText(context.getString(2131951847, limitText, String.valueOf(reminder.sortOrder)));
        PopBoardBornReminder shownReminder = popupManager.bornReminderPopup;
        shownReminder.listener = listener;
        shownReminder.showPopupWindow();
    }

    public final void closeAfterBorn() {
        // The stored storyboard is cleared and logged only when one exists. The screen finishes
        // either way.
        AiStoryBoardEntity bornEntity = StoryboardPictureManageV2.getStoryBoard();
        if (bornEntity != null) {
            StoryboardPictureManageV2.saveStoryBoard(null, bornEntity.videoTaskId);
            // The log parameters mark that a generation had been running and carry the frame's
            // video task id.
            UserManage.reportLogWithParam(this, "frameListCallback", "&is_had_born=true&taskId=" + bornEntity.videoTaskId);
        }
        finish();
    }

    public final void refreshFrameList() {
        // Does nothing without a network, so no loading indicator is left on without a request
        // behind it.
        if (NetworkUtils.isUnavailable()) {
            return;
        }
        // The loading indicator shown here is hidden by onAiFrameListResult.
        showLoading();
        AiFrameListPresenter framePresenter = (AiFrameListPresenter) getPresenter();
        String id = taskId;
        Contact.AiFrameListDataView dataView = framePresenter.view5;
        AppContext.getCurrentActivity();
        String acsParam = AttributionHelper.getAcsParam();
        ApiService apiService = DataService.getInstance();
        NetworkUtils.getChannel().equals("moying");
        // Requests the frame list for taskId with the attribution parameter and the app code.
        // AiFrameListCallback is given the presenter's view5 for both of its view arguments.
        framePresenter.subscribeObservable(apiService.getFrameList(acsParam, "quatetor", id), new AiFrameListCallback(framePresenter.view5, dataView));
    }
}
