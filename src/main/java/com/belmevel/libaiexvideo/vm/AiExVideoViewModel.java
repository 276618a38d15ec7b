/*
 * Sends three POSTs to one host: the tab's example config, the picture submit and the task query,
 * each asynchronously through OkHttp with a callback object that holds this view model. Each
 * callback parses the JSON with the shared Gson into an HttpResult of its own TypeToken type and
 * posts a runnable to the main-thread handler, so the outcome leaves the network thread. In every
 * callback a code of 0 takes the failure branch; the submit and query callbacks also report
 * failures through UserManage with the tab id. queryExchange takes a taskId, while the submit
 * reply carries a string result.
 */
package com.belmevel.libaiexvideo.vm;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.entities.ExVideoEntity;
import com.belmevel.baselib.entities.ExVideoExampleEntity;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.belmevel.quatetor.ui.SuccessToastRunnable;
import com.belmevel.quatetor.ui.fragments.ErrorToastRunnable;
import com.belmevel.baselib.net.HttpResult;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import tasks.PostResultRunnable;
import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.ui.SubmitSuccessRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.RequestCallback;
import com.belmevel.baselib.utils.CommonUtils;
import results.SubmitResultRunnable;
import runnables.SubmitFailedRunnable;
import com.belmevel.quatetor.ui.QueryFailedRunnable;
import runnables.QuerySuccessRunnable;

/**
 * Video exchange (face swap) requests: the page's example, the submit and the task query. Replies
 * reach the LiveData on the main thread; every failure sets errorMsg.
 */
public final class AiExVideoViewModel extends ViewModel {
    public static final String HOST = "https://api.videoapp.example";
    /**
     * OkHttp calls its callbacks on worker threads; posting through this handler moves the result
     * handling onto the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Gson gson = new Gson();
    public final MutableLiveData<ExVideoExampleEntity> exampleData = new MutableLiveData<>();
    public final MutableLiveData<String> exchangeId = new MutableLiveData<>();
    public final MutableLiveData<ExVideoEntity> queryData = new MutableLiveData<>();
    public final MutableLiveData<String> errorMsg = new MutableLiveData<>();

    public final void loadExample(int tabId) {
        // Every request starts with the same appCode and attribution param; here tabId picks which
        // example config is requested.
        FormBody body = new FormBody.Builder().add("appCode", "quatetor").add("param", AttributionHelper.getAcsParam())
                .add("tabId", String.valueOf(tabId)).build();
        DataService.postEnqueue(HOST + "/papp/videodrawconfig", body, new ExampleCallback(this));
    }

    /** Uploads the picture (a URL is sent as is) for the page's example video. */
    public final void submitVideo(int tabId, String picPath) {
        // Multipart form, because a local picture is uploaded as a file part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appCode", "quatetor").addFormDataPart("param", AttributionHelper.getAcsParam())
                .addFormDataPart("tabId", String.valueOf(tabId));
        if (picPath.startsWith("http")) {
            builder.addFormDataPart("picUrl", picPath);
        } else {
            File file = new File(picPath);
            // OkHttp reads the file only when it writes the request body, so a missing or
            // unreadable file fails at send time, not on this line.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // SubmitCallback keeps the tabId only so that failures can be reported with it.
        DataService.getOkHttpClient().newCall(new Request.Builder().url(HOST + "/papp/submitvideodraw")
                .post(builder.build()).build()).enqueue(new SubmitCallback(this, tabId));
    }

    public final void queryExchange(int tabId, String taskId) {
        FormBody body = new FormBody.Builder().add("appCode", "quatetor").add("param", AttributionHelper.getAcsParam())
                .add("taskId", taskId).build();
        // The server gets no tabId here; the tab id travels only inside QueryCallback for error
        // reporting.
        DataService.postEnqueue(HOST + "/papp/getvideodraw", body, new QueryCallback(this, tabId));
    }

    public static final class ExampleCallback implements Callback {

        public final AiExVideoViewModel viewModel;

        public ExampleCallback(AiExVideoViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public final void onFailure(Call call, IOException e) {
            // Called when no reply arrived at all; the exception is carried to the main thread
            // inside the runnable.
            viewModel.handler.post(new ErrorToastRunnable(this, 9, e));
        }

        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            // string() reads the whole body and closes it, so it can be called only once per
            // response.
            String json = response.body().string();
            // The TypeToken subclass keeps the generic HttpResult<ExVideoExampleEntity> type, so
            // Gson fills result with the entity rather than a map.
            HttpResult result = (HttpResult) viewModel.gson.fromJson(json, new ExampleResultType().getType());
            // Gson gives null for an empty body; wrapping that in an IOException sends it down the
            // same path as a network failure.
            if (result == null) {
                viewModel.handler.post(new ErrorToastRunnable(this, 9, new IOException("Empty response body")));
                return;
            }
            // Code 0 is a failure (as in ExchangeVideoPresenter); any other code carries the example.
            if (result.code == 0) {
                viewModel.handler.post(new SuccessToastRunnable(this, 11, result));
                return;
            }
            // For any non-zero code the whole HttpResult goes to the main thread.
            viewModel.handler.post(new PostResultRunnable(this, 5, result));
        }
    }

    /**
     * Each reply creates a new instance only to obtain the parameterized Type for Gson.
     */
    static class ExampleResultType extends TypeToken<HttpResult<ExVideoExampleEntity>> {
        public ExampleResultType() {
        }
    }

    public static final class SubmitCallback extends RequestCallback {

        public final AiExVideoViewModel viewModel;
        public final int tabId;

        public SubmitCallback(AiExVideoViewModel viewModel, int tabId) {
            this.viewModel = viewModel;
            this.tabId = tabId;
        }

        @Override
        public final void onFailed(String msg) {
            // The extra is "&tabId=" followed by the id, so tab 3 gives "&tabId=3".
            UserManage.reportRequestErrorWithExtra("submitVideo", msg, CommonUtils.stringBuilderOf("&tabId=").append(tabId).toString());
            viewModel.handler.post(new SubmitFailedRunnable(18, this));
        }

        @Override
        public final void onSuccess(String json) {
            final HttpResult result = (HttpResult) viewModel.gson.fromJson(json, new SubmitResultType().getType());
            int code = result.code;
            // Because the type is HttpResult<String>, result is the plain string the server
            // returns for the submitted task.
            String data = (String) result.result;
            String msg = result.msg;
            // Code 0: the server message is reported with the tab id and then handed to the main
            // thread.
            if (code == 0) {
                UserManage.reportRequestErrorWithExtra("submitVideo", msg, CommonUtils.stringBuilderOf("&tabId=").append(tabId).toString());
                viewModel.handler.post(new SubmitSuccessRunnable(this, 8, msg));
            } else {
                // Any other code passes only the string result on, not the message.
                viewModel.handler.post(new SubmitResultRunnable(this, 5, data));
            }
        }
    }

    static class SubmitResultType extends TypeToken<HttpResult<String>> {
        public SubmitResultType() {
        }
    }

    public static final class QueryCallback extends RequestCallback {

        public final AiExVideoViewModel viewModel;
        public final int tabId;

        public QueryCallback(AiExVideoViewModel viewModel, int tabId) {
            this.viewModel = viewModel;
            this.tabId = tabId;
        }

        @Override
        public final void onFailed(String msg) {
            UserManage.reportRequestErrorWithExtra("queryExchange", msg, CommonUtils.stringBuilderOf("&tabId=").append(tabId).toString());
            viewModel.handler.post(new QueryFailedRunnable(17, this));
        }

        @Override
        public final void onSuccess(String dataJson) {
            // QueryResultType makes result an ExVideoEntity, the state of the queried task.
            final HttpResult result = (HttpResult) viewModel.gson.fromJson(dataJson, new QueryResultType().getType());
            if (result.code == 0) {
                String msg = result.msg;
                // The same report format as the submit, tagged "queryExchange" so the two calls
                // can be told apart.
                UserManage.reportRequestErrorWithExtra("queryExchange", msg, CommonUtils.stringBuilderOf("&tabId=").append(tabId).toString());
                viewModel.handler.post(new QuerySuccessRunnable(16, this));
            } else {
                // A non-zero code hands over the full result with its ExVideoEntity.
                viewModel.handler.post(new PostResultRunnable(this, 6, result));
            }
        }
    }

    static class QueryResultType extends TypeToken<HttpResult<ExVideoEntity>> {
        public QueryResultType() {
        }
    }
}
