/*
 * Sends image-to-video requests to the backend and hands the replies to observers through LiveData
 * fields. Each request method builds a form with an AES-encrypted acsparam of common parameters
 * plus an app code and posts it asynchronously. A callback, inline or one of the companion
 * Callback classes, then uses postValue to hand the body to a LiveData, so replies produced on
 * OkHttp worker threads reach observers on the main thread. Methods that set loading to true rely
 * on their callback to set it back to false on both success and failure. streamRandomInspiration
 * instead streams lines to a ChatStreamCallback, and reportClick discards its reply.
 */
package com.belmevel.libimgvideo.viewmodel;

import app.guide.AiFuncUtils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.FormHelper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.ui.fragments.UiActionRunnable;
import com.belmevel.baselib.entities.AiDoubaoChatStreamResult;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libimgvideo.entities.ImageToVideoPatam;

import app.core.AppContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import callback.ChatStreamCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.jsonutil.JsonUtils;
import app.json.JsonConverter;
public final class AiImgVideoBViewModel extends ViewModel {
    public final MutableLiveData<String> reportResult;
    public final MutableLiveData<String> extraResult;
    /**
     * Set true when recommendFunctions, randomInspiration or generateVideo starts; the shown
     * callbacks for the first two reset it to false on both outcomes, so a path that returned
     * without posting would leave it true.
     */
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<String> functionRecResult;
    /**
     * Filled by ImgToVideoConfigCallback with the raw body, or null when the request fails.
     */
    public final MutableLiveData<String> configResult = new MutableLiveData();
    /**
     * Filled by GenerateVideoCallback with the raw body, or an empty string when the request
     * fails.
     */
    public final MutableLiveData<String> generateResult = new MutableLiveData();
    public final MutableLiveData<String> randomResult = new MutableLiveData();
    public final MutableLiveData<String> alertResult = new MutableLiveData();

    public AiImgVideoBViewModel() {
        new Handler(Looper.getMainLooper());
        new MutableLiveData();
        new MutableLiveData();
        this.reportResult = new MutableLiveData();
        this.extraResult = new MutableLiveData();
        this.loading = new MutableLiveData();
        this.functionRecResult = new MutableLiveData();
    }

    /**
     * Sends the prompt and the URI list as JSON; FunctionRecCallback later clears loading and
     * posts to functionRecResult.
     */
    public void recommendFunctions(String prompt, ArrayList uriList) {
        this.loading.postValue(Boolean.TRUE);
        // acsparam is the common parameter set built from the current activity, AES-encrypted;
        // every request method here builds it the same way before its form.
        String acs = AttributionHelper.encryptAes(AttributionHelper.buildCommonParams(AppContext.getCurrentActivity()).toString());
        FormBody requestBody = FormHelper.formOf("acsparam", acs, "appCode", "quatetor")
                .add("prompts", prompt).add("userFiles", JsonUtils.toJson(uriList)).build();
        String url = "https://backend.example" + "/papp/img_to_video/function_rec";
        DataService.postEnqueue(url, requestBody, new FunctionRecCallback(this));
    }

    /**
     * Static, so no view model is needed: the request is built on the VideoManager executor, and
     * results go to the ChatStreamCallback from OkHttp's background threads, not the main thread.
     */
    public static void streamRandomInspiration(int type, List uriList, final ChatStreamCallback callback) {
        VideoManager.getInstance().getExecutor().execute(new Runnable() {
            public void run() {
                String acs = AttributionHelper.encryptAes(AttributionHelper.buildCommonParams(AppContext.getCurrentActivity()).toString());
                FormBody requestBody = FormHelper.formOf("acsparam", acs, "appCode", "quatetor")
                        .add("type", String.valueOf(type)).add("userFiles", JsonUtils.toJson(uriList)).build();
                String url = "https://backend.example" + "/papp/img_to_video/random_inspiration_stream";
                JsonUtils.toJson(uriList);
                Request request = new Request.Builder().addHeader("Content-Type", "application/json")
                        .post(requestBody).url(url).build();
                // 30 * 1000, i.e. 30000, is passed as this client's duration; the body is read
                // line by line as it arrives instead of being buffered whole.
                DataService.getOkHttpClientDefineDuration(30 * 1000).newCall(request).enqueue(new Callback() {
                    public void onResponse(Call call, Response response) {
                        ResponseBody responseBody = response.body();
                        JsonConverter jsonConverter = new JsonConverter();
                        if (responseBody != null) {
                            try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                                // Each pass reads one line: blank lines are skipped, lines holding
                                // "data:" are parsed, and any other line sends null, so null means
                                // both a stray line and an error.
                                while (true) {
                                    String readLine = reader.readLine();
                                    if (readLine != null) {
                                        if (TextUtils.isEmpty(readLine)) {
                                            continue;
                                        } else if (readLine.contains("data:")) {
                                            // Everything after the first colon is trimmed and
                                            // parsed, e.g. data: {"a":1} yields {"a":1}; a null
                                            // parse result is dropped without notice.
                                            AiDoubaoChatStreamResult result = (AiDoubaoChatStreamResult) jsonConverter.fromJson(readLine.substring(readLine.indexOf(":") + 1).trim(), new TypeToken<AiDoubaoChatStreamResult>() {
                                            }.getType());
                                            if (result != null) {
                                                callback.onChatStreamResult(result);
                                            }
                                        } else {
                                            callback.onChatStreamResult(null);
                                        }
                                    } else if (responseBody != null) {
                                        responseBody.close();
                                        return;
                                    } else {
                                        return;
                                    }
                                }
                            } catch (IOException e) {
                                // A read error is logged, reported as null and the body closed; if
                                // that handling throws, the body is still closed before
                                // rethrowing.
                                try {
                                    e.printStackTrace();
                                    callback.onChatStreamResult(null);
                                    if (responseBody != null) {
                                        responseBody.close();
                                    }
                                } catch (Throwable th) {
                                    if (responseBody != null) {
                                        responseBody.close();
                                    }
                                    throw th;
                                }
                            }
                        } else {
                            // A response without a body counts as a failure.
                            callback.onChatStreamResult(null);
                        }
                    }

                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        callback.onChatStreamResult(null);
                    }
                });
            }
        });
    }

    /**
     * Sets no loading state, and ReportClickCallback only closes the response, so neither success
     * nor failure reaches the UI.
     */
    public static void reportClick(int recordId, String clickName) {
        String acs = AttributionHelper.encryptAes(AttributionHelper.buildCommonParams(AppContext.getCurrentActivity()).toString());
        FormBody.Builder builder = FormHelper.formOf("acsparam", acs, "appCode", "quatetor")
                .add("clickName", clickName);
        // The final form comes from AiFuncUtils.addFormField, given the record id, the builder and
        // the key "id".
        FormBody requestBody = AiFuncUtils.addFormField(recordId, builder, "id");
        DataService.postEnqueue("https://backend.example" + "/papp/img_to_video/report_click", requestBody, new ReportClickCallback());
    }

    /**
     * The reply is wrapped as a JSON map of type and param so observers can tell which type it
     * answers.
     */
    public void randomInspiration(int type, List<String> uriList) {
        MutableLiveData<String> re = this.randomResult;
        this.loading.postValue(Boolean.TRUE);
        String acs = AttributionHelper.encryptAes(AttributionHelper.buildCommonParams(AppContext.getCurrentActivity()).toString());
        long start = System.currentTimeMillis();
        FormBody requestBody = FormHelper.formOf("acsparam", acs, "appCode", "quatetor").add("type", String.valueOf(type))
                .add("userFiles", JsonUtils.toJson(uriList)).build();
        String url = "https://backend.example" + "/papp/img_to_video/random_inspiration";
        DataService.postEnqueue(url, requestBody, new Callback() {
            public void onFailure(Call call, IOException e) {
                AiImgVideoBViewModel.this.loading.postValue(Boolean.FALSE);
                Map<String, Object> map = new HashMap();
                map.put("type", type);
                // An empty param marks failure, e.g. type 3 posts {"type":3,"param":""}.
                map.put("param", "");
                re.postValue(JsonUtils.toJson(map));
            }

            public void onResponse(Call call, Response response) throws IOException {
                System.currentTimeMillis();
                String imgToVideoRes;
                try {
                    imgToVideoRes = response.body().string();
                } catch (IOException e) {
                    // A body read error goes through onFailure so loading is still cleared and an
                    // empty result still posted.
                    onFailure(call, e);
                    return;
                }
                AiImgVideoBViewModel.this.loading.postValue(Boolean.FALSE);
                Map<String, Object> map = new HashMap();
                map.put("type", type);
                map.put("param", imgToVideoRes);
                re.postValue(JsonUtils.toJson(map));
            }
        });
    }

    /**
     * Each call makes a new cached thread pool to run UiActionRunnable with this view model, the
     * code 11 and the parameters; loading is set before the task starts.
     */
    public void generateVideo(ImageToVideoPatam param) {
        this.loading.postValue(Boolean.TRUE);
        Executors.newCachedThreadPool().execute(new UiActionRunnable(this, 11, param));
    }

    /**
     * Only success posts to alertResult; failures are ignored and loading is not touched, so
     * observers get nothing when the request fails.
     */
    public void reportAlert(String userContent, String userImgs) {
        String acs = AttributionHelper.encryptAes(AttributionHelper.buildCommonParams(AppContext.getCurrentActivity()).toString());
        FormBody requestBody = FormHelper.formOf("acsparam", acs, "appCode", "quatetor")
                .add("userContent", userContent).add("userImgs", userImgs).build();
        String url = "https://backend.example" + "/papp/img_to_video/report_alert";
        DataService.postEnqueue(url, requestBody, new Callback() {
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                AiImgVideoBViewModel.this.alertResult.postValue(res);
            }

            public void onFailure(Call call, IOException e) {
            }
        });
    }
}
