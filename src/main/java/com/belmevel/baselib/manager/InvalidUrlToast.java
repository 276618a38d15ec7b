/*
 * Runs on the UI thread after a download URL is rejected: logs a downLoadFile report carrying the
 * URL-encoded address, then shows a short error toast on the current activity.
 */
package com.belmevel.baselib.manager;

import android.widget.Toast;

import app.text.TextBuilder;
import com.belmevel.baselib.utils.NetworkUtils;
import app.core.AppContext;

public final class InvalidUrlToast implements Runnable {
    public final String url;

    public InvalidUrlToast(String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "downLoadFile", TextBuilder.of("&fileUrl=").append(NetworkUtils.encodeUrl(this.url)).toString());
        Toast.makeText(AppContext.getCurrentActivity(), "文件格式有误，下载失败", Toast.LENGTH_SHORT).show();
    }
}
