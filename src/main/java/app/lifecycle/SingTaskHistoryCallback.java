/*
 * Delivers the sing task history reply that AiTaskViewModel.loadSingHistory requests to
 * singHistory. On success that is the body under param with the index under is_refresh, and on
 * failure an empty string. It calls postValue directly from the OkHttp thread, which LiveData
 * allows, so no mainHandler hop is made.
 */
package app.lifecycle;

import app.guide.AiFuncUtils;
import app.json.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SingTaskHistoryCallback implements Callback {

    public final AiTaskViewModel owner;

    public final int index;

    public SingTaskHistoryCallback(AiTaskViewModel owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        owner.loadingState.postValue(false);
        owner.singHistory.postValue("");
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        HashMap map2 = AiFuncUtils.singleEntryMap("param", response.body().string());
        map2.put("is_refresh", index);
        owner.loadingState.postValue(false);
        owner.singHistory.postValue(JsonParser.toJson(map2));
    }

}
