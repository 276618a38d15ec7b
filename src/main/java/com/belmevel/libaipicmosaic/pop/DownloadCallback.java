/*
 * On a finished download, opens the share sheet from the current activity for the written file as
 * an image; failed downloads do nothing.
 */
package com.belmevel.libaipicmosaic.pop;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;

import app.core.AppContext;

public final class DownloadCallback implements FileUtils.DownloadCallback {
    @Override
    public void onDownloadSuccess(String name) {
        FileUtils.getFileSize(name);
        ShareUtils.shareFile(AppContext.getCurrentActivity(), name, "image/*");
    }
    @Override
    public void onDownloadError(String name, FileDownParam param) {
    }
}
