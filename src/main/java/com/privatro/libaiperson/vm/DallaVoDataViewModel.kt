/*
 * Sends form-encoded POST requests for character tasks (list, preset list, query, submit, delete)
 * and delivers each reply through its own LiveData field. Every method first adds the same appCode
 * and param fields, then its own fields, and passes the body to DataService.postEnqueue with an
 * anonymous RequestCallback. The callbacks parse with the inherited gson and use postValue, so
 * they may run off the main thread. Observers get null or an empty string on failure and, except
 * for deletion, must check the HttpResult code themselves.
 */
package com.privatro.libaiperson.vm

import androidx.lifecycle.MutableLiveData
import app.core.AppContext
import app.base.BaseViewModel
import com.google.gson.reflect.TypeToken
import com.privatro.libaiperson.entities.DallaVoCharacterEntity
import com.privatro.libaiperson.entities.DallaVoQueryCharEntity
import com.privatro.libaiperson.entities.AiPreCharacterEntity
import com.belmevel.baselib.net.DataService
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import com.belmevel.baselib.utils.AttributionHelper
import okhttp3.FormBody
import org.json.JSONObject

class DallaVoDataViewModel : BaseViewModel() {
    //角色列表
    @JvmField
    val characterList = MutableLiveData<HttpResult<List<DallaVoCharacterEntity>>>()

    //预置角色
    @JvmField
    val preCharacter = MutableLiveData<AiPreCharacterEntity>()

    //查询角色
    @JvmField
    val queryResult = MutableLiveData<HttpResult<DallaVoQueryCharEntity>>()

    //开始生成
    @JvmField
    val makeResult = MutableLiveData<HttpResult<String>>()

    //删除结果
    @JvmField
    val deleteResult = MutableLiveData<String>()

    //删除结果-预置人物
    @JvmField
    val deleteResultForPre = MutableLiveData<String>()

    @JvmField
    val extraResult = MutableLiveData<String>()

    //删除人物数据
    fun deleteCharacterTask(taskId: String, isPre: Boolean) {
        AppContext.getCurrentActivity()
        // getAcsParam() is force-unwrapped, so a null value throws NullPointerException here and
        // no request is queued.
        val builderForm = FormBody.Builder()
            .add("appCode", "quatetor")
            .add("param", AttributionHelper.getAcsParam()!!)
        val requestBody = builderForm
            .add("taskId", taskId)
            .build()
        DataService.postEnqueue(
            "https://api.service.example/papp/delhumanfigure",
            requestBody,
            object : RequestCallback() {
                // Failures post an empty string rather than null, so deleteResult and
                // deleteResultForPre observers can treat an empty value as not deleted.
                override fun onFailed(message: String) {
                    if (isPre) {
                        deleteResultForPre.postValue("")
                    } else {
                        deleteResult.postValue("")
                    }
                }

                override fun onSuccess(response: String) {
                    // Only whether the wrapper exists and what its code is matters here; the
                    // JSONObject payload is never read.
                    val result = gson.fromJson<HttpResult<JSONObject>>(
                        response,
                        object : TypeToken<HttpResult<JSONObject>>() {}.type
                    )
                    // A reply that parses to null or carries code 0 counts as a failure and is
                    // reported the same way as a network error.
                    if (result == null || result.code == 0) {
                        if (isPre) {
                            deleteResultForPre.postValue("")
                        } else {
                            deleteResult.postValue("")
                        }
                        return
                    }
                    // Success posts the taskId back so the observer learns which task went; isPre
                    // only picks the LiveData, e.g. isPre=true with taskId "t1" posts "t1" to
                    // deleteResultForPre.
                    if (isPre) {
                        deleteResultForPre.postValue(taskId)
                    } else {
                        deleteResult.postValue(taskId)
                    }
                }
            })
    }

    //请求角色列表
    fun getCharacterList() {
        AppContext.getCurrentActivity()
        val builderForm = FormBody.Builder()
            .add("appCode", "quatetor")
            .add("param", AttributionHelper.getAcsParam()!!)
        val requestBody = builderForm
            .build()
        DataService.postEnqueue(
            "https://api.service.example/papp/listhumanfigure",
            requestBody,
            object : RequestCallback() {
                // A null value, rather than an empty wrapper, is how characterList observers tell
                // a failed request from a reply.
                override fun onFailed(message: String) {
                    characterList.postValue(null)
                }

                override fun onSuccess(response: String) {
                    val result = gson.fromJson<HttpResult<List<DallaVoCharacterEntity>>>(
                        response,
                        object :
                            TypeToken<HttpResult<List<DallaVoCharacterEntity>>>() {}.type
                    )
                    // The parsed HttpResult is posted unchecked, so a reply with code 0 still
                    // reaches characterList; only a transport failure yields null.
                    characterList.postValue(result)
                }
            })
    }

    //预置角色
    fun getPreCharacterList() {
        AppContext.getCurrentActivity()
        val builderForm = FormBody.Builder()
            .add("appCode", "quatetor")
            .add("param", AttributionHelper.getAcsParam()!!)
        val requestBody = builderForm
            .build()
        DataService.postEnqueue(
            "https://api.service.example/papp/gethumanprefigure",
            requestBody,
            object : RequestCallback() {
                override fun onFailed(message: String) {
                    preCharacter.postValue(null)
                }

                override fun onSuccess(response: String) {
                    // Unlike the other calls, the body is read as AiPreCharacterEntity itself
                    // rather than wrapped in HttpResult.
                    val result = gson.fromJson<AiPreCharacterEntity>(
                        response,
                        object :
                            TypeToken<AiPreCharacterEntity?>() {}.type
                    )
                    preCharacter.postValue(result)
                }
            })
    }

    //查询生成结果
    fun queryCharacterTask(taskId: String) {
        AppContext.getCurrentActivity()
        val builderForm = FormBody.Builder()
            .add("appCode", "quatetor")
            .add("param", AttributionHelper.getAcsParam()!!)
        val requestBody = builderForm
            .add("taskId", taskId)
            .build()
        DataService.postEnqueue(
            "https://api.service.example/papp/gethumanfigure",
            requestBody,
            object : RequestCallback() {
                override fun onFailed(message: String) {
                    queryResult.postValue(null)
                }

                override fun onSuccess(response: String) {
                    val result = gson.fromJson<HttpResult<DallaVoQueryCharEntity>>(
                        response,
                        object : TypeToken<HttpResult<DallaVoQueryCharEntity>>() {}.type
                    )
                    // As with the list, queryResult gets the raw parsed wrapper and gets null only
                    // on failure, so callers must inspect code and result.
                    queryResult.postValue(result)
                }
            })
    }

    /*------------------开始制作-------------------*/
    fun startMakeTask(makeId: Int, text: String, timeId: Int, isPre: Boolean) {
        AppContext.getCurrentActivity()
        val builderForm = FormBody.Builder()
            .add("appCode", "quatetor")
            .add("param", AttributionHelper.getAcsParam()!!)
        // isPre travels as "1" or "0" and makeId as figureId; e.g. makeId=12 with isPre=false
        // sends figureId=12 and isPre=0.
        val builder = builderForm
            .add("figureId", makeId.toString())
            .add("text", text)
            .add("isPre", (if (isPre) 1 else 0).toString())
        // The timeId parameter is sent under the field name timbreId.
        val requestBody = builder.add("timbreId", timeId.toString()).build()
        DataService.postEnqueue(
            "https://api.service.example/papp/submithumantask",
            requestBody,
            object : RequestCallback() {
                override fun onFailed(message: String) {
                    makeResult.postValue(null)
                }

                override fun onSuccess(response: String) {
                    val result = gson.fromJson<HttpResult<String>>(
                        response,
                        object :
                            TypeToken<HttpResult<String>>() {}.type
                    )
                    // makeResult receives the parsed HttpResult without a code check; null means
                    // the request failed.
                    makeResult.postValue(result)
                }
            })
    }
}
