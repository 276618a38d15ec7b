/*
 * Extracts the audio track of a video into a file with a single ffmpeg run and passes the outcome
 * to ExtractAudioCallback. The source is sourceUrl, and the destination is the field named
 * inputPath. run clears that destination, builds the argument array, and hands the activity,
 * output File, listener and path to the callback.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;

import com.belmevel.baselib.utils.FileUtils;


import java.io.File;

/**
 * 从视频中提取音频
 */
public final class AudioExtractTask implements Runnable {
    public final VideoManager manager;
    public final String inputPath;
    public final String sourceUrl;
    public final Activity activity;
    public final FileUtils.OnFileWrittenListener callback;

    public AudioExtractTask(VideoManager videoManager, String audio, String sourceUrl, Activity activity, FileUtils.OnFileWrittenListener callback) {
        this.manager = videoManager;
        this.inputPath = audio;
        this.sourceUrl = sourceUrl;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Throws NullPointerException here, before any file is touched, if the manager is null.
        this.manager.getClass();
        File outputFile = new File(inputPath);
        // The command passes no overwrite flag, so any file already at the output path is removed
        // first.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        StringBuilder sb = new StringBuilder();
        String[] command = {
                "ffmpeg",           // FFmpeg命令
                "-i",               // 输入文件参数
                sourceUrl,     // 输入视频文件路径
                "-q:a",             // 音频质量参数
                "0",                // 音频质量级别（0表示最高质量）
                "-map",             // 指定流映射
                "a",                // 仅选择音频流
                inputPath       // 输出文件路径
        };
        for (String c : command) {
            sb.append(c);
            sb.append(" ");
        }
        sb.toString();
        // 使用FFmpegCommand执行提取音频命令
        FFmpegCommand.runCmd(command, new ExtractAudioCallback(activity, outputFile, callback, inputPath));
    }
}
