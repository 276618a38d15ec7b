/*
 * Handler callback for the picture PPT screen. It toasts success or failure for each message with
 * what 101 and ignores all other messages.
 */
package handlers;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;

/** Picture PPT page handler: what 101 carries the Boolean result of the file download. */
public final class MessageHandlerCallback implements Handler.Callback {
    public final int kind;
    public final PowerPointImageDetailActivity activity;

    public MessageHandlerCallback(int kind, PowerPointImageDetailActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 101) {
            // Only Boolean.TRUE counts as success; a null or non-Boolean obj shows failure.
            Toast.makeText(activity, Boolean.TRUE.equals(msg.obj) ? "下载成功" : "下载失败", Toast.LENGTH_SHORT).show();
        }
        // Returning false lets the Handler's own handleMessage also run for every message.
        return false;
    }
}
