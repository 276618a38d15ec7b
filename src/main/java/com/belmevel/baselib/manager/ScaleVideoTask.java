/*
 * Rescales a video so its long side is 768 pixels, using the first frame's size to decide which
 * side is long. run reads that frame through VideoManager.getFirstFrame, which may cache it. It
 * then clears the output path, cancels any running ffmpeg command and starts the scale, with
 * CompressVideoCallback receiving the result.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;
import android.graphics.Bitmap;

import com.coder.ffmpeg.jni.FFmpegCommand;

import com.belmevel.baselib.utils.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * 视频缩放
 */
public final class ScaleVideoTask implements Runnable {
    public final VideoManager manager;
    public final String inputPath;
    public final String outputPath;
    public final Activity activity;
    public final FileUtils.OnFileWrittenListener callback;

    public ScaleVideoTask(VideoManager videoManager, String inputFilePath, String outputFilePath, Activity activity, FileUtils.OnFileWrittenListener callback) {
        this.manager = videoManager;
        this.inputPath = inputFilePath;
        this.outputPath = outputFilePath;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        VideoManager videoManager = this.manager;
        String inputFilePath = this.inputPath;
        String outputFilePath = this.outputPath;
        Activity activity = this.activity;
        FileUtils.OnFileWrittenListener onFileWrittenListener = this.callback;
        // getFirstFrame returns null for an empty or unreadable path; the size then falls back
        // to the landscape scale and ffmpeg handles the input.
        Bitmap firstFrame = videoManager.getFirstFrame(inputFilePath);
        int width = firstFrame != null ? firstFrame.getWidth() : 0;
        int height = firstFrame != null ? firstFrame.getHeight() : 0;
        // 长边缩放到768，另一边按比例（-2）
        int outputWidth = -2;
        int outputHeight = 768;
        // Square frames take the landscape branch. A 1080x1920 frame gives scale=-2:768 and a
        // 432x768 output, while 1920x1080 gives 768:-2 and 768x432. ffmpeg's -2 keeps the aspect
        // ratio and rounds that side to an even number.
        if (width >= height) {
            outputHeight = -2;
            outputWidth = 768;
        }
        File outputFile = new File(outputFilePath);
        // No overwrite flag is passed, so an existing output is removed first.
        if (outputFile.exists()) {
            outputFile.delete();
        }
        StringBuilder sb = new StringBuilder();
        String[] command = {
                "ffmpeg",
                "-i",
                inputFilePath,
                "-vf",
                String.format(Locale.CHINA, "scale=%s:%s", outputWidth, outputHeight),
                outputFilePath
        };
        for (String c : command) {
            sb.append(c);
            sb.append(" ");
        }
        sb.toString();
        // Asks the library to cancel any command in progress before this scale starts.
        FFmpegCommand.cancel();
        FFmpegCommand.runCmd(command, new CompressVideoCallback(activity, outputFile, onFileWrittenListener, outputFilePath));
    }
}
