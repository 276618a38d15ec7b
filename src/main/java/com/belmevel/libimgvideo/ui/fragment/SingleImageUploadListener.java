/*
 * Upload callback on the single-image screen that streams a random inspiration. On success it
 * caches the returned string under the original left picture's MD5 and shows the loading state. It
 * then calls the static streamRandomInspiration with type 1, a one-element list and the fragment
 * itself. Failure does nothing.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.libimgvideo.viewmodel.AiImgVideoBViewModel;

import com.belmevel.baselib.utils.AiPicCache;

import java.util.ArrayList;

import app.upload.UploadCallback;

public final class SingleImageUploadListener implements UploadCallback {
    public final ImgVideoSingleFragment owner;

    public SingleImageUploadListener(ImgVideoSingleFragment imgVideoSingleFragment) {
        this.owner = imgVideoSingleFragment;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(String str) {
        ImgVideoSingleFragment imgVideoSingleFragment = this.owner;
        AiPicCache.saveAiPicCache(imgVideoSingleFragment.picAttribute.originalLeftPicMD5, str);
        ArrayList arrayList = new ArrayList();
        arrayList.add(str);
        imgVideoSingleFragment.showLoading();
        imgVideoSingleFragment.viewModel.getClass();
        AiImgVideoBViewModel.streamRandomInspiration(1, arrayList, imgVideoSingleFragment);
    }
}
