/*
 * Holds the LiveData that the AI task screens observe, and sends the network requests that fill
 * them. Each load method posts true to loadingState, builds a GET query or form body with the
 * attribution param and the fixed app code, and enqueues it through DataService. The callback,
 * inline or in a sibling callback class, reads the body on the OkHttp thread and usually wraps it
 * in a JSON map with a refresh index or task id. It then posts false to loadingState and the
 * payload to the matching LiveData. The set* methods only republish an EditAction, and no method
 * returns a result directly, so screens must observe the fields.
 */
package app.lifecycle;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.lorrotor.EditAction;
import app.core.AppContext;
import app.dispatch.StringFormatter;
import app.guide.AiFuncUtils;
import app.json.JsonParser;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * ViewModelFactory can build it through its implicit public no-arg constructor.
 */
public final class AiTaskViewModel extends ViewModel {

    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread; the callbacks use
     * it to leave the OkHttp thread before they touch loadingState or results.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ── 加载状态 ──────────────────────────────────────────────
    public boolean loading;
    /**
     * Shared by every loader: each request posts true when it starts and each callback posts false
     * when it ends. It keeps no count, so with two requests in flight the first to finish posts
     * false while the other is still running. postValue coalesces, so a quick true followed by
     * false may reach observers only as false.
     */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    /**
     * Each of these seven is written by its matching set* method below (musicList by setMusicList,
     * and so on) for observers to read.
     */
    public final MutableLiveData<EditAction> musicList  = new MutableLiveData<>();
    public final MutableLiveData<EditAction> danceList  = new MutableLiveData<>();
    public final MutableLiveData<EditAction> greetList = new MutableLiveData<>();
    public final MutableLiveData<EditAction> singList   = new MutableLiveData<>();
    public final MutableLiveData<EditAction> humanList = new MutableLiveData<>();
    public final MutableLiveData<EditAction> pptList    = new MutableLiveData<>();
    public final MutableLiveData<EditAction> singTaskList    = new MutableLiveData<>();

    // ── 音乐结果 ──────────────────────────────────────────────
    public final MutableLiveData<String> musicListResult = new MutableLiveData<>();
    public final MutableLiveData<EditAction> musicDetail = new MutableLiveData<>();
    public final MutableLiveData<String> musicDetailResult = new MutableLiveData<>();
    public final MutableLiveData<EditAction> addMusicTask = new MutableLiveData<>();
    /** The pager's edit actions for the local-redraw history; its replies go out on addMusicTask. */
    public final MutableLiveData<EditAction> actionEvent = new MutableLiveData<>();

    // ── 舞蹈结果 ──────────────────────────────────────────────
    public final MutableLiveData<String> danceHistory = new MutableLiveData<>();
    public final MutableLiveData<String> danceDetailResult = new MutableLiveData<>();
    public final MutableLiveData<EditAction> danceDetail = new MutableLiveData<>();
    public final MutableLiveData<String> danceTaskDetail = new MutableLiveData<>();
    /**
     * Receives the JSON from DanceTaskDeleteCallback: the server body under param and the caller's
     * index under is_refresh.
     */
    public final MutableLiveData<String> deleteDanceResult = new MutableLiveData<>();

    // ── 打招呼结果 ────────────────────────────────────────────
    public final MutableLiveData<String> greetResult = new MutableLiveData<>();
    public final MutableLiveData<String> greetDetail = new MutableLiveData<>();
    public final MutableLiveData<String> greetHistory = new MutableLiveData<>();
    public final MutableLiveData<String> greetIndex  = new MutableLiveData<>();
    public final MutableLiveData<String> greetTaskResult = new MutableLiveData<>();

    // ── 数字人结果 ────────────────────────────────────────────
    public final MutableLiveData<String> humanHistory = new MutableLiveData<>();
    /**
     * Filled by HumanTaskDetailCallback with a map of the taskId and the body under param.
     */
    public final MutableLiveData<String> humanTaskDetail = new MutableLiveData<>();
    /**
     * Filled by DefaultIndexDetailCallback, whose is_refresh is always 0.
     */
    public final MutableLiveData<String> defaultIndexDetail = new MutableLiveData<>();
    /**
     * Filled by DefaultIndexListCallback, whose is_refresh is always 0.
     */
    public final MutableLiveData<String> defaultList = new MutableLiveData<>();

    // ── 唱歌任务 ──────────────────────────────────────────────
    public final MutableLiveData<String> singHistory = new MutableLiveData<>();
    /**
     * Written by both SingTaskDetailCallback and DanceTaskDetailCallback with maps of the same
     * shape, so only the taskId ties a result to its request.
     */
    public final MutableLiveData<String> taskDetail = new MutableLiveData<>();

    // ── 部分重绘 ──────────────────────────────────────────────
    public final MutableLiveData<String> partRedrawList = new MutableLiveData<>();
    /**
     * Filled by PartRedrawListCallback with param and is_refresh keys, unlike partRedrawList,
     * which loadPartRedraw fills with responseParam and isRefresh.
     */
    public final MutableLiveData<String> partRedrawPage  = new MutableLiveData<>();
    public final MutableLiveData<String> deleteResult = new MutableLiveData<>();

    // ── PPT ───────────────────────────────────────────────────
    public final MutableLiveData<String> pptResult = new MutableLiveData<>();
    /**
     * Filled by PptListCallback with the raw, unwrapped body; loadPptList's own callback posts to
     * pptResult instead.
     */
    public final MutableLiveData<String> pptListData = new MutableLiveData<>();

    // Results of the retry and refresh requests, one per callback.
    public final MutableLiveData<String> musicResult = new MutableLiveData<>();
    public final MutableLiveData<String> refreshParamResult = new MutableLiveData<>();
    public final MutableLiveData<String> refreshQueryResult = new MutableLiveData<>();
    public final MutableLiveData<String> refreshResponseResult = new MutableLiveData<>();
    public final MutableLiveData<String> responseText = new MutableLiveData<>();
    public final MutableLiveData<String> stringResult = new MutableLiveData<>();
    public final MutableLiveData<String> taskParamResult = new MutableLiveData<>();
    public final MutableLiveData<String> taskResult = new MutableLiveData<>();
    public final MutableLiveData<String> taskStatusResult = new MutableLiveData<>();

    /**
     * Callable from any thread: postValue defers the update to the main thread, and if several
     * values are posted before it runs, only the last is delivered.
     */
    public final void addMusicTask(EditAction d) {
        addMusicTask.postValue(d);
    }

    /**
     * Fetches the music list by GET. lastTime is sent as the lastTime query value, and
     * requestIndex is handed on to RefreshQueryCallback.
     */
    public final void loadMusicList(final int requestIndex, String lastTime) {
        // Once loading is true, every later call returns here without a request for as long as it
        // stays true. No other loader has this guard.
        if (loading) return;
        // In the debug channel nothing is sent, and neither loading nor loadingState changes, so
        // observers get no reply at all.
        if (UserManage.isDebugChannel()) return;

        // Set before the request goes out, so a second call that arrives before the response is
        // dropped by the check above.
        loading = true;
        loadingState.postValue(true);

        String acsparam = android.support.v4.media.AppHelper.acsParam(AppContext.context);

        // The query is built by hand. For example, acsparam "abc" with an empty lastTime gives
        // "?acsparam=abc&appCode=quatetor&lastTime=".
        StringBuilder requestParam = new StringBuilder();
        requestParam.append("?").append("acsparam").append("=").append(acsparam).append("&");
        requestParam.append("appCode").append("=").append("quatetor").append("&");
        // TextUtils.isEmpty treats null as empty, so a null lastTime is sent as an empty value
        // instead of StringBuilder's text "null".
        requestParam.append("lastTime").append("=").append(TextUtils.isEmpty(lastTime) ? "" : lastTime);

        // getEnqueue runs asynchronously and this method returns at once; the reply is handled by
        // RefreshQueryCallback, which gets this view model and requestIndex.
        DataService.getEnqueue(StringFormatter.appendQuery("https://api.example/papp/ai_audio/music_list", requestParam.toString()), new RefreshQueryCallback(this, requestIndex));
    }

    /**
     * lastId is sent as the taskId form value and must be non-null, because FormBody.Builder.add
     * throws on a null value.
     */
    public final void loadDanceHistory(final int requestIndex, String lastId) {
        if (UserManage.isDebugChannel()) {
            // In the debug channel an empty string is posted to danceHistory so observers still
            // get a reply, and loadingState is left untouched.
            danceHistory.postValue("");
            return;
        }

        loadingState.postValue(true);

        String acsparam = AttributionHelper.getAcsParam();

        FormBody form = new FormBody.Builder()
                .add("param", acsparam)
                .add("appCode", "quatetor")
                .add("taskId", lastId)
                .build();

        // No loading flag is set here, unlike loadMusicList, so overlapping calls all go out;
        // RefreshResponseCallback handles the reply with requestIndex.
        DataService.postEnqueue("https://api.example" + "/papp/dancetaskhistory", form, new RefreshResponseCallback(this, requestIndex));
    }

    /**
     * The int lastId is sent as its decimal text, so 20 becomes "20". Note the parameter order is
     * lastId first, the reverse of loadDanceHistory.
     */
    public final void loadPartRedraw(int lastId, final int requestIndex) {
        if (UserManage.isDebugChannel()) return;

        loadingState.postValue(true);

        FormBody body = new FormBody.Builder()
                .add("acsparam", AttributionHelper.getAcsParam())
                .add("appCode", "quatetor")
                .add("lastId", lastId + "")
                .build();

        DataService.postEnqueue("https://api.example" + "/papp/part_redraw/list", body, new Callback() {
            public void onFailure(Call call, IOException e) {
                // Failure posts no payload, so observers of partRedrawList see only loadingState
                // turn false.
                mainHandler.post(new Runnable() {
                    public void run() {
                        loadingState.postValue(false);
                    }
                });
            }

            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, may block, and works once per response, so it
                // runs here on the OkHttp thread before the hop. The body goes under
                // responseParam, not the param key that the sibling callbacks use.
                final HashMap map = AiFuncUtils.singleEntryMap("responseParam", response.body().string());
                // isRefresh holds a String, so requestIndex 1 is stored as "1", whereas the other
                // callbacks store the int under is_refresh.
                map.put("isRefresh", String.valueOf(requestIndex));

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingState.postValue(false);
                        partRedrawList.postValue(JsonParser.toJson(map));
                    }
                });
            }
        });
    }

    /**
     * task_ids goes out as one taskIds form value and must be non-null. index comes back as
     * is_refresh in deleteDanceResult. Unlike the music, dance-history and part-redraw loaders,
     * this has no debug-channel check.
     */
    public final void deleteDanceTask(int index, String task_ids) {
        loadingState.postValue(true);
        FormBody formBody = new FormBody.Builder()
                .add("param", AttributionHelper.getAcsParam())
                .add("appCode", "quatetor")
                .add("taskIds", task_ids)
                .build();
        String url = "https://api.example" + "/papp/deldancetask";
        DataService.postEnqueue(url, formBody, new DanceTaskDeleteCallback(this, index));
    }

    public final void setDanceDetail(EditAction entity) {
        danceDetail.postValue(entity);
    }

    /**
     * Its callback calls postValue straight from the OkHttp thread without mainHandler, which
     * LiveData allows.
     */
    public final void loadGreetList(int lastId, final int requestIndex) {
        loadingState.postValue(true);

        FormBody body = new FormBody.Builder()
                .add("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context))
                .add("appCode", "quatetor")
                .add("lastId", lastId + "")
                .build();

        DataService.postEnqueue("https://api.example" + "/papp/ai_greet/list", body,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadingState.postValue(false);
                        // On failure an empty string goes to greetResult, the same empty marker
                        // that loadDanceHistory posts in the debug channel.
                        greetResult.postValue("");
                    }
                    public void onResponse(Call call, Response response) throws IOException {
                        HashMap map = AiFuncUtils.singleEntryMap("param", response.body().string());
                        // is_refresh holds the int requestIndex, not a String as in
                        // loadPartRedraw.
                        map.put("is_refresh", requestIndex);
                        loadingState.postValue(false);
                        greetResult.postValue(JsonParser.toJson(map));
                    }
                });
    }

    /**
     * SingTaskHistoryCallback posts the reply to singHistory as param plus is_refresh. lastId must
     * be non-null for FormBody.Builder.add.
     */
    public final void loadSingHistory(final int requestIndex, String lastId) {
        loadingState.postValue(true);

        FormBody formBody = new FormBody.Builder()
                .add("param", AttributionHelper.getAcsParam())
                .add("appCode", "quatetor")
                .add("taskId", lastId)
                .build();

        DataService.postEnqueue("https://api.example" + "/papp/singtaskhistory",
                formBody,
                new SingTaskHistoryCallback(this, requestIndex));
    }

    /**
     * lastTime goes into the form unchecked, so unlike loadMusicList a null lastTime makes
     * FormBody.Builder.add throw.
     */
    public final void loadPptList(String lastTime) {
        loadingState.postValue(true);

        String ps = "acsparam";
        String sm = android.support.v4.media.AppHelper.acsParam(AppContext.context);

        FormBody body = new FormBody.Builder().add(ps, sm)
                .add("appCode", "quatetor")
                .add("lastTime", lastTime)
                .build();

        DataService.postEnqueue("https://api.example" + "/papp/ai_ppt/ppt_list", body,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingState.postValue(false);
                                pptResult.postValue("");
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Read before the hop: string() does blocking I/O, which Android forbids
                        // on the main thread, and it can consume the body only once.
                        String body = response.body().string();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingState.postValue(false);
                                // This body is the String declared in onResponse, which shadows
                                // the outer FormBody of the same name.
                                pptResult.postValue(body);
                            }
                        });
                    }
                });
    }

    /**
     * The reply is handled by GreetListCallback, which posts to humanHistory, so that is where
     * these results appear.
     */
    public final void loadHumanHistory(final int requestIndex, String lastId) {
        loadingState.postValue(true);

        FormBody formBody = new FormBody.Builder()
                .add("param", AttributionHelper.getAcsParam())
                .add("appCode", "quatetor")
                .add("taskId", lastId)
                .build();

        DataService.postEnqueue("https://api.example" + "/papp/humantaskhistory",
                formBody, new GreetListCallback(this, requestIndex));
    }

    /**
     * Each set* method republishes the given EditAction through postValue, so it may be called
     * from any thread.
     */
    public final void setGreetList(EditAction entity) {
        greetList.postValue(entity);
    }
    public final void setSingList(EditAction entity) {
        singList.postValue(entity);
    }
    public final void setHumanList(EditAction entity) {
        humanList.postValue(entity);
    }
    public final void setSingTaskList(EditAction entity) {
        singTaskList.postValue(entity);
    }
    public final void setMusicDetail(EditAction entity) {
        musicDetail.postValue(entity);
    }
    public final void setDanceList(EditAction entity) {
        danceList.postValue(entity);
    }
    public final void setPptList(EditAction entity) {
        pptList.postValue(entity);
    }
    public final void setMusicList(EditAction entity) {
        musicList.postValue(entity);
    }

    /**
     * The value reaches observers only after the posted Runnable runs on the main thread and
     * postValue dispatches once more, two main-loop passes later.
     */
    public final void setLoading(final boolean isLoading) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingState.postValue(isLoading);
            }
        });
    }
}
