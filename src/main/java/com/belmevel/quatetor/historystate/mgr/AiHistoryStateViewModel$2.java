package com.belmevel.quatetor.historystate.mgr;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;

/**
 * Delivers the JSON request's outcome into the view model's jsonResult.
 */
public final class AiHistoryStateViewModel$2 extends RequestCallback {
    public final AiHistoryStateViewModel viewModel;

    public AiHistoryStateViewModel$2(AiHistoryStateViewModel aiHistoryStateViewModel) {
        this.viewModel = aiHistoryStateViewModel;
    }

    @Override
    public final void onFailed(String str) {
        // Failure is signalled by passing null, so jsonResult observers must treat null as a
        // failed request.
        this.viewModel.jsonResult.postValue(null);
    }

    @Override
    public final void onSuccess(String str) {
        AiHistoryStateViewModel aiHistoryStateViewModel = this.viewModel;
        // Parses the whole body as HttpResult<JSONObject>, using the type captured by the token
        // class.
        aiHistoryStateViewModel.jsonResult.postValue((HttpResult) DataService.getGson().fromJson(str, new AiHistoryStateViewModel$2$1().getType()));
    }
}
