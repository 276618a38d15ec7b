/*
 * Holds app-wide user state and helpers in static members: a lazily loaded UserBean kept in the
 * userBean field and stored as JSON in preferences under "userBean", plus fields that screens
 * share with each other. Most setters change the bean returned by getUserBean and then call
 * saveUserBean, which stores only the in-memory copy. Feature quotas come from getFuncLimit
 * together with getFuncUseCount, recordFuncUse and recordFuncUseCount, all working on the bean's
 * funcUseCountMap. Event, error and payment reports are fire-and-forget OkHttp calls. Task and
 * video lookups scan whole DAO tables through the shared GreenDaoMigrator session, and several of
 * them create that session on demand.
 */
package com.belmevel.baselib.manager;

import app.common.ActionHandler;
import app.callback.EventCallback;
import callbacks.ResultCallback;
import callbacks.ScheduleListener;
import app.dallavo.AppUtils;
import app.lorrotor.HomeTab;
import app.lorrotor.PromptTemplate;
import app.json.JsonConverter;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.core.AppContext;
import com.belmevel.baselib.utils.ToastUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;

import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.ui.QuateTorHistoryPagerActivityV2;
import com.belmevel.quatetor.ui.SplashActivity;
import com.belmevel.baselib.entities.QuateTorIdeaThemeEntity;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.CalnoVikSelfMode;
import com.belmevel.baselib.entities.AuditWay;
import com.belmevel.baselib.entities.CollectInfo;
import com.belmevel.baselib.entities.FunGuideWords;
import com.belmevel.baselib.entities.IncantationBean;
import com.belmevel.baselib.entities.InspirationTSBean;
import com.belmevel.baselib.entities.LastVideoSetEntity;
import com.belmevel.baselib.entities.PictureSizeEntity;
import com.belmevel.baselib.entities.PlayGuideDataEntity;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.UserCodeManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UserManage {

    /**
     * Shared JsonConverter used by the self-mode and last-video-set helpers; the other JSON
     * methods here create a new converter on each call.
     */
    public static final JsonConverter gson = new JsonConverter();

    /**
     * In-memory copy of the stored user bean; it stays null until getUserBean first loads it, so
     * read it through getUserBean rather than directly.
     */
    public static UserBean userBean;

    /**
     * Exact, case-sensitive match of the build channel from NetworkUtils against the debug channel
     * name.
     */
    public static boolean isDebugChannel() {
        String channel = NetworkUtils.getChannel();
        return channel.equals("mytiaoshi");
    }

    /** Model function test mode (debug channel): screens show local sample results. */
    public static boolean isFuncTestMode() {
        return isDebugChannel();
    }

    /**
     * Prompt templates filled by parseIncantations; getIncantation searches this list first and
     * falls back to the PromptTemplate enum.
     */
    public static List<IncantationBean> incantations = new ArrayList<>();

    public static Contact.PicBornSinglePicCallBack picBornCallback;
    public static callback.InspirationCallback inspirationCallback;
    /** Set when the inspiration test screen saves a changed draft. */
    public static boolean inspirationDataChanged;

    public static ArrayList cachedList = new ArrayList<>();

    /**
     * Builds a new list of five loading texts on every call, so a caller can change its copy
     * without affecting other callers.
     */
    public static ArrayList getSceneLoadingTexts() {
        ArrayList<String> loadingTexts = new ArrayList<>();
        loadingTexts.add("视频镜头适配中");
        loadingTexts.add("视频生成中");
        loadingTexts.add("合成视频中");
        loadingTexts.add("添加字幕中");
        loadingTexts.add("添加配音中");
        return loadingTexts;
    }

    /**
     * Records when the app went to the background; checkBackAppRefresh measures the time away from
     * this value.
     */
    public static void markBackTime() {
        backTimeMillis = System.currentTimeMillis();
    }

    // Closes the history page when the app comes back after more than 30 seconds in the background.
    public static void checkBackAppRefresh() {
        // A backTimeMillis of 0 means no background mark is pending. Example: marked at 1,000,000
        // ms and checked at 1,031,000 ms gives 31,000 > 30,000, so the refresh branch runs.
        boolean isBackApp = (System.currentTimeMillis() - backTimeMillis > 30 * 1000L) && backTimeMillis != 0;
        if (isBackApp) {
            reportRequestFailure("backAppRefresh", "mivoVia");
            Activity activity = AppContext.getCurrentActivity();
            // Class names are compared, so only the history pager itself is finished. The mark is
            // reset only in that case, so a resume on any other screen keeps reporting on later
            // checks.
            if (QuateTorHistoryPagerActivityV2.class.getName().equals(activity.getClass().getName())) {
                activity.finish();
                backTimeMillis = 0;
            }
        }
    }

    public static boolean hasNewUser() {
        return getUserBean().hadNewUser;
    }

    public static boolean hadShowTs = false;

    public static long requestTimeoutMillis = 3000L;
    public static int retryCount = 0;

    public static int smallLimit = 200;
    public static int mediumLimit = 800;
    public static int largeLimit = 5000;
    public static int defaultLimit = 1000;
    public static int middleLimit = 550;
    public static int minLimit = 200;

    // Minimum size in bytes for a cached video file to count as valid.
    public static int minVideoSizeBytes = 1024;
    /** Slot position and view tag of the widget that started the last picture pick. */
    public static int pickPosition;
    /** Picture dance: show the picture guide before picking (off once "don't show again" is ticked). */
    public static boolean zaltaRelHintOpen = true;
    public static int countS;

    public static String notEnoughPointsTip = "点数不足";

    // Hours after which a generated video without a local file counts as expired.
    public static long videoExpireHours = 168L;

   /**
    * True when the user comes from one of the listed sources (Huawei UM channel, attribution way
    * 1, the toutiao UM channel or the moying build channel) and is not logged in. A user_state of
    * 0 is the logged-in value read by isLogin, and the default -1 counts as not logged in.
    */
   public static boolean shouldShowVipGate(){ return  (UserManage.isHuawei() ||
           UserManage.getUserBean().attributionWay == 1 || "toutiao".equals(UserManage.getUmChannel()) ||
                   NetworkUtils.getChannel().equals("moying")) &&
           SpConfig.getPrefs().getInt("user_state",-1)!=0; }

    /**
     * Shorthand for reportLogWithParam with an empty defineParam.
     */
    public static void reportLog(Context context, String eventInfo) {

        reportLogWithParam(context, eventInfo, "");
    }

    /**
     * Builds the query from the user code, version code, build channel, event name, current time
     * and the fixed app code, appends reportContent as defineParam, and sends an asynchronous GET
     * on the shared OkHttp client. String.format inserts the values as they are, so callers that
     * pass free text encode it first, as reportRequestErrorWithExtra does.
     */
    public static void reportLogWithParam(Context context, String eventInfo, String reportContent) {

        String userCode = getUserCode();

        String versionCode = String.valueOf(NetworkUtils.getVersionCode(context));

        String channel = NetworkUtils.getChannel();

        String param = String.format("?usercode=%s&versioncode=%s&channel=%s&action=%s&time=%s&appcode=%s&defineParam=%s", userCode, versionCode, channel, eventInfo, System.currentTimeMillis(), "quatetor", reportContent);

        OkHttpClient client = DataService.getOkHttpClient();

        Request request = new Request.Builder().get().url("https://log.example:8082/translationao" + param).build();

        // Nothing reaches the caller: a failure is dropped, and a response body is read to the end
        // and discarded.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Objects.toString(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().string();
            }
        });
    }

    /**
     * Sends the same request as reportLogWithParam, but with an explicit user code and the
     * application context from AppContext. This suits callers that have no Context or that report
     * for a code other than the stored one.
     */
    public static void reportLogWithUserCode(String eventName, String userCode, String detailInfo) {

        String versionCode = String.valueOf(NetworkUtils.getVersionCode(AppContext.context));

        String channel = NetworkUtils.getChannel();

        String param = String.format("?usercode=%s&versioncode=%s&channel=%s&action=%s&time=%s&appcode=%s&defineParam=%s", userCode, versionCode, channel, eventName, System.currentTimeMillis(), "quatetor", detailInfo);

        OkHttpClient client = DataService.getOkHttpClient();

        Request request = new Request.Builder().get().url("https://log.example:8082/translationao" + param).build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Objects.toString(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().string();
            }
        });
    }

    /**
     * Sends the initOaid event with each map entry appended as key=value. Keys and values are cast
     * to String and appended without encoding, so the map must hold only strings.
     */
    public static void initOaid(SplashActivity activity, Map map) {

        String userCode = getUserCode();

        String versionCode = String.valueOf(NetworkUtils.getVersionCode(activity));

        String channel = NetworkUtils.getChannel();

        StringBuilder param = new StringBuilder(String.format("?usercode=%s&versioncode=%s&channel=%s&action=%s&time=%s&appcode=%s", userCode, versionCode, channel, "initOaid", System.currentTimeMillis(), "quatetor"));

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            AppUtils.appendAll(param, "&", (String) entry.getKey(), "=", (String) entry.getValue());
        }

        DataService.getOkHttpClient()
                .newCall(new Request.Builder().get().url("https://log.example:8082/translationao" + param).build())
                .enqueue(new com.belmevel.libpicdance.viewmodel.NoOpCallback());
    }

    /**
     * Posts a payment behaviour log only when the bean's isReportPayment flag is 1. The form
     * carries the user code, the registration day, the front tag, the event id, a drama id of 0,
     * elapsedRealtime as the sort value and the version code. PayBehaviorCallback receives the
     * same tag and event id.
     */
    public static void reportPayBehavior(int eventId) {
        int frontTag = getFrontTag();
        int reportState = getUserBean().reportState;
        if (getUserBean().isReportPayment == 1) {
            ActivityRegistry registry = ActivityRegistry.getInstance();
            FormBody.Builder builder = new FormBody.Builder().add("userCode", getUserCode()).add("appCode", "quatetor");
            long registerTime = SpConfig.getRegisterTimeMillis();
            // The stored registration millis are formatted with the yyyyMMdd pattern, which gives
            // an eight-digit day in the default time zone.
            FormBody body = builder.add("regShortDate",
                    new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(registerTime)))
                    .add("fromType", String.valueOf(frontTag)).add("eventID", String.valueOf(eventId))
                    .add("dramaID", String.valueOf(0)).add("sort", String.valueOf(SystemClock.elapsedRealtime()))
                    .add("versionCode", String.valueOf(NetworkUtils.getVersionCode(registry.application))).build();
            DataService.getOkHttpClient()
                    .newCall(new Request.Builder().post(body)
                    .url("https://callback.example".concat("/service/paybehavelog")).build())
                    .enqueue(new PayBehaviorCallback(frontTag, eventId));
        }
    }

    /**
     * Reports a request failure with no extra suffix after the message.
     */
    public static void reportRequestFailure(String methodName, String extraInfo) {

        reportRequestErrorWithExtra(methodName, extraInfo, "");
    }

    /**
     * Cuts the message to 100 characters, URL-encodes it and builds "&method=…&msg=…", then sends
     * the result as the defineParam of a requestError event. For example, a 150-character message
     * keeps only its first 100. extraInfoKey is appended as it is, so it must already be an
     * "&key=value" fragment or empty.
     */
    public static void reportRequestErrorWithExtra(String methodLabel, String errorMessage, String extraInfoKey) {

        if (!TextUtils.isEmpty(errorMessage) && errorMessage.length() > 100) {
            errorMessage = errorMessage.substring(0, 100);
        }

        String param = "&method=" + methodLabel + "&msg=" + (TextUtils.isEmpty(errorMessage) ? "" : NetworkUtils.urlEncode(errorMessage)) + "" + extraInfoKey;

        reportLogWithParam(AppContext.context, "requestError", param);
    }

    public static boolean isWithinTwoDays(String time) {
        // 172,800,000 ms is 48 × 60 × 60 × 1000, which is two days; a parsed time in the future
        // also counts as within.
        return System.currentTimeMillis() - NetworkUtils.parseTimeMillis(time) < 172800000L;
    }

    /**
     * The arguments go to differently named bean fields (paid AB to abTestFlag, type to
     * attributionWay, AB to activeTestId), and abTestId is reset to 0 before the bean is saved.
     */
    public static void setAbTestInfo(int attributionPaidAb, int attributionType, int attributionAb) {
        UserBean userBean = UserManage.getUserBean();
        userBean.abTestFlag = attributionPaidAb;
        userBean.attributionWay = attributionType;
        userBean.activeTestId = attributionAb;
        userBean.abTestId = 0;
        saveUserBean();
    }

    public static int getUserSameNum() {
        return UserManage.getUserBean().userSameNum;
    }

    public static int counter = 0;

    public static boolean defaultSwitch = true;

    public static void setUserSameNum(int num) {
        UserManage.getUserBean().userSameNum = num;
        saveUserBean();
    }

    public static int getFrontTag() {
        return UserManage.getUserBean().frontTag;
    }

    /** The record guide shows even when the user asked not to be reminded. */
    public static boolean isForceRecordGuide() {
        return getUserBean().forceRecordGuide;
    }

    public static void setSelectedAPCharacterTaskId(String taskId) {
        UserManage.getUserBean().selectedAPCharacterTaskId = taskId;
        saveUserBean();
    }

    public static int getAiDrawPerPoints() {
        return UserManage.getUserBean().aiDrawPerPoints;
    }

    public static int getImgVideoBornInlineId() {
        return UserManage.getUserBean().imgVideoBornInlineId;
    }

    public static void setImgVideoBornInlineId(int imgVideoBornInlineId) {
        synchronized (Integer.valueOf(getUserBean().imgVideoBornInlineId)) {
            UserManage.getUserBean().imgVideoBornInlineId = imgVideoBornInlineId;
            saveUserBean();
        }
    }

    public static void setFrontTag(int frontTag) {
        UserManage.getUserBean().frontTag = frontTag;
        saveUserBean();
    }

    public static void setPictureSizeEntity(PictureSizeEntity sizeEntity) {
        UserManage.getUserBean().pictureSizeEntity = sizeEntity;
        saveUserBean();
    }

    public static void setPictureOldModel(VideoStyleEnum model) {
        UserManage.getUserBean().pictureOldModel = model;
        saveUserBean();
    }

    public static VideoStyleEnum getPictureOldModel() {
        return UserManage.getUserBean().pictureOldModel;
    }

    /**
     * The guide data is kept in the bean as a JSON string; an empty or null string returns null
     * without parsing.
     */
    public static PlayGuideDataEntity getPlayGuideDataEntity() {
        if (TextUtils.isEmpty(getUserBean().playGuideDataEntity)) {
            return null;
        }
        return new JsonConverter().parseAs(PlayGuideDataEntity.class, getUserBean().playGuideDataEntity);
    }

    public static boolean shouldShowPlayGuide() {
        // All three conditions must hold: the bean flag, a paid attribution way (1 or 2) and guide
        // data that parses to a non-null entity.
        return getUserBean().is_play_guide && isAttributionWayPaid() && getPlayGuideDataEntity() != null;
    }

    public static void setSelectFigureId(int figureId) {
        UserManage.getUserBean().selectFigureId = figureId;
        saveUserBean();
    }

    public static void setSelectedFigureImgUrl(String url) {
        UserManage.getUserBean().selectedFigureImgUrl = url;
        saveUserBean();
    }

    public static void setShutDownTip(int show_tip, String shutDownTip) {

        UserBean userBean = UserManage.getUserBean();
        // Only a show_tip of exactly 1 turns the tip on; any other value stores false.
        userBean.show_shut_down_tip = show_tip==1;
        userBean.shut_down_tip = shutDownTip;
        saveUserBean();
    }

    public static void setHadOutVipTime(boolean outVipTime) {
        UserManage.getUserBean().hadOutVipTime = outVipTime;
        saveUserBean();
    }

    /**
     * Matches the name by substring, in order: user agreement, then privacy policy, then member
     * service agreement. Any other non-empty name falls through to the VIP agreement link. An
     * empty or null name throws NullPointerException with a message instead of returning a
     * default.
     */
    public static String getAgreementUrl(String agreementName) {
        if (TextUtils.isEmpty(agreementName)) {
            throw new NullPointerException("请传入协议名称");
        }
        if (agreementName.contains("用户协议")) {
            return "https://agreement.example/AiUserAgreement?a=quatetor";
        }
        if (agreementName.contains("隐私政策")) {
            return "https://agreement.example/privacyAgreement?a=quatetor&t=5";
        }
        if (agreementName.contains("会员服务协议")) {
            return "https://agreement.example/PayAgreement?a=quatetor";
        }
        return getVipAgreementUrl();
    }

    public static String getVipAgreementUrl() {
        // Appends the bean's subOGoodsPrice as the sub_p query value.
        return "https://agreement.example/vipAgreement?a=quatetor&sub_p=" + getUserBean().subOGoodsPrice;
    }

    public static TaskEntity getTaskEntity(String taskId) {
        if (GreenDaoMigrator.daoSession == null) {
            // Opens the database from the registered Application when no session exists yet, so
            // later DAO calls share one session.
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        // Linear scan of every task row; the first row whose taskID equals the argument is
        // returned.
        for (TaskEntity entity : GreenDaoMigrator.daoSession.taskEntityDao.loadAll()) {
            if (entity.taskID.equals(taskId)) {
                return entity;
            }
        }
        return null;
    }

    /** The newest history row still being made (no file yet, not failed), or null. */
    public static VideoListEntity getMakingVideo() {
        VideoListEntity making = null;
        // Later matches overwrite earlier ones, so the last matching row in loadAll order is
        // returned.
        for (VideoListEntity e : GreenDaoMigrator.getDaoSession().videoListEntityDao.loadAll()) {
            if (e.inVideoPath == null && !e.boardFail) {
                making = e;
            }
        }
        return making;
    }

    public static TaskEntity getTaskByVideoId(Long videoId) {
        for (TaskEntity e : GreenDaoMigrator.getDaoSession().taskEntityDao.loadAll()) {
            if (e.videoID == videoId) {
                return e;
            }
        }
        return null;
    }

    /** The history row of the guide's video (its file lies in ai_guide_video), or null. */
    public static VideoListEntity getGuideVideo() {
        for (VideoListEntity e : GreenDaoMigrator.getDaoSession().videoListEntityDao.loadAll()) {
            if (e.inVideoPath != null && e.inVideoPath.contains("ai_guide_video")) {
                return e;
            }
        }
        return null;
    }

    // Returns the cached video of the task only while its input file still exists with a valid size.
    public static VideoListEntity getVideoListEntity(String taskId) {
        // Creates the session on demand, the same way getTaskEntity does.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        for (VideoListEntity entity : GreenDaoMigrator.daoSession.videoListEntityDao.loadAll()) {
            // Rows without a task id and rows of other tasks are skipped; the taskId argument must
            // be non-null, since equals is called on it.
            if (TextUtils.isEmpty(entity.taskId) || !taskId.equals(entity.taskId)) {
                continue;
            }
            // Only the first entry with a matching taskId is examined. If its file is missing or
            // smaller than minVideoSizeBytes, the search stops and null is returned.
            if (FileUtils.fileExists(entity.inVideoPath)
                    && FileUtils.getFileSize(entity.inVideoPath) >= minVideoSizeBytes) {
                return entity;
            }
            break;
        }
        return null;
    }

    /**
     * A task whose video file still exists with at least minVideoSizeBytes never counts as
     * expired. Otherwise the age of addTime is compared with videoExpireHours. Example: 168 hours
     * is 604,800,000 ms, so a video added eight days ago with no file is expired and one added six
     * days ago is not.
     */
    public static boolean isVideoExpired(VideoDetailEntity entity) {
        TaskEntity taskEntity = getTaskEntity(entity.taskId);
        if (taskEntity != null && FileUtils.fileExists(taskEntity.videoPath)
                && FileUtils.getFileSize(taskEntity.videoPath) >= minVideoSizeBytes) {
            return false;
        }
        return System.currentTimeMillis() - NetworkUtils.parseTimeMillis(entity.addTime) >= videoExpireHours * 60L * 60L * 1000L;
    }

    /**
     * Deletes the video file of every task that has a path but keeps the task rows themselves. The
     * toast is posted to the UI thread of the current activity, so this may run off the main
     * thread but needs a current activity.
     */
    public static void clearTaskVideos() {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        for (TaskEntity entity : GreenDaoMigrator.daoSession.taskEntityDao.loadAll()) {
            if (!TextUtils.isEmpty(entity.videoPath)) {
                FileUtils.deleteFile(entity.videoPath);
            }
        }
        AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show("清除成功", 0);
            }
        });
    }

    public static int getUserPoints() {
        return UserManage.getUserBean().userPoints;
    }

    public static String getUmChannel() {
        return UserManage.getUserBean().umChannel;
    }

    public static void setRefreshVipStatus(int vipStatus) {
        // commit writes synchronously, unlike the apply used by saveUserBean.
        SpConfig.getPrefs().edit().putInt("refresh_vip_status", vipStatus).commit();
    }

    public static boolean isHuawei() {
        // Huawei is decided by the UM channel stored in the bean, not by the build channel from
        // NetworkUtils.
        return getUmChannel().equals("huawei");
    }

    public static boolean isAttributionWayPaid() {
        int attributionWay = getUserBean().attributionWay;
        // Attribution ways 1 and 2 count as paid.
        return getUserBean().attributionWay == 1 || getUserBean().attributionWay == 2 ;
    }

    public static boolean isAttributionNotOrganic(){
        int attributionWay = getUserBean().attributionWay;
        // True for every attribution way other than 1, 2 and 4.
        return attributionWay != 1 && attributionWay != 2 && attributionWay != 4;
    }

    public static boolean isAttributionAdType14Or3(){
        int attributionAdType = getUserBean().attributionAdType;
        // Ad type 14 or 3 counts only together with a paid attribution way.
        return (attributionAdType == 14 || attributionAdType == 3) && isAttributionWayPaid();
    }

    /** Set once MainActivity has been opened in this process. */
    public static boolean mainPageStarted;

    public static boolean isMainPageStarted() {
        return mainPageStarted;
    }

    public static boolean isAttributionAdType14(){
        return getUserBean().attributionAdType == 14 && isAttributionWayPaid();
    }

    public static boolean isAttributionAdType3(){ return getUserBean().attributionAdType == 3 && isAttributionWayPaid(); }

    // Whether the given feature runs in audit mode for the current channel.
    public static boolean isAuditBlocked(AuditWay way) {
        // Each named feature has its own channel rule. When that rule's channel does not match,
        // the branch returns false instead of reaching the final fallback.
        if (way == AuditWay.Children) {
            if (getUmChannel().equals("oppo")) {
                return SpConfig.getAudit(1) == 0;
            }
            return false;
        }
        if (way == AuditWay.Vip) {
            if (getUmChannel().equals("vivo")) {
                return isProxyOrVpn();
            }
            return false;
        }
        if (way == AuditWay.Login) {
            if (isHuawei()) {
                return SpConfig.getAudit(1) == 0 || AuditUtils.auditMode == 1;
            }
            return false;
        }
        if (way == AuditWay.WaterMark) {
            if (getUmChannel().equals("oppo")) {
                return SpConfig.getAudit(1) == 0;
            }
            return false;
        }
        // Audit is the only branch without its own false. On channels other than vivo, Huawei and
        // oppo it falls past the SecondVipPop check to the final test of audit slot 1.
        if (way == AuditWay.Audit) {
            if (getUmChannel().equals("vivo")) {
                return isProxyOrVpn();
            }
            if (isHuawei()) {
                return SpConfig.getAudit(1) == 0 || AuditUtils.auditMode == 1;
            }
            if (getUmChannel().equals("oppo")) {
                return SpConfig.getAudit(1) == 0;
            }
        }
        if (way == AuditWay.SecondVipPop) {
            // Only Huawei users can see this feature blocked.
            return isHuawei() && SpConfig.getAudit(1) == 0;
        }
        // Features not handled above use the slot-1 test on every channel.
        return SpConfig.getAudit(1) == 0;
    }

    // True when a wifi proxy or VPN is active, otherwise whether audit mode is on; reports detected proxies.
    public static boolean isProxyOrVpn() {

        // The current activity serves as the Context for both the reports and the connectivity
        // lookup.
        Context context = AppContext.getCurrentActivity();

        String proxyAddress = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // A missing port becomes -1; parsing sits outside the try, so a non-numeric port throws
        // NumberFormatException to the caller.
        int intProxyPort = Integer.parseInt(proxyPort != null ? proxyPort : "-1");

        // A proxy counts only when both the host and the port are set.
        boolean isWifiProxy = !TextUtils.isEmpty(proxyAddress) && intProxyPort != -1;

        if(isWifiProxy){reportLogWithParam(context,"vpn_wifi","&wifi=true");}

        if (!isWifiProxy) {

            boolean isVpn;

            try {

                // Any failure in the lookup, such as a null context, is treated as no VPN.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                isVpn = networkInfo != null && networkInfo.isConnected();
                if(isVpn) {reportLogWithParam(context,"vpn_wifi","&vpn=true");}
            } catch (Exception e) {
                isVpn = false;
            }

            if (!isVpn) {
                // With neither a proxy nor a VPN, the result falls back to audit slot 0 being 0 or
                // AuditUtils.auditMode being 1, so true does not always mean a proxy was found.
                return SpConfig.getAudit(0) == 0 || AuditUtils.auditMode == 1;
            }
        }

        return true;
    }

     public static boolean isTgSwitchOn(){
         return getUserBean().tgSwitch;
     }

    public static boolean isThreeImgSwitchOn(){
        return getUserBean().threeImgSwitch==1;
    }

    // Daily-limited features only take the new count on the first use of a new day.
    public static void recordFuncUseCount(int funcId, int useCount){
        // Features outside the daily-limited set store the given count and save at once.
        if(funcId!=funcIdImageSing&&funcId!=funcIdTextDraw&&funcId!=funcIdImageMerge&&funcId!=funcIdZaltaRel
                &&funcId!=funcIdSelreRen&&funcId!=funcIdDaltaDor&&funcId!=funcIdPptFile){
            getUserBean().funcUseCountMap.put(String.valueOf(funcId), useCount);
            saveUserBean();
            return;
        }
        // For daily-limited features the count is replaced only when the last recorded use fell on
        // a different day of the month. This branch does not call saveUserBean, so the change is
        // stored by the next save.
        if(isLastUseDayDifferent()){
            getUserBean().funcUseCountMap.put(String.valueOf(funcId), useCount);
        }
    }

    // Allowed uses of a feature; -1 means unlimited.
    public static int getFuncLimit(int funcId) {

        // VIP status is read once. For VIPs the branches return -1 (unlimited), except chat and
        // tool, which stay capped at 150.
        boolean vip = isVip();

        // The chat and tool limits are compared against the combined counter that getFuncUseCount
        // returns for either id.
        if(funcId== HomeTab.AI_TOOL.id){
            return vip?150:2;
        }
        else if(funcId==HomeTab.AI_CHAT.id){
            return vip?150:2;
        }
        else if(funcId==funcIdImageSing){
            return vip? -1:3;
        }
        else if(funcId==funcIdTextDraw){
            return vip? -1:4;
        }
        else if(funcId==HomeTab.AI_VIDEO.id||funcId==funcIdVideoAlias){
            // A non-VIP gets one video use only while the Audit rule reports audit mode, otherwise
            // none.
            return vip? -1:(isAuditBlocked(AuditWay.Audit)?1:0);
        }
        else if(funcId==funcIdPptFile){
            return vip? -1:3;
        }
        else if(funcId==funcIdImageMerge){
            // The moying UM channel gets 3 free merges and all other channels get 10.
            return vip? -1:(getUmChannel().equals("moying")?3:10);
        }
        else if(funcId==funcIdDrawAliasA){
            // The three drawing aliases take the limit of HomeTab.AI_DRAWING through a recursive
            // call.
            return getFuncLimit(HomeTab.AI_DRAWING.id);
        }
        else if(funcId==funcIdDrawAliasC){
            return getFuncLimit(HomeTab.AI_DRAWING.id);
        }
        else if(funcId==funcIdDrawAliasB){
            return getFuncLimit(HomeTab.AI_DRAWING.id);
        }

        else if(funcId==HomeTab.AI_MUSIC.id){
            return vip? -1:0;
        }

        else if(funcId==funcIdZaltaRel){
            return vip? -1:3;
        }

        else if(funcId==funcIdSelreRen||funcId==funcIdDaltaDor){
            return vip? -1:0;
        }
        else if(funcId==HomeTab.AI_IMG_VIDEO.id){
            return vip? -1:0;
        }
        else if(funcId==HomeTab.AI_MUSCLE.id){
            return vip? -1:0;
        }

        else if(funcId==HomeTab.AI_PERSON.id){
            return vip? -1:0;
        }

        else if(funcId==HomeTab.AI_PIC_DANCE.id){
            return vip? -1:0;
        }

        else if(funcId==HomeTab.AI_PIC_SING.id){
            return vip? -1:0;
        }
        else if(funcId==funcIdPicPerson){
            return vip? -1:3;
        }
        else if(funcId==HomeTab.AI_PIC_ENHANCE.id){
            return vip? -1:0;
        }
        else if(funcId==HomeTab.AI_PIC_MOSAIC.id){
            return vip? -1:0;
        }
        else if(funcId== HomeTab.AI_PPT_FILE.id){
            return vip? -1:0;
        }
        else if(funcId== HomeTab.AI_BLESSING.id){
            return vip? -1:0;
        }

        // Any id not listed above allows one use for non-VIPs.
        return vip ? -1 : 1;
    }

    public static boolean isVip() {

        // Counts as VIP when the stored user_vip flag is positive or the user has any points left.
        final int points = getUserPoints();

        int vipState = SpConfig.getPrefs().getInt("user_vip", 0);

        return vipState > 0 || points > 0;
    }

    /** Points costs are shown only to VIP users, as on the other make screens. */
    public static boolean isShowPoints() {
        return isVip();
    }

    /** Fetches the user info again (points, VIP state) after a make. */
    public static void refreshUserInfo() {
        new com.belmevel.baselib.base.BasePresenter(null).refreshUserInfo();
    }

    /** Stores a string in the app's preferences. */
    public static void putString(Context context, String key, String value) {
        SpConfig.getPrefs().edit().putString(key, value).apply();
    }

    /**
     * Compares only the day of month of now and of the last-use timestamp. Example: last use on
     * the 3rd and today the 4th gives 4 − 3 = 1, so the result is true.
     */
    public static boolean isLastUseDayDifferent() {
        long lastUserTime = UserManage.getUserBean().lastUseTimeMillis;
        int currDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String lastUserDayStr = new SimpleDateFormat("dd").format(new Date(lastUserTime));
        return currDay - Integer.parseInt(lastUserDayStr) != 0;
    }

    public static HashMap<String, List<QuateTorIdeaThemeEntity>> ideaThemeMap;
    public static List<QuateTorIdeaThemeEntity> ideaThemeList = new ArrayList<>();
    /** The one-click video tab while it is shown. */
    public static androidx.fragment.app.Fragment videoFragment;

    /** The built-in ideas of a theme (none before the map is built). */
    public static List<QuateTorIdeaThemeEntity> getThemeIdeas(String theme) {
        // A missing map or theme gives a new empty list. A found list is the map's own list, so
        // changes to it change the map.
        List<QuateTorIdeaThemeEntity> list = ideaThemeMap == null ? null : ideaThemeMap.get(theme);
        return list == null ? new ArrayList<>() : list;
    }
    /** Set when the inspiration tab must reload its list on its next resume. */
    public static boolean needRefreshInspiration;
    /** The one-click video tab last resumed. */
    public static androidx.fragment.app.Fragment currentIdeaFragment;

    /** A stored user_state of 0 means logged in; shouldShowVipGate reads the same preference. */
    public static boolean isLogin() {
        return SpConfig.getPrefs().getInt("user_state", -1) == 0;
    }

    /**
     * Loads the bean once per process. A missing preference creates and saves a default bean. JSON
     * that fails to parse is replaced by a default bean, which is saved over the stored data, and
     * the raw JSON is reported URL-encoded.
     */
    public static UserBean getUserBean() {

        if (userBean == null) {

            String userBeanJson = SpConfig.getPrefs().getString("userBean", "");

            if (userBeanJson.isEmpty()) {

                userBean = new UserBean();

                saveUserBean();

            }else {

                try {
                    userBean = new JsonConverter().parseAs(UserBean.class, userBeanJson);
                }catch (Exception e){
                    userBean = new UserBean();
                    saveUserBean();
                    reportLogWithParam(AppContext.context,"getUserBeanError","&msg="+ NetworkUtils.urlEncode(userBeanJson));
                }
            }
        }

      return userBean;
    }

    /**
     * Writes the in-memory bean with apply. Nothing happens before the bean is loaded, and a
     * serialization error is only printed, which leaves the earlier stored JSON in place.
     */
    public static void saveUserBean() {
        UserBean bean = userBean;
        if (bean != null) {
            try {
                String jsonStr = new JsonConverter().toJson(bean);
                SpConfig.getPrefs().edit().putString("userBean", jsonStr).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Looks in the bean field first, then in the user_code preference, and last derives a code
     * with UserCodeManager from device identifiers. The result is written back into the bean and
     * saved, so later calls return it straight from the bean.
     */
    public static String getUserCode() {
        String userCode = getUserBean().userCode;
        if(TextUtils.isEmpty(userCode)){
            userCode = SpConfig.getPrefs().getString("user_code", "");
            if(TextUtils.isEmpty(userCode)) {
                Application application = ActivityRegistry.getInstance().application;
                userCode = UserCodeManager.resolveUserCode(UserCodeManager.getDiaoFromPrefs(application),UserCodeManager.getImeiOrFallback(application)
                        ,UserCodeManager.getAndroidId(application),UserCodeManager.getStoredMac(application));
            }
            getUserBean().userCode = userCode;
            UserManage.saveUserBean();
        }
        return userCode;
    }

    /**
     * Removes only newline and plain space characters; tabs and carriage returns stay.
     */
    public static String removeWhitespace(String str) {
        String resultStr;
        resultStr = str.replaceAll("\n", "");
        resultStr = resultStr.replaceAll(" ", "");
        return resultStr;
    }

    public static boolean containsIllegalWords(String content) {
        // Substring check against a fixed phrase list; any single match makes the result true.
        return content.contains("违反法律法规") || content.contains("根据相关法律")
                || content.contains("造成负面影响") || content.contains("为您提供帮助")
                ||content.contains("让人感到不适")
                ||content.contains("由于您")
                 || content.contains("我建议您")
                || content.contains("反动")
                || content.contains("不能提供")
                || content.contains("无法提供");
    }

    public static EventCallback eventCallback;

    public static ResultCallback resultCallback;

    public static List<FunGuideWords> funGuideWords;

    /**
     * Expects a JSON object whose code is 1 and whose result holds the list. Any other code leaves
     * funGuideWords unchanged, and a parse error is swallowed with the same effect.
     */
    public static void getFunGuideWordsListFromLocal(String jsonStr) {

        try {

            JsonObjectWrapper object = JsonParser.parseObject(jsonStr);

            if (object.getInteger("code").intValue() == 1) {

                String resData = object.getString("result");

                funGuideWords = (List) new JsonConverter().fromJson(resData, new TypeToken<List<FunGuideWords>>() {
                }.getType());

            }

        } catch (Exception e) {
        }
    }

    public static InspirationTSBean getInspirationTs() {
        String key = "inspiration_ts_data";
        // Reads the JSON stored under inspiration_ts_data, or an empty string when none is stored,
        // and hands it to the helper's parser.
        String jsonString = SpConfig.getPrefs().getString(key, "");
        return android.support.v4.media.AppHelper.fromJson(InspirationTSBean.class,jsonString);
    }

    public static boolean hasPicBornLoading() {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }

        List<AiPicDbDataEntity> listDBEntities = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao.loadAll();

        // With no picture rows there is nothing loading; otherwise any row of dataType 2 still
        // marked as loading makes the result true.
        if(listDBEntities.isEmpty()){return false;}

        for (int k = 0; k < listDBEntities.size(); k++) {

            AiPicDbDataEntity temp = listDBEntities.get(k);

            if(temp.getIsPicBornLoading()&&temp.dataType==2){

                return true;

            }
        }

        return false;
    }

    /** True while a stored AI-script video task is neither over (isOver "1") nor failed. */
    public static boolean isConverting() {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        for (TaskEntity t : GreenDaoMigrator.daoSession.taskEntityDao.loadAll()) {
            if (t.isAiScript && !"1".equals(t.isOver) && TextUtils.isEmpty(t.failReason)) return true;
        }
        return false;
    }

    /** Requests the user info for view (may be null); null when offline, so nothing was sent. */
    public static com.belmevel.baselib.base.BasePresenter fetchUserInfo(Contact.UserInfoDataView view) {
        if (!NetworkUtils.isNetworkAvailable()) return null;
        com.belmevel.baselib.base.BasePresenter presenter = new com.belmevel.baselib.base.BasePresenter(view);
        presenter.requestUserInfo(view);
        return presenter;
    }

    /**
     * The three drawing aliases map to AI_DRAWING and the video alias maps to AI_VIDEO before the
     * lookup, so aliases share their parent's counter; a missing entry counts as 0.
     */
    public static int getFuncUseCount(int index){

        HashMap<String,Integer> funcUseMap = UserManage.getUserBean().funcUseCountMap;

        if(index==funcIdDrawAliasB||index==funcIdDrawAliasA||index==funcIdDrawAliasC){
            index = HomeTab.AI_DRAWING.id;
        }
        if(index==funcIdVideoAlias){
            index = HomeTab.AI_VIDEO.id;
        }

        int chatId = HomeTab.AI_CHAT.id;

        if(index!=chatId&&index!=HomeTab.AI_TOOL.id){
            Integer usedCount = funcUseMap.get(String.valueOf(index));
            return usedCount == null ? 0 : usedCount.intValue();
        }

        // Chat and tool share one counter.
        Integer usedCount_2 = funcUseMap.get(String.valueOf(chatId));
        Integer usedCount_3 = funcUseMap.get(String.valueOf(HomeTab.AI_TOOL.id));
        int chatCount = NetworkUtils.toInt(usedCount_2);
        // Example: chat used once and tool used once gives 2, which meets the non-VIP limit of 2
        // that getFuncLimit returns for either id.
        return NetworkUtils.toInt(usedCount_3) + chatCount;
    }


    /**
     * Stamps lastUseTimeMillis, which isLastUseDayDifferent reads, and then stores the count plus
     * one. Aliases A and B are stored under the AI_DRAWING key.
     */
    public static void recordFuncUse(int index) {

        long utc = System.currentTimeMillis();
        getUserBean().lastUseTimeMillis = utc;
        saveUserBean();

        final HashMap<String, Integer> funcUseCountMap = UserManage.getUserBean().funcUseCountMap;
        Integer usedCount = funcUseCountMap.get(String.valueOf(index));
        if(index==funcIdDrawAliasB||index==funcIdDrawAliasA){
           index = HomeTab.AI_DRAWING.id;
        }
        funcUseCountMap.put(String.valueOf(index), (usedCount == null ? 0 : usedCount) + 1);
        saveUserBean();
    }


    public static IncantationBean getIncantation(int incantationId) {
        // Script id 2 is replaced by 34 when the bean's scriptModelValV3 is 1.
        if(incantationId==2&&UserManage.getUserBean().scriptModelValV3==1){
            incantationId = 34;
        }
        for (IncantationBean entity : incantations) {
            if (entity.getId() == incantationId) {
                entity.getIncantation();
                return entity;
            }
        }
        // With no downloaded template for the id, a new bean is built from the PromptTemplate enum
        // entry with that id.
        PromptTemplate defaultEntity = null;
        for (PromptTemplate incantationEntity : PromptTemplate.values()) {
            if (incantationEntity.id == incantationId) {
                defaultEntity = incantationEntity;
                break;
            }
        }
        Objects.toString(defaultEntity);
        IncantationBean entity = new IncantationBean();
        entity.setIncantation(defaultEntity.incantation);
        entity.setSystemContent(defaultEntity.systemContent);
        entity.setId(defaultEntity.id);
        return entity;
    }

    /**
     * Replaces the whole list with the parsed JSON; getIncantation uses the new list on its next
     * call.
     */
    public static void parseIncantations(String jsonStr) {
        Type type = new TypeToken<List<IncantationBean>>() {}.getType();
        incantations = (List) new JsonConverter().fromJson(jsonStr, type);
    }

    public static boolean isShowGreet() {
        return getUserBean().isShowGreet == 1;
    }


    /**
     * These labels are the keys of the bean's personalCollect map, used by the record methods and
     * by getCollectStr.
     */
    public static String phoneLabel = "手机号";
    public static String bioInfoLabel = "生物信息";
    public static String oaidLabel = "OAID";
    public static String deviceOsLabel = "设备操作系统";
    public static String systemVersionLabel = "系统版本信息";
    public static String screenResolutionLabel = "屏幕分辨率";
    public static String deviceModelLabel = "设备型号";
    public static String imeiLabel = "IMEI";
    public static String macAddressLabel = "MAC 地址";
    public static String androidIdLabel = "AndroidID";
    public static String appNameLabel = "App名称";
    public static String appChannelLabel = "App下载渠道";
    public static String appVersionLabel = "App版本号";


    /**
     * Runs only on the oppo UM channel: it increments the biometric entry's count and sets its
     * text to a fixed description.
     */
    public static void recordOppoCollect() {

        if (!UserManage.getUmChannel().equals("oppo")) {
            return;
        }


        UserBean userBean = UserManage.getUserBean();

        CollectInfo collectInfoFourth = userBean.personalCollect.get(bioInfoLabel);

        if (collectInfoFourth == null) {
            collectInfoFourth = new CollectInfo();
        }

        CollectInfo collectInfo = new CollectInfo();
        // The old entry is read only for its count; a new CollectInfo replaces it in the map.
        collectInfo.setCollectCount(collectInfoFourth.getCollectCount() + 1);
        collectInfo.setCollectStr("人脸、人声等生物信息");

        userBean.personalCollect.put(bioInfoLabel, collectInfo);
        UserManage.saveUserBean();

    }

    public static void recordCollect(String collectTypeStr, String content) {

        UserBean userBean = UserManage.getUserBean();

        CollectInfo collectInfoFourth = userBean.personalCollect.get(collectTypeStr);

        CollectInfo collectInfo = new CollectInfo();

        // The count restarts at 1 when the content changes and for the app version entry, while
        // the same content for other types increments it. Example: the same screen resolution
        // recorded three times gives 3, and a new value resets it to 1.
        if (collectInfoFourth == null || !content.equals(collectInfoFourth.getCollectStr())) {
            collectInfo.setCollectCount(1);
        } else {
            if(collectTypeStr.equals(appVersionLabel)){
                collectInfo.setCollectCount(1);
            }
            else {
                collectInfo.setCollectCount(collectInfoFourth.getCollectCount() + 1);
            }
        }

        collectInfo.setCollectStr(content);

        userBean.personalCollect.put(collectTypeStr, collectInfo);
        UserManage.saveUserBean();

    }

    public static String getCollectStr(String collectTypeStr) {

        UserBean userBean = UserManage.getUserBean();

        CollectInfo collectInfo = userBean.personalCollect.get(collectTypeStr);

        // A missing entry, a zero count and empty text all return the same placeholder.
        if (collectInfo == null || collectInfo.getCollectCount() == 0 || TextUtils.isEmpty(collectInfo.getCollectStr())) {
            return "无";
        }

        return collectInfo.getCollectStr();
    }

    /**
     * Shows a reminder dialog with the given text; PermissionResultCallback holds the launcher and
     * the permission list for the dialog's answer. A null activity throws at once.
     */
    public static void requestPermissions(Activity activity, ActivityResultLauncher<String[]> permissionLauncher, String content, String... permissions) {

        Activity activityRef = java.util.Objects.requireNonNull(activity);

        PermissionResultCallback callback = new PermissionResultCallback(permissionLauncher, permissions);

        DialogHelper.showReminderDialog((Context) java.util.Objects.requireNonNull(activityRef), content, "开始授权", "取消", false, callback);

    }

    /** Drops the stored failure mark of a board's dynamic video ("fen_jing_video_change_fail"). */
    public static void clearVideoChangeFail(int id) {
        SpConfig.getPrefs().edit().remove("fen_jing_video_change_fail").commit();
    }

    public static boolean isSubOnOff(){
        UserBean userBean = getUserBean();
        int attributionWay = userBean.attributionWay;
        // Attribution ways 1, 2 and 4 always get false; other users get the bean's subOnOff flag.
        boolean isVi = attributionWay == 1 || attributionWay == 2 || attributionWay == 4;
        if(isVi){
            return false;
        }else {
            return getUserBean().subOnOff;
        }
    }

    public static ActionHandler actionHandler;
    public static guidecallback.GuideStepListener guideStepListener;

    // Feature ids that are not part of HomeTab.
    public static int funcIdTextDraw = 30;
    public static int funcIdImageSing = 31;
    public static int funcIdImageMerge = 32;
    public static int funcIdImageStyle = 33;

    public static int funcIdDrawAliasA = 34;

    public static int funcIdDrawAliasB = 35;

    public static int funcIdDrawAliasC = 40;

    public static int funcIdZaltaRel = 36;

    public static int funcIdSelreRen = 37;

    public static int funcIdDaltaDor = 38;

    public static int funcIdPicPerson = 39;

    public static int funcIdVideoAlias = 41;

    public static boolean listLoaded = false;

    /** The picture detail screen whose current picture can be edited. */
    public static android.app.Activity editActivity;

    /** True from MainActivity start until its delayed refresh runs. */
    public static boolean mainEntered;

    /** Stores the pending order id (0 once the order is settled). */
    public static void setOrderState(int orderId) {
        getUserBean().orderId = orderId;
        saveUserBean();
    }

    /** Cleared when the new-flow pay page closes. */
    public static boolean payPageShowing;
    /** Set when the subscribe pop's dismissal should refresh the page (one delayed post per set). */
    public static boolean dismissFlag;

    // KEY_PAGE_FROM values of the drawing and chat pages (funnels of the pay page).
    public static int drawPageFrom = 4;
    /**
     * These reuse func ids, so the image merge and image style ids double as the page-from values
     * 32 and 33.
     */
    public static int drawResultPageFrom = funcIdImageMerge;
    public static int drawEditPageFrom = funcIdImageStyle;
    public static int chatPageFrom = 2;

    public static int maxCount = 1000;

    /** Progress scale of the mix-video poller: percent times this. */
    public static int maxCountX = 10;

    /** The open pay page, set by it on create. */
    public static callback.PayPageCallback payCallback;

    public static int funcIdExtra = 50;

    public static int funcIdPptFile = 51;

    // AI music text limits: lyrics screen (Tg: the master task); home input per mode (idea, lyrics, Tg lyrics).
    public static int minSongWords = 10;
    public static int maxSongWords = 300;
    public static int maxSongWordsTg = 1000;
    public static int musicTypeGenerate = 100;
    public static int musicTypeLyrics = 300;
    public static int musicTypeRemix = 1000;
    /** Longest blessing text (characters without spaces and line breaks). */
    public static int vipLevelLimitA = 200;

    public static long backTimeMillis = 0;

    /**
     * The mode is kept in the bean as a JSON string; setRalriTraSelfMode writes it with the same
     * shared converter.
     */
    public static CalnoVikSelfMode getRalriTraSelfMode() {
        String json = UserManage.getUserBean().ralriTraSelfModeJson;
        return (CalnoVikSelfMode) gson.fromJson(json, new TypeToken<CalnoVikSelfMode>() {}.getType());
    }

    public static ScheduleListener callbackV;

    public static void setRalriTraSelfMode(CalnoVikSelfMode selfMode) {
        String jsonStr = gson.toJson(selfMode);
        UserManage.getUserBean().ralriTraSelfModeJson = jsonStr;
        saveUserBean();
    }

    public static LastVideoSetEntity getLastVideoSet() {
        // Read from the preferences through SpConfig rather than from the bean, unlike the
        // self-mode helpers.
        return gson.parseAs(LastVideoSetEntity.class, SpConfig.getLastVideoTaskSet());
    }

}
