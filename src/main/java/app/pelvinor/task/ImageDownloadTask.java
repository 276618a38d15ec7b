/*
 * Receives the result of a VideoManager check for one image URL and reports a usable path to an
 * optional ImageCheckCallback. On success it reuses the cached file when that file exists and is
 * larger than UserManage.minVideoSizeBytes. Otherwise it deletes the file and downloads the URL to
 * the same path. Every outcome ends in onComplete with a local path, the remote URL, "0" or an
 * empty string. A null callback turns the task into a plain cache fill.
 */
package app.pelvinor.task;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaipicmosaic.ui.ImageCheckCallback;

public final class ImageDownloadTask implements VideoManager.VideoPlayCallback {


    public final String url;
    /**
     * Declared as PlayCallback but set only from an ImageCheckCallback, which must be a
     * PlayCallback subtype for the assignment to compile. Each call site casts it back.
     */
    public final PelviNorTaskManager.PlayCallback callback;

    public ImageDownloadTask(String url, ImageCheckCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        String localPath = PelviNorTaskManager.getLocalPath(url);
        boolean inCache = (FileUtils.fileExists(localPath) && FileUtils.getFileSize(localPath) > UserManage.minVideoSizeBytes);
        if (inCache) {
            if (callback != null) {
                String playPath = PelviNorTaskManager.getLocalPath(url);
                ((ImageCheckCallback) callback).onComplete(playPath);
            }
        } else {
            String localPath1 = PelviNorTaskManager.getLocalPath(url);
            // Clearing an undersized or partial file first means the download writes a fresh copy
            // at the cache path.
            FileUtils.deleteFile(localPath1);
            FileDownParam param1 = new FileDownParam();
            param1.setOutPath(localPath1);
            param1.setUrl(url);
            param1.setOnFileWriteCallback(new FileUtils.DownloadCallback() {


                @Override
                public void onDownloadSuccess(String filePath) {
                    if (callback != null) {
                        ((ImageCheckCallback) callback).onComplete(filePath);
                    }
                }

                @Override
                public void onDownloadError(String err, FileDownParam param1) {
                    if (callback != null) {
                        ((ImageCheckCallback) callback).onComplete(url);
                    }
                }
            });
            FileUtils.downloadFileParam(param1);
        }
    }

    @Override
    public void onError2() {
        if (callback != null) {
            ((ImageCheckCallback) callback).onComplete(String.valueOf(0));
        }
    }

    @Override
    public void onExpired() {
        if (callback != null) {
            ((ImageCheckCallback) callback).onComplete("");
        }
    }
}
