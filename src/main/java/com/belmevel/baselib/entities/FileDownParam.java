/*
 * Groups the inputs for one file download: the source URL, the output path, a retry count and a
 * FileUtils.DownloadCallback. All fields start as null or 0 and are filled through setters, so the
 * retry count is 0 until set.
 */
package com.belmevel.baselib.entities;

import com.belmevel.baselib.utils.FileUtils;

public class FileDownParam {
    private String url;
    private String outPath;
    private int retryNum;
    private FileUtils.DownloadCallback onFileWriteCallback;

    public FileUtils.DownloadCallback getOnFileWriteCallback() {
        return onFileWriteCallback;
    }

    public String getOutPath() {
        return outPath;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public String getUrl() {
        return url;
    }

    public void setOnFileWriteCallback(FileUtils.DownloadCallback onFileWriteCallback) {
        this.onFileWriteCallback = onFileWriteCallback;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
