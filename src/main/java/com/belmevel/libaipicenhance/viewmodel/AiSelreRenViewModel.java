/*
 * Runs the remote calls of an image-enhancement feature and hands each outcome to observers
 * through MutableLiveData fields. startEnhance posts an image URL to the create endpoint,
 * queryEnhanceSchedule asks for a task's progress by taskId, and loadHistory fetches a history
 * page keyed by lastTime. Each success callback parses the raw body with JsonParser into an
 * HttpResult whose generic type comes from a TypeToken subclass. Each failure posts null, so
 * observers must treat null as a failed request. postValue may be called from any thread, which
 * lets the network callbacks publish directly.
 */
package com.belmevel.libaipicenhance.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaipicenhance.entities.AiSelreRenEntity;
import com.belmevel.libaipicenhance.entities.AiSelreRenHistoryEntity;
import com.belmevel.libaipicenhance.entities.AiPicQueryEntity;

import app.json.JsonParser;

import okhttp3.FormBody;

import org.json.JSONObject;

import app.text.TextBuilder;
import com.google.gson.reflect.TypeToken;

public final class AiSelreRenViewModel extends ViewModel {
    /**
     * Gets null when the create request fails, otherwise whatever startEnhance parsed, including
     * results whose code is not 1 and a null parse result.
     */
    public MutableLiveData<HttpResult<AiSelreRenEntity>> enhanceResult;
    /**
     * Gets null on failure, otherwise the parsed page, posted without checking its code.
     */
    public MutableLiveData<HttpResult<AiSelreRenHistoryEntity>> historyResult;
    /**
     * Only JsonResultCallback writes to this field, posting null on failure.
     */
    public MutableLiveData<HttpResult<JSONObject>> jsonResult;
    /** The lastTime of the history page asked for last; "" asks for the first page. */
    public String lastTime = "";
    /**
     * Fed by queryEnhanceSchedule; null means the request failed.
     */
    public MutableLiveData<HttpResult<AiPicQueryEntity>> queryResult;

    public AiSelreRenViewModel() {
        this.enhanceResult = new MutableLiveData<>();
        this.queryResult = new MutableLiveData<>();
        new MutableLiveData<>();
        this.historyResult = new MutableLiveData<>();
        this.jsonResult = new MutableLiveData<>();
    }

    public final void loadHistory(String str) {
        // lastTime is overwritten before sending, so it holds the requested page even when the
        // request then fails.
        this.lastTime = str;
        FormBody build = new FormBody.Builder().add("acsparam", AttributionHelper.getAcsParam()).add("appCode", "quatetor").add("lastTime", str).build();
        DataService.postEnqueue("https://service.example" + "/aicamera/enhance/list", build, new RequestCallback() {
            @Override
            public void onFailed(String str2) {
                AiSelreRenViewModel.this.historyResult.postValue(null);
            }

            @Override
            public void onSuccess(String str2) {
                HttpResult httpResult = (HttpResult) new JsonParser().parse(str2, new HistoryResultType().getType());
                AiSelreRenViewModel.this.historyResult.postValue(httpResult);
            }
        });
    }

    public final void queryEnhanceSchedule(String str) {
        // Only taskId is sent; unlike the other two calls there is no acsparam or appCode, and
        // this is the one GET request.
        FormBody build = new FormBody.Builder().add("taskId", str).build();
        DataService.getEnqueue("https://service.example" + "/aicamera/enhance/query_schedule", build, new RequestCallback() {
            @Override
            public void onFailed(String str2) {
                // Reported under its own tag so failures of this call can be told apart from
                // startSelreRen.
                UserManage.reportRequestFailure("queryPicSchedule", str2);
                AiSelreRenViewModel.this.queryResult.postValue(null);
            }

            @Override
            public void onSuccess(String str2) {
                AiSelreRenViewModel.this.queryResult.postValue((HttpResult) new JsonParser().parse(str2, new QueryResultType().getType()));
            }
        });
    }

    /**
     * str is the image URL being enhanced; it is final because the success callback copies it into
     * the result.
     */
    public final void startEnhance(final String str) {
        FormBody build = new FormBody.Builder().add("acsparam", AttributionHelper.getAcsParam()).add("appCode", "quatetor").add("imgUrl", str).build();
        DataService.postEnqueue("https://service.example" + "/aicamera/enhance/create", build, new RequestCallback() {
            @Override
            public void onFailed(String str2) {
                UserManage.reportRequestFailure("startSelreRen", str2);
                AiSelreRenViewModel.this.enhanceResult.postValue(null);
            }

            @Override
            public void onSuccess(String str2) {
                HttpResult httpResult = (HttpResult) new JsonParser().parse(str2, new com.google.gson.reflect.TypeToken<HttpResult<AiSelreRenEntity>>() {}.getType());
                if (httpResult != null && httpResult.result != null) {
                    if (httpResult.code == 1) {
                        ((AiSelreRenEntity) httpResult.result).imgUrl = str;
                        AiSelreRenViewModel.this.enhanceResult.postValue(httpResult);
                        return;
                    }
                    // Any other code is passed on as well, so observers show msg and close their
                    // popups.
                    AiSelreRenViewModel.this.enhanceResult.postValue(httpResult);
                } else {
                    // A body that parses to null, or has no result, is reported with code=0 and
                    // the URL-encoded raw body attached, then posted as is, so observers can
                    // receive a null or a result-less HttpResult here.
                    UserManage.reportRequestErrorWithExtra("startSelreRen", "httpResult is null", TextBuilder.of("&code=0&resultJson=").append(NetworkUtils.urlEncode(str2)).toString());
                    AiSelreRenViewModel.this.enhanceResult.postValue(httpResult);
                }
            }
        });
    }

    static class QueryResultType extends TypeToken<HttpResult<AiPicQueryEntity>> {
        public QueryResultType() {
        }
    }

    /**
     * Static nested class, so it holds the view model explicitly; it parses bodies as
     * HttpResult<JSONObject> via JsonResultType and posts them to jsonResult.
     */
    public static final class JsonResultCallback extends RequestCallback {
        public final AiSelreRenViewModel viewModel;

        public JsonResultCallback(AiSelreRenViewModel aiSelreRenViewModel) {
            this.viewModel = aiSelreRenViewModel;
        }

        @Override
        public void onFailed(String str) {
            this.viewModel.jsonResult.postValue(null);
        }

        @Override
        public void onSuccess(String str) {
            this.viewModel.jsonResult.postValue((HttpResult) new JsonParser().parse(str, new JsonResultType().getType()));
        }
    }

    static class JsonResultType extends TypeToken<HttpResult<JSONObject>> {
        public JsonResultType() {
        }
    }

    /**
     * Keeps the generic type HttpResult<AiSelreRenHistoryEntity> for parsing, which a class literal
     * would erase.
     */
    static class HistoryResultType extends TypeToken<HttpResult<AiSelreRenHistoryEntity>> {
        public HistoryResultType() {
        }
    }
}
