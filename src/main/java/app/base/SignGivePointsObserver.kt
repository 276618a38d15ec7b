/*
 * Observer for the sign-in points request that stamps signGivePointsTimeMillis with the current
 * time and saves the user on each reply; failures are reported under vipsigngivepoints.
 */
package app.base

import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.HttpResult

class SignGivePointsObserver : BaseHttpPresenter<Any?>(null) {

    // Inherited from BaseHttpPresenter
    override fun onRequestError(msg: String?) {
        UserManage.reportRequestFailure("vipsigngivepoints", msg)
    }

    override fun onSuccess(data: Any?) {
        // A null reply fails this non-null cast.
        val httpResult = data as HttpResult<Void?>
        UserManage.getUserBean().signGivePointsTimeMillis =
            System.currentTimeMillis()
        UserManage.saveUserBean()
        // The time is saved even for code 0, which is then also reported with its message.
        if (httpResult.code == 0) {
            UserManage.reportRequestErrorWithExtra(
                "vipsigngivepoints",
                httpResult.msg,
                "&code=0"
            )
        }
    }
}
