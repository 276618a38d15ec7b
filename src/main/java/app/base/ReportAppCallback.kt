package app.base

import com.belmevel.baselib.utils.SpConfig
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ReportAppCallback : Callback {
    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // The body is read and discarded. The flag is set only for a successful HTTP
        // status; a null body throws first.
        response.body!!.string()
        if (response.isSuccessful) SpConfig.getPrefs().edit().putBoolean("is_report_app", true).apply()
    }

    override fun onFailure(call: Call, e: IOException) {
    }
}
