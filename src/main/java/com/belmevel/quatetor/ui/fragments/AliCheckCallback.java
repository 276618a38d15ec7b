/*
 * Receives the result of a text check on a message before it goes into the AI chat. A null message
 * id ends with a toast on the current activity. Otherwise the result is posted to the fragment's
 * handler as a ChatSendRunnable, which either adds the dialogue or handles the violation.
 */
package com.belmevel.quatetor.ui.fragments;

import android.app.Activity;
import android.util.Log;

import com.belmevel.quatetor.ui.ChatToolsActivity.DialogueCallback;
import com.belmevel.baselib.entities.ChatDialogueEntity;

import app.callback.WarnCheckCallback;
import app.core.AppContext;

public final class AliCheckCallback extends WarnCheckCallback {

    public final AiChatFragment fragment;
    public final ChatDialogueEntity dialogue;
    public final AiChatFragment.MarkerInterface listener;

    /**
     * The DialogueCallback is stored as AiChatFragment.MarkerInterface; ChatSendRunnable casts it
     * back to reach the input field.
     */
    public AliCheckCallback(AiChatFragment fragment, ChatDialogueEntity dialogue, DialogueCallback listener) {
        this.fragment = fragment;
        this.dialogue = dialogue;
        this.listener = listener;
    }

    @Override
    public final void onLongTextResult(String messageID, String sendText, boolean violation, int warnType) {
        if (messageID == null) {
            final Activity activity = AppContext.getCurrentActivity();
            activity.runOnUiThread(new ToastMessageRunnable(activity,0));
            return;
        }

        Log.e("alicheck", "onAliCheckTxtCallback: " + messageID + "    " + violation);

        fragment.handler.post(new ChatSendRunnable(this, dialogue, sendText, messageID, violation, listener));
    }
}
