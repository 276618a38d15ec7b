/*
 * Continues the image check chain after an unscaled image has been re-saved as JPEG. On the UI
 * thread it swaps in the new path when one was written, flags the entity as checked and calls
 * onImageChecked, which moves on to the next image.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.libimgvideo.entities.ImgCheckEntity;

import app.core.AppContext;
import imagecheck.ImageCheckCallback;

/** 未缩放的图片重新保存完成回调：更新路径、标记已校验，并继续下一张校验。 */
public final class ResizeHeightCallback implements com.belmevel.baselib.utils.FileUtils.OnFileWrittenListener {

    public final ImgCheckEntity entity;
    public final ImageCheckCallback callback;

    public ResizeHeightCallback(ImgCheckEntity entity, ImageCheckCallback callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onFileWritten(final String path) {
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty path keeps the old file, but the entity is still flagged, so the chain
                // cannot stall on it.
                if (!path.isEmpty()) {
                    entity.imgPath = path;
                }
                entity.isCheckImgSlideSize = true;
                callback.onImageChecked();
            }
        });
    }
}
