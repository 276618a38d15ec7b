package dialog;

import android.app.Activity;

import com.belmevel.baselib.utils.DialogHelper;

/** Shows a confirm/cancel reminder with message on the UI thread; the answer goes to callback. */
public final class ConfirmDialogRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final DialogHelper.ProtocolCallback callback;
    public final int kind;

    public ConfirmDialogRunnable(Activity activity, String message, DialogHelper.ProtocolCallback callback, int kind) {
        this.activity = activity;
        this.message = message;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        DialogHelper.showReminderDialog(activity, message, "确定", "取消", false, callback);
    }
}
