/*
 * TimerTask that cancels the given toast when its Timer fires, so a toast can be dismissed after a
 * chosen delay.
 */
package com.belmevel.baselib.utils;

import android.widget.Toast;

import java.util.TimerTask;

public final class ToastCancelTask extends TimerTask {
    public final Toast toast;

    public ToastCancelTask(Toast toast) {
        this.toast = toast;
    }

    @Override
    public final void run() {
        this.toast.cancel();
    }
}
