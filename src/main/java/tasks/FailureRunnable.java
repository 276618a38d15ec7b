/*
 * Reports a failed composite-video request on the board page: the loading goes away first, then a
 * toast tells a network failure (asking to check the connection) apart from any other code (asking
 * to retry the compositing).
 */
package tasks;

import android.widget.Toast;

import app.boardchange.callbacks.CompositeVideoCallbackImpl;
import app.lorrotor.ResultCode;

/** Shows a failed request on the UI thread; mode 3: the composite-video request of the board page. */
public final class FailureRunnable implements Runnable {
    public final int code;
    public final Object target;
    public final int mode;

    public FailureRunnable(int code, Object target, int mode) {
        this.code = code;
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Other modes do nothing.
        if (mode == 3) {
            CompositeVideoCallbackImpl callback = (CompositeVideoCallbackImpl) target;
            callback.activity.hideLoading();
            Toast.makeText(callback.activity, code == ResultCode.NetworkError.code
                    ? "无法连接到网络，请检查网络连接" : "视频合成失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
