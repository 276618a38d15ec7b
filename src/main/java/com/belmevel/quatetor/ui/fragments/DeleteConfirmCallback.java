/*
 * Asks for confirmation before removing one dialogue entry from the AI chat list. onDelete shows a
 * reminder dialog with delete and cancel choices. Only a confirmed choice removes the adapter item
 * at the position captured when this callback was created; cancelling leaves the list unchanged.
 */
package com.belmevel.quatetor.ui.fragments;

import androidx.activity.x_2;

import com.belmevel.baselib.utils.DialogHelper;

public final class DeleteConfirmCallback extends x_2 {

    public final AiChatFragment fragment;

    public final int position;

    public DeleteConfirmCallback(AiChatFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onDelete() {
        DialogHelper.showReminderDialog(fragment.fragmentActivity, "是否删除本条记录",
                "删除", "取消", false, new DialogHelper.ProtocolCallback(){
                    @Override
                    public final void onResult(boolean selected) {
                        if (selected) {
                            fragment.dialogueAdapter.removeItem(position);
                        }
                    }
                });
    }

}
