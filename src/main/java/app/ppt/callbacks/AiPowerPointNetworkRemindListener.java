package app.ppt.callbacks;

import com.belmevel.baselib.pop.PopNetworkRemind;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

import app.lorrotor.AiTaskType;

/**
 * 网络错误重试/关闭回调
 */
public final class AiPowerPointNetworkRemindListener implements PopNetworkRemind.Callback2 {
    public final AiPowerPointAnswerActivity activity;
    public final AiTaskType taskType;

    public AiPowerPointNetworkRemindListener(AiPowerPointAnswerActivity activity, AiTaskType taskType) {
        this.activity = activity;
        this.taskType = taskType;
    }

    @Override
    public final void onRetry() {
        // Only BaiduChat and AudioStartTask retry. RiskCheck and any other type do nothing.
        int taskTypeId = taskType.id;
        if (taskTypeId == AiTaskType.BaiduChat.id) {
            activity.networkRemind.retry();
        } else if (taskTypeId == AiTaskType.RiskCheck.id) {
        } else if (taskTypeId == AiTaskType.AudioStartTask.id) {
            activity.networkRemind.retry();
        }
    }

    @Override
    public final void onClose() {
        // Closing always finishes the activity, whatever the task type.
        activity.finish();
    }
}
