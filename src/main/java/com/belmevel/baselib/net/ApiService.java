package com.belmevel.baselib.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.reactivex.Observable;

/**
 * The server's Rx API, served by DataService. Each method names its path with POST (form fields)
 * or GET (query), each argument its field; the reply is an HttpResult whose result is parsed as
 * the class named in the annotation (a list of it when list is set; a String when none is named).
 */
public interface ApiService {
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface POST {
        String value();

        String result() default "";

        boolean list() default false;
    }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface GET {
        String value();

        String result() default "";

        boolean list() default false;
    }

    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.PARAMETER) @interface Field {
        String value();
    }

    @POST(value = "/papp/ai_img/query_pre_words", result = "com.belmevel.baselib.entities.PictureExampleResultBean")
    Observable<Object> getClickTopExampleWordsResult(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("scene") String scene);

    @POST(value = "/papp/v2/getauthcode")
    Observable<Object> getAuthCode(@Field("appCode") String appCode, @Field("phone") String phone, @Field("acsparam") String acsparam);

    @POST(value = "/papp/v2/checkcode")
    Observable<Object> checkCode(@Field("appCode") String appCode, @Field("phone") String phone, @Field("code") String code, @Field("acsparam") String acsparam);

    @POST(value = "/papp/unsignagreement")
    Observable<Object> unSignAgreement(@Field("appCode") String appCode, @Field("param") String param, @Field("timespan") long timespan, @Field("sign") String sign);

    @POST(value = "/papp/logrefundreason")
    Observable<Object> renewalReason(@Field("appCode") String appCode, @Field("acsparam") String acsparam, @Field("reason") String reason, @Field("userCode") String userCode);

    @POST(value = "/papp/ai_box/order_refund")
    Observable<Object> renewal(@Field("appCode") String appCode, @Field("isRenew") int isRenew, @Field("acsparam") String acsparam, @Field("timespan") long timespan, @Field("sign") String sign);

    @POST(value = "/papp/image_to_video_retry")
    Observable<Object> retryBornImgVideo(@Field("appCode") String appCode, @Field("id") int id, @Field("token") String token);

    @POST(value = "/papp/image_to_video_del")
    Observable<Object> deleteImgVideoHistory(@Field("appCode") String appCode, @Field("ids") String ids, @Field("token") String token);

    @POST(value = "/quatetor/subscribe_data", result = "com.belmevel.baselib.entities.QuateTorSubscribeSetEntity")
    Observable<Object> getSubscribeData(@Field("appCode") String appCode, @Field("param") String param);

    @POST(value = "/papp/pointslistgoodsinfo", result = "com.belmevel.baselib.entities.PointsGoodsListResult")
    Observable<Object> getPointsGoodsList(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    @POST(value = "/papp/vipsigngivepoints")
    Observable<Object> signGivePoints(@Field("appCode") String appCode, @Field("token") String token);

    @POST(value = "/papp/ai_box/sync_context")
    Observable<Object> reportOldChatMessageList(@Field("token") String token, @Field("appCode") String appCode, @Field("chatId") String chatId, @Field("sceneKey") String sceneKey, @Field("content") String content);

    @POST(value = "/papp/ai_video/storyboard_list", result = "com.belmevel.baselib.entities.AiStoryBoardEntity", list = true)
    Observable<Object> getFrameList(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("taskId") String taskId);

    @POST(value = "/papp/getchatdir", result = "com.belmevel.baselib.entities.ChatCatalogueEntity", list = true)
    Observable<Object> getChatCatalogue(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    @POST(value = "/papp/ai_img/quatetor/query_pre_type", result = "com.belmevel.baselib.entities.PictureTopExampleBean", list = true)
    Observable<Object> getPictureTopPreTypeResult(@Field("gender") String gender);

    @GET(value = "/papp/ai_video/get_incantation", result = "com.belmevel.baselib.entities.IncantationBean", list = true)
    Observable<Object> getRandomIncantaion(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("ids") String ids);

    @POST(value = "/papp/readtip")
    Observable<Object> setAppMsgRead(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    @POST(value = "/papp/usertiplist", result = "com.belmevel.baselib.entities.QuateTorAppMessageEntity", list = true)
    Observable<Object> getAppMessage(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    @POST(value = "/papp/ai_video/query_recommend_audio", result = "com.belmevel.baselib.entities.BgmVoiceEntity", list = true)
    Observable<Object> getRecommendBgmVoice(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("scriptContent") String scriptContent);

    @POST(value = "/papp/ai_video/bag_sound_list", result = "com.belmevel.baselib.entities.BgmVoiceEntity", list = true)
    Observable<Object> getBgmList(@Field("scriptContent") String scriptContent);

    @POST(value = "/papp/ai_video/timbre_list", result = "com.belmevel.baselib.entities.BgmVoiceEntity", list = true)
    Observable<Object> getVoiceList(@Field("type") int type, @Field("acsparam") String acsparam, @Field("appCode") String appCode);

    @POST(value = "/papp/ai_video/query_timbre_emotion", result = "com.belmevel.baselib.entities.QuateTorEmotionEntity", list = true)
    Observable<Object> getEmotionList(@Field("timbreId") int timbreId);

    @POST(value = "/papp/result/report")
    Observable<Object> reportIllegalResult(@Field("targetId") String targetId, @Field("reportSource") String reportSource, @Field("reportContent") String reportContent, @Field("reportImgs") String reportImgs, @Field("targetType") String targetType, @Field("userCode") String userCode);

    @POST(value = "/papp/getchatscene", result = "com.belmevel.baselib.entities.ChatSceneModeEntity")
    Observable<Object> getChatScene(@Field("appCode") String appCode, @Field("acsparam") String acsparam, @Field("sceneKey") String sceneKey);

    @POST(value = "/papp/image_to_video_record", result = "com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity")
    Observable<Object> getImgVideoHistory(@Field("appCode") String appCode, @Field("param") String param, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST(value = "/papp/getwritedir", result = "com.belmevel.baselib.entities.AiToolsDirEntity", list = true)
    Observable<Object> getAiToolsCatalogue(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    @POST(value = "/papp/addorder", result = "com.belmevel.baselib.entities.Entity")
    Observable<Object> addOrder(@Field("appCode") String appCode, @Field("token") String token, @Field("goodsId") int goodsId, @Field("goodsCount") String goodsCount, @Field("acsparam") String acsparam, @Field("payType") String payType, @Field("goodsName") String goodsName);

    @POST(value = "/papp/getwritescene", result = "com.belmevel.baselib.entities.ChatToolsSceneModeEntity")
    Observable<Object> getChatToolsScene(@Field("appCode") String appCode, @Field("acsparam") String acsparam, @Field("sceneKey") String sceneKey);

    @POST(value = "/papp/ai_box/review_refusal_report")
    Observable<Object> checkChatRefuseReport(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("userCode") String userCode, @Field("chatId") String chatId, @Field("checkContent") String checkContent, @Field("checkResult") String checkResult);

    @POST(value = "/papp/v2/record/audit_log", result = "com.belmevel.baselib.entities.QuateTorReportLogEntity")
    Observable<Object> checkReportV2(@Field("param") String param);

    @POST(value = "/quatetor/points_use_record", result = "com.belmevel.baselib.entities.AiPointsHistoryEntity", list = true)
    Observable<Object> getPointsHistoryData(@Field("appCode") String appCode, @Field("acsparam") String acsparam, @Field("type") String type, @Field("pageSize") String pageSize);

    @POST(value = "/papp/ai_img/query_schedule", result = "com.belmevel.baselib.entities.AiDrawTaskQueryBean")
    Observable<Object> getQueryPictureState(@Field("taskId") String taskId);

    @POST(value = "/papp/ai_img/portfolio", result = "com.belmevel.baselib.entities.PictureExampleResultBean", list = true)
    Observable<Object> getPictureResult(@Field("type") String type);

    @POST(value = "/papp/ai_img/start_draw", result = "com.belmevel.baselib.entities.AiDrawTaskBean")
    Observable<Object> getStartDrawTask(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("modelId") String modelId, @Field("tag") String tag, @Field("labels") String labels, @Field("magnifyRate") String magnifyRate, @Field("model") String model, @Field("prompts") String prompts, @Field("scene") String scene, @Field("num") String num, @Field("directName") String directName, @Field("width") String width, @Field("height") String height, @Field("quality") String quality);

    @POST(value = "/papp/ai_video/calculate_points", result = "com.belmevel.baselib.entities.QuateTorBornVideoPointsEntity")
    Observable<Object> getBornVideoPointsNeeded(@Field("taskType") int taskType, @Field("type") int type, @Field("param") String param);

    @POST(value = "/papp/getuserinfo", result = "com.belmevel.baselib.entities.UserInfoEntity")
    Observable<Object> getUserInfo(@Field("appCode") String appCode, @Field("param") String param);

    @POST(value = "/papp/reportaiboxusecount")
    Observable<Object> reportAiUseCount(@Field("appCode") String appCode, @Field("param") String param, @Field("funId") int funId);

    @POST(value = "/papp/ai_audio/inspiration_list", result = "com.belmevel.baselib.entities.beltara.BeltaRaInspirationEntity", list = true)
    Observable<Object> getMusicInspiration(@Field("isNew") int isNew);

    @POST(value = "/papp/ai_audio/report_task", result = "com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity")
    Observable<Object> putMusicScriptReport(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("reason") String reason, @Field("scriptId") int scriptId, @Field("scriptContent") String scriptContent, @Field("style") String style, @Field("tagStyle") String tagStyle);

    @POST(value = "/papp/ai_audio/start_task", result = "com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity")
    Observable<Object> startMusicTask(@Field("prompt") String prompt, @Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("style") String style, @Field("mood") String mood, @Field("tempo") String tempo, @Field("duration") String duration, @Field("title") String title, @Field("scriptId") String scriptId, @Field("sense") String sense, @Field("model") String model, @Field("createFrom") String createFrom);

    @POST(value = "/papp/ai_audio/rec_genre_emotion", result = "com.belmevel.baselib.entities.beltara.BeltaRaRecStyleEntity")
    Observable<Object> getMusicStyleByContent(@Field("content") String content, @Field("appCode") String appCode);
}
