/*
 * Upload callback for the single-image screen. On success it caches the returned string against
 * the original left picture's MD5, then passes that string with the current prompt text to the
 * view model's reportAlert. Failure is ignored.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.utils.AiPicCache;

import app.upload.UploadCallback;

public final class ImageUploadCompletedListener implements UploadCallback {
    public final ImgVideoSingleFragment owner;

    public ImageUploadCompletedListener(ImgVideoSingleFragment imgVideoSingleFragment) {
        this.owner = imgVideoSingleFragment;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String str) {
        ImgVideoSingleFragment imgVideoSingleFragment = this.owner;
        AiPicCache.saveAiPicCache(imgVideoSingleFragment.picAttribute.originalLeftPicMD5, str);
        imgVideoSingleFragment.viewModel.reportAlert(imgVideoSingleFragment.getPromptText(), str);
    }
}
