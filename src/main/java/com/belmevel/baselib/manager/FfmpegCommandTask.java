/*
 * Runs a caller-built ffmpeg argument array on whatever thread executes this Runnable. The
 * manager, listener, output path and File, activity, flag and tag go unchanged to a
 * HappyNewYearCallback. Nothing is built or checked here.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;

import com.belmevel.baselib.utils.FileUtils;


import java.io.File;

/**
 * ffmpeg命令执行
 */
public final class FfmpegCommandTask implements Runnable {
    public final VideoManager manager;
    public final String[] command;
    public final FileUtils.OnFileWrittenListener callback;
    public final String outputPath;
    public final Activity activity;
    public final Boolean flag;
    public final String tag;
    public final File outputFile;

    public FfmpegCommandTask(VideoManager videoManager, String[] commands, FileUtils.OnFileWrittenListener callback, String outputFile, Activity activity, Boolean flag, String tag, File filePath) {
        this.manager = videoManager;
        this.command = commands;
        this.callback = callback;
        this.outputPath = outputFile;
        this.activity = activity;
        this.flag = flag;
        this.tag = tag;
        this.outputFile = filePath;
    }

    @Override
    public final void run() {
        // Throws NullPointerException before the command starts if the manager is null.
        this.manager.getClass();
        FFmpegCommand.runCmd(this.command, new HappyNewYearCallback(this.manager, this.callback, this.outputPath, this.activity, this.flag, this.tag, this.outputFile));
    }
}
