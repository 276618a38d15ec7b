/*
 * Handles the reply to the example-list request for AiBlessExampleViewModel, using that view
 * model's gson. The parsed list result goes to its exampleListResult, and a failed request or a
 * null parse posts null instead.
 */
package com.belmevel.libaibless.vm

import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import com.belmevel.libaibless.entities.LorbeVikExampleEntity
import viewmodels.AiBlessExampleViewModel

class BlessExampleListCallback(val viewModel: AiBlessExampleViewModel) : RequestCallback() {

    override fun onFailed(message: String?) {
        viewModel.exampleListResult.postValue(null)
    }

    override fun onSuccess(response: String?) {
        val gsonType = object : TypeToken<HttpResult<List<LorbeVikExampleEntity>>>() {}.type
        // The declared type is nullable because Gson returns null for an empty body.
        val result: HttpResult<List<LorbeVikExampleEntity>>? = viewModel.gson.fromJson(response, gsonType)
        if (result == null) {
            viewModel.exampleListResult.postValue(null)
            return
        }
        viewModel.exampleListResult.postValue(result)
    }
}
