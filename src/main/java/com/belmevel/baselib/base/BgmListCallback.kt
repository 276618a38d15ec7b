/*
 * Turns the outcome of a BGM list request into a list of BgmVoiceEntity for a
 * Contact.BgmListDataView, so the view gets a list even when the request fails or answers with a
 * code other than 1. onError, and the non-1 branch of onSuccess, each parse an embedded JSON array
 * of 30 tracks with UserManage.gson and report the failure through UserManage. A code of 1 passes
 * the server's own list through unchanged. Each of the two overrides calls view.onBgmResult
 * exactly once, always with 1 as the first argument, so the view sees the same call shape on every
 * path. No state is kept between calls, and each fallback parses its string again.
 */
package com.belmevel.baselib.base

import com.belmevel.baselib.entities.BgmVoiceEntity
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.Contact
import com.belmevel.baselib.net.HttpResult
import app.base.BaseHttpPresenter

/**
 * The view is the only field. It goes both to the BaseHttpPresenter constructor and to every
 * onBgmResult call made here. Because the type argument is Any?, the response reaches onSuccess
 * untyped and must be cast there before its code, msg and result can be read.
 */
class BgmListCallback(
    private val view: Contact.BgmListDataView
) : BaseHttpPresenter<Any?>(view) {

    // On a request error the built-in BGM list is shown instead.
    override fun onError(e: String?) {
        // The fallback is a JSON array of 30 track objects. Gson keeps array order, so the view
        // receives them in this order: the three entries with isRecommend 1 (ids 90, 92, 116) come
        // first, then the rest. Gson fills fields by matching keys, and keys given as null leave
        // those fields null. The text must stay valid JSON, because malformed input makes fromJson
        // throw inside onError and the view would then get no list. An identical copy sits in
        // onSuccess, so any edit must be made to both copies or the two fallback paths will show
        // different tracks.
        val mockResponse = """[
    {
      "id": 90,
      "description": "苍穹之息",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/e7a338ff72c840fda8b6fc3f4bd4ee71.mp3",
      "isRecommend": 1,
      "status": 0,
      "audioType": null,
      "duration": 318,
      "icon": null,
      "briefIntroduction": "管弦乐恢弘交织空灵吟唱，适合开天辟地、神魔大战等史诗场景。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 92,
      "description": "深渊回响",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/96977d053c10412bad94b5938a6ed014.mp3",
      "isRecommend": 1,
      "status": 0,
      "audioType": null,
      "duration": 177,
      "icon": null,
      "briefIntroduction": "空洞回响与金属摩擦音，暗示深渊中不可名状之物的低语。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 116,
      "description": "悲伤波澜",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/BSBL.mp3",
      "isRecommend": 1,
      "status": 0,
      "audioType": null,
      "duration": 118,
      "icon": null,
      "briefIntroduction": "适合悬疑、神话、科幻等，剧情跌宕起伏的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 114,
      "description": "梦境风暴",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/MJFB.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 232,
      "icon": null,
      "briefIntroduction": "适合悬疑、科幻、武侠等剧情起伏且充满想象力的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 115,
      "description": "阳光旋律",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/YGXL.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 155,
      "icon": null,
      "briefIntroduction": "适合爱情、亲情、励志等剧情温暖的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 117,
      "description": "心潮激荡",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/XCJD.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 283,
      "icon": null,
      "briefIntroduction": "适合神话故事、武侠、科幻等剧情场面宏大、剧情跌宕起伏的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 118,
      "description": "悠扬轻语",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/YYQY.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 157,
      "icon": null,
      "briefIntroduction": "适合情感、励志等，剧情暖心，节奏平缓的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 119,
      "description": "渐进风暴",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/JJFB.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 134,
      "icon": null,
      "briefIntroduction": "适合悬疑、惊悚等，剧情从慢节奏到气氛逐渐紧张的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 91,
      "description": "暗影谜踪",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/d4bb9d0ab6df4ac6a961e3f1a67c2ed7.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 98,
      "icon": null,
      "briefIntroduction": "低沉弦乐与心跳声交错，营造跟踪追击、线索推理的压迫氛围。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 93,
      "description": "烟雨行舟",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/de5dc89b166e4ba2a15d113bf351be78.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 237,
      "icon": null,
      "briefIntroduction": "欢快的琴音钩织出一副中国画，适合古风题材剧情跌宕的视频场景。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 94,
      "description": "脉冲节奏",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/a1b2f5504f4247f8bd192271aa35b794.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 278,
      "icon": null,
      "briefIntroduction": "电子脉冲与机械节拍，适配现代紧张的视频题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 95,
      "description": "墨染江南",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/87043e0dbdc040fc8850ebad5d1c566f.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 298,
      "icon": null,
      "briefIntroduction": "琴音悲伤但不决绝，暗示着柳暗花明又一村的希望。适合国风离别的视频场景。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 96,
      "description": "电子跃迁",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/efe92ea464ef4c5e9ccf48b5520bf69d.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 173,
      "icon": null,
      "briefIntroduction": "疾速合成音与空间跳跃感，适合情节紧张的悬疑类视频。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 97,
      "description": "星夜絮语",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/f649d2554a034f1386c68a91658d44fd.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 219,
      "icon": null,
      "briefIntroduction": "钢琴与星空环境音，适合深夜独白、回忆蒙太奇。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 98,
      "description": "机械狂想",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/3770718ebf09488e84587ec4d9384e13.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 218,
      "icon": null,
      "briefIntroduction": "齿轮碰撞与工业噪音，适合机械觉醒、AI失控等跌宕起伏的剧情。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 99,
      "description": "竹影摇风",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/3c94746cb2b346748ca530e00eab8650.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 227,
      "icon": null,
      "briefIntroduction": "交响乐钩织出一片肃杀的气氛，适合有国风大场面的视频题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 100,
      "description": "循环陷阱",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/a05bdba1f0014d5e98f1ff4d73613a2b.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 183,
      "icon": null,
      "briefIntroduction": "重复电子旋律渐强，制造精神困局与心理暗示。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 101,
      "description": "沸点狂欢",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/29f83ee0bd344599a12e9991e2243ce4.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 181,
      "icon": null,
      "briefIntroduction": "高能电子舞曲，适配快节奏轻松的视频剧情。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 102,
      "description": "精灵舞步",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/e7852c4119724472aeeb101138c7ee9f.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 106,
      "icon": null,
      "briefIntroduction": "木笛与铃铛轻快跳跃，描绘森林精灵嬉戏等奇幻场景。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 103,
      "description": "烈焰征途",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/e20f49d6b3d549a08ddccfcde2a28c1f.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 179,
      "icon": null,
      "briefIntroduction": "战鼓与电吉他轰鸣，适配逆袭战斗、军团冲锋镜头。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 104,
      "description": "双生残念",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/fbcb7d95fddd464892e66847725ff867.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 269,
      "icon": null,
      "briefIntroduction": "大提琴与电子音撕裂感，表现时空错位与爱恨纠葛。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 105,
      "description": "鼓点风暴",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/fd723ed9f31941669cf148acea6647f3.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 181,
      "icon": null,
      "briefIntroduction": "重低音电子鼓持续轰炸，适配剧情持续紧张的视频题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 106,
      "description": "云间小憩",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/6557ef61315b4ad38446a5d120a92d42.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 134,
      "icon": null,
      "briefIntroduction": "慵懒吉他搭配咖啡厅环境音，描绘轻松愉悦的视频画面，适合宣传片等轻松的视频题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 107,
      "description": "危机倒计时",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/c6af191bb9d9424faa31ad1f028a4d36.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 130,
      "icon": null,
      "briefIntroduction": "时钟滴答与急促弦乐，强化拆弹、逃亡等紧张压迫感十足的视频题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 108,
      "description": "量子漫游",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/86d57be34e5e4cdfb37cd3aa89c5769f.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 108,
      "icon": null,
      "briefIntroduction": "粒子化音效与空间混响，模拟科技风格且剧情轻松的画面。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 109,
      "description": "数据洪流",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/9816b7f0ca114fb49a5ed274685ecd54.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 134,
      "icon": null,
      "briefIntroduction": "密集数据流采样音效，适合悬疑紧张的视频画面。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 110,
      "description": "滑稽警报",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/5138059bc43d480384fd7c8afb74f244.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 184,
      "icon": null,
      "briefIntroduction": "弹簧音与变调小号，适配恶作剧或卡通角色搞笑出场。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 111,
      "description": "英雄觉醒",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/c1ea61ca148a40daa797bdeb66f65ea6.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 56,
      "icon": null,
      "briefIntroduction": "史诗铜管乐渐强，表现绝境爆发、角色高光觉醒瞬间。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 112,
      "description": "诡谲回响",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/48e1604cd7e447d9b1629df9467f8d21.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 120,
      "icon": null,
      "briefIntroduction": "扭曲人声与玻璃碎裂音，暗示邪灵附体或诅咒蔓延。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 113,
      "description": "末日挽歌",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/362a8bcf1a3c4407a5bcdd49001dc9d5.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 58,
      "icon": null,
      "briefIntroduction": "管风琴与圣咏合唱，渲染一种肃穆感和使命感。适合恢弘史诗类的剧情题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    }
  ]"""
        // The TypeToken keeps the generic list type at runtime, so each entry is read as a
        // BgmVoiceEntity.
        val listType = BgmErrorResultTypeToken().type
        // fromJson builds a new list and new entity objects on every call, so callers never share
        // fallback instances between requests. The declared List<BgmVoiceEntity> type holds only
        // because listType describes a list of that entity; a token for another type would be
        // accepted here without complaint.
        val dataList: List<BgmVoiceEntity> = UserManage.gson.fromJson(mockResponse, listType)

        // The message argument is empty because there is no server reply to take one from, and e
        // is not shown to the view. The first argument is 1, the same value the success path uses.
        // The view therefore cannot tell the built-in list from server data by that argument; only
        // the message differs (empty here, apiResult.msg in onSuccess).
        view.onBgmResult(1, dataList, "")
        // The failure is reported only after the view already has its list, under the same
        // "bgm_list" key that onSuccess uses for its own fallback. e is a nullable String and is
        // passed on as it arrived, with no default applied when it is null.
        UserManage.reportRequestFailure("bgm_list", e)
    }

    /**
     * The result arrives as Any? because of the class's type argument. Every branch below ends in
     * the single onBgmResult call at the bottom of the method, so the view is updated once per
     * response, whichever branch runs.
     */
    override fun onSuccess(result: Any?) {
        // The method requires the result to be an HttpResult. Any other object, or null, makes the
        // as cast throw before the view is called at all. The star projection is used because the
        // payload type is not known at this point; the list cast comes later, and only in the
        // code-1 branch.
        val apiResult = result as HttpResult<*>
        var dataList: List<BgmVoiceEntity>

        // Only a code of exactly 1 counts as success. Any other value, for example 0 or 500, takes
        // the fallback branch, even when the response carries a usable result. Changing this test
        // changes which responses replace the server list with the built-in one.
        if (apiResult.code == 1) {
            // This cast is unchecked because of generic erasure. It verifies only that result is a
            // List: a null result throws here, while a list holding some other element type passes
            // and fails later, wherever an element is read as BgmVoiceEntity. The list is handed
            // to the view as is, with no copy, sort or filter.
            dataList = apiResult.result as List<BgmVoiceEntity>
        } else {
            // Any other result code falls back to the built-in BGM list.
            val mockResponse = """[
    {
      "id": 90,
      "description": "苍穹之息",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/e7a338ff72c840fda8b6fc3f4bd4ee71.mp3",
      "isRecommend": 1,
      "status": 0,
      "audioType": null,
      "duration": 318,
      "icon": null,
      "briefIntroduction": "管弦乐恢弘交织空灵吟唱，适合开天辟地、神魔大战等史诗场景。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 92,
      "description": "深渊回响",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/96977d053c10412bad94b5938a6ed014.mp3",
      "isRecommend": 1,
      "status": 0,
      "audioType": null,
      "duration": 177,
      "icon": null,
      "briefIntroduction": "空洞回响与金属摩擦音，暗示深渊中不可名状之物的低语。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 116,
      "description": "悲伤波澜",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/BSBL.mp3",
      "isRecommend": 1,
      "status": 0,
      "audioType": null,
      "duration": 118,
      "icon": null,
      "briefIntroduction": "适合悬疑、神话、科幻等，剧情跌宕起伏的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 114,
      "description": "梦境风暴",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/MJFB.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 232,
      "icon": null,
      "briefIntroduction": "适合悬疑、科幻、武侠等剧情起伏且充满想象力的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 115,
      "description": "阳光旋律",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/YGXL.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 155,
      "icon": null,
      "briefIntroduction": "适合爱情、亲情、励志等剧情温暖的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 117,
      "description": "心潮激荡",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/XCJD.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 283,
      "icon": null,
      "briefIntroduction": "适合神话故事、武侠、科幻等剧情场面宏大、剧情跌宕起伏的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 118,
      "description": "悠扬轻语",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/YYQY.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 157,
      "icon": null,
      "briefIntroduction": "适合情感、励志等，剧情暖心，节奏平缓的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 119,
      "description": "渐进风暴",
      "audioUrl": "https://audio-cdn.example/audio/BGM/BGM/JJFB.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 134,
      "icon": null,
      "briefIntroduction": "适合悬疑、惊悚等，剧情从慢节奏到气氛逐渐紧张的故事。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 91,
      "description": "暗影谜踪",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/d4bb9d0ab6df4ac6a961e3f1a67c2ed7.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 98,
      "icon": null,
      "briefIntroduction": "低沉弦乐与心跳声交错，营造跟踪追击、线索推理的压迫氛围。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 93,
      "description": "烟雨行舟",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/de5dc89b166e4ba2a15d113bf351be78.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 237,
      "icon": null,
      "briefIntroduction": "欢快的琴音钩织出一副中国画，适合古风题材剧情跌宕的视频场景。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 94,
      "description": "脉冲节奏",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/a1b2f5504f4247f8bd192271aa35b794.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 278,
      "icon": null,
      "briefIntroduction": "电子脉冲与机械节拍，适配现代紧张的视频题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 95,
      "description": "墨染江南",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/87043e0dbdc040fc8850ebad5d1c566f.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 298,
      "icon": null,
      "briefIntroduction": "琴音悲伤但不决绝，暗示着柳暗花明又一村的希望。适合国风离别的视频场景。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 96,
      "description": "电子跃迁",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/efe92ea464ef4c5e9ccf48b5520bf69d.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 173,
      "icon": null,
      "briefIntroduction": "疾速合成音与空间跳跃感，适合情节紧张的悬疑类视频。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 97,
      "description": "星夜絮语",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/f649d2554a034f1386c68a91658d44fd.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 219,
      "icon": null,
      "briefIntroduction": "钢琴与星空环境音，适合深夜独白、回忆蒙太奇。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 98,
      "description": "机械狂想",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/3770718ebf09488e84587ec4d9384e13.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 218,
      "icon": null,
      "briefIntroduction": "齿轮碰撞与工业噪音，适合机械觉醒、AI失控等跌宕起伏的剧情。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 99,
      "description": "竹影摇风",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/3c94746cb2b346748ca530e00eab8650.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 227,
      "icon": null,
      "briefIntroduction": "交响乐钩织出一片肃杀的气氛，适合有国风大场面的视频题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 100,
      "description": "循环陷阱",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/a05bdba1f0014d5e98f1ff4d73613a2b.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 183,
      "icon": null,
      "briefIntroduction": "重复电子旋律渐强，制造精神困局与心理暗示。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 101,
      "description": "沸点狂欢",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/29f83ee0bd344599a12e9991e2243ce4.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 181,
      "icon": null,
      "briefIntroduction": "高能电子舞曲，适配快节奏轻松的视频剧情。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 102,
      "description": "精灵舞步",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/e7852c4119724472aeeb101138c7ee9f.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 106,
      "icon": null,
      "briefIntroduction": "木笛与铃铛轻快跳跃，描绘森林精灵嬉戏等奇幻场景。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 103,
      "description": "烈焰征途",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/e20f49d6b3d549a08ddccfcde2a28c1f.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 179,
      "icon": null,
      "briefIntroduction": "战鼓与电吉他轰鸣，适配逆袭战斗、军团冲锋镜头。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 104,
      "description": "双生残念",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/fbcb7d95fddd464892e66847725ff867.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 269,
      "icon": null,
      "briefIntroduction": "大提琴与电子音撕裂感，表现时空错位与爱恨纠葛。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 105,
      "description": "鼓点风暴",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/fd723ed9f31941669cf148acea6647f3.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 181,
      "icon": null,
      "briefIntroduction": "重低音电子鼓持续轰炸，适配剧情持续紧张的视频题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 106,
      "description": "云间小憩",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/6557ef61315b4ad38446a5d120a92d42.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 134,
      "icon": null,
      "briefIntroduction": "慵懒吉他搭配咖啡厅环境音，描绘轻松愉悦的视频画面，适合宣传片等轻松的视频题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 107,
      "description": "危机倒计时",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/c6af191bb9d9424faa31ad1f028a4d36.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 130,
      "icon": null,
      "briefIntroduction": "时钟滴答与急促弦乐，强化拆弹、逃亡等紧张压迫感十足的视频题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 108,
      "description": "量子漫游",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/86d57be34e5e4cdfb37cd3aa89c5769f.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 108,
      "icon": null,
      "briefIntroduction": "粒子化音效与空间混响，模拟科技风格且剧情轻松的画面。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 109,
      "description": "数据洪流",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/9816b7f0ca114fb49a5ed274685ecd54.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 134,
      "icon": null,
      "briefIntroduction": "密集数据流采样音效，适合悬疑紧张的视频画面。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 110,
      "description": "滑稽警报",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/5138059bc43d480384fd7c8afb74f244.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 184,
      "icon": null,
      "briefIntroduction": "弹簧音与变调小号，适配恶作剧或卡通角色搞笑出场。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 111,
      "description": "英雄觉醒",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/c1ea61ca148a40daa797bdeb66f65ea6.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 56,
      "icon": null,
      "briefIntroduction": "史诗铜管乐渐强，表现绝境爆发、角色高光觉醒瞬间。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 112,
      "description": "诡谲回响",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/48e1604cd7e447d9b1629df9467f8d21.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 120,
      "icon": null,
      "briefIntroduction": "扭曲人声与玻璃碎裂音，暗示邪灵附体或诅咒蔓延。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    },
    {
      "id": 113,
      "description": "末日挽歌",
      "audioUrl": "https://bgm-cdn.example/ai_video/bgm/362a8bcf1a3c4407a5bcdd49001dc9d5.mp3",
      "isRecommend": 0,
      "status": 0,
      "audioType": null,
      "duration": 58,
      "icon": null,
      "briefIntroduction": "管风琴与圣咏合唱，渲染一种肃穆感和使命感。适合恢弘史诗类的剧情题材。",
      "speechPitch": null,
      "speechEmotion": null,
      "speechSpeed": null
    }
  ]"""
            // The same list type as in onError.
            val listType = BgmSuccessResultTypeToken().type
            // The parse is the same as in onError and yields a fresh list on each call. Whatever
            // the response carried in result is ignored entirely on this path.
            dataList = UserManage.gson.fromJson(mockResponse, listType)
            // The extra argument is "&code=" followed by the response code, so a code of 500 gives
            // "&code=500". msg is passed unchanged alongside it. Unlike onError, the report here
            // happens before the view is updated.
            UserManage.reportRequestErrorWithExtra("bgm_list", apiResult.msg, "&code=${apiResult.code}")
        }

        // The server's msg reaches the view on both branches. On the fallback path, the view
        // therefore receives the server's message together with the built-in list rather than an
        // empty message.
        view.onBgmResult(1, dataList, apiResult.msg)
    }
}
