/*
 * Receives the path of a written file and shows that picture on the activity's UI thread. If the
 * written path is null or empty, it falls back to the path given at construction.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;

// 文件写入完成后在主线程显示图片，路径为空时使用原路径
public final class InspirationPicPathCallback implements com.belmevel.baselib.utils.FileUtils.OnFileWrittenListener {
    public final AiInspirationRalriTraActivity activity;

    /**
     * Fallback path, used when onFileWritten receives null or an empty string.
     */
    public final String path;

    public InspirationPicPathCallback(final AiInspirationRalriTraActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onFileWritten(final String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AiInspirationRalriTraActivity.showPicture(activity, filePath);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AiInspirationRalriTraActivity.showPicture(activity, path);
                }
            });
        }
    }
}
