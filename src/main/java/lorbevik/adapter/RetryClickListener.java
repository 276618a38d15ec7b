/*
 * Asks the server to retry a failed history task. Outside edit mode it scans the fragment's
 * history list and refuses with a toast while any task is queued or making. Otherwise it raises
 * the view model's loading flag and posts the retry for this entity's taskId, with
 * TaskStatusCallback getting the view model and taskId to handle the response.
 */
package lorbevik.adapter;

import android.view.View;
import android.widget.Toast;

import com.belmevel.baselib.net.DataService;
import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;
import com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment;

import app.core.AppContext;
import app.lifecycle.AiTaskViewModel;
import app.lifecycle.TaskStatusCallback;

import java.util.Iterator;

/**
 * 重试 listener
 */
public final class RetryClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final LorbeVikHistoryItemEntity entity;

    public RetryClickListener(HistoryAdapter adapter, LorbeVikHistoryItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // Taps in edit mode are ignored, and so are taps while the callback is null.
        if (adapter.editMode) {
            return;
        }
        HistoryAdapter.Callback2 callback = adapter.callback;
        if (null != callback) {
            LorbeVikHistoryFragment fragment = (LorbeVikHistoryFragment) callback;
            // 有排队或制作中的任务时不允许重试
            boolean hasRunningTask = false;
            // The scan covers the list held by the fragment's adapter and stops at the first
            // queued or making entry.
            Iterator<LorbeVikHistoryItemEntity> iterator = fragment.adapter.items.iterator();
            while (iterator.hasNext()) {
                LorbeVikHistoryItemEntity item = iterator.next();
                if (item.isMaking() || item.isQueue()) {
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
            // The loading flag goes up before the request is posted; nothing in this method lowers
            // it again.
            viewModel.loadingState.setValue(Boolean.TRUE);
            // The request carries acsparam built from AppContext.context, appCode "quatetor" and this
            // entity's taskId.
            DataService.postEnqueue("https://api.example/papp/ai_greet/retry_task",
                    android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context), "appCode",
                            "quatetor").add("taskId", taskId).build(), new TaskStatusCallback(viewModel, taskId));
        }
    }
}
