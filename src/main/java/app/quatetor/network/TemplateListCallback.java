/*
 * Completes a template list request for AiPptViewModel by moving the outcome onto its main-thread
 * handler, and on failure a TaskDispatchRunnable receives this callback along with 5.
 */
package app.quatetor.network;

import com.belmevel.quatetor.ui.fragments.UiActionRunnable;
import com.belmevel.baselib.manager.UserManage;

import java.io.IOException;

import app.imghistory.TaskDispatchRunnable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reports failures under the same template_list path as loadTemplates and passes the body string
 * to UiActionRunnable.
 */
public final class TemplateListCallback implements Callback {
    public final AiPptViewModel host;

    public TemplateListCallback(AiPptViewModel host) {
        this.host = host;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        UserManage.reportRequestFailure("/papp/ai_ppt/template_list", exception.getMessage());
        exception.toString();
        this.host.mainHandler.post(new TaskDispatchRunnable(5, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body on the OkHttp thread, so only a finished string crosses to
        // the main thread.
        String body = response.body().string();
        this.host.mainHandler.post(new UiActionRunnable(this, 12, body));
    }
}
