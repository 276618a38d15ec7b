/*
 * Fetches the video tutorial for observers of tutorialLiveData. getVideoBornTutorial posts a form
 * request through DataService, and the callback parses the reply with the inherited gson. It then
 * posts the result, or null, to the LiveData.
 */
package com.belmevel.baselib.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.google.gson.reflect.TypeToken
import com.belmevel.baselib.entities.TutorialEntity
import com.belmevel.baselib.net.DataService
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import okhttp3.FormBody

class AiBornTutorialViewModel : BaseViewModel() {
    val tutorialLiveData = MutableLiveData<TutorialEntity?>()

    fun getVideoBornTutorial() {
        val param: String = buildParams()
        val requestBody: FormBody = FormBody.Builder()
            .add("appCode", "quatetor")
            .add("param", param)
            .build()
        DataService.getEnqueue("https://app.example/papp/video_tutorial", requestBody, object : RequestCallback() {
            override fun onFailed(msg: String) {
                // postValue can be called from any thread, so it does not matter which thread
                // DataService uses for its callbacks.
                tutorialLiveData.postValue(null)
            }

            override fun onSuccess(json: String?) {
                val bean: HttpResult<TutorialEntity>? = gson.fromJson(json, object : TypeToken<HttpResult<TutorialEntity>>() {}.type)
                if (null == bean) {
                    tutorialLiveData.postValue(null)
                    return
                }
                // A code of 0 is handled like an unparsable reply or a failure: observers get
                // null, so null alone does not say which case happened.
                if (bean.code == 0) {
                    tutorialLiveData.postValue(null)
                    return
                }
                tutorialLiveData.postValue(bean.result)
            }

        })

    }

}
