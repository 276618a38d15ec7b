/*
 * Callback for MediaScannerConnection; on each finished scan it reads the shared
 * NetworkUtils.scanList.
 */
package com.belmevel.baselib.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.ArrayList;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        ArrayList list = NetworkUtils.scanList;
    }
}
