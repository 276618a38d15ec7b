/*
 * Handles the reply to starting a mosaic smear task. The loading view is hidden first in every
 * case. A null result and an insufficient-points reply are reported to the user. For a started
 * task, work from the source image to the task's picture path is submitted to a background
 * executor, and AiPicSmearFinishCallback then opens history and closes the page.
 */
package pelvinor.callbacks;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.core.AppContext;

import com.belmevel.quatetor.pop.PopPointsOverPay;
import com.belmevel.quatetor.pop.ResultToastRunnable;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaipicmosaic.entities.PelviNorStartTaskEntity;
import com.belmevel.libaipicmosaic.ui.AiPicSmearActivity;

import app.lorrotor.HomeTab;

import message.ActivityMessageRunnable;

/**
 * 制作任务回调，是否创建成功，点数是否足够等
 */
public final class AiPicSmearStartObserver implements Observer {
    public final AiPicSmearActivity activity;

    public AiPicSmearStartObserver(AiPicSmearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        HttpResult taskResult = (HttpResult) o;
        // 任务创建回调关闭进度，不论是开始制作还是点数不足
        activity.hideLoading();

        if (taskResult == null) {
            Toast.makeText(activity, "任务开始失败，请稍候重试", Toast.LENGTH_SHORT).show();
            return;
        } else {
            int code = taskResult.code;
            String msg = taskResult.msg;
            // Code 0 is an error reply. A message containing the insufficient-points text opens
            // the top-up popup and stops. Any other message is only toasted, and processing
            // continues to the task result below.
            if (code == 0)
                if (msg.contains("点数不足")) {
                    Activity topActivity = AppContext.getCurrentActivity();
                    new PopPointsOverPay(topActivity).showPopupWindow();
                    return;
                } else {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

            // Every path except the points case reads the result here, so it must hold a
            // PelviNorStartTaskEntity.
            PelviNorStartTaskEntity taskEntity = (PelviNorStartTaskEntity) taskResult.result;
            int status = taskEntity.status;
            String taskId = taskEntity.taskId;
            // Status 0 records feature usage, then submits the work with AiPicSmearFinishCallback
            // so the page closes once the file is written.
            if (status == 0) { // 开始制作任务，并且复制
                activity.eventTracker.reportAiFeatureUsage(HomeTab.AI_PIC_MOSAIC.id);
                String outFilePath = FileUtils.getPicPath(taskId, "ai_pic_mosaic");
                FileUtils.getExecutor().submit(new ActivityMessageRunnable(activity.imagePath, outFilePath,
                        new AiPicSmearFinishCallback(this), 10));
            } else if (status == 1) { // 当前有任务正在进行
                Toast.makeText(activity, "有正在进行中的任务，请稍候", Toast.LENGTH_SHORT).show();
            } else if (status == 2) {
                Activity topActivity = AppContext.getCurrentActivity();
                topActivity.runOnUiThread(new ResultToastRunnable(topActivity, 2));
            }
        }
    }
}
