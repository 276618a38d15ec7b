/*
 * Handles the reply to a character upload for AiMpCharacterViewModel and posts the parsed
 * HttpResult to createResult, using the view model's gson. A failed request posts null.
 */
package com.belmevel.libaibless.vm

import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import com.belmevel.libaibless.entities.LorbeVikCharUploadResultEntity

class CreateCharacterCallback(val viewModel: AiMpCharacterViewModel) : RequestCallback() {

    override fun onFailed(message: String?) {
        viewModel.createResult.postValue(null)
    }

    override fun onSuccess(response: String?) {
        val gsonType =
            object : TypeToken<HttpResult<LorbeVikCharUploadResultEntity?>?>() {}.type
        val result: HttpResult<LorbeVikCharUploadResultEntity> =
            viewModel.gson.fromJson(response, gsonType)
        // Every reply code is posted as it is, so observers must check the code themselves.
        viewModel.createResult.postValue(result)
    }
}
