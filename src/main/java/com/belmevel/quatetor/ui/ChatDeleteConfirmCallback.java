/*
 * Asks the user to confirm deleting one chat record and, on confirmation, removes the item at the
 * stored position from ChatActivity's chat adapter. Cancelling leaves the list unchanged.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.DialogHelper;

public final class ChatDeleteConfirmCallback extends androidx.activity.x_2 {
    public final ChatActivity activity;
    public final int position;

    public ChatDeleteConfirmCallback(ChatActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
@Override
    public final void onDelete() {
        DialogHelper.showReminderDialog(activity, "是否删除本条记录", "删除", "取消", false, new DialogHelper.ProtocolCallback() {
            @Override
            public final void onResult(boolean confirmed) {
                if (confirmed) {
                    // The position captured at construction is used as is, whatever the list holds
                    // when the dialog is answered.
                    activity.chatAdapter.removeItem(position);
                }
            }
        });
    }
}
