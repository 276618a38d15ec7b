/*
 * Shows a server message on the UI thread: a message starting with a fixed prefix opens a
 * PopBoardVideoBornReminder popup on the current activity, and any other text appears as a short
 * toast.
 */
package com.belmevel.quatetor.manage;

import android.widget.Toast;

import app.core.AppContext;
import com.belmevel.quatetor.pop.PopBoardVideoBornReminder;

public final class ShowCompositeVideoMessage implements Runnable {
    public final String message;

    public ShowCompositeVideoMessage(String str) {
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.message.startsWith("当前存在进行中的任务")) {
            MixPopupManager.getInstance().getClass();
            new PopBoardVideoBornReminder(AppContext.getCurrentActivity()).showPopupWindow();
        } else {
            Toast.makeText(AppContext.getCurrentActivity(), this.message, Toast.LENGTH_SHORT).show();
        }
    }
}
