/*
 * Receives the outcome of one image upload for DoubleImgVideoFragment and passes the growing
 * results list back to uploadImagesThenSubmit, along with the fixed type 2 and the index and
 * submit flag given at construction. A success caches the URL under cacheKey and appends it. A
 * failure appends the marker "upload_error" instead, so the list gets one entry per finished
 * upload either way.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.utils.AiPicCache;
import app.upload.UploadCallback;

import java.util.ArrayList;
import java.util.List;

public final class DoubleImgUploadCallback implements UploadCallback {

    public final DoubleImgVideoFragment fragment;
    public final String cacheKey;
    public final List results;
    public final int type;
    public final int index;
    public final boolean submit;

    public DoubleImgUploadCallback(DoubleImgVideoFragment fragment, String cacheKey, ArrayList results, int index, boolean submit) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
        this.results = results;
        this.type = 2;
        this.index = index;
        this.submit = submit;
    }

    @Override
    public void onFailure() {
        results.add("upload_error");
        fragment.uploadImagesThenSubmit(submit, type, index, results);
    }

    @Override
    public void onSuccess(String urlPath) {
        AiPicCache.saveAiPicCache(cacheKey, urlPath);
        results.add(urlPath);
        fragment.uploadImagesThenSubmit(submit, type, index, results);
    }
}
