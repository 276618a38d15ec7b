/*
 * Turns a video-save result into a short toast on the activity's UI thread. On failure it also
 * logs the result code, the encoded error message and the source tag videoPlay.
 */
package com.belmevel.quatetor.manage;

import android.app.Activity;
import android.widget.Toast;

import app.text.TextBuilder;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {

    private final Activity activity;

    public SaveVideoCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveResult(int result, String errorMsg) {
        // Only result 1 counts as success; any other value shows the failure toast and is logged.
        if (result == 1) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "视频已保存至相册", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "视频保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
            // errorMsg passes through NetworkUtils.encode before it is appended as the msg query
            // parameter.
            UserManage.reportLogWithParam(AppContext.context, "saveFail", TextBuilder.of("&code=", result, "&msg=").append(NetworkUtils.encode(errorMsg)).append("&way=videoPlay").toString());
        }
    }
}
