/*
 * Asks the user to confirm deleting one chat record. On confirm it drops the record from the
 * fragment's list adapter, deletes its rows from the aichatrecord table by chat id, and has the
 * fragment reload its messages. Cancelling changes nothing.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.utils.DialogHelper;

import app.ui.adapter.ChatDialogueAdapter;
import app.db.ChatDialogueDao;

import java.util.List;

public final class DeleteRecordCallback extends androidx.activity.x_2 {
    public final AiChatFragment2 fragment;
    public final ChatDialogueEntity chatDialogue;

    public DeleteRecordCallback(AiChatFragment2 fragment, ChatDialogueEntity chatDialogue) {
        super();
        this.fragment = fragment;
        this.chatDialogue = chatDialogue;
    }

    @Override
    public void onDelete() {
        DialogHelper.showReminderDialog(fragment.requireContext(), "是否删除本条记录", "删除", "取消", false, new DialogHelper.ProtocolCallback() {
            @Override
            public void onResult(boolean confirm) {
                if (confirm) {
                    chatDialogue.getChatId();
                    ChatDialogueAdapter adapter = fragment.chatAdapter;
                    ChatDialogueEntity record = chatDialogue;
                    List<ChatDialogueEntity> items = adapter.items;
                    // The index is taken before removal, so notifyItemRemoved gets the slot the
                    // row held. indexOf and remove both match the first equal entry, so with
                    // duplicates they act on the same one. A record missing from the list (-1)
                    // leaves the adapter alone but is still deleted from the database.
                    int position = items.indexOf(record);
                    if (position >= 0) {
                        items.remove(record);
                        adapter.notifyItemRemoved(position);
                    }
                    ChatDialogueDao dao = fragment.chatHistoryDao;
                    long chatId = chatDialogue.getChatId();
                    // Holds the dao's monitor for the delete, so it cannot interleave with other
                    // code synchronized on the same dao.
                    synchronized (dao) {
                        try {
                            dao.db.execSQL("delete from aichatrecord where chatid=?", new Object[]{Long.valueOf(chatId)});
                        } catch (Exception e) {
                            // 删除失败时忽略
                        }
                    }
                    fragment.reloadMessages();
                }
            }
        });
    }
}
