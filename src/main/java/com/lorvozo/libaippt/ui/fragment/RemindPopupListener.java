/*
 * Handles the retry button on the network reminder popup by repeating whichever step failed,
 * chosen by the AiTaskType the listener was built with.
 */
package com.lorvozo.libaippt.ui.fragment;

import android.text.TextUtils;

import app.quatetor.network.AiPptViewModel;
import app.lorrotor.AiTaskType;

import com.belmevel.baselib.pop.PopNetworkRemind;

public final class RemindPopupListener implements PopNetworkRemind.Callback2 {
    public final PowerPointConfigFragment fragment;
    public final AiTaskType type;
    public RemindPopupListener(PowerPointConfigFragment fragment, AiTaskType taskType) {
        this.fragment = fragment;
        this.type = taskType;
    }
    @Override
    public final void onRetry() {
        // A failed risk check is retried by clicking the make button, which reruns every check
        // from the start.
        if (type.id == AiTaskType.RiskCheck.id) {
            fragment.binding.tvMakePowerPointBtn.performClick();
            fragment.networkRemindPopup.dismiss();
        } else if (type.id == AiTaskType.ReportTask.id) {
            fragment.networkRemindPopup.dismiss();
            // A failed report is replayed from the fields kept on the view model when an audit
            // result is stored. Without one, the whole generation flow is restarted.
            if (!TextUtils.isEmpty(fragment.viewModel.auditResult)) {
                AiPptViewModel ppt = fragment.viewModel;
                if (!TextUtils.isEmpty(ppt.auditResult)) {
                    ppt.reportAudit(ppt.auditResult, ppt.auditStatus, ppt.genType, ppt.templateId, ppt.userContent);
                }
            } else {
                fragment.binding.tvMakePowerPointBtn.performClick();
            }
        }
    }
    /**
     * Closing the popup takes no action.
     */
    @Override
    public final void onClose() {

    }

}
