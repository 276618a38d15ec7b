/*
 * A Runnable that shows its message as a short toast on the current activity when run.
 */
package com.belmevel.baselib.utils;

import android.widget.Toast;

import app.core.AppContext;

public final class ToastRunnable implements Runnable {
    public final String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        // Shows the toast on whatever thread calls run(), so post this to the UI thread.
        Toast.makeText(AppContext.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
