/*
 * Turns a path into a Uri and starts either a send chooser or a view intent for it. Both public
 * paths go through uriOf, which returns http and https addresses as parsed and local files as
 * content Uris from the FileProvider whose authority is the package name plus ".fileprovider".
 * They also go through start, which adds the new-task flag for contexts that are not activities
 * and drops the request when no app takes it.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/** Hands a local file to other apps through the app's FileProvider. */
public final class ShareUtils {
    private ShareUtils() {
    }

    public static void shareFile(Context context, String path, String mimeType) {
        Uri uri = uriOf(context, path);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, Intent.createChooser(intent, "分享"));
    }

    public static void share(Context context, String path, String mimeType) {
        shareFile(context, path, mimeType);
    }

    public static void openFile(Context context, String path, String mimeType) {
        Uri uri = uriOf(context, path);
        if (uri == null) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private static Uri uriOf(Context context, String path) {
        // A null context, or a null or empty path, gives null, and the callers then do nothing.
        if (context == null || path == null || path.isEmpty()) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return Uri.parse(path);
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            // getUriForFile throws when the file lies outside the provider's configured paths.
            // Before Android 7.0 (API 24) a plain file Uri is used instead; from then on the file
            // is not shared.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file) : null;
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no app takes it
        }
    }
}
