/*
 * When a file has been written, passes its path to NetworkUtils.saveFile together with the current
 * activity and a SaveResultCallback built from the held LoadingHolder and the autoClose flag.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;

import com.belmevel.baselib.utils.FileUtils;
import app.core.AppContext;
import com.belmevel.baselib.utils.NetworkUtils;

public final class DialogActionCallback implements FileUtils.OnFileWrittenListener {
    public final LoadingHolder owner;
    /**
     * Fixed at false, because the only constructor sets it and the field is final.
     */
    public final boolean autoClose;

    public DialogActionCallback(LoadingHolder owner) {
        this.owner = owner;
        this.autoClose = false;
    }

    @Override
    public final void onFileWritten(String path) {
        LoadingHolder owner = this.owner;
        boolean autoClose = this.autoClose;
        Activity containerActivity = AppContext.getCurrentActivity();
        NetworkUtils.saveFile(containerActivity, path, new SaveResultCallback(owner, containerActivity, autoClose));
    }
}
