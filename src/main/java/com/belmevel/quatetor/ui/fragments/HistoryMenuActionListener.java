package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.entities.ChatDialogueEntity;

/** Delete item of the chat history menu: removes the dialogue at index from the list, the adapter and the chat table. */
public final class HistoryMenuActionListener extends androidx.activity.x_2 {
    public final AiChatFragment fragment;
    public final int index;

    public HistoryMenuActionListener(AiChatFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onDelete() {
        ChatDialogueEntity dialogue = (ChatDialogueEntity) fragment.dialogues.remove(index);
        fragment.dialogueAdapter.removeItem(index);
        synchronized (fragment.chatDao) {
            try {
                fragment.chatDao.db.execSQL("delete from aichatrecord where chatid=?", new Object[]{Long.valueOf(dialogue.getChatId())});
            } catch (Exception e) {
                // A failed delete leaves the row; the list no longer shows it.
            }
        }
    }
}
