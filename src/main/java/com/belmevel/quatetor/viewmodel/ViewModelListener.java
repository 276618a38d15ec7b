/*
 * Receives upload outcomes and hands each to a runnable posted on HandlerViewModel's main-looper
 * handler. That work therefore runs on the main thread, whatever thread reports the outcome.
 */
package com.belmevel.quatetor.viewmodel;

import app.upload.UploadCallback;

import com.belmevel.quatetor.ui.DispatchRunnable;
import com.belmevel.quatetor.ui.DispatchRunnable2;

public final class ViewModelListener implements UploadCallback {
    public final HandlerViewModel viewModel;

    public ViewModelListener(HandlerViewModel handlerViewModel) {
        this.viewModel = handlerViewModel;
    }

    @Override
    public final void onFailure() {
        // A failure carries no data; only this listener is passed along.
        this.viewModel.mainHandler.post(new DispatchRunnable2(14, this));
    }

    @Override
    public final void onSuccess(String str) {
        // The reported result string travels with the runnable.
        this.viewModel.mainHandler.post(new DispatchRunnable(this, 12, str));
    }
}
