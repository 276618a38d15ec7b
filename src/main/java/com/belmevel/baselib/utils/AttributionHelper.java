/*
 * Assembles the common request parameters as JSON with an MD5 sign, encrypts them with AES as
 * Base64 text, and registers the install with a tracking endpoint. startAttribution posts an
 * encrypted report from OkHttp's thread. A failure or a reply code other than 1 schedules another
 * attempt on the main thread until the config's retry count runs out. Success stores the
 * registered flag and tells the static callback once, on the main thread.
 */
package com.belmevel.baselib.utils;

import com.belmevel.baselib.net.DataService;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.core.AppContext;
import app.lorrotor.TaskConfig;

import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the signed common parameters that go with the app's requests ("acsparam"/"param": the
 * common info AES-encrypted, Base64 text) and registers the install for attribution.
 */
public final class AttributionHelper {
    /** AES-128/ECB/PKCS5 key shared with the server. */
    private static final byte[] AES_KEY = "quatetor_acs_key".getBytes(StandardCharsets.UTF_8);
    /**
     * register appends userCode, channel and the app code to this address as query parameters.
     */
    private static final String REGISTER_URL = "https://callback.service.example/service/attributioninit";

    /** Told once the install is registered. */
    public interface AttributionCallback {
        void onAttributionReady();
    }

    /**
     * Static and used once: it is cleared on the first successful registration, so it must be set
     * before that success.
     */
    public static AttributionCallback attributionCallback;

    public static String getAcsParam() {
        // The current activity may be null; buildCommonParams then writes an empty "v".
        return getAcsParam(AppContext.getCurrentActivity());
    }

    public static String getAcsParam(Context context) {
        // Returns null when encryption fails, as encryptAes does.
        return encryptAes(buildCommonParams(context).toString());
    }

    public static String getAcsParamEncode() {
        try {
            return URLEncoder.encode(getAcsParam(), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** ktype, clientId, channel, appCode, userCode, lv, v, timespan and an md5 sign over them. */
    public static JSONObject buildCommonParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            String userCode = UserManage.getUserCode();
            String channel = NetworkUtils.getChannel();
            long timespan = System.currentTimeMillis();
            params.put("ktype", 4);
            params.put("clientId", userCode);
            params.put("channel", channel);
            params.put("appCode", "quatetor");
            params.put("userCode", userCode);
            params.put("lv", UserManage.isVip() ? 1 : 0);
            params.put("v", context == null ? "" : NetworkUtils.getVersionCode(context));
            params.put("timespan", timespan);
            // The sign is the lowercase hex MD5 of userCode, channel, app code and timespan joined
            // with no separator, so the server can rebuild it from the same fields; e.g. userCode
            // "u1", channel "c" and timespan 1000 hash "u1c" + app code + "1000".
            params.put("sign", md5(userCode + channel + "quatetor" + timespan));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /** The common parameters plus the device fields the tracking reports carry. */
    public static JSONObject buildReportParams(Context context) {
        JSONObject params = buildCommonParams(context);
        try {
            params.put("androidId", context == null ? "" : UserCodeManager.getAndroidId(context));
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("osVersion", Build.VERSION.RELEASE);
            params.put("packageName", context == null ? "" : context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /** The one-click video task's settings as the report_task content. */
    public static String buildAuditParams(String scriptTheme, String theme, int videoTypeId, int scriptType,
                                          String scriptContent, String incantation, int timbreId, String bgmId,
                                          String inspirationId, int isAbbreviated) {
        JSONObject params = new JSONObject();
        try {
            params.put("scriptTheme", scriptTheme);
            params.put("theme", theme);
            params.put("videoTypeId", videoTypeId);
            params.put("scriptType", scriptType);
            params.put("scriptContent", scriptContent);
            params.put("incantation", incantation);
            params.put("timbreId", timbreId);
            params.put("bgmId", bgmId);
            params.put("inspirationId", inspirationId);
            params.put("isAbbreviated", isAbbreviated);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    public static String encryptAes(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            // NO_WRAP keeps the Base64 on one line for use as a form or query value; any cipher
            // error gives null.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptAes(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            // Reverses encryptAes with the same key and mode; bad Base64, a wrong block length or
            // bad padding gives null.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Registers the install with the tracking server, retrying after the config's interval up to
     * its retry count. On success the user is marked registered and attributionCallback is told.
     */
    public static void startAttribution(TaskConfig config) {
        register(config, 0);
    }

    private static void register(TaskConfig config, int attempt) {
        Context context = AppContext.getCurrentActivity();
        // newBuilder shares the base client's connection pool and dispatcher but uses the config's
        // own timeouts.
        OkHttpClient client = DataService.getOkHttpClient().newBuilder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS).build();
        FormBody body = new FormBody.Builder()
                .add("param", encryptAes(buildReportParams(context).toString()))
                .add("appCode", "quatetor")
                .add("isActivate", config.is_activate ? "1" : "0").build();
        String url = REGISTER_URL + "?userCode=" + UserManage.getUserCode() + "&channel=" + NetworkUtils.getChannel()
                + "&acode=quatetor";
        // enqueue runs these callbacks on an OkHttp thread, so the retry delay and the user
        // callback are posted to the main looper.
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                retry(config, attempt);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // optInt gives 0 for a missing or non-numeric code, so any reply without code
                    // 1 counts as a failure and is retried.
                    if (new JSONObject(response.body().string()).optInt("code") != 1) {
                        retry(config, attempt);
                        return;
                    }
                } catch (JSONException e) {
                    retry(config, attempt);
                    return;
                }
                UserManage.getUserBean().is_register = true;
                UserManage.saveUserBean();
                // Reading and clearing the field before posting means a later success finds null
                // and tells no one.
                AttributionCallback callback = attributionCallback;
                attributionCallback = null;
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(callback::onAttributionReady);
                }
            }
        });
    }

    private static void retry(TaskConfig config, int attempt) {
        // attempt counts from 0, so retryNum 3 allows attempts 0, 1 and 2, three requests in all;
        // a retryNum of 1 or less allows no retry.
        if (attempt + 1 < config.retryNum) {
            // The delayed register runs on the main thread, but it only builds the request and
            // enqueues it, so the network work stays off that thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> register(config, attempt + 1), config.intervalTime);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints a negative byte as its unsigned value, e.g. -1 as "ff", so the
                // 16-byte digest gives 32 hex digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, the sign is empty rather than an error.
            return "";
        }
    }
}
