package com.belmevel.libaibless.vm

import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity

class VoiceBgmListCallback(val viewModel: AiBlessAiVoiceViewModel) : RequestCallback() {
    /**
     * Failure passes null to bgmListResult.k; the failure message is not kept.
     */
    override fun onFailed(message: String?) {
        viewModel.bgmListResult.postValue(null)
    }

    override fun onSuccess(response: String?) {
        // TypeToken keeps the HttpResult<LorbeVikVoiceBgmEntity> argument at runtime so Gson builds
        // the entity, not a raw map.
        val gsonType = object : TypeToken<HttpResult<LorbeVikVoiceBgmEntity>>() {}.type
        val result: HttpResult<LorbeVikVoiceBgmEntity> = viewModel.gson.fromJson(response, gsonType)
        viewModel.bgmListResult.postValue(result)
    }
}
