/*
 * Handles the reply to the request that AiTaskViewModel.deleteDanceTask sends. On success it reads
 * the body on the OkHttp thread and wraps it with the index under is_refresh. Then, on the main
 * thread, it posts false to loadingState and the JSON to deleteDanceResult. On failure only
 * loadingState is cleared, and deleteDanceResult keeps its old value.
 */
package app.lifecycle;

import app.guide.AiFuncUtils;
import app.json.JsonParser;

import java.util.HashMap;

import okhttp3.Callback;

public final class DanceTaskDeleteCallback implements Callback {

    public final AiTaskViewModel owner;

    public final int index;

    public DanceTaskDeleteCallback(AiTaskViewModel owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onFailure(okhttp3.Call call, java.io.IOException e) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
        HashMap map2 = AiFuncUtils.singleEntryMap("param", response.body().string());
        map2.put("is_refresh", index);
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.loadingState.postValue(false);
                owner.deleteDanceResult.postValue(JsonParser.toJson(map2));
            }
        });
    }

}
