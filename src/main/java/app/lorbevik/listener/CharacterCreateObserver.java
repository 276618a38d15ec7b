/*
 * Handles the query result for a newly created character. While the server reports it as still
 * checking, the activity's scrollRunnable is posted again on the activity's handler to ask later.
 * Once the check is finished, the adapter row's status is updated, and on success position 1 is
 * selected, the use button is enabled, the figure id and image URL are stored in UserManage and a
 * toast is shown.
 */
package app.lorbevik.listener;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.entities.LorbeVikFigureQueryEntity;
import com.belmevel.libaibless.entities.AiMpCharacterEntity;
import com.belmevel.libaibless.ui.AiMpCharacterManageActivity;

import lorbevik.adapter.AiMpCharacterAdapter;

public final class CharacterCreateObserver implements Observer {
    public final AiMpCharacterManageActivity activity;

    public CharacterCreateObserver(AiMpCharacterManageActivity aiMpCharacterManageActivity) {
        this.activity = aiMpCharacterManageActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        // A null result or code 0 returns without rescheduling, so the polling stops here.
        if (httpResult == null || httpResult.code == 0) {
            return;
        }
        LorbeVikFigureQueryEntity lorbeVikFigureQueryEntity = (LorbeVikFigureQueryEntity) httpResult.result;
        if (lorbeVikFigureQueryEntity.getIsChecking()) {
            // Still being checked: ask again in three seconds.
            this.activity.handler.postDelayed(this.activity.scrollRunnable, 3000L);
            return;
        }
        // On failure the status is still updated, but the button, the selection and the stored
        // figure stay as they were.
        boolean isSuccess = lorbeVikFigureQueryEntity.getIsSuccess();
        this.activity.adapter.updateStatus(lorbeVikFigureQueryEntity);
        if (isSuccess) {
            this.activity.useButton.setEnabled(true);
            AiMpCharacterAdapter aiMpCharacterAdapter = this.activity.adapter;
            // Position 1 is the first character row, since the other loops over items skip index
            // 0.
            aiMpCharacterAdapter.selectedPosition = 1;
            aiMpCharacterAdapter.notifyDataChanged();
            AiMpCharacterAdapter selectedAdapter = this.activity.adapter;
            // This reads items.get(1), so items must hold at least two entries when a success
            // arrives.
            AiMpCharacterEntity aiMpCharacterEntity = (AiMpCharacterEntity) selectedAdapter.items.get(selectedAdapter.selectedPosition);
            UserManage.setSelectFigureId(aiMpCharacterEntity.getId());
            UserManage.setSelectedFigureImgUrl(aiMpCharacterEntity.getImg());
            Toast.makeText(this.activity, "形象创建成功", Toast.LENGTH_SHORT).show();
        }
    }
}
