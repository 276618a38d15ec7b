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

public final class AiModelManage {
    public static AiModelManage instance;
    public OkHttpClient okHttpClient;

    public static AiModelManage getInstance() {
        if (instance == null) {
            instance = new AiModelManage();
        }
        return instance;
    }

    /**
     * Cancels every call queued or running on the current client, so starting a new request ends
     * any reply still streaming.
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

        // The "moying" channel always counts as script model 3; on other channels the user's
        // scriptModelValV3 decides.
        int mScriptModel = NetworkUtils.getChannel().equals("moying") ? 3 : UserManage.getUserBean().scriptModelValV3;
        String param = AttributionHelper.getAcsParam();
        // Replays always send modelType 1; other requests send 2 only when the script model is 3.
        int modelType = 1;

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
        // Must run before okHttpClient is replaced, or the earlier client's calls can no longer be
        // reached for cancelling.
        cancelRequests();

        okHttpClient = DataService.getOkHttpClient(HttpLoggingInterceptor.Level.HEADERS);
        okHttpClient
                .newCall(request)
                .enqueue(new AiModelManage$3(gson, callback, builder));
    }
}
