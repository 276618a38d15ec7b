/*
 * FFmpeg callback for the happy-new-year video effect that decides when and how the finished
 * output reaches the file listener. On completion, if the effect is enabled and the effect PNG
 * exists in the ai_koubo_pic directory, an ImageLoadTask carrying this callback, outputPath and
 * the listener is posted on the VideoManager's main handler after one second. Otherwise outputPath
 * is passed at once. Error and cancel both pass filePath instead.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import app.dispatch.ImageLoadTask;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;

public final class HappyNewYearCallback implements IFFmpegCallBack {

    public final VideoManager holder;
    public final FileUtils.OnFileWrittenListener callback;
    public final String filePath;
    public final Activity activity;
    /**
     * Boxed; a null value throws NullPointerException when onComplete unboxes it.
     */
    public final Boolean enabled;
    public final String outputPath;
    public final File file;

    public long startTime;

    public HappyNewYearCallback(VideoManager apply, FileUtils.OnFileWrittenListener callback, String filePath, Activity context, Boolean enabled, String output, File actualFile) {
        this.holder = apply;
        this.callback = callback;
        this.filePath = filePath;
        this.activity = context;
        this.enabled = enabled;
        this.outputPath = output;
        this.file = actualFile;
    }

    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onProgress(int progress, long pts) {
    }

    @Override
    public void onComplete() {
        String pngPath = android.support.v4.media.AppHelper.concat(new StringBuilder()
                .append(FileUtils.getQuatetorDir(activity, "ai_koubo_pic")), File.separator, "effict_happynewyear.png");
        // When the effect image is present, the output is handed on after a short delay
        if (enabled && android.support.v4.media.AppHelper.fileExists(pngPath)) {
            // The listener is not called directly on this path; the delayed task receives it with
            // outputPath and the value 5.
            holder.mainHandler.postDelayed(new ImageLoadTask(this, outputPath, callback, 5), 1000L);
        } else {
            callback.onFileWritten(outputPath);
        }

        long end = System.currentTimeMillis();
        long timeMillis = end - startTime;
        float actualFileSizeMB = (file.length() / 1024F / 1024F);
        // Logged under the compression key and runs right after the handoff, so with the delayed
        // path the log is written before the listener is called.
        UserManage.reportLogWithParam(activity, "compress_video_time_use", "&timeMillis=" + timeMillis + "&fileSize=" + actualFileSizeMB + "mb");
    }

    @Override
    public void onError(int code, String msg) {
        // filePath, not outputPath, goes to the listener on failure, the same as on cancel.
        callback.onFileWritten(filePath);
    }

    @Override
    public void onCancel() {
        callback.onFileWritten(filePath);
    }
}
