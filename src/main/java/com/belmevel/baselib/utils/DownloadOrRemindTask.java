/*
 * Runnable that, depending on which constructor built it, either downloads a URL into a file or
 * shows a PopDeleteRemind confirmation popup. The four final fields are reused with different
 * meanings in each mode, and run casts target and callback back to the types the matching
 * constructor stored.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;


import okhttp3.Request;
import okhttp3.Response;

public final class DownloadOrRemindTask implements Runnable {
    // 0: download a file, 1: show the leave-page reminder
    public final int mode;
    public final Object callback;
    public final String firstText;
    public final String secondText;
    public final Object target;

    /**
     * Mode 0: firstText holds the URL, secondText the directory passed to
     * FileUtils.writeStreamToFile, target the file name and callback the write listener.
     */
    public DownloadOrRemindTask(String url, String savePath, String fileName, FileUtils.OnFileWrittenListener onFileWrittenListener) {
        this.mode = 0;
        this.firstText = url;
        this.secondText = savePath;
        this.target = fileName;
        this.callback = onFileWrittenListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Object callback = this.callback;
        Object target = this.target;
        String secondText = this.secondText;
        String firstText = this.firstText;
        switch (mode) {
            case 0:
                try {
                    // OkHttp's execute() blocks until the response arrives, so this mode should
                    // run off the main thread; any network or write exception is only printed.
                    Response response = DataService.getOkHttpClient().newCall(new Request.Builder().url(firstText).get().build()).execute();
                    try {
                        FileUtils.writeStreamToFile(secondText, (String) target, response.body().byteStream(), (FileUtils.OnFileWrittenListener) callback);
                    } finally {
                        // Closing in finally releases the connection even when writing the file
                        // throws.
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                Activity activity = (Activity) target;
                PopDeleteRemind popDeleteRemind = new PopDeleteRemind(activity);
                popDeleteRemind.setTitle(firstText);
                // An empty or null message leaves msgView untouched.
                if (!TextUtils.isEmpty(secondText)) {
                    popDeleteRemind.msgView.setText(secondText);
                }
                popDeleteRemind.listener = (PopDeleteRemind.ConfirmListener) callback;
                popDeleteRemind.showPopupWindow();
                break;
        }
    }

    /**
     * Mode 1: target holds the Activity, and the title and message are fixed strings.
     */
    public DownloadOrRemindTask(Activity activity, PopDeleteRemind.ConfirmListener remindListener) {
        this.mode = 1;
        this.target = activity;
        this.firstText = "确定返回上一页？";
        this.secondText = "返回后本次选中区域将不被保存";
        this.callback = remindListener;
    }
}
