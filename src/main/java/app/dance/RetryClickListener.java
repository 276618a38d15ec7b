/*
 * Retries a failed history task when its retry button is tapped. It does nothing in edit mode or
 * when there is no action listener. It refuses with a toast while any row still has taskStatus 0
 * or 50. Otherwise it raises the view model's loading state and posts a form holding the
 * attribution param, the app code and the task id, with a TaskParamCallback built from the same
 * view model and task id.
 */
package app.dance;

import android.view.View;
import android.widget.Toast;

import app.lifecycle.AiTaskViewModel;
import app.lifecycle.TaskParamCallback;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;
import com.belmevel.libpicdance.ui.fragment.ZaltaRelHistoryFragment;

public final class RetryClickListener implements View.OnClickListener {
    public final ZaltaRelRecordAdapter adapter;
    public final ZaltaRelHistoryEntity entity;

    public RetryClickListener(ZaltaRelRecordAdapter adapter, ZaltaRelHistoryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.editMode) {
            return;
        }
        ZaltaRelRecordAdapter.RecordActionListener lis = adapter.actionListener;
        if (lis == null) {
            return;
        }
        ZaltaRelHistoryFragment fragment = (ZaltaRelHistoryFragment) lis;
        // only one task may be queued or generating at a time
        boolean hasRunningTask = false;
        // Scans every row of the fragment's adapter, not only this entry, and stops at the first
        // status-0 or status-50 row.
        for (Object item : fragment.historyAdapter.items) {
            int taskStatus = ((ZaltaRelHistoryEntity) item).taskStatus;
            if (taskStatus == 0 || taskStatus == 50) {
                hasRunningTask = true;
                break;
            }
        }
        if (hasRunningTask) {
            Toast.makeText(fragment.context, "有任务正在生成中,请生成完毕后再次尝试", Toast.LENGTH_SHORT).show();
            return;
        }
        AiTaskViewModel viewModel = fragment.historyViewModel;
        String taskId = entity.taskId;
        viewModel.loadingState.setValue(Boolean.TRUE);
        DataService.postEnqueue("https://api.example/papp/retrydancetask",
                android.support.v4.media.FormHelper.formOf("param", AttributionHelper.getAcsParam(), "appCode", "APP_CODE_PLACEHOLDER")
                        .add("taskId", taskId).build(), new TaskParamCallback(viewModel, taskId));
    }
}
