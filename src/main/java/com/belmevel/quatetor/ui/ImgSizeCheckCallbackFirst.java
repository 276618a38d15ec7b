/*
 * Receives the path when compressAndCheckImage finishes saving a downscaled JPEG. On the current
 * activity's UI thread it points the entity at the new file, marks it checked, and calls
 * onImageChecked so the next image is processed.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;

import app.core.AppContext;
import imagecheck.ImageCheckCallback;

public final class ImgSizeCheckCallbackFirst implements FileUtils.OnFileWrittenListener {
    public final ImgCheckEntity entity;
    public final ImageCheckCallback callback;

    public ImgSizeCheckCallbackFirst(ImgCheckEntity entity, ImageCheckCallback callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onFileWritten(String outThumbPicPath) {
        Activity activity = AppContext.getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // An empty path keeps the original image path, but the entity is still marked
                // checked so the chain does not stall.
                if (!outThumbPicPath.isEmpty()) {
                    entity.imgPath = outThumbPicPath;
                }
                entity.isCheckImgSlideSize = true;
                callback.onImageChecked();
            }
        });
    }
}
