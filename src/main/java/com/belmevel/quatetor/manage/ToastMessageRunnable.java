/*
 * Shows the stored message as a short toast on the activity that AppContext reports as current
 * when run, not when constructed.
 */
package com.belmevel.quatetor.manage;

import android.widget.Toast;

import app.core.AppContext;

public final class ToastMessageRunnable implements Runnable {
    private final String message;

    public ToastMessageRunnable(String message) {
        this.message = message;
    }


    @Override
    public void run() {
        Toast.makeText(AppContext.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
