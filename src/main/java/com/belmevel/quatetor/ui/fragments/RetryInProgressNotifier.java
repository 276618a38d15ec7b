/*
 * Shows a fixed toast saying retry is unavailable while a video is still being made, passing 0 as
 * the second argument.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.utils.ToastUtils;

public final class RetryInProgressNotifier implements Runnable {
    @Override
    public final void run() {
        ToastUtils.show("有在制作中的视频,无法进行重试", 0);
    }
}
