/*
 * Shows an AI-written answer for a presentation request while it streams in, then turns the
 * finished text into an outline and a PPT-making task. initViews reads the tab name, task id and
 * prompt from the intent and wires the outline view model and the list adapter; initData then
 * either starts the big-model stream or, on the debug channel, sends saved test content straight
 * to the outline request. Streamed words collect in contentBuilder and are posted to the UI
 * thread, and checkPrintState polls once a second through uiHandler until the typing animation
 * ends before requesting the outline. Clicks start the making task, stop or restart the stream, or
 * leave the screen; the stop, back and release paths all clear uiHandler so no queued check
 * outlives them.
 */
package com.lorvozo.libaippt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.DispatchRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.FragmentActionRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.manager.AiModelManage;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.pop.PopStartAudioCatchRemind;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.mgr.AiPptManager;
import com.lorvozo.libaippt.pop.PopPPTMakingRemind;

import app.lorrotor.HomeTab;
import app.lorrotor.ResultCode;

import app.imghistory.TaskDispatchRunnable;
import app.imghistory.UiActionRunnable;

import app.quatetor.network.AiPptOutlineCallback;
import app.quatetor.network.AiPptOutlineViewModel;

import app.ppt.PptLevel2Adapter;
import app.ppt.callbacks.AiPowerPointEditListener;
import app.ppt.callbacks.AiPowerPointLoadingObserver;
import app.ppt.callbacks.AiPowerPointMakeObserver;
import app.ppt.callbacks.AiPowerPointMakingRemindListener;
import app.ppt.callbacks.AiPowerPointOutlineObserver;

import app.lifecycle.ViewModelFactory;

import app.ui.binding.ControlPanelBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import listener.ChatStreamCallback;

import app.ppt.model.PowerPointTab;
import app.core.AppContext;

import task.PreviewLoadTask;

/**
 * Implements ChatStreamCallback so the stream can report back, and routes every click through the
 * single onClick below.
 */
public class AiPowerPointAnswerActivity extends BaseBindActivity<BasePresenter> implements ChatStreamCallback {
    /**
     * Built on first use and kept for later clicks; its listener is reassigned on each show.
     */
    public PopPPTMakingRemind makingRemind;
    public ControlPanelBinding binding;
    public AiPptOutlineViewModel viewModel;
    public String taskId;
    public String content;
    public String tabName;
    /**
     * Starts false, while a stream is shown. The stop path in onClick sets it true, which makes
     * the next click on the same control take the restart branch, and that branch sets it back to
     * false.
     */
    public boolean isGenerating;
    public PopNetworkRemind networkRemind;
    public PopStartAudioCatchRemind audioCatchRemind;
    public FunnelEventReporter statsManager;
    public PptLevel2Adapter adapter;
    public static final int DEFAULT_TYPE = 0;
    public AiPowerPointEditListener callback;
    /**
     * Holds every streamed word in order; this, not the edit text, is what the outline request
     * sends, so it must be emptied before a new stream starts.
     */
    public StringBuilder contentBuilder = new StringBuilder();
    // Re-checks the printing state until the typing animation has finished.
    public final android.os.Handler uiHandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the code that checkPrintState schedules is handled; any other message goes no
            // further than the super call.
            if (msg.what == 9271353) {
                checkPrintState();
            }
        }
    };

    public AiPowerPointAnswerActivity() {
        new ArrayList<>();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated with no parent and not attached; the root is cast to ConstraintLayout when the
        // binding is built.
        View rootView = getLayoutInflater().inflate(R.layout.activity_ai_power_point_answer, null, false);
        // Every child view is required; a missing one is reported by its resource name.
        int id;
        // id is assigned before each lookup so that after a break it still names the view that was
        // missing. The normal path returns from inside the block, so the code after it runs only
        // when a lookup failed.
        missingId:
        {
            id = R.id.c_bottom_btn_view;
            ConstraintLayout cBottomBtnView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (cBottomBtnView == null) {
                break missingId;
            }
            id = R.id.c_ppt_content_view;
            ConstraintLayout cPptContentView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (cPptContentView == null) {
                break missingId;
            }
            id = R.id.et_script_content;
            QuateTorPrinterEditText etScriptContent = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, rootView);
            if (etScriptContent == null) {
                break missingId;
            }
            id = R.id.g_print_view;
            Group gPrintView = (Group) ViewFinder.findChildViewById(id, rootView);
            if (gPrintView == null) {
                break missingId;
            }
            id = R.id.g_vip_points_v;
            Group gVipPointsV = (Group) ViewFinder.findChildViewById(id, rootView);
            if (gVipPointsV == null) {
                break missingId;
            }
            id = R.id.img_points;
            ImageView imgPoints = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgPoints == null) {
                break missingId;
            }
            id = R.id.img_return_back;
            ImageView imgReturnBack = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgReturnBack == null) {
                break missingId;
            }
            id = R.id.img_stop_born;
            ImageView imgStopBorn = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (imgStopBorn == null) {
                break missingId;
            }
            id = R.id.linear_born_layout;
            LinearLayout linearBornLayout = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (linearBornLayout == null) {
                break missingId;
            }
            id = R.id.linear_stop_born;
            LinearLayout linearStopBorn = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (linearStopBorn == null) {
                break missingId;
            }
            id = R.id.linear_stop_born_m;
            LinearLayout linearStopBornM = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (linearStopBornM == null) {
                break missingId;
            }
            id = R.id.ppt_content_rv;
            RecyclerView pptContentRv = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (pptContentRv == null) {
                break missingId;
            }
            id = R.id.sv_content;
            NestedScrollView svContent = (NestedScrollView) ViewFinder.findChildViewById(id, rootView);
            if (svContent == null) {
                break missingId;
            }
            id = R.id.tv_ai_tip;
            TextView tvAiTip = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvAiTip == null) {
                break missingId;
            }
            id = R.id.tv_btn_word;
            TextView tvBtnWord = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvBtnWord == null) {
                break missingId;
            }
            id = R.id.tv_make_ppt_btn;
            TextView tvMakePptBtn = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvMakePptBtn == null) {
                break missingId;
            }
            id = R.id.tv_points;
            TextView tvPoints = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvPoints == null) {
                break missingId;
            }
            id = R.id.tv_stop_born;
            TextView tvStopBorn = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvStopBorn == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.v_line;
            View vLine = ViewFinder.findChildViewById(id, rootView);
            if (vLine == null) {
                break missingId;
            }
            id = R.id.view_top_bar;
            View viewTopBar = ViewFinder.findChildViewById(id, rootView);
            if (viewTopBar == null) {
                break missingId;
            }
            // The binding field stays null until this line runs, and initViews, onClick and
            // checkPrintState all read it.
            binding = new ControlPanelBinding((ConstraintLayout) rootView, cBottomBtnView, cPptContentView,
                    etScriptContent, gPrintView, gVipPointsV, imgPoints, imgReturnBack, imgStopBorn,
                    linearBornLayout, linearStopBorn, linearStopBornM, pptContentRv, svContent, tvAiTip,
                    tvBtnWord, tvMakePptBtn, tvPoints, tvStopBorn, tvTitle, vLine, viewTopBar);
            return binding.getRoot();
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // On the debug channel this button only opens the history for the AI PPT file tab and
        // closes the screen. Otherwise it reports funnel step 8, and step 9 when the permission
        // check passes, in which case no task is started here.
        if (v == binding.tertiaryText) {
            if (UserManage.isDebugChannel()) {
                ActionRouter.getInstance().openHistory(HomeTab.AI_PPT_FILE.id);
                finish();
            } else {
                statsManager.reportEvent(8, FunnelEventReporter.funnelId1657);
                Context context = new WeakReference<Context>(this).get();
                if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PPT_FILE.id)) {
                    statsManager.reportEvent(9, FunnelEventReporter.funnelId1657);
                } else {
                    AiPptManager.Companion pptManager = AiPptManager.Companion;
                    // When the user already has a non-empty making_ppt_taskId, a reminder popup is
                    // shown instead of starting a second task.
                    if (!TextUtils.isEmpty(UserManage.getUserBean().making_ppt_taskId)) {
                        if (makingRemind == null) {
                            makingRemind = new PopPPTMakingRemind(this);
                        }
                        makingRemind.remindListener = new AiPowerPointMakingRemindListener(this);
                        makingRemind.showPopupWindow();
                    } else {
                        // Loading is switched on before the POST. The callback is handed the view
                        // model rather than the activity, and the view model's observers were
                        // registered in initViews.
                        viewModel.loadingLiveData.setValue(Boolean.TRUE);
                        // The form carries the acsparam value for the app context, a fixed appCode
                        // and the current taskId.
                        DataService.postEnqueue("https://api.example/papp/ai_ppt/start_task",
                                android.support.v4.media.FormHelper.formOf("acsparam",
                                        android.support.v4.media.AppHelper.acsParam(AppContext.context),
                                        "appCode", "quatetor").add("taskId", taskId).build(),
                                new AiPptOutlineCallback(viewModel));
                    }
                }
            }
        } else if (v == binding.secondaryRow) {
            // Restarting happens only when isGenerating is true and the permission helper returns
            // false for the PPT file function. The label, the icon and the edit text are reset
            // before the new request.
            if (isGenerating) {
                if (!FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdPptFile)) {
                    isGenerating = false;
                    ((ImageView) binding.rightItem).setImageResource(R.mipmap.stop_reply);
                    ((TextView) binding.statusView).setText("终止生成");
                    ((QuateTorPrinterEditText) binding.mainWidget).setText("");
                    runOnUiThread(new PreviewLoadTask(5, this, false));
                    showLoading();
                    // onChatStream appends to this builder, so clearing it here keeps words from
                    // the earlier stream out of the new outline. Use of the function is recorded
                    // only after the request has been issued.
                    contentBuilder.setLength(0);
                    AiModelManage.getInstance().requestBigModel(getModelType(), content, true, this::onChatStream);
                    UserManage.recordFuncUse(UserManage.funcIdPptFile);
                }
            } else {
                ((QuateTorPrinterEditText) binding.mainWidget).stopPrinting();
                ((ImageView) binding.rightItem).setImageResource(R.mipmap.home_refuse);
                ((TextView) binding.statusView).setText("重新生成");
                ((QuateTorPrinterEditText) binding.mainWidget).release();
                // Dropping the pending message means a queued checkPrintState cannot request an
                // outline from the cut-off text. cancelRequests then ends the stream, and setting
                // the flag makes the next click restart.
                uiHandler.removeCallbacksAndMessages(null);
                AiModelManage.getInstance().cancelRequests();
                isGenerating = true;
            }
        } else if (v == (ImageView) binding.leftItem) {
            ((QuateTorPrinterEditText) binding.mainWidget).stopPrinting();
            ((QuateTorPrinterEditText) binding.mainWidget).release();
            // Pending checks are removed before finish so none runs against a closing screen.
            uiHandler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    // Maps the selected tab to the request type of the big model.
    public final int getModelType() {
        // tabName comes straight from the intent extra and must be non-null here. For example, the
        // long-text tab gives 48, and any name that matches none of the three tabs falls back to
        // 46, the same value as the theme tab.
        if (tabName.equals(PowerPointTab.PPT_THEME.tabName)) {
            return 46;
        } else if (tabName.equals(PowerPointTab.PPT_LONG_TEXT.tabName)) {
            return 48;
        } else if (tabName.equals(PowerPointTab.PPT_OUTLINE.tabName)) {
            return 49;
        }
        return 46;
    }


    @Override
    public final void onChatStream(int code, AiBaiduChatStreamResult streamResult, String word) {
        hideLoading();
        // A network error posts action 3 to the UI thread. A failure code does nothing beyond
        // hiding the loading view.
        if (code == ResultCode.NetworkError.code) {
            runOnUiThread(new UiActionRunnable(3, this));
        } else if (code == ResultCode.Failure.code) {
        } else {
            // The word is appended before the runnable is posted, so by the time the UI handles
            // this chunk, contentBuilder already contains it.
            contentBuilder.append(word);
            boolean isEnding = streamResult.is_end;
            runOnUiThread(new DispatchRunnable(this, 17, streamResult));
        }
    }


    @Override
    public final void initData() {
        // Loading is shown first, and each path clears it later: through onChatStream, through the
        // debug error branch, or otherwise through the view model.
        showLoading();
        if (UserManage.isDebugChannel()) {
            // The debug path needs saved test content containing "*" and a non-empty test image
            // path. It then skips the stream and requests the outline directly with that content.
            if (!TextUtils.isEmpty(UserManage.getUserBean().aiPptTestContent) && UserManage.getUserBean().aiPptTestContent.contains("*")
                    && !TextUtils.isEmpty(UserManage.getUserBean().aiPptFuncTestImgPath)) {
                contentBuilder.append(UserManage.getUserBean().aiPptTestContent);
                viewModel.requestOutline(contentBuilder.toString(), taskId);
            } else {
                hideLoading();
                Toast.makeText(this, "请在调试模式页面中填写ppt内容,并且按照正确格式", Toast.LENGTH_SHORT).show();
            }
        } else {
            // In normal use the stream starts from the intent's content, using the model type
            // chosen by tab.
            AiModelManage.getInstance().requestBigModel(getModelType(), content, true, this::onChatStream);
        }
    }

    @Override
    public final void releaseData() {
        // This does the same teardown as the stop button: no queued print check runs and the
        // stream is cancelled.
        uiHandler.removeCallbacksAndMessages(null);
        AiModelManage.getInstance().cancelRequests();
    }

    // BaseBindActivity runs initViews before initData: the extras and view model are read first
    @Override
    public final void initViews() {

        // Funnel event 4 of the second funnel is reported each time the views are set up.
        statsManager = FunnelEventReporter.getInstance();
        statsManager.reportEvent(4, FunnelEventReporter.funnelId1658);
        Intent intent = getIntent();
        tabName = intent.getStringExtra("tabName");
        taskId = intent.getStringExtra("taskId");
        content = intent.getStringExtra("content");
        // The view model is scoped to this activity through the custom factory, so the three
        // observers below, each given the activity, live and die with it.
        ViewModelProvider provider = new ViewModelProvider(this, new ViewModelFactory());
        viewModel = provider.get(AiPptOutlineViewModel.class);
        viewModel.loadingLiveData.observe(this, new AiPowerPointLoadingObserver(this));
        viewModel.outlineLiveData.observe(this, new AiPowerPointOutlineObserver(this));
        viewModel.outlineResultLiveData.observe(this, new AiPowerPointMakeObserver(this));

        // The adapter and the vertical LinearLayoutManager are both attached to the content list.
        adapter = new PptLevel2Adapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ((RecyclerView) binding.contentPanel).setAdapter(adapter);
        ((RecyclerView) binding.contentPanel).setLayoutManager(manager);

        // Each of these listeners sends its click to onClick, which tells the views apart by
        // identity.
        binding.tertiaryText.setOnClickListener(this);
        binding.secondaryRow.setOnClickListener(this);
        ((ImageView) binding.leftItem).setOnClickListener(this);
    }


    /**
     * Until the printer's animation ends, this polls once a second. When it has ended, the text
     * shown on screen is checked for illegal words; if any are found, action 27 is posted,
     * printing stops and no outline is requested.
     */
    public final void checkPrintState() {
        QuateTorPrinterEditText scriptContent = (QuateTorPrinterEditText) binding.mainWidget;
        if (scriptContent.animFinished) {
            if (UserManage.containsIllegalWords(scriptContent.getText().toString())) {
                runOnUiThread(new com.belmevel.quatetor.ui.fragments.DispatchRunnable(27, this));
                ((QuateTorPrinterEditText) binding.mainWidget).stopPrinting();
                return;
            }

            // The outline is built from contentBuilder, the full streamed text, together with the
            // taskId from the intent.
            viewModel.requestOutline(contentBuilder.toString(), taskId);
            runOnUiThread(new PreviewLoadTask(5, this, true));
            ((QuateTorPrinterEditText) binding.mainWidget).stopPrinting();
            runOnUiThread(new TaskDispatchRunnable(3, this));
        } else {
            runOnUiThread(new PreviewLoadTask(5, this, false));
            // Removing any queued message before scheduling keeps at most one check pending. For
            // example, two calls within a second still give a single check 1000 ms after the later
            // one.
            uiHandler.removeMessages(9271353);
            uiHandler.sendEmptyMessageDelayed(9271353, 1000L);
        }
    }

}
