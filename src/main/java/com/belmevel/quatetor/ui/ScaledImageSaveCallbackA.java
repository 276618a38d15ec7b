package com.belmevel.quatetor.ui;

import com.belmevel.baselib.utils.ActivityStack;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;

import imgcheck.ImgCheckCallback;

/*A/B paths differentiate by whether the raw file's longest side was <=1024;
 *both store a non-empty returned path into entity.imgPath before calling checkAndSubmitImages.*/
public final class ScaledImageSaveCallbackA implements FileUtils.OnSaveListener {
    public final ImgCheckEntity entity;
    public final ImgCheckCallback callback;

    public ScaledImageSaveCallbackA(ImgCheckEntity entity, ImgCheckCallback callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onSaved(String imagePath) {
        // Runs on the top activity's UI thread, which need not be the activity that started the
        // save. An empty path keeps the previous file but still marks the image done.
        ActivityStack.getTopActivity().runOnUiThread(() -> {
            if (!imagePath.isEmpty()) entity.imgPath = imagePath;
            entity.isCheckImgSlideSize = true;
            callback.checkAndSubmitImages();
        });
    }
}
