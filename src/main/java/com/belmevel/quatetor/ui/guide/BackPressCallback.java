/*
 * Back-press callback created enabled whose empty handler consumes every back press it receives.
 */
package com.belmevel.quatetor.ui.guide;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback(){
        super(true);
    }

    // 拦截返回键，不做处理
    @Override
    public final void handleOnBackPressed() {

    }
}
