/*
 * Adapts download callbacks to a single URL listener: success passes the local path through, and
 * failure passes an empty string, dropping the error text and parameters.
 */
package download;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils;

import db.VideoUrlDispatcher;

/** Hands a finished download's local path to the listener; "" when the download failed. */
public final class FileWriteCallback implements FileUtils.DownloadCallback {
    public final VideoUrlDispatcher.UrlListener listener;

    public FileWriteCallback(VideoUrlDispatcher.UrlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadSuccess(String localPath) {
        listener.onUrlReceived(localPath);
    }

    @Override
    public void onDownloadError(String error, FileDownParam param) {
        // An empty string is the only failure signal the listener gets.
        listener.onUrlReceived("");
    }
}
