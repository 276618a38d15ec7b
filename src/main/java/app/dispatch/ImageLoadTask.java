package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.widgets.AiComparisonImageView;

/**
 * Deferred steps of file and picture work, picked by type:
 * 5 hands a finished video path (second) to its OnFileWrittenListener (third);
 * 6 decodes a local picture (first) off the main thread and shows it in the comparison view
 * (second) through its ImageView (third).
 */
public final class ImageLoadTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int type;

    public ImageLoadTask(Object first, Object second, Object third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 5) {
            ((FileUtils.OnFileWrittenListener) third).onFileWritten((String) second);
        } else if (type == 6) {
            AiComparisonImageView view = (AiComparisonImageView) second;
            ImageView imageView = (ImageView) third;
            Bitmap bitmap = BitmapFactory.decodeFile((String) first);
            if (bitmap != null) {
                view.post(() -> new AiComparisonImageView.ImageLoadTarget(view, imageView).onResourceReady(bitmap, null));
            }
        }
    }
}
