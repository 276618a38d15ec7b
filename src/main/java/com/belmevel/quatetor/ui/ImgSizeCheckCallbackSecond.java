/*
 * Receives the path when compressAndCheckImage finishes saving an image that needed no
 * downscaling. It does the same as the downscaled listener: on the UI thread it switches the
 * entity to the written file, marks it checked, and resumes the chain through onImageChecked.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;

import app.core.AppContext;
import imagecheck.ImageCheckCallback;

public final class ImgSizeCheckCallbackSecond implements FileUtils.OnFileWrittenListener {
    public final ImgCheckEntity entity;
    public final ImageCheckCallback callback;

    public ImgSizeCheckCallbackSecond(ImgCheckEntity entity, ImageCheckCallback callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onFileWritten(String outThumbPicPath) {
        Activity activity = AppContext.getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty path leaves the original path in place; the flag is still set, so
                // onImageChecked moves on.
                if (!outThumbPicPath.isEmpty()) {
                    entity.imgPath = outThumbPicPath;
                }
                entity.isCheckImgSlideSize = true;
                callback.onImageChecked();
            }
        });
    }
}
