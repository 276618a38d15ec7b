/*
 * Runs one chat screen for a catalogue scene taken from the intent. initViews resolves the
 * catalogue and, if it has no chat id, gives it one from the clock. It then restores the saved
 * dialogue of that id or, for a scene other than "free", asks for suggested questions. Typed text,
 * a tapped suggestion and the adapter's suggestion callback all go through sendQuestion, whose
 * gates run before the text audit; the audit listener then posts the dialogue to the main-thread
 * handler. The dialogues list is read by the adapter callbacks and written back to the history
 * store in onStop.
 */
package com.belmevel.quatetor.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.quatetor.utils.AiChatConnectUtils;

import java.util.ArrayList;
import java.util.List;

import app.callback.WarnCheckCallback;
import app.click.ClickGuard;
import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;
import app.lorrotor.CreateMode;
import app.lorrotor.HomeTab;
import app.ui.adapter.ChatDialogueAdapter2;
import app.ui.binding.ChatBinding;
import app.base.ViewHolder;

/**
 * Chat on one catalogue scene (extra "catalogue"). The dialogue of the catalogue's chat id is
 * restored from history; a new chat of a non-free scene first shows suggested questions. A question
 * is audited, then added to the list, whose adapter streams the answer.
 */
public class ChatActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_INDEX = 0;

    public ChatBinding binding;
    public ChatCatalogueEntity catalogue;
    public ChatDialogueAdapter2 chatAdapter;
    /**
     * Starts as an empty list so the clear check in onClick has a list to test; initViews replaces
     * it with the list the history query returns, and later reads and the save in onStop use that
     * list.
     */
    public ArrayList<ChatDialogueEntity> dialogues = new ArrayList<>();
    /**
     * Stays null when initViews ends early for a missing catalogue; onStop tests for that before
     * saving.
     */
    public ChatDialogueDao historyStore;
    public AliOssWarnCheckPresenter warnCheckPresenter;
    public PopIllegalReport illegalReportPop;
    public PopNetworkRemind networkRemindPop;
    /** Page of suggested questions; 1 replaces the shown ones. */
    public int page = 1;
    /**
     * Bound to the main looper, so every runnable posted to it runs on the UI thread, whatever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View inflateContentView() {
        binding = ChatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // The screen cannot work without a catalogue: a missing extra finishes the activity at
        // once and skips all view and store setup.
        catalogue = (ChatCatalogueEntity) getIntent().getSerializableExtra("catalogue");
        if (catalogue == null) {
            finish();
            return;
        }
        // A chat id of 0 marks a new chat; the current millisecond clock becomes its id, and that
        // same id then keys the history query, every new dialogue entity and reports.
        if (catalogue.getChatId() == 0L) catalogue.setChatId(System.currentTimeMillis());
        binding.titleText.setText(catalogue.getTag());
        warnCheckPresenter = androidx.activity.y_2.newWarnCheckPresenter(this);
        historyStore = new ChatDialogueDao(ChatDatabaseHelper.getInstance(this).getDatabase());
        chatAdapter = new ChatDialogueAdapter2(this, new DialogueListener(this));
        binding.chatList.setLayoutManager(new LinearLayoutManager(this));
        binding.chatList.setAdapter(chatAdapter);
        // Saved rounds decide the start: any history is shown with the guide hidden and
        // hideControls set on the adapter. An empty history of a non-"free" scene loads
        // suggestions, and a "free" scene with no history shows neither.
        dialogues = historyStore.queryByChatId(catalogue.getChatId());
        if (!dialogues.isEmpty()) {
            binding.guideLayout.setVisibility(View.GONE);
            chatAdapter.hideControls = true;
            chatAdapter.setData(dialogues);
        } else if (!"free".equals(catalogue.getSceneKey())) {
            loadPage();
        }
        binding.backButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click on the same view is dropped before any branch runs.
        if (ClickGuard.isFastClick(v)) return;
        if (v == binding.backButton) {
            finish();
        } else if (v == binding.sendButton) {
            // Trimming makes input of only spaces count as empty, so it gets the toast instead of
            // a send.
            String question = binding.inputText.getText().toString().trim();
            if (TextUtils.isEmpty(question)) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            sendQuestion(new ChatDialogueEntity(question, catalogue, catalogue.getChatId()));
        } else if (v == binding.clearButton && !dialogues.isEmpty()) {
            DialogHelper.showReminderDialog(this, "是否清空当前对话", "清空", "取消", false, new ConfirmClearListener(this));
        }
    }

    /** Gates: an answer in progress, usage limit, network, login; then the text audit. */
    public final void sendQuestion(ChatDialogueEntity entity) {
        // Order matters: each gate returns before the input is cleared, so the text stays for a
        // retry. Only after every gate passes are the loading view shown and the input emptied.
        if (chatAdapter.isGenerating) return;
        // Category 1 entities are checked against the AI tool tab id and all others against the AI
        // chat tab id; a true result stops the send.
        if (FuncUsePermHelper.checkFuncUsePerm(entity.getChatcategory() == 1 ? HomeTab.AI_TOOL.id : HomeTab.AI_CHAT.id)) return;
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Instead of sending, the login screen opens with the isHwGetAiAnswer flag and the
        // question is not kept.
        if (UserManage.shouldShowVipGate()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isHwGetAiAnswer", true);
            startActivity(intent);
            return;
        }
        showLoading();
        binding.inputText.setText("");
        // The question text is audited under the AiChat create mode; ChatResultListener carries
        // the entity so the verdict can be applied to it.
        AliOssWarnCheckPresenter.auditTextV3(CreateMode.AiChat.id, new ChatResultListener(this, entity), entity.getQuestion());
    }

    /** Suggested questions of the scene; a tap asks one. */
    public final void loadPage() {
        // Resets the guide area to its loading look: connecting line, tip and spinner shown,
        // status icon and message hidden, guide visible.
        binding.connectingView.setVisibility(View.VISIBLE);
        binding.connectingTip.setVisibility(View.VISIBLE);
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.ivStatus.setVisibility(View.GONE);
        binding.tvMessage.setVisibility(View.GONE);
        binding.guideLayout.setVisibility(View.VISIBLE);
        // Both results post their view work to the main handler, so it runs in the order posted:
        // first the shared step with a ViewHideListener, then the failure or success handling.
        AiChatConnectUtils.requestRecommendations(this, catalogue, "3", new AiChatConnectUtils.RecommendResultCallback() {
            @Override
            public void onFailure() {
                handler.post(new androidx.activity.m_2(23, new ViewHideListener(ChatActivity.this)));
                handler.post(new DispatchRunnable(ChatActivity.this, 6, "连接失败，请稍后重试"));
                // Posted after the failure message step, so the retry popup comes once that step
                // has run.
                handler.post(() -> showNetworkRemind());
            }

            @Override
            public void onSuccess(List<String> list) {
                handler.post(new androidx.activity.m_2(23, new ViewHideListener(ChatActivity.this)));
                handler.post(() -> showSuggestions(list));
            }
        });
    }

    /** A failed scene request offers a retry. */
    private void showNetworkRemind() {
        hideLoading();
        // hideLoading runs even when the activity is finishing, but no popup is built on a
        // finishing activity.
        if (isFinishing()) return;
        networkRemindPop = new PopNetworkRemind(this);
        networkRemindPop.callback = new NetworkRemindCallback(this);
        networkRemindPop.showPopupWindow();
    }

    private void showSuggestions(List<String> list) {
        hideLoading();
        binding.loadingView.setVisibility(View.GONE);
        // On page 1 every guide child after the first three is removed, so those three views stay
        // and earlier suggestions go. For example, with 8 children, indices 7 down to 3 are
        // removed, leaving 0 to 2. Later pages append below what is shown.
        if (page == 1) {
            for (int i = binding.guideLayout.getChildCount() - 1; i > 2; i--) binding.guideLayout.removeViewAt(i);
        }
        // Nothing in this screen resets page, so only the first batch replaces old suggestions and
        // every later batch adds to them.
        page++;
        for (String question : list) {
            TextView item = new TextView(this);
            item.setText(question);
            item.setTextColor(0xFFFFFFFF);
            item.setPadding(0, 16, 0, 16);
            // A tapped suggestion becomes a new entity on the same chat id and passes the same
            // gates as typed text.
            item.setOnClickListener(v -> sendQuestion(new ChatDialogueEntity(question, catalogue, catalogue.getChatId())));
            binding.guideLayout.addView(item);
        }
    }

    /** Called with false when the chat is cleared: an answer still streaming is stopped. */
    public final void updateChatState(int state, Boolean answering) {
        // Only false acts; true leaves the adapter's streaming alone.
        if (!answering) chatAdapter.stopAi();
    }

    /** The adapter asks to follow the streamed answer: the list scrolls to its end. */
    public final void updateScrollState(int state, Boolean needScroll) {
        // Boolean.TRUE.equals treats null as false, so only an explicit true posts the scroll
        // step.
        if (Boolean.TRUE.equals(needScroll)) handler.post(new CaseDispatchRunnable(3, this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the screen leaves view, writing the current list including rounds added
        // since the restore; skipped when initViews ended before the store was made.
        if (historyStore != null) historyStore.saveMessages(dialogues);
    }

    /** Hides the "connecting" line once the scene has answered. */
    public static final class ViewHideListener {
        public final ChatActivity activity;

        public ViewHideListener(ChatActivity activity) {
            this.activity = activity;
        }
    }

    /** Audit answer of a question; ChatDialogueRunnable applies it on the main thread. */
    public static final class ChatResultListener extends WarnCheckCallback {
        public final ChatActivity activity;
        public final ChatDialogueEntity dialogue;

        public ChatResultListener(ChatActivity activity, ChatDialogueEntity dialogue) {
            this.activity = activity;
            this.dialogue = dialogue;
        }

        @Override
        public void onLongTextResult(String warnCheckTips, String toastTips, boolean isReport, int status) {
            // A null tips string is taken as no audit answer: on the UI thread loading is hidden
            // and a network toast shown, and the question is not added.
            if (warnCheckTips == null) {
                activity.runOnUiThread(() -> {
                    activity.hideLoading();
                    Toast.makeText(activity, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
                });
                return;
            }
            // Otherwise the report flag, question and tips go to ChatDialogueRunnable on the main
            // handler; status is not passed on.
            activity.handler.post(new ChatDialogueRunnable(this, isReport, dialogue, warnCheckTips));
        }
    }

    /** Confirmation of "clear": the chat is saved to history and a new one starts. */
    public static final class ConfirmClearListener implements DialogHelper.ProtocolCallback {
        public final ChatActivity chatActivity;

        public ConfirmClearListener(ChatActivity activity) {
            this.chatActivity = activity;
        }

        @Override
        public void onResult(boolean confirmed) {
            // Cancel does nothing. On confirm the hint shows at once, step 2 runs at 1.5 s and the
            // hint hides at 1.8 s, so the hint stays up across that step.
            if (!confirmed) return;
            chatActivity.handler.post(new DispatchRunnable2(3, this));
            chatActivity.binding.hintView.setVisibility(View.VISIBLE);
            chatActivity.handler.postDelayed(new DispatchRunnable2(2, chatActivity), 1500L);
            chatActivity.handler.postDelayed(() -> chatActivity.binding.hintView.setVisibility(View.GONE), 1800L);
        }
    }

    /** The hint's fade needs nothing done around it. */
    public static final class FadeOutListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** The chat list's callbacks on the catalogue chat screen. */
    public static final class DialogueListener implements ChatDialogueAdapter2.ChatDialogueListener {
        public final ChatActivity chatActivity;

        public DialogueListener(ChatActivity activity) {
            this.chatActivity = activity;
        }

        @Override
        public void onDispatch() {
            chatActivity.handler.post(new CaseDispatchRunnable(3, chatActivity));
        }

        @Override
        public void onRegenerate() {
            chatActivity.loadPage();
        }

        @Override
        public void onAnswerRequest(ChatDialogueEntity entity, ViewHolder holder) {
            // The streamed answer is copied to the last dialogue only; with an empty list it is
            // dropped.
            if (!chatActivity.dialogues.isEmpty()) {
                chatActivity.dialogues.get(chatActivity.dialogues.size() - 1).setAnswer(entity.getAnswer());
            }
        }

        @Override
        public void onScrollRequest(int canScrollByDistance, Boolean needScroll) {
            chatActivity.handler.post(new CaseDispatchUiRunnable(canScrollByDistance, 1, this, needScroll));
        }

        @Override
        public void onSuggestion(String suggestion) {
            chatActivity.sendQuestion(new ChatDialogueEntity(suggestion, chatActivity.catalogue, chatActivity.catalogue.getChatId()));
        }

        @Override
        public void onIllegalReport(ChatDialogueEntity entity) {
            chatActivity.illegalReportPop = new PopIllegalReport(chatActivity);
            // Category 1 dialogues are reported with target 3 and all others with 1, keyed by the
            // chat id as text; the answer text becomes the report source.
            chatActivity.illegalReportPop.setTarget(entity.getChatcategory() == 1 ? 3 : 1, entity.getChatId() + "");
            chatActivity.illegalReportPop.reportSource = entity.getAnswer();
            chatActivity.illegalReportPop.showPopupWindow();
            // The dismiss listener is attached after the popup is shown.
            chatActivity.illegalReportPop.setOnDismissListener(new ChatPopupDismissListener(chatActivity));
        }

        @Override
        public void onHistoryMenu(int index, ChatDialogueEntity entity) {
            // The delete confirmation is built and started right away with the list index; the
            // entity is not used.
            new ChatDeleteConfirmCallback(chatActivity, index).onDelete();
        }

        @Override
        public void onReport(ChatDialogueEntity entity, int index, String message) {
            // The last argument is the index of the last dialogue as text: 4 dialogues give "3",
            // and an empty list gives "-1".
            BasePresenter.postQuateTorFeedback(entity.getChatId() + "", message, index, chatActivity.dialogues.size() - 1 + "");
        }
    }
}
