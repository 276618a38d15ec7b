/*
 * Opens a path or link in an app the user picks from the system chooser, granting read access to
 * the uri, and shows a short toast when no app can handle it.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Hands a file or link to another app chosen by the user.
 */
public final class FileOpenUtils {

    public static void openByOther(Activity activity, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The path is parsed as a uri, so its scheme and the given mime type decide which apps the
        // chooser lists.
        intent.setDataAndType(Uri.parse(path), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
