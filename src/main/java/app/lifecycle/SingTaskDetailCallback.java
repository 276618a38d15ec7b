/*
 * Turns a sing task detail reply into a JSON map of the constructor's taskId and the body under
 * param. It posts the map to taskDetail on the main thread after clearing loadingState. The taskId
 * is echoed because DanceTaskDetailCallback writes the same taskDetail, and it alone ties a reply
 * to its task. Failure only clears loadingState.
 */
package app.lifecycle;

import app.json.JsonParser;

import java.util.HashMap;

import okhttp3.Callback;

public final class SingTaskDetailCallback implements Callback {

    public final AiTaskViewModel owner;

    public final String taskId;

    public SingTaskDetailCallback(AiTaskViewModel owner, String taskId) {
        this.owner = owner;
        this.taskId = taskId;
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
    public final void onResponse(okhttp3.Call call, final okhttp3.Response response) throws java.io.IOException {
        String s = response.body().string();
        final HashMap<String, String> map2 = new HashMap<>();
        map2.put("taskId", taskId);
        map2.put("param", s);

        owner.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.loadingState.postValue(false);
                owner.taskDetail.postValue(JsonParser.toJson(map2));
            }
        });
    }

}
