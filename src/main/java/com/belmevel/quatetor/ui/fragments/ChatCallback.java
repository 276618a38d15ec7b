/*
 * Connects chat adapter callbacks to AiChatFragment2. Output resets and state changes are posted
 * to the fragment's main handler, so updateOutputState runs on that handler's thread. Feedback is
 * sent at once through BasePresenter.
 */
package com.belmevel.quatetor.ui.fragments;

import app.ui.adapter.ChatDialogueAdapter;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatDialogueEntity;

public final class ChatCallback implements ChatDialogueAdapter.ChatActionListener {
    public final AiChatFragment2 fragment;

    public ChatCallback(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }

    public final void onOutputReset() {
        fragment.mainHandler.post(new ResetStateRunnable(this));
    }

    public final void onOutputStateChanged(int state, Boolean flag) {
        fragment.mainHandler.post(new StateUpdateRunnable(this, flag, state));
    }

    public final void onFeedback(ChatDialogueEntity chatDialogueEntity, int requestId, String feedback) {
        fragment.ossWarnPresenter.getClass();
        // The last argument is the index of the newest message, for example "4" when five messages
        // are loaded, or "-1" for an empty list.
        BasePresenter.postQuateTorFeedback(chatDialogueEntity.getChatId() + "", feedback, requestId, fragment.messages.size() - 1 + "");
    }
}
