/*
 * Routes the outcome of a picture upload request back to the main thread through the view model's
 * handler. A network failure is reported and posts DispatchRunnable(14). A response posts
 * LorbeVikDispatchRunnable with the parsed object, and when code is 0 the callback also reports
 * msg.
 */
package com.belmevel.libaimuscle.viewmodel;

import androidx.annotation.NonNull;

import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaibless.widgets.LorbeVikDispatchRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class PictureUploadCallback implements Callback {
    public final LorveBexViewModel viewModel;

    public PictureUploadCallback(LorveBexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        //发送事件跟踪
        UserManage.reportRequestFailure("muscle_uploadPicture", e.getMessage());
        viewModel.mainHandler.post(new DispatchRunnable(14, this));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String string = response.body().string();
        // Stays null if the body is not JSON: "abc" hands null to the runnable. {"code":3} parses,
        // then fails on the missing msg, so the parsed object is handed over.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(string);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("msg");
            if (code == 0) {
                viewModel.mainHandler.post(new LorbeVikDispatchRunnable(this, 1, jsonObject));
                //发送事件跟踪
                UserManage.reportRequestFailure("muscle_uploadPicture", message);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewModel.mainHandler.post(new LorbeVikDispatchRunnable(this, 1, jsonObject));
    }
}
