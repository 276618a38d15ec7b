/*
 * Receives the result of one image upload and hands the shared result list back to
 * AiImgVideoFragment.submitUploadedImages. On success the URL is cached under key and appended. On
 * failure the marker upload_error is appended instead, so the list grows by one entry either way.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.utils.AiPicCache;

import java.util.ArrayList;
import java.util.List;


/**
 * 图片上传回调，将单张图片的上传结果加入列表后交给 Fragment 继续处理。
 */
public final class UploadCallback implements app.upload.UploadCallback {

    public final AiImgVideoFragment fragment;
    public final List items;
    public final int type;
    public final boolean reload;
    public final String key;
    public final int position;

    /**
     * type is fixed to 3 and the constructor's type argument is stored as position; both are
     * passed on unchanged to submitUploadedImages.
     */
    public UploadCallback(AiImgVideoFragment fragment, String key, ArrayList items, int type, boolean reload) {
        this.fragment = fragment;
        this.key = key;
        this.items = items;
        this.type = 3;
        this.position = type;
        this.reload = reload;
    }

    @Override
    public final void onFailure() {
        items.add("upload_error");
        fragment.submitUploadedImages(reload, type, position, items);
    }

    @Override
    public final void onSuccess(String url) {
        AiPicCache.saveAiPicCache(key, url);
        items.add(url);
        fragment.submitUploadedImages(reload, type, position, items);
    }
}
