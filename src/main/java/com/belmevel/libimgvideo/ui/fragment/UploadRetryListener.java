/*
 * Upload callback on the single-image screen that asks for recommended functions. On success it
 * caches the returned string under the original left picture's MD5. It then sends the current
 * prompt text plus a one-element list to recommendFunctions. Failure falls back to
 * submitGeneration(false, false), as ImageUploadResultListener does.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.utils.AiPicCache;

import java.util.ArrayList;

import app.upload.UploadCallback;

public final class UploadRetryListener implements UploadCallback {
    public final ImgVideoSingleFragment owner;

    public UploadRetryListener(ImgVideoSingleFragment imgVideoSingleFragment) {
        this.owner = imgVideoSingleFragment;
    }

    @Override
    public final void onFailure() {
        ImgVideoSingleFragment imgVideoSingleFragment = this.owner;
        int i = ImgVideoSingleFragment.DEFAULT_STATE;
        imgVideoSingleFragment.submitGeneration(false, false);
    }

    @Override
    public final void onSuccess(String str) {
        ImgVideoSingleFragment imgVideoSingleFragment = this.owner;
        AiPicCache.saveAiPicCache(imgVideoSingleFragment.picAttribute.originalLeftPicMD5, str);
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        imgVideoSingleFragment.viewModel.recommendFunctions(imgVideoSingleFragment.getPromptText(), arrayList);
    }
}
