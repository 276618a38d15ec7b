/*
 * Observer for the voice emotion request: it passes the code and list to the callback and reports
 * failures under query_timbre_emotion.
 */
package app.base

import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.Contact
import com.belmevel.baselib.net.HttpResult

class VoiceEmotionObserver(val voiceEmotionCallback: Contact.VoiceEmotionCallback) :
    BaseHttpPresenter<Any?>(voiceEmotionCallback) {

    // Inherited from BaseHttpPresenter
    override fun onRequestError(msg: String?) {
        // A failed request reaches the callback as code 0 with no list.
        voiceEmotionCallback.onVoiceEmotionResult(0, null)
        UserManage.reportRequestFailure("query_timbre_emotion", msg)
    }

    override fun onSuccess(data: Any?) {
        // A null reply throws at httpResult!! before the callback runs.
        val httpResult = data as HttpResult<List<com.belmevel.baselib.entities.QuateTorEmotionEntity>>?
        voiceEmotionCallback.onVoiceEmotionResult(
            httpResult!!.code,
            httpResult.result
        )
        // A code 0 reply still goes to the callback, and it is also reported with its message.
        if (httpResult.code == 0) {
            UserManage.reportRequestErrorWithExtra(
                "query_timbre_emotion",
                httpResult.msg,
                "&code=0"
            )
        }
    }
}
