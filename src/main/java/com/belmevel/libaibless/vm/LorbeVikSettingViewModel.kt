/*
 * Sends the two requests of the settings screen and exposes their parsed replies as LiveData.
 * queryOwnerAudio asks for the owner's audio schedule through DataService.getEnqueue. startTask
 * submits the chosen audio, figure, template and description through postEnqueue. Both forms carry
 * acsparam and appCode "quatetor", and each reply is parsed with the inherited gson into an
 * HttpResult. A failed request or a null parse posts null, so observers must treat null as
 * failure.
 */
package com.belmevel.libaibless.vm

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.net.DataService
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import com.belmevel.baselib.utils.AttributionHelper
import com.belmevel.baselib.utils.NetworkUtils
import com.belmevel.libaibless.entities.LorbeVikQueryOwnerEntity
import com.belmevel.libaibless.entities.LorbeVikTaskEntity
import app.core.AppContext
import okhttp3.FormBody

class LorbeVikSettingViewModel : BaseViewModel() {
    /**
     * Filled by startTask; null covers a failed request, a null parse and a parse exception.
     */
    @JvmField val taskResult: MutableLiveData<HttpResult<LorbeVikTaskEntity>> = MutableLiveData()
    /**
     * Filled by queryOwnerAudio; null covers a failed request and a null parse.
     */
    @JvmField val ownerResult: MutableLiveData<HttpResult<LorbeVikQueryOwnerEntity>> = MutableLiveData()

    fun queryOwnerAudio() {
        AppContext.getCurrentActivity()
        val acsparam = AttributionHelper.getAcsParam()

        val formBuild = FormBody.Builder()
            .add("acsparam", acsparam)
            .add("appCode", "quatetor")
            .build()

        // The same form body used for the POST requests is passed to getEnqueue.
        DataService.getEnqueue(
            "https://api.example/papp/ai_greet/query_audio_schedule",
            formBuild,
            object : RequestCallback() {
                override fun onFailed(message: String?) {
                    ownerResult.postValue(null)
                }

                override fun onSuccess(response: String?) {
                    val gsonType =
                        object : TypeToken<HttpResult<LorbeVikQueryOwnerEntity>>() {}.type
                    // Gson returns null for an empty body, so that case is posted as null.
                    val result: HttpResult<LorbeVikQueryOwnerEntity>? = gson.fromJson(response, gsonType)
                    if (result == null) {
                        ownerResult.postValue(null)
                        return
                    }
                    ownerResult.postValue(result)
                }
            })
    }

    /**
     * 开始任务
     */
    fun startTask(
        audioId: Int, audioType: Int, bagAudioId: Int,
        figureId: Int, templateId: Int, description: String,
        timberType: String
    ) {
        AppContext.getCurrentActivity()
        val acsparam = AttributionHelper.getAcsParam()

        // The local copy shadows the parameter, so only the encodeURL output is added to the form.
        var description: String = description
        description = NetworkUtils.encodeURL(description)
        // Numeric ids are sent as their decimal text, for example figureId 12 becomes "12".
        val formBuild = FormBody.Builder()
            .add("acsparam", acsparam)
            .add("appCode", "quatetor")
            .add("audioId", audioId.toString())
            .add("audioType", audioType.toString())
            .add("bagAudioId", bagAudioId.toString())
            .add("description", description)
            .add("figureId", figureId.toString())
            .add("templateId", templateId.toString())
            .add("timberType", timberType)
            .build()

        DataService.postEnqueue(
            "https://api.example/papp/ai_greet/start_task",
            formBuild,
            object : RequestCallback() {
                override fun onFailed(message: String?) {
                    taskResult.postValue(null)
                }

                override fun onSuccess(response: String?) {
                    // A parse exception is printed and passed on as null, like a failed
                    // request.
                    try {
                        val gsonType = object : TypeToken<HttpResult<LorbeVikTaskEntity>>() {}.type
                        // Any reply code is posted unchanged; only a null parse becomes null.
                        val result: HttpResult<LorbeVikTaskEntity>? = gson.fromJson(response, gsonType)
                        if (result == null) {
                            taskResult.postValue(null)
                            return
                        }
                        taskResult.postValue(result)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Observers cannot tell a parse exception from a failed request.
                        taskResult.postValue(null)
                    }
                }
            })
    }
}
