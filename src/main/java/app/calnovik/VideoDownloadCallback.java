/*
 * Adapts the file-download callback to VideoCallback so one download reports through onVideoReady;
 * with a null target both outcomes do nothing, and a receiver must treat an empty path as a failed
 * download.
 */
package app.calnovik;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils;

import com.privatro.libaipicsing.ui.fragment.DownloadCallback;

// 将下载结果转发给视频回调；下载失败时回调空路径
public final class VideoDownloadCallback implements FileUtils.DownloadCallback {
    public final CalnoVikTaskManager.VideoCallback callback;

    public VideoDownloadCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDownloadSuccess(String resultPath) {
        if (callback != null) callback.onVideoReady(resultPath);
    }

    @Override
    public void onDownloadError(String msg, FileDownParam param) {
        if (callback != null) callback.onVideoReady("");
    }
}
