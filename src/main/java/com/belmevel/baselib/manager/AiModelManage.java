/*
 * Sends a keyword to a remote big-model endpoint as a form POST and relays the streamed reply to a
 * BigModelCallback chunk by chunk. requestBigModel picks the model type, builds the form and
 * cancels whatever the previous client still has running. It then enqueues the call on the client
 * returned by DataService.getOkHttpClient, which it keeps in okHttpClient. BigModelStreamCallback
 * reads the body line by line on OkHttp's callback thread and turns each data line into an
 * AiBaiduChatStreamResult. It also appends that line's text to a StringBuilder created for each
 * request.
 */
package com.belmevel.baselib.manager;

import com.google.gson.Gson;
import app.json.JsonConverter;
import android.util.Log;

import app.callback.BigModelCallback;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import android.app.Activity;
import android.text.TextUtils;
import app.lorrotor.ResultCode;
import app.core.AppContext;
import com.belmevel.quatetor.pop.ResultToastRunnable;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.AiBornApiStreamResult;
import java.io.BufferedReader;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;

public final class AiModelManage {
    public static AiModelManage instance;
    public OkHttpClient okHttpClient;

    /**
     * Creates the instance on first use and returns that same instance afterwards, so every caller
     * shares the okHttpClient field, and with it cancelRequests.
     */
    public static AiModelManage getInstance() {
        if (instance == null) {
            instance = new AiModelManage();
        }
        return instance;
    }

    /**
     * Cancels every queued and running call on the last client's dispatcher; before the first
     * request the field is still null and nothing happens.
     */
    public final void cancelRequests() {
        if (okHttpClient != null) {
            okHttpClient.dispatcher().cancelAll();
        }
    }

    public final void requestBigModel(
            final int appId,
            final String content,
            boolean isReplay,
            BigModelCallback callback
    ) {
        final StringBuilder builder = new StringBuilder();
        JsonConverter userGson = UserManage.gson;

        // The channel check wins over the user setting: channel moying always yields 3; otherwise
        // the user's scriptModelValV3 is used as is.
        int mScriptModel = NetworkUtils.getChannel().equals("moying") ? 3 : UserManage.getUserBean().scriptModelValV3;
        String param = AttributionHelper.getAcsParam();
        int modelType = 1;

        // A replay always sends modelType 1; otherwise 3 maps to 2 and any other value maps to 1.
        // Example: channel moying with isReplay false gives mScriptModel 3 and modelType 2, and
        // the same call with isReplay true gives 1.
        if (!isReplay) {
            modelType = (mScriptModel == 3) ? 2 : 1;
        }

        Gson gson = DataService.getGson();
        String url = "https://app.service.example" + "/app/to_big_model";
        FormBody requestBody = new FormBody.Builder()
                .add("param", param)
                .add("appCode", "quatetor")
                .add("incantationId", String.valueOf(appId))
                .add("keyword", content)
                .add("modelType", String.valueOf(modelType))
                .build();

        Log.i("devlog", "获取参数 = " + DataService.getGson().toJson(requestBody));

        Request request = new Request.Builder().post(requestBody).url(url).build();
        // Must run before okHttpClient is reassigned so the cancel reaches the previous request's
        // client. A call cancelled before its response arrives ends in onFailure; one cut
        // mid-stream ends in the IOException branch of onResponse.
        cancelRequests();

        okHttpClient = DataService.getOkHttpClient(HttpLoggingInterceptor.Level.HEADERS);
        okHttpClient
                .newCall(request)
                .enqueue(new BigModelStreamCallback(gson, callback, builder));
    }

    /**
     * Carries one request's Gson, caller callback and builder. The builder collects the full text
     * across chunks, while each callback carries only the newest chunk.
     */
    public static final class BigModelStreamCallback implements Callback {
        public final Gson gson;
        public final BigModelCallback callback;
        public final StringBuilder builder;

        public BigModelStreamCallback(Gson gson, BigModelCallback callback, StringBuilder builder) {
            this.gson = gson;
            this.callback = callback;
            this.builder = builder;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Log.d("aimodel", "onFailure");
            e.printStackTrace();
            if (callback != null) {
                int code = ResultCode.Failure.code;
                e.toString();
                callback.onResult(code, null, "");
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            ResponseBody responseBody = response.body();
            // Only a non-null body is read; with a null body the callback is never invoked.
            if (responseBody != null) {
                try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Blank separator lines between stream events are skipped.
                        if (TextUtils.isEmpty(line)) continue;

                        Log.d("zzz", "responseBody content = " + line);
                        if (line.contains("data:")) {
                            // Worked case: for the line data: {"content":"hi"} the first colon is
                            // at index 4, so lineStr becomes the trimmed remainder
                            // {"content":"hi"}.
                            int index = line.indexOf(":");
                            String lineStr = line.substring(index + 1).trim();
                            // The terminator line carries no JSON, so it is skipped rather than
                            // parsed, and the loop ends when the server closes the stream.
                            if (lineStr.contains("[DONE]")) {
                                continue;
                            }

                            AiBornApiStreamResult streamResult = (AiBornApiStreamResult) gson.fromJson(lineStr, new BornStreamResultType().getType());
                            if (callback != null && streamResult != null) {
                                AiBaiduChatStreamResult result = new AiBaiduChatStreamResult();
                                // builder grows with every chunk, but result.result holds only
                                // this chunk, so the caller receives deltas, with is_end copied
                                // from the chunk's isEnd.
                                builder.append(streamResult.getContent());

                                result.result = streamResult.getContent();
                                result.is_end = streamResult.isEnd;
                                callback.onResult(ResultCode.Success.code, result, result.result);
                            }
                        } else {
                            // Any non-empty line without data: counts as an error. A toast
                            // runnable is posted to the current activity's UI thread and Failure
                            // is reported, once for each such line, while reading goes on.
                            if (callback != null) {
                                Activity activity = AppContext.getCurrentActivity();
                                activity.runOnUiThread(
                                        new ResultToastRunnable(activity, 1)
                                );
                                callback.onResult(ResultCode.Failure.code, null, "");
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.d("aimodel", "responseBody.charStream()" + e.getMessage());
                    e.printStackTrace();
                    if (callback != null) {
                        // Messages matching a closed socket or a reset-by-cancel stream get
                        // Failure, the same code onFailure uses; every other read error is
                        // reported as NetworkError.
                        if (e.getMessage() != null && (e.getMessage().contains("Socket closed") ||
                                e.getMessage().contains("stream was reset: CANCEL"))) {
                            // 断开连接，结束返回null
                            callback.onResult(ResultCode.Failure.code, null, "");
                        } else {
                            callback.onResult(ResultCode.NetworkError.code, null, "");
                        }
                    }
                }
                // Runs both after a normal end of stream and after a caught IOException, so the
                // body is released either way.
                responseBody.close();
            }
        }
    }

    /**
     * Gives Gson the concrete AiBornApiStreamResult type when parsing each data line.
     */
    static class BornStreamResultType extends TypeToken<AiBornApiStreamResult> {
        public BornStreamResultType() {
        }
    }

    static class BaiduStreamResultType extends TypeToken<AiBaiduChatStreamResult> {
    }

    static class DoubaoStreamResultType extends TypeToken<AiDoubaoChatApiStreamResult> {
    }
}
