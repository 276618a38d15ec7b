/*
 * Handler bound to the given looper; handleMessage only defers to Handler's default, adding no
 * handling of its own.
 */
package com.belmevel.quatetor.ui.guideabtest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
