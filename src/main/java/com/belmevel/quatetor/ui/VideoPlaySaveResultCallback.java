/*
 * Turns the result of saving a video to the gallery into a toast on the current activity's UI
 * thread. Code 1 shows the success toast. Any other code shows the failure toast and logs a
 * saveFail entry with the code, the encoded msg and way=videoPlay.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;

import app.util.ListUtils;
import app.text.TextBuilder;
import app.core.AppContext;

/**
 * 保存视频到相册的结果回调，根据返回码 Toast 提示，失败时记录日志。
 */
public final class VideoPlaySaveResultCallback implements Contact.SaveVideoToLocationCallBack {
    public static final class VideoPlaySaveSuccessToast implements Runnable {
        @Override
        public final void run() {
            ListUtils.showToast("视频已保存至相册", 0);
        }
    }
    public static final class VideoPlaySaveFailToast implements Runnable {
        @Override
        public final void run() {
            ListUtils.showToast("视频保存失败，请稍后重试", 0);
        }
    }


    @Override
    public final void onSaveResult(int code, String msg) {
        if (code == 1) {
            AppContext.getCurrentActivity().runOnUiThread(new VideoPlaySaveSuccessToast());
        } else {
            AppContext.getCurrentActivity().runOnUiThread(new VideoPlaySaveFailToast());

            // For code -1, the report reads &code=-1&msg=<msg encoded by
            // NetworkUtils.encode>&way=videoPlay.
            String report = TextBuilder.buildParams("&code=", code, "&msg=")
                    .append(NetworkUtils.encode(msg))
                    .append("&way=videoPlay")
                    .toString();
            UserManage.reportLogWithParam(AppContext.context, "saveFail", report);
        }
    }
}
