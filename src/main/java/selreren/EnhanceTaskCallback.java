/*
 * Reacts to the server's answer when an enhance task is submitted. The popup opened for the upload
 * is closed on every outcome. Errors, an already running task, a rejected image and a missing task
 * ID each end in a toast. A real task ID bumps a persisted counter that drives milestone funnel
 * events, and then the history screen for the enhance tab is opened.
 */
package selreren;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.lorrotor.HomeTab;
import app.util.ListUtils;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaipicenhance.entities.AiSelreRenEntity;

/**
 * 监听增强任务提交结果（ViewModel {@code enhanceResult}）。
 *
 * <p>关键分支逻辑：
 * <ol>
 *   <li>isHadBorn：已有进行中的增强任务</li>
 *   <li>isIllegal：图片违规</li>
 *   <li>taskId 为空：图片上传失败</li>
 *   <li>正常路径：累加增强次数并上报埋点，通知任务已提交</li>
 * </ol>
 */
public final class EnhanceTaskCallback implements Observer {
    public final AiSelreRenFragment fragment;

    public EnhanceTaskCallback(AiSelreRenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        HttpResult enhanceResult = (HttpResult) o;
        // A null response or null payload is reported as a generic upload failure.
        if (enhanceResult == null || enhanceResult.result == null) {
            ListUtils.showToast("上传失败", 0);
            fragment.videoAnalysisPopup.dismiss();
            return;
        }
        int code = enhanceResult.code;
        // Any code other than 1 shows the server message and closes the analysis popup.
        if (code != 1) {
            Toast.makeText(fragment.activity, enhanceResult.msg, Toast.LENGTH_SHORT).show();
            fragment.videoAnalysisPopup.dismiss();
            return;
        }
        // Dismissed before the entity checks so that every code-1 outcome, including the three
        // rejections below, closes the popup.
        fragment.videoAnalysisPopup.dismiss();
        AiSelreRenEntity e = (AiSelreRenEntity) enhanceResult.result;
        String taskId = e.taskId;
        boolean isHadBorn = e.getIsHadBorn();
        boolean isIllegal = e.getIsIllegal();
        // The checks run in a fixed order, so an entity flagged both as already running and as a
        // rejected image shows only the running-task message.
        if (isHadBorn) {
            Toast.makeText(fragment.activity, "存在进行中的任务，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        } else if (isIllegal) {
            Toast.makeText(fragment.activity, "您上传的图片违规，请重新上传", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(taskId)) {
            Toast.makeText(fragment.activity, "图片上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        } else {
            AiSelreRenFragment fragment = this.fragment;
            fragment.getClass();
            // 增强次数埋点：读取本地累计次数，在第 1/3/5 次及 10 次以上时上报，每次都更新缓存
            int picEnhancedNum = SpConfig.getPrefs().getInt("make_ai_pic_enhance_num", 0) + 1;
            if (picEnhancedNum == 1) {
                fragment.statsManager.reportEvent(4, FunnelEventReporter.mainFunnel);
            }
            if (picEnhancedNum == 3) {
                fragment.statsManager.reportEvent(5, FunnelEventReporter.mainFunnel);
            }
            if (picEnhancedNum == 5) {
                fragment.statsManager.reportEvent(6, FunnelEventReporter.mainFunnel);
            }
            // Unlike the single milestones above, this fires again on every submit from the tenth
            // on.
            if (picEnhancedNum >= 10) {
                fragment.statsManager.reportEvent(7, FunnelEventReporter.mainFunnel);
            }
            // commit() writes synchronously, so the new count is on disk before the history screen
            // is opened.
            SpConfig.getPrefs().edit().putInt("make_ai_pic_enhance_num", picEnhancedNum).commit();
            String str = this.fragment.uploadedPath;
            UserManage.recordOppoCollect();
            // The enhance tab's history screen is opened only on this path; every other path
            // leaves the user on the upload screen.
            ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_ENHANCE.id);
        }
    }
}
