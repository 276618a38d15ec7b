/*
 * Receives the outcome of the composite video request for AiChangeBoardListActivityV2. A failure
 * is passed to the UI thread inside a FailureRunnable that carries the request code and the
 * constant 3. A success closes the registered schedule activity, opens the schedule with the
 * returned JSON and finishes the list activity.
 */
package app.boardchange.callbacks;

import tasks.FailureRunnable;

import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.ActionRouter;

public final class CompositeVideoCallbackImpl implements Contact.CompositeVideoCallBack {

    public final AiChangeBoardListActivityV2 activity; // 活动引用

    public CompositeVideoCallbackImpl(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * 访问接口生成合成视频的任务失败时调用
     */
    @Override
    public void onFailure(int requestCode) {
        // 在UI线程中执行后续操作
        this.activity.runOnUiThread(new FailureRunnable(requestCode, this, 3));
    }

    /**
     * 访问接口生成合成视频的任务成功时调用
     */
    @Override
    public void onSuccess(String json) {
        // Unlike onFailure, this path does not switch threads and runs on whichever thread
        // delivers the callback.
        ActivityRegistry.getInstance().finishScheduleActivity();
        ActionRouter.getInstance().openSchedule(json);
        this.activity.finish(); // 关闭当前活动
    }
}
