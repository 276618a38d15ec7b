/*
 * Wraps the part-redraw page reply under param, with is_refresh always 0, and posts it to
 * partRedrawPage on the main thread after clearing loadingState. loadPartRedraw uses its own
 * inline callback that writes partRedrawList with responseParam and isRefresh keys, so observers
 * of the two LiveData parse different shapes.
 */
package app.lifecycle;

import app.guide.AiFuncUtils;
import app.json.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class PartRedrawListCallback implements Callback {

    public final AiTaskViewModel owner;
    public final int index = 0;

    public PartRedrawListCallback(AiTaskViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.loadingState.postValue(false);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final HashMap map2 = AiFuncUtils.singleEntryMap("param", response.body().string());
        map2.put("is_refresh", index);
        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.loadingState.postValue(false);
                owner.partRedrawPage.postValue(JsonParser.toJson(map2));
            }
        });
    }

}
