/*
 * Handles the network-error popup on the answer screen. Retry restarts the big-model request only
 * for the chat and audio-start task types. The risk-check type, like any other type, does nothing.
 * Closing the popup finishes the activity.
 */
package app.ppt.callbacks;

import com.belmevel.baselib.manager.AiModelManage;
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
        int taskTypeId = taskType.id;
        if (taskTypeId == AiTaskType.BaiduChat.id) {
            retry();
        } else if (taskTypeId == AiTaskType.RiskCheck.id) {
        } else if (taskTypeId == AiTaskType.AudioStartTask.id) {
            retry();
        }
    }

    // Closes the popup and asks the big model again from an empty answer buffer.
    private void retry() {
        activity.networkRemind.dismiss();
        activity.showLoading();
        // Clearing the builder first keeps chunks streamed by the new request from being appended
        // after the partial text of the failed one.
        activity.contentBuilder.setLength(0);
        // The request reuses the activity's model type and content, and streamed replies are
        // delivered to the activity's onChatStream.
        AiModelManage.getInstance().requestBigModel(activity.getModelType(), activity.content, true, activity::onChatStream);
    }

    @Override
    public final void onClose() {
        activity.finish();
    }
}
