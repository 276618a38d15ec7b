package com.coder.ffmpeg.call;

/**
 * Stand-in for com.coder.ffmpeg.call.IFFmpegCallBack (AnJoiner FFmpegCommand, JitPack only): the
 * steps of one ffmpeg run.
 */
public interface IFFmpegCallBack {
    void onStart();

    void onProgress(int progress, long pts);

    void onCancel();

    void onError(int errorCode, String errorMsg);

    void onComplete();
}
