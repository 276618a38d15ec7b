/*
 * Reports an OkHttp call's result to a ZaltaRelViewModel: both outcomes post to its main-thread
 * Handler, since LiveData.setValue may only run on the main thread, and clear loadingState there.
 */
package com.belmevel.libpicdance.viewmodel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ViewModelCallback implements Callback {
    public final ZaltaRelViewModel viewModel;

    public ViewModelCallback(ZaltaRelViewModel zaltaRelViewModel) {
        this.viewModel = zaltaRelViewModel;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        // A failure leaves resultData at its previous value; only the loading flag changes.
        this.viewModel.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ViewModelCallback.this.viewModel.loadingState.setValue(Boolean.FALSE);
            }
        });
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) throws IOException {
        final String string = response.body().string();
        this.viewModel.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // Loading is cleared before the result is set, so observers of resultData already
                // see loading as false.
                ViewModelCallback.this.viewModel.loadingState.setValue(Boolean.FALSE);
                ViewModelCallback.this.viewModel.resultData.setValue(string);
            }
        });
    }
}
