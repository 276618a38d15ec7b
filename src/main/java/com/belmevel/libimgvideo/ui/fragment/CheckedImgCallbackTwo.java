/*
 * Completion listener for saving a rechecked image. On the UI thread, it replaces the entity's
 * path with the written file unless that path is empty. It then marks the entity checked and calls
 * the callback, so the image queue moves on. compressAndCheckImg uses it when the bitmap needed no
 * scaling and was only rewritten.
 */
package com.belmevel.libimgvideo.ui.fragment;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libimgvideo.entities.ImgCheckEntity;

import imagecheck.ImageCheckCallback;
import app.core.AppContext;

public final class CheckedImgCallbackTwo implements FileUtils.OnFileWrittenListener {
        public final ImgCheckEntity entity;
        public final ImageCheckCallback callback;
        public CheckedImgCallbackTwo(ImgCheckEntity entity, ImageCheckCallback callback) {
            this.entity = entity;
            this.callback = callback;
        }
        @Override
        public final void onFileWritten(final String path) {
            // AppContext.getCurrentActivity must return a live activity here, because the path
            // update and the callback both run on its UI thread.
            AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (!path.isEmpty()) {
                        entity.imgPath = path;
                    }
                    entity.isCheckImgSlideSize = true;
                    callback.onImageChecked();
                }
            });
        }
    }
