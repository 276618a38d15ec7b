/*
 * Handles the reply to a delete request on AiMpCharacterViewModel's behalf and posts to
 * deleteFailedResult. Failures post null and are reported under the same "deleteCharacter" tag as
 * deleteCharacter uses.
 */
package com.belmevel.libaibless.vm

import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback

class DeleteFailedCharacterCallback(val viewModel: AiMpCharacterViewModel) : RequestCallback() {
    override fun onFailed(message: String?) {
        viewModel.deleteFailedResult.postValue(null)
        UserManage.reportRequestFailure("deleteCharacter", message)
    }

    override fun onSuccess(response: String?) {
        val gsonType = object : TypeToken<HttpResult<String>>() {}.type
        // A null parse returns without posting, so observers get no update.
        val result: HttpResult<String> = viewModel.gson.fromJson(response, gsonType) ?: return
        val code: Int = result.code
        // Code 0 posts the result and reports result.msg; other codes are only posted.
        if (code == 0) {
            viewModel.deleteFailedResult.postValue(result)
            UserManage.reportRequestFailure("deleteCharacter", result.msg)
            return
        }
        viewModel.deleteFailedResult.postValue(result)
    }
}
