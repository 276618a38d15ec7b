/*
 * Always-enabled back callback with an empty handler, so the loading screen ignores every back
 * press.
 */
package com.belmevel.quatetor.ui.guideabtest;

import androidx.activity.OnBackPressedCallback;

public final class LoadingBackCallback extends OnBackPressedCallback {
    public LoadingBackCallback() {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
        //不响应返回按键
    }
}
