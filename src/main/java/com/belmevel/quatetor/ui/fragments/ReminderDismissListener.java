/*
 * A click closes the PopReminder first, then the owning AiChatFragment2's permission popup if one
 * is set.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.View;

import com.belmevel.baselib.pop.PopReminder;

public final class ReminderDismissListener implements View.OnClickListener {
    public final AiChatFragment2 owner;
    public final PopReminder reminder;

    public ReminderDismissListener(AiChatFragment2 owner, PopReminder reminder) {
        this.owner = owner;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View view) {
        reminder.dismiss();
        // The permission popup is optional, and this check keeps the click from failing when none
        // exists.
        if (owner.permissionPopup != null) {
            owner.permissionPopup.dismiss();
        }
    }
}
