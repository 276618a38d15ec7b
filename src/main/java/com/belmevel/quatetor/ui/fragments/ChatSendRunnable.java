/*
 * Applies a finished text check to the AI chat; it runs on the fragment's handler. It always hides
 * loading and reports the content together with its check result. A clean message is appended to
 * both the dialogue list and the adapter, and the input is cleared. A violating one shows a
 * warning if it is the first message, or re-enables regeneration otherwise.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import com.belmevel.quatetor.ui.ChatToolsActivity.DialogueCallback;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.utils.NetworkUtils;

import com.belmevel.baselib.utils.FileUtils;

public final class ChatSendRunnable implements Runnable {
    public final AliCheckCallback owner;
    public final ChatDialogueEntity dialogue;
    public final String sendText;
    public final String messageId;
    public final boolean violation;
    public final AiChatFragment.MarkerInterface listener;

    public ChatSendRunnable(AliCheckCallback owner, ChatDialogueEntity dialogue, String sendText, String messageId, boolean violation, AiChatFragment.MarkerInterface listener) {
        this.owner = owner;
        this.dialogue = dialogue;
        this.sendText = sendText;
        this.messageId = messageId;
        this.violation = violation;
        this.listener = listener;
    }

    @Override
    public final void run() {
        owner.fragment.hideLoading();//发送成功或者失败 都先隐藏loading
        // This report runs before a chat id is assigned below, so a new dialogue with id 0 is
        // reported as "0".
        owner.fragment.warnCheckPresenter.reportContent("" + dialogue.getChatId(), "", sendText, 1, messageId, violation, "write", dialogue.getChatScenekey());
        if (!violation) {
            // Id 0 marks a dialogue that has no id yet; the current time in milliseconds becomes
            // its id.
            if (dialogue.getChatId() == 0) {
                dialogue.setChatId(System.currentTimeMillis());
            }

            ((RelativeLayout) owner.fragment.binding.playView).setVisibility(View.GONE);
            // Regeneration is switched off when a clean message is added, and switched back on in
            // the violation branch when earlier messages exist.
            owner.fragment.dialogueAdapter.setCanRegenerate(false);
            // The fragment's dialogues list and the adapter are updated together; the violation
            // branch uses the list size to detect the first message.
            owner.fragment.dialogues.add(dialogue);
            owner.fragment.dialogueAdapter.addItem(dialogue, false);


            // The casts below only accept a DialogueCallback listener. It is used to empty the
            // activity's input field and hide the soft keyboard.
            if (listener != null) {
                ((DialogueCallback) listener).activity.binding.inputText.setText("");
                NetworkUtils.hideSoftInput(((DialogueCallback) listener).activity.binding.inputText);
            }
        } else {
            if (owner.fragment.dialogues.size() == 0) {
                FileUtils.showToast(owner.fragment.fragmentActivity, "注意：请不要输入违规内容");//第一条输入违规文本时提示
            } else {
                owner.fragment.dialogueAdapter.setCanRegenerate(true);
            }
        }
    }
}
