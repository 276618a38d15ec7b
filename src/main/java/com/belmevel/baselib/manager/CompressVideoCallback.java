/*
 * FFmpeg callback for video compression that reports start, completion, error and cancel events
 * under one log key, told apart by the zipState parameter. onComplete logs the elapsed time and
 * the size of file, then passes filePath to the listener. onError passes an empty string instead,
 * and onCancel only logs, so the listener is not called when the job is cancelled.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;

public final class CompressVideoCallback implements IFFmpegCallBack {
    public final File file;
    public final Activity activity;
    public final FileUtils.OnFileWrittenListener callback;
    public final String filePath;

    public long startTime;

    public CompressVideoCallback(Activity activity, File file, FileUtils.OnFileWrittenListener callback, String filePath) {
        this.file = file;
        this.activity = activity;
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void onStart() {
        // Start time for the elapsed value in onComplete; the start event is logged immediately.
        startTime = System.currentTimeMillis();
        UserManage.reportLogWithParam(activity, "compress_video_time_use", "&zipState=start_zip");
    }

    @Override
    public void onProgress(int progress, long pts) {
    }

    @Override
    public void onComplete() {
        long end = System.currentTimeMillis();
        long timeMillis = end - startTime;
        // Size in megabytes from bytes: 5,242,880 bytes gives 5.0.
        float actualFileSizeMB = (file.length() / 1024F / 1024F);
        UserManage.reportLogWithParam(activity, "compress_video_time_use", "&timeMillis=" + timeMillis + "&fileSize=" + actualFileSizeMB + "mb");
        // Logging happens before the handoff here, unlike AddImageVideoCallback, so the listener's
        // work is not timed.
        callback.onFileWritten(filePath);
    }

    @Override
    public void onError(int code, String msg) {
        UserManage.reportLogWithParam(activity, "compress_video_time_use", "&zipState=zip_error&error=" + msg);
        // An empty path is what the listener receives for a failed compression.
        callback.onFileWritten("");
    }

    @Override
    public void onCancel() {
        UserManage.reportLogWithParam(activity, "compress_video_time_use", "&zipState=cancel_zip");
    }
}
