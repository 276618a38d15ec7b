/*
 * FFmpeg callback for audio extraction that logs each stage under the extract_audio_time_use key
 * with an extractState value. onStart records the start time, and onComplete logs the elapsed
 * milliseconds and output size, then passes filePath to the listener. onError and onCancel only
 * log, so the listener is called only on success.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;

public final class ExtractAudioCallback implements IFFmpegCallBack {
    public final File file;
    public final Activity activity;
    public final FileUtils.OnFileWrittenListener callback;
    public final String filePath;

    public long startTime;

    public ExtractAudioCallback(Activity activity, File file, FileUtils.OnFileWrittenListener callback, String filePath) {
        this.file = file;
        this.activity = activity;
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void onStart() {
        // Set here and read by onComplete; without onStart the elapsed value would be the full
        // epoch time.
        startTime = System.currentTimeMillis();
        UserManage.reportLogWithParam(activity, "extract_audio_time_use", "&extractState=start_extract");
    }

    @Override
    public void onProgress(int progress, long pts) {
    }

    @Override
    public void onComplete() {
        long end = System.currentTimeMillis();
        long timeMillis = end - startTime;
        // Megabytes from the byte length of file; a missing file has length 0 and reports 0.0mb.
        float actualFileSizeMB = (file.length() / 1024F / 1024F);
        UserManage.reportLogWithParam(activity, "extract_audio_time_use", "&timeMillis=" + timeMillis + "&fileSize=" + actualFileSizeMB + "mb");
        callback.onFileWritten(filePath);
    }

    @Override
    public void onError(int code, String msg) {
        // The listener is not notified, so a caller waiting on onFileWritten gets no signal on
        // failure.
        UserManage.reportLogWithParam(activity, "extract_audio_time_use", "&extractState=extract_error&error=" + msg);
    }

    @Override
    public void onCancel() {
        UserManage.reportLogWithParam(activity, "extract_audio_time_use", "&extractState=cancel_extract");
    }
}
