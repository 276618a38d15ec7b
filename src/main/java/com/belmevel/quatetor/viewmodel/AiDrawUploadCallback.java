package com.belmevel.quatetor.viewmodel;

import app.upload.UploadCallback;

/**
 * The drawing tab's reference picture passed the audit and is uploaded: its URL goes to
 * statusLiveData, where the drawing tab starts the edit; a failure posts "" and only ends loading.
 */
public final class AiDrawUploadCallback implements UploadCallback {
    public final HandlerViewModel viewModel;

    public AiDrawUploadCallback(HandlerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String url) {
        viewModel.statusLiveData.postValue(url);
    }

    @Override
    public void onFailure() {
        viewModel.statusLiveData.postValue("");
    }
}
