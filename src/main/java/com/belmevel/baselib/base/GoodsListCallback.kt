package com.belmevel.baselib.base

import com.google.gson.reflect.TypeToken
import app.json.JsonParser
import com.belmevel.baselib.entities.GoodsEntity
import com.belmevel.baselib.entities.PayChannelConfig
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.Contact
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Type

/**
 * Parses the goods list and the pay channel configuration.
 */
class GoodsListCallback(private val view: Contact.GoodsListDataView) : Callback {
    /**
     * A network failure gives a null list and the default PayChannelConfig(0, 1, 1), the same as
     * code 0 and parse errors.
     */
    override fun onFailure(call: Call, e: IOException) {
        view.onGoodResult(null, PayChannelConfig(0, 1, 1), e.message, 0)
        UserManage.reportRequestFailure("listgoodsinfo", e.message)
    }

    override fun onResponse(call: Call, response: Response) {

        try {
            // The body is read inside the try block, so a read that fails partway (a dropped
            // connection) reaches the catch below like a parse error.
            val string = response.body!!.string()

            val jsonObject = JSONObject(string)

            val jsonObject2: JSONObject?
            val msg = jsonObject.optString("msg")
            val code = jsonObject.optInt("code")

            // Code 0 is the failure case; every other code goes on to parsing.
            if (code == 0) {
                view.onGoodResult(null, PayChannelConfig(0, 1, 1), msg, code)
                UserManage.reportRequestErrorWithExtra("listgoodsinfo", msg, "&code=0")
                return
            }

            jsonObject2 = jsonObject.optJSONObject("result")

            // normalize runs only on a parsed config; the default is used as is.
            val payConfig = if (jsonObject2 != null) {
                JsonParser().fromJson(PayChannelConfig::class.java, jsonObject2.toString()).also {
                    it.normalize()
                }
            } else {
                PayChannelConfig(0, 1, 1)
            }

            // The list is either nested under "result" or is the "result" itself
            val listStr = if (jsonObject2 != null) {
                // A missing list defaults to "[]", which gives an empty list.
                jsonObject2.optString("list", "[]")
            } else {
                jsonObject.optString("result", "[]")
            }

            val listType: Type = object : TypeToken<MutableList<GoodsEntity?>?>() {
            }.type
            val list1 = JsonParser().fromJsonList<GoodsEntity>(listStr, listType)

            // subOnOff is cleared first and set true only if some item has isAgreement 1, so an
            // empty list leaves it false.
            UserManage.userBean.subOnOff = false
            UserManage.saveUserBean()
            for (item in list1) {
                if (item.isAgreement == 1) {
                    UserManage.userBean.subOnOff = true
                    UserManage.saveUserBean()
                    break
                }
            }
            view.onGoodResult(list1, payConfig, msg, code)
        } catch (e: Exception) {
            // Any read, parse or cast error is reported with "&error=try" and the default config.
            e.printStackTrace()
            view.onGoodResult(null, PayChannelConfig(0, 1, 1), e.message, 0)
            UserManage.reportRequestErrorWithExtra("listgoodsinfo", e.message, "&error=try")
        }
    }
}
