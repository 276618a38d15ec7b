/*
 * Hosts a writing tool taken from the intent in two fragments. The scene fragment holds the
 * keyword, template parts and pre-key; the chat fragment sends questions and keeps the dialogues.
 * initViews builds a category 1 catalogue for the tool and chat id, commits both fragments
 * synchronously, then picks the start mode. send reads its text from the scene fragment in mode 1
 * or from the input in mode 2, hands the entity to the chat fragment, and moves mode 1 on to mode
 * 2. onStop saves the chat fragment's dialogues through its dao.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiToolsDirEntity;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.entities.TemplateContentEntity;
import com.belmevel.quatetor.ui.fragments.AiChatFragment;
import com.belmevel.quatetor.ui.fragments.OrienteerSceneFragment;

import app.click.ClickGuard;
import app.ui.binding.ChatToolsBinding;

/**
 * A writing tool (one ChildDirBean of the tools catalogue). In mode 1 the tool's scene shows its
 * templates and the request is built from the keyword and the template's structure; in mode 2 the
 * user chats freely below the answers. The "free" scene and a reopened chat start in mode 2.
 */
public class ChatToolsActivity extends BaseBindActivity<BasePresenter> implements AiChatFragment.OnDataPassListener {
    public static final int STATIC_ID = 0;
    /** Chats opened from the tools catalogue belong to catalogue category 1. */
    private static final int TOOLS_CATEGORY = 1;

    public ChatToolsBinding binding;
    public AiToolsDirEntity.ChildDirBean deployBean;
    public long chatId;
    /**
     * Only 1 or 2 is ever set. Only initViews and send set it, and send only moves it from 1 to 2,
     * so once in mode 2 the screen stays there.
     */
    public int mode = 1;
    /**
     * touchX and touchY hold raw screen coordinates of the last ACTION_DOWN, set in
     * dispatchTouchEvent before child views see the event.
     */
    public int touchX;
    public int touchY;
    private OrienteerSceneFragment orienteeringFragment;
    private AiChatFragment talkFragment;
    private ChatCatalogueEntity catalogue;

    /**
     * Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
     * A chatId of 0 starts a new chat; any other value reopens that chat in mode 2.
     */
    public static void startChat(Context context, AiToolsDirEntity.ChildDirBean tool, long chatId) {
        Intent intent = new Intent(context, ChatToolsActivity.class);
        intent.putExtra("deployBean", tool);
        intent.putExtra("chatId", chatId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View inflateContentView() {
        binding = ChatToolsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        deployBean = (AiToolsDirEntity.ChildDirBean) getIntent().getSerializableExtra("deployBean");
        if (deployBean == null) {
            finish();
            return;
        }
        // A missing extra or 0 means a new chat: the clock value becomes the id that both the
        // catalogue and mode 2 dialogues use.
        chatId = getIntent().getLongExtra("chatId", 0L);
        if (chatId == 0L) chatId = System.currentTimeMillis();
        binding.titleText.setText(deployBean.getTag());
        catalogue = new ChatCatalogueEntity(TOOLS_CATEGORY, deployBean.getSceneKey(), deployBean.getTag(), "", chatId);

        orienteeringFragment = new OrienteerSceneFragment();
        Bundle sceneArgs = new Bundle();
        sceneArgs.putSerializable("tagkey", deployBean);
        orienteeringFragment.setArguments(sceneArgs);
        talkFragment = new AiChatFragment();
        Bundle chatArgs = new Bundle();
        chatArgs.putSerializable("deployBean", catalogue);
        talkFragment.setArguments(chatArgs);
        // commitNow attaches both fragments before initViews goes on, so they are in place before
        // refreshMode and any later send or onStop uses them.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.sceneContainer.getId(), orienteeringFragment)
                .replace(binding.chatContainer.getId(), talkFragment)
                .commitNow();

        // The raw extra is read again because chatId has already been replaced by the clock for
        // new chats; a reopened chat or the "free" scene starts in mode 2.
        boolean reopened = getIntent().getLongExtra("chatId", 0L) != 0L;
        mode = reopened || "free".equals(deployBean.getSceneKey()) ? 2 : 1;
        refreshMode(false);
        binding.backButton.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
        binding.scrollButton.setOnClickListener(this);
        binding.ivArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick(v)) return;
        if (v == binding.backButton) {
            finish();
        } else if (v == binding.sendButton) {
            send();
        } else if (v == binding.scrollButton) {
            // Jumping to the bottom hides the button directly rather than waiting for a scroll
            // report.
            binding.scrollView.fullScroll(View.FOCUS_DOWN);
            updateScrollButton(2, false);
        } else if (v == binding.ivArrow) {
            // The arrow toggles the result text between shown and gone.
            binding.tvResult.setVisibility(binding.tvResult.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** Mode 1 asks with the keyword and the picked structure; mode 2 with the typed text. */
    private void send() {
        String question;
        String preKey = null;
        if (mode == 1) {
            // Mode 1 text is the keyword followed by each template part, trimmed, on its own line,
            // then the whole is trimmed. Keyword "cat" with parts " a " and "b" gives "cat\na\nb".
            // An empty keyword with no parts gives "" and the toast.
            StringBuilder text = new StringBuilder(orienteeringFragment.keyword);
            for (TemplateContentEntity part : orienteeringFragment.templateContents) {
                text.append('\n').append(part.getContent().trim());
            }
            question = text.toString().trim();
            preKey = orienteeringFragment.preKey;
        } else {
            question = binding.inputText.getText().toString().trim();
        }
        if (TextUtils.isEmpty(question)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-null pre-key picks the constructor that carries it, which takes no chat id. Mode
        // 2, or a scene fragment with no pre-key, passes the chat id explicitly.
        ChatDialogueEntity dialogue = preKey == null ? new ChatDialogueEntity(question, catalogue, chatId)
                : new ChatDialogueEntity(preKey, question, catalogue);
        talkFragment.sendQuestion(dialogue, new DialogueCallback(this));
        // The switch to mode 2 comes only after the question is handed over, and refreshMode(true)
        // hides the scene panel and shows the input.
        if (mode == 1) {
            mode = 2;
            refreshMode(true);
        }
    }

    /** Shows the scene panel in mode 1 and the chat input in mode 2. */
    public void refreshMode(boolean scrollToAnswers) {
        binding.sceneContainer.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        binding.inputText.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // Posting the scroll lets it run after the pending layout of the visibility changes, so it
        // reaches the real bottom.
        if (scrollToAnswers) binding.scrollView.post(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN));
    }

    /** The scroll-to-latest button shows while the answers can scroll further down. */
    public void updateScrollButton(int state, Boolean canScroll) {
        // A null report counts as false and hides the button.
        binding.scrollButton.setVisibility(Boolean.TRUE.equals(canScroll) ? View.VISIBLE : View.GONE);
    }

    public OrienteerSceneFragment getOrienteeringFragment() {
        return orienteeringFragment;
    }

    public AiChatFragment getTalkFragment() {
        return talkFragment;
    }

    @Override
    public void onDataPass() {
        // The chat fragment's data pass scrolls the answers to the bottom after layout.
        binding.scrollView.post(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN));
    }

    /** The chat's rounds are stored (as ChatActivity stores its own) for the history screen. */
    @Override
    protected void onStop() {
        super.onStop();
        // Both the fragment and its dao are checked, since either may not be in place when
        // initViews ended early.
        if (talkFragment != null && talkFragment.chatDao != null) talkFragment.chatDao.saveMessages(talkFragment.dialogues);
    }

    /** Remembers where the last touch was, for popups placed at the finger. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN updates the position; every event is passed on unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** A fade that needs nothing done around it. */
    public static class AnimationEndAdapter implements Animation.AnimationListener {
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

    /** Clears the input once a question has gone out. */
    public static class DialogueCallback implements AiChatFragment.MarkerInterface {
        public final ChatToolsActivity activity;

        public DialogueCallback(ChatToolsActivity activity) {
            this.activity = activity;
        }
    }

    /** The writing-tool screen a tip popup's choice acts on. */
    public static final class TipWindowCallback {
        public final ChatToolsActivity chatToolsActivity;

        public TipWindowCallback(ChatToolsActivity chatToolsActivity) {
            this.chatToolsActivity = chatToolsActivity;
        }
    }
}
