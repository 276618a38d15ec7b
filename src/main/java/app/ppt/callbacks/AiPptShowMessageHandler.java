/*
 * Sets the show screen's pageState from message 101: a true obj gives 6 and false gives 7. Other
 * messages are ignored. Returning false lets the Handler's own handleMessage run as well.
 */
package app.ppt.callbacks;

import android.os.Handler;
import android.os.Message;

import com.lorvozo.libaippt.ui.AiPPTShowActivity;

/**
 * 微软PPT播放页 Handler.Callback 实现
 * 处理 what=101 消息，按结果设置页面状态
 */
public final class AiPptShowMessageHandler implements Handler.Callback {
    public final AiPPTShowActivity activity;

    public AiPptShowMessageHandler(AiPPTShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 101) {
            // obj must be a Boolean; a null obj fails on unboxing.
            boolean success = (boolean) msg.obj;
            activity.pageState = success ? 6 : 7;
        }
        return false;
    }
}
