/*
 * Creates the lorvebex cache subfolder and hands url to FileUtils.downloadToDir, which saves it
 * there. MusclePicSavedCallback is passed the url and item to receive the result.
 */
package i0;

import java.io.File;

import app.lorvebex.LorveBexHistoryAdapter;
import app.lorvebex.MusclePicSavedCallback;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaimuscle.entities.LorveBexRecordEntity;

/** Background fetch of a history item's after picture (action 12) into the app cache. */
public final class MusclePicFetchTask implements Runnable {
    public final LorveBexHistoryAdapter adapter;
    public final String url;
    public final LorveBexRecordEntity.Item item;
    public final int action;

    public MusclePicFetchTask(LorveBexHistoryAdapter adapter, String url, LorveBexRecordEntity.Item item, int action) {
        this.adapter = adapter;
        this.url = url;
        this.item = item;
        this.action = action;
    }

    @Override
    public void run() {
        File dir = new File(adapter.context.getCacheDir(), "lorvebex");
        // Makes sure the target folder exists before the download; the result is ignored when it
        // already does.
        dir.mkdirs();
        // The same url always maps to the same name. For example, a hash of 255 gives
        // muscle_ff.png.
        FileUtils.downloadToDir(url, dir.getPath(), "muscle_" + Integer.toHexString(url.hashCode()) + ".png",
                new MusclePicSavedCallback(url, item));
    }
}
