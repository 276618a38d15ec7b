/*
 * Maps the points-calculation response to a single view callback: request errors and code 0 both
 * give the view code 0 and no entity, while any other code passes the entity through with that
 * code. Both kinds of failure are reported to UserManage under "calculate_points".
 */
package com.belmevel.baselib.base

import app.base.BaseHttpPresenter
import com.belmevel.baselib.entities.QuateTorBornVideoPointsEntity
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.Contact
import com.belmevel.baselib.net.HttpResult

/**
 * Handles the points calculation response for video generation.
 */
class BornVideoPointsCallback(private val pointsCallback: Contact.BornVideoPointsNeedCallback, private val type: Int) : BaseHttpPresenter<Any?>(pointsCallback) {
    override fun onError(msg: String?) {
        pointsCallback.onBornVideoPointsNeeded(0, null, msg)
        UserManage.reportRequestFailure("calculate_points", msg)
    }

    override fun onSuccess(result: Any?) {
        val httpResult = result as HttpResult<*>
        val code = httpResult.code
        if (code == 0) {
            pointsCallback.onBornVideoPointsNeeded(0, null, httpResult.msg)
            UserManage.reportRequestErrorWithExtra("calculate_points", httpResult.msg, "&code=0")
        } else {
            val entity = httpResult.result as QuateTorBornVideoPointsEntity
            // isAbbreviated is true only for type 1; any other type sets it false on the entity
            // handed to the view.
            entity.isAbbreviated = type == 1
            pointsCallback.onBornVideoPointsNeeded(code, entity, httpResult.msg)
        }
    }

}
