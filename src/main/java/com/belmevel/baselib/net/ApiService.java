/*
 * Declares the calls that Retrofit turns into an ApiService implementation. Each method returns an
 * Observable that, with the RxJava2 call adapter, sends its request only on subscription and again
 * on every new subscription, emitting the HttpResult wrapper parsed by the Gson converter. Paths
 * start with a slash, so they resolve from the root of the base URL. Every method except
 * getRandomIncantaion posts a form-encoded body whose keys come from the @Field names, not the
 * Java parameter names, and a null argument drops that pair from the body.
 */
package com.belmevel.baselib.net;

import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.entities.AiDrawTaskQueryBean;
import com.belmevel.baselib.entities.AiPointsHistoryEntity;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.AiToolsDirEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.entities.ChatSceneModeEntity;
import com.belmevel.baselib.entities.ChatToolsSceneModeEntity;
import com.belmevel.baselib.entities.Entity;
import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.entities.PictureTopExampleBean;
import com.belmevel.baselib.entities.PointsGoodsListResult;
import com.belmevel.baselib.entities.QuateTorAppMessageEntity;
import com.belmevel.baselib.entities.QuateTorBornVideoPointsEntity;
import com.belmevel.baselib.entities.QuateTorEmotionEntity;
import com.belmevel.baselib.entities.QuateTorReportLogEntity;
import com.belmevel.baselib.entities.QuateTorSubscribeSetEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaInspirationEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaRecStyleEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The server's Rx API, served by DataService through Retrofit. */
public interface ApiService {
    /**
     * Posts acsparam, appCode and scene; the data is one PictureExampleResultBean, while
     * getPictureResult returns a list of the same type.
     */
    @FormUrlEncoded
    @POST("/papp/ai_img/query_pre_words")
    Observable<HttpResult<PictureExampleResultBean>> getClickTopExampleWordsResult(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("scene") String scene);

    /**
     * Sends phone with appCode and acsparam; the data is a plain String.
     */
    @FormUrlEncoded
    @POST("/papp/v2/getauthcode")
    Observable<HttpResult<String>> getAuthCode(@Field("appCode") String appCode, @Field("phone") String phone, @Field("acsparam") String acsparam);

    @FormUrlEncoded
    @POST("/papp/v2/checkcode")
    Observable<HttpResult<String>> checkCode(@Field("appCode") String appCode, @Field("phone") String phone, @Field("code") String code, @Field("acsparam") String acsparam);

    /**
     * timespan is a long written as decimal text; param and sign go out exactly as passed, since
     * this interface computes nothing.
     */
    @FormUrlEncoded
    @POST("/papp/unsignagreement")
    Observable<HttpResult<String>> unSignAgreement(@Field("appCode") String appCode, @Field("param") String param, @Field("timespan") long timespan, @Field("sign") String sign);

    /**
     * Sends reason and userCode next to appCode and acsparam.
     */
    @FormUrlEncoded
    @POST("/papp/logrefundreason")
    Observable<HttpResult<String>> renewalReason(@Field("appCode") String appCode, @Field("acsparam") String acsparam, @Field("reason") String reason, @Field("userCode") String userCode);

    /**
     * isRenew and timespan are numbers sent as decimal text, so isRenew 1 becomes "1" in the form.
     */
    @FormUrlEncoded
    @POST("/papp/ai_box/order_refund")
    Observable<HttpResult<String>> renewal(@Field("appCode") String appCode, @Field("isRenew") int isRenew, @Field("acsparam") String acsparam, @Field("timespan") long timespan, @Field("sign") String sign);

    /**
     * The record is named by the int id and the call carries token rather than acsparam.
     */
    @FormUrlEncoded
    @POST("/papp/image_to_video_retry")
    Observable<HttpResult<String>> retryBornImgVideo(@Field("appCode") String appCode, @Field("id") int id, @Field("token") String token);

    /**
     * ids is a single String, so any set of ids is joined by the caller before the call.
     */
    @FormUrlEncoded
    @POST("/papp/image_to_video_del")
    Observable<HttpResult<String>> deleteImgVideoHistory(@Field("appCode") String appCode, @Field("ids") String ids, @Field("token") String token);

    /**
     * Goes to the /quatetor prefix rather than /papp, and sends param instead of acsparam.
     */
    @FormUrlEncoded
    @POST("/quatetor/subscribe_data")
    Observable<HttpResult<QuateTorSubscribeSetEntity>> getSubscribeData(@Field("appCode") String appCode, @Field("param") String param);

    /**
     * The data is one PointsGoodsListResult object rather than a list.
     */
    @FormUrlEncoded
    @POST("/papp/pointslistgoodsinfo")
    Observable<HttpResult<PointsGoodsListResult>> getPointsGoodsList(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    /**
     * Only appCode and token are posted.
     */
    @FormUrlEncoded
    @POST("/papp/vipsigngivepoints")
    Observable<HttpResult<String>> signGivePoints(@Field("appCode") String appCode, @Field("token") String token);

    /**
     * content is one String, so the caller serializes the messages before passing them; chatId and
     * sceneKey are sent beside it.
     */
    @FormUrlEncoded
    @POST("/papp/ai_box/sync_context")
    Observable<HttpResult<String>> reportOldChatMessageList(@Field("token") String token, @Field("appCode") String appCode, @Field("chatId") String chatId, @Field("sceneKey") String sceneKey, @Field("content") String content);

    /**
     * taskId is a String here; the data is a list of AiStoryBoardEntity.
     */
    @FormUrlEncoded
    @POST("/papp/ai_video/storyboard_list")
    Observable<HttpResult<List<AiStoryBoardEntity>>> getFrameList(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("taskId") String taskId);

    /**
     * Posts only appCode and acsparam, the same two fields getAiToolsCatalogue sends to
     * /papp/getwritedir.
     */
    @FormUrlEncoded
    @POST("/papp/getchatdir")
    Observable<HttpResult<List<ChatCatalogueEntity>>> getChatCatalogue(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    /**
     * gender is the only field, with no appCode or acsparam.
     */
    @FormUrlEncoded
    @POST("/papp/ai_img/quatetor/query_pre_type")
    Observable<HttpResult<List<PictureTopExampleBean>>> getPictureTopPreTypeResult(@Field("gender") String gender);

    @GET("/papp/ai_video/get_incantation")
    Observable<HttpResult<List<IncantationBean>>> getRandomIncantaion(@Query("acsparam") String acsparam, @Query("appCode") String appCode, @Query("ids") String ids);

    /**
     * Posts appCode and acsparam and expects a String as data.
     */
    @FormUrlEncoded
    @POST("/papp/readtip")
    Observable<HttpResult<String>> setAppMsgRead(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    /**
     * Uses the same two fields as setAppMsgRead but returns a list of QuateTorAppMessageEntity.
     */
    @FormUrlEncoded
    @POST("/papp/usertiplist")
    Observable<HttpResult<List<QuateTorAppMessageEntity>>> getAppMessage(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    /**
     * scriptContent goes in the form body as text, so the request grows with the script length.
     */
    @FormUrlEncoded
    @POST("/papp/ai_video/query_recommend_audio")
    Observable<HttpResult<List<BgmVoiceEntity>>> getRecommendBgmVoice(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("scriptContent") String scriptContent);

    /**
     * scriptContent is the only field; no appCode or acsparam is sent.
     */
    @FormUrlEncoded
    @POST("/papp/ai_video/bag_sound_list")
    Observable<HttpResult<List<BgmVoiceEntity>>> getBgmList(@Field("scriptContent") String scriptContent);

    /**
     * type is an int sent as decimal text beside acsparam and appCode.
     */
    @FormUrlEncoded
    @POST("/papp/ai_video/timbre_list")
    Observable<HttpResult<List<BgmVoiceEntity>>> getVoiceList(@Field("type") int type, @Field("acsparam") String acsparam, @Field("appCode") String appCode);

    /**
     * Only the int timbreId is posted.
     */
    @FormUrlEncoded
    @POST("/papp/ai_video/query_timbre_emotion")
    Observable<HttpResult<List<QuateTorEmotionEntity>>> getEmotionList(@Field("timbreId") int timbreId);

    /**
     * Six String fields and no appCode or acsparam; reportImgs is one String, so several images
     * are joined by the caller.
     */
    @FormUrlEncoded
    @POST("/papp/result/report")
    Observable<HttpResult<String>> reportIllegalResult(@Field("targetId") String targetId, @Field("reportSource") String reportSource, @Field("reportContent") String reportContent, @Field("reportImgs") String reportImgs, @Field("targetType") String targetType, @Field("userCode") String userCode);

    /**
     * sceneKey picks the scene; the data is a single ChatSceneModeEntity.
     */
    @FormUrlEncoded
    @POST("/papp/getchatscene")
    Observable<HttpResult<ChatSceneModeEntity>> getChatScene(@Field("appCode") String appCode, @Field("acsparam") String acsparam, @Field("sceneKey") String sceneKey);

    /**
     * page and pageSize are ints here while getPointsHistoryData takes pageSize as a String; both
     * end up as the same decimal text in the form.
     */
    @FormUrlEncoded
    @POST("/papp/image_to_video_record")
    Observable<HttpResult<AiImgVideoHistoryEntity>> getImgVideoHistory(@Field("appCode") String appCode, @Field("param") String param, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Same fields as getChatCatalogue, with a list of AiToolsDirEntity as data.
     */
    @FormUrlEncoded
    @POST("/papp/getwritedir")
    Observable<HttpResult<List<AiToolsDirEntity>>> getAiToolsCatalogue(@Field("appCode") String appCode, @Field("acsparam") String acsparam);

    /**
     * goodsId is an int but goodsCount a String; the data is a generic Entity.
     */
    @FormUrlEncoded
    @POST("/papp/addorder")
    Observable<HttpResult<Entity>> addOrder(@Field("appCode") String appCode, @Field("token") String token, @Field("goodsId") int goodsId, @Field("goodsCount") String goodsCount, @Field("acsparam") String acsparam, @Field("payType") String payType, @Field("goodsName") String goodsName);

    /**
     * Counterpart of getChatScene on /papp/getwritescene, returning ChatToolsSceneModeEntity.
     */
    @FormUrlEncoded
    @POST("/papp/getwritescene")
    Observable<HttpResult<ChatToolsSceneModeEntity>> getChatToolsScene(@Field("appCode") String appCode, @Field("acsparam") String acsparam, @Field("sceneKey") String sceneKey);

    /**
     * All six fields are Strings, including checkResult.
     */
    @FormUrlEncoded
    @POST("/papp/ai_box/review_refusal_report")
    Observable<HttpResult<String>> checkChatRefuseReport(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("userCode") String userCode, @Field("chatId") String chatId, @Field("checkContent") String checkContent, @Field("checkResult") String checkResult);

    /**
     * param is the only field.
     */
    @FormUrlEncoded
    @POST("/papp/v2/record/audit_log")
    Observable<HttpResult<QuateTorReportLogEntity>> checkReportV2(@Field("param") String param);

    /**
     * type and pageSize are Strings, so the caller formats any number.
     */
    @FormUrlEncoded
    @POST("/quatetor/points_use_record")
    Observable<HttpResult<List<AiPointsHistoryEntity>>> getPointsHistoryData(@Field("appCode") String appCode, @Field("acsparam") String acsparam, @Field("type") String type, @Field("pageSize") String pageSize);

    /**
     * taskId is the only field; polling means subscribing again for each query, since every
     * subscription sends a fresh request.
     */
    @FormUrlEncoded
    @POST("/papp/ai_img/query_schedule")
    Observable<HttpResult<AiDrawTaskQueryBean>> getQueryPictureState(@Field("taskId") String taskId);

    /**
     * type is the only field; the data is a list, unlike the single bean from
     * getClickTopExampleWordsResult.
     */
    @FormUrlEncoded
    @POST("/papp/ai_img/portfolio")
    Observable<HttpResult<List<PictureExampleResultBean>>> getPictureResult(@Field("type") String type);

    /**
     * Fourteen String fields, width, height and num among them, so numbers are formatted by the
     * caller; any null argument is left out of the form.
     */
    @FormUrlEncoded
    @POST("/papp/ai_img/start_draw")
    Observable<HttpResult<AiDrawTaskBean>> getStartDrawTask(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("modelId") String modelId, @Field("tag") String tag, @Field("labels") String labels, @Field("magnifyRate") String magnifyRate, @Field("model") String model, @Field("prompts") String prompts, @Field("scene") String scene, @Field("num") String num, @Field("directName") String directName, @Field("width") String width, @Field("height") String height, @Field("quality") String quality);

    /**
     * taskType and type are ints; param is posted as given.
     */
    @FormUrlEncoded
    @POST("/papp/ai_video/calculate_points")
    Observable<HttpResult<QuateTorBornVideoPointsEntity>> getBornVideoPointsNeeded(@Field("taskType") int taskType, @Field("type") int type, @Field("param") String param);

    /**
     * The data is one UserInfoEntity built from the response by the Gson converter.
     */
    @FormUrlEncoded
    @POST("/papp/getuserinfo")
    Observable<HttpResult<UserInfoEntity>> getUserInfo(@Field("appCode") String appCode, @Field("param") String param);

    /**
     * funId is an int; appCode and param complete the form.
     */
    @FormUrlEncoded
    @POST("/papp/reportaiboxusecount")
    Observable<HttpResult<String>> reportAiUseCount(@Field("appCode") String appCode, @Field("param") String param, @Field("funId") int funId);

    /**
     * isNew is the only field, sent as an int.
     */
    @FormUrlEncoded
    @POST("/papp/ai_audio/inspiration_list")
    Observable<HttpResult<List<BeltaRaInspirationEntity>>> getMusicInspiration(@Field("isNew") int isNew);

    /**
     * scriptId is an int here while startMusicTask takes it as a String; both give the same form
     * text.
     */
    @FormUrlEncoded
    @POST("/papp/ai_audio/report_task")
    Observable<HttpResult<BeltaRaScriptReportEntity>> putMusicScriptReport(@Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("reason") String reason, @Field("scriptId") int scriptId, @Field("scriptContent") String scriptContent, @Field("style") String style, @Field("tagStyle") String tagStyle);

    /**
     * Twelve String fields, so duration and scriptId arrive already formatted; null arguments are
     * omitted from the body.
     */
    @FormUrlEncoded
    @POST("/papp/ai_audio/start_task")
    Observable<HttpResult<BeltaRaScriptReportEntity>> startMusicTask(@Field("prompt") String prompt, @Field("acsparam") String acsparam, @Field("appCode") String appCode, @Field("style") String style, @Field("mood") String mood, @Field("tempo") String tempo, @Field("duration") String duration, @Field("title") String title, @Field("scriptId") String scriptId, @Field("sense") String sense, @Field("model") String model, @Field("createFrom") String createFrom);

    /**
     * Posts content and appCode only; the data is one BeltaRaRecStyleEntity.
     */
    @FormUrlEncoded
    @POST("/papp/ai_audio/rec_genre_emotion")
    Observable<HttpResult<BeltaRaRecStyleEntity>> getMusicStyleByContent(@Field("content") String content, @Field("appCode") String appCode);
}
