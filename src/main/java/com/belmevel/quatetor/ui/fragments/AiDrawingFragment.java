/*
 * Runs the AI drawing tab: a chat-like history of prompt rows and picture rows kept in greenDAO, a
 * prompt box, style and size widgets, and an optional source picture. A send writes rows to the
 * database, adds them to picAdapter through notifyEntityAdded, and hands the request to
 * DrawPicturePresenter. Results come back through the presenter-view methods and
 * UserManage.picBornCallback, which hop to the UI thread and refresh rows. A global-layout
 * listener detects the soft keyboard and moves between the idle, config and preview scenes through
 * enterEditMode and exitEditMode. picFilePath, pendingEntity and currentTalkId are shared by these
 * paths, and initData must run before any handler because it creates the handler, launchers,
 * adapters and scenes.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.adapter.PictureExampleAdapter;
import app.ui.adapter.PictureListAdapter;
import app.base.BaseFragment;
import app.base.ViewHolder;
import callback.DrawPageCallback;
import app.media.LocalMediaCallback;
import capture.DrawResultRunnable;
import app.click.ClickGuard;
import app.core.AppContext;
import app.text.TextWatcherAdapter;
import app.lorrotor.HomeTab;
import app.lorrotor.PicFunction;
import app.lorrotor.ResultCode;
import androidx.activity.result.contract.ActivityResultContracts;
import app.dallavo.AppUtils;
import databinding.FragmentAiDrawingBinding;
import app.dispatch.CallbackDispatcher2;
import app.dispatch.ResultDispatcher;
import dispatch.StyleSizeSelectDispatcher;
import app.dispatch.TaskRunnable;
import drawtask.DrawTaskResultRunnable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.lifecycle.ViewModelFactory;
import task.PowerPointGuideRunnable;
import app.json.JsonConverter;
import listener.MaskClickListener;
import message.ActivityMessageRunnable;
import tasks.FeedbackRunnable;
import tasks.ResultToastRunnable;
import app.text.TextBuilder;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopHistoryTools;
import com.belmevel.quatetor.ui.AiPicDetailActivity;
import com.belmevel.quatetor.ui.CaseDispatchObserver;
import com.belmevel.quatetor.ui.DispatchRunnable;
import com.belmevel.quatetor.ui.LoginActivity;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.viewmodel.HandlerViewModel;
import com.belmevel.quatetor.viewmodel.ImageAuditCallback;
import com.belmevel.quatetor.widgets.QuateTorPicStyleConfigWidget;
import com.belmevel.quatetor.widgets.QuateTorPicStyleSelectWidget;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.AuditWay;
import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.entities.MessageTemplateApplyEvent;
import com.belmevel.baselib.entities.PictureAbTestTopExampleBean;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.entities.PictureSizeEntity;
import com.belmevel.baselib.entities.PictureTopExampleBean;
import com.belmevel.baselib.entities.PreImgGroupEntity;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopHistoryOnContextTool;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.pop.PopPictureDetails;
import com.belmevel.baselib.presenters.DrawPicturePresenter;
import com.belmevel.baselib.presenters.RandomInsCallback;
import com.belmevel.baselib.presenters.TopExampleTypeCallback;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.CommentManager;
import com.belmevel.baselib.utils.DayRateRunnable;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.ExecutorHolder;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.NightRateRunnable;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.VipRateRunnable;
import com.belmevel.baselib.widgets.QuateTorClipCornerImageView;
import com.belmevel.baselib.widgets.QuateTorPointsView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;

import razerdp.basepopup.BasePopupWindow;

/**
 * One instance serves as presenter view, list click and long-click listener, media-pick callback
 * and draw-page callback, so the adapter, presenter, picker and MainActivity all call back into
 * it. initData also installs it as the static UserManage.picBornCallback, and onResume and
 * onHiddenChanged install it again.
 */
public class AiDrawingFragment extends BaseFragment<BasePresenter> implements Contact.PicBornSinglePicCallBack,
        ViewHolder.OnItemClickListener2<AiPicDbDataEntity>, ViewHolder.OnItemClickListener, ViewHolder.ItemLongClickListener,
        Contact.DrawingProductionView, LocalMediaCallback, DrawPageCallback {
    public static final int ZERO_VALUE = 0;

    public static final int DEFAULT_INDEX;
    /**
     * Main-looper handler created in initData; setPicPath and startTextBorn post delayed work
     * through it, so neither may run before initData.
     */
    public Handler mainHandler;
    /**
     * Launcher for a multiple-permission request, used by the add-picture button when the system
     * photo picker is unavailable; PictureResultCallback receives the grant result.
     */
    public androidx.activity.result.ActivityResultLauncher galleryLauncher;
    /**
     * configScene, previewScene and idleScene all share binding.sceneRoot and each shows one
     * child: the style config widget, the picture preview or the style select widget. They are
     * built at the end of initData.
     */
    public Scene configScene;
    public Scene previewScene;
    /**
     * sendPrompt and the random button return at once while this is true.
     */
    public boolean isBusy;
    /**
     * Millisecond timestamp string set as talkId on every row created by one send, so a prompt row
     * and its picture row share it.
     */
    public String currentTalkId;
    /**
     * Taken from the activity's ViewModelProvider, so it is scoped to the activity rather than
     * this fragment; initData observes its three live data streams and sendPrompt hands it to
     * ImageAuditCallback.
     */
    public HandlerViewModel aiDrawViewModel;
    public Scene idleScene;
    /**
     * When non-null it supplies the engine type, gameplay id, chosen picture and preset image
     * groups for each draw request; when null those arguments become 0 and getPreImgSameId returns
     * 0.
     */
    public AiGamePlayDetailEntity gamePlayDetail;
    /**
     * Kept so enterEditMode can replay the config widget's current style through it and bring the
     * hint and points in line.
     */
    public StyleConfigListener styleSelectListener;
    /**
     * Created once by enterEditMode and removed by exitEditMode, so while edit mode is open the
     * back press closes it.
     */
    public androidx.activity.OnBackPressedCallback backPressCallback;
    /**
     * Row given to the last submitBornTask; markCurrentFailed marks this row failed and saves it.
     */
    public AiPicDbDataEntity pendingEntity;
    public FunnelEventReporter statsReporter;
    public DrawPicturePresenter presenter;
    /**
     * picBornImgLoadFinish compares finished prompts with these descriptions to tell whether a
     * prompt came from an example; it starts as an empty list.
     */
    public List<PictureExampleResultBean> promptExamples = new ArrayList<>();
    public PictureListAdapter picAdapter;
    public PictureExampleAdapter exampleAdapter;
    /**
     * Points last shown by setPointsDisplay; onResume recomputes them from the current style only
     * while this is 0.
     */
    public int pointsCount;
    public PopHistoryTools historyTools;
    public PopNetworkRemind networkRemindPopup;
    public PopDeleteRemind deleteRemindPopup;
    public PopHistoryOnContextTool historyPopup;
    public PopPictureDetails pictureDetailsPopup;
    public androidx.activity.result.ActivityResultLauncher photoPickerLauncher;
    public FragmentAiDrawingBinding binding;
    /**
     * Path of the chosen source picture; empty means text-only drawing. It picks the preview or
     * config scene, the prompt hint, and the picture-edit or text route in sendPrompt.
     */
    public String picFilePath = "";

    /**
     * Set on the style config widget. Styles whose name contains the poster marker are charged
     * aiDrawHaiBaoPoints and get their own hint; every other style uses the per-draw points.
     * enterEditMode calls it again to bring the hint and points in line with the config widget.
     */
    public static final class StyleConfigListener implements QuateTorPicStyleConfigWidget.OnConfigViewDismissListener {
        public final AiDrawingFragment fragment;

        public StyleConfigListener(AiDrawingFragment fragment) {
            this.fragment = fragment;
        }

        public final void onStyleSelected(VideoStyleEnum videoStyle) {
            if (videoStyle.videoStyleStr.contains("海报")) {
                fragment.binding.etPrompt.setHint(2131952182);
                fragment.setPointsDisplay(UserManage.getUserBean().aiDrawHaiBaoPoints);
            } else {
                fragment.binding.etPrompt.setHint(2131952183);
                fragment.setPointsDisplay(UserManage.getAiDrawPerPoints());
            }
        }
    }

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final BasePresenter createPresenter() {
        // Keeps the typed presenter in a field so later code can call DrawPicturePresenter methods
        // without a cast.
        return presenter = new DrawPicturePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the layout and binds each required child by hand; every lookup either succeeds
        // or breaks out of the labeled block below.
        View view = inflater.inflate(2131558635, container, false);
        int id = 2131361919;
        // id is updated before each lookup, so after a break it still holds the id of the view
        // that was absent and the exception message can name that resource.
        missingId:
        {
            id = 2131361919;
            QuateTorPicStyleConfigWidget styleConfigWidget = (QuateTorPicStyleConfigWidget) ViewFinder.findChildViewById(2131361919, view);
            if (styleConfigWidget == null) {
                break missingId;
            }
            id = 2131361920;
            QuateTorPicStyleSelectWidget styleSelectWidget = (QuateTorPicStyleSelectWidget) ViewFinder.findChildViewById(2131361920, view);
            if (styleSelectWidget == null) {
                break missingId;
            }
            id = 2131361921;
            QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findChildViewById(2131361921, view);
            if (pointsView == null) {
                break missingId;
            }
            id = 2131362073;
            ImageView btnRandom = (ImageView) ViewFinder.findChildViewById(2131362073, view);
            if (btnRandom == null) {
                break missingId;
            }
            id = 2131362075;
            View continueToggleArea = ViewFinder.findChildViewById(2131362075, view);
            if (continueToggleArea == null) {
                break missingId;
            }
            id = 2131362190;
            CheckBox continueCheckBox = (CheckBox) ViewFinder.findChildViewById(2131362190, view);
            if (continueCheckBox == null) {
                break missingId;
            }
            id = 2131362247;
            ConstraintLayout optionLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362247, view);
            if (optionLayout == null) {
                break missingId;
            }
            id = 2131362249;
            ConstraintLayout normalBar = (ConstraintLayout) ViewFinder.findChildViewById(2131362249, view);
            if (normalBar == null) {
                break missingId;
            }
            id = 2131362271;
            ConstraintLayout picPreviewLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362271, view);
            if (picPreviewLayout == null) {
                break missingId;
            }
            id = 2131362351;
            LinearLayout btnSend = (LinearLayout) ViewFinder.findChildViewById(2131362351, view);
            if (btnSend == null) {
                break missingId;
            }
            id = 2131362498;
            EditText etPrompt = (EditText) ViewFinder.findChildViewById(2131362498, view);
            if (etPrompt == null) {
                break missingId;
            }
            id = 2131362710;
            ImageView btnAddPicture = (ImageView) ViewFinder.findChildViewById(2131362710, view);
            if (btnAddPicture == null) {
                break missingId;
            }
            id = 2131362926;
            ImageView btnRemovePicture = (ImageView) ViewFinder.findChildViewById(2131362926, view);
            if (btnRemovePicture == null) {
                break missingId;
            }
            id = 2131362945;
            ImageView selectIcon = (ImageView) ViewFinder.findChildViewById(2131362945, view);
            if (selectIcon == null) {
                break missingId;
            }
            id = 2131362950;
            ImageView ivPreview = (ImageView) ViewFinder.findChildViewById(2131362950, view);
            if (ivPreview == null) {
                break missingId;
            }
            id = 2131363110;
            LinearLayout sceneRoot = (LinearLayout) ViewFinder.findChildViewById(2131363110, view);
            if (sceneRoot == null) {
                break missingId;
            }
            id = 2131363566;
            LinearLayout inputLayout = (LinearLayout) ViewFinder.findChildViewById(2131363566, view);
            if (inputLayout == null) {
                break missingId;
            }
            id = 2131363589;
            RelativeLayout exampleLayout = (RelativeLayout) ViewFinder.findChildViewById(2131363589, view);
            if (exampleLayout == null) {
                break missingId;
            }
            id = 2131363625;
            RecyclerView rvHistory = (RecyclerView) ViewFinder.findChildViewById(2131363625, view);
            if (rvHistory == null) {
                break missingId;
            }
            id = 2131363642;
            RecyclerView rvExample = (RecyclerView) ViewFinder.findChildViewById(2131363642, view);
            if (rvExample == null) {
                break missingId;
            }
            id = 2131364149;
            TextView tvDelete = (TextView) ViewFinder.findChildViewById(2131364149, view);
            if (tvDelete == null) {
                break missingId;
            }
            id = 2131364482;
            // These two text views must exist, but they are checked only and not kept in the
            // binding.
            if ((TextView) ViewFinder.findChildViewById(2131364482, view) == null) {
                break missingId;
            }
            id = 2131364483;
            if ((TextView) ViewFinder.findChildViewById(2131364483, view) == null) {
                break missingId;
            }
            id = 2131364784;
            View keyboardSpace = ViewFinder.findChildViewById(2131364784, view);
            if (keyboardSpace == null) {
                break missingId;
            }
            id = 2131364789;
            View touchMask = ViewFinder.findChildViewById(2131364789, view);
            if (touchMask == null) {
                break missingId;
            }
            // The inflated root is cast to RelativeLayout because the binding's root field has
            // that type.
            RelativeLayout root = (RelativeLayout) view;
            this.binding = new FragmentAiDrawingBinding(root, styleConfigWidget, styleSelectWidget,
                    pointsView, btnRandom, continueToggleArea, continueCheckBox, optionLayout,
                    picPreviewLayout, btnSend, etPrompt, btnAddPicture, btnRemovePicture,
                    ivPreview, sceneRoot, inputLayout, exampleLayout, rvHistory,
                    rvExample, tvDelete, keyboardSpace, touchMask, normalBar, selectIcon);
            return root;
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Retries at most one row: the first picture row (dataType 2) that is still loading, not
     * flagged illegal and has a prompt. It returns at once when there is no adapter or the list is
     * empty.
     */
    @Override
    public final void retryFailedPic() {
        if (this.picAdapter == null) {
            return;
        }
        List<AiPicDbDataEntity> data = this.picAdapter.items;
        if (data.isEmpty()) {
            return;
        }
        int targetPosition = -1;
        for (int i = 0; i < data.size(); i++) {
            AiPicDbDataEntity entity = data.get(i);
            if (entity.getIsPicBornLoading() && entity.dataType == 2 && !entity.isPicIllegal && entity.picPikPrompt != null) {
                // The row is marked failed before the resubmit, because submitBornTask shows a
                // toast and returns while the adapter reports any loading row.
                entity.setFailed();
                data.set(i, entity);
                // isRetry is false, so if this row already has a task id submitBornTask polls that
                // task instead of starting a new draw.
                submitBornTask(entity, false);
                targetPosition = i;
                break;
            }
        }
        // -1 means no row matched; otherwise only the changed row is redrawn.
        if (targetPosition > -1) {
            this.picAdapter.notifyItemUpdated(targetPosition);
        }
    }

    /**
     * Whole-row click. It acts only in select mode, where inputLayout is GONE, and never on
     * position 0, the header row. A picture row still generating shows a toast and cannot be
     * checked.
     */
    @Override
    public final void onItemClick(ViewHolder holder, Object item, int position) {
        AiPicDbDataEntity entity = (AiPicDbDataEntity) item;
        int viewType = this.picAdapter.getItemViewType(position);
        if (this.binding.inputLayout.getVisibility() == View.GONE && position != 0) {
            if (entity.getIsPicBornLoading() && viewType == 2) {
                Toast.makeText(this.fragmentActivity, "图片还在生成中。", Toast.LENGTH_SHORT).show();
                return;
            }
            entity.setIsCheckChose(!entity.getIsCheckChose());
            this.picAdapter.notifyItemChanged(position);
            // Three outcomes go to MainActivity: none checked gives state 2, every row but the
            // header checked gives state 3, anything else state 2, and the delete bar's drawable
            // follows. With 6 items and 5 checked, 5 == 6 - 1, so the state is 3.
            if (this.picAdapter.getCheckedEntities().size() == 0) {
                this.binding.tvDelete.setBackground(this.fragmentActivity.getDrawable(2131231541));
                ((MainActivity) this.fragmentActivity).setDrawPageState(2, true);
            } else if (this.picAdapter.getCheckedEntities().size() == this.picAdapter.items.size() - 1) {
                this.binding.tvDelete.setBackground(this.fragmentActivity.getDrawable(2131231542));
                ((MainActivity) this.fragmentActivity).setDrawPageState(3, true);
            } else {
                this.binding.tvDelete.setBackground(this.fragmentActivity.getDrawable(2131231542));
                ((MainActivity) this.fragmentActivity).setDrawPageState(2, true);
            }
        }
    }

    /**
     * Must run once the binding exists. The listeners set up below reach picAdapter, presenter and
     * statsReporter, which are all assigned in this method.
     */
    @Override
    public final void initData() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        EventBus.getDefault().register(this);
        ActivityResultContracts.RequestMultiplePermissions videoPickContract = new ActivityResultContracts.RequestMultiplePermissions();
        // The contract asks for several runtime permissions at once; PictureResultCallback handles
        // the result.
        this.galleryLauncher = this.registerForActivityResult(videoPickContract, new PictureResultCallback(this));
        androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia permissionContracts = new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia();
        // System photo picker; the add-picture button launches it for images only and
        // CallbackDispatcher2 receives the picked item.
        this.photoPickerLauncher = this.registerForActivityResult(permissionContracts, new CallbackDispatcher2(17, this));
        // Routes picture-generation callbacks to this fragment; the field is a shared static, so
        // onResume and onHiddenChanged set it again.
        UserManage.picBornCallback = this;
        this.aiDrawViewModel = new ViewModelProvider(this.requireActivity(), new ViewModelFactory()).get(HandlerViewModel.class);
        this.aiDrawViewModel.resultLiveData.observe(this, new ResultDispatcher(4, this));
        this.aiDrawViewModel.statusLiveData.observe(this, new ResultObserver(0, this));
        this.aiDrawViewModel.jsonLiveData.observe(this, new CaseDispatchObserver(1, this));
        this.statsReporter = FunnelEventReporter.getInstance();
        // An empty history gets one stored row of dataType 0 so the list still has a row at
        // position 0, the header whose random button and top-example types are bound there and
        // which select mode never checks.
        List<AiPicDbDataEntity> historyList = GreenDaoMigrator.getAiPicDbDataEntityDao().loadAll();
        if (historyList.isEmpty()) {
            AiPicDbDataEntity defaultEntity = new AiPicDbDataEntity();
            defaultEntity.dataType = 0;
            GreenDaoMigrator.getAiPicDbDataEntityDao().insertOrReplace(defaultEntity);
            historyList.add(defaultEntity);
        }
        this.binding.continueToggleArea.setOnClickListener(this);
        this.binding.rvHistory.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        this.picAdapter = new PictureListAdapter(this.fragmentActivity);
        this.binding.rvHistory.setAdapter(this.picAdapter);
        this.picAdapter.setData(historyList);
        // With the item animator removed, notifyItemUpdated redraws rows without change
        // animations.
        this.binding.rvHistory.setItemAnimator(null);
        this.binding.btnSend.setOnClickListener(this);
        this.binding.btnRandom.setOnClickListener(this);
        this.binding.btnAddPicture.setOnClickListener(this);
        this.binding.btnRemovePicture.setOnClickListener(this);
        this.binding.touchMask.setOnClickListener(new MaskClickListener(1, this));
        this.picAdapter.setOnItemClickListener(this);
        this.picAdapter.setOnItemClickListener2(this);
        this.picAdapter.setItemLongClickListener(this);
        // Feedback buttons are ignored for rows without a task id. A like is posted at once with
        // value 1; a dislike first opens the option dialog, whose FeedbackRunnable carries the row
        // and its position.
        this.picAdapter.listener = new PictureListAdapter.SelectionListener() {
            public final void onFeedback(boolean isLike, int position, AiPicDbDataEntity entity) {
                if (!TextUtils.isEmpty(entity.getTaskId())) {
                    if (isLike) {
                        AiDrawingFragment.this.getPresenter();
                        BasePresenter.postAiImgFeedback(1, entity.getTaskId(), "");
                    } else {
                        DialogHelper.showFeedbackOptions(4, new FeedbackRunnable(position, 2, this, entity));
                    }
                }
            }
        };
        this.binding.tvDelete.setOnClickListener(this);
        this.binding.etPrompt.addTextChangedListener(new NoopTextWatcher());
        this.binding.etPrompt.setOnFocusChangeListener(new FragmentFocusListener(this));
        // The newest row is the last item, so the list opens at the bottom.
        this.binding.rvHistory.scrollToPosition(this.picAdapter.getItemCount() - 1);
        // Two spans; orientation 1 is vertical.
        this.binding.rvExample.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        this.exampleAdapter = new PictureExampleAdapter(this.fragmentActivity);
        this.binding.rvExample.setAdapter(this.exampleAdapter);
        this.exampleAdapter.listener = new PictureExampleAdapter.ExampleListener() {
            public final void onExampleClick(PictureExampleResultBean bean) {
                // Example clicks go through the main executor, so applyExample always runs on the
                // main thread.
                ContextCompat.getMainExecutor(AiDrawingFragment.this.fragmentActivity).execute(() -> AiDrawingFragment.this.applyExample(bean));
            }
        };
        // Starts the presenter's picture-result fetch; setExampleVisible repeats it when the
        // example list is still empty.
        this.presenter.fetchPictureResult();
        DrawPicturePresenter drawPresenter = this.presenter;
        // Requests the header's top-example types: gender 1 sends "2", any other gender sends "1".
        drawPresenter.subscribeObservable(DataService.getInstance().getPictureTopPreTypeResult(UserManage.getUserBean().gender == 1 ? "2" : "1"),
                new TopExampleTypeCallback(drawPresenter, drawPresenter.view11));
        this.binding.etPrompt.requestFocus();
        this.binding.etPrompt.setHint(2131952181);
        this.binding.styleSelectWidget.setOnStyleSizeSelectListener(new StyleSizeSelectDispatcher(8, this));
        // The same listener is the config widget's dismiss listener, so a style chosen there
        // updates the hint and the points.
        this.styleSelectListener = new StyleConfigListener(this);
        this.binding.styleConfigWidget.setOnConfigViewDismissListener(this.styleSelectListener);
        RelativeLayout rootLayout = this.binding.root;
        // Treats a visible-frame shrink of more than 20% of the screen as the soft keyboard being shown
        ViewTreeObserver.OnGlobalLayoutListener keyboardObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean keyboardVisible;
            private Rect visibleFrame;

            @Override
            public final void onGlobalLayout() {
                // One Rect is reused across layout passes.
                if (this.visibleFrame == null) {
                    this.visibleFrame = new Rect();
                }
                rootLayout.getWindowVisibleDisplayFrame(this.visibleFrame);
                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                // Keyboard height is the gap below the visible frame. On a 2400-pixel screen with
                // the frame ending at 1500, the gap of 900 exceeds 480, so the keyboard counts as
                // shown; a gap of 100 counts as hidden.
                int keyboardHeight = screenHeight - this.visibleFrame.bottom;
                ViewGroup.LayoutParams params = binding.keyboardSpace.getLayoutParams();
                int currentPadding = params.height;
                if (keyboardHeight > screenHeight * 0.2) {
                    // enterEditMode runs only on the hidden-to-shown change and only while the
                    // config widget is hidden, so repeated layout passes do not replay the
                    // transition.
                    if (binding.styleConfigWidget.getVisibility() == View.GONE) {
                        if (!keyboardVisible) enterEditMode();
                    }
                    // keyboardSpace takes the keyboard's height so the input row sits above it;
                    // btnRemovePicture reads this height to tell whether the keyboard is up.
                    params.height = keyboardHeight;
                    binding.touchMask.setVisibility(View.VISIBLE);
                    keyboardVisible = true;
                    // These funnel events are reported on every layout pass while the keyboard is
                    // shown, not once per opening.
                    statsReporter.reportEvent(2, FunnelEventReporter.funnelId1629);
                    statsReporter.reportEvent(2, FunnelEventReporter.funnelId1630);
                } else {
                    // exitEditMode runs only on the shown-to-hidden change.
                    if (keyboardVisible) exitEditMode();
                    keyboardVisible = false;
                    binding.touchMask.setVisibility(View.GONE);
                    params.height = 0;
                }
                // Params are written back only when the height changed; setLayoutParams requests a
                // new layout, which would call this listener again.
                if (currentPadding != params.height) {
                    binding.keyboardSpace.setLayoutParams(params);
                }
            }
        };
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardObserver);
        // Each scene wraps an existing child of sceneRoot; TransitionManager.go in the edit-mode
        // methods swaps which child is shown.
        this.idleScene = new Scene(this.binding.sceneRoot, this.binding.styleSelectWidget);
        this.configScene = new Scene(this.binding.sceneRoot, this.binding.styleConfigWidget);
        this.previewScene = new Scene(this.binding.sceneRoot, this.binding.picPreviewLayout);

        // Non-VIP users get funnel step 1 recorded when the page is set up.
        if (!UserManage.isVip()) {
            statsReporter.reportFunnelStep(1, FunnelEventReporter.funnelId1871);
        }
    }

    /**
     * Starts an edit of the chosen picture and returns at once if the payload or picFilePath is
     * empty. It stores a dataType 4 row with the prompt, path and payload, then calls
     * startDrawTask with that row's id, image type 200, the picture's size ratio, the current
     * style and the continue prompt.
     */
    public final void submitPicEdit(String imgBase64) {
        if (TextUtils.isEmpty(imgBase64) || TextUtils.isEmpty(picFilePath)) {
            return;
        }
        String prompt = this.binding.etPrompt.getText().toString().trim();
        UserBean userBean = UserManage.getUserBean();
        // The reborn counter is reset to 0 and saved before the new request.
        userBean.aiPicRebornCount = 0;
        UserManage.saveUserBean();
        this.showLoading();
        this.hideKeyboard();
        this.currentTalkId = String.valueOf(System.currentTimeMillis());
        AiPicDbDataEntity picEntity = new AiPicDbDataEntity();
        picEntity.talkId = this.currentTalkId;
        picEntity.dataType = 4;
        picEntity.picPikPrompt = prompt;
        picEntity.setBorn();
        picEntity.picFilePath = this.picFilePath;
        picEntity.picBase64 = imgBase64;
        long insertedId = GreenDaoMigrator.getAiPicDbDataEntityDao().insert(picEntity);
        this.notifyEntityAdded(picEntity);
        String styleId = UserManage.getPictureOldModel().getVideoStyleId().toString();
        // The row is loaded again by the key insert returned, and that row's id goes to the
        // presenter.
        AiPicDbDataEntity loadedEntity = GreenDaoMigrator.loadAiPicDbDataEntity(insertedId);
        String sizeRatio = NetworkUtils.getImageSizeRatio(this.picFilePath);
        Long imgId = loadedEntity._id;
        String enPrompt = this.getLastEnPrompt();
        int preImgSameId = this.getPreImgSameId();
        AiGamePlayDetailEntity detail = this.gamePlayDetail;
        this.presenter.startDrawTask(this.fragmentActivity, -1, imgId, "", 0, prompt, sizeRatio, styleId, 200, 0, enPrompt, imgBase64, preImgSameId,
                detail != null ? detail.useEngineType : 0, detail == null ? 0 : detail.gameplayId);
    }

    /**
     * Hides the loading state first. A network-error code posts PageChangeListener, the failure
     * code does nothing more, and any other code posts ImageResultRunnable while the network popup
     * is showing and then DrawResultRunnable with the result; each step runs on the UI thread.
     */
    public final void onDrawResult(int resultCode, AiBaiduChatStreamResult result, String image) {
        this.hideLoading();
        if (resultCode == ResultCode.NetworkError.code) {
            fragmentActivity.runOnUiThread(new PageChangeListener(this, 0));
        } else if (resultCode == ResultCode.Failure.code) {
        } else {
            BasePopupWindow window = networkRemindPopup;
            if (window != null && window.isShowing()) {
                fragmentActivity.runOnUiThread(new ImageResultRunnable(this, 1));
            }
            fragmentActivity.runOnUiThread(new DrawResultRunnable(this, result, image, 7));
        }
    }

    /**
     * Hands a newly inserted row to DispatchRunnable on the UI thread, so send paths can call it
     * from any thread right after an insert.
     */
    public final void notifyEntityAdded(AiPicDbDataEntity addedEntity) {
        fragmentActivity.runOnUiThread(new DispatchRunnable(this, 8, addedEntity));
    }

    /**
     * Rotates by EXIF, then scales so the longer side is at most 1024 pixels, keeping the ratio.
     * 3000x2000 becomes 1024x682, since (1024/3000)*2000 = 682.67 is truncated; 1500x4000 becomes
     * 384x1024; a 2048 square takes the height branch and becomes 1024x1024. A scaled picture is
     * saved as a timestamped JPEG in the ai_drawing directory; an unscaled or undecodable one
     * keeps its input path.
     */
    public final void scaleAndSaveImage(final String inputPath) {
        final long currentTime = System.currentTimeMillis();
        final String saveDir = FileUtils.getQuatetorDir(this.fragmentActivity, "ai_drawing");
        Bitmap sourceBitmap = BitmapFactory.decodeFile(inputPath);
        // If the writer reports an empty path, the original input path is used instead.
        FileUtils.OnFileWrittenListener listener = path -> {
            if (!path.isEmpty()) {
                this.setPicPath(path);
            } else {
                this.setPicPath(inputPath);
            }
        };
        boolean isScaled = false;
        Bitmap scaledBitmap = FileUtils.rotateBitmapByExif(inputPath, sourceBitmap);
        if (scaledBitmap != null) {
            int width = scaledBitmap.getWidth();
            int height = scaledBitmap.getHeight();
            int maxDimension = 1024;
            if (width > height) {
                if (width > maxDimension) {
                    int newHeight = (int) (((float) maxDimension / width) * height);
                    scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, maxDimension, newHeight, true);
                    isScaled = true;
                }
            } else if (height > maxDimension) {
                int newWidth = (int) (((float) maxDimension / height) * width);
                scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, newWidth, maxDimension, true);
                isScaled = true;
            }
        }
        if (isScaled) {
            String outputPath = new File(saveDir, String.valueOf(currentTime).concat(".").concat("jpg")).getPath();
            FileUtils.saveBitmapJpegAsync(scaledBitmap, listener, outputPath);
        } else {
            this.setPicPath(inputPath);
        }
    }

    /**
     * Child-view click. In select mode it repeats the whole-row check toggle and returns.
     * Otherwise the view type picks the action: on a picture row (type 2) refresh resubmits with
     * isRetry true, delete removes the row and the image opens AiPicDetailActivity; on type 4 the
     * prompt area opens the picture popup unless the row is illegal; on the header the title
     * button forwards to btnRandom.
     */
    @Override
    public final void onItemClick(ViewHolder holder, View view, AiPicDbDataEntity entity, int position) {
        int viewType = this.picAdapter.getItemViewType(position);
        if (this.binding.inputLayout.getVisibility() == View.GONE) {
            if (position != 0) {
                if (entity.getIsPicBornLoading() && viewType == 2) {
                    Toast.makeText(this.fragmentActivity, "图片还在生成中。", Toast.LENGTH_SHORT).show();
                    return;
                }
                entity.setIsCheckChose(!entity.getIsCheckChose());
                this.picAdapter.notifyItemChanged(position);
                if (this.picAdapter.getCheckedEntities().size() == 0) {
                    binding.tvDelete.setBackground(this.fragmentActivity.getDrawable(2131231541));
                    ((MainActivity) this.fragmentActivity).setDrawPageState(2, true);
                } else if (this.picAdapter.getCheckedEntities().size() == this.picAdapter.items.size() - 1) {
                    binding.tvDelete.setBackground(this.fragmentActivity.getDrawable(2131231542));
                    ((MainActivity) this.fragmentActivity).setDrawPageState(3, true);
                } else {
                    binding.tvDelete.setBackground(this.fragmentActivity.getDrawable(2131231542));
                    ((MainActivity) this.fragmentActivity).setDrawPageState(2, true);
                }
                return;
            }
            return;
        }
        RelativeLayout contentLayout;
        TextView randomGenerateButton;
        RelativeLayout titleLayout;
        QuateTorClipCornerImageView pictureView;
        ImageView refreshButton;
        ImageView deleteButton;
        if (viewType == 2) {
            pictureView = (QuateTorClipCornerImageView) holder.getView(R.id.item_image_view);
            refreshButton = (ImageView) holder.getView(R.id.refresh_button_view);
            deleteButton = (ImageView) holder.getView(R.id.del_button_view);
            if (view == refreshButton) {
                this.submitBornTask(entity, true);
                fragmentActivity.runOnUiThread(new PowerPointGuideRunnable(position, this, 2));
            } else if (view == deleteButton) {
                this.deleteHistoryPic(entity._id);
            } else if (view == pictureView) {
                NetworkUtils.hideKeyboard(this.binding.etPrompt);
                List<AiPicDbDataEntity> dataList = new ArrayList<>();
                if (this.picAdapter != null) {
                    dataList = this.picAdapter.items;
                }
                // The detail screen gets the last item's id alongside the tapped row's id.
                AiPicDbDataEntity lastEntity = dataList.get(this.picAdapter.getItemCount() - 1);
                Activity a = AppContext.getCurrentActivity();
                long bornPicId = entity._id;
                long lastBornPicId = lastEntity._id;
                Intent intent = new Intent(a, AiPicDetailActivity.class);
                intent.putExtra("KEY_BORN_PIC_ID", bornPicId);
                intent.putExtra("KEY_LAST_BORN_PIC_ID", lastBornPicId);
                a.startActivity(intent);
            }
        } else if (viewType == 4) {
            contentLayout = (RelativeLayout) holder.getView(R.id.clip_pic_text_prompt_command);
            if (view == contentLayout && !entity.isPicIllegal) {
                String imageUrl = entity.picFilePath;
                PopPictureDetails details = new PopPictureDetails(this.fragmentActivity);
                this.pictureDetailsPopup = details;
                details.imageUrl = imageUrl;
                this.pictureDetailsPopup.showPopupWindow();
            }
        } else if (viewType == 0) {
            randomGenerateButton = (TextView) holder.getView(R.id.bt_title_random);
            titleLayout = (RelativeLayout) holder.getView(R.id.pic_title);
            if (view == randomGenerateButton) {
                // performClick reuses the input bar's random handler, including its fast-click,
                // loading and network checks.
                this.binding.btnRandom.performClick();
                UserManage.reportLogWithParam(this.fragmentActivity, "click_random_inspiration", "&tag=chat");
            }
        }
    }

    /**
     * Returns true when the VIP gate is due, after starting LoginActivity for request code 1005
     * with the funnel id; callers stop their flow on true.
     */
    public final boolean redirectToLoginIfNeeded(String funnelId) {
        if (UserManage.shouldShowVipGate()) {
            Intent loginIntent = new Intent(this.fragmentActivity, LoginActivity.class);
            loginIntent.putExtra("isHwGetAiAnswer", true);
            loginIntent.putExtra("funnelEventID", NetworkUtils.toFunnelEventId(funnelId));
            startActivityForResult(loginIntent, 1005, null);
            return true;
        }
        return false;
    }

    /**
     * Deletes by primary key and hands the whole reloaded table to TaskRunnable on the UI thread,
     * rather than removing a single adapter row.
     */
    public final void deleteHistoryPic(long picId) {
        if (GreenDaoMigrator.daoSession == null) {
            // The greenDAO session is opened on first use from the application held by
            // ActivityRegistry; several methods here repeat this check.
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao<AiPicDbDataEntity, Long> dao = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
        AiPicDbDataEntity entity = dao.load(picId);
        dao.delete(entity);
        List<AiPicDbDataEntity> historyList = dao.loadAll();
        fragmentActivity.runOnUiThread(new TaskRunnable(this, 23, historyList));
    }

    /**
     * Returns an empty string when the continue box is unchecked. Otherwise it reads rows with
     * IMG_TYPE 1, reverses the result and returns the first non-empty English prompt, or an empty
     * string if no row has one.
     */
    public final String getLastEnPrompt() {
        if (this.binding.continueCheckBox.isChecked()) {
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            List<AiPicDbDataEntity> entities = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao.queryRaw("where IMG_TYPE=?", "1");
            Collections.reverse(entities);
            String lastPrompt = "";
            for (int i = 0; i < entities.size(); i++) {
                AiPicDbDataEntity entity = entities.get(i);
                if (!TextUtils.isEmpty(entity.getPicPikEnPrompt())) {
                    lastPrompt = entity.getPicPikEnPrompt();
                    Log.e("dev drawing", "getLastItemPrompts: " + lastPrompt);
                    return lastPrompt;
                }
            }
            return lastPrompt;
        }
        return "";
    }

    /**
     * Returns 0 without gamePlayDetail or its preset groups. Word-to-picture gameplay takes
     * sameId3 of the first group; picture-to-picture with an http choicePic returns sameId3 of the
     * group whose image list holds exactly that url. Every other case gives 0, such as
     * word-to-picture with an empty group list or a choicePic found in no group.
     */
    public final int getPreImgSameId() {
        if (this.gamePlayDetail == null) {
            return 0;
        } else if (this.gamePlayDetail.preImgGroupList == null) {
            return 0;
        } else if (PicFunction.WordToPic.matchesName(this.gamePlayDetail.funName)) {
            if (this.gamePlayDetail.preImgGroupList.size() > 0) {
                return this.gamePlayDetail.preImgGroupList.get(0).sameId3;
            }
        } else if (PicFunction.PicToPic.matchesName(this.gamePlayDetail.funName) && this.hasChoicePicUrl() && this.gamePlayDetail.preImgGroupList.size() > 0) {
            for (PreImgGroupEntity preImgGroup : this.gamePlayDetail.preImgGroupList) {
                for (String preImgUrl : preImgGroup.preImgList) {
                    if (preImgUrl.equals(this.gamePlayDetail.choicePic)) {
                        return preImgGroup.sameId3;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Follows MainActivity's drawPageState: 1 is the normal page, 2 the select mode with nothing
     * checked, 3 the select mode with every picture checked. Select mode hides the input and
     * shows the delete bar, enabled only when something is checked.
     */
    public final void refreshSelectState() {
        int state = ((MainActivity) this.fragmentActivity).drawPageState;
        boolean selecting = state != 1;
        this.picAdapter.setSelectMode(selecting, state == 3);
        this.binding.inputLayout.setVisibility(selecting ? View.GONE : View.VISIBLE);
        this.binding.tvDelete.setVisibility(selecting ? View.VISIBLE : View.GONE);
        this.binding.tvDelete.setBackground(this.fragmentActivity.getDrawable(state == 3 ? 2131231542 : 2131231541));
    }

    /**
     * With a chosen picture it fades in 200 ms to the preview scene; otherwise to the config scene
     * with the add-picture button, replaying the config widget's style so hint and points match.
     * Both routes hide the options row, grow the prompt to 60 dp and attach the back callback,
     * tied to this fragment's lifecycle.
     */
    public final void enterEditMode() {
        Transition fadeTransition = new Fade();
        fadeTransition.setDuration(200L);
        if (!TextUtils.isEmpty(this.picFilePath)) {
            this.binding.picPreviewLayout.setVisibility(View.VISIBLE);
            this.binding.btnAddPicture.setVisibility(View.GONE);
            this.binding.styleConfigWidget.setVisibility(View.GONE);
            this.binding.styleSelectWidget.setVisibility(View.GONE);
            TransitionManager.go(this.previewScene, fadeTransition);
        } else {
            this.binding.btnAddPicture.setVisibility(View.VISIBLE);
            this.binding.styleConfigWidget.setVisibility(View.VISIBLE);
            this.binding.styleSelectWidget.setVisibility(View.GONE);
            this.binding.picPreviewLayout.setVisibility(View.GONE);
            VideoStyleEnum currentStyle = this.binding.styleConfigWidget.getSelectStyle();
            if (currentStyle != null && this.styleSelectListener != null) {
                this.styleSelectListener.onStyleSelected(currentStyle);
            }
            TransitionManager.go(this.configScene, fadeTransition);
        }
        this.binding.optionLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(this.picFilePath)) {
            this.binding.etPrompt.setHint(2131952183);
        } else {
            this.binding.etPrompt.setHint(2131952180);
        }
        this.binding.etPrompt.setMinHeight(ImageLayoutUtil.dpToPx(60));
        // 8388611 is Gravity.START.
        this.binding.etPrompt.setGravity(8388611);
        // The back callback is created once and reused; exitEditMode removes it each time.
        if (this.backPressCallback == null) {
            this.backPressCallback = new androidx.activity.OnBackPressedCallback(true) {
                @Override
                public final void handleOnBackPressed() {
                    exitEditMode();
                }
            };
        }
        this.fragmentActivity.getOnBackPressedDispatcher().addCallback(this, this.backPressCallback);
    }

    /**
     * Reverse of enterEditMode with a 100 ms fade: a chosen picture keeps the preview scene,
     * otherwise the style select widget returns with its stored selection. The add-picture button
     * is always hidden here, the prompt shrinks to 42 dp centered vertically (gravity 16), and the
     * touch mask and back callback are removed.
     */
    public final void exitEditMode() {
        Transition fadeTransition = new Fade();
        fadeTransition.setDuration(100L);
        if (!TextUtils.isEmpty(this.picFilePath)) {
            this.binding.styleConfigWidget.setVisibility(View.GONE);
            this.binding.styleSelectWidget.setVisibility(View.GONE);
            this.binding.picPreviewLayout.setVisibility(View.VISIBLE);
            TransitionManager.go(this.previewScene, fadeTransition);
            this.binding.optionLayout.setVisibility(View.GONE);
        } else {
            this.binding.styleConfigWidget.setVisibility(View.GONE);
            this.binding.styleSelectWidget.setVisibility(View.VISIBLE);
            this.binding.picPreviewLayout.setVisibility(View.GONE);
            this.binding.styleSelectWidget.restoreSelection();
            TransitionManager.go(this.idleScene, fadeTransition);
            this.binding.optionLayout.setVisibility(View.GONE);
        }
        this.binding.btnAddPicture.setVisibility(View.GONE);
        if (TextUtils.isEmpty(this.picFilePath)) {
            this.binding.etPrompt.setHint(2131952181);
        } else {
            this.binding.etPrompt.setHint(2131952180);
        }
        this.binding.etPrompt.setMinHeight(ImageLayoutUtil.dpToPx(42));
        this.binding.etPrompt.setGravity(16);
        this.binding.touchMask.setVisibility(View.GONE);
        if (this.backPressCallback != null) {
            this.backPressCallback.remove();
        }
    }

    /**
     * Does nothing when the input method reports itself inactive.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.binding.etPrompt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A value of 0 falls back to the per-draw points. The value is stored for every user, but the
     * points view is shown only for VIP users.
     */
    public final void setPointsDisplay(int points) {
        boolean isVip = UserManage.isVip();
        int displayPoints = points == 0 ? UserManage.getAiDrawPerPoints() : points;
        this.pointsCount = displayPoints;
        if (isVip) {
            this.binding.pointsView.setPointsCount(displayPoints);
            this.binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            this.binding.pointsView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when choicePic is non-empty and starts with "http", which also covers https;
     * sendPrompt uses it to send the picture straight to submitPicEdit without the upload audit.
     */
    public final boolean hasChoicePicUrl() {
        return this.gamePlayDetail == null ? false : !TextUtils.isEmpty(this.gamePlayDetail.choicePic) && this.gamePlayDetail.choicePic.startsWith("http");
    }

    /**
     * Resubmits a stored row unless some row is already loading. It records the row as
     * pendingEntity, marks it born in the database, then takes one of three routes: a first try of
     * a row that has a task id polls that task with a new start time; an edit row (imgType 200)
     * redraws from a picture payload; any other row restarts a text draw with its prompts and size
     * ratio.
     */
    public final void submitBornTask(AiPicDbDataEntity entity, boolean isRetry) {
        boolean hasLoading = this.picAdapter.hasLoadingEntity();
        if (hasLoading) {
            Toast.makeText(this.fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
        } else {
            this.pendingEntity = entity;
            Long entityId = entity._id;
            AbstractDao<AiPicDbDataEntity, Long> dao = GreenDaoMigrator.getAiPicDbDataEntityDao();
            entity.setBorn();
            dao.update(entity);
            String funcContainerId = UserManage.getPictureOldModel().getVideoStyleId().toString();
            if (!isRetry && !TextUtils.isEmpty(entity.getTaskId())) {
                AiDrawTaskBean taskBean = new AiDrawTaskBean();
                taskBean.setPromptId(entity.get_id());
                taskBean.setTaskId(entity.getTaskId());
                taskBean.setPrompts(entity.getPicPikEnPrompt());
                taskBean.setCnPrompts(entity.getPicPikPrompt());
                taskBean.setImgSize(entity.getSizeRatio());
                taskBean.setStartTime(System.currentTimeMillis());
                this.presenter.pollPictureState(taskBean);
            } else if (entity.imgType == 200) {
                String imgBase64 = entity.picBase64;
                // The payload comes from the row with the preceding id when that row loads, even
                // if its payload is empty; only otherwise is the row's own used. For row 8, row
                // 7's picBase64 is used if row 7 exists.
                long previousId = entity._id - 1L;
                if (previousId > 0L) {
                    AiPicDbDataEntity previousEntity = GreenDaoMigrator.loadAiPicDbDataEntity(previousId);
                    if (previousEntity != null) {
                        imgBase64 = previousEntity.picBase64;
                    }
                }
                if (!TextUtils.isEmpty(imgBase64)) {
                    this.presenter.startDrawTask(this.fragmentActivity, -1, entity._id, entity.picPikEnPrompt, 0, entity.picPikPrompt, entity.sizeRatio, funcContainerId, 200, 0, "", imgBase64, this.getPreImgSameId(), this.gamePlayDetail == null ? 0 : this.gamePlayDetail.useEngineType, this.gamePlayDetail == null ? 0 : this.gamePlayDetail.gameplayId);
                } else {
                    // Without a payload the row is marked failed, saved, and a toast is shown.
                    entity.setFailed();
                    dao.update(entity);
                    Toast.makeText(this.fragmentActivity, "重试失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                this.presenter.startDraw(this.fragmentActivity, -1, entity._id, entity.picPikEnPrompt, 0, entity.picPikPrompt, entity.sizeRatio, funcContainerId, 1, 0, "", this.getPreImgSameId(), this.gamePlayDetail == null ? 0 : this.gamePlayDetail.useEngineType, this.gamePlayDetail == null ? 0 : this.gamePlayDetail.gameplayId);
            }
        }
    }

    /**
     * Marks pendingEntity failed and saves it. Without a task id the whole list is refreshed; with
     * one, only the first picture row carrying the same task id is replaced by the pending object
     * and redrawn. Nothing happens when there is no pending row.
     */
    public final void markCurrentFailed() {
        if (this.pendingEntity != null) {
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            AbstractDao<AiPicDbDataEntity, Long> dao = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
            this.pendingEntity.setFailed();
            dao.update(this.pendingEntity);
            AiPicDbDataEntity entity = this.pendingEntity;
            String finalTaskId = entity.taskId;
            if (TextUtils.isEmpty(finalTaskId)) {
                this.picAdapter.notifyDataChanged();
                return;
            }
            List<AiPicDbDataEntity> data = this.picAdapter.items;
            for (int i = 0; i < data.size(); i++) {
                AiPicDbDataEntity target = data.get(i);
                if (target.getDataType() == 2 && finalTaskId.equals(target.taskId)) {
                    data.set(i, entity);
                    this.picAdapter.notifyItemUpdated(i);
                    break;
                }
            }
        }
    }

    /**
     * Posts FragmentActionRunnable2 in mode 0 to the UI thread.
     */
    public final void refreshList() {
        this.fragmentActivity.runOnUiThread(new FragmentActionRunnable2(this, 0));
    }

    /**
     * Main send path, used by the send button, examples, template events and the network retry; it
     * returns early while busy or offline.
     */
    public final void sendPrompt(PictureExampleResultBean exampleBean) {
        if (this.isBusy) {
            return;
        }
        boolean noNetwork = false;
        if (!NetworkUtils.isNetworkAvailable(this.fragmentActivity)) {
            Toast.makeText(this.fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
            noNetwork = true;
        }
        if (noNetwork) {
            return;
        }
        // isReWord is true when the prompt text equals the gameplay name.
        boolean isReWord = this.gamePlayDetail != null && this.binding.etPrompt.getText().toString().equals(this.gamePlayDetail.gameplayName);
        Context context = (Context) java.util.Objects.requireNonNull(this.fragmentActivity);
        // && binds tighter than ||, so the same-count test applies only to the reword case. The
        // ternary picks the function id from the last create type: 1, 2 and 3 map to the three
        // draw aliases, anything else to the drawing tab's id. When the whole test holds the draw
        // path below runs; otherwise control skips to the payment report after this block.
        if (UserManage.getUserSameNum() <= 0 && isReWord || (SpConfig.getLastCreatePictureType() == 1
                ? !FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasA)
                : SpConfig.getLastCreatePictureType() == 2 ? !FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasB)
                : SpConfig.getLastCreatePictureType() == 3 ? !FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdDrawAliasC)
                : !FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_DRAWING.id))) {
            this.statsReporter.reportEvent(4, FunnelEventReporter.funnelId1630);
            this.statsReporter.reportEvent(4, FunnelEventReporter.funnelId1629);
            this.statsReporter.reportEvent(2, FunnelEventReporter.funnelId1871);
            // The login gate ends the flow before any row is written.
            if (this.redirectToLoginIfNeeded(FunnelEventReporter.funnelId1630)) {
                return;
            }
            this.statsReporter.reportEvent(5, FunnelEventReporter.funnelId1630);
            this.statsReporter.reportEvent(6, FunnelEventReporter.funnelId1630);
            this.statsReporter.reportEvent(5, FunnelEventReporter.funnelId1629);
            this.statsReporter.reportEvent(6, FunnelEventReporter.funnelId1629);
            this.statsReporter.reportEvent(3, FunnelEventReporter.funnelId1871);
            this.statsReporter.reportEvent(4, FunnelEventReporter.funnelId1871);
            // Only one generation may run at a time.
            boolean hasLoading = this.picAdapter.hasLoadingEntity();
            if (hasLoading) {
                Toast.makeText(this.fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty prompt gets a toast whose text depends on whether a picture is chosen.
            if (TextUtils.isEmpty(this.binding.etPrompt.getText().toString().trim())) {
                Toast.makeText(this.fragmentActivity, TextUtils.isEmpty(this.picFilePath) ? "请输入您想要的画面描述" : "请描述你想要的图片修改", Toast.LENGTH_SHORT).show();
                return;
            }
            // An example always draws from text, so any chosen picture is dropped and edit mode
            // closed first.
            if (exampleBean != null) {
                this.picFilePath = "";
                this.exitEditMode();
            }
            // Picture route: an http choicePic goes straight to submitPicEdit; a local file is
            // first uploaded as a multipart form with acsparam, appCode and the file, and
            // ImageAuditCallback handles the reply with the shared view model.
            if (!TextUtils.isEmpty(this.picFilePath)) {
                this.showLoading();
                this.hideKeyboard();
                if (this.hasChoicePicUrl()) {
                    this.submitPicEdit(this.picFilePath);
                } else {
                    // Uploads the chosen picture for content audit before editing
                    HandlerViewModel viewModel = this.aiDrawViewModel;
                    String filePath = this.picFilePath;
                    Activity activity = AppContext.getCurrentActivity();
                    String acsParam = AttributionHelper.getAcsParam();
                    File file = new File(filePath);
                    String fileName = file.getName();
                    RequestBody fileBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
                    MultipartBody multipartBody = new MultipartBody.Builder().addFormDataPart("acsparam", acsParam)
                            .addFormDataPart("appCode", "quatetor").addFormDataPart("file", fileName, fileBody).build();
                    DataService.postEnqueue("https://app.service.example".concat("/aicamera/img_audit"), multipartBody,
                            new ImageAuditCallback(viewModel, activity));
                }
                return;
            }
            // Text route: a prompt row (dataType 1) and then a picture row (dataType 2) are
            // stored, shown and drawn.
            String inputPrompt = this.binding.etPrompt.getText().toString().trim();
            UserManage.getUserBean().aiPicRebornCount = 0;
            UserManage.saveUserBean();
            this.showLoading();
            this.hideKeyboard();
            this.currentTalkId = String.valueOf(System.currentTimeMillis());
            AiPicDbDataEntity picEntity = new AiPicDbDataEntity();
            picEntity.talkId = this.currentTalkId;
            picEntity.dataType = 1;
            picEntity.picPikPrompt = inputPrompt;
            picEntity.setBorn();
            if (TextUtils.isEmpty(this.picFilePath)) {
                picEntity.picFilePath = this.picFilePath;
            }
            long insertedId = GreenDaoMigrator.getAiPicDbDataEntityDao().insert(picEntity);
            this.notifyEntityAdded(picEntity);
            VideoStyleEnum videoStyle = UserManage.getPictureOldModel();
            PictureSizeEntity sizeEntity = UserManage.getUserBean().pictureSizeEntity;
            String styleId = videoStyle.getVideoStyleId().toString();
            // Example sends take the example's id, proportion and type, draw type 2 and style id
            // "0"; free-text sends use the saved size entity, draw type 1, type 0 and the current
            // style id.
            int promptId = exampleBean == null ? 0 : exampleBean.getId();
            String sizeRatio = exampleBean == null ? sizeEntity.getSizeRatio(false) : exampleBean.getProportion();
            String showExampleJson = exampleBean != null ? "0" : styleId;
            int drawType = exampleBean == null ? 1 : 2;
            int promptType = exampleBean == null ? 0 : exampleBean.getType();
            String enPrompt = this.getLastEnPrompt();
            int preImgSameId = this.getPreImgSameId();
            int useEngine = this.gamePlayDetail == null ? 0 : this.gamePlayDetail.useEngineType;
            // The drawing fills a picture row (type 2) under the prompt row, as AiPicDetailActivity makes them.
            AiPicDbDataEntity loadedEntity = new AiPicDbDataEntity();
            loadedEntity.talkId = this.currentTalkId;
            // promptId ties the picture row to the prompt row just inserted; insertedId holds that
            // row's key.
            loadedEntity.promptId = insertedId;
            loadedEntity.dataType = 2;
            loadedEntity.picPikPrompt = inputPrompt;
            loadedEntity.sizeRatio = sizeRatio;
            loadedEntity.setBorn();
            GreenDaoMigrator.getAiPicDbDataEntityDao().insert(loadedEntity);
            this.notifyEntityAdded(loadedEntity);
            // startDraw gets the picture row's key, which greenDAO wrote into loadedEntity on
            // insert.
            this.presenter.startDraw(this.fragmentActivity, -1, loadedEntity._id, "", promptId, inputPrompt, sizeRatio, showExampleJson, drawType, promptType, enPrompt, preImgSameId, useEngine, this.gamePlayDetail != null ? this.gamePlayDetail.gameplayId : 0);
            return;
        }
        // Reached when the test above is false. For non-VIP users with a saved last-draw id like
        // "a|b", both parts are reported; an id without a bar throws on parts[1], and that is only
        // printed. The prompt is cleared either way.
        Log.e("reportTest", TextBuilder.start("展示付费弹框 ").append(SpConfig.getLastDrawId()).toString());
        if (!UserManage.isVip() && !TextUtils.isEmpty(SpConfig.getLastDrawId())) {
            Log.e("reportTest", TextBuilder.start("示例点击统计上报 上一个示例 id：").append(SpConfig.getLastDrawId()).toString());
            String lastDrawId = SpConfig.getLastDrawId();
            try {
                String[] parts = lastDrawId.split("\\|");
                Log.e("reportTest", "示例点击统计上报 上一个示例 promptId：" + parts[0] + "     " + parts[1]);
                getPresenter();
                BasePresenter.reportTriggerPayment(parts[0], parts[1]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.binding.etPrompt.setText("");
    }

    /**
     * Fills the prompt with the example text and sends it as create type 1 after clearing the
     * stored last-example JSON. For non-VIP users a saved counter rises on every call: reaching 1
     * reports funnel step 2, reaching 2 step 3, later values an empty list. Nothing happens while
     * a row is loading.
     */
    public final void applyExample(PictureExampleResultBean exampleBean) {
        boolean hasLoading = this.picAdapter.hasLoadingEntity();
        if (hasLoading) {
            Toast.makeText(this.fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
        } else {
            if (!UserManage.isVip()) {
                int demoWordIndex = 0;
                List<FunnelEventReporter.FunnelItem> reportData = new ArrayList<>();
                demoWordIndex = SpConfig.getPrefs().getInt("ai_draw_demo_word", 0);
                demoWordIndex = demoWordIndex + 1;
                if (demoWordIndex == 1) {
                    reportData.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1618, 2));
                }
                if (demoWordIndex == 2) {
                    reportData.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1618, 3));
                }
                // commit writes synchronously, so the next call reads the new count.
                SpConfig.getPrefs().edit().putInt("ai_draw_demo_word", demoWordIndex).commit();
                String reported = statsReporter.getUnreportedEventIds(reportData);
                FunnelEventReporter.reportEventBatch(reported);
            }
            this.binding.etPrompt.setText(exampleBean.getDescription());
            SpConfig.setLastCreatePictureType(1);
            UserManage.getUserBean().drawLastExampleJsonStr = "";
            UserManage.saveUserBean();
            this.sendPrompt(exampleBean);
        }
    }

    /**
     * Shows or hides the example panel and hides the keyboard either way. Showing it with no
     * examples loaded starts a fetch behind the loading state; any exception is only printed.
     */
    public final void setExampleVisible(boolean visible) {
        try {
            if (this.binding.exampleLayout != null) {
                if (!UserManage.isVip() && visible) {
                    List<FunnelEventReporter.FunnelItem> reportData = new ArrayList<>();
                    reportData.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1619, 2));
                    String unreported = this.statsReporter.getUnreportedEventIds(reportData);
                    FunnelEventReporter.reportEventBatch(unreported);
                }
                this.hideKeyboard();
                this.binding.exampleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible && this.exampleAdapter.items.size() == 0) {
                    this.showLoading();
                    this.presenter.fetchPictureResult();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores the path at once and posts FragmentActionRunnable2 in mode 2 to the main looper 100
     * ms later.
     */
    public final void setPicPath(String filePath) {
        this.picFilePath = filePath;
        this.mainHandler.postDelayed(new FragmentActionRunnable2(this, 2), 100L);
    }

    /**
     * -1 means the checked selection; any other value is one row's key, and a picture row
     * (dataType 2) gets a different title from other rows. DeleteConfirmListener receives the same
     * value.
     */
    public final void showDeleteConfirm(long longClickEntityId) {
        String label;
        if (longClickEntityId == -1L) {
            label = "是否删除选中的记录";
        } else {
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            AiPicDbDataEntity entity = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao.load(Long.valueOf(longClickEntityId));
            label = entity.dataType == 2 ? "是否删除本张图片" : "是否删除本条记录";
        }
        this.deleteRemindPopup = new PopDeleteRemind(this.fragmentActivity);
        this.deleteRemindPopup.setTitle(label);
        this.deleteRemindPopup.listener = new DeleteConfirmListener(this, longClickEntityId);
        this.deleteRemindPopup.showPopupWindow();
    }

    /**
     * Long-press menu for one row. Its delete action opens showDeleteConfirm for that key; the
     * popup gets the row's talk id as content, the prompt as answer and the drawing tab's id as
     * talk type.
     */
    public final void showHistoryMenu(final long longClickEntityId, View contentView, String prompt, boolean showDelete, boolean allowCopy, boolean allowReport) {
        this.historyPopup = new PopHistoryOnContextTool(this.fragmentActivity, showDelete, allowCopy, allowReport);
        this.historyPopup.backPressedCallback = new androidx.activity.x_2() {
            @Override
            public final void onDelete() {
                AiDrawingFragment.this.showDeleteConfirm(longClickEntityId);
            }
        };
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AiPicDbDataEntity entity = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao.load(longClickEntityId);
        PopHistoryOnContextTool tool = this.historyPopup;
        String talkId = entity.talkId;
        int funcId = HomeTab.AI_DRAWING.id;
        tool.content = talkId;
        tool.answer = prompt;
        tool.talkType = funcId;
        // reportLine is set twice, so the allowReport setting wins; the split line follows copy
        // but is hidden when both delete and report are hidden.
        tool.reportLine.setVisibility(tool.showDelete ? View.VISIBLE : View.GONE);
        tool.deleteButton.setVisibility(tool.showDelete ? View.VISIBLE : View.GONE);
        tool.reportLine.setVisibility(tool.allowReport.booleanValue() ? View.VISIBLE : View.GONE);
        tool.reportButton.setVisibility(tool.allowReport.booleanValue() ? View.VISIBLE : View.GONE);
        tool.splitLine.setVisibility(tool.allowCopy.booleanValue() ? View.VISIBLE : View.GONE);
        tool.copyButton.setVisibility(tool.allowCopy.booleanValue() ? View.VISIBLE : View.GONE);
        boolean firstHidden = tool.deleteButton.getVisibility() == View.GONE;
        boolean secondHidden = tool.reportButton.getVisibility() == View.GONE;
        if (firstHidden && secondHidden) {
            tool.splitLine.setVisibility(View.GONE);
        }
        this.historyPopup.showPopupWindow(contentView);
    }

    /**
     * Marks the pending entity failed first. The popup is created once and is not shown again
     * while it is showing. Retry closes it and resends the current prompt through the text route.
     */
    public final void showNetworkRemind() {
        this.markCurrentFailed();
        if (this.networkRemindPopup == null || !this.networkRemindPopup.isShowing()) {
            if (this.networkRemindPopup == null) {
                this.networkRemindPopup = new PopNetworkRemind(this.fragmentActivity);
            }
            PopNetworkRemind remind = this.networkRemindPopup;
            remind.callback = new PopNetworkRemind.Callback2() {
                @Override
                public final void onRetry() {
                    AiDrawingFragment.this.networkRemindPopup.dismiss();
                    AiDrawingFragment.this.sendPrompt(null);
                }

                @Override
                public final void onClose() {
                }
            };
            remind.showPopupWindow();
        }
    }

    /**
     * Unregisters from EventBus only if registered, pairing with the register call in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        registered = eventBus.isRegistered(this);
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Debug-channel shortcut for the send button: stores a text row for the raw prompt, shows
     * loading and runs ActivityMessageRunnable with the prompt and DAO one second later, without
     * the presenter or sendPrompt's checks.
     */
    public final void startTextBorn() {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao<AiPicDbDataEntity, Long> dao = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
        String prompt = this.binding.etPrompt.getText().toString();
        this.currentTalkId = String.valueOf(System.currentTimeMillis());
        AiPicDbDataEntity textEntity = new AiPicDbDataEntity();
        textEntity.talkId = this.currentTalkId;
        textEntity.dataType = 1;
        textEntity.picPikPrompt = prompt;
        textEntity.setBorn();
        dao.insert(textEntity);
        this.notifyEntityAdded(textEntity);
        this.showLoading();
        this.mainHandler.postDelayed(new ActivityMessageRunnable(this, prompt, dao, 7), 1000L);
    }

    /**
     * Hiding drops the keyboard; showing again returns to the history list, refocuses the prompt
     * and sets picBornCallback back to this fragment, since the static may have been reassigned
     * meanwhile.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            NetworkUtils.hideKeyboard(this.binding.etPrompt);
        } else {
            this.binding.exampleLayout.setVisibility(View.GONE);
            this.binding.rvHistory.setVisibility(View.VISIBLE);
            this.binding.etPrompt.requestFocus();
            UserManage.picBornCallback = this;
        }
    }

    /**
     * Results without a file path are ignored; otherwise ResultDispatchRunnable in mode 3 runs on
     * a newly created cached thread pool, off the main thread.
     */
    @Override
    public final void onMediaSelected(LocalPictureVideoResult picture, String format) {
        if (TextUtils.isEmpty(picture.filePath)) {
            return;
        }
        Executors.newCachedThreadPool().submit(new ResultDispatchRunnable(this, 3, picture));
    }

    /**
     * Reclaims the callback, reloads the table and resets the adapter only when the row count
     * differs, hides any open keyboard, and while pointsCount is 0 recomputes it: styles with the
     * poster marker use the poster points, a null or other style the per-draw points.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserManage.picBornCallback = this;
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao<AiPicDbDataEntity, Long> dao = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
        List<AiPicDbDataEntity> dbEntities = dao.loadAll();
        if (dbEntities.size() != this.picAdapter.items.size()) {
            this.picAdapter.setData(dbEntities);
            this.refreshList();
        }
        Activity activity = this.fragmentActivity;
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (this.pointsCount == 0) {
            VideoStyleEnum videoStyle = UserManage.getPictureOldModel();
            if (videoStyle == null) {
                this.pointsCount = UserManage.getAiDrawPerPoints();
            } else if (videoStyle.videoStyleStr.contains("海报")) {
                this.pointsCount = UserManage.getUserBean().aiDrawHaiBaoPoints;
            } else {
                this.pointsCount = UserManage.getAiDrawPerPoints();
            }
        }
        this.setPointsDisplay(this.pointsCount);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clears the focus that initData requested once the saved state is restored.
        this.binding.etPrompt.clearFocus();
    }

    /**
     * Dispatches by view identity; send, random, add-picture and remove-picture ignore fast
     * repeated clicks.
     */
    @Override
    public final void onClick(View view) {
        FragmentAiDrawingBinding viewBinding = this.binding;
        boolean noNetwork = false;
        if (view == viewBinding.btnSend) {
            if (ClickGuard.isFastClick(view)) {
                return;
            }
            // Debug channels skip the funnel events and sendPrompt and use startTextBorn.
            if (UserManage.isDebugChannel()) {
                this.startTextBorn();
                return;
            }
            this.statsReporter.reportEvent(3, FunnelEventReporter.funnelId1629);
            this.statsReporter.reportEvent(3, FunnelEventReporter.funnelId1630);
            // Type 0 marks a typed send; applyExample and the template event use 1 and 2, which
            // sendPrompt reads to pick the function id.
            SpConfig.setLastCreatePictureType(0);
            this.sendPrompt(null);
            this.exitEditMode();
            this.hideKeyboard();
        } else if (view == viewBinding.btnRandom) {
            if (ClickGuard.isFastClick(view)) {
                return;
            }
            boolean hasLoading = this.picAdapter.hasLoadingEntity();
            if (hasLoading) {
                Toast.makeText(this.fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
            } else if (!this.isBusy) {
                if (!NetworkUtils.isNetworkAvailable(this.fragmentActivity)) {
                    Toast.makeText(this.fragmentActivity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                    noNetwork = true;
                }
                // The random request runs only when online, the funcIdImageMerge permission test
                // is false and no login redirect starts; it clears the prompt and asks for
                // inspirations for a fixed category list.
                if (!noNetwork && !FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdImageMerge) && !this.redirectToLoginIfNeeded("0")) {
                    UserManage.reportLogWithParam(this.fragmentActivity, "click_random_inspiration", "&tag=editor");
                    this.showLoading();
                    this.binding.etPrompt.setText("");
                    DrawPicturePresenter drawPresenter = this.presenter;
                    String acsParam = AttributionHelper.getAcsParam();
                    drawPresenter.subscribeObservable(DataService.getInstance().getRandomIncantaion(acsParam, "quatetor", "25,26,27,28,29"),
                            new RandomInsCallback(drawPresenter, drawPresenter.view11));
                }
            }
        } else if (view == viewBinding.tvDelete) {
            if (this.picAdapter.getCheckedEntities().size() != 0) {
                this.showDeleteConfirm(-1L);
            }
        } else if (view == viewBinding.continueToggleArea) {
            CheckBox checkBox = viewBinding.continueCheckBox;
            checkBox.setChecked(!checkBox.isChecked());
        } else if (view == viewBinding.btnAddPicture) {
            if (ClickGuard.isFastClick(view)) {
                return;
            }
            // States 1 and 2 open SelectPictureActivity. State 3 uses the system photo picker when
            // available, else a permission request, and after an earlier denial opens the settings
            // dialog with request code 1002. Other states do nothing.
            int permissionState = PermissionUtils.getStoragePermissionState(this.fragmentActivity);
            if (permissionState != 1 && permissionState != 2) {
                if (permissionState == 3) {
                    if (!SpConfig.isStorePermissionDenied()) {
                        if (PermissionUtils.isPhotoPickerAvailable()) {
                            androidx.activity.result.ActivityResultLauncher launcher = this.photoPickerLauncher;
                            androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly photoPick = androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                            androidx.activity.result.PickVisualMediaRequest request = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(photoPick).build();
                            launcher.launch(request);
                        } else {
                            FragmentActivity activity = this.fragmentActivity;
                            UserManage.requestPermissions(activity, this.galleryLauncher, activity.getString(2131952368), PermissionUtils.getStoragePermissions());
                        }
                    } else {
                        Context context = this.fragmentActivity;
                        PermissionUtils.showGoSettingDialog(context, 1002, context.getString(2131952368));
                    }
                }
            } else {
                int funcId = HomeTab.AI_DRAWING.id;
                SelectPictureActivity.start(AppContext.getCurrentActivity(), "", funcId, this);
            }
        } else if (view == viewBinding.btnRemovePicture) {
            if (ClickGuard.isFastClick(view)) {
                return;
            }
            // Dropping the picture moves to the config scene if the keyboard is up, which
            // keyboardSpace's height shows, else to the idle scene, and resets the points to the
            // per-draw value.
            this.picFilePath = "";
            if (this.binding.keyboardSpace.getHeight() > 0) {
                this.enterEditMode();
            } else {
                this.exitEditMode();
            }
            this.setPointsDisplay(UserManage.getAiDrawPerPoints());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageTemplateApplyEvent event) {
        // Only code 1002 is handled. The position indexes exampleAdapter.items directly, so it must
        // be within the loaded examples.
        if (event.getMessageCode() == 1002) {
            this.picFilePath = "";
            PictureExampleResultBean item = (PictureExampleResultBean) this.exampleAdapter.items.get(event.getPosition());
            ((MainActivity) this.getActivity()).highlightDrawTab(0);
            // The same one-generation rule as sendPrompt; the tab highlight and the cleared
            // picture happen even when this blocks the send.
            boolean hasLoading = this.picAdapter.hasLoadingEntity();
            if (hasLoading) {
                Toast.makeText(this.fragmentActivity, "图片正在生成中，请稍候", Toast.LENGTH_SHORT).show();
            } else {
                this.binding.etPrompt.setText(item.getDescription());
                SpConfig.setLastCreatePictureType(2);
                this.sendPrompt(item);
            }
        }
    }

    /**
     * The two result methods pass resultCode and type to MultiTaskRunnable in opposite order, with
     * modes 0 and 1, so the runnable must read them by mode.
     */
    @Override
    public final void onPreWordsResult(int resultCode, int type, String image, List<PictureExampleResultBean> dataList) {
        this.fragmentActivity.runOnUiThread(new MultiTaskRunnable(this, type, resultCode, dataList, 0));
    }

    @Override
    public final void onProductionResult(int resultCode, int type, String image, List<PictureExampleResultBean> dataList) {
        this.fragmentActivity.runOnUiThread(new MultiTaskRunnable(this, resultCode, type, dataList, 1));
    }

    @Override
    public final void onRandomInsResult(int resultCode, String image, List<IncantationBean> dataList) {
        // Success posts the inspirations to DispatchRunnable in mode 9; any other code posts a
        // toast runnable with the code.
        if (resultCode == ResultCode.Success.code) {
            this.fragmentActivity.runOnUiThread(new DispatchRunnable(this, 9, dataList));
        } else {
            this.fragmentActivity.runOnUiThread(new ResultToastRunnable(resultCode, this, 3));
        }
    }

    @Override
    public final void onSendDrawTaskResult(int resultCode, String image, AiDrawTaskBean taskBean) {
        // Forwarded to the UI thread with the drawing-tab kind.
        this.fragmentActivity.runOnUiThread(new DrawTaskResultRunnable(this, resultCode, taskBean, image, DrawTaskResultRunnable.KIND_DRAWING_TAB));
    }

    @Override
    public final void onTopExampleType(int resultCode, String image, List<PictureTopExampleBean> dataList) {
        // Code 1 stores the received list on the header row; any other code falls back to the list
        // parsed from the built-in JSON below. Either way only row 0 is redrawn.
        if (resultCode == 1) {
            this.picAdapter.topExamples = dataList;
            this.picAdapter.notifyItemChanged(0);
            return;
        }
        JsonConverter jsonConverter = new JsonConverter();
        PictureAbTestTopExampleBean abTestTopExampleBean = jsonConverter.fromJson(PictureAbTestTopExampleBean.class,
                "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[{\"collectionType\":6,\"icon\":\"https://res.service.example/ai_img_icon/%E7%9C%9F%E5%AE%9E%E7%BE%8E%E5%A5%B3.png\",\"title\":\"\u771f\u5b9e\u5973\u751f\"},{\"collectionType\":7,\"icon\":\"https://res.service.example/ai_img_icon/%E5%8A%A8%E6%BC%AB%E7%BE%8E%E5%A5%B3.png\",\"title\":\"\u52a8\u6f2b\u7f8e\u5973\"},{\"collectionType\":8,\"icon\":\"https://res.service.example/ai_img_icon/%E5%8A%A8%E6%BC%ABCG.png\",\"title\":\"\u52a8\u6f2bCG\"},{\"collectionType\":9,\"icon\":\"https://res.service.example/ai_img_icon/%E7%BB%9D%E7%BE%8E%E9%A3%8E%E6%99%AF.png\",\"title\":\"\u7edd\u7f8e\u98ce\u666f\"},{\"collectionType\":10,\"icon\":\"https://res.service.example/ai_img_icon/%E5%8A%A8%E6%BC%AB%E7%94%B7%E7%94%9F.png\",\"title\":\"\u52a8\u6f2b\u7537\u751f\"},{\"collectionType\":11,\"icon\":\"https://res.service.example/ai_img_icon/%E5%8F%AF%E7%88%B1%E5%AE%87%E5%AE%99.png\",\"title\":\"\u53ef\u7231\u5b87\u5b99\"},{\"collectionType\":12,\"icon\":\"https://res.service.example/ai_img_icon/%E5%B9%BB%E6%83%B3%E4%B8%96%E7%95%8C.png\",\"title\":\"\u5e7b\u60f3\u4e16\u754c\"},{\"collectionType\":13,\"icon\":\"https://res.service.example/ai_img_icon/%E7%9C%9F%E5%AE%9E%E7%94%B7%E7%94%9F.png\",\"title\":\"\u771f\u5b9e\u7537\u751f\"}]}");
        this.picAdapter.topExamples = abTestTopExampleBean.getResult();
        this.picAdapter.notifyItemChanged(0);
    }

    @Override
    public final void picBornError(long entityId, String errorMessage) {
        // Refreshes the adapter and then posts refreshList.
        this.picAdapter.notifyDataChanged();
        this.refreshList();
    }

    @Override
    public final void picBornIllegal(long entityId, String errorMessage) {
        // The last row is redrawn alone when its promptId matches entityId; otherwise the whole
        // list is refreshed. The list must not be empty.
        AiPicDbDataEntity entity = (AiPicDbDataEntity) this.picAdapter.items.get(this.picAdapter.getItemCount() - 1);
        if (entity != null && entity.getPromptId() != entityId) {
            this.picAdapter.notifyDataChanged();
        } else {
            this.picAdapter.notifyItemUpdated(this.picAdapter.getItemCount() - 1);
        }
        this.refreshList();
    }

    @Override
    public final void picBornImgLoadFinish(long entityId, String image, String prompt, String enPrompt) {
        // Posts ImageResultRunnable, reports the completion funnel steps, then records an example
        // prompt, refreshes the finished row and may ask for a rating.
        this.fragmentActivity.runOnUiThread(new ImageResultRunnable(this, 0));

        statsReporter.reportEvent(7, FunnelEventReporter.funnelId1629);
        statsReporter.reportEvent(7, FunnelEventReporter.funnelId1630);
        statsReporter.reportFunnelStep(5, FunnelEventReporter.funnelId1871);
        boolean saveLastId = false;
        List<PictureExampleResultBean> dataList = this.promptExamples;
        if (dataList != null && dataList.size() != 0) {
            saveLastId = false;
            for (int i = 0; i < dataList.size(); ++i) {
                if (dataList.get(i).getDescription().equals(prompt)) {
                    saveLastId = true;
                    break;
                }
            }
        }
        // When the prompt matches an example description, a value built from the previous
        // HOME_CLICK_EXAMPLE string, a bar and the prompt is saved, and the header row is redrawn.
        if (saveLastId) {
            String lastIds = android.support.v4.media.DatabaseAccess.concat(SpConfig.getPrefs().getString("HOME_CLICK_EXAMPLE", ""), "|", prompt);
            SpConfig.getPrefs().edit().putString("HOME_CLICK_EXAMPLE", lastIds).apply();
            this.picAdapter.notifyItemUpdated(0);
        }
        // Same rule as picBornIllegal: a matching promptId on the last row redraws only that row,
        // otherwise the whole list.
        AiPicDbDataEntity entity = (AiPicDbDataEntity) this.picAdapter.items.get(this.picAdapter.getItemCount() - 1);
        if (entity != null && entity.getPromptId() != entityId) {
            this.picAdapter.notifyDataChanged();
        } else {
            this.picAdapter.notifyItemUpdated(this.picAdapter.getItemCount() - 1);
        }
        this.refreshList();
        CommentManager commentManager = CommentManager.getInstance();
        // Asks for a rating after the 1st, 3rd, 5th and 10th use across the main tabs
        if (!(SpConfig.isUserLocation() || UserManage.isAuditBlocked(AuditWay.Audit)) && !UserManage.getUserBean().hadCommented) {
            // usedCount sums the use counts of every main-page tab; tabs with counts 2 and 1 give
            // 3, which qualifies, while a total of 4 does not.
            int usedCount = 0;
            for (HomeTab tab : HomeTab.mainPageTabList) {
                usedCount += UserManage.getFuncUseCount(tab.id);
            }
            AppContext.getCurrentActivity();
            Executor executor = ExecutorHolder.getInstance().getExecutor();
            if (usedCount == 1 || usedCount == 3 || usedCount == 5 || usedCount == 10) {
                boolean isVip = UserManage.isVip();
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // VIP users can be asked at any hour; other users get the day runnable from 7:00
                // to 20:59 and the night runnable outside it. On the main thread the request is
                // handed to the shared executor; on any other thread the popup method is called
                // directly.
                if (isVip) {
                    if (NetworkUtils.isMainThread()) {
                        executor.execute(new VipRateRunnable(commentManager, 0));
                    } else {
                        commentManager.showCommentPop(1);
                    }
                } else if (hour >= 7 && hour < 21) {
                    if (NetworkUtils.isMainThread()) {
                        executor.execute(new DayRateRunnable(commentManager, 0));
                    } else {
                        commentManager.showCommentPop(1);
                    }
                } else if (NetworkUtils.isMainThread()) {
                    executor.execute(new NightRateRunnable(commentManager, 0));
                } else {
                    commentManager.showStarCommentPop(1);
                }
            }
        }
    }

    @Override
    public final void initListener() {
    }

    public static final class NoopTextWatcher extends TextWatcherAdapter {
        @Override
        public final void afterTextChanged(Editable editable) {
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void refreshData() {
    }
}
