/*
 * OkHttp callback for the task report request that turns each outcome into a ResultCode and passes
 * it, with the task id and award type, to the view; failed outcomes are also reported under
 * report_task.
 */
package app.base

import app.lorrotor.ResultCode
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.Contact
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

class ReportTaskCallback(
    val contactView: Contact.ReportTaskDataView,
    val mTaskID: String,
    val mAwardType: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // A transport failure is reported as NetworkError, with the exception message as the text.
        e.printStackTrace()
        contactView.onReportTaskResult(
            ResultCode.NetworkError.code,
            e.message,
            mTaskID,
            mAwardType
        )
        UserManage.reportRequestFailure("report_task", e.message)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // The body is read outside the try, so a missing body throws out of onResponse instead of
        // reaching the catch.
        val data = response.body!!.string()
        try {
            val jsonObject = JSONObject(data)
            // Only code 1 counts as success; a missing code reads as 0 and falls to the failure
            // branch.
            val code = jsonObject.optInt("code", 0)
            if (code == 1) {
                val result = jsonObject.optString("result")
                contactView.onReportTaskResult(
                    ResultCode.Success.code,
                    result,
                    mTaskID,
                    mAwardType
                )
            } else {
                // On failure the view receives the raw body as its text, and the body is reported
                // as well.
                contactView.onReportTaskResult(
                    ResultCode.Failure.code,
                    data,
                    mTaskID,
                    mAwardType
                )
                UserManage.reportRequestErrorWithExtra("report_task", data, "&code=0")
            }
        } catch (e: Exception) {
            // Unparseable JSON lands here and is reported with the parser's message.
            e.printStackTrace()
            contactView.onReportTaskResult(
                ResultCode.Failure.code,
                e.message,
                mTaskID,
                mAwardType
            )
            UserManage.reportRequestFailure("report_task", e.message)
        }
    }
}
