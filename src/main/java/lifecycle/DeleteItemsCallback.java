/*
 * OkHttp callback of a delete request on AiTaskViewModel. Both outcomes clear loadingState. On a
 * response, the raw body text is wrapped in a map, serialised to JSON and posted to deleteResult.
 */
package lifecycle;

import java.io.IOException;
import java.util.HashMap;

import app.guide.AiFuncUtils;
import app.json.JsonParser;
import app.lifecycle.AiTaskViewModel;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Local redraw batch_del: publishes {"param": body, "is_refresh": 0} to deleteResult. */
public final class DeleteItemsCallback implements Callback {
    public final AiTaskViewModel owner;

    public DeleteItemsCallback(AiTaskViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On failure only the loading flag is cleared, and deleteResult gets no new value.
        owner.loadingState.postValue(false);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The callback runs on an OkHttp thread, so both LiveData updates use postValue.
        HashMap map = AiFuncUtils.singleEntryMap("param", response.body().string());
        map.put("is_refresh", 0);
        owner.loadingState.postValue(false);
        owner.deleteResult.postValue(JsonParser.toJson(map));
    }
}
