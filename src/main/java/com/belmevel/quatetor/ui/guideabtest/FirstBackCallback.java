/*
 * Always-enabled back callback with an empty handler, so registered screens swallow every back
 * press.
 */
package com.belmevel.quatetor.ui.guideabtest;

import androidx.activity.OnBackPressedCallback;

public final class FirstBackCallback extends OnBackPressedCallback {
    public FirstBackCallback() {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
        //不响应返回按键
    }
}
