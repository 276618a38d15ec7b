/*
 * Sends two form POST requests, one to fetch the AI video history list and one to stop a task, and
 * reports the outcomes through LiveData. Each method sets loading to true before enqueuing and
 * back to false in either callback, so observers see one busy period per request. A successful
 * response is not posted raw: the body goes into a map under "param" with one extra key, and the
 * map is serialized to JSON, so observers must unwrap it. Every update uses postValue because the
 * callbacks can run off the main thread.
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.guide.AiFuncUtils;

import app.lorrotor.HomeTab;

import app.json.JsonParser;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;

import app.core.AppContext;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class MivoViaTaskViewModel extends androidx.lifecycle.ViewModel {

    public MutableLiveData<String> historyResult = new MutableLiveData<>();

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<String> stopResult = new MutableLiveData<>();

    /**
     * lastId is sent as the "lastId" form field next to acsparam and appCode; refresh is never
     * sent and is only echoed back as "is_refresh" in the posted JSON, so the observer knows which
     * kind of load produced the result.
     */
    public final void loadHistory(final int lastId, final int refresh) {
        loading.postValue(true);
        String acSparam = android.support.v4.media.AppHelper.acsParam(AppContext.context);
        FormBody body = AiFuncUtils.addFormField(lastId,
                android.support.v4.media.FormHelper.formOf("acsparam", acSparam, "appCode", "quatetor"), "lastId");

        String url = "https://api.example".concat("/papp/ai_video/history_list");
        DataService.postEnqueue(url, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only reports the error and clears loading; historyResult gets no new
                // value, so its observers see nothing for a failed request.
                UserManage.reportRequestFailure("/papp/ai_video/history_list", e.getMessage());
                loading.postValue(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory, and a body can be read only once.
                String body = response.body().string();
                loading.postValue(false);

                HashMap map = new HashMap();
                map.put("param", body);
                map.put("is_refresh", refresh);
                historyResult.postValue(JsonParser.toJson(map));
            }
        });
    }

    public final void stopVideo(final String taskId) {
        loading.postValue(true);
        FormBody body = new FormBody.Builder().add("taskId", taskId).build();
        String url = "https://api.example".concat("/papp/ai_video/stop");
        DataService.postEnqueue(url, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportRequestFailure("video_stop", e.getMessage());
                loading.postValue(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // The stop result carries taskId next to the raw body so the observer can tell
                // which task the answer is for.
                HashMap map = AiFuncUtils.singleEntryMap("param", body);
                map.put("taskId", taskId);
                loading.postValue(false);
                stopResult.postValue(JsonParser.toJson(map));
                // After the result is posted, history listeners are asked to refresh the AI video
                // tab so the stopped task's new state shows up there.
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_VIDEO.id);
            }
        });
    }
}
