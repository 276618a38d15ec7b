package com.belmevel.baselib.utils;

import android.app.Application;

import com.belmevel.baselib.pop.PopCommentReminder;
import com.belmevel.baselib.pop.PopCommentStarReminder;
import com.belmevel.baselib.pop.PopOppoCommentReminder;

/**
 * Shows a comment popup on the main thread. Mode 1 is the plain comment popup (the OPPO variant
 * on OPPO/OnePlus devices), mode 0 the star rating popup.
 */
public final class PopRunnable implements Runnable {
    public final CommentManager manager;
    public final Application application;
    public final int mode;

    public PopRunnable(CommentManager manager, Application application, int mode) {
        this.manager = manager;
        this.application = application;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            if (mode == 1) {
                if (CommentManager.isOppoDevice()) {
                    new PopOppoCommentReminder(application).showPopupWindow();
                } else {
                    new PopCommentReminder(application).showPopupWindow();
                }
            } else {
                new PopCommentStarReminder(application).showPopupWindow();
            }
        } catch (RuntimeException e) {
            // No activity in front to attach the popup to; the prompt is skipped.
        }
    }
}
