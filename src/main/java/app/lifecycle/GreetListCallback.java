/*
 * Delivers the history reply that AiTaskViewModel.loadHumanHistory requests. On success the body
 * under param plus the index under is_refresh goes to humanHistory, and on failure an empty string
 * goes there. Both paths call postValue directly on the OkHttp thread, which LiveData permits,
 * with no mainHandler hop.
 */
package app.lifecycle;

import app.guide.AiFuncUtils;
import app.json.JsonParser;

import java.util.HashMap;

import okhttp3.Callback;

public final class GreetListCallback implements Callback {

    public final AiTaskViewModel owner;

    public final int index;

    public GreetListCallback(AiTaskViewModel owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onFailure(okhttp3.Call call, java.io.IOException e) {
        owner.loadingState.postValue(false);
        owner.humanHistory.postValue("");
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
        HashMap map2 = AiFuncUtils.singleEntryMap("param", response.body().string());
        map2.put("is_refresh", index);
        owner.loadingState.postValue(false);
        owner.humanHistory.postValue(JsonParser.toJson(map2));
    }

}
