/*
 * Adapts a file download callback to a VideoDownloadListener, passing the local path on success
 * and an empty string on error; with a null listener both callbacks do nothing.
 */
package lorbevik.task;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils;

public final class LorbeVikDownloadListener implements FileUtils.DownloadCallback {
    public final LorbeVikTaskHelper.VideoDownloadListener listener;

    public LorbeVikDownloadListener(LorbeVikTaskHelper.VideoDownloadListener listener) {
        this.listener = listener;

    }

    @Override
    public void onDownloadSuccess(String localPath) {
        if (listener != null) listener.onDownloaded(localPath);
    }

    @Override
    public void onDownloadError(String error, FileDownParam fileDownParam) {
        if (listener != null) {
            // Failure is signalled only by the empty path, because the listener has no separate
            // error method.
            listener.onDownloaded("");
        }
    }
}
