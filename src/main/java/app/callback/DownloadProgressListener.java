/*
 * Serves as a playback event invoker and as a download progress listener. As an invoker it only
 * casts the target to PlaybackEventListener, whatever kind is. As a progress listener it turns
 * byte counts into a whole percentage and passes it to every callback the owning manager lists for
 * one URL.
 */
package app.callback;

import android.util.Log;

import com.belmevel.baselib.manager.DownloadManager;
import com.belmevel.baselib.net.OkHttpDownloadHelper;

import app.download.DownloadCallback;
import app.events.EventDispatcher.EventInvoker;

public final class DownloadProgressListener implements EventInvoker, OkHttpDownloadHelper.ProgressListener {
    public final int kind;
    /**
     * When used as a progress listener, owner must be the DownloadManager and key the URL String,
     * because onProgress casts both.
     */
    public final Object owner;
    public final Object key;

    public DownloadProgressListener(Object owner, int kind, Object key) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void invoke(Object obj) {
        // Every kind does the same cast and nothing more, so kind does not change what invoke
        // does.
        switch (this.kind) {
            case 0:
                // only checks the listener; this event needs no callback
                ((PlaybackEventListener) obj).getClass();
                return;
            case 1:
                ((PlaybackEventListener) obj).getClass();
                return;
            case 2:
                ((PlaybackEventListener) obj).getClass();
                return;
            default:
                ((PlaybackEventListener) obj).getClass();
                return;
        }
    }

    @Override
    public final void onProgress(long current, long total, boolean done) {
        DownloadManager manager = (DownloadManager) this.owner;
        String url = (String) this.key;
        // Multiplying before dividing keeps integer precision; for example, 512 of 2048 bytes
        // gives 51200 / 2048 = 25.
        int progress = (int) ((100 * current) / total);
        // The callbacks run while holding the manager's monitor, so they do not interleave with
        // other code synchronized on the same manager.
        synchronized (manager) {
            for (DownloadCallback downloadCallback : manager.getListeners(url)) {
                downloadCallback.onDownloadProgress(progress);
            }
        }
        Log.d("wdc", "progress=" + progress);
    }
}
