/*
 * Chains an upload into enhancement: a successful upload passes its returned string to
 * startEnhance, while a failure posts null to enhanceResult and runs ActionRunnable(2) on the
 * current activity's UI thread.
 */
package com.belmevel.libaipicenhance.viewmodel;

import app.upload.UploadCallback;

import app.core.AppContext;

import app.dispatch.ActionRunnable;

public final class EnhanceUploadCallback implements UploadCallback {
    public final AiSelreRenViewModel viewModel;

    public EnhanceUploadCallback(AiSelreRenViewModel aiSelreRenViewModel) {
        this.viewModel = aiSelreRenViewModel;
    }

    @Override
    public void onFailure() {
        this.viewModel.enhanceResult.postValue(null);
        AppContext.getCurrentActivity().runOnUiThread(new ActionRunnable(2));
    }

    @Override
    public void onSuccess(String str) {
        this.viewModel.startEnhance(str);
    }
}
