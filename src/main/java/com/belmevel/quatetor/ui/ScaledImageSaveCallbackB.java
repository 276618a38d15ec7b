/*
 * Receives the path after compressAndCheckImage re-saves an image it did not downscale. On the top
 * activity's UI thread, it updates and marks the entity, then resumes checkAndSubmitImages.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.ActivityStack;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;

import imgcheck.ImgCheckCallback;

public final class ScaledImageSaveCallbackB implements FileUtils.OnSaveListener {
    public final ImgCheckEntity entity;
    public final ImgCheckCallback callback;

    public ScaledImageSaveCallbackB(ImgCheckEntity entity, ImgCheckCallback callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onSaved(String imagePath) {
        ActivityStack.getTopActivity().runOnUiThread(() -> {
            // An empty returned path keeps the original file path.
            if (!imagePath.isEmpty()) entity.imgPath = imagePath;
            entity.isCheckImgSlideSize = true;
            callback.checkAndSubmitImages();
        });
    }
}
