/*
 * Opens the chat-history context popup for one dialogue on long press, anchored at the fragment's
 * last touch-down point. A new popup is built on each press and stored in the fragment's
 * historyPopup field. It is given a DeleteRecordCallback bound to this dialogue.
 */
package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.quatetor.ui.fragments.ChatCallback;
import com.belmevel.quatetor.ui.fragments.DeleteRecordCallback;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopHistoryContextTool;

public final class ChatCopyLongClickListener implements View.OnLongClickListener {

    public final ChatDialogueAdapter adapter;
    public final ChatDialogueEntity dialogue;

    /**
     * The int argument is not stored; only the adapter and the dialogue are kept.
     */
    public ChatCopyLongClickListener(ChatDialogueAdapter chatDialogueAdapter, int n, ChatDialogueEntity chatDialogueEntity) {
        this.adapter = chatDialogueAdapter;
        this.dialogue = chatDialogueEntity;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChatDialogueAdapter chatDialogueAdapter = this.adapter;
        ChatDialogueEntity chatDialogueEntity = this.dialogue;
        if (chatDialogueAdapter.listener != null) {
            // While the adapter is animating, the press is consumed but no popup opens.
            if (chatDialogueAdapter.animating) {
                return true;
            } else {
                AiChatFragment2 aiChatFragment2 = ((ChatCallback) chatDialogueAdapter.listener).fragment;
                int flag = AiChatFragment2.DEFAULT_INDEX;
                aiChatFragment2.getClass();
                PopHistoryContextTool popHistoryContextTool = new PopHistoryContextTool(aiChatFragment2.requireActivity());
                // Each long press replaces whatever popup the fragment held before.
                aiChatFragment2.historyPopup = popHistoryContextTool;
                DeleteRecordCallback deleteRecordCallback = new DeleteRecordCallback(aiChatFragment2, chatDialogueEntity);
                aiChatFragment2.getClass();
                popHistoryContextTool.backPressedCallback = deleteRecordCallback;
                String answer = chatDialogueEntity.getAnswer();
                // In debug-test mode the popup gets the configured copy text instead of the answer.
                String answer1 = UserManage.getUserBean().isMoyingDebugTest ? UserManage.getUserBean().aiDeepSeekCopy : answer;
                // The chat id is turned into a string by concatenation, and the content is set
                // before showAt so the popup has it when shown.
                aiChatFragment2.historyPopup.setData(1, "" + chatDialogueEntity.getChatId(), answer1);
                aiChatFragment2.historyPopup.showAt(aiChatFragment2.touchDownX, aiChatFragment2.touchDownY);
            }
        }
        // Returning true in every branch marks the long press as handled, so no normal click
        // follows it.
        return true;
    }
}
