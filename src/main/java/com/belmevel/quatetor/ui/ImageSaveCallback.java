/*
 * Receives the result of the asynchronous JPEG save started by compressImage and hands
 * setSelectedImage either the written file's path or, when that path is empty, the original path
 * kept from the constructor.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;

import com.belmevel.baselib.utils.FileUtils;

public final class ImageSaveCallback implements FileUtils.OnFileWrittenListener {
    private final AiInspirationPicToPicActivity activity;
    private final String path;

    public ImageSaveCallback(AiInspirationPicToPicActivity activity, String str) {
        this.activity = activity;
        this.path = str;
    }

    @Override
    public void onFileWritten(final String str) {
        if (!TextUtils.isEmpty(str)) {
            // The views are updated only on the UI thread, so both outcomes are posted through
            // runOnUiThread.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AiInspirationPicToPicActivity.setSelectedImage(ImageSaveCallback.this.activity, str);
                }
            });
        } else {
            // Saving failed, fall back to the original file
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AiInspirationPicToPicActivity.setSelectedImage(ImageSaveCallback.this.activity, path);
                }
            });
        }
    }
}
