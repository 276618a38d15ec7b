/*
 * Puts a history row's cover image into its ImageView, from a saved local file or from the remote
 * cover URL. PptHistoryAdapter.loadCover posts it to the UI thread with the path of a locally
 * saved copy. The callback it holds supplies the adapter's context, the target view and the task
 * entity.
 */
package app.ppt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.activity.x_2;

import com.belmevel.baselib.utils.ImageLoader;

public final class CoverImageUpdater implements Runnable {
    public final String path;
    public final PptHistoryAdapter.CoverLoadCallback callback;
    public CoverImageUpdater(PptHistoryAdapter.CoverLoadCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void run() {
        if (path.equals(callback.entity.coverUrl)) {
            // The path is the remote cover URL itself
            ImageLoader.loadImageWithCacheFlag(callback.adapter.context, callback.imageView, callback.entity.coverUrl, true);
            return;
        }
        // If any exception is thrown while the local file is decoded or processed, the row falls
        // back to loading the remote coverUrl, the same way the branch above does.
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Bitmap blurBitmap = x_2.blur(callback.adapter.context, bitmap);
            callback.imageView.setImageBitmap(blurBitmap);
        } catch (Exception e) {
            ImageLoader.loadImageWithCacheFlag(callback.adapter.context, callback.imageView, callback.entity.coverUrl, true);
        }
    }
}
