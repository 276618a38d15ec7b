/*
 * Keeps the LiveData through which a screen receives the results of character requests.
 * deleteCharacter and getCharacterHistory each build a form carrying acsparam and appCode, send it
 * with DataService.postEnqueue, and parse the reply into an HttpResult that goes into the matching
 * LiveData. CreateCharacterCallback, CheckCharacterCallback and DeleteFailedCharacterCallback take
 * this view model and post into createResult, checkResult and deleteFailedResult. Observers get
 * null when a request fails and, in some paths, when the reply is rejected.
 */
package com.belmevel.libaibless.vm

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.guide.AiFuncUtils
import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.DataService
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import com.belmevel.baselib.utils.AttributionHelper
import com.belmevel.baselib.utils.NetworkUtils
import com.belmevel.libaibless.entities.LorbeVikCharUploadResultEntity
import com.belmevel.libaibless.entities.LorbeVikFigureQueryEntity
import com.belmevel.libaibless.entities.AiMpCharacterHistoryEntity
import app.core.AppContext
import okhttp3.FormBody

class AiMpCharacterViewModel : BaseViewModel() {
    /**
     * CreateCharacterCallback posts here: the parsed reply, or null when the request fails.
     */
    @JvmField val createResult: MutableLiveData<HttpResult<LorbeVikCharUploadResultEntity>> =
        MutableLiveData()
    /**
     * Null means the network call failed, the body parsed to null, or the server returned code 0.
     */
    @JvmField val characterHistory: MutableLiveData<HttpResult<AiMpCharacterHistoryEntity>> =
        MutableLiveData()
    /**
     * On success its result field holds the badAllPass flag as text, not the server's value; on
     * failure it holds null.
     */
    @JvmField val deleteResult: MutableLiveData<HttpResult<String>> =
        MutableLiveData()

    /**
     * DeleteFailedCharacterCallback posts here.
     */
    @JvmField val deleteFailedResult: MutableLiveData<HttpResult<String>> =
        MutableLiveData()
    /**
     * CheckCharacterCallback posts here; a code of 0 arrives as null, the same as a failed
     * request.
     */
    @JvmField val checkResult: MutableLiveData<HttpResult<LorbeVikFigureQueryEntity>> =
        MutableLiveData()

    /**
     * ids goes to the server unchanged as one field; badAllPass is never sent and is only copied
     * into the reply.
     */
    fun deleteCharacter(ids: String, badAllPass: Boolean) {
        AppContext.getCurrentActivity()
        val acsParam = AttributionHelper.getAcsParam()

        val formBuild = FormBody.Builder()
            .add("acsparam", acsParam)
            .add("appCode", "quatetor")
            .add("ids", ids)
            .build()

        // postValue may be called from any thread, so every branch below can deliver from whatever
        // thread runs the callback.
        DataService.postEnqueue(
            "https://api.example/papp/ai_greet/del_figure",
            formBuild,
            object : RequestCallback() {
                override fun onFailed(message: String?) {
                    deleteResult.postValue(null)
                    UserManage.reportRequestFailure("deleteCharacter", message)
                }

                override fun onSuccess(response: String?) {
                    val gsonType = object : TypeToken<HttpResult<String>>() {}.type
                    // A null parse returns without posting, so observers see no update at all,
                    // unlike getCharacterHistory, which posts null.
                    val result: HttpResult<String> = gson.fromJson(response, gsonType) ?: return
                    val code: Int = result.code
                    // For example, badAllPass = true makes result.result "true" whatever the
                    // server sent.
                    result.result=badAllPass.toString()
                    // Code 0 posts the result and also reports result.msg under "deleteCharacter";
                    // any other code only posts it.
                    if (code == 0) {
                        deleteResult.postValue(result)
                        UserManage.reportRequestFailure("deleteCharacter", result.msg)
                        return
                    }
                    deleteResult.postValue(result)
                }
            })
    }

    /**
     * lastId is sent so the server can return the page of history that follows it.
     */
    fun getCharacterHistory(lastId: Int) {
        val activity: Activity = AppContext.getCurrentActivity()
        // Without a network it shows a toast and returns before any request, so characterHistory
        // is not updated.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show()
            return
        }
        val acsParam = AttributionHelper.getAcsParam()
        //创建包含请求参数的表单
        val formBuild = FormBody.Builder()
            .add("acsparam", acsParam)
            .add("appCode", "quatetor")
        // The value returned by AiFuncUtils.addFormField is the body the request sends.
        val formBody = AiFuncUtils.addFormField(lastId, formBuild, "lastId")

        DataService.postEnqueue(
            "https://api.example/papp/ai_greet/figure_list",
            formBody,
            object : RequestCallback() {
                override fun onFailed(message: String?) {
                    characterHistory.postValue(null)
                    UserManage.reportRequestFailure("getCharacterHistory", message)
                }

                override fun onSuccess(response: String?) {
                    val gsonType = object : TypeToken<HttpResult<AiMpCharacterHistoryEntity>>() {}.type
                    val result: HttpResult<AiMpCharacterHistoryEntity> = gson.fromJson(response, gsonType)
                        ?: run { characterHistory.postValue(null); return }
                    // Code 0 is turned into null and reports result.msg; any other code is posted
                    // unchanged.
                    if (result.code == 0) {
                        characterHistory.postValue(null)
                        UserManage.reportRequestFailure("getCharacterHistory", result.msg)
                        return
                    }
                    characterHistory.postValue(result)
                }
            })
    }
}
