package com.belmevel.libaipicenhance.viewmodel;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;

import app.json.JsonParser;

/**
 * Request callback that feeds jsonResult. null marks a failed request.
 */
public final class AiSelreRenViewModel$4 extends RequestCallback {
    public final AiSelreRenViewModel viewModel;

    public AiSelreRenViewModel$4(AiSelreRenViewModel aiSelreRenViewModel) {
        this.viewModel = aiSelreRenViewModel;
    }

    @Override
    public void onFailed(String str) {
        this.viewModel.jsonResult.postValue(null);
    }

    @Override
    public void onSuccess(String str) {
        // Parsed through the type token. No code or result check happens here.
        this.viewModel.jsonResult.postValue((HttpResult) new JsonParser().parse(str, new AiSelreRenViewModel$4$1().getType()));
    }
}
