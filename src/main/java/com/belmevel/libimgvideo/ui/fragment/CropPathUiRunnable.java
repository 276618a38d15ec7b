/*
 * Redraws the thumbnail of the slot named by the callback. It loads the saved copy when its path
 * is non-empty and the source file otherwise. Sizing matches the fragment: 168 dp and
 * getImageSize. Only one branch can match, because the layout names a single slot.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;

import app.lorrotor.ImageLayout;

/**
 * 槽位图片保存完成后的 UI 更新：保存失败时回退显示原图。
 */
public final class CropPathUiRunnable implements Runnable {

    public final CropPathCallback callback;
    public final String resultPath;

    public CropPathUiRunnable(CropPathCallback callback, String resultPath) {
        this.callback = callback;
        this.resultPath = resultPath;
    }

    @Override
    public final void run() {
        if (callback.imageLayout == ImageLayout.ThirdLeft) {
            com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                    callback.fragment.activity, callback.fragment.binding.thirdLeftImgChooseLocal,
                    TextUtils.isEmpty(resultPath) ? callback.sourcePath : resultPath,
                    com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), callback.fragment.getImageSize());
        }

        if (callback.imageLayout == ImageLayout.ThirdMiddle) {
            com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                    callback.fragment.activity, callback.fragment.binding.thirdMiddleImgChooseLocal,
                    TextUtils.isEmpty(resultPath) ? callback.sourcePath : resultPath,
                    com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), callback.fragment.getImageSize());
        }

        if (callback.imageLayout == ImageLayout.ThirdRight) {
            com.belmevel.baselib.utils.ImageLoader.loadBitmapScaledToWidth(
                    callback.fragment.activity, callback.fragment.binding.thirdRightImgChooseLocal,
                    TextUtils.isEmpty(resultPath) ? callback.sourcePath : resultPath,
                    com.belmevel.baselib.utils.ImageLayoutUtil.dpToPx(168), callback.fragment.getImageSize());
        }
    }
}
