/*
 * Drives the guide screen's two requests. reportAttribution posts install details and hands the
 * start time to AttributionCallback, which logs timing and fills attributionResult. fetchGuideInfo
 * asks for one gameplay's guide and fills guideInfo with the raw body, or null after logging a
 * request error.
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.quatetor.ui.guide.GuideActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.UserCodeManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import app.core.AppContext;

public class GuideViewModel extends ViewModel {

    public final MutableLiveData<String> attributionResult = new MutableLiveData<>();
    public final MutableLiveData<String> guideInfo = new MutableLiveData<>();

    /**
     * 上报归因
     */
    public void reportAttribution(GuideActivity activity) {
        // startTime is taken before the body is built and passed to AttributionCallback, which
        // reports the elapsed milliseconds as useTime.
        long startTime = System.currentTimeMillis();
        String acsParams = AttributionHelper.getAcsParam(activity);
        FormBody body = new FormBody.Builder()
                .add("acsparams", acsParams)
                .add("appCode", "quatetor")
                .add("packageName", activity.getPackageName())
                .add("customerActiveTime", ""+System.currentTimeMillis())
                .add("androidId", UserCodeManager.getAndroidId(activity))
                .build();
        DataService.postEnqueueSetDuration(1500L, body, "https://callback.service.example/service/androidAppAttribution",
                new AttributionCallback(this, startTime));
    }

    public void fetchGuideInfo(String gameName) {
        String param = android.support.v4.media.AppHelper.acsParam(AppContext.context);

        FormBody body = new FormBody.Builder()
                .add("param", param)
                .add("appCode", "quatetor")
                .add("gameplayName", gameName)
                .build();
        // Failure posts null here while attributionResult gets an empty string, so observers of
        // the two must check different failure values.
        DataService.getEnqueueSetDuration(3000L, "https://app.service.example/papp/ai_gameplay/guide_info", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "getPlayGuideInfo", "&requestError=1&msg="+e.getMessage());  // 记录请求错误日志
                guideInfo.postValue(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so an error status still posts its
                // body.
                String json = response.body().string();  // 读取响应体字符串
                guideInfo.postValue(json);
            }
        });
    }
}
