/*
 * FFmpeg callback for the add-image-to-video job that hands the result path to a file listener and
 * logs timing. onStart records the start time, and onComplete passes filePath to the listener and
 * then reports the elapsed milliseconds and the size of file in megabytes. onError passes
 * outputPath instead, and progress and cancel events are ignored.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;

public final class AddImageVideoCallback implements IFFmpegCallBack {

    public final FileUtils.OnFileWrittenListener callback;
    public final String filePath;
    public final Activity activity;
    public final File file;
    public final String outputPath;

    public long startTime;

    public AddImageVideoCallback(Activity apply, FileUtils.OnFileWrittenListener callback, File actualFile, String filePath, String outputPath) {
        this.callback = callback;
        this.filePath = filePath;
        this.activity = apply;
        this.file = actualFile;
        this.outputPath = outputPath;
    }

    @Override
    public void onStart() {
        // If onStart never runs, startTime stays 0 and the reported time becomes the current epoch
        // milliseconds.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onProgress(int progress, long pts) {
    }

    @Override
    public void onComplete() {
        // The listener is called before the size and time are measured, so any work it does
        // synchronously counts toward timeMillis.
        callback.onFileWritten(filePath);

        long end = System.currentTimeMillis();
        long timeMillis = end - startTime;
        // Bytes divided by 1024 twice: a 3,145,728-byte file is reported as 3.0mb.
        float actualFileSizeMB = (file.length() / 1024F / 1024F);
        UserManage.reportLogWithParam(activity, "add_image_video_time_use", "&timeMillis=" + timeMillis + "&fileSize=" + actualFileSizeMB + "mb");
    }

    @Override
    public void onError(int code, String msg) {
        // On failure the listener still gets a path, outputPath, rather than filePath.
        callback.onFileWritten(outputPath);
    }

    @Override
    public void onCancel() {
    }
}
