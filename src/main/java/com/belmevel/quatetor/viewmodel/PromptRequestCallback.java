/*
 * Ends an AiChangeBoardListViewModel request: both outcomes clear loading first, then post the
 * content, or an empty string on failure, to promptResult.
 */
package com.belmevel.quatetor.viewmodel;

import com.belmevel.baselib.net.RequestCallback;

public class PromptRequestCallback extends RequestCallback {

    public final AiChangeBoardListViewModel viewModel;

    public PromptRequestCallback(AiChangeBoardListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailed(String content) {
        viewModel.loading.postValue(false);
        viewModel.promptResult.postValue("");
    }

    @Override
    public void onSuccess(String content) {
        viewModel.loading.postValue(false);
        viewModel.promptResult.postValue(content);
    }
}
