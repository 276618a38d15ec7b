/*
 * Parses a list reply for CalnoVikViewModel and posts it to makeSameList, which gets null when the
 * request fails or the body parses to null.
 */
package com.privatro.libaipicsing.viewModel

import com.google.gson.reflect.TypeToken
import com.privatro.libaipicsing.entities.CalnoVikMkSameEntity
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback

//请求同款列表
internal class MakeSameListCallback(private val viewModel: CalnoVikViewModel) :
    RequestCallback() {
    override fun onFailed(message: String) {
        viewModel.makeSameList.postValue(null)
    }

    override fun onSuccess(response: String) {
        val result = viewModel.gson.fromJson<HttpResult<List<CalnoVikMkSameEntity>>>(
            response,
            object :
                TypeToken<HttpResult<List<CalnoVikMkSameEntity>>?>() {}.type
        )
        // Both branches post the parsed value, so observers see null for a null parse and must
        // still check the code of a non-null result.
        if (result == null) {
            viewModel.makeSameList.postValue(null)
            return
        }
        viewModel.makeSameList.postValue(result)
    }
}
