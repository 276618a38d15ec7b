/*
 * After any successful response, asks the given presenter to reload user info, but only when
 * toolId matches the drawing or music tab; errors are ignored.
 */
package com.belmevel.baselib.base

import app.lorrotor.HomeTab
import app.base.BaseHttpPresenter
import app.base.BaseView
import com.belmevel.baselib.net.HttpResult

/**
 * Reloads the user info after a drawing or music tool request succeeded.
 */
class ToolRefreshCallback(callback: BaseView?, private val toolId: Int, private val presenter: BasePresenter) : BaseHttpPresenter<Any?>(callback) {
    override fun onSuccess(result: Any?) {
        val httpResult = result as HttpResult<*>
        if (toolId == HomeTab.AI_DRAWING.id || toolId == HomeTab.AI_MUSIC.id) {
            presenter.requestUserInfo(null)
        }
    }

    override fun onError(msg: String?) {
    }
}
