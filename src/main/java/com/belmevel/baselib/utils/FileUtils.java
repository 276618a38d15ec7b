/*
 * Manages the app's files: folders under "quatetor/<sub>" in external files with an internal
 * fallback, cache folders, path and name helpers, picture saving and downloads. Every write goes
 * through copy, which fills "<name>.part" and renames it, so a file only appears under its final
 * name once complete. fetch accepts http(s) URLs, sent through the shared OkHttp client, and also
 * local paths, so each download helper can copy a local file too. Overloads without a Context use
 * the Application held by ActivityRegistry.
 */
package com.belmevel.baselib.utils;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.net.DataService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Files of the app: its folders under the app's storage ("quatetor/&lt;sub&gt;"), downloads, saved
 * pictures and path helpers. Downloads and saves run on a shared background pool and report on
 * that thread; a failed download reports an empty path.
 */
public final class FileUtils {
    /**
     * At most four downloads or saves run at once; further tasks wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    public interface OnFileWrittenListener {
        void onFileWritten(String path);
    }

    /**
     * Used by downloadFileParam and writeDownloadStream. The error callback gets the original
     * FileDownParam back with the message.
     */
    public interface DownloadCallback {
        void onDownloadSuccess(String localPath);

        void onDownloadError(String error, FileDownParam param);
    }

    public interface FileCheckCallback {
        void onCheckResult(String path, Boolean exists);
    }

    public interface OnSaveListener {
        void onSaved(String path);
    }

    public interface ResultCallback {
        void onResult(String path);
    }

    /**
     * Other code that submits work here shares the same four threads with downloads and picture
     * saves.
     */
    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /**
     * The ActivityRegistry application must be set before any Context-free method here is called,
     * as every such path dereferences it.
     */
    private static Context app() {
        return ActivityRegistry.getInstance().application;
    }

    // ---- folders ----

    /** The app folder "quatetor/sub" in the app's external files (or internal files), created. */
    public static String getQuatetorDir(Context context, String sub) {
        // A null context falls back to the Application.
        if (context == null) context = app();
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files folder is then used.
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, "quatetor" + File.separator + sub);
        // The mkdirs result is not checked, so the path is returned even if the folder could not
        // be created.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getQuatetorDir(String sub) {
        return getQuatetorDir(app(), sub);
    }

    public static String getDownloadResourceDir() {
        return getQuatetorDir(app(), "download_resources");
    }

    public static String getCacheDir(Context context, String sub) {
        if (context == null) context = app();
        File dir = new File(context.getCacheDir(), sub);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The picture of a task: "&lt;sub folder&gt;/pic_&lt;taskId&gt;.png", as the make screens save it. */
    public static String getPicPath(String taskId, String sub) {
        // For example taskId "42" and sub "make" give ".../quatetor/make/pic_42.png". The folder
        // is created here but not the file.
        return getQuatetorDir(app(), sub) + File.separator + "pic_" + taskId + ".png";
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        // True when a directory is already there or was just made. False when a plain file
        // occupies the path or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Makes the parent folder of the path and removes an old file there. */
    public static void prepareFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        // Removing the old file makes the next writer start empty. A missing file is not an error.
        file.delete();
    }

    // ---- files ----

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static long getFileSize(String path) {
        // File.length is 0 for a missing file, so missing and empty files look the same to the
        // size checks below.
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    public static boolean isFileLargerThan(long bytes, String path) {
        return getFileSize(path) > bytes;
    }

    public static boolean isPathValid(Context context, String path) {
        // A path counts as valid only when it names an existing file with at least one byte.
        return getFileSize(path) > 0;
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) new File(path).delete();
    }

    /**
     * Depth first, because a directory can only be deleted once empty. listFiles is null for a
     * plain file, which ends the recursion. Failed deletes are ignored.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }

    public static String readTextFile(String path) {
        StringBuilder text = new StringBuilder();
        // Every line gets a '\n', the last one included, so "\r\n" endings become "\n" and
        // non-empty text always ends with a newline.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            // Any read error discards the partial text and returns "".
            return "";
        }
        return text.toString();
    }

    // ---- names ----

    /** The last segment of a path or URL, without its query. */
    public static String getFileNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) return "";
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static String getFileExtension(String path) {
        String name = getFileNameFromPath(path);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, and only within the name, so "a.tar.gz" gives "gz" and a dot
        // in a folder name is ignored.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getExtensionOrMp4(String path) {
        String ext = getFileExtension(path);
        // For example ".../clip" has no extension and gives "mp4".
        return TextUtils.isEmpty(ext) ? "mp4" : ext;
    }

    /** "&lt;parent folder&gt;_&lt;name&gt;" of a URL: a file name that stays the same for one URL. */
    public static String buildParentAndNameKey(String url) {
        String name = getFileNameFromPath(url);
        String p = url == null ? "" : url;
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        int end = p.lastIndexOf('/');
        String parent = end <= 0 ? "" : p.substring(p.lastIndexOf('/', end - 1) + 1, end);
        return TextUtils.isEmpty(parent) ? name : parent + "_" + name;
    }

    public static String computeMd5(String text) {
        try {
            // String.valueOf turns null into "null", so a null text hashes those four characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros so the result always has 32 hex digits, even when the
            // digest starts with zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // The fallback is the decimal hashCode, and "0" for null.
            return String.valueOf(text == null ? 0 : text.hashCode());
        }
    }

    // ---- content uris ----

    public static String getFilePathByUri(Uri uri) {
        return getDataColumnPath(app(), uri);
    }

    /** The file path of a picked uri; content without a path is copied into the cache. */
    public static String getDataColumnPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        // The DATA column is often empty or unreadable on newer Android, so the path is accepted
        // only when fileExists confirms it.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (fileExists(path)) return path;
            }
        } catch (Exception ignored) {
            // no data column: copy below
        }
        // The copy is named "<millis>_<last segment>" in the cache folder "picked", so two picks
        // of the same name don't overwrite each other.
        File out = new File(getCacheDir(context, "picked"), System.currentTimeMillis() + "_" + getFileNameFromPath(uri.getPath()));
        try (InputStream in = resolver.openInputStream(uri)) {
            // openInputStream can return null for some providers. That case and an IOException
            // both give null, like a null uri.
            if (in == null) return null;
            copy(in, out);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    // ---- pictures ----

    /** Turns the bitmap upright as the picture file's EXIF orientation says. */
    public static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        if (bitmap == null || TextUtils.isEmpty(path)) return bitmap;
        int degrees;
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled. Flipped and transposed orientations fall
            // to 0 and leave the bitmap as is.
            degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            degrees = 0;
        }
        // With no rotation the same bitmap object is returned. Otherwise a new one is made and the
        // original is left as it was, not recycled.
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBitmapAsPng(Bitmap bitmap, String path) {
        // Runs on the calling thread, unlike the Async variants below.
        return writeBitmap(bitmap, Bitmap.CompressFormat.PNG, path);
    }

    public static void saveBitmapJpegAsync(Bitmap bitmap, OnFileWrittenListener listener, String path) {
        // The listener gets the path on success, or "" when the bitmap is null or compressing or
        // writing fails.
        EXECUTOR.execute(() -> report(listener, writeBitmap(bitmap, Bitmap.CompressFormat.JPEG, path) ? path : ""));
    }

    public static void saveBitmapPngAsync(Bitmap bitmap, OnFileWrittenListener listener, String path) {
        EXECUTOR.execute(() -> report(listener, writeBitmap(bitmap, Bitmap.CompressFormat.PNG, path) ? path : ""));
    }

    public static void saveImage(Bitmap bitmap, OnSaveListener listener, String path) {
        // OnSaveListener is adapted by method reference, and the picture is written as JPEG
        // whatever extension the path has.
        saveBitmapJpegAsync(bitmap, listener::onSaved, path);
    }

    /** Copies a picture into the app folder "sub" and returns the copy's path. */
    public static String saveBitmapToDir(String path, String sub) {
        // The copy is named "<millis>.<ext>" with the source's extension. "mp4", which is also the
        // default when there is none, is replaced by "jpg", so "a.png" keeps "png" and "a" becomes
        // "jpg".
        File out = new File(getQuatetorDir(app(), sub), System.currentTimeMillis() + "." + getExtensionOrMp4(path).replace("mp4", "jpg"));
        try (InputStream in = new FileInputStream(path)) {
            copy(in, out);
            return out.getAbsolutePath();
        } catch (IOException e) {
            // On failure the source path itself is returned, not an empty string.
            return path;
        }
    }

    private static boolean writeBitmap(Bitmap bitmap, Bitmap.CompressFormat format, String path) {
        if (bitmap == null) return false;
        // prepareFile removes any old file first, so a failed compress never leaves an earlier
        // picture at this path.
        prepareFile(path);
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 100. PNG is lossless and ignores the quality value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    // ---- downloads ----

    /** Downloads the URL to dir/name in the background and reports the path ("" on failure). */
    public static void downloadToDir(String url, String dir, String name, OnFileWrittenListener listener) {
        // The target folder need not exist yet, because copy creates the parent.
        EXECUTOR.execute(() -> {
            File out = new File(dir, name);
            report(listener, fetch(url, out) ? out.getAbsolutePath() : "");
        });
    }

    /** Downloads to an app folder ("sub") or a folder path, under the URL's own file name. */
    public static void downloadWithName(String url, String dirOrSub, OnFileWrittenListener listener) {
        // A value containing a separator is used as a folder path, and anything else as an app
        // sub-folder, e.g. "music" becomes ".../quatetor/music".
        String dir = dirOrSub.contains(File.separator) ? dirOrSub : getQuatetorDir(app(), dirOrSub);
        downloadToDir(url, dir, getFileNameFromPath(url), listener);
    }

    /** Caches the URL in dir under buildParentAndNameKey(url); nobody is told. */
    public static void downloadWithDefaultName(String url, String dir) {
        // With no listener the outcome only shows in whether the file exists.
        downloadToDir(url, dir, buildParentAndNameKey(url), null);
    }

    /** Downloads param's URL to its out path, trying retryNum more times, then tells its callback. */
    public static void downloadFileParam(FileDownParam param) {
        EXECUTOR.execute(() -> {
            File out = new File(param.getOutPath());
            boolean ok = false;
            // retryNum 2 allows up to three attempts, and a negative value still allows one. The
            // loop stops at the first success.
            for (int i = 0; i <= Math.max(0, param.getRetryNum()) && !ok; i++) ok = fetch(param.getUrl(), out);
            DownloadCallback callback = param.getOnFileWriteCallback();
            // With no callback the download still happens; only the report is skipped.
            if (callback == null) return;
            if (ok) callback.onDownloadSuccess(out.getAbsolutePath());
            else callback.onDownloadError("download failed", param);
        });
    }

    /**
     * Runs on the caller's thread and leaves the stream open for the caller to close.
     */
    public static void writeStreamToFile(String dir, String name, InputStream in, OnFileWrittenListener listener) {
        File out = new File(dir, name);
        try {
            copy(in, out);
            report(listener, out.getAbsolutePath());
        } catch (IOException e) {
            report(listener, "");
        }
    }

    public static void writeToFile(int taskId, String dir, String name, InputStream in, Object host) {
        writeStreamToFile(dir, name, in, null);
    }

    public static void writeDownloadStream(Context context, FileDownParam param, InputStream in, DownloadCallback callback) {
        // Synchronous. The error message is the IOException's.
        File out = new File(param.getOutPath());
        try {
            copy(in, out);
            if (callback != null) callback.onDownloadSuccess(out.getAbsolutePath());
        } catch (IOException e) {
            if (callback != null) callback.onDownloadError(e.getMessage(), param);
        }
    }

    /** Downloads an http(s) URL, or copies a local file (callers pass picked pictures' paths too). */
    private static boolean fetch(String url, File out) {
        if (TextUtils.isEmpty(url)) return false;
        // "file:" URIs are turned into their path, and any other non-http string is opened as a
        // plain path.
        if (!url.startsWith("http")) {
            try (InputStream in = new FileInputStream(url.startsWith("file:") ? Uri.parse(url).getPath() : url)) {
                copy(in, out);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        try (Response response = DataService.getOkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute()) {
            // A non-2xx response or a missing body counts as failure, and nothing is written.
            if (!response.isSuccessful() || response.body() == null) return false;
            copy(response.body().byteStream(), out);
            return true;
        } catch (Exception e) {
            // An existing file at out is also removed, so a failed download leaves no file under
            // the final name.
            out.delete();
            return false;
        }
    }

    private static void copy(InputStream in, File out) throws IOException {
        File parent = out.getParentFile();
        if (parent != null) parent.mkdirs();
        // Writing to ".part" and renaming only after the stream ends keeps half-written data out
        // of the final name.
        File part = new File(out.getPath() + ".part");
        try (OutputStream os = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
        }
        // A failed rename becomes an IOException, so callers report failure rather than a path
        // that doesn't exist.
        if (!part.renameTo(out)) throw new IOException("rename failed: " + out);
    }

    private static void report(OnFileWrittenListener listener, String path) {
        if (listener != null) listener.onFileWritten(path);
    }

    /** A short toast, shown on the main thread. */
    public static void showToast(Context context, String text) {
        // Posting to the main looper lets pool threads and listeners call this directly.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
