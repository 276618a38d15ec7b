package com.belmevel.libaipicmosaic.pop;

import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;

import app.core.AppContext;

public final class DownloadCallback implements FileUtils.OnFileWriteCallback {
    @Override
    public void onWriteSuccess(String name) {
        FileUtils.getFileSize(name);
        ShareUtils.shareFile(AppContext.getCurrentActivity(), name, "image/*");
    }
    @Override
    public void onWriteFailed(String name, FileDownParam param) {
    }
}
