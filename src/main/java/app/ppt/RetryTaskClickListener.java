/*
 * Retries a failed PPT task when its retry button is tapped outside edit mode. It needs the
 * adapter's listener to be an AiPPTHistoryFragment, because it takes the activity, pop-up and view
 * model from it. If a PPT is already being made it shows the making reminder. Otherwise it turns
 * on the view model's loading state and posts the task id, with the response going to a
 * ResponseStringCallback on the view model.
 */
package app.ppt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.lorrotor.HomeTab;
import androidx.core.util.Preconditions;
import app.core.AppContext;
import app.lifecycle.AiTaskViewModel;
import app.lifecycle.ResponseStringCallback;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.lorvozo.libaippt.entities.AiPPTTaskEntity;
import com.lorvozo.libaippt.mgr.AiPPTTaskPoller;
import com.lorvozo.libaippt.pop.PopPPTMakingRemind;
import com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment;

public final class RetryTaskClickListener implements View.OnClickListener {
    public final AiPPTTaskEntity task;
    public final PptHistoryAdapter adapter;

    public RetryTaskClickListener(PptHistoryAdapter adapter, AiPPTTaskEntity task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        // In edit mode, taps on a row select it instead, so retries are ignored.
        if(adapter.editMode)
            return;
        if(adapter.listener != null) {
            AiPPTHistoryFragment fragment = (AiPPTHistoryFragment) adapter.listener;
            // Throws NullPointerException if the fragment has no activity, before any request is
            // made.
            Context context = (Context) Preconditions.checkNotNull(fragment.activity);
            // The retry goes ahead only when checkFuncUsePerm returns false for this tab id.
            if (!FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_IMG_VIDEO.id)) {
                AiPPTTaskPoller.PollHandler companion = AiPPTTaskPoller.pollHandler;
                // Only one PPT can be made at a time
                if (!TextUtils.isEmpty(UserManage.getUserBean().making_ppt_taskId)) {
                    // The reminder pop-up is created once and kept on the fragment, so later taps
                    // reuse it.
                    if (fragment.makingRemindPop == null) {
                        fragment.makingRemindPop = new PopPPTMakingRemind(fragment.activity);
                    }
                    fragment.makingRemindPop.showPopupWindow();
                } else {
                    AiTaskViewModel viewModel = fragment.viewModel;
                    String taskId = task.taskId;
                    viewModel.loadingState.setValue(Boolean.TRUE);
                    // The form carries acsparam, appCode and taskId; postEnqueue queues the
                    // request and hands the reply to the ResponseStringCallback.
                    DataService.postEnqueue("https://pptapi.example/papp/ai_ppt/retry_task",
                            android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context),
                            "appCode", "YOUR_APP_CODE").add("taskId", taskId).build(), new ResponseStringCallback(viewModel));
                }
            }
        }
    }
}
