/*
 * Runs after an inspiration video fails to play. It hides loading, shows a toast on the current
 * activity and logs the player's two codes with the URL-encoded video URL under
 * inspirationVideoPlay.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.widget.Toast;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import app.text.TextBuilder;
import app.core.AppContext;

/**
 * 视频播放失败时隐藏加载、提示用户并上报错误信息。
 */
public final class PlayFailRunnable implements Runnable {

    public final AiImageVideoInspirationActivity activity;
    /**
     * errorCode and extraCode are copied into the report exactly as received.
     */
    public final int errorCode;

    public final int extraCode;

    public PlayFailRunnable(AiImageVideoInspirationActivity activity, int errorCode, int extraCode) {
        super();
        this.activity = activity;
        this.errorCode = errorCode;
        this.extraCode = extraCode;
    }

    @Override
    public final void run() {
        this.activity.hideLoading();
        Activity context = AppContext.getCurrentActivity();
        Toast.makeText(context,
                "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();

        // For errorCode 1 and extraCode -1004, the report reads &msg=playFail&url=<encoded
        // videoUrl>&error=1&extra=-1004.
        String report = TextBuilder.begin("&msg=playFail&url=")
                .append(NetworkUtils.encode(activity.videoUrl)).append("&error=")
                .append(errorCode).append("&extra=").append(extraCode).toString();
        UserManage.reportLogWithParam(AppContext.context, "inspirationVideoPlay", report);
    }
}
