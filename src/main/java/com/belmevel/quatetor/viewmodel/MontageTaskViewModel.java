/*
 * Requests deletion and listing of montage tasks. Both methods set loadingLiveData TRUE and post a
 * form carrying appCode and the attribution param, and the flag is cleared when the callback
 * arrives. Deletion posts its outcome to deleteResultLiveData and then asks ListenerManager to
 * refresh the AI mix video history. Listing is finished by MontageTaskCallback, which fills
 * taskListLiveData.
 */
package com.belmevel.quatetor.viewmodel;

import android.support.v4.media.FormHelper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.lorrotor.HomeTab;
import app.guide.AiFuncUtils;
import app.jsonutil.JsonUtils;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class MontageTaskViewModel extends ViewModel {
    public MutableLiveData<String> taskListLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<String> deleteResultLiveData = new MutableLiveData<>();

    /**
     * str is sent as the taskIds field and echoed back as taskId in the posted result.
     */
    public final void deleteTask(String str) {
        this.loadingLiveData.postValue(Boolean.TRUE);
        FormBody body = FormHelper.formOf("appCode", "quatetor", "param", AttributionHelper.getAcsParam()).add("taskIds", str).build();
        DataService.postEnqueue("https://server.example".concat("/papp/delmontagetaskinfo"), body, new Callback() {
            @Override // okhttp3.Callback
            public final void onFailure(Call call, IOException iOException) {
                // On failure no result is posted; only the loading flag is cleared.
                UserManage.reportRequestFailure("video_stop", iOException.getMessage());
                MontageTaskViewModel.this.loadingLiveData.postValue(Boolean.FALSE);
            }

            @Override // okhttp3.Callback
            public final void onResponse(Call call, Response response) throws IOException {
                // The body and the ids go into one map serialized with JsonUtils.toJson, so the
                // observer can tell which deletion the body answers.
                HashMap singleEntryMap = AiFuncUtils.singleEntryMap("param", response.body().string());
                singleEntryMap.put("taskId", str);
                MontageTaskViewModel.this.loadingLiveData.postValue(Boolean.FALSE);
                MontageTaskViewModel.this.deleteResultLiveData.postValue(JsonUtils.toJson(singleEntryMap));
                // This runs after both posts, so the history refresh is requested for any received
                // response, whatever its content.
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_MIX_VIDEO.id);
            }
        });
    }

    /**
     * i is carried to MontageTaskCallback as the is_refresh value; str is sent as taskId.
     */
    public final void loadTaskList(int i, String str) {
        this.loadingLiveData.postValue(Boolean.TRUE);
        // String.valueOf on a null str sends the text "null" rather than leaving the field out.
        FormBody body = FormHelper.formOf("appCode", "quatetor", "param", AttributionHelper.getAcsParam()).add("taskId", String.valueOf(str)).build();
        DataService.postEnqueue("https://server.example".concat("/papp/listmontagetaskinfo"), body, new MontageTaskCallback(this, i));
    }
}
