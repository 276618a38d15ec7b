/*
 * Handles the reply to the scene-list request for AiBlessAiVoiceViewModel and posts the parsed
 * HttpResult list to its giveForResult. Parsing uses the view model's gson.
 */
package com.belmevel.libaibless.vm

import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import com.belmevel.libaibless.entities.LorbeVikSceneEntity

class BlessGiveForCallback(val viewModel: AiBlessAiVoiceViewModel) : RequestCallback() {
    override fun onFailed(message: String?) {
        // Null tells observers that the request failed.
        viewModel.giveForResult.postValue(null)
    }

    override fun onSuccess(response: String?) {
        val gsonType = object : TypeToken<HttpResult<List<LorbeVikSceneEntity>>>() {}.type
        val result: HttpResult<List<LorbeVikSceneEntity>> =
            viewModel.gson.fromJson(response, gsonType)
        // The parsed value is posted with no check on its code.
        viewModel.giveForResult.postValue(result)
    }
}
