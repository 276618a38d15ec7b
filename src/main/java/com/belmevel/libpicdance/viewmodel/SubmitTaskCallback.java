/*
 * Forwards the outcome of a SubmitTask request from OkHttp's thread to DanceStyleViewModel's
 * main-thread Handler; SubmitTask also calls onFailure directly with a null Call, which onFailure
 * never uses.
 */
package com.belmevel.libpicdance.viewmodel;

import com.belmevel.quatetor.ui.DispatchRunnable;
import com.belmevel.quatetor.ui.SwitchActionRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SubmitTaskCallback implements Callback {
    public final DanceStyleViewModel viewModel;

    public SubmitTaskCallback(DanceStyleViewModel danceStyleViewModel) {
        this.viewModel = danceStyleViewModel;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        this.viewModel.mainHandler.post(new SwitchActionRunnable(28, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Read here, off the main thread, so the posted runnable receives only the text.
        String string = response.body().string();
        this.viewModel.mainHandler.post(new DispatchRunnable(this, 16, string));
    }
}
