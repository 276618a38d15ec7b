/*
 * Observer for the recommended background-music voice request: it passes the code and list to the
 * callback and reports failures under query_recommend_audio.
 */
package app.base

import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.Contact
import com.belmevel.baselib.net.HttpResult

class RecommendBgmVoiceObserver(val recommendBgmVoiceCallback: Contact.RecommendBgmVoiceCallback) :
    BaseHttpPresenter<Any?>(recommendBgmVoiceCallback) {

    // Inherited from BaseHttpPresenter
    override fun onRequestError(msg: String?) {
        // A failed request reaches the callback as code 0 with no list.
        recommendBgmVoiceCallback.onRecommendBgmVoiceResult(0, null)
        UserManage.reportRequestFailure("query_recommend_audio", msg)
    }

    override fun onSuccess(data: Any?) {
        // A null reply throws at httpResult!! before the callback runs.
        val httpResult = data as HttpResult<List<com.belmevel.baselib.entities.BgmVoiceEntity>>?
        recommendBgmVoiceCallback.onRecommendBgmVoiceResult(
            httpResult!!.code,
            httpResult.result
        )
        // A code 0 reply still goes to the callback, and it is also reported with its message.
        if (httpResult.code == 0) {
            UserManage.reportRequestErrorWithExtra(
                "query_recommend_audio",
                httpResult.msg,
                "&code=0"
            )
        }
    }
}
