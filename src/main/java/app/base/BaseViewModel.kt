package app.base

import androidx.lifecycle.ViewModel
import app.core.AppContext
import app.json.JsonParser
import com.google.gson.Gson
import com.belmevel.quatetor.ui.CaseDispatchRunnable
import com.belmevel.baselib.utils.AttributionHelper

open class BaseViewModel : ViewModel() {
    /**
     * Each view model gets its own parser.
     */
    val jsonParser = JsonParser()

    /** Each view model reads its replies with its own Gson. */
    val gson = Gson()

    /** The "param" value of a request: the signed attribution parameter. */
    fun buildParams(): String = AttributionHelper.getAcsParam()

    companion object {
        @JvmStatic
        fun getEncodedAcsParam(): String {
            val currentActivity = AppContext.getCurrentActivity()
            val acsParam = AttributionHelper.getAcsParamEncode()
            return acsParam
        }

        @JvmStatic
        fun postToUi(action: () -> Unit) {
            // runOnUiThread runs the action at once when called on the UI thread, and posts it
            // otherwise.
            AppContext.getCurrentActivity().runOnUiThread(CaseDispatchRunnable(17, action))
        }
    }
}
