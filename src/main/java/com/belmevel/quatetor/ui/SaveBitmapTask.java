/*
 * Writes the bitmap on whichever thread calls run() and posts only the listener call to the main
 * looper, so the callback always arrives on the main thread.
 */
package com.belmevel.quatetor.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.belmevel.baselib.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap as PNG at the given quality, then hands the path ("" on failure) to the
 * listener on the main thread.
 */
public final class SaveBitmapTask implements Runnable {
    public final int quality;
    public final Bitmap bitmap;
    public final FileUtils.OnFileWrittenListener listener;
    public final String path;

    public SaveBitmapTask(int quality, Bitmap bitmap, FileUtils.OnFileWrittenListener listener, String path) {
        this.quality = quality;
        this.bitmap = bitmap;
        this.listener = listener;
        this.path = path;
    }

    @Override
    public final void run() {
        boolean written = false;
        if (bitmap != null) {
            // Creates any missing parent folders so FileOutputStream can open the path; the mkdirs
            // result is ignored, and a failed open surfaces as an IOException.
            new File(path).getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(path)) {
                // Success is compress's return value, so a false return yields "", just like an
                // IOException or a null bitmap.
                written = bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final String result = written ? path : "";
        new Handler(Looper.getMainLooper()).post(() -> listener.onFileWritten(result));
    }
}
