/*
 * Handles message 101 for the web PPT screen's download. A true obj sets downloadState to 6 and
 * false sets it to 7. A result toast shows only while actionPending is set. Returning false lets
 * the Handler's own handleMessage run as well.
 */
package app.ppt.callbacks;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvozo.libaippt.ui.PowerPointWebActivity;

/**
 * PowerPointWebActivity Handler.Callback 实现
 */
public final class PowerPointWebMessageHandler implements Handler.Callback {
    public final PowerPointWebActivity activity;

    public PowerPointWebMessageHandler(PowerPointWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 101) {
            boolean success = (boolean) msg.obj;
            // With no pending action the state still updates, just without a toast.
            if (activity.actionPending) {
                String tipMsg = success ? "下载成功" : "下载失败";
                Toast.makeText(activity, tipMsg, Toast.LENGTH_SHORT).show();
            }
            activity.downloadState = success ? 6 : 7;
        }
        return false;
    }
}
