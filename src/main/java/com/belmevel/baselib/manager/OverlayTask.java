/*
 * Draws a fixed PNG from the app's ai_koubo_pic directory over the whole video with ffmpeg and
 * reports through AddImageVideoCallback. Video is re-encoded to H.264 while audio is copied. The
 * callback gets the listener, output File and both paths.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;

import com.belmevel.baselib.utils.FileUtils;

import java.io.File;

/**
 * 给视频叠加特效图片
 */
public final class OverlayTask implements Runnable {
    public final VideoManager manager;
    public final Activity activity;
    public final String inputPath;
    public final String outputPath;
    public final FileUtils.OnFileWrittenListener callback;
    public final File outputFile;

    public OverlayTask(Activity activity, VideoManager videoManager, FileUtils.OnFileWrittenListener callback, File outputFile, String inputFilePath, String outputFilePath) {
        this.manager = videoManager;
        this.activity = activity;
        this.inputPath = inputFilePath;
        this.outputPath = outputFilePath;
        this.callback = callback;
        this.outputFile = outputFile;
    }

    @Override
    public final void run() {
        this.manager.getClass();
        // Directory from FileUtils.getQuatetorDir, then the platform separator, then the image
        // file name.
        String aiPicDir = android.support.v4.media.AppHelper.concat(new StringBuilder()
                .append(FileUtils.getQuatetorDir(activity, "ai_koubo_pic")), File.separator,
                "effict_happynewyear.png"); // 水印图片的路径
        StringBuilder sb = new StringBuilder();
        // overlay=0:0 pins the image's top-left corner to the frame's. yuv420p keeps the pixel
        // format most players decode, and -c:a copy avoids re-encoding audio.
        String[] command = {
                "ffmpeg",
                "-i", inputPath,
                "-i", aiPicDir,
                "-filter_complex", "overlay=0:0",
                "-c:v", "libx264",
                "-profile:v", "main", // 设置Profile为Main
                "-preset", "fast",
                "-c:a", "copy",
                "-pix_fmt", "yuv420p",
                outputPath
        };
        for (String c : command) {
            sb.append(c);
            sb.append(" ");
        }
        sb.toString();
        FFmpegCommand.runCmd(command, new AddImageVideoCallback(activity, callback, outputFile, outputPath, inputPath));
    }
}
