/*
 * Declares, nested in one interface, the callback contracts through which request results are
 * handed back to the classes that implement them. Most contracts extend BaseView and add
 * showLoading, hideLoading and getViewContext plus one or more result methods, typically taking a
 * result code, the data and a message; the rest are plain listeners. Several build on one another:
 * LoginDataView inherits UserInfoDataView, SubscribeDataView inherits RenewalResultDataView, and
 * PayDataView, PayPointsDataView and ExchangeForeverVipDataView inherit AddOrderDataView. None
 * declares default methods, so an implementer writes every method of each contract it takes on,
 * inherited ones included.
 */
package com.belmevel.baselib.net;

import android.content.Context;

import com.belmevel.baselib.entities.AiBaiduChatMessage;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.QuateTorAppMessageEntity;
import com.belmevel.baselib.entities.QuateTorBornVideoPointsEntity;
import com.belmevel.baselib.entities.QuateTorEmotionEntity;
import com.belmevel.baselib.entities.QuateTorIdeaThemeEntity;
import com.belmevel.baselib.entities.QuateTorSubscribeSetEntity;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;
import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.entities.AiPointsHistoryEntity;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.AiToolsDirEntity;
import com.belmevel.baselib.entities.MivoViaCatalogEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.entities.ChatSceneEntity;
import com.belmevel.baselib.entities.ChatSceneModeEntity;
import com.belmevel.baselib.entities.ChatToolsSceneModeEntity;
import com.belmevel.baselib.entities.ExVideoEntity;
import com.belmevel.baselib.entities.ExVideoExampleEntity;
import com.belmevel.baselib.entities.GoodsEntity;
import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.PayChannelConfig;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.entities.PictureTopExampleBean;
import com.belmevel.baselib.entities.PointsGoodsEntity;
import com.belmevel.baselib.entities.PointsInfoEntity;
import com.belmevel.baselib.entities.QueryModifyScheduleResult;
import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.entities.TVipResultEntity;
import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaDetailEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaInspirationEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaRecStyleEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaScriptReportEntity;

import app.base.BaseView;

import java.util.List;

/**
 * Contact has no members besides these nested interfaces; as members of an interface each is
 * implicitly public and static, so it is named as Contact.SomeView and needs no Contact instance.
 */
public interface Contact {
    /**
     * Extending UserInfoDataView means an implementer must also supply onUserInfoResult and the
     * loading hooks declared there, not just the two methods below.
     */
    public interface LoginDataView extends UserInfoDataView{
        /**
         * 登录返回值回调
         * @param message response message
         * @param type request type
         */
        public void onLoginResult(String message,int type);
        /**
         * Takes the same message-and-type pair as onLoginResult, so both login steps report
         * through one shape.
         */
        public void onVerifyCodeResult(String message,int type);
    }

    /**
     * Most DataView interfaces repeat showLoading, hideLoading and getViewContext on top of
     * BaseView. A class implementing several of them writes each of these once, and that
     * one method serves every interface.
     */
    public interface UserInfoDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * 账号信息返回值回调
         * @param info  user info
         * @param message respomse message
         * @param code response code
         * @param type request type
         */
        public void onUserInfoResult(UserInfoEntity info,String message,int code, int type);
    }
    public interface SubscribeSetStateDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * currentState travels separately from code, so an implementer gets the state value even
         * when code reports something other than success.
         */
        public void onSubscribeStateResult(int code,boolean currentState,String message);
    }
    /**
     * Parent of SubscribeDataView, so changing a signature here changes what every
     * SubscribeDataView implementer must provide.
     */
    public interface RenewalResultDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onRenewalResult(String message,int type,boolean isSuccess);
    }
    /**
     * Inherits the loading hooks and onRenewalResult from RenewalResultDataView without
     * re-declaring them, so an implementer writes three result methods in all.
     */
    public interface SubscribeDataView extends RenewalResultDataView{
        public void onSubscribeDataResult(int code, QuateTorSubscribeSetEntity info, String message);
        /**
         * Uses the message-and-type shape of onRenewalResult, minus the success flag.
         */
        public void onUnSubscribeResult(String message,int type);
    }
    public interface PointsInfoDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onPointsInfoResult(int code, List<PointsInfoEntity> data, String message);
    }
    public interface GoodsListDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * PayDataView also declares onGoodResult, but with a boolean where this one takes a
         * PayChannelConfig; a class implementing both writes two overloads, and the compiler picks
         * one by the argument types.
         */
        public void onGoodResult(List<GoodsEntity> data, PayChannelConfig channelConfig, String message, int from);
    }
    /** Pay screens and popups: the order-placing callbacks of AddOrderDataView (used by PayPresenter). */
    public interface PayDataView extends AddOrderDataView {
        /** Goods list for the pay page; the flag is the WeChat-pay switch (true also on failure). */
        public void onGoodResult(List<GoodsEntity> goodsList, boolean wxPayOn, String message, int code);
    }
    /**
     * Inherits onAddOrderResult from AddOrderDataView; note that this result method puts the code
     * first, unlike onGoodResult, which puts the message before a trailing int.
     */
    public interface PayPointsDataView extends AddOrderDataView{
        public void onPointsGoodsResult(int code, List<PointsGoodsEntity> data, PayChannelConfig channelConfig, String message);
    }
    /**
     * Parent of PayDataView, PayPointsDataView and ExchangeForeverVipDataView, so each of these
     * carries onAddOrderResult and the loading hooks, and a signature change here reaches all
     * three and their implementers.
     */
    public interface AddOrderDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * Unlike most result methods in Contact it has no int code parameter; the outcome comes
         * through errorMsg, orderStr, the isThirdOrder flag and payType.
         */
        public void onAddOrderResult(String errorMsg, String orderStr, boolean isThirdOrder, int payType);
    }
    public interface PointDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * The isRefresh flag arrives with each batch of records, so one callback can serve more
         * than one kind of load; what each value means is fixed by the caller.
         */
        public void onPointsRecordResult(int code, List<AiPointsHistoryEntity> data, String message, boolean isRefresh);
    }
    public interface AppMessageDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onAppMessageResult(int code, List<QuateTorAppMessageEntity> data, String message);
    }
    public interface TranslateRecordDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * Carries only a message and a code, with no data object.
         */
        public void onTranslateRecordResult(String message,int code);
    }
    /**
     * Delivers a single GoodsEntity rather than a list, and places message before code, the
     * reverse of onPointsGoodsResult.
     */
    public interface ExchangeForeverVipDataView extends AddOrderDataView{
        public void onForeverVipGoodsResult(GoodsEntity goodsEntity,String message,int code);
    }
    public interface LogoutDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onAccountDelete(String msg,int which);
    }
    public interface RenewalUnSubscribeRenewalDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * Receives the whole HttpResult wrapper instead of an unpacked code, data and message, so
         * the implementer reads the outcome from the wrapper itself.
         */
        public void onTVIPInfoResult(HttpResult<TVipResultEntity> response, String forwardType);
    }
    public interface MivoViaCatalogDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * Passes code and message as separate arguments and also the full HttpResult, so the same
         * values can be read either way.
         */
        public void onVideoCatalogResult(int code, HttpResult<List<MivoViaCatalogEntity>> data, String message);
    }

    /**
     * Declared without the public modifier, yet as an interface member it is public all the same,
     * exactly like its siblings.
     */
    interface AiChatScenePreDataView extends BaseView {
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onChatSceneCallback(ChatSceneEntity data , int loadType, String message);

    }
    public interface ChatCatalogueView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * The order here is code, message, result, while many other callbacks use code, data,
         * message; callers must match positions, because the compiler only catches a swap where
         * the types differ.
         */
        public void onCatalogueResult(int code, String message, List<ChatCatalogueEntity> result);
    }
    /**
     * Declares five result methods with no defaults, so an implementer must write all of them even
     * if it only issues one kind of request.
     */
    public interface DrawingProductionView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onProductionResult(int type,int code, String message, List<PictureExampleResultBean> data) ;
        public void onRandomInsResult(int code, String message, List<IncantationBean> data) ;
        public void onSendDrawTaskResult(int code, String message, AiDrawTaskBean data);
        /**
         * Has the same parameter types as onProductionResult; the two are told apart only by name,
         * so a caller must invoke the right one.
         */
        public void onPreWordsResult(int type, int code, String message, List<PictureExampleResultBean> data) ;
        public void onTopExampleType(int code, String message, List<PictureTopExampleBean> data) ;
    }
    /**
     * As with DrawingProductionView, an implementer must provide all five result methods below.
     */
    public interface ExchangeVideoDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onExVideoInfoResult(int code, ExVideoExampleEntity data, String message) ;
        public void onQueryExchangeResult(int code, ExVideoEntity data, String message);
        /**
         * Returns the exchangeId string from the submit step together with the from string given
         * with the result.
         */
        public void onSubmitVideoResult(int code, String exchangeId, String message, String from) ;
        public void onRetryRequestResult(int code, String message);
        public void onExchangeCancelResult(int code, String message);
    }
    public interface AiToolsCatalogueView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onAiToolsResult(int code, String message, List<AiToolsDirEntity> result) ;
    }
    public interface ChatSceneView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * ToolsOrienteerSceneView declares onSceneResult with a ChatToolsSceneModeEntity where
         * this one takes ChatSceneModeEntity; a class implementing both ends up with two overloads
         * chosen by the data type.
         */
        public void onSceneResult(int code, String message, ChatSceneModeEntity data) ;
    }
    public interface ToolsOrienteerSceneView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onSceneResult(int code, String message, ChatToolsSceneModeEntity data) ;
    }
    public interface MivoViaScriptDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * The two methods carry different stream result types but the same code, message,
         * forwardType and message-history arguments, so the implementer handles both shapes.
         */
        public void onScriptBoardResult(int code, AiBaiduChatStreamResult data, String message, String forwardType,List<AiBaiduChatMessage> msg) ;
        public void onScriptBoardDoubaoResult(int code, AiDoubaoChatApiStreamResult data, String message, String forwardType, List<AiBaiduChatMessage> msg) ;
    }
    public interface AiBigModelDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * Same parameter list as onScriptBoardResult and onMusicWordsResult, so the same result
         * handling fits all three.
         */
        public void onBigModelContentCallback(int code, AiBaiduChatStreamResult data, String message, String forwardType,List<AiBaiduChatMessage> msg) ;
    }
    public interface BeltaRaProduceDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onMusicWordsResult(int code, AiBaiduChatStreamResult data, String message, String forwardType,List<AiBaiduChatMessage> msg) ;
    }
    public interface BeltaRaStyleDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * Besides the report entity it carries needPay and payType, so this result can tell the
         * implementer that payment is required and of which type.
         */
        public void onMusicReportOnResult(int code,BeltaRaScriptReportEntity entity, String msg, boolean needPay,int payType);
        public void onMusicStartTaskResult(int code,BeltaRaScriptReportEntity entity,String msg);
        public void onMusicStyleByContentOnResult(int code, BeltaRaRecStyleEntity entity, String msg);

    }
    /**
     * AiAnswerDataView and DallaVoAnswerDataView declare the same onAiAnswerResult signature. A
     * class implementing both has one method that answers both interfaces and cannot tell which
     * contract invoked it.
     */
    public interface AiAnswerDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        //收到百度大模型回复
        public void onAiAnswerResult(int result_code, AiBaiduChatStreamResult data, String error_message,String to_forward,List<AiBaiduChatMessage> chatHis) ;
    }
    public interface DallaVoAnswerDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        //收到百度大模型回复
        public void onAiAnswerResult(int result_code, AiBaiduChatStreamResult data, String error_message,String to_forward,List<AiBaiduChatMessage> chatHis) ;
    }
    /**
     * This interface and the others that do not extend BaseView carry no loading hooks or
     * Context. An implementer supplies only the listed result methods.
     */
    public interface PicBornSinglePicCallBack{
        /**
         * Each of the three methods takes a long time value first, followed by the strings for
         * that outcome.
         */
        void picBornImgLoadFinish(long time,String imgLoad, String taskId, String setContent);
        void picBornError(long time, String msg);
        void picBornIllegal(long time, String msg);
    }
    public interface FFmpegCallBack{
        /**
         * FFmpegV2CallBack declares onSourceComplete with only the position; a class implementing
         * both interfaces has two overloads picked by argument count.
         */
        void onSourceComplete(int position,long id,long taskId);
    }
    public interface FFmpegV2CallBack{
        void onSourceComplete(int position);
    }
    public interface AiFrameListDataView extends BaseView {
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onAiFrameListResult(int code, List<AiStoryBoardEntity> data, String msg);
    }
    public interface  InspirationListDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * Delivers a single image URL string rather than a list of entities.
         */
        public void onInspirationListResult(int code,String imgUrl,String msg);
    }
    public interface  InspirationThemeListDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onInspirationThemeListResult(int code, List<QuateTorIdeaThemeEntity> data,String msg);
    }
    public interface BgmListDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * BgmListDataView and VoiceListDataView both deliver List<BgmVoiceEntity> but under
         * different method names, so one class can implement both and still tell the results
         * apart.
         */
        public void onBgmResult(int code, List<BgmVoiceEntity> data,String msg);
    }
    public interface VoiceListDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onVoiceResult(int code,List<BgmVoiceEntity> data,String msg);
    }
    public interface AudioInfoDataView extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * Carries a url and an audioId but no message string, so a failure is signalled through
         * code alone.
         */
        public void onAudioInfoResult(int code,String url, String audioId);
    }
    public interface ReportTaskDataView extends BaseView {
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * The three strings arrive side by side and share a type, so argument order must match
         * exactly: scheduleId, then errMsg, then status.
         */
        public void onReportTaskResult(int code, String scheduleId, String errMsg, String status);
    }
    /**
     * Despite its Callback name it extends BaseView and carries the loading hooks, unlike the
     * plain listener interfaces in Contact.
     */
    public interface RecommendBgmVoiceCallback extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onRecommendBgmVoiceResult(int code,List<BgmVoiceEntity> list);
    }
    public interface VoiceEmotionCallback extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onVoiceEmotionResult(int code, List<QuateTorEmotionEntity> list);
    }
    public interface BornVideoPointsNeedCallback extends BaseView{
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onBornVideoPointsNeeded(int code, QuateTorBornVideoPointsEntity entity, String msg);
    }
    public interface ReceiveFeedBackCallBack{
        public void  onToChange();
        /**
         * Both methods take no arguments; the choice of method is the only information passed.
         */
        public void onCancel();
    }
    public interface  QueryScheduleCallBack  {
        /**
         * Reports status as an int with a url string.
         */
        public void onQueryScheduleResult(int status, String url);
    }
    public interface ReplaceStorybardImgCallBack{
        public void onReplaceStorybardImgResult(int code,String name);
    }
    /** The history page toolbar's back button. */
    public interface QuateTorHistoryToolbarCallBack {
        void historyBack();

        /** The right button: clear the history. */
        void historyDeleteAll();
    }
    /**
     * Generation and progress query succeed through separate methods but share one onFailure,
     * whose int type accompanies the message.
     */
    public interface GenerateImgCallBack{
        public void onGenerateSuccess(int code,int progress);
        /**
         * The image list uses the ImgItemBean type nested in QueryModifyScheduleResult, while the
         * entity comes from StoryboardModifyTaskEntity.
         */
        public void onQueryProgressSuccess(boolean needLoad, StoryboardModifyTaskEntity entity, List<QueryModifyScheduleResult.ImgItemBean> imgs);
        public void onFailure(int type, String msg);
    }
    public interface SaveVideoToLocationCallBack{
        public void onSaveResult(int code, String msg);
    }
    public interface IncantationCallback {
        /**
         * Only the list is delivered, with no code or message.
         */
        public void onIncantationCallback(List<IncantationBean> data);
    }
    public interface IdeaHintScrollCallBack{
        public void onScroll();
    }

    public interface  CompositeVideoCallBack{
        public void onSuccess(String path);
        /**
         * Success yields the output path, while failure reports just an int code with no message.
         */
        public void onFailure(int code);
    }
    public interface PowerPointMenuChangeCallBack{
        public void onPowerPointRemove();
        /**
         * Removal takes no argument; a rename passes the new name.
         */
        public void onPowerPointNameChange(String name);
    }
    public interface MusicDataChangeCallBack{
        public void onMusicDataChange(int number);
    }

    public interface BeltaRaInspirationDataView extends BaseView {
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onMusicInspirationResult(int code, List<BeltaRaInspirationEntity> data, String msg);
    }

    public interface BeltaRaDetailDataView extends BaseView {
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        public void onMusicDetailResult(int code, BeltaRaDetailEntity data, String msg);
    }

    interface ImgVideoHistoryDataView extends BaseView {
        public void showLoading();
        public void hideLoading();
        public Context getViewContext();
        /**
         * The page number is returned with the data, so the implementer knows which page the
         * result belongs to.
         */
        public void onImgVideoHistoryResult(int code, AiImgVideoHistoryEntity data, int page, String msg);
        /**
         * Passes back the infoId that the retry concerned, alongside its code and message.
         */
        public void onRetryResult(int code, int infoId, String msg);
        public void onDeleteResult(int code, String msg);
    }
}
