package com.belmevel.baselib.base

import com.belmevel.baselib.entities.IncantationBean
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.Contact
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * Stores the prompt templates the server returns (code 1, list in "data"); on any failure the
 * built-in list of BasePresenter is used. The callback, when given, gets the list in use.
 */
class IncantationRequestCallback(
    private val callback: Contact.IncantationCallback?,
    private val presenter: BasePresenter
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        useDefault()
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val json = JSONObject(response.body!!.string())
            val data = json.optJSONArray("data")
            if (json.optInt("code") == 1 && data != null && data.length() > 0) {
                UserManage.parseIncantations(data.toString())
                callback?.onIncantationCallback(UserManage.incantations)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        useDefault()
    }

    @Suppress("UNCHECKED_CAST")
    private fun useDefault() {
        UserManage.incantations = BasePresenter.initDefaultCommandList(presenter) as List<IncantationBean>
        callback?.onIncantationCallback(UserManage.incantations)
    }
}
