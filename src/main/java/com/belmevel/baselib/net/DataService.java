/*
 * Builds OkHttp clients and Retrofit ApiService instances and offers enqueue helpers for form
 * POSTs and query GETs. The three cached ApiService variants differ in their rewrite interceptor
 * and timeout, 15 s or 120 s, and are built lazily under class-level synchronization, so a second
 * caller waits and reuses the first build. Every request built here gets a User-Agent from
 * getUserAgent, which may start a main-thread task to fill StringHolder.value. The video task
 * helpers all go through postTask, which adds appCode and acsparam before enqueueing on the shared
 * client.
 */
package com.belmevel.baselib.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belmevel.baselib.manager.UiErrorTask;
import com.belmevel.baselib.utils.StringHolder;
import com.belmevel.baselib.utils.AttributionHelper;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server API. Every request made through these clients passes {@link #rewrite}, which
 * points it at the host given by the system property {@code quatetor.server} (for example
 * http://127.0.0.1:8080) when that is set; otherwise the URLs go out as the code has them.
 */
public final class DataService {
    /** The same members for callers that go through the companion. */
    public static final Companion Companion = new Companion();

    /** ApiConstant.BASE_URL: the host of the Rx API and the task calls below. */
    private static final String BASE_URL = "https://app.vendor.example";
    /**
     * Shared by callers through getGson and by the Retrofit converter, so both parse with the same
     * default settings.
     */
    private static final Gson gson = new Gson();
    /**
     * Built on first use by getOkHttpClient; the api field wraps it, so they share one dispatcher
     * and connection pool.
     */
    private static OkHttpClient client;
    /**
     * Each one is created on its first request and then returned for the rest of the process.
     */
    private static ApiService api, apiDebug, apiLong;

    public static Gson getGson() {
        return gson;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        // A 15 000 ms value is applied to connect, read and write alike.
        if (client == null) client = build(15_000L, new RequestRewriteInterceptor());
        return client;
    }

    /** The shared client's setup with a log of each exchange at the given level, on its own dispatcher, so
     *  cancelling its calls (AiModelManage.cancelRequests) leaves the other screens' calls running. */
    public static OkHttpClient getOkHttpClient(HttpLoggingInterceptor.Level level) {
        // A new client is built on every call; newBuilder keeps the shared interceptors and the
        // logging one is appended last, so it sees each request as the earlier interceptors left
        // it.
        return getOkHttpClient().newBuilder().dispatcher(new Dispatcher()).addInterceptor(new HttpLoggingInterceptor().setLevel(level)).build();
    }

    public static OkHttpClient getOkHttpClientDefineDuration(long millis) {
        // Not cached: each call gives a separate client, so a call made through it shares no pool
        // or dispatcher with the shared client.
        return build(millis, new RequestRewriteInterceptor());
    }

    public static synchronized ApiService getInstance() {
        // Built on the shared client, so Rx calls and postEnqueue calls share the same dispatcher
        // and timeouts.
        if (api == null) api = create(getOkHttpClient());
        return api;
    }

    public static synchronized ApiService getInstanceDebug() {
        // Has its own 15 s client with SecondRequestRewriteInterceptor instead of the shared one.
        if (apiDebug == null) apiDebug = create(build(15_000L, new SecondRequestRewriteInterceptor()));
        return apiDebug;
    }

    public static ApiService getInstanceSingleDebug() {
        // Returns the same cached instance as getInstanceDebug.
        return getInstanceDebug();
    }

    public static synchronized ApiService getInstanceLongTime() {
        // 120 000 ms timeouts with ThirdRequestRewriteInterceptor, for calls that can run past the
        // 15 s limit.
        if (apiLong == null) apiLong = create(build(120_000L, new ThirdRequestRewriteInterceptor()));
        return apiLong;
    }

    /** The WebView user agent, read once on the main thread; the system one until then. */
    public static String getUserAgent() {
        // On the main thread the task runs at once and the value can be used on the next line;
        // from another thread it is only posted, so this call still falls back to the system
        // agent.
        if (TextUtils.isEmpty(StringHolder.value)) {
            if (Looper.myLooper() == Looper.getMainLooper()) new UiErrorTask(1).run();
            else new Handler(Looper.getMainLooper()).post(new UiErrorTask(1));
        }
        if (!TextUtils.isEmpty(StringHolder.value)) return StringHolder.value;
        String agent = System.getProperty("http.agent");
        // Used when the http.agent property is also absent.
        return agent == null ? "quatetor" : agent;
    }

    /** Moves the request to the {@code quatetor.server} host when that property is set. */
    public static Request rewrite(Request request) {
        // An empty or missing property leaves the request unchanged.
        String server = System.getProperty("quatetor.server");
        if (TextUtils.isEmpty(server)) return request;
        // A malformed property value makes HttpUrl.get throw IllegalArgumentException, which fails
        // the request.
        HttpUrl target = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return request.newBuilder().url(url).build();
    }

    public static void postEnqueue(String url, RequestBody body, Callback callback) {
        // Runs on the shared client, so its calls follow the 15 s timeouts and the shared
        // dispatcher.
        getOkHttpClient().newCall(post(url, body)).enqueue(callback);
    }

    public static void postEnqueueSetDuration(long millis, RequestBody body, String url, Callback callback) {
        // Builds a new client for this one call through getOkHttpClientDefineDuration.
        getOkHttpClientDefineDuration(millis).newCall(post(url, body)).enqueue(callback);
    }

    public static void getEnqueue(String url, Callback callback) {
        // With a null body, get adds no query parameters and the URL is sent as given.
        getOkHttpClient().newCall(get(url, null)).enqueue(callback);
    }

    /** A GET whose form fields go into the query string. */
    public static void getEnqueue(String url, FormBody body, Callback callback) {
        // Uses the shared client; only the query string is built from body.
        getOkHttpClient().newCall(get(url, body)).enqueue(callback);
    }

    public static void getEnqueueSetDuration(long millis, String url, FormBody body, Callback callback) {
        // Same as the form GET above but on a client with millis timeouts, new per call.
        getOkHttpClientDefineDuration(millis).newCall(get(url, body)).enqueue(callback);
    }

    private static Request post(String url, RequestBody body) {
        return new Request.Builder().url(url).addHeader("User-Agent", getUserAgent()).post(body).build();
    }

    private static Request get(String url, FormBody body) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse.
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        if (body != null) {
            // Pairs are appended after any existing query, so .../x?a=1 with body b=2 becomes
            // .../x?a=1&b=2; addQueryParameter re-encodes the decoded form values.
            for (int i = 0; i < body.size(); i++) b.addQueryParameter(body.name(i), body.value(i));
        }
        return new Request.Builder().url(b.build()).addHeader("User-Agent", getUserAgent()).get().build();
    }

    private static OkHttpClient build(long millis, Interceptor rewriter) {
        // All three timeouts use the same millis value.
        return new OkHttpClient.Builder()
                .connectTimeout(millis, TimeUnit.MILLISECONDS)
                .readTimeout(millis, TimeUnit.MILLISECONDS)
                .writeTimeout(millis, TimeUnit.MILLISECONDS)
                .hostnameVerifier(new AcceptAllHostnameVerifier())
                .addInterceptor(rewriter)
                .build();
    }

    /** A Retrofit ApiService on the given client, each request sent with the WebView user agent. */
    private static ApiService create(OkHttpClient http) {
        // header replaces any User-Agent set earlier, and getUserAgent runs per request, so once
        // StringHolder.value is filled later requests pick it up.
        OkHttpClient withAgent = http.newBuilder()
                .addInterceptor(c -> c.proceed(c.request().newBuilder().header("User-Agent", getUserAgent()).build())).build();
        // BASE_URL has no path, so each ApiService path beginning with a slash resolves to that
        // host's root.
        return new Retrofit.Builder().baseUrl(BASE_URL).client(withAgent)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    // ---- one-click video tasks ----

    public static void startTask(Object bgmId, Object isAbbreviated, Object speechEmotion, Object speechPitch, Object speechSpeed,
                                 Object subtitlePosition, Object subtitleSize, Object fontColor, Object borderColor, Object taskId,
                                 Object timbreId, Object videoSize, Object videoStyle, Object sourceData, Object sequelVideoTaskIds,
                                 Callback callback) {
        // The form keys differ from some parameter names, for example bgmId is sent as
        // backgroundSoundId; each value is turned into text by String.valueOf.
        postTask("/papp/ai_video/start_task", callback, "backgroundSoundId", bgmId, "isAbbreviated", isAbbreviated,
                "speechEmotion", speechEmotion, "speechPitch", speechPitch, "speechSpeed", speechSpeed,
                "subtitlePosition", subtitlePosition, "subtitleSize", subtitleSize, "fontColor", fontColor,
                "borderColor", borderColor, "taskId", taskId, "timbreId", timbreId, "videoSize", videoSize,
                "videoStyle", videoStyle, "sourceData", sourceData, "sequelVideoTaskIds", sequelVideoTaskIds);
    }

    public static void startMixTask(Object bgmId, Object isAbbreviated, Object speechPitch, Object speechSpeed, Object fontColor,
                                    Object subtitlePosition, Object subtitleSize, Object scriptContent, Object videoSize,
                                    Object timbreId, Object borderColor, Object speechEmotion, Object sceneTag, Object characterTag,
                                    Object ownScript, Callback callback) {
        // Same key for bgmId as startTask; a null argument leaves its pair out.
        postTask("/papp/submitmontagetask", callback, "backgroundSoundId", bgmId, "isAbbreviated", isAbbreviated,
                "speechPitch", speechPitch, "speechSpeed", speechSpeed, "fontColor", fontColor,
                "subtitlePosition", subtitlePosition, "subtitleSize", subtitleSize, "scriptContent", scriptContent,
                "videoSize", videoSize, "timbreId", timbreId, "borderColor", borderColor, "speechEmotion", speechEmotion,
                "sceneTag", sceneTag, "characterTag", characterTag, "ownScript", ownScript);
    }

    public static void querySchedule(String currentSchedule, String taskId, Callback callback) {
        // Both values are Strings; a null taskId drops the key rather than sending "null".
        postTask("/papp/ai_video/query_schedule", callback, "currentSchedule", currentSchedule, "taskId", taskId);
    }

    public static void queryMixSchedule(String currentSchedule, String taskId, Callback callback) {
        // Same fields as querySchedule on the montage path.
        postTask("/papp/getmontagetaskinfo", callback, "currentSchedule", currentSchedule, "taskId", taskId);
    }

    public static void retryTask(String taskId, Callback callback) {
        // Only taskId joins the fixed appCode and acsparam.
        postTask("/papp/ai_video/retry_task", callback, "taskId", taskId);
    }

    public static void retryMixTask(String taskId, Callback callback) {
        // Montage counterpart of retryTask with the same single field.
        postTask("/papp/retrymontagetask", callback, "taskId", taskId);
    }

    public static void deleteVideo(String taskId, Callback callback) {
        // Posts taskId to /papp/ai_video/del with the fixed fields.
        postTask("/papp/ai_video/del", callback, "taskId", taskId);
    }

    /** Posts name/value pairs with the app code and the signed device param. */
    private static void postTask(String path, Callback callback, Object... pairs) {
        // appCode is always quatetor; String.valueOf turns a null acsparam into the text "null"
        // rather than leaving it out.
        FormBody.Builder form = new FormBody.Builder().add("appCode", "quatetor").add("acsparam", String.valueOf(AttributionHelper.getAcsParam()));
        // pairs alternate name and value; a trailing name without a value is ignored, and each
        // name must be a String or the cast throws ClassCastException.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // Null values are skipped, so ("taskId", "42", "currentSchedule", null) posts appCode,
            // acsparam and taskId=42 only.
            if (pairs[i + 1] != null) form.add((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        // path is appended to BASE_URL as written, so it must start with a slash.
        postEnqueue(BASE_URL + path, form.build(), callback);
    }

    /**
     * Holds no state; each method forwards to the static member of the same name.
     */
    public static final class Companion {
        public ApiService getInstance() {
            // Returns the same cached instance as the static getInstance.
            return DataService.getInstance();
        }

        public ApiService getInstanceDebug() {
            // Same cached instance as the static getInstanceDebug.
            return DataService.getInstanceDebug();
        }

        public Request rewrite(Request request) {
            // Forwards to the static rewrite.
            return DataService.rewrite(request);
        }

        public void postEnqueue(String url, RequestBody body, Callback callback) {
            // Enqueues on the shared client, as the static postEnqueue does.
            DataService.postEnqueue(url, body, callback);
        }

        public void getEnqueue(String url, FormBody body, Callback callback) {
            // The form-to-query GET variant; a null body sends the URL unchanged.
            DataService.getEnqueue(url, body, callback);
        }
    }
}
