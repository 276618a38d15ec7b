/*
 * Wraps the reply body under param, with is_refresh fixed at 0, and posts the JSON to defaultList
 * on the main thread after clearing loadingState. On failure only loadingState is cleared, so
 * defaultList keeps its previous value.
 */
package app.lifecycle;

import app.guide.AiFuncUtils;
import app.json.JsonParser;

import java.util.HashMap;

import okhttp3.Callback;

public final class DefaultIndexListCallback implements Callback {

    public final AiTaskViewModel owner;

    /**
     * Always 0, because it is initialized here and no constructor sets it.
     */
    public final int index = 0;

    public DefaultIndexListCallback(AiTaskViewModel owner) {
        this.owner = owner;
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
                owner.defaultList.postValue(JsonParser.toJson(map2));
            }
        });
    }

}
