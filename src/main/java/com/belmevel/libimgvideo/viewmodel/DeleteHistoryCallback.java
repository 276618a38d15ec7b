/*
 * Reacts to the reply of the deleteImgVideoHistory request for an ImageToVideoViewModel, reporting
 * problems through UserManage and posting follow-up runnables to the view model's main-looper
 * handler so their work runs on the main thread.
 */
package com.belmevel.libimgvideo.viewmodel;

import pelvinor.callbacks.UiTaskRunnable;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class DeleteHistoryCallback implements Callback {
    public final ImageToVideoViewModel viewModel;

    public DeleteHistoryCallback(ImageToVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onFailure(Call call, IOException e) {
        UserManage.reportRequestFailure("deleteImgVideoHistory", e.getMessage());
        // A network failure is reported, then runnable 4 runs on the main thread.
        this.viewModel.handler.post(new UiTaskRunnable(4, this));
    }

    public void onResponse(Call call, Response response) throws IOException {
        String res = response.body().string();
        try {
            JSONObject jsonObject = new JSONObject(res);
            int code = jsonObject.getInt("code");
            String message = jsonObject.getString("msg");
            // A code of 0 is passed to reportRequestFailure with the server's msg; any other code
            // posts runnable 26.
            if (code == 0) {
                UserManage.reportRequestFailure("deleteImgVideoHistory", message);
            } else {
                this.viewModel.handler.post(new SwitchActionRunnable(26, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A body that is not JSON, or lacks code or msg, is logged and runnable 24 is posted.
            this.viewModel.handler.post(new DispatchRunnable(24, this));
        }
    }
}
