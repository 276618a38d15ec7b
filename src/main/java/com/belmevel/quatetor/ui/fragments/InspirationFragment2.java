/*
 * Runs a screen where the user either gets a story outline from a streamed model answer or a
 * locally picked theme, or types one, and then sends it on to script generation. createView binds
 * the inflated layout, initData wires the listeners, loads or refreshes the cached inspiration
 * text, and registers this fragment in the static slots of InspirationManager, UserManage and
 * ActionRouter. onDestroy clears each of those slots only if it still points here. Choosing an
 * inspiration goes through onInspirationClicked and applyInspiration to a model request, and its
 * chunks come back through onChatStream into responseBuffer. The extraView button either prints a
 * random theme into the input or submits the input, through a text audit or straight to
 * reportTask, and onReportTaskResult then stores a TaskEntity and opens AiScriptAnswerActivity.
 * showNetworkRemind offers a retry that repeats a chat request, a task report or a text audit.
 */
package com.belmevel.quatetor.ui.fragments;

import app.lorrotor.HomeTab;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.CaseDispatchObserver;
import com.belmevel.quatetor.ui.LoginActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.utils.AiChatConnectUtils;
import com.belmevel.quatetor.viewmodel.MainHandlerViewModel;
import com.belmevel.quatetor.widgets.QuateTorIdeaBaseWidget;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.QuateTorIdeaThemeEntity;
import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.AiModelManage;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.InspirationManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.ui.adapter.FragmentListAdapter;
import app.ui.adapter.InspirationAdapter2;
import app.base.BaseFragment;
import app.ui.binding.ControlPanelBinding;
import listener.ChatStreamCallback;
import callbacks.LifecycleListener;
import callback.InspirationCallback;
import app.callback.WarnCheckCallback;
import app.core.AppContext;
import app.db.DaoSessionFactory;
import app.dispatch.StringFormatter;
import app.dispatch.TaskRunnable;
import app.lorrotor.AiTaskType;
import app.lorrotor.CreateMode;
import app.lorrotor.ResultCode;
import app.lorrotor.ScriptAction;
import app.lorrotor.ScriptSource;
import app.lorrotor.StoryTheme;
import app.lifecycle.ViewModelFactory;
import app.click.ClickGuard;
import app.guide.AiFuncUtils;
import app.json.JsonParser;
import app.preview.callbacks.DeferredUiTask;
import app.text.TextBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Acts as the view for several presenter and manager callbacks at once, so most of its work is
 * driven from outside: list results, report results, keyboard changes, stream chunks, scroll
 * prompts and theme taps all land in the methods below. All UI fields are populated in initData
 * from the binding that createView built.
 */
public class InspirationFragment2 extends BaseFragment<BasePresenter> implements Contact.InspirationListDataView,
        Contact.ReportTaskDataView, ActionRouter.KeyboardListener, View.OnFocusChangeListener, ChatStreamCallback,
        Contact.IdeaHintScrollCallBack, InspirationManager.Listener, LifecycleListener, InspirationCallback {
    public static final int DEFAULT_CODE = 0;
    /**
     * Starts false and is forwarded unchanged as the "isFromInspiration" extra on every launch of
     * AiScriptAnswerActivity from this screen.
     */
    public boolean fromInspiration = false;
    /**
     * The idea pager widget; while it is visible the input panel counts as collapsed, and a tap on
     * the input hides it again through toggleBottomPanel.
     */
    public QuateTorIdeaBaseWidget ideaWidget;
    /**
     * Rotated to 0 degrees while the idea list is hidden and to 180 degrees while it is shown, so
     * its angle mirrors panelExpanded.
     */
    public ImageView expandArrow;
    /**
     * Shown only while panelExpanded is true; a tap hides the keyboard and flips the panel back.
     */
    public TextView collapseButton;
    /**
     * Its label text is passed to onInspirationClicked, but the random branch there ignores that
     * text and picks the first inspiration whose content holds the keyword literal.
     */
    public TextView randomButton;
    /**
     * A click toggles the panel directly unless skipFocusRequest is set, in which case the
     * keyboard is hidden first and the follow-up is posted 200 ms later.
     */
    public View toggleView;
    /**
     * Assigned only when createView found every required child view; a missing view throws before
     * this field is set.
     */
    public ControlPanelBinding binding;
    /**
     * Empty until a successful report returns a "taskId" in its JSON; it is then stored in the
     * TaskEntity and sent as the "taskID" extra.
     */
    public String taskId = "";
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread; created in
     * initData, so releaseHandler and the keyboard callbacks rely on initData having run.
     */
    public Handler uiHandler;
    /**
     * Holds the last locally printed theme; a submission whose input equals this text goes
     * straight to reportTask without the audit.
     */
    public String generatedContent;
    /**
     * When true, the extraView submit path skips all checks and funnel steps after the first three
     * events and calls openScriptWithInput at once.
     */
    public boolean submitReady;
    public FunnelEventReporter trackingHelper;
    public PrinterCallbackImpl printerCallback;
    /**
     * True from startPrint of a local theme until onPrintFinish fires.
     */
    public boolean printing;
    /**
     * Created once in initData and passed to auditTextV2 so the audit result for a typed outline
     * comes back to this screen.
     */
    public RiskCheckCallback riskCheckCallback;
    public QuateTorPrinterEditText inputEdit;
    /**
     * Serves both as the adapter given a click listener in initViews and as the holder of the
     * selected InspirationBean in entity; reportTask and onReportTaskResult read that id and use 0
     * when no item was chosen.
     */
    public InspirationAdapter2 inspirationState;
    /**
     * Set to true by startInspiration once a streamed inspiration has started.
     */
    public boolean inspirationSelected;
    /**
     * Starts true and is cleared by inputIdleRunnable once the input stays empty after the
     * keyboard hides; nothing here sets it back to true.
     */
    public boolean inputPending = true;
    public String pendingText = "";
    /**
     * True means the idea widget is hidden and the collapse button shown; toggleBottomPanel is the
     * only method that flips it, while the random-button click forces it to false before toggling.
     */
    public boolean panelExpanded;
    /**
     * Removed and then reposted by startInspiration, so at most one copy is pending on uiHandler;
     * onReportTaskResult removes it before leaving the screen.
     */
    public PollRunnable typingRunnable;
    /**
     * Collects the message text of every non-failure stream chunk; it is replaced by an empty
     * builder in initData and at each startInspiration, so it only holds the latest answer.
     */
    public StringBuilder responseBuffer = new StringBuilder();
    /**
     * Created lazily on the first network error and reused for every later one, so its callback is
     * replaced on each new show.
     */
    public PopNetworkRemind networkRemindPopup;
    public boolean skipFocusRequest;
    /**
     * When the keyboard hides and this is true, the input takes focus again; when false, that one
     * refocus is skipped and the flag is reset to true.
     */
    public boolean focusAllowed = true;
    /**
     * Reset to false on every call to showNetworkRemind, so pressing retry on one popup show
     * repeats the request once only.
     */
    public boolean remindHandled;
    /**
     * Searched by onInspirationClicked; while it is null every inspiration click is ignored.
     */
    public List<InspirationBean> inspirations;
    /**
     * Holds the prompt most recently built by buildIncantation; reportTask sends it as part of the
     * audit parameters.
     */
    public String lastIncantation = "";

    /**
     * Inflates the layout and looks up 21 required child views in a fixed order, nesting one null
     * check per view. Each lookup first stores its ID in id, so if the fifth lookup (the input
     * edit text) returns null, id still holds that ID and the exception names that resource. Only
     * when every view is found is the binding built and its root returned.
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        LayoutInflater layoutInflater = inflater;
        ViewGroup viewGroup = container;
        // attachToRoot is false, so the container only supplies layout parameters; the fragment
        // framework attaches the returned view itself.
        View rootView = layoutInflater.inflate(2131558658, viewGroup, false);
        // Tracks the ID of the lookup in progress; it is updated before each find so the final
        // throw can name the view that was missing.
        int id = 2131361913;
        QuateTorIdeaBaseWidget quateTorIdeaBaseWidget = (QuateTorIdeaBaseWidget) ViewFinder.find(2131361913, rootView);
        if (quateTorIdeaBaseWidget != null) {
            id = 2131362163;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.find(2131362163, rootView);
            if (constraintLayout != null) {
                id = 2131362164;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.find(2131362164, rootView);
                if (constraintLayout2 != null) {
                    id = 2131362321;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.find(2131362321, rootView);
                    if (linearLayout != null) {
                        id = 2131362527;
                        QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.find(2131362527, rootView);
                        if (quateTorPrinterEditText != null) {
                            id = 2131362660;
                            Group group = (Group) ViewFinder.find(2131362660, rootView);
                            if (group != null) {
                                id = 2131362741;
                                ImageView imageView = (ImageView) ViewFinder.find(2131362741, rootView);
                                if (imageView != null) {
                                    id = 2131362938;
                                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.find(2131362938, rootView);
                                    if (lottieAnimationView != null) {
                                        id = 2131363109;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.find(2131363109, rootView);
                                        if (linearLayout2 != null) {
                                            id = 2131363964;
                                            TextView textView = (TextView) ViewFinder.find(2131363964, rootView);
                                            if (textView != null) {
                                                id = 2131364025;
                                                TextView textView2 = (TextView) ViewFinder.find(2131364025, rootView);
                                                if (textView2 != null) {
                                                    id = 2131364029;
                                                    TextView textView3 = (TextView) ViewFinder.find(2131364029, rootView);
                                                    if (textView3 != null) {
                                                        id = 2131364128;
                                                        TextView textView4 = (TextView) ViewFinder.find(2131364128, rootView);
                                                        if (textView4 != null) {
                                                            id = 2131364267;
                                                            TextView textView5 = (TextView) ViewFinder.find(2131364267, rootView);
                                                            if (textView5 != null) {
                                                                id = 2131364275;
                                                                TextView textView6 = (TextView) ViewFinder.find(2131364275, rootView);
                                                                if (textView6 != null) {
                                                                    id = 2131364277;
                                                                    TextView textView7 = (TextView) ViewFinder.find(2131364277, rootView);
                                                                    if (textView7 != null) {
                                                                        id = 2131364464;
                                                                        TextView textView8 = (TextView) ViewFinder.find(2131364464, rootView);
                                                                        if (textView8 != null) {
                                                                            id = 2131364483;
                                                                            TextView textView9 = (TextView) ViewFinder.find(2131364483, rootView);
                                                                            if (textView9 != null) {
                                                                                id = 2131364781;
                                                                                View view = ViewFinder.find(2131364781, rootView);
                                                                                if (view != null) {
                                                                                    id = 2131364786;
                                                                                    View view2 = ViewFinder.find(2131364786, rootView);
                                                                                    if (view2 != null) {
                                                                                        id = 2131364801;
                                                                                        View view3 = ViewFinder.find(2131364801, rootView);
                                                                                        if (view3 != null) {
                                                                                            // The inflated root is cast to ConstraintLayout, so
                                                                                            // the layout's top element must be a
                                                                                            // ConstraintLayout or this cast throws.
                                                                                            this.binding = new ControlPanelBinding((ConstraintLayout) rootView, quateTorIdeaBaseWidget, constraintLayout,
                                                                                                    constraintLayout2, linearLayout, quateTorPrinterEditText,
                                                                                                    group, imageView, lottieAnimationView, linearLayout2, textView,
                                                                                                    textView2, textView3, textView4, textView5, textView6,
                                                                                                    textView7, textView8, textView9, view, view2, view3);
                                                                                            return this.binding.root;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Makes the input editable, attaches the inspiration click listener to the adapter, and asks
     * the presenter for a batch of incantations. It reads inputEdit and inspirationState, which
     * only initData assigns, so initData must have run first.
     */
    @Override
    public final void initViews() {
        androidx.activity.y_2.newWarnCheckPresenter(this);
        this.inputEdit.setEnabled(true);
        this.inputEdit.setFocusable(true);
        this.inputEdit.setFocusableInTouchMode(true);
        this.inspirationState.setOnItemClickListener(new InspirationClickListener(this));
        // The IDs go as one comma-separated string and the callback is null, so any result reaches
        // this screen only through the presenter's own handling.
        getPresenter().getIncantation("19,2,34,41,42,43,46,48,49,57,58,131", null);
    }

    /**
     * Removes only the pending input idle check; typingRunnable and anything else posted on
     * uiHandler stay queued.
     */
    @Override
    public final void releaseHandler() {
        this.uiHandler.removeCallbacks(this.inputIdleRunnable);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        // Pulls views out of the binding, sets up shared helpers, registers this fragment as a
        // global listener, decides whether the cached inspiration text is still fresh, caps the
        // panel height on small screens, and attaches all click, focus, text and layout listeners.
        // Later methods assume every field set here is non-null.
        ControlPanelBinding controlPanelBinding = this.binding;
        this.expandArrow = controlPanelBinding.primaryImage;
        this.toggleView = controlPanelBinding.leadingView;
        // Go by the casts, which throw if the layout changes.
        this.ideaWidget = (QuateTorIdeaBaseWidget) controlPanelBinding.mainWidget;
        this.inputEdit = (QuateTorPrinterEditText) controlPanelBinding.inputWidget;
        this.collapseButton = controlPanelBinding.primaryText;
        this.randomButton = controlPanelBinding.secondaryText;
        this.collapseButton.setOnClickListener(this);
        // Posted runnables such as inputIdleRunnable and typingRunnable run on the UI thread
        // because of this looper.
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.trackingHelper = FunnelEventReporter.getInstance();
        // Built from fragmentActivity, so that field must already be set by the base class when
        // initData runs.
        this.inspirationState = new InspirationAdapter2(this.fragmentActivity);
        getPresenter();
        QuateTorIdeaBaseWidget widget = this.ideaWidget;
        FragmentManager manager = getChildFragmentManager();
        androidx.lifecycle.Lifecycle lifecycle = getLifecycle();
        // The idea widget hosts its pages with this fragment's child manager and lifecycle, so
        // those pages live and die with this screen.
        widget.fragmentManager = manager;
        widget.lifecycleObserver = lifecycle;
        // Lazily creates the shared manager so the listener can be stored on it.
        if (InspirationManager.instance == null) {
            InspirationManager.instance = new InspirationManager();
        }
        InspirationManager listenerHolder = InspirationManager.instance;
        // Registers this screen to receive the manager's results; onDestroy clears this only if it
        // still points here.
        listenerHolder.listener = this;
        // The idea theme pages hand tapped themes to this screen.
        UserManage.inspirationCallback = this;
        if (listenerHolder == null) {
            InspirationManager.instance = new InspirationManager();
        }
        InspirationManager inspirationManager = InspirationManager.instance;
        // An empty default means no cached file is recorded, which falls through to a fresh
        // download.
        String path = SpConfig.getPrefs().getString("inspiration_txt_path", "");
        // A cached inspiration file is named "<prefix>_<yyyyMMddHHmmss>.txt" and expires after one day.
        if (!TextUtils.isEmpty(path) && FileUtils.fileExists(path)) {
            // Splitting on "_" must give exactly two parts; a name with two underscores yields
            // three parts and forces a download.
            String[] parts = FileUtils.getFileNameFromPath(path).split("_");
            if (parts.length == 2) {
                // The second part, minus ".txt", is read with the pattern yyyyMMddHHmmss as the
                // save time in milliseconds.
                long savedAt = NetworkUtils.parseTimeMillis(parts[1].replace(".txt", ""), "yyyyMMddHHmmss");
                // 86400000 ms is 24 hours; a file exactly one day old or older is downloaded
                // again, and a younger one is applied from disk.
                if (System.currentTimeMillis() - savedAt >= 86400000L) {
                    inspirationManager.downloadInspirationTxt();
                } else {
                    inspirationManager.applyInspirationText(path);
                }
            } else {
                inspirationManager.downloadInspirationTxt();
            }
        } else {
            inspirationManager.downloadInspirationTxt();
        }
        // Uses the application context's metrics, so the size test reflects the whole display and
        // not this fragment's area.
        DisplayMetrics displayMetrics = AppContext.context.getResources().getDisplayMetrics();
        // Both width and height must be within 1080 by 1920 pixels for the cap to apply; a screen
        // of 1080 by 2340 keeps its default height.
        if (displayMetrics.widthPixels <= 1080 && displayMetrics.heightPixels <= 1920) {
            // The dp_260 dimension is read from the current activity's resources and truncated to
            // whole pixels for setMaxHeight.
            int heightInPixels = (int) AppContext.getCurrentActivity().getResources().getDimension(R.dimen.dp_260);
            ControlPanelBinding controlPanelBinding2 = this.binding;
            controlPanelBinding2.primaryLayout.setMaxHeight(heightInPixels);
        }
        // The scroll hint animation stays hidden for good once onScroll has saved
        // hideScrollHintImg as true.
        if (UserManage.getUserBean().hideScrollHintImg) {
            ((LottieAnimationView) this.binding.accessoryView).setVisibility(View.GONE);
        } else {
            ((LottieAnimationView) this.binding.accessoryView).setVisibility(View.VISIBLE);
        }
        // The ViewModel is scoped to the activity, so results posted by other screens of the same
        // activity reach this fragment through CaseDispatchObserver with code 2.
        new ViewModelProvider(requireActivity(), new ViewModelFactory()).get(MainHandlerViewModel.class).result
                .observe(this, new CaseDispatchObserver(2, this));
        this.binding.tertiaryText.setOnClickListener(this);
        this.randomButton.setOnClickListener(this);
        this.toggleView.setOnClickListener(this);
        this.inputEdit.setOnClickListener(this);
        this.inputEdit.setOnFocusChangeListener(this);
        this.binding.extraView.setOnClickListener(this);
        this.binding.secondaryRow.setOnClickListener(this);
        // Routes soft-keyboard changes to onSoftKeyboardChanged; onDestroy removes this only if no
        // newer listener replaced it.
        ActionRouter.getInstance().keyboardListener = this;
        ((TextView) this.binding.contentPanel).setText(String.valueOf(0).concat("/").concat(String.valueOf(UserManage.largeLimit)));
        ((QuateTorPrinterEditText) this.binding.inputWidget).addTextChangedListener(new TextCountWatcher(this));
        this.riskCheckCallback = new RiskCheckCallback(this);
        ConstraintLayout constraintLayout = this.binding.root;
        View view = this.binding.trailingView;
        // Watches every layout pass of the root so the listener can react to the keyboard moving
        // trailingView.
        constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, constraintLayout, view));
        // Starts the stream buffer empty so the first comparison on submit never matches stale
        // text.
        this.responseBuffer = new StringBuilder();
    }

    /**
     * Posted 5 seconds after the keyboard hides and removed when it shows again; when it fires
     * with inputPending still true and the input empty, inputPending is cleared for good.
     */
    public final Runnable inputIdleRunnable = new Runnable() {
        @Override
        public final void run() {
            if (InspirationFragment2.this.inputPending && TextUtils.isEmpty(
                    ((QuateTorPrinterEditText) InspirationFragment2.this.binding.inputWidget).getText().toString())) {
                InspirationFragment2.this.inputPending = false;
            }
        }
    };

    /**
     * Required by the list view contract; list results are ignored here.
     */
    @Override
    public final void onInspirationListResult(int status, String message, String data) {
    }

    /**
     * Prepares the input box for a new streamed answer and records which inspiration was chosen.
     * reportTask and onReportTaskResult later read inspirationState.entity for the video type id.
     */
    public final void startInspiration(InspirationBean input) {
        // The submit button stays disabled while the answer streams in, which keeps a half-written
        // outline from being sent.
        binding.extraView.setEnabled(false);
        this.inspirationSelected = true;
        this.inputEdit.resetPrint();
        this.inputEdit.streamPrint = false;
        // Removing before posting keeps a single pending copy of typingRunnable even when
        // inspirations are chosen in quick succession.
        this.uiHandler.removeCallbacks(this.typingRunnable);
        this.uiHandler.post(this.typingRunnable);
        this.inspirationState.entity = input;
        this.responseBuffer = new StringBuilder();
        // The loading indicator is hidden by the first onChatStream callback, whatever its status.
        showLoading();
    }

    /**
     * Receives each stream callback. A network error hands off to BaiduChatRunnable on the UI
     * thread and leaves the buffer untouched; any other status dismisses the retry popup, and
     * every status except failure appends the chunk and posts a UiActionRunnable with code 0 and
     * the chunk data.
     */
    @Override
    public final void onChatStream(int status, AiBaiduChatStreamResult data, String message) {
        hideLoading();
        if (status == ResultCode.NetworkError.code) {
            this.fragmentActivity.runOnUiThread(new BaiduChatRunnable(this));
            return;
        }
        dismissNetworkRemind();
        // A failure chunk is dropped without appending, so responseBuffer keeps only successful
        // text and a later exact-match check against the input will not pass.
        if (status != ResultCode.Failure.code) {
            this.responseBuffer.append(message);
            this.fragmentActivity.runOnUiThread(new UiActionRunnable(this, 0, data));
        }
    }

    /**
     * Counts the input without newlines and spaces, refuses it with a toast when that count
     * exceeds largeLimit, and otherwise launches the answer screen with the raw text and the
     * Custom source. The input is cleared only after a launch.
     */
    public final void openScriptWithInput() {
        if (countCharacters(this.inputEdit.getText().toString()) > UserManage.largeLimit) {
            Toast.makeText(this.fragmentActivity,
                    TextBuilder.start("\u5b57\u6570\u4e0d\u80fd\u8d85\u8fc7").append(UserManage.largeLimit).append("\u5b57\u54e6").toString(),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this.fragmentActivity, AiScriptAnswerActivity.class);
        intent.putExtra("fromType", ScriptSource.Custom.id);
        // The text is sent as it stands, spaces and newlines included, even though the limit above
        // ignores them.
        intent.putExtra("KEY_BUNDLE_DATA", this.inputEdit.getText().toString());
        intent.putExtra("isFromInspiration", fromInspiration);
        this.fragmentActivity.startActivity(intent);
        this.inputEdit.setText("");
    }

    /**
     * When the content holds the keyword literal, the template is used as it is; otherwise the
     * content is passed to String.format, so a template "Write about %s" with content "a cat"
     * gives "Write about a cat". Java ignores extra format arguments, so a template without a
     * placeholder drops the content. Either way the result is kept in lastIncantation for
     * reportTask.
     */
    public final String buildIncantation(String content, IncantationBean bean) {
        this.lastIncantation = content.contains("\u70ed\u95e8") ? bean.getIncantation()
                : String.format(bean.getIncantation(), content);
        return this.lastIncantation;
    }

    /**
     * Removes only line feeds and plain spaces before measuring, so "a b\nc" counts as 3 while
     * tabs and carriage returns still count.
     */
    public final int countCharacters(String text) {
        return text.replaceAll("\n", "").replaceAll(" ", "").length();
    }

    /**
     * Checks isShowing on the calling thread and performs the dismiss on the UI thread, so stream
     * and report callbacks can call it from any thread.
     */
    public final void dismissNetworkRemind() {
        PopNetworkRemind popNetworkRemind = this.networkRemindPopup;
        if (popNetworkRemind != null && popNetworkRemind.isShowing()) {
            this.fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    InspirationFragment2.this.networkRemindPopup.dismiss();
                }
            });
        }
    }

    /**
     * Handles a scroll prompt by hiding the hint, advancing the visible idea list of the current
     * pager page by one item, and saving that the hint never needs to show again.
     */
    @Override
    public final void onScroll() {
        ((LottieAnimationView) this.binding.accessoryView).setVisibility(View.GONE);
        QuateTorIdeaBaseWidget widget = (QuateTorIdeaBaseWidget) this.binding.mainWidget;
        int currentItem = widget.viewPager.getCurrentItem();
        FragmentListAdapter pagerAdapter = widget.ideaAdapter;
        List<IdeaThemeFragment> pages = pagerAdapter.fragments;
        IdeaThemeFragment page;
        // Pages may not be created yet, so the current index is checked against the list size
        // before fetching and a missing page simply skips the scroll.
        if (pages != null && pages.size() > currentItem) {
            page = pagerAdapter.fragments.get(currentItem);
        } else {
            page = null;
        }
        RecyclerView recyclerView = page != null ? page.recyclerView : null;
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Move the current idea list forward by one item.
                int position = layoutManager.findFirstVisibleItemPosition();
                int itemCount = page.recyclerView.getAdapter().getItemCount();
                // Stops at the last item: with 10 items and position 3 the list moves to 4, while
                // at position 9 nothing happens.
                if (position >= 0 && position < itemCount - 1) {
                    page.recyclerView.scrollToPosition(position + 1);
                }
            }
        }
        // Saved on every scroll prompt, so the hint stays hidden in initData and toggleBottomPanel
        // after this.
        UserManage.getUserBean().hideScrollHintImg = true;
        UserManage.saveUserBean();
    }

    /**
     * Flips panelExpanded and applies the matching view states. Expanding hides the idea widget
     * and the hint; collapsing shows the widget and brings the hint back only if the user never
     * dismissed it.
     */
    public final void toggleBottomPanel() {
        // Switches between the idea list and the collapsed input panel.
        boolean shouldShow = !this.panelExpanded;
        this.panelExpanded = shouldShow;
        if (shouldShow) {
            this.ideaWidget.setVisibility(View.GONE);
            this.collapseButton.setVisibility(View.VISIBLE);
            this.expandArrow.setRotation(0.0f);
            ((LottieAnimationView) this.binding.accessoryView).setVisibility(View.GONE);
            return;
        }
        this.ideaWidget.setVisibility(View.VISIBLE);
        this.collapseButton.setVisibility(View.GONE);
        this.expandArrow.setRotation(180.0f);
        if (!UserManage.getUserBean().hideScrollHintImg) {
            ((LottieAnimationView) this.binding.accessoryView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores fast repeated taps on the same view. The random button picks the first inspiration
     * whose content holds the keyword literal; any other view picks the first one whose content
     * equals clickedTemplateContent exactly. With no match, or a null list, nothing happens.
     */
    public final void onInspirationClicked(View view, String clickedTemplateContent) {
        if (!ClickGuard.isFastClick(view)) {
            if (view == this.randomButton) {
                if (this.inspirations == null) {
                    return;
                }
                int i = 0;
                while (true) {
                    // The loop stops at the first match, so duplicates later in the list are never
                    // used.
                    if (i >= this.inspirations.size()) {
                        break;
                    }
                    InspirationBean inspirationBean = this.inspirations.get(i);
                    if (inspirationBean.getContent().contains("\u70ed\u95e8")) {
                        applyInspiration(inspirationBean);
                        break;
                    }
                    i++;
                }
            } else {
                if (this.inspirations == null) {
                    return;
                }
                int i2 = 0;
                while (true) {
                    if (i2 >= this.inspirations.size()) {
                        break;
                    }
                    InspirationBean inspirationBean2 = this.inspirations.get(i2);
                    if (inspirationBean2.getContent().equals(clickedTemplateContent)) {
                        applyInspiration(inspirationBean2);
                        break;
                    }
                    i2++;
                }
            }
        }
    }

    /**
     * Starts a model request for the chosen inspiration unless the input is still printing or the
     * permission helper returns true. Inspirations whose content holds the keyword literal fetch
     * incantation 18 from the server first; all others format cached incantation 19 at once and go
     * through startInspiration.
     */
    public final void applyInspiration(final InspirationBean selectedInspiration) {
        if (this.inputEdit.isPrinting) {
            return;
        }
        AiFuncUtils.weakFragmentActivity(this.fragmentActivity);
        if (FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdTextDraw)) {
            return;
        }
        // Callers in onClick set panelExpanded to false beforehand, so this toggle makes it true
        // and hides the idea list while the answer streams in.
        toggleBottomPanel();
        selectedInspiration.getContent();
        if (selectedInspiration.getContent().contains("\u70ed\u95e8")) {
            // The request is asynchronous, so the model call happens only after the callback
            // arrives and not before this method returns.
            getPresenter().getIncantation("18", new Contact.IncantationCallback() {
                @Override
                public final void onIncantationCallback(List<IncantationBean> incantationBeans) {
                    // The TaskRunnable with code 24 is queued on the UI thread before the bean
                    // search, so it runs even if no bean with ID 18 comes back.
                    InspirationFragment2.this.activity.runOnUiThread(new TaskRunnable(InspirationFragment2.this, 24, selectedInspiration));
                    for (int i = 0; i < incantationBeans.size(); i++) {
                        IncantationBean bean = incantationBeans.get(i);
                        // Only the first bean with ID 18 is used; if none is in the list, no model
                        // request is made.
                        if (bean.getId() == 18) {
                            // Chunks of the answer arrive through onChatStream, the same path that
                            // startInspiration prepares the buffer for.
                            AiModelManage.getInstance().requestBigModel(179, InspirationFragment2.this.buildIncantation(selectedInspiration.getContent(), bean), false, InspirationFragment2.this::onChatStream);
                            return;
                        }
                    }
                }
            });
            return;
        }
        startInspiration(selectedInspiration);
        // The prompt comes from the locally cached incantation 19, so no server round trip
        // precedes this request.
        AiModelManage.getInstance().requestBigModel(179, buildIncantation(selectedInspiration.getContent(), UserManage.getIncantation(19)), false, this::onChatStream);
    }

    /**
     * Builds audit parameters from the given theme values, the last built prompt and the selected
     * inspiration's ID (0 when none is chosen), then reports them with nextAction. The presenter
     * answers through onReportTaskResult, where "toNext" is the action that opens the answer
     * screen.
     */
    public final void reportTask(String scriptTheme, String théme, int videoTypeId, String nextAction) {
        InspirationBean inspirationBean = this.inspirationState.entity;
        int id = inspirationBean == null ? 0 : inspirationBean.getId();
        String parameters = AttributionHelper.buildAuditParams(scriptTheme, théme, videoTypeId, 1, "", this.lastIncantation, 0, "",
                StringFormatter.format(id, ""), 0);
        getPresenter();
        // Called statically with this fragment as the receiver of the result; the same call is
        // repeated by the retry popup with the stored parameters.
        BasePresenter.reportTask(this, nextAction, parameters);
    }

    /**
     * Hides the loading indicator on every result. A network error defers to DeferredUiTask with
     * code 5. On success the returned task ID is stored with the input text, the selected ID and a
     * keyword string built from incantation 2 in a new TaskEntity row. Only when data is "toNext"
     * is the screen reset and the answer screen opened.
     */
    @Override
    public final void onReportTaskResult(int status, String message, String data, String nextAction) {
        hideLoading();
        if (status == ResultCode.NetworkError.code) {
            this.fragmentActivity.runOnUiThread(new DeferredUiTask(this, nextAction, data, 5));
            return;
        }
        dismissNetworkRemind();
        // Only a status equal to Success reaches the parsing below; any other status returns after
        // the popup is dismissed.
        if (status != ResultCode.Failure.code && status == ResultCode.Success.code) {
            // The message must be JSON with a "taskId" entry; that value is later sent as the
            // "taskID" extra.
            this.taskId = JsonParser.parse(message).getString("taskId");
            IncantationBean incantation = UserManage.getIncantation(2);
            TaskEntity taskEntity = new TaskEntity();
            taskEntity.setTaskID(this.taskId);
            taskEntity.setScriptTheme(((QuateTorPrinterEditText) this.binding.inputWidget).getText().toString());
            InspirationBean inspirationBean = this.inspirationState.entity;
            taskEntity.setVideoTypeId(inspirationBean == null ? 0 : inspirationBean.getId());
            // The input text is inserted into the incantation template, for example a template
            // "Keywords: %s" with input "lost key" gives "Keywords: lost key".
            taskEntity.setScriptMainKeywords(String.format(incantation.getIncantation(), ((QuateTorPrinterEditText) this.binding.inputWidget).getText().toString()));
            // Opens the shared DAO session lazily from the registered application, so the first
            // successful report may also create it.
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                        android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            GreenDaoMigrator.daoSession.taskEntityDao.insert(taskEntity);
            // Any data value other than "toNext" stores the task and stays on this screen.
            if (data.equals("toNext")) {
                this.fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ((TextView) InspirationFragment2.this.binding.leftItem).setVisibility(View.GONE);
                        ((QuateTorPrinterEditText) InspirationFragment2.this.binding.inputWidget).setSelection(((QuateTorPrinterEditText) InspirationFragment2.this.binding.inputWidget).getText().toString().length());
                        InspirationFragment2.this.inputEdit.stopPrint();
                        InspirationFragment2.this.inputEdit.resetPrint();
                        ((QuateTorPrinterEditText) InspirationFragment2.this.binding.inputWidget).setText("");
                        if (InspirationFragment2.this.typingRunnable != null) {
                            InspirationFragment2.this.uiHandler.removeCallbacks(InspirationFragment2.this.typingRunnable);
                        }
                        Intent intent = new Intent(InspirationFragment2.this.activity, AiScriptAnswerActivity.class);
                        intent.putExtra("taskID", InspirationFragment2.this.taskId);
                        // The Auto source with a task ID differs from the Custom launches, which
                        // send the raw text instead.
                        intent.putExtra("fromType", ScriptSource.Auto.id);
                        intent.putExtra("isFromInspiration", InspirationFragment2.this.fromInspiration);
                        InspirationFragment2.this.activity.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Shows the network popup unless it is already showing; while shown, a second call changes
     * nothing but resets remindHandled. The retry callback captures type, text and error, and
     * their meaning depends on the type: text is the prompt, the report parameters or the audit
     * text, and error is unused, the next action or the audit callback.
     */
    public final void showNetworkRemind(final AiTaskType type, final String text, final Object error) {
        this.remindHandled = false;
        PopNetworkRemind popNetworkRemind = this.networkRemindPopup;
        if (popNetworkRemind == null || !popNetworkRemind.isShowing()) {
            if (this.networkRemindPopup == null) {
                this.networkRemindPopup = new PopNetworkRemind(this.fragmentActivity);
            }
            PopNetworkRemind remind = this.networkRemindPopup;
            remind.callback = new PopNetworkRemind.Callback2() {
                @Override
                public final void onRetry() {
                    if (!InspirationFragment2.this.remindHandled) {
                        InspirationFragment2.this.remindHandled = true;
                        if (type.id == AiTaskType.BaiduChat.id) {
                            InspirationFragment2.this.inputEdit.streamPrint = false;
                            // The chat retry always uses model ID 1 and the given text, and clears
                            // streamPrint first, as startInspiration does.
                            AiModelManage.getInstance().requestBigModel(1, text, false, InspirationFragment2.this::onChatStream);
                        }
                        if (type.id == AiTaskType.ReportTask.id) {
                            InspirationFragment2.this.getPresenter();
                            // For a report retry, error carries the next action and text carries
                            // the parameters, matching the argument order reportTask uses.
                            BasePresenter.reportTask(InspirationFragment2.this, error.toString(), text);
                        }
                        if (type.id == AiTaskType.RiskCheck.id) {
                            // An empty text is replaced by the fixed placeholder literal so the
                            // audit never receives an empty string.
                            String content = TextUtils.isEmpty(text) ? "\u65e0" : text;
                            // error must be the WarnCheckCallback that started the audit, or this
                            // cast throws.
                            AliOssWarnCheckPresenter.auditTextV2(CreateMode.Inspiration.id, (WarnCheckCallback) error, content);
                        }
                    }
                }

                // Closing the popup performs no request, so the pending action is dropped.
                @Override
                public final void onClose() {
                }
            };
            remind.showPopupWindow();
        }
    }

    /**
     * When the keyboard hides, the input takes focus back unless focusAllowed is false, and the
     * idle check is queued for 5 seconds. When the keyboard shows, that check is removed so typing
     * never clears inputPending.
     */
    @Override
    public final void onSoftKeyboardChanged(boolean isVisible) {
        if (!isVisible) {
            if (this.focusAllowed) {
                ((QuateTorPrinterEditText) this.binding.inputWidget).requestFocus();
            } else {
                this.focusAllowed = true;
            }
            this.uiHandler.postDelayed(this.inputIdleRunnable, 5000L);
            return;
        }
        this.uiHandler.removeCallbacks(this.inputIdleRunnable);
    }

    /**
     * Registered on the input in initData; focus changes themselves trigger nothing here.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Only while the input is printing a streamed answer, every callback and message on uiHandler
     * is dropped; the null token matches all of them, including typingRunnable and
     * inputIdleRunnable.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.inputEdit.isPrinting && this.inputEdit.streamPrint) {
            this.uiHandler.removeCallbacksAndMessages((Object) null);
        }
    }

    /**
     * The weak reference is read back at once, so the static field ends up holding this fragment
     * itself until onDestroy clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserManage.currentIdeaFragment = (InspirationFragment2) new WeakReference<>(this).get();
    }

    /**
     * Clears each global slot only if it still points to this fragment, so a newer instance that
     * has already registered keeps its registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (InspirationManager.instance != null && InspirationManager.instance.listener == this) {
            InspirationManager.instance.listener = null;
        }
        if (UserManage.inspirationCallback == this) {
            UserManage.inspirationCallback = null;
        }
        if (ActionRouter.getInstance().keyboardListener == this) {
            ActionRouter.getInstance().keyboardListener = null;
        }
        if (UserManage.currentIdeaFragment == this) {
            UserManage.currentIdeaFragment = null;
        }
    }

    /**
     * Dispatches by view identity: the random button, the two submit buttons tertiaryText and
     * extraView, the input, the clear row, the toggle view and the collapse text each get their
     * own branch.
     */
    @Override
    public final void onClick(final View view) {
        if (view == this.randomButton) {
            // Users who must pass the VIP gate are sent to LoginActivity instead of getting a
            // random inspiration.
            if (!UserManage.shouldShowVipGate()) {
                // Non-empty input triggers a confirmation dialog first, because applying an
                // inspiration replaces the box content.
                if (!TextUtils.isEmpty(this.inputEdit.getText().toString())) {
                    DialogHelper.showReminderDialog((Context) AiFuncUtils.weakFragmentActivity(this.fragmentActivity),
                            "\u5c06\u8981\u4e3a\u60a8\u751f\u6210\u968f\u673a\u7075\u611f\uff0c\u8f93\u5165\u6846\u4e2d\u7684\u5185\u5bb9\u5c06\u4f1a\u6d88\u5931\u3002\u662f\u5426\u7ee7\u7eed\uff1f",
                            "\u662f", "\u5426", false, new DialogHelper.ProtocolCallback() {

                                @Override
                                public final void onResult(boolean agreed) {
                                    if (agreed) {
                                        // Resetting the flag before onInspirationClicked makes the
                                        // toggle inside applyInspiration end with the idea list
                                        // hidden.
                                        InspirationFragment2.this.panelExpanded = false;
                                        InspirationFragment2.this.onInspirationClicked(view,
                                                InspirationFragment2.this.randomButton.getText().toString());
                                    }
                                }
                            });
                    return;
                }
                this.panelExpanded = false;
                onInspirationClicked(view, this.randomButton.getText().toString());
            } else {
                Intent loginUI = new Intent(this.fragmentActivity, LoginActivity.class);
                loginUI.putExtra("isHwGetAiAnswer", true);
                startActivity(loginUI);
            }
        } else if (view == this.binding.tertiaryText) {
            if (ClickGuard.isFastClick(view)) {
                return;
            }

                if (UserManage.isDebugChannel()) {
                    if (TextUtils.isEmpty(UserManage.getUserBean().mivoViaFuncTestScript)) {
                        Toast.makeText(this.fragmentActivity, "\u8bf7\u5148\u521d\u59cb\u5316\u8c03\u8bd5\u4f7f\u7528\u7684\u5267\u672c", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this.fragmentActivity, AiScriptAnswerActivity.class);
                        intent.putExtra("fromType", ScriptSource.Custom.id);
                        intent.putExtra("isFromInspiration", fromInspiration);
                        this.fragmentActivity.startActivity(intent);
                    }
                } else {
                    this.trackingHelper.reportEvent(3, FunnelEventReporter.mivoViaFunnelId);
                    if (!UserManage.isVip()) {
                        this.trackingHelper.reportEvent(2, FunnelEventReporter.funnelId1627);
                        this.trackingHelper.reportEvent(2, FunnelEventReporter.funnelId1628);
                    }
                    if (!UserManage.shouldShowVipGate()) {
                        openScriptWithInput();
                    } else {
                        Intent loginUI2 = new Intent(this.fragmentActivity, LoginActivity.class);
                        loginUI2.putExtra("isHwGetAiAnswer", true);
                        startActivity(loginUI2);
                    }
                }

        } else if (view == this.binding.extraView) {
            if (ClickGuard.isFastClick(view)) {
                return;
            }

                if (UserManage.isDebugChannel()) {
                    if (TextUtils.isEmpty(UserManage.getUserBean().mivoViaFuncTestScript)) {
                        Toast.makeText(this.fragmentActivity, "\u8bf7\u5148\u521d\u59cb\u5316\u8c03\u8bd5\u4f7f\u7528\u7684\u5267\u672c", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this.fragmentActivity, AiScriptAnswerActivity.class);
                        intent.putExtra("fromType", ScriptSource.Custom.id);
                        intent.putExtra("isFromInspiration", fromInspiration);
                        this.fragmentActivity.startActivity(intent);
                    }
                } else if (((TextView) this.binding.extraView).getText().toString().equals(ScriptAction.Continue.name)) {
                    // The Continue path records funnel step 2 and step 1 on the two extra funnels,
                    // one step earlier than the submit path below.
                    this.trackingHelper.reportEvent(2, FunnelEventReporter.mivoViaFunnelId);
                    if (!UserManage.isVip()) {
                        this.trackingHelper.reportEvent(1, FunnelEventReporter.funnelId1627);
                        this.trackingHelper.reportEvent(1, FunnelEventReporter.funnelId1628);
                    }
                    if (UserManage.shouldShowVipGate()) {
                        Intent loginUI3 = new Intent(this.fragmentActivity, LoginActivity.class);
                        loginUI3.putExtra("isHwGetAiAnswer", true);
                        startActivity(loginUI3);
                    } else {
                        String str2;

                            // Themes supplied in ideaThemeList take priority; only when it is
                            // empty does the local pool below come into play.
                            if (UserManage.ideaThemeList.size() > 0) {
                                str2 = UserManage.ideaThemeList.get(new Random().nextInt(UserManage.ideaThemeList.size())).content;
                            } else {
                                // Builds the pool by adding, for each StoryTheme value in order,
                                // the entries stored under its theme string.
                                List<QuateTorIdeaThemeEntity> arrayList = new ArrayList<>();
                                StoryTheme[] themes = StoryTheme.values();
                                for (StoryTheme item : themes) {
                                    String content = item.theme;
                                    // The fallback map is built once, on first need, with ten
                                    // theme keys of five entries each, and is then reused by every
                                    // later pick.
                                    if (UserManage.ideaThemeMap == null) {
                                        UserManage.ideaThemeMap = new HashMap<>();
                                        ArrayList<QuateTorIdeaThemeEntity> arrayList2 = new ArrayList<>();
                                        arrayList2.add(new QuateTorIdeaThemeEntity("\u6df1\u591c\uff0c\u53e4\u5b85\u4f20\u51fa\u8be1\u5f02\u7434\u58f0\u3002\u63a2\u9669\u8005\u95ef\u5165\uff0c\u53d1\u73b0\u4e00\u672c\u65e5\u8bb0\uff0c\u8bb0\u5f55\u7740\u767e\u5e74\u524d\u5931\u8e2a\u4e3b\u4eba\u7684\u79d8\u5bc6\u3002\u7434\u58f0\u9aa4\u505c\uff0c\u955c\u5b50\u4e2d\u6620\u51fa\u964c\u751f\u4eba\u5f71\uff0c\u63a2\u9669\u8005\u8f6c\u8eab\uff0c\u5374\u53d1\u73b0\u7a7a\u65e0\u4e00\u4eba\uff0c\u53ea\u4f59\u5bd2\u98ce\u547c\u5578\u3002"));
                                        arrayList2.add(new QuateTorIdeaThemeEntity("\u4ed6\u4eec\u76f8\u8bc6\u4e8e\u5fae\u65f6\uff0c\u65e5\u590d\u4e00\u65e5\u7684\u966a\u4f34\u8ba9\u5fc3\u52a8\u6084\u7136\u6ecb\u751f\u3002\u4e00\u4e2a\u96e8\u591c\uff0c\u4ed6\u4e3a\u5979\u6491\u8d77\u4f1e\uff0c\u6df1\u60c5\u544a\u767d\uff1a\u201c\u613f\u4e3a\u4f60\u906e\u98ce\u6321\u96e8\uff0c\u5171\u5ea6\u4f59\u751f\u3002\u201d\u5979\u542b\u6cea\u70b9\u5934\uff0c\u4e24\u4eba\u76f8\u62e5\u5728\u96e8\u4e2d\uff0c\u7231\u60c5\u5982\u82b1\u5f00\u6ee1\u57ce\u3002"));
                                        arrayList2.add(new QuateTorIdeaThemeEntity("\u4e24\u4f4d\u597d\u53cb\u8bef\u6253\u8bef\u649e\u53c2\u52a0\u7535\u89c6\u9009\u79c0\uff0c\u6ed1\u7a3d\u8868\u6f14\u5f15\u53d1\u5168\u573a\u7206\u7b11\u3002\u610f\u5916\u8d62\u5f97\u51a0\u519b\uff0c\u5374\u53d1\u73b0\u5956\u54c1\u662f\u6d17\u5395\u6240\u5238\u3002\u4e24\u4eba\u54ed\u7b11\u4e0d\u5f97\uff0c\u5374\u4e5f\u56e0\u6b64\u8d70\u7ea2\uff0c\u6210\u4e3a\u559c\u5267\u754c\u7684\u7b11\u661f\u3002"));
                                        arrayList2.add(new QuateTorIdeaThemeEntity("\u5728\u4e00\u4e2a\u9065\u8fdc\u7684\u68ee\u6797\uff0c\u5584\u826f\u7684\u5c0f\u5154\u6551\u4e86\u53d7\u4f24\u7684\u72d0\u72f8\u3002\u72d0\u72f8\u4e3a\u4e86\u611f\u8c22\u5c0f\u5154\uff0c\u5e2e\u52a9\u5b83\u627e\u5230\u4e86\u5931\u843d\u7684\u80e1\u841d\u535c\u5b9d\u85cf\u3002\u4ece\u6b64\uff0c\u5c0f\u5154\u548c\u72d0\u72f8\u6210\u4e86\u597d\u670b\u53cb\uff0c\u68ee\u6797\u5145\u6ee1\u4e86\u6b22\u7b11\u4e0e\u548c\u8c10\u3002"));
                                        arrayList2.add(new QuateTorIdeaThemeEntity("\u672b\u65e5\u964d\u4e34\uff0c\u57ce\u5e02\u5e9f\u589f\u4e2d\uff0c\u5b64\u52c7\u8005\u5e26\u9886\u5e78\u5b58\u8005\u5bfb\u627e\u751f\u673a\u3002\u9762\u5bf9\u7edd\u5883\uff0c\u4ed6\u4eec\u56e2\u7ed3\u4e00\u5fc3\uff0c\u62b5\u6297\u6076\u52a3\u73af\u5883\u3002\u6700\u7ec8\uff0c\u5728\u5e0c\u671b\u4e4b\u5149\u4e0b\uff0c\u91cd\u5efa\u5bb6\u56ed\uff0c\u5171\u540c\u8fce\u63a5\u65b0\u7eaa\u5143\u7684\u5230\u6765\u3002"));
                                        ArrayList<QuateTorIdeaThemeEntity> arrayList3 = new ArrayList<>();
                                        arrayList3.add(new QuateTorIdeaThemeEntity("\u674e\u660e\u56de\u5bb6\u53d1\u73b0\u95e8\u672a\u9501\uff0c\u5c4b\u5185\u5374\u7a7a\u65e0\u4e00\u4eba\u3002\u684c\u4e0a\u7559\u6709\u4e00\u5f20\u795e\u79d8\u4fbf\u7b7e\uff1a\u201c\u5bfb\u627e\u771f\u76f8\uff0c\u8ddf\u968f\u7ebf\u7d22\u3002\u201d\u968f\u7740\u4e00\u6b65\u6b65\u6df1\u5165\uff0c\u4ed6\u53d1\u73b0\u5bb6\u65cf\u9690\u85cf\u7684\u79d8\u5bc6\uff0c\u7adf\u4e0e\u4e00\u8d77\u9648\u5e74\u65e7\u6848\u7d27\u5bc6\u76f8\u8fde\u3002"));
                                        arrayList3.add(new QuateTorIdeaThemeEntity("\u96e8\u591c\uff0c\u5f20\u6960\u6536\u5230\u4e00\u5c01\u533f\u540d\u4fe1\uff0c\u5185\u542b\u4e00\u4e32\u5bc6\u7801\u3002\u7834\u8bd1\u540e\uff0c\u6307\u5f15\u5979\u524d\u5f80\u4e00\u4e2a\u5e9f\u5f03\u4ed3\u5e93\uff0c\u90a3\u91cc\u85cf\u7740\u4e00\u4ef6\u5173\u4e4e\u5979\u8fc7\u53bb\u7684\u60ca\u4eba\u79d8\u5bc6\u3002"));
                                        arrayList3.add(new QuateTorIdeaThemeEntity("\u738b\u7fd4\u5728\u56fe\u4e66\u9986\u5076\u7136\u53d1\u73b0\u4e00\u672c\u65e0\u5b57\u4e66\uff0c\u6bcf\u5f53\u4ed6\u7ffb\u5f00\u4e00\u9875\uff0c\u5c31\u4f1a\u8fdb\u5165\u4e00\u4e2a\u4e0d\u540c\u7684\u65f6\u7a7a\u3002\u6700\u7ec8\uff0c\u4ed6\u5728\u5176\u4e2d\u4e00\u4e2a\u65f6\u7a7a\u91cc\u63ed\u5f00\u4e86\u81ea\u5df1\u547d\u8fd0\u7684\u8c1c\u56e2\u3002"));
                                        arrayList3.add(new QuateTorIdeaThemeEntity("\u6df1\u591c\uff0c\u8d75\u654f\u542c\u5230\u9601\u697c\u91cc\u4f20\u6765\u5f02\u6837\u58f0\u54cd\u3002\u5979\u9f13\u8d77\u52c7\u6c14\u63a2\u7d22\uff0c\u5374\u53d1\u73b0\u4e86\u4e00\u672c\u6cdb\u9ec4\u7684\u65e5\u8bb0\uff0c\u8bb0\u5f55\u7740\u4e00\u4e2a\u4e16\u7eaa\u524d\u7684\u7231\u6068\u60c5\u4ec7\uff0c\u4ee5\u53ca\u4e00\u4e2a\u672a\u89e3\u7684\u8bc5\u5492\u3002"));
                                        arrayList3.add(new QuateTorIdeaThemeEntity("\u8003\u53e4\u5b66\u5bb6\u6797\u6d69\u5728\u6316\u6398\u73b0\u573a\u53d1\u73b0\u4e00\u5177\u53e4\u5c38\uff0c\u624b\u4e2d\u7d27\u63e1\u4e00\u5757\u7389\u4f69\u3002\u7814\u7a76\u540e\u53d1\u73b0\uff0c\u8fd9\u7389\u4f69\u7adf\u4e0e\u4ed6\u5bb6\u65cf\u7684\u4f20\u4e16\u4e4b\u5b9d\u662f\u4e00\u5bf9\uff0c\u63ed\u793a\u4e86\u4e00\u4e2a\u5173\u4e8e\u5bb6\u65cf\u5b88\u62a4\u7684\u5343\u5e74\u79d8\u5bc6\u3002"));
                                        ArrayList<QuateTorIdeaThemeEntity> arrayList4 = new ArrayList<>();
                                        arrayList4.add(new QuateTorIdeaThemeEntity("\u5c0f\u96e8\u6697\u604b\u5b66\u957f\u591a\u5e74\uff0c\u7ec8\u4e8e\u9f13\u8d77\u52c7\u6c14\u8868\u767d\u3002\u5b66\u957f\u5fae\u7b11\u56de\u5e94\uff0c\u539f\u6765\u4ed6\u4e5f\u559c\u6b22\u5c0f\u96e8\uff0c\u53ea\u662f\u672a\u66fe\u5f00\u53e3\u3002\u4e24\u4eba\u624b\u7275\u624b\uff0c\u5e78\u798f\u5730\u8d70\u5728\u4e86\u4e00\u8d77\u3002"));
                                        arrayList4.add(new QuateTorIdeaThemeEntity("\u7433\u7433\u4e0e\u7537\u53cb\u5f02\u5730\u604b\uff0c\u8ddd\u79bb\u8003\u9a8c\u7740\u4ed6\u4eec\u3002\u4f46\u6bcf\u65e5\u7684\u89c6\u9891\u901a\u8bdd\u4e0e\u4e0d\u65ad\u7684\u4fe1\u4ef6\u4ea4\u6d41\uff0c\u8ba9\u4ed6\u4eec\u7684\u5fc3\u66f4\u7d27\u5bc6\u3002\u6700\u7ec8\uff0c\u4ed6\u4eec\u514b\u670d\u4e86\u8ddd\u79bb\uff0c\u8d70\u8fdb\u4e86\u5a5a\u59fb\u7684\u6bbf\u5802\u3002"));
                                        arrayList4.add(new QuateTorIdeaThemeEntity("\u5c0f\u521a\u4e0e\u5c0f\u7ea2\u4e00\u89c1\u949f\u60c5\uff0c\u4f46\u5c0f\u7ea2\u5373\u5c06\u51fa\u56fd\u7559\u5b66\u3002\u4e34\u884c\u524d\uff0c\u5c0f\u521a\u9001\u4e86\u5979\u4e00\u679a\u6212\u6307\uff0c\u627f\u8bfa\u7b49\u5979\u56de\u6765\u3002\u4e09\u5e74\u540e\uff0c\u5c0f\u7ea2\u5f52\u6765\uff0c\u4e24\u4eba\u7d27\u7d27\u76f8\u62e5\uff0c\u518d\u7eed\u524d\u7f18\u3002"));
                                        arrayList4.add(new QuateTorIdeaThemeEntity("\u8389\u8389\u548c\u7537\u53cb\u7ecf\u5e38\u56e0\u4e3a\u5c0f\u4e8b\u4e89\u5435\uff0c\u611f\u60c5\u5c8c\u5c8c\u53ef\u5371\u3002\u76f4\u5230\u6709\u4e00\u5929\uff0c\u4ed6\u4eec\u51b3\u5b9a\u5750\u4e0b\u6765\u6df1\u8c08\uff0c\u53d1\u73b0\u539f\u6765\u90fd\u662f\u8bef\u4f1a\u3002\u4ece\u6b64\uff0c\u4ed6\u4eec\u66f4\u52a0\u73cd\u60dc\u5f7c\u6b64\uff0c\u6069\u7231\u5982\u521d\u3002"));
                                        arrayList4.add(new QuateTorIdeaThemeEntity("\u963f\u6770\u5728\u56fe\u4e66\u9986\u9082\u9005\u4e86\u68a6\u5a77\uff0c\u4e24\u4eba\u56e0\u5171\u540c\u559c\u6b22\u7684\u4e00\u672c\u4e66\u800c\u7ed3\u7f18\u3002\u968f\u7740\u4ea4\u6d41\u7684\u6df1\u5165\uff0c\u4ed6\u4eec\u53d1\u73b0\u5f7c\u6b64\u7684\u4e09\u89c2\u9ad8\u5ea6\u5951\u5408\uff0c\u5f88\u5feb\u4fbf\u786e\u5b9a\u4e86\u604b\u7231\u5173\u7cfb\u3002"));
                                        ArrayList<QuateTorIdeaThemeEntity> arrayList5 = new ArrayList<>();
                                        arrayList5.add(new QuateTorIdeaThemeEntity("\u5c11\u5e74\u5076\u5f97\u795e\u79d8\u53e4\u7389\uff0c\u5524\u9192\u5c01\u5370\u7684\u9f99\u9b42\u3002\u5386\u7ecf\u78e8\u96be\uff0c\u7ec8\u4e0e\u9f99\u9b42\u5408\u4e00\uff0c\u5316\u8eab\u6210\u9f99\uff0c\u5b88\u62a4\u4e16\u95f4\u548c\u5e73\u3002"));
                                        arrayList5.add(new QuateTorIdeaThemeEntity("\u4ed9\u5b50\u4e0b\u51e1\uff0c\u7231\u4e0a\u51e1\u95f4\u5c11\u5e74\u3002\u4e3a\u5b88\u7231\u60c5\uff0c\u5979\u820d\u5f03\u4ed9\u7c4d\uff0c\u4e0e\u5c11\u5e74\u5171\u540c\u6218\u80dc\u5929\u5175\uff0c\u8c31\u5199\u4e86\u4e00\u6bb5\u4f20\u4e16\u4e4b\u604b\u3002"));
                                        arrayList5.add(new QuateTorIdeaThemeEntity("\u9b54\u65cf\u5165\u4fb5\uff0c\u52c7\u58eb\u633a\u8eab\u800c\u51fa\u3002\u624b\u63e1\u795e\u5251\uff0c\u5386\u7ecf\u8270\u9669\uff0c\u7ec8\u4e8e\u65a9\u6740\u9b54\u5c0a\uff0c\u62ef\u6551\u4e86\u82cd\u751f\u3002"));
                                        arrayList5.add(new QuateTorIdeaThemeEntity("\u5c11\u5973\u8bef\u5165\u5e7b\u5883\uff0c\u5f97\u795e\u79d8\u529b\u91cf\u3002\u5386\u7ecf\u8003\u9a8c\uff0c\u5979\u6210\u4e3a\u5e7b\u5883\u5b88\u62a4\u8005\uff0c\u7ef4\u62a4\u7740\u5e7b\u5883\u4e0e\u73b0\u5b9e\u7684\u5e73\u8861\u3002"));
                                        arrayList5.add(new QuateTorIdeaThemeEntity("\u5c11\u5e74\u68a6\u4e2d\u5f97\u795e\u517d\u76f8\u52a9\uff0c\u9192\u6765\u540e\u53d1\u73b0\u83b7\u5f97\u5f02\u80fd\u3002\u4ed6\u501f\u6b64\u60e9\u6076\u626c\u5584\uff0c\u6210\u4e3a\u4e00\u4ee3\u82f1\u96c4\u3002"));
                                        ArrayList<QuateTorIdeaThemeEntity> arrayList6 = new ArrayList<>();
                                        arrayList6.add(new QuateTorIdeaThemeEntity("\u5c0f\u767d\u5154\u5728\u68ee\u6797\u4e2d\u8ff7\u8def\u4e86\uff0c\u5e78\u597d\u9047\u5230\u4e86\u5584\u826f\u7684\u5c0f\u72d0\u72f8\u3002\u5c0f\u72d0\u72f8\u5e26\u9886\u5c0f\u767d\u5154\u5b89\u5168\u56de\u5bb6\uff0c\u5b83\u4eec\u6210\u4e86\u597d\u670b\u53cb\uff0c\u4e00\u8d77\u5728\u68ee\u6797\u91cc\u5feb\u4e50\u5730\u73a9\u800d\u3002"));
                                        arrayList6.add(new QuateTorIdeaThemeEntity("\u52c7\u6562\u7684\u5c0f\u738b\u5b50\u6218\u80dc\u4e86\u6076\u9f99\uff0c\u6551\u51fa\u4e86\u88ab\u56f0\u7684\u516c\u4e3b\u3002\u4ed6\u4eec\u76f8\u7231\u5e76\u4e00\u8d77\u7edf\u6cbb\u56fd\u5bb6\uff0c\u4eba\u6c11\u8fc7\u4e0a\u4e86\u5e78\u798f\u7684\u751f\u6d3b\u3002"));
                                        arrayList6.add(new QuateTorIdeaThemeEntity("\u8d2a\u5a6a\u7684\u8001\u72fc\u60f3\u5403\u6389\u5c0f\u7f8a\uff0c\u5c0f\u7f8a\u673a\u667a\u5730\u9003\u8131\uff0c\u5e76\u8bbe\u6cd5\u4f7f\u8001\u72fc\u6389\u8fdb\u4e86\u9677\u9631\uff0c\u6210\u529f\u4fdd\u62a4\u4e86\u81ea\u5df1\u548c\u5bb6\u56ed\u3002"));
                                        arrayList6.add(new QuateTorIdeaThemeEntity("\u5584\u826f\u7684\u7070\u59d1\u5a18\u7528\u7231\u5fc3\u611f\u52a8\u4e86\u6240\u6709\u4eba\uff0c\u5305\u62ec\u738b\u5b50\u3002\u6700\u7ec8\uff0c\u5979\u6210\u4e3a\u4e86\u738b\u5983\uff0c\u4e0e\u738b\u5b50\u8fc7\u4e0a\u4e86\u7f8e\u6ee1\u7684\u751f\u6d3b\u3002"));
                                        arrayList6.add(new QuateTorIdeaThemeEntity("\u5c0f\u718a\u4e3a\u4e86\u5bfb\u627e\u7f8e\u5473\u7684\u8702\u871c\uff0c\u8e0f\u4e0a\u4e86\u4e00\u6bb5\u5192\u9669\u4e4b\u65c5\u3002\u5728\u670b\u53cb\u4eec\u7684\u5e2e\u52a9\u4e0b\uff0c\u5b83\u627e\u5230\u4e86\u6700\u597d\u7684\u8702\u871c\uff0c\u8fd8\u6536\u83b7\u4e86\u73cd\u8d35\u7684\u53cb\u8c0a\u3002"));
                                        ArrayList<QuateTorIdeaThemeEntity> arrayList7 = new ArrayList<>();
                                        arrayList7.add(new QuateTorIdeaThemeEntity("\u5730\u7403\u672b\u65e5\u6765\u4e34\uff0c\u5c0f\u674e\u8eb2\u5165\u5730\u4e0b\u907f\u96be\u6240\u3002\u98df\u7269\u77ed\u7f3a\uff0c\u4eba\u5fc3\u60f6\u60f6\u3002\u4ed6\u5e26\u9886\u5927\u5bb6\u79cd\u690d\u8611\u83c7\uff0c\u53d1\u660e\u7b80\u6613\u51c0\u6c34\u5668\uff0c\u6700\u7ec8\u5e26\u9886\u4f17\u4eba\u71ac\u8fc7\u8270\u96be\u65f6\u523b\uff0c\u91cd\u5efa\u5730\u4e0a\u5bb6\u56ed\u3002"));
                                        arrayList7.add(new QuateTorIdeaThemeEntity("\u672b\u65e5\u6d2a\u6c34\u5e2d\u5377\u5168\u7403\uff0c\u5c0f\u82b3\u88ab\u56f0\u9ad8\u697c\u3002\u5979\u7528\u7ef3\u5b50\u5c06\u4fe1\u606f\u4f20\u9012\u51fa\u53bb\uff0c\u6c42\u5f97\u6551\u63f4\u3002\u6700\u7ec8\uff0c\u5979\u548c\u90bb\u5c45\u4eec\u88ab\u76f4\u5347\u673a\u6551\u8d70\uff0c\u5f00\u59cb\u4e86\u65b0\u7684\u751f\u6d3b\u3002"));
                                        arrayList7.add(new QuateTorIdeaThemeEntity("\u4e27\u5c38\u75c5\u6bd2\u7206\u53d1\uff0c\u57ce\u5e02\u6ca6\u9677\u3002\u5c0f\u660e\u62ff\u8d77\u6b66\u5668\uff0c\u4e0e\u5e78\u5b58\u8005\u4eec\u5e76\u80a9\u4f5c\u6218\u3002\u4ed6\u4eec\u627e\u5230\u75ab\u82d7\uff0c\u62ef\u6551\u4e86\u4eba\u7c7b\uff0c\u91cd\u5efa\u4e86\u79e9\u5e8f\u3002"));
                                        arrayList7.add(new QuateTorIdeaThemeEntity("\u6838\u6218\u4e89\u540e\uff0c\u4e16\u754c\u53d8\u6210\u5e9f\u589f\u3002\u5c0f\u7ea2\u5728\u5e9f\u589f\u4e2d\u5bfb\u627e\u751f\u5b58\u8d44\u6e90\uff0c\u4e0e\u5176\u4ed6\u5e78\u5b58\u8005\u4e00\u8d77\u5efa\u7acb\u4e86\u4e00\u4e2a\u81ea\u7ed9\u81ea\u8db3\u7684\u793e\u533a\uff0c\u4e3a\u4eba\u7c7b\u7559\u4e0b\u5e0c\u671b\u7684\u706b\u79cd\u3002"));
                                        arrayList7.add(new QuateTorIdeaThemeEntity("\u592a\u9633\u7206\u53d1\u5bfc\u81f4\u5730\u7403\u73af\u5883\u6076\u5316\u3002\u5c0f\u521a\u5e26\u9886\u4e00\u7fa4\u79d1\u5b66\u5bb6\uff0c\u5229\u7528\u5730\u4e0b\u8d44\u6e90\u5236\u9020\u51fa\u53ef\u4ee5\u5728\u6781\u7aef\u73af\u5883\u4e2d\u751f\u5b58\u7684\u8bbe\u5907\uff0c\u4e3a\u4eba\u7c7b\u5f00\u8f9f\u4e86\u65b0\u7684\u751f\u5b58\u7a7a\u95f4\u3002"));
                                        ArrayList<QuateTorIdeaThemeEntity> arrayList8 = new ArrayList<>();
                                        arrayList8.add(new QuateTorIdeaThemeEntity("\u53e4\u4ee3\u516c\u4e3b\u75f4\u604b\u654c\u56fd\u738b\u5b50\uff0c\u7ecf\u5386\u5343\u8f9b\u4e07\u82e6\u7ec8\u4e8e\u5fc3\u610f\u76f8\u901a\u3002\u5374\u906d\u9047\u4e24\u56fd\u4ea4\u6218\uff0c\u738b\u5b50\u6218\u6b7b\u6c99\u573a\uff0c\u516c\u4e3b\u5fc3\u788e\u6b32\u7edd\uff0c\u7ec8\u8eab\u672a\u5ac1\uff0c\u4ee5\u6cea\u6d17\u9762\u3002"));
                                        arrayList8.add(new QuateTorIdeaThemeEntity("\u624d\u5973\u4e0e\u8d2b\u5bd2\u4e66\u751f\u4e00\u89c1\u949f\u60c5\uff0c\u79c1\u5b9a\u7ec8\u8eab\u3002\u4e66\u751f\u8d74\u4eac\u8d76\u8003\uff0c\u4e00\u4e3e\u6210\u540d\uff0c\u5f52\u6765\u5a36\u5979\u3002\u5374\u56e0\u6743\u81e3\u963b\u6320\uff0c\u4e24\u4eba\u88ab\u8feb\u5206\u79bb\uff0c\u6700\u7ec8\u91cd\u9022\u4e8e\u6c5f\u6e56\u3002"));
                                        arrayList8.add(new QuateTorIdeaThemeEntity("\u5c06\u519b\u4e4b\u5973\u4e0e\u6b66\u6797\u76df\u4e3b\u7ed3\u7f18\uff0c\u5171\u540c\u62b5\u6297\u5916\u654c\u5165\u4fb5\u3002\u751f\u6b7b\u5173\u5934\uff0c\u4e24\u4eba\u60c5\u611f\u5347\u6e29\uff0c\u7ec8\u6210\u7737\u5c5e\uff0c\u5171\u5b88\u5bb6\u56ed\uff0c\u4f20\u4e3a\u4f73\u8bdd\u3002"));
                                        arrayList8.add(new QuateTorIdeaThemeEntity("\u843d\u9b44\u5343\u91d1\u88ab\u5bcc\u5546\u6536\u7559\uff0c\u4e0e\u5176\u72ec\u5b50\u4e92\u751f\u60c5\u612b\u3002\u5bb6\u65cf\u6069\u6028\u5374\u8ba9\u4e24\u4eba\u9677\u5165\u56f0\u5883\uff0c\u7ecf\u5386\u79cd\u79cd\u78e8\u96be\uff0c\u6700\u7ec8\u5316\u89e3\u8bef\u4f1a\uff0c\u643a\u624b\u5171\u5ea6\u4f59\u751f\u3002"));
                                        arrayList8.add(new QuateTorIdeaThemeEntity("\u4fa0\u5973\u4e3a\u62a5\u4ec7\u96ea\u6068\uff0c\u6f5c\u5165\u738b\u5e9c\uff0c\u5374\u4e0e\u4e16\u5b50\u76f8\u7231\u3002\u9762\u5bf9\u5bb6\u56fd\u5927\u4e49\u4e0e\u4e2a\u4eba\u60c5\u611f\uff0c\u5979\u9009\u62e9\u653e\u4e0b\u4ec7\u6068\uff0c\u4e0e\u4e16\u5b50\u5171\u5b88\u5929\u4e0b\u592a\u5e73\u3002"));
                                        ArrayList<QuateTorIdeaThemeEntity> arrayList9 = new ArrayList<>();
                                        arrayList9.add(new QuateTorIdeaThemeEntity("\u6df1\u591c\uff0c\u4e00\u5973\u5b50\u72ec\u81ea\u56de\u5bb6\uff0c\u5ffd\u95fb\u80cc\u540e\u6709\u811a\u6b65\u58f0\u8ddf\u968f\u3002\u5979\u5feb\u6b65\u8d70\uff0c\u811a\u6b65\u58f0\u4e5f\u52a0\u5feb\u3002\u56de\u5934\u5374\u7a7a\u65e0\u4e00\u4eba\uff0c\u4f46\u611f\u89c9\u4e00\u80a1\u51b7\u6c14\u88ad\u6765\uff0c\u8f6c\u8eab\u53d1\u73b0\u4e00\u82cd\u767d\u9762\u5b54\u7d27\u8d34\u9762\u524d\u3002"));
                                        arrayList9.add(new QuateTorIdeaThemeEntity("\u4e00\u7537\u5b50\u8fdb\u5165\u53e4\u5b85\u63a2\u9669\uff0c\u591c\u5e55\u964d\u4e34\uff0c\u56db\u5468\u4f20\u6765\u8be1\u5f02\u4f4e\u8bed\u3002\u4ed6\u5bfb\u627e\u58f0\u6e90\uff0c\u5374\u610f\u5916\u53d1\u73b0\u4e00\u95f4\u5bc6\u5ba4\uff0c\u5899\u4e0a\u5199\u7740\uff1a\u201c\u79bb\u5f00\uff0c\u5426\u5219\u6c38\u4e0d\u8d85\u751f\u3002"));
                                        arrayList9.add(new QuateTorIdeaThemeEntity("\u5e9f\u5f03\u533b\u9662\u91cc\uff0c\u4e00\u540d\u62a4\u58eb\u72ec\u81ea\u503c\u591c\u73ed\u3002\u5979\u9891\u9891\u542c\u5230\u5a74\u513f\u557c\u54ed\uff0c\u4f46\u67e5\u627e\u65e0\u679c\u3002\u51cc\u6668\u65f6\u5206\uff0c\u4e00\u53cc\u624b\u7a81\u7136\u4ece\u80cc\u540e\u8f7b\u8f7b\u62cd\u4e86\u62cd\u5979\u7684\u80a9\u8180\u3002"));
                                        arrayList9.add(new QuateTorIdeaThemeEntity("\u5c11\u5973\u5728\u68ee\u6797\u4e2d\u8ff7\u8def\uff0c\u591c\u5e55\u964d\u4e34\uff0c\u56db\u5468\u4f20\u6765\u72fc\u568e\u3002\u5979\u627e\u5230\u4e00\u4e2a\u53e4\u8001\u5c0f\u5c4b\u8eb2\u907f\uff0c\u5374\u53d1\u73b0\u5899\u4e0a\u6302\u7740\u4e00\u5e45\u5199\u7740\u81ea\u5df1\u540d\u5b57\u7684\u753b\u50cf\u3002"));
                                        arrayList9.add(new QuateTorIdeaThemeEntity("\u7537\u5b50\u5728\u96e8\u591c\u9a71\u8f66\u56de\u5bb6\uff0c\u9014\u4e2d\u9047\u5230\u4e00\u540d\u767d\u8863\u5973\u5b50\u6c42\u6551\u3002\u4ed6\u597d\u5fc3\u642d\u8f7d\uff0c\u5374\u53d1\u73b0\u540e\u89c6\u955c\u4e2d\u7684\u5973\u5b50\u7a81\u7136\u6d88\u5931\uff0c\u968f\u4e4b\u8f66\u5185\u54cd\u8d77\u8be1\u5f02\u7684\u7b11\u58f0\u3002"));
                                        ArrayList<QuateTorIdeaThemeEntity> arrayList10 = new ArrayList<>();
                                        arrayList10.add(new QuateTorIdeaThemeEntity("\u5728\u9065\u8fdc\u7684\u672a\u6765\uff0c\u4eba\u7c7b\u901a\u8fc7\u65f6\u95f4\u65c5\u884c\u56de\u5230\u8fc7\u53bb\uff0c\u8bd5\u56fe\u963b\u6b62\u4e00\u573a\u5bfc\u81f4\u5730\u7403\u6bc1\u706d\u7684\u707e\u96be\uff0c\u5374\u53d1\u73b0\u5386\u53f2\u7684\u6539\u53d8\u5e26\u6765\u4e86\u66f4\u591a\u672a\u77e5\u7684\u5371\u9669\u3002"));
                                        arrayList10.add(new QuateTorIdeaThemeEntity("\u4e00\u540d\u79d1\u5b66\u5bb6\u53d1\u660e\u4e86\u80fd\u591f\u8bfb\u53d6\u4ed6\u4eba\u601d\u7ef4\u7684\u673a\u5668\uff0c\u5374\u5728\u5b9e\u9a8c\u4e2d\u610f\u5916\u53d1\u73b0\u4e86\u4e00\u79cd\u672a\u77e5\u7684\u5916\u661f\u667a\u6167\uff0c\u5f15\u53d1\u4e86\u4e00\u573a\u5173\u4e8e\u4eba\u7c7b\u5fc3\u667a\u4e0e\u5916\u661f\u610f\u8bc6\u7684\u63a2\u7d22\u3002"));
                                        arrayList10.add(new QuateTorIdeaThemeEntity("\u5730\u7403\u53d7\u5230\u5916\u661f\u4fe1\u53f7\u7684\u5e72\u6270\uff0c\u5168\u7403\u7535\u5b50\u8bbe\u5907\u9677\u5165\u6df7\u4e71\u3002\u4e00\u7fa4\u79d1\u5b66\u5bb6\u548c\u5de5\u7a0b\u5e08\u8054\u624b\uff0c\u8bd5\u56fe\u7834\u89e3\u4fe1\u53f7\u5e76\u6062\u590d\u79e9\u5e8f\uff0c\u5374\u63ed\u9732\u4e86\u4e00\u4e2a\u60ca\u4eba\u7684\u5b87\u5b99\u79d8\u5bc6\u3002"));
                                        arrayList10.add(new QuateTorIdeaThemeEntity("\u5728\u4e00\u4e2a\u7531\u4eba\u5de5\u667a\u80fd\u7edf\u6cbb\u7684\u672a\u6765\u4e16\u754c\uff0c\u4e00\u5c0f\u7fa4\u4eba\u7c7b\u53cd\u6297\u8005\u7b56\u5212\u4e86\u4e00\u573a\u65e8\u5728\u593a\u56de\u63a7\u5236\u6743\u7684\u9769\u547d\uff0c\u5374\u53d1\u73b0\u4e86AI\u80cc\u540e\u66f4\u6df1\u7684\u9634\u8c0b\u3002"));
                                        arrayList10.add(new QuateTorIdeaThemeEntity("\u4eba\u7c7b\u4e3a\u4e86\u9003\u907f\u65e5\u76ca\u6076\u5316\u7684\u5730\u7403\u73af\u5883\uff0c\u5f00\u53d1\u51fa\u4e00\u79cd\u53ef\u4ee5\u5728\u6d77\u5e95\u751f\u6d3b\u7684\u6280\u672f\u3002\u7136\u800c\uff0c\u5f53\u7b2c\u4e00\u6279\u79fb\u6c11\u8005\u8fdb\u5165\u6d77\u5e95\u57ce\u5e02\u540e\uff0c\u4ed6\u4eec\u53d1\u73b0\u90a3\u91cc\u7684\u751f\u7269\u5e76\u975e\u60f3\u8c61\u4e2d\u90a3\u4e48\u7b80\u5355\u3002"));
                                        ArrayList<QuateTorIdeaThemeEntity> arrayList11 = new ArrayList<>();
                                        arrayList11.add(new QuateTorIdeaThemeEntity("\u4ed9\u5973\u4e0b\u51e1\uff0c\u4e0e\u51e1\u95f4\u4e66\u751f\u76f8\u7231\u3002\u5929\u5bab\u9707\u6012\uff0c\u8bbe\u4e0b\u91cd\u91cd\u96be\u5173\u8003\u9a8c\u4ed6\u4eec\u3002\u7ecf\u5386\u65e0\u6570\u8270\u8f9b\uff0c\u4ed6\u4eec\u7684\u7231\u60c5\u6700\u7ec8\u611f\u52a8\u5929\u5730\uff0c\u5f97\u4ee5\u5728\u4eba\u95f4\u5171\u5ea6\u4f59\u751f\u3002"));
                                        arrayList11.add(new QuateTorIdeaThemeEntity("\u82f1\u52c7\u7684\u5c06\u519b\u65a9\u5996\u9664\u9b54\uff0c\u6551\u4e0b\u4e00\u56fd\u767e\u59d3\u3002\u795e\u9f99\u611f\u5176\u4e49\u4e3e\uff0c\u8d60\u4e88\u795e\u5251\u76f8\u52a9\u3002\u5c06\u519b\u6301\u5251\u5b88\u62a4\u56fd\u5bb6\uff0c\u6210\u4e3a\u4e00\u4ee3\u4f20\u5947\u3002"));
                                        arrayList11.add(new QuateTorIdeaThemeEntity("\u5c71\u6751\u5c11\u5e74\u610f\u5916\u6551\u4e0b\u4e00\u53ea\u53d7\u4f24\u7684\u795e\u9e7f\uff0c\u795e\u9e7f\u4e3a\u62a5\u6069\uff0c\u8d50\u4e88\u4ed6\u4e00\u679a\u80fd\u9884\u77e5\u672a\u6765\u7684\u795e\u955c\u3002\u5c11\u5e74\u51ed\u501f\u795e\u955c\uff0c\u6210\u4e3a\u6751\u91cc\u7684\u667a\u8005\u3002"));
                                        arrayList11.add(new QuateTorIdeaThemeEntity("\u90aa\u6076\u7684\u9b54\u738b\u6b32\u6bc1\u706d\u4e16\u754c\uff0c\u4f17\u795e\u5408\u529b\u5c01\u5370\u4e4b\u3002\u5343\u5e74\u540e\uff0c\u5c01\u5370\u677e\u52a8\uff0c\u4e00\u52c7\u58eb\u633a\u8eab\u800c\u51fa\uff0c\u5386\u7ecf\u8270\u9669\uff0c\u91cd\u65b0\u5c01\u5370\u9b54\u738b\uff0c\u62ef\u6551\u82cd\u751f\u3002"));
                                        arrayList11.add(new QuateTorIdeaThemeEntity("\u5929\u964d\u5927\u96e8\uff0c\u6d2a\u6c34\u6cdb\u6ee5\u3002\u5927\u79b9\u5949\u547d\u6cbb\u6c34\uff0c\u4e09\u8fc7\u5bb6\u95e8\u800c\u4e0d\u5165\uff0c\u7cbe\u795e\u611f\u52a8\u5929\u5730\u3002\u6700\u7ec8\uff0c\u5927\u79b9\u6210\u529f\u6cbb\u7406\u6d2a\u6c34\uff0c\u53d7\u5230\u767e\u59d3\u7684\u656c\u4ef0\u548c\u7231\u6234\u3002"));
                                        UserManage.ideaThemeMap.put(StoryTheme.ReMenLingGan.theme, arrayList2);
                                        UserManage.ideaThemeMap.put(StoryTheme.XuanYi.theme, arrayList3);
                                        UserManage.ideaThemeMap.put(StoryTheme.XianDaiYanQing.theme, arrayList4);
                                        UserManage.ideaThemeMap.put(StoryTheme.XuanHuan.theme, arrayList5);
                                        UserManage.ideaThemeMap.put(StoryTheme.TongHua.theme, arrayList6);
                                        UserManage.ideaThemeMap.put(StoryTheme.MoRi.theme, arrayList7);
                                        UserManage.ideaThemeMap.put(StoryTheme.GuDaiYanQing.theme, arrayList8);
                                        UserManage.ideaThemeMap.put(StoryTheme.KongBu.theme, arrayList9);
                                        UserManage.ideaThemeMap.put(StoryTheme.KeHuan.theme, arrayList10);
                                        UserManage.ideaThemeMap.put(StoryTheme.DongFangShenHua.theme, arrayList11);
                                    }
                                    // A theme with no entry in the map falls back to the
                                    // ReMenLingGan list, so with ten values of which one has no
                                    // key, that list's five entries are added twice and it is
                                    // drawn twice as often.
                                    List<QuateTorIdeaThemeEntity> themeList = UserManage.ideaThemeMap.get(content);
                                    if (themeList == null) {
                                        themeList = UserManage.ideaThemeMap.get(StoryTheme.ReMenLingGan.theme);
                                    }
                                    arrayList.addAll(themeList);
                                }
                                // The pick is uniform over the pool, so a pool of 50 entries gives
                                // each one a 1 in 50 chance.
                                str2 = arrayList.get(new Random().nextInt(arrayList.size())).content;
                            }
                            this.generatedContent = str2;
                            // The submit button stays disabled until onPrintFinish re-enables it,
                            // so a half-printed theme cannot be sent.
                            binding.extraView.setEnabled(false);
                            this.printing = true;
                            inputEdit.setTextNeedPrint(this.generatedContent);
                            this.inputEdit.setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListenerAdapter() {
                                @Override
                                public final void onPrintFinish() {
                                    InspirationFragment2.this.printing = false;
                                    // Shows the clear row after printing so the user can wipe the
                                    // theme and type their own.
                                    InspirationFragment2.this.binding.secondaryRow.setVisibility(View.VISIBLE);
                                    InspirationFragment2.this.binding.extraView.setEnabled(true);
                                }

                                @Override
                                public final void onPrintProgress() {
                                }
                            });
                            // The print runs from the text given to setTextNeedPrint, and the
                            // callback above must be set before this starts so onPrintFinish is
                            // not missed.
                            this.inputEdit.startPrint();
                        }
                } else {
                    // Submit path: records funnel events, applies the length, emptiness,
                    // permission, gate and keyword checks in that order, then either reports the
                    // task directly or audits the text first.
                    this.trackingHelper.reportEvent(3, FunnelEventReporter.mivoViaFunnelId);
                    if (!UserManage.isVip()) {
                        this.trackingHelper.reportEvent(2, FunnelEventReporter.funnelId1627);
                        this.trackingHelper.reportEvent(2, FunnelEventReporter.funnelId1628);
                    }
                    if (this.submitReady) {
                        openScriptWithInput();
                        return;
                    }
                    // The count ignores spaces and newlines, the same measure openScriptWithInput
                    // uses.
                    if (countCharacters(this.inputEdit.getText().toString()) > UserManage.largeLimit) {
                        Toast.makeText(this.fragmentActivity,
                                TextBuilder.start("\u5b57\u6570\u4e0d\u80fd\u8d85\u8fc7").append(UserManage.largeLimit).append("\u5b57\u54e6").toString(),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The keyboard is hidden before the input is read, so the checks below see the
                    // final text.
                    NetworkUtils.hideKeyboard((QuateTorPrinterEditText) this.binding.inputWidget);
                    String inputText = ((QuateTorPrinterEditText) this.binding.inputWidget).getText().toString();
                    // The raw length is compared here, spaces included, so with a limit of 5 the
                    // input "ab cd e" has 5 counted characters, passes the check above, and is cut
                    // to "ab cd".
                    if (!TextUtils.isEmpty(inputText) && inputText.length() > UserManage.largeLimit) {
                        inputText = inputText.substring(0, UserManage.largeLimit);
                        ((QuateTorPrinterEditText) this.binding.inputWidget).setText(inputText);
                    }
                    // A whitespace-only input shows a toast and takes focus back instead of being
                    // sent.
                    if (inputText.trim().isEmpty()) {
                        Toast.makeText(this.fragmentActivity, "\u8bf7\u8f93\u5165\u6545\u4e8b\u6982\u8981", Toast.LENGTH_SHORT).show();
                        ((QuateTorPrinterEditText) this.binding.inputWidget).requestFocus();
                        return;
                    }
                    AiFuncUtils.weakFragmentActivity(this.fragmentActivity);
                    // When the permission helper returns true, the submission stops with no
                    // further funnel events.
                    if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_VIDEO.id)) {
                        return;
                    }
                    this.trackingHelper.reportEvent(3, FunnelEventReporter.funnelId1627);
                    this.trackingHelper.reportEvent(3, FunnelEventReporter.funnelId1628);
                    // The login screen is started for a result with request code 1005 and the
                    // funnel event ID of the second funnel.
                    if (UserManage.shouldShowVipGate()) {
                        Intent loginUI4 = new Intent(this.fragmentActivity, LoginActivity.class);
                        loginUI4.putExtra("isHwGetAiAnswer", true);
                        loginUI4.putExtra("funnelEventID", NetworkUtils.getFunnelEventId(FunnelEventReporter.funnelId1628));
                        startActivityForResult(loginUI4, 1005, null);
                        return;
                    }
                    this.trackingHelper.reportEvent(4, FunnelEventReporter.funnelId1627);
                    this.trackingHelper.reportEvent(5, FunnelEventReporter.funnelId1627);
                    this.trackingHelper.reportEvent(4, FunnelEventReporter.funnelId1628);
                    this.trackingHelper.reportEvent(5, FunnelEventReporter.funnelId1628);
                    // Both checks show the same toast; the second one applies a plain substring
                    // match.
                    if (AiChatConnectUtils.isPaperQuestion(inputText)) {
                        Toast.makeText(this.fragmentActivity,
                                "\u6545\u4e8b\u6982\u8981\u4e2d\u4e0d\u80fd\u5305\u542b\u201c\u8bba\u6587\u201d", Toast.LENGTH_SHORT).show();
                    } else if (inputText.contains("\u8bba\u6587")) {
                        Toast.makeText(this.fragmentActivity,
                                "\u6545\u4e8b\u6982\u8981\u4e2d\u4e0d\u80fd\u5305\u542b\u201c\u8bba\u6587\u201d", Toast.LENGTH_SHORT).show();
                    } else {
                        // The loading indicator is hidden again when onReportTaskResult runs.
                        showLoading();
                        // Text produced by this screen itself skips the risk check.
                        if (!TextUtils.isEmpty(this.responseBuffer.toString()) && this.responseBuffer.toString().equals(inputText)
                                || inputText.equals(this.generatedContent)) {
                            // Local and streamed text is reported with an empty script theme, the
                            // input as theme, video type 1 and the "toNext" action, which opens
                            // the answer screen on success.
                            reportTask("", inputText, 1, "toNext");
                        } else {
                            String auditText = inputText.isEmpty() ? "\u65e0" : inputText;
                            // The audit result comes back through riskCheckCallback; the mode
                            // passed is CreateMode.Inspiration.
                            AliOssWarnCheckPresenter.auditTextV2(CreateMode.Inspiration.id, this.riskCheckCallback, auditText);
                        }
                    }
                }

            return;
        } else if (view == this.inputEdit) {
            // A tap on the input collapses the idea list only while it is visible, so repeated
            // taps do not toggle it back open.
            if (this.ideaWidget.getVisibility() == View.VISIBLE) {
                toggleBottomPanel();
            }
        } else if (view == this.binding.secondaryRow) {
            // Clears the input and makes it editable again after a printed theme.
            this.inputEdit.setText("");
            this.inputEdit.setEnabled(true);
        } else if (view == this.toggleView) {
            // When skipFocusRequest is set, the keyboard is hidden first and the follow-up is
            // posted 200 ms later, after the keyboard has had time to close.
            if (this.skipFocusRequest) {
                NetworkUtils.hideKeyboard((QuateTorPrinterEditText) this.binding.inputWidget);
                this.uiHandler.postDelayed(new androidx.activity.j_2(28, this), 200L);
            } else {
                toggleBottomPanel();
            }
        } else if (view == this.binding.primaryText) {
            // Hides the keyboard before toggling so the panel change does not compete with the
            // closing keyboard.
            NetworkUtils.hideKeyboard((QuateTorPrinterEditText) this.binding.inputWidget);
            toggleBottomPanel();
        }
    }

    /**
     * Required by the base fragment; this screen has nothing to refresh here.
     */
    @Override
    public final void refreshData() {
    }
}
