/*
 * Finishes an original-image download by storing the local path on the history item, putting the
 * item back at its list index, and handing the path to the image view for display.
 */
package app.enhance;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaipicenhance.entities.AiSelreRenHistoryEntity.HistoryItem;

import com.belmevel.libaibless.widgets.LorbeVikDispatchRunnable;

public final class OriginalFileCallback implements FileUtils.OnFileWrittenListener {
    public final EnhanceHistoryAdapter adapter;
    public final HistoryItem item;
    public final int position;
    public final ImageView imageView;

    public OriginalFileCallback(EnhanceHistoryAdapter adapter, HistoryItem item, int position, ImageView imageView) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onFileWritten(String result) {
        // A null or empty path means no file was written, so the item and the view stay as they
        // were.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        item.originalFilePath = result;
        adapter.items.set(position, item);

        // Posted through the view so the display task runs on the UI thread.
        imageView.post(new LorbeVikDispatchRunnable(result, 5, imageView));
    }
}
