/*
 * Shows a short toast saying the video has been saved to the photo album.
 */
package com.belmevel.quatetor.ui.fragments;

import android.widget.Toast;

import app.util.ListUtils;
public final class SaveSuccessToastRunnable implements Runnable {
    @Override
    public void run() {
        ListUtils.showToast("视频已保存至相册", Toast.LENGTH_SHORT);
    }
}
