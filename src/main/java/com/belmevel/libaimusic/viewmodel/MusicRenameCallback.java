/*
 * Handles the response to a music rename request and turns it into toasts or a follow-up task.
 * Each runnable is posted through the view model's mainHandler, and failures are reported through
 * UserManage.
 */
package com.belmevel.libaimusic.viewmodel;

import android.app.Activity;

import app.async.UiTaskRunnable;

import com.belmevel.quatetor.pop.ResultToastRunnable;
import com.belmevel.quatetor.ui.fragments.ToastMessageRunnable;
import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 响应重命名音乐的 Callback 实现
 */
public final class MusicRenameCallback implements Callback {
    /**
     * Used only for its mainHandler. The activity goes to the toast runnables and songName to the
     * success task.
     */
    public final BeltaRaPlayViewModel viewModel;
    public final Activity activity;
    public final String songName;

    public MusicRenameCallback(BeltaRaPlayViewModel model, final Activity activity, final String songName) {
        this.viewModel = model;
        this.activity = activity;
        this.songName = songName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The failure toast is posted before the failure is reported.
        viewModel.mainHandler.post(new ResultToastRunnable(activity, 4));
        UserManage.reportRequestFailure("musicRename", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read outside the try, so an IOException reaches OkHttp. A JSON parse error
        // is printed, shows the failure toast and is reported.
        final String json = response.body().string();
        try {
            JSONObject j = new JSONObject(json);
            int code = j.getInt("code");
            // Code 0 means the rename was rejected: a toast is posted and the whole raw body is
            // reported, not just a message field.
            if (code == 0) {
                viewModel.mainHandler.post(new ToastMessageRunnable(activity, 1));
                UserManage.reportRequestFailure("musicRename", json);
                return;
            }
            // Any other code counts as success, and this callback and songName are passed on to
            // UiTaskRunnable.
            viewModel.mainHandler.post(new UiTaskRunnable(this, 28, songName));
        } catch (Exception e) {
            e.printStackTrace();
            viewModel.mainHandler.post(new ResultToastRunnable(activity, 4));
            UserManage.reportRequestFailure("musicRename", e.getMessage());
        }
    }
}
