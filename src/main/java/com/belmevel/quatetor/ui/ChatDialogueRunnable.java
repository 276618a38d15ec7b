/*
 * Applies the outcome of one chat answer to ChatActivity's screen after the loading view is
 * hidden. A clean answer turns off regenerate, hides the guide and appends the dialogue to both
 * the activity's list and the adapter. A flagged answer is reported as a refusal, then warns with
 * a toast if no dialogue exists yet, or otherwise enables regenerate.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;

import com.belmevel.baselib.utils.FileUtils;

public final class ChatDialogueRunnable implements Runnable {
    public final ChatActivity.ChatResultListener listener;
    public final boolean isViolation;
    public final ChatDialogueEntity dialogue;
    public final String content;

    public ChatDialogueRunnable(ChatActivity.ChatResultListener listener, boolean isViolation, ChatDialogueEntity dialogue, String content) {
        this.listener = listener;
        this.isViolation = isViolation;
        this.dialogue = dialogue;
        this.content = content;
    }
    
@Override
public final void run() {
        listener.activity.hideLoading();
        if (!isViolation) {
            listener.activity.chatAdapter.setCanRegenerate(false);
            listener.activity.binding.guideLayout.setVisibility(View.GONE);
            // The activity's dialogues list and the adapter are appended together; the violation
            // branch below uses the list's size to tell whether any answer has been shown yet.
            listener.activity.dialogues.add(dialogue);
            listener.activity.chatAdapter.addData(dialogue);
        } else {
            // The chat id is turned into a String by concatenating it with "".
            listener.activity.warnCheckPresenter.reportChatRefuse("" +
                    dialogue.getChatId(), UserManage.getUserCode(), dialogue.getQuestion(), content);
            if (listener.activity.dialogues.size() == 0) {
                FileUtils.showToast(listener.activity, "注意：请不要输入违规内容");
            } else {
                listener.activity.chatAdapter.setCanRegenerate(true);
            }
        }
    }
}
