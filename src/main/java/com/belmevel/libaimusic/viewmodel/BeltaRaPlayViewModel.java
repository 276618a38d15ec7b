/*
 * Holds the state of the AI music play screen and runs its two network requests. fetchMusicDetail
 * requests one music item's detail, and submitFeedback posts a like or dislike with a reason. Both
 * callbacks report failures through UserManage and post their outcome to mainHandler, so the
 * follow-up work runs on the main thread. Screens observe the LiveData fields, and
 * BeltaRaWordsFragment both writes to them through fetchMusicDetail and reads them.
 */
package com.belmevel.libaimusic.viewmodel;

import app.guide.AiFuncUtils;
import app.guide.DelayedTaskRunnable;
import app.json.JsonParser;
import tasks.StateUpdateRunnable;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.quatetor.ui.fragments.UiActionRunnable;
import com.belmevel.baselib.entities.beltara.BeltaRaDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;

import app.core.AppContext;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class BeltaRaPlayViewModel extends ViewModel {
    /**
     * Bound to the main looper; the callbacks here and in MusicRenameCallback post their outcome
     * runnables through it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public MutableLiveData<Boolean> playing = new MutableLiveData<>();
    /**
     * Observed by BeltaRaWordsFragment on its fragment-scoped instance; a null value is ignored
     * there.
     */
    public MutableLiveData<HttpResult<BeltaRaDetailEntity>> musicDetailLiveData;
    public MutableLiveData<Integer> likeStateLiveData;
    public MutableLiveData<Integer> musicIdLiveData;
    public MutableLiveData<String> musicTitleLiveData;

    public BeltaRaPlayViewModel() {
        new MutableLiveData<>();
        this.musicDetailLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        this.likeStateLiveData = new MutableLiveData<>();
        this.musicIdLiveData = new MutableLiveData<>();
        this.musicTitleLiveData = new MutableLiveData<>();
    }

    public final void fetchMusicDetail(final int musicId) {
        AppContext.getCurrentActivity();
        String acsParam = AttributionHelper.getAcsParam();
        new FormBody.Builder().add("appCode", "quatetor").add("acsparam", acsParam).add("id", String.valueOf(musicId)).build();
        // The request fields go into the query string. For example, musicId 42 ends the query with
        // &id=42.
        String query = String.format(Locale.CHINA, "?appCode=%s&acsparam=%s&id=%s", "quatetor", acsParam, musicId);
        String url = "https://api.example" + "/papp/ai_audio/music_detail" + query;

        Callback listener = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportRequestFailure("getMusicDetail", e.getMessage());
                mainHandler.post(new DelayedTaskRunnable(17, BeltaRaPlayViewModel.this));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // If reading the body throws IOException, this method exits without calling
                // onFailure. Only the parse problems below are routed there.
                final String json = response.body().string();
                Type type = new TypeToken<HttpResult<BeltaRaDetailEntity>>() {
                }.getType();
                final HttpResult<BeltaRaDetailEntity> r;
                try {
                    // The TypeToken keeps the full generic type HttpResult<BeltaRaDetailEntity>
                    // for the parser. Any parse exception is wrapped and handled as a request
                    // failure.
                    r = (HttpResult<BeltaRaDetailEntity>) new JsonParser().fromJson(json, type);
                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                // A null parse result is handled as a failure too, so the runnable below never
                // receives null.
                if (r == null) {
                    onFailure(call, new IOException("empty music detail"));
                    return;
                }
                // A code of 0 is reported as a failure, but the result is still posted below, so
                // the UI runnable receives it either way.
                if (r.code == 0) {
                    UserManage.reportRequestFailure("getMusicDetail", r.msg);
                }
                mainHandler.post(new UiActionRunnable(BeltaRaPlayViewModel.this, 8, r));
            }
        };
        DataService.getEnqueue(url, listener);
    }

    // 更新喜欢状态 通过喜欢或不喜欢标识位进行设置
    public final void submitFeedback(int id, final int likeOrDislike, int reasonSelected, String musicReason) {
        AppContext.getCurrentActivity();
        String acsParam = AttributionHelper.getAcsParam();
        // The form carries appCode, acsparam, the free-text reason, the item id and likeOrDislike
        // as a decimal string. AiFuncUtils then adds reasonSelected under the key "type" and
        // builds the FormBody.
        FormBody.Builder builder = new FormBody.Builder().add("appCode", "quatetor").add("acsparam", acsParam);
        builder.add("feedbackInfo", musicReason).add("id", String.valueOf(id)).add("likeOrDislike", String.valueOf(likeOrDislike));

        FormBody request = AiFuncUtils.addFormField(reasonSelected, builder, "type");
        final String url = "https://api.example" + "/papp/ai_audio/like_or_dislike";

        Callback listener = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UserManage.reportRequestFailure("updateMusicLikeState", e.getMessage());
                mainHandler.post(new DispatchRunnable2(26, BeltaRaPlayViewModel.this));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body read and the reads of code and msg all sit inside the try. Any
                    // failure there, including a missing field, posts DispatchRunnable instead.
                    final String json = response.body().string();
                    JSONObject j = new JSONObject(json);
                    final int code = j.getInt("code");
                    // Code 0 is the rejected case: the server message is reported and
                    // TaskDispatchRunnable is posted instead of the state update.
                    if (code == 0) {
                        final String msg = j.getString("msg");
                        UserManage.reportRequestFailure("updateMusicLikeState", msg);
                        mainHandler.post(new TaskDispatchRunnable(27, BeltaRaPlayViewModel.this));
                        return;
                    }
                    // Any other code counts as success, and the submitted likeOrDislike is passed
                    // with this model to StateUpdateRunnable on the main thread.
                    mainHandler.post(new StateUpdateRunnable(likeOrDislike, BeltaRaPlayViewModel.this, 5));
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new DispatchRunnable(19, BeltaRaPlayViewModel.this));
                }
            }
        };
        DataService.postEnqueue(url, request, listener);
    }
}
