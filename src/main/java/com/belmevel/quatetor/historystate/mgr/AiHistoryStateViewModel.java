package com.belmevel.quatetor.historystate.mgr;

import androidx.lifecycle.MutableLiveData;

import com.belmevel.baselib.entities.historystate.HistorySortEntity;
import com.belmevel.baselib.net.HttpResult;

import app.base.BaseViewModel;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds one LiveData per request. A null value in either means that request failed.
 */
public final class AiHistoryStateViewModel extends BaseViewModel {
    public MutableLiveData<HttpResult<List<HistorySortEntity>>> sortResult = new MutableLiveData<>();
    public MutableLiveData<HttpResult<JSONObject>> jsonResult = new MutableLiveData<>();
}
