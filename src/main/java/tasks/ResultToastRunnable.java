/*
 * Shows a short toast for a failed drawing request: a network failure asks the user to check the
 * network, and any other code says the server failed and to retry later.
 */
package tasks;

import android.widget.Toast;

import app.lorrotor.ResultCode;

import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;

/** Tells the user why a drawing request (action 3: random prompt) failed. */
public final class ResultToastRunnable implements Runnable {
    public final int resultCode;
    public final AiDrawingFragment fragment;
    public final int action;

    public ResultToastRunnable(int resultCode, AiDrawingFragment fragment, int action) {
        this.resultCode = resultCode;
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        // A detached fragment has no context, so no toast is shown.
        if (fragment.getContext() == null) {
            return;
        }
        String text = resultCode == ResultCode.NetworkError.code ? "网络异常，请检查网络后重试" : "服务器异常，请稍后重试";
        Toast.makeText(fragment.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
