/*
 * Downloads url with the shared OkHttp client into the cache subfolder lorvebex, then posts
 * NormalPicSavedCallback with the file's absolute path to the main looper. execute() blocks, so
 * run must be called off the main thread. The file is named normal_ plus the hex of the url's hash
 * code plus .png. On an unsuccessful response or any exception, the callback is never made.
 */
package f1;

import android.os.Handler;
import android.os.Looper;

import app.lorvebex.LorveBexHistoryAdapter;
import app.lorvebex.NormalPicSavedCallback;

import com.belmevel.baselib.net.DataService;
import com.belmevel.libaimuscle.entities.LorveBexRecordEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Background fetch of a history item's before picture (action 3): saves it in the app cache and
 * hands the local path to NormalPicSavedCallback on the main thread.
 */
public final class NormalPicFetchTask implements Runnable {
    public final LorveBexHistoryAdapter adapter;
    public final String url;
    public final LorveBexRecordEntity.Item item;
    public final int position;
    public final int action;

    public NormalPicFetchTask(LorveBexHistoryAdapter adapter, String url, LorveBexRecordEntity.Item item, int position, int action) {
        this.adapter = adapter;
        this.url = url;
        this.item = item;
        this.position = position;
        this.action = action;
    }

    @Override
    public void run() {
        File dir = new File(adapter.context.getCacheDir(), "lorvebex");
        dir.mkdirs();
        // The same url always maps to the same name, so a later fetch overwrites the earlier copy.
        // For example, a hash of 255 gives normal_ff.png.
        File file = new File(dir, "normal_" + Integer.toHexString(url.hashCode()) + ".png");
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response on every path, including the early return.
        try (Response response = DataService.getOkHttpClient().newCall(request).execute()) {
            // The output stream has not been opened yet, so a failed status leaves no file behind.
            if (!response.isSuccessful()) {
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in chunks of up to 8192 bytes until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            // Removes any partial file left by a failed copy; the method then returns without
            // calling the callback.
            file.delete();
            return;
        }
        String path = file.getAbsolutePath();
        // Reached only after a complete copy.
        new Handler(Looper.getMainLooper()).post(() ->
                new NormalPicSavedCallback(adapter, url, item, position).onFileWritten(path));
    }
}
