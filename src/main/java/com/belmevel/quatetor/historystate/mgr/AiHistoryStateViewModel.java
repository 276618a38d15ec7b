/*
 * Holds two LiveData slots that network callbacks fill: one for a list of history sort entries and
 * one for a raw JSON result. Each callback keeps a reference to the view model. On success it
 * parses the reply with the shared Gson from DataService, and on failure it posts null. Observers
 * therefore receive either a parsed HttpResult or null.
 */
package com.belmevel.quatetor.historystate.mgr;

import androidx.lifecycle.MutableLiveData;

import com.belmevel.baselib.entities.historystate.HistorySortEntity;
import com.belmevel.baselib.net.HttpResult;

import app.base.BaseViewModel;

import java.util.List;

import org.json.JSONObject;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.RequestCallback;
import com.google.gson.reflect.TypeToken;

public final class AiHistoryStateViewModel extends BaseViewModel {
    /**
     * Written with postValue, so callbacks can update it from a background thread, while observers
     * are notified on the main thread.
     */
    public MutableLiveData<HttpResult<List<HistorySortEntity>>> sortResult = new MutableLiveData<>();
    public MutableLiveData<HttpResult<JSONObject>> jsonResult = new MutableLiveData<>();

    public static final class SortListCallback extends RequestCallback {
        public final AiHistoryStateViewModel viewModel;

        public SortListCallback(AiHistoryStateViewModel aiHistoryStateViewModel) {
            this.viewModel = aiHistoryStateViewModel;
        }

        @Override
        public final void onFailed(String str) {
            // A null value tells observers that the request failed. This is distinct from a parsed
            // result.
            this.viewModel.sortResult.postValue(null);
        }

        @Override
        public final void onSuccess(String str) {
            AiHistoryStateViewModel aiHistoryStateViewModel = this.viewModel;
            aiHistoryStateViewModel.sortResult.postValue((HttpResult) DataService.getGson().fromJson(str, new SortListType().getType()));
        }
    }

    /**
     * The anonymous subclass keeps the full generic HttpResult<List<HistorySortEntity>> type at
     * runtime, so Gson builds the nested list items correctly.
     */
    static class SortListType extends TypeToken<HttpResult<List<HistorySortEntity>>> {
        public SortListType() {
        }
    }

    public static final class JsonResultCallback extends RequestCallback {
        public final AiHistoryStateViewModel viewModel;

        public JsonResultCallback(AiHistoryStateViewModel aiHistoryStateViewModel) {
            this.viewModel = aiHistoryStateViewModel;
        }

        @Override
        public final void onFailed(String str) {
            // Posts null, the same failure signal that sortResult uses.
            this.viewModel.jsonResult.postValue(null);
        }

        @Override
        public final void onSuccess(String str) {
            AiHistoryStateViewModel aiHistoryStateViewModel = this.viewModel;
            aiHistoryStateViewModel.jsonResult.postValue((HttpResult) DataService.getGson().fromJson(str, new JsonResultType().getType()));
        }
    }

    static class JsonResultType extends TypeToken<HttpResult<JSONObject>> {
        public JsonResultType() {
        }
    }
}
