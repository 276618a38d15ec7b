/*
 * Runnable that switches on kind and reads its three generic fields as the objects that kind
 * needs, casting each, so the constructor's arguments must match what the chosen case casts or run
 * throws ClassCastException. An unknown kind falls to default and does nothing. Kind 6 blocks the
 * calling thread for the whole download and reports to its listener on that same thread.
 */
package app.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FilterManager;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.quatetor.ui.ImageVideoInspirationCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import imgvideo.adapter.ImgVideoHistoryAdapter;
import okhttp3.Request;
import okhttp3.Response;
import pay.PayManager;

/**
 * Small jobs handed to an executor or a handler, picked by kind:
 * 2 shows a character's first video frame, 3 shows the storage-permission notice,
 * 4 plays a checked inspiration video, 6 downloads a file and reports its path ("" on failure),
 * 7 puts the registered input filters on an edit box, 8 runs an Alipay order,
 * 10 shows a history video's cover.
 */
public final class DownloadTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DownloadTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((ImageView) second).setImageBitmap((Bitmap) third);
                return;
            case 3:
                Toast.makeText((Activity) second, (String) third, Toast.LENGTH_LONG).show();
                return;
            case 4: {
                ImageVideoInspirationCallback callback = (ImageVideoInspirationCallback) first;
                // Only a second of Boolean.TRUE sets the URL; false or null leaves videoUrl
                // unchanged.
                if (Boolean.TRUE.equals(second)) callback.activity.videoUrl = (String) third;
                return;
            }
            case 6:
                download((String) first, (String) second, (FileUtils.OnFileWrittenListener) third);
                return;
            case 7: {
                FilterManager manager = (FilterManager) first;
                InputFilter[] filters = (InputFilter[]) second;
                EditText editText = (EditText) third;
                // Copies the first filters.length entries of the manager's list into the given
                // array, so the list must hold at least that many; the array is then set on the
                // edit box through post, on its own thread.
                for (int i = 0; i < filters.length; i++) filters[i] = (InputFilter) manager.filters.get(i);
                editText.post(() -> editText.setFilters(filters));
                return;
            }
            case 8:
                ((PayManager) first).aliPay((Activity) second, (String) third);
                return;
            case 10: {
                ImgVideoHistoryAdapter adapter = (ImgVideoHistoryAdapter) first;
                ImageLoader.loadCenterCroppedImage(adapter.context, (ImageView) second, third);
                return;
            }
            default:
        }
    }

    private static void download(String url, String localPath, FileUtils.OnFileWrittenListener listener) {
        File out = new File(localPath);
        // ok becomes true only after the whole body is written, so an HTTP error, a missing body
        // or any exception is reported as an empty path.
        boolean ok = false;
        try (Response response = DataService.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                File parent = out.getParentFile();
                // The mkdirs result is not checked; if the folder is still missing, opening the
                // FileOutputStream throws and lands in the catch.
                if (parent != null) parent.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                }
                ok = true;
            }
        } catch (Exception e) {
            // Deletes the output file, including any partial write, when the request or the copy
            // throws.
            out.delete();
        }
        // A null listener skips the report. Example: a 404 reply leaves ok false, so the listener
        // gets "".
        if (listener != null) listener.onFileWritten(ok ? out.getAbsolutePath() : "");
    }
}
