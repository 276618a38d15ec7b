/*
 * Drives a screen where the user types or generates a story summary and turns it into a script
 * task. Tapping an inspiration builds a chat prompt from a stored template. The model's streamed
 * reply is printed into the edit text while PrintWaiter polls for the end of printing, and
 * scriptBuilder collects the streamed text. The generate button validates the input and runs a
 * content check unless the text is unchanged generated or random text. It then reports a task
 * whose success stores a TaskEntity and opens the answer screen. A network error on any of these
 * requests shows a retry pop-up that replays the same call.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.quatetor.ui.ViewFinder;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.LoginActivity;
import com.belmevel.quatetor.utils.AiChatConnectUtils;
import com.belmevel.quatetor.widgets.QuateTorIdeaBaseWidget;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiBaiduChatMessage;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.QuateTorIdeaThemeEntity;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;
import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.AnalyticsManager;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.ConfirmDialogUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.manager.AiModelManage;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ui.adapter.FragmentListAdapter;
import app.ui.adapter.InspirationAdapter2;
import app.callback.WarnCheckCallback;
import app.click.ClickGuard;
import app.core.AppContext;
import app.dispatch.StringFormatter;
import app.json.JsonParser;
import app.base.BaseFragment;
import databinding.FragmentAiVideoBinding;
import app.lorrotor.ChatRole;
import app.lorrotor.ScriptSource;
import app.lorrotor.ScriptAction;
import app.lorrotor.StoryTheme;
import app.lorrotor.AiTaskType;
import app.lorrotor.ResultCode;
import app.lorrotor.CreateMode;
import razerdp.basepopup.BasePopupWindow;

/**
 * Serves as the view for each presenter callback it implements; every callback that touches views
 * posts that work through runOnUiThread instead of relying on the calling thread.
 */
public class MivoViaFragment extends BaseFragment<BasePresenter> implements View.OnFocusChangeListener, AnalyticsManager.Listener, Contact.ReportTaskDataView, Contact.MivoViaScriptDataView, Contact.InspirationListDataView, Contact.IdeaHintScrollCallBack {
    public ImageView arrowImage;
    public boolean expanded;
    public TextView expandView;
    public TextView hotView;
    public QuateTorIdeaBaseWidget ideaWidget;
    /**
     * Null until onInspirationListResult parses a list; while it is null, onResume and a hot tap
     * both request it.
     */
    public List<InspirationBean> inspirationList;
    /**
     * When true, the generate button skips the validation below and sends the input through
     * sendCustomScript.
     */
    public boolean isCustomMode;
    public boolean isInputEditing;
    /**
     * Set by startPrinting and cleared by PrintWaiter once the edit text reports printDone.
     */
    public boolean isPrinting;
    /**
     * True while a random summary is being typed out after a Continue tap; that print's end
     * callback clears it.
     */
    public boolean isPrintingScript;
    public FragmentAiVideoBinding binding;
    public QuateTorPrinterEditText printEditText;
    /**
     * Receives the result of the content check started by the generate button; it is created in
     * initData with this fragment.
     */
    public InspirationWarnCheckHandler warnCallback;
    public InspirationAdapter2 inspirationManager;
    public FunnelEventReporter dataManager;
    public Handler handler;
    /**
     * Cleared by focusHintRunnable when the input is still empty five seconds after the fragment
     * becomes visible.
     */
    public boolean showFocusHint = true;
    public View toggleView;
    public static final int DEFAULT_CODE = 0;
    public String pendingText = "";
    /**
     * Collects the text of each streamed chunk from onScriptBoardResult. It is reset by
     * startPrinting and initData, and onClick compares it with the input to tell whether the
     * generated script was edited.
     */
    public StringBuilder scriptBuilder = new StringBuilder();
    /**
     * The prompt last produced by buildMessages, sent with the task parameters built in
     * requestScriptPrompt.
     */
    public String lastPrompt = "";
    // Stops the focus hint once the input is still empty after the delay
    public final Runnable focusHintRunnable = new Runnable() {
        @Override
        public final void run() {
            MivoViaFragment fragment = MivoViaFragment.this;
            if (fragment.showFocusHint && TextUtils.isEmpty(fragment.binding.scriptEdit.getText().toString())) {
                MivoViaFragment.this.showFocusHint = false;
            }
        }
    };
    public PopNetworkRemind networkRemindPop;
    /**
     * Lets one pop-up trigger at most one retry; showNetworkRemind resets it on every call.
     */
    public boolean networkRemindHandled;
    /**
     * Summary typed out by the last Continue tap; generate skips the content check while the input
     * still equals it.
     */
    public String randomScript;
    /**
     * Replaced for each streamed chunk in printResult and posted to the main handler to poll for
     * the end of printing.
     */
    public PrintWaiter printWaiter;
    public PrintStateListener printStateListener;
    /**
     * Task id from the last successful report, passed to the answer screen.
     */
    public String taskId = "";

    /**
     * Called only after a result other than a network error, so a later success or failure closes
     * a retry pop-up left open by an earlier network error; the dismiss runs on the UI thread.
     */
    public final void dismissNetworkRemind() {
        BasePopupWindow basePopupWindow = this.networkRemindPop;
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            this.fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    MivoViaFragment.this.networkRemindPop.dismiss();
                }
            });
        }
    }

    /**
     * Resolves a tap to an inspiration. The hot view picks the first entry whose content contains
     * 热门, and any other view picks the entry whose content equals the given text. A hot tap with
     * no list yet requests one with the click_request tag, and onInspirationListResult replays the
     * tap once the list arrives.
     */
    public final void handleClick(View view, String content) {
        // A rapid repeat tap is dropped before any lookup.
        if (ClickGuard.isFastClick(view)) {
            return;
        }
        if (view == this.hotView) {
            if (this.inspirationList == null) {
                getPresenter();
                BasePresenter.requestInspirationList(this, "click_request");
                return;
            } else {
                // Stops at the first hot entry; if none exists, nothing is selected.
                int index = 0;
                while (true) {
                    if (index >= this.inspirationList.size()) {
                        break;
                    }
                    InspirationBean inspirationBean = this.inspirationList.get(index);
                    if (inspirationBean.getContent().contains("热门")) {
                        selectInspiration(inspirationBean);
                        break;
                    }
                    index++;
                }
            }
        } else {
            // Exact match on content: duplicates resolve to the first entry, and no match leaves
            // the screen unchanged.
            for (int index = 0; index < this.inspirationList.size(); index++) {
                InspirationBean inspirationBean = this.inspirationList.get(index);
                if (inspirationBean.getContent().equals(content)) {
                    selectInspiration(inspirationBean);
                    return;
                }
            }
        }
    }

    /**
     * Starts generating a script from an inspiration. It returns early while the edit text is
     * printing or when the permission check returns true. Otherwise it toggles the idea panel and
     * starts printing, using template 18 fetched from the presenter for hot entries and stored
     * template 19 for all others.
     */
    public final void selectInspiration(final InspirationBean inspirationBean) {
        if (this.printEditText.printing) {
            return;
        }
        if (FuncUsePermHelper.checkFuncUsePerm(30)) {
            return;
        }
        toggleIdeaPanel();
        inspirationBean.getContent();
        // For hot entries, printing starts only when the template callback runs, and the message
        // is sent from the callback itself rather than from the UI thread.
        if (inspirationBean.getContent().contains("热门")) {
            getPresenter().getIncantation(String.valueOf(18), new Contact.IncantationCallback() {
                @Override
                public final void onIncantationCallback(List<IncantationBean> list) {
                    MivoViaFragment.this.activity.runOnUiThread(() -> MivoViaFragment.this.startPrinting(inspirationBean));
                    // Looks for the template with id 18 in the returned list; if none has that id,
                    // no message is sent.
                    for (int index = 0; index < list.size(); index++) {
                        IncantationBean incantationBean = list.get(index);
                        if (incantationBean.getId() == 18) {
                            MivoViaFragment.this.sendMessages(MivoViaFragment.this.buildMessages(inspirationBean.getContent(), incantationBean));
                            return;
                        }
                    }
                }
            });
            return;
        }
        startPrinting(inspirationBean);
        // Template 19 is read from UserManage; it is among the ids initViews requests at startup.
        IncantationBean incantation = UserManage.getIncantation(19);
        sendMessages(buildMessages(inspirationBean.getContent(), incantation));
    }

    /**
     * Reports a script task to the presenter. The parameters combine theme, content and type with
     * lastPrompt and the selected inspiration's id, or 0 when none is selected. The tag comes back
     * in onReportTaskResult to choose the follow-up; generate passes toNext with an empty theme
     * and type 1.
     */
    public final void requestScriptPrompt(String theme, String content, int type, String tag) {
        InspirationBean inspirationBean = this.inspirationManager.entity;
        String params = AttributionHelper.buildAuditParams(theme, content, type, 1, "", this.lastPrompt, 0, "", StringFormatter.format(inspirationBean != null ? inspirationBean.getId() : 0, ""), 0);
        getPresenter();
        BasePresenter.reportTask(this, tag, params);
    }

    /**
     * Keeps one retry pop-up and reuses it. If it is already showing, the call only resets
     * networkRemindHandled, and the existing callback keeps its earlier type and data. Each new
     * showing installs a callback that, on retry, replays the request named by type using the data
     * and extra saved here.
     */
    public final void showNetworkRemind(final AiTaskType type, final Object data, final Object extra) {
        this.networkRemindHandled = false;
        BasePopupWindow basePopupWindow = this.networkRemindPop;
        if (basePopupWindow == null || !basePopupWindow.isShowing()) {
            if (this.networkRemindPop == null) {
                this.networkRemindPop = new PopNetworkRemind(this.fragmentActivity);
            }
            PopNetworkRemind popNetworkRemind = this.networkRemindPop;
            popNetworkRemind.callback = new PopNetworkRemind.Callback2() {
                @Override
                public final void onRetry() {
                    // A second retry tap on the same pop-up is ignored.
                    if (MivoViaFragment.this.networkRemindHandled) {
                        return;
                    }
                    MivoViaFragment.this.networkRemindHandled = true;
                    if (type.id == AiTaskType.BaiduChat.id) {
                        // Clearing printDone keeps the polling PrintWaiter waiting for the resent
                        // stream.
                        MivoViaFragment.this.printEditText.printDone = false;
                        MivoViaFragment.this.sendMessages((List) data);
                    }
                    // For task reports, extra carries the tag and data the parameter string,
                    // passed to reportTask in that order.
                    if (type.id == AiTaskType.ReportTask.id) {
                        MivoViaFragment.this.getPresenter();
                        BasePresenter.reportTask(MivoViaFragment.this, extra.toString(), data.toString());
                    }
                    if (type.id == AiTaskType.RiskCheck.id) {
                        // Empty text is audited as the placeholder 无, the same substitution the
                        // generate button makes.
                        String text = TextUtils.isEmpty(data.toString()) ? "无" : data.toString();
                        AliOssWarnCheckPresenter.auditTextV2(CreateMode.Inspiration.id, (WarnCheckCallback) extra, text);
                    }
                }

                @Override
                public final void onClose() {
                }
            };
            popNetworkRemind.showPopupWindow();
        }
    }

    /**
     * Prepares the input for a new streamed script. It disables generate, clears the earlier print
     * and restarts the polling waiter. It also records the chosen inspiration for the task
     * parameters and resets scriptBuilder so only the new stream is collected.
     */
    public final void startPrinting(InspirationBean inspirationBean) {
        this.binding.generateButton.setEnabled(false);
        this.isPrinting = true;
        this.printEditText.clearPrint();
        this.printEditText.printDone = false;
        // Removing before posting leaves at most one pending poll of this waiter on the handler.
        this.handler.removeCallbacks(this.printWaiter);
        this.handler.post(this.printWaiter);
        this.inspirationManager.entity = inspirationBean;
        this.scriptBuilder = new StringBuilder();
        showLoading();
    }

    /** Sends the script request; its streamed chunks come back through onScriptBoardResult. */
    public final void sendMessages(List<AiBaiduChatMessage> messages) {
        // Only the first message's content is sent. The model callback's text is passed on as the
        // threadId argument of onScriptBoardResult, with an empty system content.
        AiModelManage.getInstance().requestBigModel(179, messages.get(0).content, false,
                (code, result, text) -> onScriptBoardResult(code, result, text, "", messages));
    }

    /** Prints a streamed chunk into the input; the first chunk starts the print waiter. */
    public final void printResult(AiBaiduChatStreamResult result) {
        hideLoading();
        // printStateListener is never reset in this class, so this posting happens only for the
        // first chunk the fragment receives; later streams rely on startPrinting posting the
        // stored waiter.
        this.printWaiter = new PrintWaiter(this);
        if (this.printStateListener == null) {
            this.printStateListener = new PrintStateListener(this);
            this.handler.removeCallbacks(this.printWaiter);
            this.handler.post(this.printWaiter);
        }
        // The listener disables the input as soon as printing starts.
        this.printEditText.setOnPrintCallback(this.printStateListener);
        this.printEditText.addResult(result);
        this.printEditText.startPrint();
    }

    /**
     * Counts characters while ignoring newlines and spaces, so "ab c\nd" counts 4; tabs and other
     * whitespace still count.
     */
    public final int countChars(String text) {
        return text.replaceAll("\n", "").replaceAll(" ", "").length();
    }

    public final void sendCustomScript() {
        int length = countChars(this.printEditText.getText().toString());
        // Text over 5000 counted characters stays in the input with a toast. Otherwise the answer
        // screen opens with the text and fromType Custom, and the input is cleared.
        if (length > 5000) {
            Toast.makeText(this.fragmentActivity, "字数不能超过5000字哦", Toast.LENGTH_SHORT).show();
        } else {
            FragmentActivity fragmentActivity = this.fragmentActivity;
            Intent intent = new Intent(fragmentActivity, AiScriptAnswerActivity.class);
            intent.putExtra("fromType", ScriptSource.Custom.id);
            intent.putExtra("KEY_BUNDLE_DATA", this.printEditText.getText().toString());
            fragmentActivity.startActivity(intent);
            this.printEditText.setText("");
        }
    }

    public final ArrayList<AiBaiduChatMessage> buildMessages(String content, IncantationBean incantationBean) {
        ArrayList<AiBaiduChatMessage> arrayList = new ArrayList<>();
        AiBaiduChatMessage aiBaiduChatMessage = new AiBaiduChatMessage();
        aiBaiduChatMessage.role = ChatRole.User.role;
        // String.format substitutes the content, so a template like "Write a %s story" with
        // content 悬疑 gives "Write a 悬疑 story"; hot content uses the template unchanged, and a
        // template without a format specifier comes back as it is.
        String format = content.contains("热门") ? incantationBean.getIncantation() : String.format(incantationBean.getIncantation(), content);
        this.lastPrompt = format;
        aiBaiduChatMessage.content = format;
        arrayList.add(aiBaiduChatMessage);
        return arrayList;
    }

    /**
     * Flips expanded and applies it. When expanded becomes true, the idea widget is hidden, the
     * expand text shown and the arrow reset to 0 degrees. When it becomes false, the widget is
     * shown and the arrow turned 180 degrees.
     */
    public final void toggleIdeaPanel() {
        boolean collapsed = !this.expanded;
        this.expanded = collapsed;
        if (collapsed) {
            this.ideaWidget.setVisibility(View.GONE);
            this.expandView.setVisibility(View.VISIBLE);
            this.arrowImage.setRotation(0.0f);
            this.binding.scrollHintAnim.setVisibility(View.GONE);
            return;
        }
        this.ideaWidget.setVisibility(View.VISIBLE);
        this.expandView.setVisibility(View.GONE);
        this.arrowImage.setRotation(180.0f);
        // Once the user has scrolled the ideas (see onScroll), the scroll hint animation is not
        // shown again.
        if (UserManage.getUserBean().hideScrollHintImg) {
            return;
        }
        this.binding.scrollHintAnim.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment becomes visible, the input is focused and the empty-input check is
            // scheduled five seconds later; hiding the fragment cancels that check and closes the
            // keyboard.
            this.binding.scriptEdit.requestFocus();
            this.handler.postDelayed(this.focusHintRunnable, 5000L);
            return;
        }
        this.handler.removeCallbacks(this.focusHintRunnable);
        NetworkUtils.hideKeyboard(this.binding.scriptEdit);
    }

    @Override
    public void onPause() {
        super.onPause();
        QuateTorPrinterEditText quateTorPrinterEditText = this.printEditText;
        // Pending handler work, including any PrintWaiter poll, is dropped only when the edit text
        // reports both printing and printDone.
        if (quateTorPrinterEditText.printing && quateTorPrinterEditText.printDone) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List<InspirationBean> list = this.inspirationList;
        // Until a list has been parsed, each resume requests it again; the empty tag means no tap
        // is replayed.
        if (list == null) {
            getPresenter();
            BasePresenter.requestInspirationList(this, "");
        }
        // WeakReference.get() returns this same fragment at once, so the static field holds the
        // fragment itself; onDestroyView clears it.
        UserManage.videoFragment = new WeakReference<>(this).get();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Dispatches taps from the views registered in initData; every branch returns, so each tap is
     * handled by one branch only.
     */
    @Override
    public final void onClick(final View view) {
        if (view == this.hotView) {
            // With text in the input, a hot tap first asks for confirmation, because selecting an
            // inspiration prints over the input.
            if (!TextUtils.isEmpty(this.printEditText.getText().toString())) {
                FragmentActivity fragmentActivity = this.fragmentActivity;
                ConfirmDialogUtils.ConfirmCallback confirmListener = new ConfirmDialogUtils.ConfirmCallback() {
                    @Override
                    public final void onConfirm(boolean confirmed) {
                        if (confirmed) {
                            // Resetting expanded makes the toggle in selectInspiration hide the
                            // idea panel.
                            MivoViaFragment.this.expanded = false;
                            MivoViaFragment.this.handleClick(view, MivoViaFragment.this.hotView.getText().toString());
                        }
                    }
                };
                ConfirmDialogUtils.showConfirmDialog(fragmentActivity, "将要为您生成随机灵感，输入框中的内容将会消失。是否继续？", "是", "否", false, confirmListener);
                return;
            }
            // Same reset as in the confirmed path, so the panel ends up hidden after selection.
            this.expanded = false;
            handleClick(view, this.hotView.getText().toString());
            return;
        }
        FragmentAiVideoBinding viewBinding = this.binding;
        if (view == viewBinding.customScriptButton) {
            if (ClickGuard.isFastClick(view)) {
                return;
            }
            // In function test mode the normal flow is skipped: the answer screen opens in custom
            // mode if a test script is set, otherwise a toast asks for one.
            if (UserManage.isFuncTestMode()) {
                if (!TextUtils.isEmpty(UserManage.getUserBean().mivoViaFuncTestScript)) {
                    FragmentActivity fragmentActivity = this.fragmentActivity;
                    Intent intent = new Intent(fragmentActivity, AiScriptAnswerActivity.class);
                    intent.putExtra("fromType", ScriptSource.Custom.id);
                    fragmentActivity.startActivity(intent);
                    return;
                }
                Toast.makeText(this.fragmentActivity, "请先初始化调试使用的剧本", Toast.LENGTH_SHORT).show();
                return;
            }
            // Funnel events are reported before sending, with two extra events for non-VIP users.
            this.dataManager.reportEvent(3, FunnelEventReporter.mivoViaFunnelId);
            if (!UserManage.isVip()) {
                this.dataManager.reportEvent(2, FunnelEventReporter.funnelId1627);
                this.dataManager.reportEvent(2, FunnelEventReporter.funnelId1628);
            }
            sendCustomScript();
            return;
        }
        if (view == viewBinding.generateButton) {
            if (ClickGuard.isFastClick(view)) {
                return;
            }
            if (UserManage.isFuncTestMode()) {
                if (!TextUtils.isEmpty(UserManage.getUserBean().mivoViaFuncTestScript)) {
                    FragmentActivity fragmentActivity = this.fragmentActivity;
                    Intent intent2 = new Intent(fragmentActivity, AiScriptAnswerActivity.class);
                    intent2.putExtra("fromType", ScriptSource.Custom.id);
                    fragmentActivity.startActivity(intent2);
                    return;
                }
                Toast.makeText(this.fragmentActivity, "请先初始化调试使用的剧本", Toast.LENGTH_SHORT).show();
                return;
            }
            // When the button shows the Continue action's label, it types out a random summary
            // instead of generating a script.
            if (this.binding.generateButton.getText().toString().equals(ScriptAction.Continue.name)) {
                this.dataManager.reportEvent(2, FunnelEventReporter.mivoViaFunnelId);
                if (!UserManage.isVip()) {
                    this.dataManager.reportEvent(1, FunnelEventReporter.funnelId1627);
                    this.dataManager.reportEvent(1, FunnelEventReporter.funnelId1628);
                }
                String content;
                // Picks uniformly from UserManage.ideaThemeList when it has entries; otherwise it
                // picks from the combined ideas of every StoryTheme.
                if (UserManage.ideaThemeList.size() > 0) {
                    content = UserManage.ideaThemeList.get(new Random().nextInt(UserManage.ideaThemeList.size())).content;
                } else {
                    ArrayList themeIdeas = new ArrayList();
                    for (StoryTheme ideaTheme : StoryTheme.values()) {
                        themeIdeas.addAll(UserManage.getThemeIdeas(ideaTheme.theme));
                    }
                    content = ((QuateTorIdeaThemeEntity) themeIdeas.get(new Random().nextInt(themeIdeas.size()))).content;
                }
                this.randomScript = content;
                // Generate stays disabled until the print callback below re-enables it and shows
                // the clear button.
                this.binding.generateButton.setEnabled(false);
                this.isPrintingScript = true;
                this.printEditText.setTextNeedPrint(this.randomScript);
                this.printEditText.setOnPrintCallback(new QuateTorPrinterEditText.OnPrintCallback() {
                    @Override
                    public final void onPrintEnd() {
                        MivoViaFragment.this.isPrintingScript = false;
                        MivoViaFragment.this.binding.clearLayout.setVisibility(View.VISIBLE);
                        MivoViaFragment.this.binding.generateButton.setEnabled(true);
                    }

                    @Override
                    public final void onPrintStart() {
                    }
                });
                this.printEditText.startPrint();
                return;
            }
            this.dataManager.reportEvent(3, FunnelEventReporter.mivoViaFunnelId);
            if (!UserManage.isVip()) {
                this.dataManager.reportEvent(2, FunnelEventReporter.funnelId1627);
                this.dataManager.reportEvent(2, FunnelEventReporter.funnelId1628);
            }
            // Custom mode sends the input as a script without the checks below.
            if (this.isCustomMode) {
                sendCustomScript();
                return;
            }
            // countChars ignores spaces and newlines, so text can pass here yet be longer than
            // 5000 characters. For example, 4990 letters plus 20 spaces count 4990 here, but their
            // length is 5010, and the next step cuts them to the first 5000.
            if (countChars(this.printEditText.getText().toString()) > 5000) {
                Toast.makeText(this.fragmentActivity, "字数不能超过5000字哦", Toast.LENGTH_SHORT).show();
                return;
            }
            NetworkUtils.hideKeyboard(this.binding.scriptEdit);
            String text = this.binding.scriptEdit.getText().toString();
            if (!TextUtils.isEmpty(text) && text.length() > 5000) {
                text = text.substring(0, 5000);
                this.binding.scriptEdit.setText(text);
            }
            // Whitespace-only input shows a toast and puts focus back on the input.
            boolean isBlank = text.trim().isEmpty();
            if (isBlank) {
                Toast.makeText(this.fragmentActivity, "请输入故事概要", Toast.LENGTH_SHORT).show();
                this.binding.scriptEdit.requestFocus();
            }
            if (isBlank) {
                return;
            }
            if (FuncUsePermHelper.checkFuncUsePerm(31)) {
                return;
            }
            // When the VIP gate applies, the login screen opens with request code 1005 and nothing
            // is generated.
            if (UserManage.shouldShowVipGate()) {
                Intent intent3 = new Intent(this.fragmentActivity, LoginActivity.class);
                intent3.putExtra("isHwGetAiAnswer", true);
                startActivityForResult(intent3, 1005, null);
                return;
            }
            // Text is refused by either isPaperQuestion or a literal search for 论文; both show the
            // same toast.
            if (AiChatConnectUtils.isPaperQuestion(text)) {
                Toast.makeText(this.fragmentActivity, "故事概要中不能包含“论文”", Toast.LENGTH_SHORT).show();
                return;
            }
            if (text.contains("论文")) {
                Toast.makeText(this.fragmentActivity, "故事概要中不能包含“论文”", Toast.LENGTH_SHORT).show();
                return;
            }
            // Loading is shown here; the report path hides it again in onReportTaskResult.
            showLoading();
            // Unchanged generated text or the random script skips the content check
            if ((TextUtils.isEmpty(this.scriptBuilder.toString()) || !this.scriptBuilder.toString().equals(text)) && !text.equals(this.randomScript)) {
                String checkText = text.isEmpty() ? "无" : text;
                InspirationWarnCheckHandler warnCheckHandler = this.warnCallback;
                // The check result goes to warnCallback, which was built with this fragment in
                // initData.
                AliOssWarnCheckPresenter.auditTextV2(CreateMode.Inspiration.id, warnCheckHandler, checkText);
                return;
            }
            // Text that needs no audit goes straight to the task report, whose toNext tag opens
            // the answer screen on success.
            requestScriptPrompt("", text, 1, "toNext");
            return;
        }
        QuateTorPrinterEditText quateTorPrinterEditText = this.printEditText;
        if (view == quateTorPrinterEditText) {
            // 0 is View.VISIBLE, so tapping the input toggles the panel only while the idea widget
            // is showing.
            if (this.ideaWidget.getVisibility() != 0) {
                return;
            }
            toggleIdeaPanel();
            return;
        }
        if (view == viewBinding.clearLayout) {
            // Emptying the input also re-enables it, undoing the disable PrintStateListener
            // applies when printing starts.
            quateTorPrinterEditText.setText("");
            this.printEditText.setEnabled(true);
            return;
        }
        if (view == this.toggleView) {
            // While the input is being edited, the keyboard is hidden first and the toggle runs
            // 200 ms later.
            if (this.isInputEditing) {
                NetworkUtils.hideKeyboard(this.binding.scriptEdit);
                this.handler.postDelayed(this::toggleIdeaPanel, 200L);
                return;
            } else {
                toggleIdeaPanel();
                return;
            }
        }
        if (view == viewBinding.expandText) {
            NetworkUtils.hideKeyboard(this.binding.scriptEdit);
            toggleIdeaPanel();
        }
    }

    @Override
    public final void onInspirationListResult(int code, String result, String extra) {
        // The type token keeps HttpResult<List<InspirationBean>> at run time so the parser builds
        // typed entries.
        Type type = new InspirationListTypeToken().getType();
        // Fall back to the built-in inspiration list when the request fails
        if (code != 1) {
            result = "{\n    \"code\": 1,\n    \"msg\": null,\n    \"result\": [\n        {\n            \"id\": 44,\n            \"icon\": \"https://assets.example/icon/icon/rmlg.png\",\n            \"content\": \"热门灵感\",\n            \"sort\": 1,\n            \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n            \"type\": 3\n        },\n        {\n            \"id\": 45,\n            \"icon\": \"https://assets.example/icon/icon/xh.png\",\n            \"content\": \"玄幻\",\n            \"sort\": 2,\n            \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n            \"type\": 3\n        },\n        {\n            \"id\": 46,\n            \"icon\": \"https://assets.example/icon/icon/xdyq.png\",\n            \"content\": \"现代言情\",\n            \"sort\": 3,\n            \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n            \"type\": 3\n        },\n        {\n            \"id\": 47,\n            \"icon\": \"https://assets.example/icon/icon/xy.png\",\n            \"content\": \"悬疑\",\n            \"sort\": 4,\n            \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n            \"type\": 3\n        },\n        {\n            \"id\": 48,\n            \"icon\": \"https://assets.example/icon/icon/gdyq.png\",\n            \"content\": \"古代言情\",\n            \"sort\": 5,\n            \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n            \"type\": 3\n        },\n        {\n            \"id\": 49,\n            \"icon\": \"https://assets.example/icon/icon/kb.png\",\n            \"content\": \"恐怖\",\n            \"sort\": 6,\n            \"addTime\": \"2024-06-27T06:03:04.007+00:00\",\n            \"type\": 3\n        },\n        {\n            \"id\": 51,\n            \"icon\": \"https://assets.example/icon/icon/kh.png\",\n            \"content\": \"科幻\",\n            \"sort\": 8,\n            \"addTime\": \"2024-06-27T06:03:04.010+00:00\",\n            \"type\": 3\n        },\n        {\n            \"id\": 52,\n            \"icon\": \"https://assets.example/icon/icon/th.png\",\n            \"content\": \"童话\",\n            \"sort\": 9,\n            \"addTime\": \"2024-06-27T06:03:04.010+00:00\",\n            \"type\": 3\n        },\n        {\n            \"id\": 53,\n            \"icon\": \"https://assets.example/icon/icon/dfsh.png\",\n            \"content\": \"东方神话\",\n            \"sort\": 10,\n            \"addTime\": \"2024-06-27T06:03:04.010+00:00\",\n            \"type\": 3\n        }\n    ]\n}";
        }
        // The built-in list starts with a 热门灵感 entry, so the hot lookup in handleClick still finds
        // a match after a failed request.
        this.inspirationList = (List) ((HttpResult) new JsonParser().fromJson(result, type)).result;
        // inspirationList is assigned on the calling thread, while the adapter update and any
        // replayed tap run on the UI thread.
        this.fragmentActivity.runOnUiThread(() -> {
            this.inspirationManager.setData(this.inspirationList);
            // A hot tap that had to load the list first is carried out now.
            if ("click_request".equals(extra)) {
                handleClick(this.hotView, this.hotView.getText().toString());
            }
        });
    }

    /**
     * Handles a task report. Network errors open the retry pop-up, failures end quietly, and
     * success stores a TaskEntity and, for the toNext tag, opens the answer screen.
     */
    @Override
    public final void onReportTaskResult(int code, String result, String tag, String data) {
        hideLoading();
        // The tag and parameters go to the retry pop-up, which passes them to reportTask again.
        if (code == ResultCode.NetworkError.code) {
            this.fragmentActivity.runOnUiThread(() -> showNetworkRemind(AiTaskType.ReportTask, data, tag));
            return;
        }
        dismissNetworkRemind();
        // Failure ends here; a code that is neither failure nor success is also ignored.
        if (code == ResultCode.Failure.code) {
            return;
        }
        if (code == ResultCode.Success.code) {
            // The task id is parsed from the JSON result and saved in taskId before the entity is
            // built.
            this.taskId = JsonParser.parse(result).getString("taskId");
            IncantationBean incantation = UserManage.getIncantation(2);
            TaskEntity taskEntity = new TaskEntity();
            taskEntity.setTaskID(this.taskId);
            // The input is read here, before the toNext branch clears it on the UI thread.
            taskEntity.setScriptTheme(this.binding.scriptEdit.getText().toString());
            InspirationBean inspirationBean = this.inspirationManager.entity;
            taskEntity.setVideoTypeId(inspirationBean == null ? 0 : inspirationBean.getId());
            // Stores template 2 filled with the input via String.format; template 2 is among the
            // ids initViews requests.
            taskEntity.setScriptMainKeywords(String.format(incantation.getIncantation(), this.binding.scriptEdit.getText().toString()));
            GreenDaoMigrator.getDaoSession().taskEntityDao.insert(taskEntity);
            // Only the toNext tag, used by generate, leaves this screen; the entity is already
            // inserted at that point.
            if (tag.equals("toNext")) {
                this.fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        MivoViaFragment.this.binding.tipText.setVisibility(View.GONE);
                        QuateTorPrinterEditText quateTorPrinterEditText = MivoViaFragment.this.binding.scriptEdit;
                        quateTorPrinterEditText.setSelection(quateTorPrinterEditText.getText().toString().length());
                        MivoViaFragment.this.printEditText.stopPrint();
                        MivoViaFragment.this.printEditText.clearPrint();
                        MivoViaFragment.this.binding.scriptEdit.setText("");
                        // printWaiter is null until the first streamed chunk arrives, hence the
                        // check.
                        if (MivoViaFragment.this.printWaiter != null) {
                            MivoViaFragment.this.handler.removeCallbacks(MivoViaFragment.this.printWaiter);
                        }
                        FragmentActivity fragmentActivity = MivoViaFragment.this.activity;
                        // The answer screen receives the id of the task just stored, with fromType
                        // Auto.
                        String currentTaskId = MivoViaFragment.this.taskId;
                        Intent intent = new Intent(fragmentActivity, AiScriptAnswerActivity.class);
                        intent.putExtra("taskID", currentTaskId);
                        intent.putExtra("fromType", ScriptSource.Auto.id);
                        fragmentActivity.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Left empty: sendMessages routes every reply through onScriptBoardResult.
     */
    @Override
    public final void onScriptBoardDoubaoResult(int code, AiDoubaoChatApiStreamResult aiBaiduChatResult, String threadId, String systemContent, List<AiBaiduChatMessage> messages) {
    }

    /**
     * Handles one streamed chunk of the chat reply. A network error hands the original messages to
     * the retry pop-up, failure stops, and other codes collect the text and print the chunk.
     */
    @Override
    public final void onScriptBoardResult(int code, final AiBaiduChatStreamResult aiBaiduChatResult, String threadId, String systemContent, final List<AiBaiduChatMessage> messages) {
        hideLoading();
        if (code == ResultCode.NetworkError.code) {
            this.fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    MivoViaFragment.this.showNetworkRemind(AiTaskType.BaiduChat, messages, "");
                }
            });
            return;
        }
        dismissNetworkRemind();
        if (code == ResultCode.Failure.code) {
            return;
        }
        // The chunk text arrives in the threadId parameter because sendMessages passes the model
        // callback's text there.
        this.scriptBuilder.append(threadId);
        // printResult changes views, so it runs on the UI thread.
        this.fragmentActivity.runOnUiThread(() -> printResult(aiBaiduChatResult));
    }

    /**
     * Hides the scroll hint for good and nudges the current theme page one item forward. With 6
     * items and item 2 the first fully visible, it scrolls to 3. At item 5, the last, or with no
     * fully visible item (-1), it does not scroll.
     */
    @Override
    public final void onScroll() {
        this.binding.scrollHintAnim.setVisibility(View.GONE);
        QuateTorIdeaBaseWidget quateTorIdeaBaseWidget = this.binding.ideaWidget;
        int currentItem = quateTorIdeaBaseWidget.viewPager.getCurrentItem();
        FragmentListAdapter pagerAdapter = quateTorIdeaBaseWidget.ideaAdapter;
        // The page fragment is null when the adapter has no fragment list or none at the current
        // index.
        IdeaThemeFragment themeFragment = (pagerAdapter.fragments == null || pagerAdapter.fragments.size() <= currentItem) ? null : pagerAdapter.fragments.get(currentItem);
        RecyclerView recyclerView = themeFragment == null ? null : themeFragment.recyclerView;
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastIndex = themeFragment.recyclerView.getAdapter().getItemCount() - 1;
                if (position >= 0 && position < lastIndex) {
                    themeFragment.recyclerView.smoothScrollToPosition(position + 1);
                }
            }
        }
        // Persisting the flag keeps the hint hidden in later sessions, as initData and
        // toggleIdeaPanel both read it.
        UserManage.getUserBean().hideScrollHintImg = true;
        UserManage.saveUserBean();
    }

    /**
     * Inflates the layout and binds its required children. Each lookup first sets missingId to the
     * id it checks, so the first null lookup makes the exception name that resource. Some
     * looked-up views are only checked and not passed to the binding.
     */
    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558612, viewGroup, false);
        int missingId = 2131361913;
        QuateTorIdeaBaseWidget quateTorIdeaBaseWidget = (QuateTorIdeaBaseWidget) ViewFinder.findChildViewById(2131361913, inflate);
        if (quateTorIdeaBaseWidget != null) {
            missingId = 2131362114;
            if (((ConstraintLayout) ViewFinder.findChildViewById(2131362114, inflate)) != null) {
                missingId = 2131362115;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362115, inflate);
                if (constraintLayout != null) {
                    missingId = 2131362238;
                    if (((LinearLayout) ViewFinder.findChildViewById(2131362238, inflate)) != null) {
                        missingId = 2131362432;
                        QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131362432, inflate);
                        if (quateTorPrinterEditText != null) {
                            missingId = 2131362555;
                            Group group = (Group) ViewFinder.findChildViewById(2131362555, inflate);
                            if (group != null) {
                                missingId = 2131362626;
                                ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362626, inflate);
                                if (imageView != null) {
                                    missingId = 2131362809;
                                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(2131362809, inflate);
                                    if (lottieAnimationView != null) {
                                        missingId = 2131362941;
                                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131362941, inflate);
                                        if (linearLayout != null) {
                                            missingId = 2131363730;
                                            TextView textView = (TextView) ViewFinder.findChildViewById(2131363730, inflate);
                                            if (textView != null) {
                                                missingId = 2131363734;
                                                TextView textView2 = (TextView) ViewFinder.findChildViewById(2131363734, inflate);
                                                if (textView2 != null) {
                                                    missingId = 2131363819;
                                                    TextView textView3 = (TextView) ViewFinder.findChildViewById(2131363819, inflate);
                                                    if (textView3 != null) {
                                                        missingId = 2131363929;
                                                        TextView textView4 = (TextView) ViewFinder.findChildViewById(2131363929, inflate);
                                                        if (textView4 != null) {
                                                            missingId = 2131363938;
                                                            if (((TextView) ViewFinder.findChildViewById(2131363938, inflate)) != null) {
                                                                missingId = 2131363940;
                                                                TextView textView6 = (TextView) ViewFinder.findChildViewById(2131363940, inflate);
                                                                if (textView6 != null) {
                                                                    missingId = 2131364104;
                                                                    TextView textView7 = (TextView) ViewFinder.findChildViewById(2131364104, inflate);
                                                                    if (textView7 != null) {
                                                                        missingId = 2131364121;
                                                                        if (((TextView) ViewFinder.findChildViewById(2131364121, inflate)) != null) {
                                                                            missingId = 2131364376;
                                                                            View toggle = ViewFinder.findChildViewById(2131364376, inflate);
                                                                            if (toggle != null) {
                                                                                missingId = 2131364381;
                                                                                if (ViewFinder.findChildViewById(2131364381, inflate) != null) {
                                                                                    missingId = 2131364396;
                                                                                    View bottom = ViewFinder.findChildViewById(2131364396, inflate);
                                                                                    if (bottom != null) {
                                                                                        // The root is cast to ConstraintLayout and becomes
                                                                                        // binding.root, which initData uses for the layout
                                                                                        // listener.
                                                                                        this.binding = new FragmentAiVideoBinding((ConstraintLayout) inflate, quateTorIdeaBaseWidget, constraintLayout, quateTorPrinterEditText, group, imageView, lottieAnimationView, linearLayout, textView, textView2, textView3, textView4, textView6, textView7, toggle, bottom);
                                                                                        return inflate;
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
        String concat = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId));
        throw new NullPointerException(concat);
    }

    /**
     * Uses fields set in initData, such as printEditText and inspirationManager. The incantation
     * request has no callback; selectInspiration and onReportTaskResult later read templates 19
     * and 2 from UserManage.
     */
    @Override
    public final void initViews() {
        this.printEditText.setEnabled(true);
        this.printEditText.setFocusable(true);
        this.printEditText.setFocusableInTouchMode(true);
        // Item taps in the inspiration adapter go through InspirationSelectListener, which is
        // given this fragment.
        this.inspirationManager.setOnItemClickListener(new InspirationSelectListener(this));
        getPresenter().getIncantation("19,2,34,41,42,43,46,48,49,57,58", null);
    }

    /**
     * Cancels the pending focus check and clears the static references only if they still point to
     * this fragment, leaving alone a newer instance that registered itself.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.handler.removeCallbacks(this.focusHintRunnable);
        if (UserManage.videoFragment == this) {
            UserManage.videoFragment = null;
        }
        if (AnalyticsManager.getInstance().listener == this) {
            AnalyticsManager.getInstance().listener = null;
        }
    }

    // BaseFragment runs initData before initViews, so the views are bound here.
    @Override
    public final void initData() {
        // These fields alias binding views so the rest of the class can use short names; onClick
        // compares taps against them.
        this.arrowImage = this.binding.arrowImage;
        this.toggleView = this.binding.toggleView;
        this.ideaWidget = this.binding.ideaWidget;
        this.printEditText = this.binding.scriptEdit;
        this.expandView = this.binding.expandText;
        this.hotView = this.binding.hotText;
        this.expandView.setOnClickListener(this);
        // Main-looper handler shared by the focus check, PrintWaiter polling and the delayed panel
        // toggle.
        this.handler = new Handler(Looper.getMainLooper());
        this.dataManager = FunnelEventReporter.getInstance();
        this.inspirationManager = new InspirationAdapter2(this.fragmentActivity);
        getPresenter();
        QuateTorIdeaBaseWidget quateTorIdeaBaseWidget = this.ideaWidget;
        FragmentManager manager = getChildFragmentManager();
        androidx.lifecycle.Lifecycle lifecycle = getLifecycle();
        // The idea widget hosts its theme pages with this fragment's child manager and lifecycle;
        // onScroll reads those pages back.
        quateTorIdeaBaseWidget.fragmentManager = manager;
        quateTorIdeaBaseWidget.lifecycleObserver = lifecycle;
        DisplayMetrics displayMetrics = AppContext.context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Screens at most 1080 by 1920 pixels cap the input area at the dp_260 dimension: 720x1280
        // is capped, while 1080x2340 is not.
        if (widthPixels <= 1080 && heightPixels <= 1920) {
            int dimension = (int) AppContext.context.getResources().getDimension(R.dimen.dp_260);
            this.binding.inputLayout.setMaxHeight(dimension);
        }
        if (UserManage.getUserBean().hideScrollHintImg) {
            this.binding.scrollHintAnim.setVisibility(View.GONE);
        } else {
            this.binding.scrollHintAnim.setVisibility(View.VISIBLE);
        }
        this.binding.customScriptButton.setOnClickListener(this);
        this.hotView.setOnClickListener(this);
        this.toggleView.setOnClickListener(this);
        this.printEditText.setOnClickListener(this);
        this.printEditText.setOnFocusChangeListener(this);
        this.binding.generateButton.setOnClickListener(this);
        this.binding.clearLayout.setOnClickListener(this);
        // Registers as the analytics listener; onDestroyView unregisters it only if it is still
        // registered.
        AnalyticsManager.getInstance().listener = this;
        // Shows the initial count as 0/5000, the same limit the generate and custom checks
        // enforce.
        this.binding.countText.setText(String.valueOf(0).concat("/").concat(String.valueOf(5000)));
        ScriptTextWatcher scriptTextWatcher = new ScriptTextWatcher(this);
        this.binding.scriptEdit.addTextChangedListener(scriptTextWatcher);
        this.warnCallback = new InspirationWarnCheckHandler(this);
        FragmentAiVideoBinding viewBinding = this.binding;
        ConstraintLayout constraintLayout = viewBinding.root;
        View view = viewBinding.bottomView;
        // InputLayoutListener is given the root and bottom view and runs on each global layout
        // pass of the root.
        constraintLayout.getViewTreeObserver().addOnGlobalLayoutListener(new InputLayoutListener(this, constraintLayout, view));
        // Starts with an empty collector so the first generate compares the input against no
        // streamed text.
        this.scriptBuilder = new StringBuilder();
    }

    /**
     * Registered on the input in initData, but focus changes cause no action.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }

    @Override
    public final void refreshData() {
    }
}
