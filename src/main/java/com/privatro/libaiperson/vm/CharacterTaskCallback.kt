/*
 * Reduces a server reply to one string on the view model's resultData. It holds the parsed result
 * on success, or an empty string when the request fails, the body parses to null, or the code is
 * 0.
 */
package com.privatro.libaiperson.vm

import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import viewmodel.AiPersonCorrectViewModel

/*--------------------------创建角色------------------*/
internal class CharacterTaskCallback(private val viewModel: AiPersonCorrectViewModel) :
    RequestCallback() {
    override fun onFailed(message: String) {
        viewModel.resultData.postValue("")
    }

    override fun onSuccess(response: String) {
        // The anonymous TypeToken subclass keeps the HttpResult<String> generic type, which
        // erasure would otherwise hide from Gson.
        val result = viewModel.gson.fromJson<HttpResult<String>>(
            response,
            object :
                TypeToken<HttpResult<String>>() {}.type
        )
        if (result == null || result.code == 0) {
            viewModel.resultData.postValue("")
            return
        }
        viewModel.resultData.postValue(result.result)
    }
}
