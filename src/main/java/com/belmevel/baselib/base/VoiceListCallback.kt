/*
 * Turns the outcome of a voice-list request into a list for a Contact.VoiceListDataView, so the
 * view gets voices even when loading fails. The class keeps no state beyond the view and acts only
 * through its two BaseHttpPresenter overrides: onSuccess takes the decoded HttpResult and onError
 * takes a failure message. A result with code 1 passes its list straight through. A transport
 * failure or any other code delivers a built-in list instead, parsed from inline JSON with the
 * shared Gson in UserManage, and reports the failure to UserManage under the tag voice_list. Every
 * call that reaches the view carries code 1.
 */
package com.belmevel.baselib.base

import app.base.BaseHttpPresenter
import com.belmevel.baselib.entities.BgmVoiceEntity
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.Contact
import com.belmevel.baselib.net.HttpResult

/**
 * The view is handed to the base class and also kept here as voiceListView, and every result goes
 * to its onVoiceResult. The base class is typed with Any?, so onSuccess receives an untyped object
 * and has to cast it itself.
 */
class VoiceListCallback(private val voiceListView: Contact.VoiceListDataView) : BaseHttpPresenter<Any?>(voiceListView) {


    /**
     * Runs when the request fails without a usable response. err may be null, and it goes only to
     * the report, not to the view. Each call parses the whole literal again, so every failure
     * hands the view a fresh list of the same 14 entries.
     */
    override fun onError(err: String?) {
        // Fall back to the built-in voice list when the request fails
        val resultList = UserManage.gson.fromJson<List<BgmVoiceEntity>>(
            """[
    {
      "id": 47,
      "description": "解说小帅",
      "audioUrl": "https://assets.example/sound/sample/BV437_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV437_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/jieshuoxiaoshuai.png",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 48,
      "description": "译制片腔",
      "audioUrl": "https://assets.example/sound/sample/BV408_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV408_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/yizhipiannansheng.png",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 16,
      "description": "儒雅磁性",
      "audioUrl": "https://assets.example/sound/sample/BV102_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV102_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/ruyacixing.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 17,
      "description": "广西表哥",
      "audioUrl": "https://assets.example/sound/sample/BV213_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV213_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/guangxibiaoge.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 18,
      "description": "雄浑成熟",
      "audioUrl": "https://assets.example/sound/sample/BV701_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV701_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/xionghunchengshu.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 19,
      "description": "东北老铁",
      "audioUrl": "https://assets.example/sound/sample/BV021_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV021_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/dongbeilaotie.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 20,
      "description": "浑厚动听",
      "audioUrl": "https://assets.example/sound/sample/BV119_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV119_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/tongyongzhuixu.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 21,
      "description": "欢快动听",
      "audioUrl": "https://assets.example/sound/sample/BV033_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV033_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/wenrouxiaoge.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 22,
      "description": "温婉大方",
      "audioUrl": "https://assets.example/sound/sample/BV700_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV700_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/cancan.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 23,
      "description": "古典甜美",
      "audioUrl": "https://assets.example/sound/sample/BV115_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV115_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/gufengshaoyu.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 24,
      "description": "活泼甜美",
      "audioUrl": "https://assets.example/sound/sample/BV034_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV034_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/zhixingjiejie.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 25,
      "description": "温柔动听",
      "audioUrl": "https://assets.example/sound/sample/BV007_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV007_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/qinqienvsheng.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 26,
      "description": "阳光欢快",
      "audioUrl": "https://assets.example/sound/sample/BV005_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV005_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/huoponvsheng.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 27,
      "description": "甜美傲娇",
      "audioUrl": "https://assets.example/sound/sample/BV113_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV113_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/tianchongshaoyu.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    }
  ]""",
            VoiceErrorResultTypeToken().type
        )
        // The view receives code 1 and an empty message, the same code that real data carries, so
        // onVoiceResult cannot tell this built-in list from server data by its arguments. The
        // List<BgmVoiceEntity> type argument on fromJson above only casts Gson's result. The
        // element type Gson actually builds comes from the token's type.
        voiceListView.onVoiceResult(1, resultList, "")
        // Here reporting comes after delivery, the reverse of the non-1 branch in onSuccess. If
        // onVoiceResult throws, this report is never made. Both paths report under the same
        // voice_list tag but through different UserManage methods: this one passes err alone,
        // while the other passes the server message plus a code extra.
        UserManage.reportRequestFailure("voice_list",err)
    }

    /**
     * Runs when a response was decoded. Only a result code of exactly 1 counts as success. For
     * example, a code of 0 or 2 takes the else branch, is reported with that code, and still ends
     * with the built-in list delivered under code 1.
     */
    override fun onSuccess(`object`: Any?) {
        // This cast is not guarded. A null object, or one that is not an HttpResult, throws here
        // before any branch runs, so neither the view nor the report is reached. Because of the
        // star projection, result.result is untyped and has to be cast again below.
        val result = `object` as HttpResult<*>
        // The code is read once and used both for the comparison and, in the else branch, for the
        // extra string. For example, a code of 0 is reported as &code=0.
        val code = result.code
        // Inside this branch code equals 1, so the view is called with 1, just as in both fallback
        // paths. The List cast below does not check each element, because generic type arguments
        // are erased at runtime. A list holding other element types passes the cast and fails only
        // later, where an element is read as a BgmVoiceEntity.
        if (code == 1) {
            // The payload must be a non-null list. A null result fails the List cast and throws
            // before the view is called.
            voiceListView.onVoiceResult(code, result.result as List<BgmVoiceEntity>, result.msg)
        } else {
            // Unlike onError, the error is reported before the fallback is delivered. The extra
            // carries the non-1 code that came back.
            UserManage.reportRequestErrorWithExtra("voice_list",result.msg,"&code=$code")
            // This literal is the same 14 entries as the one in onError, but it is parsed with
            // VoiceSuccessResultTypeToken instead of VoiceErrorResultTypeToken. Edits to the built-in voices
            // must be made in both copies to keep the two paths alike. The string is parsed again
            // on every call.
            val resultList = UserManage.gson.fromJson<List<BgmVoiceEntity>>(
                """[
    {
      "id": 47,
      "description": "解说小帅",
      "audioUrl": "https://assets.example/sound/sample/BV437_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV437_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/jieshuoxiaoshuai.png",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 48,
      "description": "译制片腔",
      "audioUrl": "https://assets.example/sound/sample/BV408_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV408_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/yizhipiannansheng.png",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 16,
      "description": "儒雅磁性",
      "audioUrl": "https://assets.example/sound/sample/BV102_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV102_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/ruyacixing.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 17,
      "description": "广西表哥",
      "audioUrl": "https://assets.example/sound/sample/BV213_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV213_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/guangxibiaoge.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 18,
      "description": "雄浑成熟",
      "audioUrl": "https://assets.example/sound/sample/BV701_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV701_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/xionghunchengshu.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 19,
      "description": "东北老铁",
      "audioUrl": "https://assets.example/sound/sample/BV021_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV021_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/dongbeilaotie.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 20,
      "description": "浑厚动听",
      "audioUrl": "https://assets.example/sound/sample/BV119_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV119_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/tongyongzhuixu.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 21,
      "description": "欢快动听",
      "audioUrl": "https://assets.example/sound/sample/BV033_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV033_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/wenrouxiaoge.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 22,
      "description": "温婉大方",
      "audioUrl": "https://assets.example/sound/sample/BV700_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV700_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/cancan.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 23,
      "description": "古典甜美",
      "audioUrl": "https://assets.example/sound/sample/BV115_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV115_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/gufengshaoyu.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 24,
      "description": "活泼甜美",
      "audioUrl": "https://assets.example/sound/sample/BV034_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV034_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/zhixingjiejie.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 25,
      "description": "温柔动听",
      "audioUrl": "https://assets.example/sound/sample/BV007_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV007_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/qinqienvsheng.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 26,
      "description": "阳光欢快",
      "audioUrl": "https://assets.example/sound/sample/BV005_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV005_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/huoponvsheng.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 27,
      "description": "甜美傲娇",
      "audioUrl": "https://assets.example/sound/sample/BV113_streaming.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": "BV113_streaming",
      "duration": null,
      "icon": "https://assets.example/icon/tianchongshaoyu.jpg",
      "briefIntroduction": null,
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    }
  ]""",
                VoiceSuccessResultTypeToken().type
            )
            // The code passed is the literal 1, not the server's code, but the message is
            // result.msg from the non-1 response. The view therefore gets a success code together
            // with whatever message came with the failed reply, next to the built-in voices.
            voiceListView.onVoiceResult(1, resultList, result.msg)
        }
    }


}
