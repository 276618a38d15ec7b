/*
 * Observer that subscribes to a request and discards both its result and any error.
 */
package app.base

import com.belmevel.baselib.net.HttpResult

/**
 * 回调请求结果并忽略结果。
 */
internal class ResultIgnoringObserver(callback: BaseView?) :
    BaseHttpPresenter<HttpResult<*>>(callback) {
    override fun onRequestError(msg: String?) {
    }

    override fun onSuccess(data: HttpResult<*>) {
    }
}
