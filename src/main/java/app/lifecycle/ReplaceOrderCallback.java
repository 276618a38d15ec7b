/*
 * Handles the reply to a replace-order request for ResultViewModel. Failure reports the exception
 * message under the /papp/replace_order tag and posts a CaseDispatchRunnable built with 22 and
 * this callback. Success reads the body on the OkHttp thread and posts a UiTaskRunnable with 3 and
 * that text. Both runnables run on the main thread through the view model's mainHandler.
 */
package app.lifecycle;

import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.UiTaskRunnable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ReplaceOrderCallback implements Callback {

    public final ResultViewModel viewModel;

    public ReplaceOrderCallback(ResultViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        UserManage.reportRequestFailure("/papp/replace_order", e.getMessage());
        viewModel.mainHandler.post(new CaseDispatchRunnable(22, this));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String responseStr = response.body().string();
        viewModel.mainHandler.post(new UiTaskRunnable(this, 3, responseStr));
    }
}
