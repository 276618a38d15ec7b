/*
 * OkHttp callback for a part-redraw retry. Both outcomes first clear loadingState and then post to
 * partRedrawPage, either the wrapped answer or an empty string.
 */
package app.lifecycle;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Answer of a part-redraw retry: posts {"param": answer, "taskId": id} to partRedrawPage, "" on failure. */
public final class RetryStartCallback implements Callback {
    public final AiTaskViewModel viewModel;
    public final String taskId;

    public RetryStartCallback(AiTaskViewModel viewModel, String taskId) {
        this.viewModel = viewModel;
        this.taskId = taskId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        viewModel.loadingState.postValue(Boolean.FALSE);
        viewModel.partRedrawPage.postValue("");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        viewModel.loadingState.postValue(Boolean.FALSE);
        String result = "";
        try {
            // The body must parse as a JSON object. If it does not, or cannot be read, the
            // exception is printed and result stays "", the same value onFailure posts.
            result = new JSONObject().put("param", new JSONObject(response.body().string())).put("taskId", taskId).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel.partRedrawPage.postValue(result);
    }
}
