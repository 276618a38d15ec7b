/*
 * Carries one of two jobs, chosen by the constructor and kept in the same untyped fields. Mode 0
 * runs an ffmpeg command with a CropCallback. Mode 1 compares a local file's size with a remote
 * one and downloads on mismatch. run switches on mode and casts each field back to what that
 * mode's constructor stored, so a field means different things per mode.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import com.coder.ffmpeg.jni.FFmpegCommand;

import com.belmevel.baselib.utils.FileUtils;

import dispatch.CaseDispatchCallback;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 执行ffmpeg命令，或校验本地文件大小并按需下载
 */
public final class MediaTask implements Runnable {
    public final int mode;
    public final Object primary;
    public final Object secondary;
    public final String localPath;
    public final Object context;
    public final Object callback;

    public MediaTask(VideoManager videoManager, String[] commands, String outputFile, Activity activity, FileUtils.OnFileWrittenListener callback) {
        this.mode = 0;
        this.primary = videoManager;
        this.secondary = commands;
        this.localPath = outputFile;
        this.context = activity;
        this.callback = callback;
    }

    /**
     * The fourth argument is later used as the download directory and the fifth as the file name.
     */
    public MediaTask(String localPath, String url, FileUtils.FileCheckCallback checkCallback, String fileName, String filePath) {
        this.mode = 1;
        this.localPath = localPath;
        this.primary = url;
        this.secondary = checkCallback;
        this.context = fileName;
        this.callback = filePath;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VideoManager videoManager = (VideoManager) this.primary;
                String[] commands = (String[]) this.secondary;
                String outputFile = this.localPath;
                Activity activity = (Activity) this.context;
                FileUtils.OnFileWrittenListener callback = (FileUtils.OnFileWrittenListener) this.callback;
                videoManager.getClass();
                FFmpegCommand.runCmd(commands, new CropCallback(videoManager, outputFile, activity, callback));
                break;
            // Only the second constructor sets a mode other than 0, so this branch serves mode 1.
            default:
                String path = this.localPath;
                String url = (String) this.primary;
                FileUtils.FileCheckCallback checkCallback = (FileUtils.FileCheckCallback) this.secondary;
                String directoryPath = (String) this.context;
                String fileName = (String) this.callback;
                try {
                    // A missing local file has length 0, so it matches only a zero-length remote
                    // file.
                    long localFileSize = new File(path).length();
                    // 创建URL对象并打开连接
                    URL url2 = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
                    connection.setRequestMethod("HEAD"); // 使用HEAD请求获取文件信息
                    // The HEAD request runs on the executing thread. On Android that thread must
                    // not be the main thread, or the network call is refused.
                    connection.connect();

                    // 获取远程文件大小
                    long fileSize = connection.getContentLengthLong();

                    // 关闭连接
                    connection.disconnect();

                    // 比较文件大小
                    if (localFileSize == fileSize) {
                        // 文件大小一致，检查完成
                        checkCallback.onCheckResult(path, true);
                    } else {
                        // 文件大小不一致，开始下载
                        FileUtils.downloadToDir(url, directoryPath, fileName, new CaseDispatchCallback(13));
                        // False is reported after downloadToDir returns. The check callback is not
                        // part of the download's own callback.
                        checkCallback.onCheckResult(path, false);
                    }
                } catch (IOException e) {
                    // Any I/O failure, including a malformed URL, reports no match and starts no
                    // download.
                    checkCallback.onCheckResult(path, false);
                    e.printStackTrace();
                }
                break;
        }
    }
}
