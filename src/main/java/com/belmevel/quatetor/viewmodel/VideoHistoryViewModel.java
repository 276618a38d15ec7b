/*
 * Pages through AI video history for two styles, universal anime and universal realism. Each
 * loader posts a form with acsparam, appCode, lastId and the style id passed with key videoStyle,
 * then publishes to its own LiveData. A response is wrapped with the requested lastId into a JSON
 * string. A failure is reported and an empty string posted, so observers see either a JSON object
 * or an empty string. The two methods differ only in the style id and the target field.
 */
package com.belmevel.quatetor.viewmodel;

import android.support.v4.media.AppHelper;
import android.support.v4.media.FormHelper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.lorrotor.VideoStyle;
import app.core.AppContext;
import app.guide.AiFuncUtils;
import app.jsonutil.JsonUtils;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class VideoHistoryViewModel extends ViewModel {
    /**
     * Receives loadRealismHistory results.
     */
    public final MutableLiveData<String> realismHistoryLiveData = new MutableLiveData<>();
    /**
     * Receives loadAnimeHistory results.
     */
    public final MutableLiveData<String> animeHistoryLiveData = new MutableLiveData<>();

    /**
     * lastId is sent as the form field lastId and echoed in the result.
     */
    public final void loadAnimeHistory(int lastId) {
        FormBody.Builder builder = FormHelper.formOf("acsparam", AppHelper.acsParam(AppContext.context), "appCode", "quatetor").add("lastId", String.valueOf(lastId));
        // AiFuncUtils.addFormField is given the anime style id, the builder and the key
        // videoStyle; the finished form goes out with the 3000L argument.
        DataService.postEnqueueSetDuration(3000L, AiFuncUtils.addFormField(VideoStyle.UniversalAnime.videoStyleID, builder, "videoStyle"), "https://server.example".concat("/papp/ai_video/model_history_list"), new Callback() {
            @Override // okhttp3.Callback
            public final void onFailure(Call call, IOException iOException) {
                // The failure is reported under the endpoint path before the empty string is
                // posted.
                UserManage.reportRequestFailure("/papp/ai_video/model_history_list", iOException.getMessage());
                VideoHistoryViewModel.this.animeHistoryLiveData.postValue("");
            }

            @Override // okhttp3.Callback
            public final void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                // For lastId 20 and body B, the posted JSON holds lastId 20 and resultJson B, so
                // the observer can match the body to the page it asked for.
                HashMap map = new HashMap();
                map.put("lastId", Integer.valueOf(lastId));
                map.put("resultJson", string);
                VideoHistoryViewModel.this.animeHistoryLiveData.postValue(JsonUtils.toJson(map));
            }
        });
    }

    /**
     * Same request as loadAnimeHistory but with the realism style id, and results go to
     * realismHistoryLiveData.
     */
    public final void loadRealismHistory(int lastId) {
        FormBody.Builder builder = FormHelper.formOf("acsparam", AppHelper.acsParam(AppContext.context), "appCode", "quatetor").add("lastId", String.valueOf(lastId));
        DataService.postEnqueueSetDuration(3000L, AiFuncUtils.addFormField(VideoStyle.UniversalRealism.videoStyleID, builder, "videoStyle"), "https://server.example".concat("/papp/ai_video/model_history_list"), new Callback() {
            @Override // okhttp3.Callback
            public final void onFailure(Call call, IOException iOException) {
                UserManage.reportRequestFailure("/papp/ai_video/model_history_list", iOException.getMessage());
                // An empty string, not JSON, marks failure here too.
                VideoHistoryViewModel.this.realismHistoryLiveData.postValue("");
            }

            @Override // okhttp3.Callback
            public final void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                // Same wrapping as the anime loader: lastId as a number and the body under
                // resultJson.
                HashMap map = new HashMap();
                map.put("lastId", Integer.valueOf(lastId));
                map.put("resultJson", string);
                VideoHistoryViewModel.this.realismHistoryLiveData.postValue(JsonUtils.toJson(map));
            }
        });
    }
}
