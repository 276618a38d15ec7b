/*
 * Reacts to the outcome of saving a video or image. It dismisses any shown loading view, then
 * shows a success or failure toast worded for the media type on the activity's UI thread. On
 * failure it also sends a saveFail log. Code 1 is success, and every other code is failure.
 */
package com.belmevel.baselib.manager;

import android.app.Activity;
import android.widget.Toast;

import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;

import app.text.TextBuilder;
import app.core.AppContext;

/**
 * 视频/图片保存结果回调
 */
public final class SaveResultCallback implements Contact.SaveVideoToLocationCallBack {
    public final LoadingHolder loadingHolder;
    public final Activity activity;
    public final boolean isVideo;

    public SaveResultCallback(LoadingHolder loadingHolder, Activity activity, boolean isVideo) {
        this.loadingHolder = loadingHolder;
        this.activity = activity;
        this.isVideo = isVideo;
    }

    @Override
    public final void onSaveResult(int code, String message) {
        LoadingHolder loadingHolder = this.loadingHolder;
        if (loadingHolder.loadingView != null) {
            Activity activity = AppContext.getCurrentActivity();
            // The dismissal goes to the current activity from AppContext, which need not be the
            // activity held for the toasts.
            activity.runOnUiThread(new CaseDispatchRunnable(18, loadingHolder));
        }

        if (code == 1) {
            // Toasts go through runOnUiThread, so this method may be called from any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (isVideo) {
                        Toast.makeText(activity, "视频保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "图片保存成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (isVideo) {
                        Toast.makeText(activity, "视频保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "图片保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Parameters take the form &code=<code>&msg=<encoded message>, and the context comes
            // from AppContext rather than the held activity.
            UserManage.reportLogWithParam(
                    AppContext.context,
                    "saveFail",
                    TextBuilder.newBuilderWithInt("&code=", code, "&msg=").append(NetworkUtils.encode(message)).toString()
            );
        }
    }
}
