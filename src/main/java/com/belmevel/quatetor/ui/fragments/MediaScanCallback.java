/*
 * Receives the result of saving a video to the gallery for the video history fragment. It hides
 * the loading view, then shows a toast: code 1 gives the saved message, and any other code gives
 * the failure message and also reports a saveFail log with the code and URL-encoded message.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.utils.ToastUtils;
import android.widget.Toast;

import app.core.AppContext;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;

public final class MediaScanCallback implements Contact.SaveVideoToLocationCallBack {
    public final VideoHistoryFragment fragment;

    public MediaScanCallback(VideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSaveResult(int code, String msg) {
        fragment.hideLoading();
        if (code == 1) {
            // Toasts go through the current activity's runOnUiThread, so they reach the main
            // thread whichever thread delivers the result.
            AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ToastUtils.show("视频已保存至相册", Toast.LENGTH_SHORT);
                }
            });
        } else {
            AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ToastUtils.show("视频保存失败，请稍后重试", Toast.LENGTH_SHORT);
                }
            });
            UserManage.reportLogWithParam(AppContext.context, "saveFail", "&code=" + code + "&msg=" + NetworkUtils.encodeParam(msg));
        }
    }
}
