/*
 * Fetches per-type AI model access tokens from a remote endpoint and caches them in shared
 * preferences. requestToken signs a request built from the user code and the current time, posts
 * UI error tasks to the main-thread handler on failure, and on success decrypts the key, saves it
 * with saveToken and returns it. getCachedToken reads the same three preference keys back for a
 * given type.
 */
package com.belmevel.baselib.manager;

import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.AttributionHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belmevel.quatetor.ui.fragments.TaskActionRunnable;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.UserCodeManager;
import app.core.AppContext;

import app.text.TextBuilder;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class AiModelTokenManager {
    public static volatile AiModelTokenManager instance;
    public final Object lock = new Object();
    /**
     * Main-looper handler, so error toasts from requestToken run on the UI thread even though the
     * request itself blocks the calling thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns null when the token is empty or no positive expiry is stored; it does not compare
     * expireAt with the current time.
     */
    public static TokenInfo getCachedToken(int type) {
        String token = SpConfig.getPrefs().getString("ai_model_token_" + type, "");
        String modelName = SpConfig.getPrefs().getString("ai_model_name_" + type, "");
        long expireAt = SpConfig.getPrefs().getLong("ai_model_token_expire_at_" + type, 0L);
        if (!TextUtils.isEmpty(token) && expireAt > 0L) {
            return new TokenInfo(token, modelName, expireAt);
        }
        return null;
    }

    public static void saveToken(int type, String modelName, String token, long expireAt) {
        // All three values are written in one editor and committed with apply, which persists
        // asynchronously.
        SpConfig.getPrefs().edit().putString("ai_model_token_" + type, token).putString("ai_model_name_" + type, modelName)
                .putLong("ai_model_token_expire_at_" + type, expireAt).apply();
    }

    /**
     * Runs a synchronous HTTP call on the calling thread, so it must not be called on the main
     * thread.
     */
    public final TokenInfo requestToken(int type) {
        try {
            String userId = UserManage.getUserCode();
            if (userId == null) {
                userId = "";
            }
            // The prefix combines up to the first four characters of the user code, the absolute
            // value of its hash widened to long (so Integer.MIN_VALUE does not stay negative), and
            // an MD5 over the current time plus the user code.
            String prefix = android.support.v4.media.DatabaseAccess.concat(userId.length() >= 4 ? userId.substring(0, 4) : userId,
                    String.valueOf(Math.abs((long) userId.hashCode())),
                    UserCodeManager.md5(System.currentTimeMillis() + userId));
            String sign = UserCodeManager.md5(prefix + type);
            // tno is the prefix followed by the last three characters of the MD5 of prefix plus
            // type.
            String tno = TextBuilder.of(prefix).append(sign.substring(sign.length() - 3)).toString();
            FormBody body = new FormBody.Builder().add("appCode", "quatetor").add("ktype", String.valueOf(type))
                    .add("param", AttributionHelper.getAcsParam()).add("tno", tno).build();
            Request request = new Request.Builder().post(body).url("https://service.example/papp/getuseraitkey").build();
            // The client built with a 3000 ms duration bounds how long this call blocks;
            // try-with-resources closes the response on every path.
            try (Response response = DataService.getOkHttpClientDefineDuration(3000L).newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // Non-2xx status: shows the network error toast (code 0) and returns null
                    // without touching the cache.
                    handler.post(new UiErrorTask(0));
                    return null;
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    handler.post(new ServerErrorToastTask());
                    return null;
                }
                String content = responseBody.string();
                JSONObject json = new JSONObject(content);
                // A missing code field defaults to 0, so it is handled as an error: the server
                // message is toasted and the raw response is logged URL-encoded.
                if (json.optInt("code", 0) != 1) {
                    String msg = json.optString("msg");
                    handler.post(new TaskActionRunnable(msg, 1));
                    UserManage.reportLogWithParam(AppContext.context, "getToken", "&msg=" + NetworkUtils.encode(content));
                    return null;
                }
                JSONObject result = json.optJSONObject("result");
                String token = result.optString("key");
                // Only a non-empty key is decrypted and given the "Bearer " prefix; an empty key
                // is saved and returned as an empty string.
                if (!TextUtils.isEmpty(token)) {
                    token = "Bearer " + AttributionHelper.decryptAes(token);
                }
                long expireSeconds = result.optLong("et_s", 0L);
                String modelName = result.optString("model_name", "");
                long currentTimeMillis = System.currentTimeMillis();
                // Negative et_s is clamped to 0; et_s = 3600 at time T gives an expiry of T +
                // 3,600,000 ms.
                long expireAt = Math.max(expireSeconds, 0L) * 1000L + currentTimeMillis;
                saveToken(type, modelName, token, expireAt);
                return new TokenInfo(token, modelName, expireAt);
            }
        } catch (Throwable e) {
            // Any failure, including IOException and JSONException, escapes unchecked through
            // rethrow instead of returning null.
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception be thrown without a throws clause; the
        // method never actually returns.
        throw (T) thrown;
    }

    public static final class TokenInfo {
        public final String token;
        public final String modelName;
        public final long expireAt;

        public TokenInfo(String token, String modelName, long expireAt) {
            this.token = token;
            this.modelName = modelName;
            this.expireAt = expireAt;
        }
    }
}
