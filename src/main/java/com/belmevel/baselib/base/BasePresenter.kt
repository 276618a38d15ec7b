/*
 * Sends the app's server requests for presenter subclasses and hands the results to view and
 * callback objects. Requests that come back as Observables from DataService go through
 * subscribeObservable. It subscribes on an IO thread, delivers to the callback on the main thread
 * and keeps each subscription in disposables. The other requests are built by hand as OkHttp form
 * POSTs or GETs and enqueued, so their callbacks run on OkHttp's background threads. Most requests
 * carry the attribution param from AttributionHelper and a fixed app code. The companion holds
 * static helpers for activation, feedback and report calls, plus a built-in default command list
 * parsed with Gson.
 */
package com.belmevel.baselib.base

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.base.BaseHttpPresenter
import base.NoNetworkRunnable
import app.base.NoOpCallback
import app.base.ReportTaskCallback
import app.base.BaseView

import com.google.gson.Gson
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.Contact
import com.belmevel.baselib.net.DataService
import com.belmevel.baselib.utils.AttributionHelper
import com.belmevel.baselib.utils.FunnelEventReporter
import com.belmevel.baselib.utils.NetworkUtils
import com.belmevel.baselib.utils.SpConfig
import app.core.AppContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Open base for presenters; view is nullable and public so a subclass or the owner can clear or
 * swap it, and the instance methods pass results to separate view or callback arguments rather
 * than to this field.
 */
open class BasePresenter(@JvmField var view: BaseView?) {

    /**
     * Null until the first subscribeObservable call; it is public, so whoever owns the presenter
     * can dispose it to drop pending subscriptions.
     */
    @JvmField
    var disposables: CompositeDisposable? = null


    /**
     * The subscriber is added to the composite, so it must itself be a Disposable; disposing the
     * composite stops delivery to every subscriber added so far.
     */
    fun <T> subscribeObservable(observable: Observable<out T>, subscriber: BaseHttpPresenter<T>) {
        // Builds a fresh composite when none exists or the old one was disposed, because adding to
        // a disposed composite would dispose the new subscription at once instead of keeping it.
        if (disposables == null || disposables!!.isDisposed) disposables = CompositeDisposable()
        // subscribeOn(io) makes the request run off the main thread, and the last observeOn sets
        // the thread the subscriber sees, so results and errors arrive on the main thread.
        disposables!!.add(observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(subscriber))
    }

    /**
     * 请求
     */
    fun fetchBornVideoPoints(taskType: Int, userCode: String, type: Int, view: Contact.BornVideoPointsNeedCallback) {
        // The user code is not sent raw: NetworkUtils.buildSignedParam turns it into the signed
        // param, and taskType and type go as given.
        val baseData = DataService.getInstanceDebug().getBornVideoPointsNeeded(taskType, type, NetworkUtils.buildSignedParam(userCode))
        // type is passed to the callback as well, so the reply can be matched to the kind of
        // request that was sent.
        this.subscribeObservable(baseData, BornVideoPointsCallback(view, type))
    }

    /**
     * Open so a subclass can replace the goods request; on no network it shows a short toast,
     * calls hideLoading and returns, so the view gets no goods callback at all.
     */
    open fun getGoodsList(view: Contact.GoodsListDataView) {
        val topActivity = AppContext.getCurrentActivity()
        if (!NetworkUtils.isNetworkAvailable(topActivity)) {
            Toast.makeText(topActivity, "无法连接到网络", Toast.LENGTH_SHORT).show()
            view.hideLoading()
            return
        }
        // The !! below throws NullPointerException when this attribution param is null, before any
        // call is built.
        val infoJsonString = AttributionHelper.getAcsParam(topActivity)
        // Form POST with fixed app code and flags plus the attribution param; GoodsListCallback
        // runs on an OkHttp thread, not the main thread.
        DataService.getOkHttpClient().newCall(
            Request.Builder()
                .post(FormBody.Builder()
                    .add("appCode", "quatetor")
                    .add("isPassAudit", "1")
                    .add("param", infoJsonString!!)
                    .add("addSub", "1")
                    .add("v", "2")
                    .build())
                .addHeader("User-Agent", DataService.getUserAgent())
                .url("https://app.service.example/papp/listgoodsinfo")
                .build()
        ).enqueue(GoodsListCallback(view))
    }

    /**
     * No network check here, unlike getGoodsList; a null callback is handed on as is to
     * IncantationRequestCallback along with this presenter.
     */
    fun getIncantation(ids: String, callback: Contact.IncantationCallback?) {
        // ids and the attribution param are put into the query string as given, with no encoding
        // step here; the no-argument getAcsParam overload is used.
        val fullURL = "https://app.service.example/papp/ai_video/get_incantation?ids=$ids&appCode=quatetor&acsparam=${AttributionHelper.getAcsParam()}"
        DataService.getOkHttpClient().newCall(
            Request.Builder().get().url(fullURL).addHeader("Content-Type", "text/plain").build()
        ).enqueue(IncantationRequestCallback(callback, this))
    }

    /**
     * Passing null means the reply only reaches UserInfoCallback with the SpConfig instance and no
     * view.
     */
    fun refreshUserInfo() {
        requestUserInfo(null)
    }

    /**
     * On no network a NoNetworkRunnable is posted to the current activity's UI thread and the
     * method returns, so userDataView is never called.
     */
    fun requestUserInfo(userDataView: Contact.UserInfoDataView?) {
        val topActivity = AppContext.getCurrentActivity()
        if (!NetworkUtils.isNetworkAvailable(topActivity)) {
            AppContext.getCurrentActivity().runOnUiThread(NoNetworkRunnable(topActivity, 0))
            return
        }
        val infoJsonString = AttributionHelper.getAcsParam(topActivity)
        val sp = SpConfig.getInstance()
        // The user info call takes the fixed app code and the attribution param built from the
        // current activity.
        val db = DataService.getInstanceDebug().getUserInfo("quatetor", infoJsonString)
        this.subscribeObservable(db, UserInfoCallback(userDataView, sp))
    }

    /**
     * Local bookkeeping runs first: the use is recorded and the funnel event is reported before
     * the server call, so the local count changes even when the request later fails.
     */
    fun reportAiUseCount2(callback: BaseView, selectedFunction: Int){
        UserManage.recordFuncUse(selectedFunction)
        UserManage.getFuncUseCount(selectedFunction)
        FunnelEventReporter.getInstance().reportAiFeatureUsage(selectedFunction)
        val baseInfo = AttributionHelper.getAcsParam(AppContext.getCurrentActivity())
        val ctr = DataService.getInstance().reportAiUseCount("quatetor", baseInfo, selectedFunction)
        // ToolRefreshCallback gets the view, the function id and this presenter to handle the
        // reply on the main thread.
        this.subscribeObservable(ctr, ToolRefreshCallback(callback, selectedFunction, this))
    }

    companion object {


        /**
         * Sends the one-time activation report; context is used only to build the report params.
         */
        @JvmStatic
        fun reportActivation(context: Context, isOem: Boolean) {
            val deviceManufacturer = NetworkUtils.getManufacturer()
            val sp = SpConfig.getInstance()
            // Read before the request; it only becomes true after a reply with code 1, so every
            // call before then sends again.
            val isReported = SpConfig.getPrefs().getBoolean("active_user_report", false)

            // Only the build whose channel type matches isOem reports, and only once
            val isOemChannel = isOemChannel()
            // Continues only when isOem equals the channel check: isOem true on a matching
            // manufacturer proceeds, and isOem false on a matching manufacturer returns.
            if ((!isOem && isOemChannel()) || (isOem && !isOemChannel)) return

            if(isReported) return
            // Set before the request is sent, so it stays true even if the request then fails;
            // nothing in this method clears it.
            SpConfig.getPrefs().edit().putBoolean("need_active_request", true).apply()
            val client = DataService.getOkHttpClient()
            val params = AttributionHelper.buildReportParams(context)
            // The params object is sent as its string form, encrypted; the !! below throws when
            // encryption gives null.
            val encryptedData = AttributionHelper.encryptAes(params.toString())
            val requestBody = FormBody.Builder()
                .add("param", encryptedData!!)
                .add("appCode", "quatetor")
                .build()
            val request = Request.Builder()
                .post(requestBody)
                .url("https://callback.service.example/tracking/activate").addHeader("Content-Type", "text/plain").build()
            // Both callbacks run on an OkHttp background thread, and only SharedPreferences and
            // UserManage are touched there.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    UserManage.reportRequestFailure("activate", e.message)
                }

                // OkHttp calls this for any HTTP reply, error statuses included, so success is
                // judged from the JSON code, not the status.
                override fun onResponse(call: Call, response: Response) {
                    val responseData = response.body!!.string()
                    try {
                        val result = JSONObject(responseData)
                        // A missing code reads as 0 and counts as failure; only code 1 sets the
                        // flag that stops later reports.
                        val code = result.optInt("code", 0)
                        val msg = result.optString("msg", "")
                        if (code == 1) {
                            // apply writes asynchronously, so a read right after this sees the new
                            // value in memory even before it reaches disk.
                            SpConfig.getPrefs().edit().putBoolean("active_user_report", true).apply()
                        } else {
                            UserManage.reportRequestErrorWithExtra("activate", msg, "&code=$code")
                        }
                    } catch (e: Exception) {
                        // A body that is not JSON is caught here. The flag stays false and the
                        // error is reported.
                        UserManage.reportRequestFailure("activate", e.message)
                    }

                }
            })
        }

        @JvmStatic
        fun isOemChannel(): Boolean {
            // Exact, case-sensitive match against five fixed manufacturer strings; any other
            // value, or the same name in another case, counts as not an OEM channel.
            val channel = NetworkUtils.getManufacturer()
            return "vivo" == channel || "oppo" == channel || "huawei" == channel || "xiaomi" == channel || "honor" == channel
        }

        /** The video script inspirations: the reply's code and body go to view with tag; a failed call gives 0 and "". */
        @JvmStatic
        fun requestInspirationList(view: Contact.InspirationListDataView, tag: String) {
            // POST with an empty form body; the endpoint needs no parameters from this client.
            val request = Request.Builder()
                .post(FormBody.Builder().build())
                .url("https://app.service.example/papp/ai_video/inspiration_label")
                .addHeader("Content-Type", "text/plain").build()
            DataService.getOkHttpClient().newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    view.onInspirationListResult(0, "", tag)
                }

                override fun onResponse(call: Call, response: Response) {
                    // The body is read whole here; a second read of the same response would fail.
                    val body = response.body!!.string()
                    // A body that is not JSON gives code 0, but the raw body is still passed on;
                    // for example, an HTML error page arrives as code 0 with that page as the
                    // body.
                    val code = try { JSONObject(body).optInt("code") } catch (e: Exception) { 0 }
                    view.onInspirationListResult(code, body, tag)
                }
            })
        }

        /**
         * Fire-and-forget feedback: the four strings are sent as given and no result reaches the
         * caller.
         */
        @JvmStatic
        fun postVideoFeedback(feedbackInfo: String, likeOrDislike: String, step: String, taskId: String) {
            val client = DataService.getOkHttpClient()
            val formBody = FormBody.Builder()
                .add("feedbackInfo", feedbackInfo)
                .add("likeOrDislike", likeOrDislike)
                .add("step", step)
                .add("taskId", taskId)
                .build()

            val request = Request.Builder()
                .post(formBody)
                .url("https://app.service.example/papp/ai_video/like_or_dislike")
                .addHeader("Content-Type", "text/plain").build()

            client.newCall(request).enqueue(object : Callback {
                // Only network-level failures are reported; an HTTP error reply goes to onResponse
                // instead.
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    UserManage.reportRequestFailure("like_or_dislike", e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Reading the body to a string also closes it; the reply text has no further
                    // effect.
                    val responseData = response.body!!.string()
                }
            })
        }

        /**
         * The feedback value is sent as likeStatus, the decimal string of selectedFunction;
         * acsParam!! throws when the attribution param is null.
         */
        @JvmStatic
        fun postQuateTorFeedback(chatId: String, feedbackInfo: String, selectedFunction: Int, id: String) {
            val acsParam = AttributionHelper.getAcsParam()
            val user_code = UserManage.getUserCode()
            val feedbackBuilder = FormBody.Builder()
                .add("acsparam", acsParam!!)
                .add("appCode", "quatetor")
                .add("feedbackInfo", feedbackInfo)
                .add("chatId", chatId)

            val feedbackBody = feedbackBuilder.add("likeStatus", selectedFunction.toString()).build()

            // DataService.postEnqueue sends the form to this endpoint and passes the result to a
            // NoOpCallback.
            DataService.postEnqueue(
                "https://app.service.example/papp/ai_box/like_or_dislike",
                feedbackBody,
                NoOpCallback()
            )
        }

        /**
         * Same shape as postQuateTorFeedback, but it sends taskId and puts the rating in
         * likeOrDislike for the image endpoint.
         */
        @JvmStatic
        fun postAiImgFeedback(selectedFunction: Int, taskId: String, feedbackInfo: String) {
            val acsParam = AttributionHelper.getAcsParam()
            UserManage.getUserCode()
            val feedbackBuilder = FormBody.Builder()
                .add("acsparam", acsParam!!)
                .add("appCode", "quatetor")
                .add("feedbackInfo", feedbackInfo)
                .add("taskId", taskId)

            // For example, selectedFunction 1 is sent as the form value "1".
            val feedbackBody = feedbackBuilder.add("likeOrDislike", selectedFunction.toString()).build()

            DataService.postEnqueue(
                "https://app.service.example/papp/ai_img/like_or_dislike",
                feedbackBody,
                NoOpCallback()
            )
        }

        /**
         * Only content goes in the request; defineParam and content are handed to
         * ReportTaskCallback, which receives the reply.
         */
        @JvmStatic
        fun reportTask(callback: Contact.ReportTaskDataView, defineParam: String, content: String) {
            val client = DataService.getOkHttpClient()
            val requestBody = FormBody.Builder()
                .add("content", content)
                .build()
            val request = Request.Builder()
                .post(requestBody)
                .url("https://app.service.example/papp/ai_video/report_task")
                .addHeader("Content-Type", "text/plain").build()
            val reqCall = client.newCall(request)
            reqCall.enqueue(ReportTaskCallback(callback, defineParam, content))
        }

        /**
         * promptId is sent under the form name collectionId; acsParam!! throws when the
         * attribution param is null.
         */
        @JvmStatic
        fun reportTriggerPayment(promptId: String, taskId: String) {
            val acsParam = AttributionHelper.getAcsParam()
            val feedbackBuilder = FormBody.Builder()
                .add("acsparam", acsParam!!)
                .add("appCode", "quatetor")
                .add("collectionId", promptId)
                .add("taskId", taskId)
                .build()

            DataService.postEnqueue(
                "https://app.service.example/papp/ai_img/trigger_payment",
                feedbackBuilder,
                object  : Callback {
                    // A failed request is only logged, so the stored draw id and picture type stay
                    // as they were.
                    override fun onFailure(call: Call, e: IOException) {
                        Log.e("reportTest", "上报失败" + e.message)
                    }

                    // Runs on any HTTP reply, whatever its status, so the stored values are reset
                    // even when the server returns an error.
                    override fun onResponse(call: Call, response: Response) {
                        // commit writes synchronously before the picture type is reset, so the
                        // empty draw id is on disk by the time this callback returns.
                        SpConfig.getPrefs().edit().putString("RECORD_LAST_DRAWID", "").commit()
                        SpConfig.setLastCreatePictureType(0)
                        Log.e("reportTest", "上报成功")
                    }
                }
            )
        }


        /**
         * Returns a fixed list parsed from the JSON array below, with 13 entries, each with id,
         * incantation, addTime and systemContent.
         */
        @JvmStatic
        fun initDefaultCommandList(presenter: BasePresenter): List<*> {
            // Templates with %s are meant for String-style formatting with the user's topic. The
            // doubled \\r\\n in source becomes the JSON escape \r\n, which Gson turns into a CR LF
            // in the parsed value.
            val defaultCommand = "[{\n" +
                    "\t\t\"id\": 2,\n" +
                    "\t\t\"incantation\": \"要写一段关于%s的完整故事，要求内容丰富、情节有趣、人物刻画饱满，同时字数为1500字。确保故事中的角色设定、情节发展、对话等元素符合主题，并注重故事的连贯性和逻辑性。请给我一篇完整的故事，不要生成脚本\",\n" +
                    "\t\t\"addTime\": \"2024-05-30T06:59:00.000+00:00\",\n" +
                    "\t\t\"systemContent\": \"你现在是一名知名编剧\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 19,\n" +
                    "\t\t\"incantation\": \"生成一个%s故事，故事剧情完整，要求60至80字之间。\",\n" +
                    "\t\t\"addTime\": \"2024-06-27T11:29:25.920+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 34,\n" +
                    "\t\t\"incantation\": \"要写一段关于%s的故事，要求内容丰富、情节有趣、人物刻画饱满，同时字数为1000字。确保故事中的角色设定、情节发展、对话等元素符合主题，并注重故事的连贯性和逻辑性。开头不要给我（以下是为您生成的内容）相关字眼，如果有标题，可以在第一行添加标题，标题需要使用书名号，例如《标题》故事内容。\",\n" +
                    "\t\t\"addTime\": \"2024-07-25T05:48:01.060+00:00\",\n" +
                    "\t\t\"systemContent\": \"你现在是一名知名编剧\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 41,\n" +
                    "\t\t\"incantation\": \"你现在是一名知名作词艺术家，要写一段原创歌词，歌词的主题是%s。要求优美动人、内涵丰富、情真意切、意境深远。歌词字数不少于500字。请不要给歌词划分结构，只需要给我歌词内容。在划分的音乐结构前后分别添加“***”符号，划分后的音乐结构需要进行正常换行。歌曲标题请加上书名号\",\n" +
                    "\t\t\"addTime\": \"2024-08-30T05:12:45.210+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 42,\n" +
                    "\t\t\"incantation\": \"你现在是一名知名作词艺术家，要写一段原创歌词，歌词的主题是%s。要求优美动人、内涵丰富、情真意切、意境深远。需要给歌曲命名，同时歌词字数不少于500字。请不要给歌词划分结构。返回的歌词前后请分别添加“***”符号。歌曲标题请加上书名号\",\n" +
                    "\t\t\"addTime\": \"2024-08-30T05:12:45.210+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 43,\n" +
                    "\t\t\"incantation\": \"请给我生成一段友情主题歌词。要求优美动人、内涵丰富、情真意切、意境深远。需要给歌曲命名，同时歌词字数不少于500字。请不要给歌词划分结构。返回的歌词前后请分别添加“***”符号。歌曲标题请加上书名号\",\n" +
                    "\t\t\"addTime\": \"2024-08-30T05:12:45.263+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 46,\n" +
                    "\t\t\"incantation\": \"我需要生成一个标题为“%s”的PPT架构，结构为四级，其中第一级为PPT名称；第二级标题数量在5个左右，最少不能少于3个，最多不能大于8个；第三级标题数量在3个左右，最少不能少于2个，最多不能大于6个；每个三级标题下的第四级标题数量最少4个。每级内容前不要有中文数字或阿拉伯数字或者级数标识。架构内容要逻辑清晰、层次分明、简洁明了、内容完整、重点突出、过度自然、平衡协调、具有引导、适应受众，下面是返回内容结构示例，一个“*”表示一级标题，“**”表示二级标题，“***”表示三级标题，“****”表示四级标题，需要完全按照下面结构返回\\r\\n*凯迪拉克汽车\\r\\n**品牌历史与传承\\r\\n***品牌的起源与发展\\r\\n****诞生于1902年\\r\\n****豪华汽车品牌定位\\r\\n****经典车型回顾\\r\\n***设计与工艺传承\\r\\n****经典设计元素\\r\\n****精湛手工工艺\\r\\n****材质与创新技术\\r\\n**车型介绍与特点\\r\\n***轿车系列\\r\\n****CT系列：科技与创新\\r\\n****XTS：豪华与舒适\\r\\n****旗舰车型：尊贵与奢华\\r\\n***SUV系列\\r\\n****XT系列：动感与越野\\r\\n****Escalade：豪华SUV标杆\\r\\n****新能源SUV：环保与性能\\r\\n**市场营销与服务\\r\\n***品牌营销策略\\r\\n****精准市场定位\\r\\n****高端品牌形象塑造\\r\\n****跨界合作与活动\\r\\n***售后服务体系\\r\\n****高效售后服务网络\\r\\n****尊贵客户体验\\r\\n****保修政策与增值服务\\r\\n**技术创新与智能化\\r\\n***智能驾驶技术\\r\\n****自动驾驶辅助系统\\r\\n****智能安全系统\\r\\n***电动车与混合动力\\r\\n****环保理念与技术应用\\r\\n****未来趋势与战略规划\\r\\n**市场营销与品牌策略\\r\\n***目标市场与定位\\r\\n****高端汽车市场\\r\\n****追求品质与奢华的消费者\\r\\n***营销策略与活动\\r\\n****体验式营销活动\\r\\n****数字化营销与社交媒体\\r\\n***品牌形象塑造\\r\\n****豪华与尊贵的品牌形象\\r\\n****创新与领导者的地位\\r\\n**发展趋势\\r\\n***新能源技术\\r\\n****电动汽车与混合动力\\r\\n****清洁能源技术的应用\\r\\n****电机技术\\r\\n****氢能源技术\\r\\n***设计与制造创新\\r\\n****轻量化材料与工艺\\r\\n****个性化定制与智能制造\\r\\n****座椅材料\\r\\n****轮胎材料\\r\\n**凯迪拉克的未来展望与智能出行生\\r\\n***新能源汽车发展\\r\\n****纯电动与混动车型\\r\\n****可持续能源战略\\r\\n****智慧出行解决方案\\r\\n****生态系统合作与建设\\r\\n***品牌国际化战略\\r\\n****海外市场拓展\\r\\n****国际品牌合作\\r\\n****文化交流与融合\\r\\n****汽车展会文化交流\",\n" +
                    "\t\t\"addTime\": \"2024-09-26T10:17:42.140+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 48,\n" +
                    "\t\t\"incantation\": \"下面是我的PPT内容：“%s”,我需要用以上内容制作一份PPT，请将以上内容整理为PPT架构，结构为四级，其中第一级为PPT名称；第二级标题数量在5个左右，最少不能少于3个，最多不能大于8个；第三级标题数量在3个左右，最少不能少于2个，最多不能大于6个；每个三级标题下的第四级标题数量最少4个。每级内容前不要有中文数字或阿拉伯数字或者级数标识。架构内容要逻辑清晰、层次分明、简洁明了、内容完整、重点突出、过度自然、平衡协调、具有引导、适应受众。下面是返回内容结构示例，一个“*”表示一级标题，“**”表示二级标题，“***”表示三级标题，“****”表示四级标题，需要完全按照下面结构返回\\r\\n*凯迪拉克汽车**品牌历史与传承\\r\\n***品牌的起源与发展\\r\\n****诞生于1902年\\r\\n****豪华汽车品牌定位\\r\\n****经典车型回顾\\r\\n***设计与工艺传承\\r\\n****经典设计元素\\r\\n****精湛手工工艺\\r\\n****材质与创新技术\\r\\n**车型介绍与特点\\r\\n***轿车系列\\r\\n****CT系列：科技与创新\\r\\n****XTS：豪华与舒适\\r\\n****旗舰车型：尊贵与奢华\\r\\n***SUV系列\\r\\n****XT系列：动感与越野\\r\\n****Escalade：豪华SUV标杆\\r\\n****新能源SUV：环保与性能\\r\\n**市场营销与服务\\r\\n***品牌营销策略\\r\\n****精准市场定位\\r\\n****高端品牌形象塑造\\r\\n****跨界合作与活动\\r\\n***售后服务体系\\r\\n****高效售后服务网络\\r\\n****尊贵客户体验\\r\\n****保修政策与增值服务\\r\\n**技术创新与智能化\\r\\n***智能驾驶技术\\r\\n****自动驾驶辅助系统\\r\\n****智能安全系统\\r\\n***电动车与混合动力\\r\\n****环保理念与技术应用\\r\\n****未来趋势与战略规划\\r\\n**市场营销与品牌策略\\r\\n***目标市场与定位\\r\\n****高端汽车市场\\r\\n****追求品质与奢华的消费者\\r\\n***营销策略与活动\\r\\n****体验式营销活动\\r\\n****数字化营销与社交媒体\\r\\n***品牌形象塑造\\r\\n****豪华与尊贵的品牌形象\\r\\n****创新与领导者的地位\\r\\n**发展趋势\\r\\n***新能源技术\\r\\n****电动汽车与混合动力\\r\\n****清洁能源技术的应用\\r\\n****电机技术\\r\\n****氢能源技术\\r\\n***设计与制造创新\\r\\n****轻量化材料与工艺\\r\\n****个性化定制与智能制造\\r\\n****座椅材料\\r\\n****轮胎材料\\r\\n**凯迪拉克的未来展望与智能出行生\\r\\n***新能源汽车发展\\r\\n****纯电动与混动车型\\r\\n****可持续能源战略\\r\\n****智慧出行解决方案\\r\\n****生态系统合作与建设\\r\\n***品牌国际化战略\\r\\n****海外市场拓展\\r\\n****国际品牌合作\\r\\n****文化交流与融合\\r\\n****汽车展会文化交流\\r\\n\",\n" +
                    "\t\t\"addTime\": \"2024-09-26T10:24:26.830+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 49,\n" +
                    "\t\t\"incantation\": \"下面是我的PPT架构：“%s”，\\r\\n请帮我按照以下要求整理好，不要对内容进行任何删减。结构为四级，其中第一级为PPT名称；第二级标题数量在5个左右，最少不能少于3个，最多不能大于8个；第三级标题数量在3个左右，最少不能少于2个，最多不能大于6个；每个三级标题下的第四级标题数量最少4个。每级内容前不要有中文数字或阿拉伯数字或者级数标识。架构内容要逻辑清晰、层次分明、简洁明了、内容完整、重点突出、过度自然、平衡协调、具有引导、适应受众。下面是返回内容结构示例，一个“*”表示一级标题，“**”表示二级标题，“***”表示三级标题，“****”表示四级标题，需要完全按照下面结构返回\\r\\n*凯迪拉克汽车**品牌历史与传承\\r\\n***品牌的起源与发展\\r\\n****诞生于1902年\\r\\n****豪华汽车品牌定位\\r\\n****经典车型回顾\\r\\n***设计与工艺传承\\r\\n****经典设计元素\\r\\n****精湛手工工艺\\r\\n****材质与创新技术\\r\\n**车型介绍与特点\\r\\n***轿车系列\\r\\n****CT系列：科技与创新\\r\\n****XTS：豪华与舒适\\r\\n****旗舰车型：尊贵与奢华\\r\\n***SUV系列\\r\\n****XT系列：动感与越野\\r\\n****Escalade：豪华SUV标杆\\r\\n****新能源SUV：环保与性能\\r\\n**市场营销与服务\\r\\n***品牌营销策略\\r\\n****精准市场定位\\r\\n****高端品牌形象塑造\\r\\n****跨界合作与活动\\r\\n***售后服务体系\\r\\n****高效售后服务网络\\r\\n****尊贵客户体验\\r\\n****保修政策与增值服务\\r\\n**技术创新与智能化\\r\\n***智能驾驶技术\\r\\n****自动驾驶辅助系统\\r\\n****智能安全系统\\r\\n***电动车与混合动力\\r\\n****环保理念与技术应用\\r\\n****未来趋势与战略规划\\r\\n**市场营销与品牌策略\\r\\n***目标市场与定位\\r\\n****高端汽车市场\\r\\n****追求品质与奢华的消费者\\r\\n***营销策略与活动\\r\\n****体验式营销活动\\r\\n****数字化营销与社交媒体\\r\\n***品牌形象塑造\\r\\n****豪华与尊贵的品牌形象\\r\\n****创新与领导者的地位\\r\\n**发展趋势\\r\\n***新能源技术\\r\\n****电动汽车与混合动力\\r\\n****清洁能源技术的应用\\r\\n****电机技术\\r\\n****氢能源技术\\r\\n***设计与制造创新\\r\\n****轻量化材料与工艺\\r\\n****个性化定制与智能制造\\r\\n****座椅材料\\r\\n****轮胎材料\\r\\n**凯迪拉克的未来展望与智能出行生\\r\\n***新能源汽车发展\\r\\n****纯电动与混动车型\\r\\n****可持续能源战略\\r\\n****智慧出行解决方案\\r\\n****生态系统合作与建设\\r\\n***品牌国际化战略\\r\\n****海外市场拓展\\r\\n****国际品牌合作\\r\\n****文化交流与融合\\r\\n****汽车展会文化交流\\r\\n\\r\\n\",\n" +
                    "\t\t\"addTime\": \"2024-09-26T10:25:26.577+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 57,\n" +
                    "\t\t\"incantation\": \"我需要制作一个口播视频，请帮我生成一段随机内容的口播文案，要求不要太生硬，尽可能的口语化，字数控制在300字以内。请直接给我生成文案内容，不要有开头语、结束语等其他内容。\",\n" +
                    "\t\t\"addTime\": \"2025-03-05T01:34:22.160+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 58,\n" +
                    "\t\t\"incantation\": \"我需要制作一个口播视频，请帮我生成一段主题为【%s】的口播文案，要求不要太生硬，尽可能的口语化，字数控制在300字以内。请直接给我生成文案内容，不要有开头语、结束语等其他内容。开头不要给我（以下是为您生成的内容）相关字眼\",\n" +
                    "\t\t\"addTime\": \"2025-03-05T01:34:22.160+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 68,\n" +
                    "\t\t\"incantation\": \"我要生成一个800字左右的宣传片文案，我会用这段宣传片文生成一段宣传视频。宣传片的主题为【%s】。\",\n" +
                    "\t\t\"addTime\": \"2025-07-17T01:06:02.783+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 131,\n" +
                    "\t\t\"incantation\": \"我想要生成一首关于【%s】的歌词。 \n我要用的生成歌曲的软件是suno。我需要返回歌名，歌词以及用生成的歌曲用到的歌曲参数。歌词参数结构参考“intro-verse-chorus-verse-chorus-bridge-outro，inst可以视情况加入，verse不要出现verse1或者verse2，直接用verse即可”，每句不超过10个字，尽量押韵。\n\n歌曲参数从以下的数据中选择，曲风和风格和音色和性别分别取出一个作为参数，严格按照曲风和风格和音色和性别的顺序返回，要严格按照下面给出的参数进行推荐。\\n\\n曲风参数包含民谣、流行、摇滚、国风、嘻哈、R&B、朋克、电子、爵士、雷鬼、DJ、流行朋克、迪斯科舞曲、未来贝斯、流行说唱、陷阱说唱、旋律说唱、国风电子、古风音乐、流行摇滚、流行爵士、巴塞诺瓦、当代节奏布鲁斯。\n风格参数包含快乐、活力、EMO、鼓舞、怀旧、兴奋、伤感、放松、浪漫、思念、律动、梦幻、平静。\n音色参数包含温暖、明亮、烟嗓、电音、甜美、可爱、浑厚、高亢、慵懒。\n性别参数包含男、女、随机。\n\n只需要告诉我具体的参数词语即可，不需要解释。每个参数之间必须用英文逗号隔开，例如：民谣,快乐,温暖,女。歌词不能小于400字\",\n" +
                    "\t\t\"addTime\": \"2025-11-10T11:02:01.783+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}]"

            // The element type comes from DefaultCommandListType; if the literal were not valid
            // JSON, Gson would throw at the call instead of returning an empty list.
            return Gson().fromJson<List<*>>(defaultCommand, DefaultCommandListType().getType())
        }

    }

}
