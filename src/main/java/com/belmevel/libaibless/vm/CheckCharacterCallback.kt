/*
 * Handles the reply to a character check for AiMpCharacterViewModel and posts the parsed
 * HttpResult to its checkResult, using the view model's gson. Failed requests post null.
 */
package com.belmevel.libaibless.vm

import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import com.belmevel.libaibless.entities.LorbeVikFigureQueryEntity

class CheckCharacterCallback(val viewModel: AiMpCharacterViewModel) : RequestCallback() {
    override fun onFailed(message: String?) {
        viewModel.checkResult.postValue(null)
    }

    override fun onSuccess(response: String?) {
        // TypeToken keeps HttpResult's generic argument at runtime so Gson builds
        // LorbeVikFigureQueryEntity.
        val gsonType = object : TypeToken<HttpResult<LorbeVikFigureQueryEntity>?>() {}.type
        val result: HttpResult<LorbeVikFigureQueryEntity> = viewModel.gson.fromJson(response, gsonType)
        // A code of 0 is posted as null, so observers cannot tell it apart from a failed request;
        // any other code is posted with its body.
        if (result.code == 0) {
            viewModel.checkResult.postValue(null)
            return
        }
        viewModel.checkResult.postValue(result)
    }
}
