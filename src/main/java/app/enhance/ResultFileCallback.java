/*
 * Completes a result-image download for EnhanceHistoryAdapter. It records the local path on the
 * history item and stores the item back at its index. It then decodes the file and posts either
 * the bitmap or, if decoding fails, the remote URL to the adapter's main handler. This matches the
 * cached-file branch of bindItem, so both paths display the image the same way.
 */
package app.enhance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import app.async.SecondaryTaskRunnable;

import app.preview.callbacks.DeferredUiTask;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaipicenhance.entities.AiSelreRenHistoryEntity.HistoryItem;

public final class ResultFileCallback implements FileUtils.OnFileWrittenListener {
    public final EnhanceHistoryAdapter adapter;
    public final HistoryItem item;
    public final int position;
    public final ImageView imageView;
    /**
     * Used only as the fallback when the downloaded file cannot be decoded.
     */
    public final String imageUrl;

    public ResultFileCallback(EnhanceHistoryAdapter adapter, HistoryItem item, int position, ImageView imageView, String imageUrl) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onFileWritten(String result) {
        // Null or empty means the download produced no file, so nothing is updated.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        item.resultFilePath = result;
        adapter.items.set(position, item);

        // Decoding happens on whichever thread calls this listener; only the display step moves to
        // the main thread.
        Bitmap bitmap = BitmapFactory.decodeFile(result);
        if (bitmap == null) {
            adapter.mainHandler.post(new SecondaryTaskRunnable(adapter, imageView, imageUrl, 5));
        } else {
            adapter.mainHandler.post(new DeferredUiTask(adapter, imageView, bitmap, 7));
        }
    }
}
