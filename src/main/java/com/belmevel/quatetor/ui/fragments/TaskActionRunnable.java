/*
 * Runs one of two actions chosen by mode. Mode 0 saves text as a storyboard, and any other mode
 * shows text as a toast over the current activity.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;

import app.core.AppContext;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.quatetor.manage.StoryboardPictureManageV2;

public final class TaskActionRunnable implements Runnable {
    public final int mode;
    public final String text;

    /**
     * The argument order is text first, then mode.
     */
    public TaskActionRunnable(String text, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                StoryboardPictureManageV2.saveStoryBoard(null, text);
                break;
            default:
                // An empty or null text falls back to a generic server error message.
                FileUtils.showToast(AppContext.getCurrentActivity(), TextUtils.isEmpty(text) ? "服务器异常，请检查网络后重试" : text);
                break;
        }
    }
}
