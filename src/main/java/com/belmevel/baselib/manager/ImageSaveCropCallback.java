/*
 * Handles FFmpeg lifecycle events for a crop run. onStart records the time. onComplete logs the
 * elapsed time and output size, hands the path to the listener and shuts down the manager's cached
 * pool. onError hands the listener an empty string.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;

import com.belmevel.baselib.utils.FileUtils;

import java.io.File;

public final class ImageSaveCropCallback implements IFFmpegCallBack {
    public final VideoManager manager;
    public final String outputPath;
    public final Activity activity;
    public final FileUtils.OnFileWrittenListener callback;
    /**
     * Stays 0 until onStart runs. Without it, the logged time would be the full current epoch
     * milliseconds.
     */
    public long startTime;

    public ImageSaveCropCallback(VideoManager videoManager, String outputFilePath, Activity activity, FileUtils.OnFileWrittenListener callback) {
        this.manager = videoManager;
        this.outputPath = outputFilePath;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
        File outputFile = new File(this.outputPath);
        // Bytes to megabytes: a 5,242,880-byte file logs as 5.0mb.
        float fileSizeMB = outputFile.length() / 1024.0F / 1024.0F;
        long timeMillis = System.currentTimeMillis() - this.startTime;
        UserManage.reportLogWithParam(this.activity, "crop_video_time_use", "&timeMillis=" + timeMillis + "&fileSize=" + fileSizeMB + "mb");
        this.callback.onFileWritten(this.outputPath);
        // Shutdown comes after the listener call. It lets already queued tasks finish but refuses
        // new ones.
        this.manager.cachedPool.shutdown();
    }

    @Override
    public final void onError(int i, String string) {
        this.callback.onFileWritten("");
    }

    @Override
    public final void onProgress(int i, long l) {

    }

    @Override
    public final void onStart() {
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onCancel() {

    }
}
