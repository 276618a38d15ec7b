/*
 * Receives the outcome of an EngineSubmitTask request on OkHttp's thread and hands it to the view
 * model's main-thread Handler, reading the body first so only its text crosses threads.
 */
package com.belmevel.libpicdance.viewmodel;

import app.imghistory.TaskDispatchRunnable;

import com.belmevel.baselib.utils.UiTaskRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class EngineSubmitTaskCallback implements Callback {
    public final DanceStyleViewModel viewModel;

    public EngineSubmitTaskCallback(DanceStyleViewModel danceStyleViewModel) {
        this.viewModel = danceStyleViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        this.viewModel.mainHandler.post(new TaskDispatchRunnable(2, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and closes it; the HTTP status is not checked, so error
        // bodies are forwarded like any other.
        String string = response.body().string();
        this.viewModel.mainHandler.post(new UiTaskRunnable(this, 6, string));
    }
}
