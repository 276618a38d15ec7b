/*
 * Sends text to a remote audit endpoint and reports moderation results back to the server. The
 * three static audit methods build the same form: app code, attribution param and formatted text,
 * passed with contentType and the key "type" through AiFuncUtils.addFormField. They post it to the
 * same path with OkHttp's asynchronous enqueue and differ only in the Callback that parses the
 * reply and in which WarnCheckCallback method receives it. Each clears the static textViolated
 * flag before sending, and the callbacks set it from the parsed result. The instance methods send
 * report records as DataService observables through subscribeObservable.
 */
package com.belmevel.baselib.presenters;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import app.guide.AiFuncUtils;
import app.base.BaseView;

import android.support.v4.media.FormHelper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import app.callback.WarnCheckCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public final class AliOssWarnCheckPresenter extends BasePresenter {
    public final BaseView view2;

    static {
        new HashMap<>();
    }

    /**
     * Shared by every audit in flight: each audit call resets it to false, and each successful
     * callback overwrites it, so with overlapping requests it holds whichever result arrived last.
     */
    public static boolean textViolated = false;

    public AliOssWarnCheckPresenter(BaseView view2) {
        super(view2);
        this.view2 = view2;
    }

    /**
     * Concatenates the non-empty risk words of a serialized WarnCheckEntity with no separator; for
     * example, ["foo", "", "bar"] gives "foobar". Null or empty input returns "" without parsing.
     */
    public static String joinRiskWords(String s) {
        if (TextUtils.isEmpty(s)) return "";
        Gson jsonparser = new Gson();
        WarnCheckEntity warnCheckEntity = (WarnCheckEntity) jsonparser.fromJson(s, new TypeToken<WarnCheckEntity>() {
        }.getType());
        StringBuilder sb = new StringBuilder();
        List<String> riskWords = warnCheckEntity.result.riskWords;
        if (riskWords != null && riskWords.size() > 0) {
            for (String str : warnCheckEntity.result.riskWords) {
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Replies go to LongTextAuditCallback and end in onLongTextResult, called on an OkHttp
     * background thread.
     */
    public static void auditTextV3(int contentType, WarnCheckCallback callback, String query) {
        // Reset before the request, so a true left by an earlier audit is not read while this one
        // is pending.
        textViolated = false;
        FormBody formBody = AiFuncUtils.addFormField(contentType, FormHelper.formOf("appCode", "quatetor",
                        "param", AttributionHelper.getAcsParam())
                .add("text", NetworkUtils.formatText(query)), "type");
        String auditUrl = "https://service.example" + "/papp/ali/text_audit_v3";
        Request request = new Request.Builder()
                .post(formBody)
                .url(auditUrl)
                .build();
        DataService.getOkHttpClient().newCall(request).enqueue(new LongTextAuditCallback(contentType, callback, query));
    }

    /**
     * Same request as auditTextV3; replies go to LongTextDetailCallback and end in onDetailResult.
     */
    public static void auditLongText(int contentType, WarnCheckCallback callback, String query) {
        textViolated = false;
        FormBody formBody = AiFuncUtils.addFormField(contentType, FormHelper.formOf("appCode", "quatetor",
                        "param", AttributionHelper.getAcsParam())
                .add("text", NetworkUtils.formatText(query)), "type");
        String auditUrl = "https://service.example" + "/papp/ali/text_audit_v3";
        Request request = new Request.Builder()
                .post(formBody)
                .url(auditUrl)
                .build();
        DataService.getOkHttpClient().newCall(request).enqueue(new LongTextDetailCallback(contentType, callback, query));
    }

    /**
     * Same request again; replies go to AuditCallback and end in onAuditResult.
     */
    public static void auditTextV2(int contentType, WarnCheckCallback callback, String query) {
        textViolated = false;
        FormBody formBody = AiFuncUtils.addFormField(contentType, FormHelper.formOf("appCode", "quatetor",
                        "param", AttributionHelper.getAcsParam())
                .add("text", NetworkUtils.formatText(query)), "type");
        String auditUrl = "https://service.example" + "/papp/ali/text_audit_v3";
        Request request = new Request.Builder()
                .post(formBody)
                .url(auditUrl)
                .build();
        DataService.getOkHttpClient().newCall(request).enqueue(new AuditCallback(contentType, callback, query));
    }

    /**
     * The service call takes userCode before chatId, the reverse of this method's parameter order.
     * ChatReportCallback discards the outcome.
     */
    public void reportChatRefuse(String chatId, String userCode, String checkContent, String checkResult) {
        String acsParam = AttributionHelper.getAcsParam();
        String appCode = "quatetor";
        subscribeObservable(DataService.getInstance().checkChatRefuseReport(acsParam, appCode,
                        userCode,
                        chatId,
                        checkContent,
                        checkResult),
                new ChatReportCallback(view2));
    }

    public void reportAiImage(String chatId, String imageToImageId, String checkContent, String checkResult, boolean violated) {
        // Reports with contentType 6, mainKey "aiImg" and an empty subKey.
        reportContent(chatId, imageToImageId, checkContent, 6, checkResult, violated,"aiImg", "");
    }

    /**
     * userCode is taken from UserManage rather than passed in. isPass is the inverse of violated:
     * true gives 0 and false gives 1. Fields this report does not use are sent as empty strings,
     * and isInput is always 1.
     */
    public void reportContent(String chatId, String imageToImgId, String checkContent, int contentType, String checkResult, boolean violated,String mainKey, String subKey) {
        String uuid = UserManage.getUserCode();
        String appCode = "quatetor";
        int isPass = violated ? 0 : 1;
        String acsParam = AttributionHelper.getAcsParam();
        JsonObject params = new JsonObject();
        params.addProperty("appCode", appCode);
        params.addProperty("userCode", uuid);
        params.addProperty("acsparam", acsParam);
        params.addProperty("chatId", chatId);
        params.addProperty("videoId", "");
        params.addProperty("scriptId", "");
        params.addProperty("sessionId", "");
        params.addProperty("checkContent", checkContent);
        params.addProperty("contentType", contentType);
        params.addProperty("checkResult", checkResult);
        params.addProperty("isInput", 1);
        params.addProperty("isPass", isPass);
        params.addProperty("mainKey", mainKey);
        params.addProperty("subKey", subKey);
        params.addProperty("aiImgId", imageToImgId);
        params.addProperty("lensContent", "");
        // The whole JSON object is URL-encoded as one string and passed to checkReportV2 as a
        // single argument; for example, {"a":1} becomes %7B%22a%22%3A1%7D.
        String s = params.toString();
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The outcome is handled by ReportVideoSwitchCallback with this presenter's view.
        subscribeObservable(DataService.getInstance().checkReportV2(s), new ReportVideoSwitchCallback(view2));
    }


}
