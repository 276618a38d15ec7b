package app.capture;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.belmevel.baselib.manager.UserManage;

import androidx.appcompat.widget.AppCompatEditText;
import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.entities.DallaVoCharacterEntity;
import com.privatro.libaiperson.entities.DallaVoQueryCharEntity;
import adapters.AiPersonCharacterAdapter;
import app.adapter.ItemRangeRunnable;
import app.base.BaseRecyclerAdapter;
import java.util.Iterator;

/**
 * Case 6 of MultiTaskRunnable, moved here while DallaVoMakeActivity and its character adapter do
 * not compile (nothing builds a MultiTaskRunnable with type 6). Nothing calls this.
 */
final class MultiTaskRunnableLeftOut {
    public Object argument;
    public Object extra;
    public Object owner;

    final void run(int taskType) {
        switch (taskType) {
            case 6: {
                DallaVoMakeActivity activity = (DallaVoMakeActivity) this.owner;
                DallaVoCharacterEntity characterEntity = (DallaVoCharacterEntity) this.argument;
                DallaVoQueryCharEntity result = (DallaVoQueryCharEntity) this.extra;
                AiPersonCharacterAdapter rvAdapter = activity.rvAdapter;
                // The new character goes in at position 1, and only that one-item range is
                // announced on the main executor.
                rvAdapter.items.add(1, characterEntity);
                ContextCompat.getMainExecutor(rvAdapter.getContext()).execute(new ItemRangeRunnable(rvAdapter, 1, 1));
                rvAdapter.notifyDataChanged();
                BaseRecyclerAdapter adapter = activity.rvAdapter;
                Iterator<DallaVoCharacterEntity> iterator = adapter.items.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    DallaVoCharacterEntity entity = iterator.next();
                    // copy the query result onto the matching task, skipping the item at index 0
                    if (index != 0 && UserManage.isLogin() && Objects.equals(entity.taskId, result.taskId)) {
                        entity.generateTime = result.generateTime;
                        entity.pic_url = result.pic_url;
                        entity.queueLeng = result.queueLeng;
                        entity.schedule = result.schedule;
                        entity.sourceUrl = result.sourceUrl;
                        entity.waitTime = result.waitTime;
                        entity.reason = result.reason;
                        // A successful result becomes the stored character selection before the
                        // list refreshes.
                        if (result.getIsSuccess()) {
                            UserManage.setSelectedAPCharacterTaskId(result.taskId);
                            adapter.notifyDataChanged();
                        }
                        adapter.notifyDataChanged();
                        adapter.items.size();
                    }
                    index++;
                }
                activity.showHistoryEntry();
                if (result.getIsSuccess()) {
                    if (UserManage.isShowPoints()) {
                        activity.viewBinding.aiPoints.setVisibility(View.VISIBLE);
                    }
                    // The points count is set to 35 on every success, even when the view stays
                    // hidden.
                    activity.viewBinding.aiPoints.setPointsCount(35);
                    AppCompatEditText etInput = activity.etInput;
                    String inputText = String.valueOf(etInput.getText());
                    int length = inputText.length();
                    // Both bounds are exclusive: 21 to 499 characters count as valid, so 20 or 500
                    // characters do not.
                    if (length > 20 && inputText.length() < 500) {
                        activity.enableBornButton();
                    } else {
                        activity.disableBornButton();
                    }
                }
                return;
            }
        }
    }
}
