/*
 * Shows a short toast saying the video could not be saved and to try again later.
 */
package com.belmevel.quatetor.ui.fragments;

import android.widget.Toast;

import app.util.ListUtils;
public final class SaveFailToastRunnable implements Runnable {
    @Override
    public void run() {
        ListUtils.showToast("视频保存失败，请稍后重试", Toast.LENGTH_SHORT);
    }
}
