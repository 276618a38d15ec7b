/*
 * Turns a human task detail reply into a JSON map of the constructor's taskId and the body under
 * param. It posts the map to humanTaskDetail on the main thread after clearing loadingState. The
 * body is read on the OkHttp thread because string() does blocking I/O. Failure only clears
 * loadingState, so humanTaskDetail keeps its previous value.
 */
package app.lifecycle;

import app.json.JsonParser;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HumanTaskDetailCallback implements Callback {

    public final AiTaskViewModel owner;
    public final String taskId;

    public HumanTaskDetailCallback(AiTaskViewModel owner, String taskId) {
        this.owner = owner;
        this.taskId = taskId;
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
    public final void onResponse(Call call, final Response response) throws IOException {
        String s = response.body().string();
        final HashMap<String, String> map2 = new HashMap<>();
        map2.put("taskId", taskId);
        map2.put("param", s);

        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.loadingState.postValue(false);
                owner.humanTaskDetail.postValue(JsonParser.toJson(map2));
            }
        });
    }

}
