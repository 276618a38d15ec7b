/*
 * Sends three form requests to one server base: one deletes records, one pages through the record
 * list and one queries a single task. Each request carries appCode and an attribution param.
 * OkHttp delivers the callbacks on worker threads, so each outcome reaches the UI either through
 * mainHandler with a numbered runnable or through LiveData.postValue. Response bodies carry code
 * and msg. Code 0 takes a branch that reports msg through UserManage.reportRequestFailure and
 * posts a runnable, while other codes publish the parsed result.
 */
package com.belmevel.libaimuscle.viewmodel;

import app.guide.DelayedTaskRunnable;
import app.guide.ViewActionTask;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.json.JsonParser;

import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.ui.MainThreadRunnable;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.quatetor.ui.DeferredActionRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libaimuscle.entities.LorveBexRecordEntity;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class LorveBexViewModel extends ViewModel {
    /**
     * Bound to the main looper, so runnables posted from network callbacks run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by loadRecords and queryMuscleTask; each call builds its own TypeToken.
     */
    public final JsonParser gson = new JsonParser();

    public MutableLiveData<JSONObject> jsonLiveData = new MutableLiveData<>();
    /**
     * Observed by the detail activity; true closes that page after a delete.
     */
    public MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /**
     * Filled by loadRecords and queryMuscleTask respectively via postValue; LiveData keeps only
     * the latest value if several posts arrive before the main thread delivers them.
     */
    public MutableLiveData<LorveBexRecordEntity> recordLiveData = new MutableLiveData<>();
    public MutableLiveData<LorveBexRecordEntity.Item> itemLiveData = new MutableLiveData<>();

    /**
     * taskIds is sent unchanged as a single form field.
     */
    public final void deleteRecord(String taskIds) {
        String param = AttributionHelper.getAcsParam();
        FormBody requestBody = new FormBody.Builder()
                .add("appCode", "quatetor")
                .add("taskIds", taskIds)
                .add("param", param).build();

        DataService.postEnqueue("https://app.example".concat("/papp/muscle_del"), requestBody, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //发送事件跟踪
                UserManage.reportRequestFailure("muscle_deleteRecord", e.getMessage());
                mainHandler.post(new DelayedTaskRunnable(13, LorveBexViewModel.this));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A response body can be read only once, so the whole string is taken before
                // parsing.
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("msg");
                    // Code 0 posts DeferredActionRunnable(22) and stops. A parse error or missing
                    // field posts TaskDispatchRunnable(22) and then, with no return, also
                    // MainThreadRunnable(21). Any non-zero code posts only MainThreadRunnable(21).
                    if (code == 0) {
                        //发送事件跟踪
                        UserManage.reportRequestFailure("muscle_deleteRecord", message);
                        mainHandler.post(new DeferredActionRunnable(22, LorveBexViewModel.this));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new TaskDispatchRunnable(22, LorveBexViewModel.this));
                }
                mainHandler.post(new MainThreadRunnable(21, LorveBexViewModel.this));
            }
        });
    }

    public final void loadRecords(String lastTime) {
        String param = AttributionHelper.getAcsParam();
        FormBody formBody = new FormBody.Builder()
                .add("appCode", "quatetor")
                .add("lastTime", lastTime)
                .add("param", param).build();

        // Same form fields as the other requests, with lastTime in place of task ids.
        DataService.getEnqueue("https://app.example".concat("/papp/muscle_record"), formBody, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //发送事件跟踪
                UserManage.reportRequestFailure("muscle_getMuscleRecord", e.getMessage());
                mainHandler.post(new ViewActionTask(14, LorveBexViewModel.this));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String string = response.body().string();
                // The anonymous TypeToken subclass keeps the full generic type, which erasure
                // would otherwise lose, so result is filled as LorveBexRecordEntity.
                Type type = new TypeToken<HttpResult<LorveBexRecordEntity>>() {
                }.getType();
                HttpResult<LorveBexRecordEntity> httpResult = (HttpResult<LorveBexRecordEntity>) gson.fromJson(string, type);

                int code = httpResult.code;
                String message = httpResult.msg;
                // Code 0 ends with CaseDispatchRunnable(25) and leaves recordLiveData untouched;
                // any other code posts result, which is null if the body had no result field.
                if (code == 0) {
                    //发送事件跟踪
                    UserManage.reportRequestFailure("muscle_getMuscleRecord", message);
                    mainHandler.post(new CaseDispatchRunnable(25, LorveBexViewModel.this));
                    return;
                }
                recordLiveData.postValue(httpResult.result);
            }
        });
    }

    /**
     * Also called from RetryUploadCallback on a network thread; it only enqueues a request, so
     * this works from any thread.
     */
    public final void queryMuscleTask(String id) {
        String param = AttributionHelper.getAcsParam();
        FormBody formBody = new FormBody.Builder()
                .add("appCode", "quatetor")
                .add("taskId", id)
                .add("param", param).build();

        DataService.postEnqueue("https://app.example".concat("/papp/muscle_status"), formBody, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //发送事件跟踪
                UserManage.reportRequestFailure("muscle_queryMuscleTask", e.getMessage());
                mainHandler.post(new MainThreadRunnable(22, LorveBexViewModel.this));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String string = response.body().string();
                Type type = new TypeToken<HttpResult<LorveBexRecordEntity.Item>>() {
                }.getType();
                HttpResult<LorveBexRecordEntity.Item> httpResult = (HttpResult<LorveBexRecordEntity.Item>) gson.fromJson(string, type);

                int code = httpResult.code;
                String message = httpResult.msg;
                // Same split as loadRecords: code 0 posts DeferredActionRunnable(23); otherwise
                // the parsed item goes to itemLiveData, where the follow-up query from
                // RetryUploadCallback also lands.
                if (code == 0) {
                    //发送事件跟踪
                    UserManage.reportRequestFailure("muscle_queryMuscleTask", message);
                    mainHandler.post(new DeferredActionRunnable(23, LorveBexViewModel.this));
                    return;
                }

                itemLiveData.postValue(httpResult.result);
            }
        });
    }
}
