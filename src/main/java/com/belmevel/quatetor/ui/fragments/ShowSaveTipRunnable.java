/*
 * Shows a short fixed-text toast on the current activity; openVideoSchedule posts it for local
 * entries.
 */
package com.belmevel.quatetor.ui.fragments;

import android.widget.Toast;

import app.core.AppContext;

public final class ShowSaveTipRunnable implements Runnable {
    @Override
    public final void run() {
        Toast.makeText(AppContext.getCurrentActivity(), "请保存到手机端进行查看", Toast.LENGTH_SHORT).show();
    }
}
