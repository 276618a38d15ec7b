/*
 * Turns the raw history response into LiveData updates. On success, the JSON string is parsed with
 * the view model's jsonParser into an HttpResult of history entities and posted. A failed request
 * or a null parse result posts null instead, so observers must read null as "no data".
 */
package com.belmevel.quatetor.viewmodel

import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.entities.AiStoryBoardHistoryEntity
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback

class BoardHistoryRequestCallback(val viewModel: AiBoardHistoryViewModel) : RequestCallback() {
    
    override fun onFailed(errorMsg: String?) {
        viewModel.historyLiveData.postValue(null)
    }
    
    override fun onSuccess(data: String?) {
        // The anonymous TypeToken subclass keeps the generic List element type for Gson, which a
        // plain class literal would lose.
        val typeToken = object : TypeToken<HttpResult<List<AiStoryBoardHistoryEntity>>>() {}.type
        val result: HttpResult<List<AiStoryBoardHistoryEntity>>? = viewModel.jsonParser.fromJson(data, typeToken)
        if (result == null) {
            viewModel.historyLiveData.postValue(null)
        } else {
            viewModel.historyLiveData.postValue(result)
        }
    }
}
