/*
 * Asks the server to retry a failed task when the retry text is tapped outside edit mode. Before
 * sending, it scans the host fragment's adapter items and refuses with a toast if any task has
 * status 0 or 50. Otherwise it sets the view model's loadingState to true and posts taskId along
 * with the attribution parameters and the app code. TaskResultCallback receives the response,
 * together with the same view model and taskId.
 */
package app.ralritra.adapter;

import android.view.View;
import android.widget.Toast;

import app.lifecycle.AiTaskViewModel;
import app.lifecycle.TaskResultCallback;

import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.privatro.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;

import java.util.List;

public final class RetryClickListener implements View.OnClickListener {
    public final RalriTraHistoryAdapter adapter;
    public final CalnoVikHistoryItemEntity entity;

    public RetryClickListener(RalriTraHistoryAdapter adapter, CalnoVikHistoryItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        RalriTraHistoryAdapter a = adapter;
        if (a.editMode) return;
        RalriTraHistoryAdapter.ItemActionListener listener = a.listener;
        // With no listener, the tap does nothing at all.
        if (listener != null) {
            CalnoVikHistoryItemEntity e = entity;
            CalnoVikHistoryFragment f = (CalnoVikHistoryFragment) listener;
            List<CalnoVikHistoryItemEntity> list = f.adapter.items;
            boolean hasProgress = false;
            // Example: statuses [100, 0, 200] stop at the 0 and show the toast, while [100, 200]
            // let the retry go ahead.
            for (int i = 0; i < list.size(); i++) {
                int status = list.get(i).taskStatus;
                if (status == 0 || status == 50) {
                    hasProgress = true;
                    break;
                }
            }
            if (hasProgress) {
                Toast.makeText(f.context, "有任务正在生成中,请生成完毕后再次尝试", Toast.LENGTH_SHORT).show();
            } else {
                AiTaskViewModel viewModel = f.viewModel;
                String taskId = e.taskId;
                // Loading is switched on before the request is queued, and nothing in this method
                // switches it off.
                viewModel.loadingState.setValue(Boolean.TRUE);
                DataService.postEnqueue("https://api.example/papp/retrysingtask",
                        android.support.v4.media.FormHelper.formOf("param", AttributionHelper.getAcsParam(), "appCode", "quatetor")
                                .add("taskId", taskId).build(),
                        new TaskResultCallback(viewModel, taskId));
            }
        }
    }
}
