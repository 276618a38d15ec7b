/*
 * Upload callback on the single-image screen that chains into random inspiration. On success it
 * caches the returned string under the original left picture's MD5. It then sends that string,
 * wrapped in a one-element list, to randomInspiration with type 1.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.utils.AiPicCache;

import java.util.ArrayList;

import app.upload.UploadCallback;

public final class ImageUploadResultListener implements UploadCallback {
    public final ImgVideoSingleFragment owner;

    public ImageUploadResultListener(ImgVideoSingleFragment imgVideoSingleFragment) {
        this.owner = imgVideoSingleFragment;
    }

    @Override
    public final void onFailure() {
        ImgVideoSingleFragment imgVideoSingleFragment = this.owner;
        int i = ImgVideoSingleFragment.DEFAULT_STATE;
        // On failure the owner's submitGeneration runs with both flags false, unlike the
        // permission popup path, which passes true, true.
        imgVideoSingleFragment.submitGeneration(false, false);
    }

    @Override
    public final void onSuccess(String str) {
        ImgVideoSingleFragment imgVideoSingleFragment = this.owner;
        AiPicCache.saveAiPicCache(imgVideoSingleFragment.picAttribute.originalLeftPicMD5, str);
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        imgVideoSingleFragment.viewModel.randomInspiration(1, arrayList);
    }
}
