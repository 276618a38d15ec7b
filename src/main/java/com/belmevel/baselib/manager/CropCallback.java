/*
 * Receives the outcome of one FFmpeg crop job that writes to filePath and hands the resulting path
 * to an OnFileWrittenListener. onStart stamps the start time. onComplete measures elapsed time and
 * output size, reports both through UserManage.reportLogWithParam, and then either passes the path
 * on at once or defers to a MessageRunnable on the host VideoManager's main handler. onError
 * reports an empty path instead.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;
import android.os.Handler;

import messaging.MessageRunnable;
import com.coder.ffmpeg.call.IFFmpegCallBack;
import com.belmevel.baselib.utils.FileUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class CropCallback implements IFFmpegCallBack {
    public final VideoManager host;
    public final Activity activity;
    public final FileUtils.OnFileWrittenListener callback;
    public final String filePath;
    /**
     * Set only in onStart; if onStart never runs it stays 0, and the logged duration becomes the
     * raw current time.
     */
    public long startTimeMillis;

    public CropCallback(VideoManager videoManager, String str, Activity activity, FileUtils.OnFileWrittenListener onFileWrittenListener) {
        this.host = videoManager;
        this.filePath = str;
        this.activity = activity;
        this.callback = onFileWrittenListener;
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public void onStart() {
        this.startTimeMillis = System.currentTimeMillis();
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public void onProgress(int i, long j) {
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public void onCancel() {
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public void onError(int i, String str) {
        // The listener gets an empty string rather than filePath, and only when it is non-null.
        FileUtils.OnFileWrittenListener onFileWrittenListener = this.callback;
        if (onFileWrittenListener != null) {
            onFileWrittenListener.onFileWritten("");
        }
    }

    @Override // com.coder.ffmpeg.call.IFFmpegCallBack
    public void onComplete() {
        Handler handler;
        // Converts bytes to megabytes with two divisions by 1024: a 31,457,280-byte file gives
        // 30720 KB, then 30.0 MB.
        float length = ((float) new File(this.filePath).length()) / 1024.0f;
        float f2 = (length / 1024.0f) * 1.0f;
        long currentTimeMillis = System.currentTimeMillis() - this.startTimeMillis;
        UserManage.reportLogWithParam(this.activity, "crop_video_time_use", "&timeMillis=" + currentTimeMillis + "&fileSize=" + f2 + "mb");
        // The 30 MB example lands here: the path goes to a MessageRunnable posted one second
        // later. At 20 MB or below, the listener gets the path at once and the host's cachedPool
        // is shut down.
        if (f2 > 20.0f) {
            handler = this.host.mainHandler;
            handler.postDelayed(new MessageRunnable(this, this.filePath, this.callback, 9), 1000L);
        } else {
            this.callback.onFileWritten(this.filePath);
            ExecutorService executorService = this.host.cachedPool;
            executorService.shutdown();
        }
    }
}
