/*
 * OkHttp callback for the inspiration list request: a failure is reported with its path and
 * message and then UiTaskRunnable runs on the main thread, while a response body is read here and
 * passed with this callback to ActionRunnable on the main thread.
 */
package app.quatetor.network;

import app.guide.ActionRunnable;

import pelvinor.callbacks.UiTaskRunnable;

import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class InspirationListCallback implements Callback {
    public final AiPptViewModel host;

    public InspirationListCallback(AiPptViewModel host) {
        this.host = host;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        UserManage.reportRequestFailure("/papp/ai_ppt/inspiration_list", exception.getMessage());
        exception.toString();
        this.host.mainHandler.post(new UiTaskRunnable(7, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body on the worker thread, so only the finished text is posted.
        String body = response.body().string();
        this.host.mainHandler.post(new ActionRunnable(this, 15, body));
    }
}
