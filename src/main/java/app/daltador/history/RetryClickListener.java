/*
 * Click handler for a failed row's retry button that asks the server to restart that task. It does
 * nothing in select mode or without a listener, and refuses while any row of the fragment's list
 * is queued or being made. Otherwise it turns on the view model's loading state and posts the
 * retry, picking the endpoint by whether the entity reports the new version. RetryStartCallback
 * receives the view model and the task id to handle the reply.
 */
package app.daltador.history;

import android.view.View;
import android.widget.Toast;

import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;

import app.lifecycle.AiTaskViewModel;
import app.lifecycle.RetryStartCallback;

import java.util.Iterator;

public final class RetryClickListener implements View.OnClickListener {
    public final DaltaDorHistoryAdapter adapter;
    public final PelviNorHistoryEntity entity;

    public RetryClickListener(DaltaDorHistoryAdapter adapterVar, PelviNorHistoryEntity entityVar) {
        this.adapter = adapterVar;
        this.entity = entityVar;
    }

    @Override
    public final void onClick(View view) {
        if (!this.adapter.selectMode && this.adapter.listener != null) {
            final PelviNorHistoryEntity historyEntity = this.entity;
            PelviNorHistoryFragment historyFragment = (PelviNorHistoryFragment) this.adapter.listener;
            // A retry is refused while any task is still queued or being made
            Iterator iterator = historyFragment.adapter.items.iterator();
            // The flag ends true only when the loop breaks on a queued or making item; running out
            // of items sets it false, so for example a list of two failed rows and one success
            // lets the retry go ahead.
            boolean hasNext = true;
            while (true) {
                if (!iterator.hasNext()) {
                    hasNext = false;
                    break;
                }
                PelviNorHistoryEntity next = (PelviNorHistoryEntity) iterator.next();
                if (next.getIsBorn() || next.getIsInline()) {
                    break;
                }
            }
            if (hasNext) {
                Toast.makeText(historyFragment.activity, "有任务正在生成中,请生成完毕后再次尝试", Toast.LENGTH_SHORT).show();
            } else if (historyEntity.getIsNewVersion()) {
                AiTaskViewModel viewModel = historyFragment.viewModel;
                String str = historyEntity.taskId;
                // Loading is shown before the request is queued. The callback gets the view model
                // and the task id, and the body carries acsparam, appCode "quatetor" and taskId.
                viewModel.loadingState.setValue(Boolean.TRUE);
                DataService.postEnqueue("https://api.backend.example/papp/part_redraw/v2/retry_start", android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode", "quatetor").add("taskId", str).build(), new RetryStartCallback(viewModel, str));
            } else {
                // Older tasks take the same steps against the retry path without v2.
                AiTaskViewModel viewModel2 = historyFragment.viewModel;
                String str2 = historyEntity.taskId;
                viewModel2.loadingState.setValue(Boolean.TRUE);
                DataService.postEnqueue("https://api.backend.example/papp/part_redraw/retry_start", android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode", "quatetor").add("taskId", str2).build(), new RetryStartCallback(viewModel2, str2));
            }
        }
    }
}
