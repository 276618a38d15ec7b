package com.belmevel.quatetor.historystate.mgr;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;

/**
 * Delivers the sort list request's outcome into the view model's sortResult.
 */
public final class AiHistoryStateViewModel$1 extends RequestCallback {
    public final AiHistoryStateViewModel viewModel;

    public AiHistoryStateViewModel$1(AiHistoryStateViewModel aiHistoryStateViewModel) {
        this.viewModel = aiHistoryStateViewModel;
    }

    @Override
    public final void onFailed(String str) {
        // Failure is signalled by passing null, so sortResult observers must treat null as a
        // failed request.
        this.viewModel.sortResult.postValue(null);
    }

    @Override
    public final void onSuccess(String str) {
        AiHistoryStateViewModel aiHistoryStateViewModel = this.viewModel;
        // Parses the whole body as HttpResult<List<HistorySortEntity>>, using the type captured by
        // the token class.
        aiHistoryStateViewModel.sortResult.postValue((HttpResult) DataService.getGson().fromJson(str, new AiHistoryStateViewModel$1$1().getType()));
    }
}
