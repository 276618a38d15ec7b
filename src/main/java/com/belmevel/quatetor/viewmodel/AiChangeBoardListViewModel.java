/*
 * Holds the LiveData observers read for a task's frames and starts two requests: a task-detail
 * load and a storyboard prompt request for one frame, picked by sort. loading is set true when
 * either request starts; the storyboard callback, PromptRequestCallback and UploadCallback set it
 * false. composeResult gets UploadCallback's body after ImageUploadTask uploads, and
 * storyboardResult carries a parsed HttpArgResult or null.
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.MivoViaFramePromptEntity;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpArgResult;
import com.belmevel.baselib.net.RequestCallback;
import com.belmevel.baselib.utils.AttributionHelper;

import java.lang.reflect.Type;

import okhttp3.FormBody;

import app.base.BaseViewModel;

public class AiChangeBoardListViewModel extends BaseViewModel {

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> composeResult = new MutableLiveData<>();
    public MutableLiveData<String> promptResult = new MutableLiveData<>();
    /**
     * Null means the storyboard request failed or parsed to nothing; otherwise args holds the sort
     * number of the frame that asked.
     */
    public MutableLiveData<HttpArgResult<MivoViaFramePromptEntity, Integer>> storyboardResult = new MutableLiveData<>();


    /** Loads the task detail; the answer goes to promptResult through TaskDetailCallback. */
    public void loadFrameList(String taskId) {
        // setValue must run on the main thread, unlike the postValue calls in
        // requestStoryboardPrompt, which work from any thread.
        loading.setValue(Boolean.TRUE);
        DataService.postEnqueue("https://api.example/papp/ai_video/task_detail",
                android.support.v4.media.FormHelper.formOf("taskId", taskId, "acsparam", AttributionHelper.getAcsParam()).add("appCode", "quatetor").build(),
                new TaskDetailCallback(this));
    }

    public void requestStoryboardPrompt(int sort, String taskId) {
        loading.postValue(true);  // 设置加载动画为可见状态
        String acsParam = AttributionHelper.getAcsParam();
        String url = "https://app.service.example/papp/ai_video/storyboard_prompt";  // 构建完整的请求URL
        FormBody body = new FormBody.Builder()
                .add("taskId", taskId)
                .add("sort", String.valueOf(sort))
                .add("acsparam", acsParam)
                .add("appCode", "quatetor")
                .build();
        DataService.postEnqueueSetDuration(15000L, body, url,
                new RequestCallback() {
                    @Override
                    public void onFailed(String error) {
                        loading.postValue(false);  // 设置加载动画为隐藏状态
                        storyboardResult.postValue(null);
                    }
                    @Override
                    public void onSuccess(String json) {
                        try {
                            loading.postValue(false);  // 设置加载动画为隐藏状态
                            Type type = new TypeToken<HttpArgResult<MivoViaFramePromptEntity, Integer>>(){}.getType();
                            // Parse errors reach the catch below and also post null, so observers
                            // see one failure value; for example sort 2 with a valid body posts a
                            // result whose args is 2.
                            HttpArgResult<MivoViaFramePromptEntity, Integer> result = DataService.getGson().fromJson(json, type);
                            if (result == null) {
                                storyboardResult.postValue(null);
                                return;
                            }
                            // 记录请求对应的分镜序号
                            result.args = sort;
                            storyboardResult.postValue(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            storyboardResult.postValue(null);
                        }
                    }
                });
    }

}
