package task;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaibless.ui.fragment.DownloadCallback;

/** Hands a finished blessing-video download to the history page; a failure reloads with no path. */
public final class AiBlessDownloadCallback implements FileUtils.DownloadCallback {
    public final DownloadCallback callback;

    public AiBlessDownloadCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDownloadSuccess(String localPath) {
        callback.onDownloaded(localPath);
    }

    @Override
    public void onDownloadError(String error, FileDownParam param) {
        callback.onDownloaded("");
    }
}
