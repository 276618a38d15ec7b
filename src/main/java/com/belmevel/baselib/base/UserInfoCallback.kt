/*
 * Turns a user-info response into stored local state. On code 1 with a non-null result, it copies
 * flags, per-feature point costs, credentials and counters onto UserManage.userBean, sets SpConfig
 * VIP values, and derives an expired-VIP flag from date strings. It also resets the daily function
 * counters and starts a background AI token refresh before handing the entity to the optional
 * view. Errors and other codes are reported through UserManage and passed to the view with a null
 * entity.
 */
package com.belmevel.baselib.base

import android.text.TextUtils
import app.lorrotor.HomeTab
import app.base.BaseHttpPresenter
import app.json.JsonParser
import com.belmevel.baselib.entities.UserInfoEntity
import com.belmevel.baselib.manager.AiModelTokenManager
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.Contact
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.utils.ExecutorHolder
import com.belmevel.baselib.utils.SpConfig
import java.text.SimpleDateFormat

/**
 * Stores the user info returned by the server and forwards it to the view.
 */
class UserInfoCallback(private val dataView: Contact.UserInfoDataView?, private val spConfig: SpConfig) : BaseHttpPresenter<Any?>(dataView) {
    /**
     * Errors from BaseHttpPresenter give the view a null entity with zero code and update flag,
     * and are reported under "getuserinfo".
     */
    override fun onError(msg: String?) {
        dataView?.onUserInfoResult(null, msg, 0, 0)
        UserManage.reportRequestFailure("getuserinfo", msg)
    }

    override fun onSuccess(result: Any?) {
        // Precondition: result is an HttpResult carrying a UserInfoEntity; the generic part of
        // this cast is not checked at runtime.
        val httpResult = result as HttpResult<UserInfoEntity>
        httpResult.toString()
        httpResult.result.toString()
        JsonParser().logResult(httpResult)
        // Only code 1 counts as success; if its result is null, neither branch calls the view for
        // this response.
        if (httpResult.code == 1) {
            val entity = httpResult.result
            if (entity != null) {
                // expVo supplies the voice, picture and risk-check credentials and the per-tab
                // usage counts read further down.
                val expVo = entity.pUserQuateTorExpVO

                // The VIP type and VIP flag go to SpConfig's static setters, while most other
                // fields go onto UserManage.userBean.
                val vipType = entity.vipType
                SpConfig.setSpUserVipType(vipType)

                val offRefund = entity.offRefund
                // Each group of assignments onto the shared userBean is followed by saveUserBean,
                // so a throw later in this method comes after earlier groups were already saved.
                UserManage.userBean.offRefund = offRefund
                UserManage.saveUserBean()

                val isShowGreet = entity.isShowGreet
                UserManage.userBean.isShowGreet = isShowGreet
                UserManage.saveUserBean()

                val kfLink = entity.kfLink
                UserManage.userBean.kfLink = kfLink
                UserManage.saveUserBean()

                val showReplaceVip = entity.showReplaceVip
                UserManage.userBean.showReplaceVip = showReplaceVip
                UserManage.saveUserBean()

                UserManage.setShutDownTip(entity.show_shut_down_tip, entity.shut_down_tip)

                val isVip = entity.isVip
                SpConfig.setUserVip(isVip)

                val vipExpireTime = entity.vipExpireTime
                val regTime = entity.regTime
                val curTime: Long = System.currentTimeMillis()
                // Expiry is judged only when both date strings are non-empty; otherwise the
                // had-out-VIP flag is not touched.
                if (vipExpireTime.isNotEmpty() && regTime.isNotEmpty()) {
                    // Both strings are parsed as "yyyy-MM-dd HH:mm:ss" in the device's default
                    // time zone; a parse failure leaves the value at 0.
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    var vipExpireTimeLong: Long = 0

                    try {
                        val d = sdf.parse(vipExpireTime)
                        vipExpireTimeLong = d.time
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val regTimeLong = entity.regTime

                    val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    var regTimeLong1: Long = 0
                    try {
                        val d1 = sdf1.parse(regTimeLong)
                        regTimeLong1 = d1.time
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The flag is cleared first so a renewed VIP no longer reads as expired.
                    // Example: registration 1000 ms, expiry 5000 ms, now 6000 ms gives true; an
                    // expiry that failed to parse (0) never exceeds registration, so the flag
                    // stays false.
                    UserManage.setHadOutVipTime(false)
                    if (vipExpireTimeLong > regTimeLong1 && curTime > vipExpireTimeLong) {
                        UserManage.setHadOutVipTime(true)
                    }

                }
                // Registration time is parsed again, independent of the block above, so this runs
                // even when vipExpireTime is empty; an empty or unparsable regTime leaves minute
                // at 0.
                var minute: Long = 0
                val regTimeLong = entity.regTime
                val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                try {
                    val d1 = sdf1.parse(regTimeLong)
                    minute = d1.time
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // diff is milliseconds since registration and hour is its whole-hour count by
                // integer division: diff 7,200,000 gives 2, while 7,199,999 gives 1.
                val diff = curTime - minute
                val minute1 = 60L
                val hour = diff / 1000 / minute1 / minute1
                val refundCount = entity.refundCount
                UserManage.userBean.refundCount = refundCount
                UserManage.saveUserBean()
                // isNewUser of 1 maps to true; 0 or any other value maps to false.
                val hadNewUser = entity.isNewUser == 1
                UserManage.userBean.hadNewUser = hadNewUser
                UserManage.saveUserBean()
                val points = entity.points
                UserManage.userBean.userPoints = points
                UserManage.saveUserBean()
                val threeImgSwitch = entity.threeImgSwitch
                val hailuoSwitch = entity.hailuoSwitch
                val needCropping = entity.needCropping

                UserManage.userBean.let {
                    it.threeImgSwitch = threeImgSwitch
                    it.hailuoSwitch = hailuoSwitch
                    it.needCropping = needCropping
                }
                UserManage.saveUserBean()
                val scriptModelValV3 = entity.scriptModelValV3
                UserManage.userBean.scriptModelValV3 = scriptModelValV3
                UserManage.saveUserBean()
                // Double-checked creation under the class lock means concurrent callbacks create
                // at most one AiModelTokenManager.
                if (AiModelTokenManager.instance == null) {
                    synchronized(AiModelTokenManager::class.java) {
                        if (AiModelTokenManager.instance == null) {
                            AiModelTokenManager.instance = AiModelTokenManager()
                        }
                    }

                }
                val aiModelTokenManager = AiModelTokenManager.instance
                // scriptModelValV3 of 1 selects token model 2; any other value, including 0,
                // selects model 1.
                val aiModel = if (entity.scriptModelValV3 == 1) 2 else 1
                // A null cached result, an empty token or an expireAt at or before now all trigger
                // a refresh; a missing expireAt counts as 0, which is always in the past.
                val pptAiTokenResult = AiModelTokenManager.getCachedToken(aiModel)
                // Refresh the token in the background when it is missing or expired
                if (TextUtils.isEmpty(pptAiTokenResult?.token) || (pptAiTokenResult?.expireAt
                        ?: 0L) <= System.currentTimeMillis()
                ) {
                    // requestToken runs on the shared executor, so this callback does not wait and
                    // the new token may not yet be cached when the view is called.
                    val holderInstance = ExecutorHolder.getInstance()
                    holderInstance.getExecutor().execute { aiModelTokenManager.requestToken(aiModel) }

                }
                val isReportPayment = entity.isReportPayment
                UserManage.userBean.isReportPayment = isReportPayment
                UserManage.saveUserBean()
                val showDeepSeek = entity.showDeepSeek
                UserManage.userBean.showDeepSeek = showDeepSeek
                UserManage.saveUserBean()
                val pikaSwitch = entity.pikaSwitch
                UserManage.userBean.pikaSwitch = pikaSwitch
                UserManage.saveUserBean()
                val generateZaltaRelPoints = entity.generateZaltaRelPoints
                UserManage.userBean.aiZaltaRelPoints = generateZaltaRelPoints
                UserManage.saveUserBean()
                val imgEnhanceConsumerPoints = entity.imgEnhanceConsumerPoints
                UserManage.userBean.imgEnhanceConsumerPoints = imgEnhanceConsumerPoints
                UserManage.saveUserBean()
                val imgPartRedrawConsumerPoints = entity.imgPartRedrawConsumerPoints
                UserManage.userBean.imgRedrawConsumerPoints = imgPartRedrawConsumerPoints
                UserManage.saveUserBean()
                val generateImgConsumerPoints = entity.generateImgConsumerPoints
                UserManage.userBean.aiDrawPerPoints = generateImgConsumerPoints
                UserManage.saveUserBean()
                val imgToImgConsumerPoints = entity.imgToImgConsumerPoints
                UserManage.userBean.aiDrawImg2ImgPoints = imgToImgConsumerPoints
                UserManage.saveUserBean()
                val haiBaoImgConsumerPoints = entity.haiBaoImgConsumerPoints
                UserManage.userBean.aiDrawHaiBaoPoints = haiBaoImgConsumerPoints
                UserManage.saveUserBean()
                val generateAudioConsumerPoints = entity.generateAudioConsumerPoints
                UserManage.userBean.beltaRaPoints = generateAudioConsumerPoints
                UserManage.saveUserBean()
                val generateImgMuscleConsumerPoints = entity.generateImgMuscleConsumerPoints
                UserManage.userBean.lorveBexPoints = generateImgMuscleConsumerPoints
                UserManage.saveUserBean()
                val generatePPTConsumerPoints = entity.generatePPTConsumerPoints
                UserManage.userBean.aiPPTPoints = generatePPTConsumerPoints
                UserManage.saveUserBean()
                val greetConsumerPoints = entity.greetConsumerPoints
                UserManage.userBean.greetConsumerPoints = greetConsumerPoints
                UserManage.saveUserBean()
                val tgSwitch = entity.tgSwitch
                UserManage.userBean.tgSwitch = tgSwitch
                UserManage.saveUserBean()
                val generateAiHumanPoints = entity.generateAiHumanPoints
                val generateNewAiHumanPoints = entity.generateNewAiHumanPoints
                UserManage.userBean.generateAiHumanPoints = generateAiHumanPoints
                UserManage.userBean.generateNewAiHumanPoints = generateNewAiHumanPoints
                UserManage.saveUserBean()
                val montage_text_points = entity.montage_text_points
                UserManage.userBean.mixVideoTextNumPerPoints = montage_text_points
                UserManage.saveUserBean()
                val montage_text_abbreviation_points = entity.montage_text_abbreviation_points
                UserManage.userBean.mixVideoSimpleTextNumPerPoints = montage_text_abbreviation_points
                UserManage.saveUserBean()
                // istip of 1 means the tips are still unread; any other value marks them read.
                val hadReadTips = entity.istip != 1
                UserManage.userBean.hadReadTips = hadReadTips
                UserManage.saveUserBean()
                val scriptModelVal = entity.scriptModelVal
                UserManage.userBean.scriptModelVal = scriptModelVal
                UserManage.saveUserBean()
                // The credentials from expVo overwrite the stored ones on every successful
                // response, whatever values the server sends.
                val voice_token = expVo.voice_token
                val voice_appid = expVo.voice_appid
                UserManage.userBean.voiceComposeTk = voice_token
                UserManage.userBean.voiceAppId = voice_appid
                UserManage.saveUserBean()
                val useSameNum = entity.useSameNum
                UserManage.setUserSameNum(useSameNum)
                val pic_token = expVo.pic_token
                UserManage.userBean.baiduChatTk = pic_token
                UserManage.saveUserBean()
                val ali_riskKey = expVo.ali_riskKey
                UserManage.userBean.aliCheckKeyId = ali_riskKey
                UserManage.saveUserBean()
                val ali_riskSecret = expVo.ali_riskSecret
                UserManage.userBean.aliCheckKeySecret = ali_riskSecret
                UserManage.saveUserBean()

                // When isLastUseDayDifferent reports a new day, the four local function counters
                // are zeroed and lastUseTimeMillis is set to now for the next day check.
                if (UserManage.isLastUseDayDifferent()) {
                    UserManage.recordFuncUseCount(UserManage.funcIdTextDraw, 0)
                    UserManage.recordFuncUseCount(UserManage.funcIdImageSing, 0)
                    UserManage.recordFuncUseCount(UserManage.funcIdImageMerge, 0)
                    UserManage.recordFuncUseCount(UserManage.funcIdPptFile, 0)

                    //更新时间
                    UserManage.userBean.lastUseTimeMillis = System.currentTimeMillis()
                    UserManage.saveUserBean()
                }

                // Per-tab counts are taken from the server on every successful response, whether
                // or not the daily reset above ran.
                UserManage.recordFuncUseCount(HomeTab.AI_TOOL.id, expVo.useAiTool)
                UserManage.recordFuncUseCount(HomeTab.AI_CHAT.id, expVo.useChat)
                UserManage.recordFuncUseCount(HomeTab.AI_VIDEO.id, expVo.useVideo)
                UserManage.recordFuncUseCount(HomeTab.AI_DRAWING.id, expVo.usePic)

                // An empty pay close color is replaced on the entity itself, so both the stored
                // value and the entity passed to the view carry the default.
                if (TextUtils.isEmpty(entity.payCloseColor)) {
                    entity.payCloseColor = "#3E3B3B"
                }

                val payCloseColor = entity.payCloseColor
                UserManage.userBean.payCloseColor = payCloseColor
                UserManage.saveUserBean()

                val phoneNum = entity.phoneNum
                UserManage.userBean.phoneNum = phoneNum
                UserManage.saveUserBean()
                // The view is called last, after all the state above is stored, with the server's
                // msg, code and update flag.
                dataView?.onUserInfoResult(entity, httpResult.msg, httpResult.code, httpResult.isUpdate)
            }
        } else {
            // Any code other than 1 is reported with the "&code=0" extra and forwarded with a null
            // entity but the server's actual code.
            UserManage.reportRequestErrorWithExtra("getuserinfo", httpResult.msg, "&code=0")
            dataView?.onUserInfoResult(null, httpResult.msg, httpResult.code, httpResult.isUpdate)
        }
    }
}
