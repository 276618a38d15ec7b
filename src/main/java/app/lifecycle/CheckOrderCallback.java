/*
 * Handles the order-check HTTP call for an OrderChecker. A failure is reported under the
 * check_order path and a runnable holding this callback is posted to the checker's handler. On a
 * response, the body is read as a string and posted with this callback to the same handler, so
 * both outcomes continue on that handler.
 */
package app.lifecycle;

import androidx.annotation.NonNull;

import com.belmevel.quatetor.ui.fragments.FragmentDispatchRunnable;
import com.belmevel.baselib.manager.UserManage;

import dispatch.DispatchRunnable;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 订单查询回调实现
 */
public final class CheckOrderCallback implements Callback {
    public final OrderChecker checker;

    public CheckOrderCallback(OrderChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        UserManage.reportRequestFailure("/papp/check_order", e.getMessage());
        checker.handler.post(new FragmentDispatchRunnable(18, this));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // The body is read here, before posting; a missing body makes requireNonNull throw
        // NullPointerException.
        String respStr = Objects.requireNonNull(response.body()).string();
        checker.handler.post(new DispatchRunnable(this, 28, respStr));
    }
}
