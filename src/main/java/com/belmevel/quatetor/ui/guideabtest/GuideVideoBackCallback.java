/*
 * Enabled-on-construction back-press callback with an empty handler, so registering it makes the
 * back key do nothing on that screen.
 */
package com.belmevel.quatetor.ui.guideabtest;

import androidx.activity.OnBackPressedCallback;

// 执行了拦截，所以子类什么都不写
public final class GuideVideoBackCallback extends OnBackPressedCallback {
    public GuideVideoBackCallback() {
        super(true); // 初始状态为“有效”
    }
    // 执行了拦截，所以子类什么都不写，返回键不会再有其他处理
    @Override
    public final void handleOnBackPressed() {
    }
}
