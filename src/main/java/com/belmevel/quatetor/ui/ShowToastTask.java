/*
 * Runnable that shows its stored message as a short toast on whichever activity AppContext reports
 * as current.
 */
package com.belmevel.quatetor.ui;

import android.widget.Toast;

import app.core.AppContext;

public final class ShowToastTask implements Runnable {
    public final String message;

    public ShowToastTask(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(AppContext.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
