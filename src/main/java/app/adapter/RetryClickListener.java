/*
 * Resends a failed task when its retry button is tapped outside edit mode, working through the
 * DallaVoHistoryFragment that the adapter's listener must be. The request is sent only when
 * FuncUsePermHelper.checkFuncUsePerm returns false for the AI_PERSON tab and no item in the
 * fragment's list is queued or being generated. HumanTaskDetailCallback handles the answer, using
 * the fragment's view model and the task id.
 */
package app.adapter;

import android.view.View;
import android.widget.Toast;

import app.lorrotor.HomeTab;
import app.guide.AiFuncUtils;
import app.lifecycle.AiTaskViewModel;
import app.lifecycle.HumanTaskDetailCallback;

import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;
import com.privatro.libaiperson.fragment.DallaVoHistoryFragment;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FuncUsePermHelper;

import java.util.Iterator;

//重试
public final class RetryClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final DallaVoHistoryItemEntity item;

    public RetryClickListener(HistoryAdapter adapter, DallaVoHistoryItemEntity item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!adapter.editMode) {
            HistoryAdapter.HistoryActionListener listener = adapter.listener;
            if (listener != null) {
                DallaVoHistoryFragment fragment = (DallaVoHistoryFragment) listener;
                AiFuncUtils.weakActivity(fragment.activity);
                // Continues only when this check returns false. A true result makes the tap do
                // nothing.
                if (!FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PERSON.id)) {
                    //已有排队或生成中的任务时不能重试
                    boolean hasRunningTask = false;
                    // Scans the fragment's adapter items and stops at the first queued or
                    // generating one. A single queued row anywhere in the list blocks the retry
                    // and shows a toast instead.
                    Iterator<DallaVoHistoryItemEntity> iterator = fragment.adapter.items.iterator();
                    while (iterator.hasNext()) {
                        DallaVoHistoryItemEntity history = iterator.next();
                        if (history.getIsInline() || history.getIsBorn()) {
                            hasRunningTask = true;
                            break;
                        }
                    }
                    if (hasRunningTask) {
                        Toast.makeText(fragment.activity, "有任务正在生成中,请生成完毕后再次尝试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AiTaskViewModel viewModel = fragment.viewModel;
                    String taskId = item.taskId;
                    // Loading is turned on before the request is queued, and nothing in this
                    // method turns it off.
                    viewModel.loadingState.setValue(Boolean.TRUE);
                    // The form carries the attribution param, an app code and the task id.
                    DataService.postEnqueue("https://api.example/papp/retryhumantask",
                            android.support.v4.media.FormHelper.formOf("param", AttributionHelper.getAcsParam(), "appCode",
                                    "YOUR_APP_CODE").add("taskId", taskId).build(),
                            new HumanTaskDetailCallback(viewModel, taskId));
                }
            }
        }
    }
}
