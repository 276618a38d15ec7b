/*
 * Runnable that shows a short toast telling the user a retry is refused while a video is still
 * being made.
 */
package com.belmevel.quatetor.ui.fragments;

import android.widget.Toast;

import app.util.ListUtils;
public final class BusyVideoToastRunnable implements Runnable {
    @Override
    public void run() {
        ListUtils.showToast("有在制作中的视频,无法进行重试", Toast.LENGTH_SHORT);
    }
}
