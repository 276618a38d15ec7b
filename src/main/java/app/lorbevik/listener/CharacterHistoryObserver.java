package app.lorbevik.listener;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.entities.AiMpCharacterEntity;
import com.belmevel.libaibless.entities.AiMpCharacterHistoryEntity;
import com.belmevel.libaibless.ui.AiMpCharacterManageActivity;

import java.util.List;

/**
 * Applies a page of character history to the manage screen, including empty and failed loads.
 */
public final class CharacterHistoryObserver implements Observer {
    public final AiMpCharacterManageActivity activity;

    public CharacterHistoryObserver(AiMpCharacterManageActivity aiMpCharacterManageActivity) {
        this.activity = aiMpCharacterManageActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        AiMpCharacterManageActivity aiMpCharacterManageActivity = this.activity;
        aiMpCharacterManageActivity.hideLoading();
        // A null result means the load failed. The list is marked not ready, and the empty layout
        // replaces the list and bottom bar.
        if (httpResult == null) {
            aiMpCharacterManageActivity.listReady = false;
            aiMpCharacterManageActivity.recyclerView.setVisibility(View.GONE);
            LinearLayout linearLayout = (LinearLayout) aiMpCharacterManageActivity.binding.galleryView;
            linearLayout.setVisibility(View.VISIBLE);
            aiMpCharacterManageActivity.binding.actionTwo.setVisibility(View.GONE);
        } else {
            AiMpCharacterHistoryEntity aiMpCharacterHistoryEntity = (AiMpCharacterHistoryEntity) httpResult.result;
            // The server's next flag decides whether more pages can be loaded.
            aiMpCharacterManageActivity.loadMoreEnabled = aiMpCharacterHistoryEntity.next;
            List<AiMpCharacterEntity> figureList = aiMpCharacterHistoryEntity.figureList;
            // With no characters on a first load, confirm is disabled and the stored selection is
            // reset to id 0 with an empty image URL. An empty later page leaves the list as it is.
            if (figureList == null || figureList.isEmpty()) {
                if (aiMpCharacterManageActivity.listReady) {
                    return;
                }
                aiMpCharacterManageActivity.useButton.setEnabled(false);
                UserManage.setSelectFigureId(0);
                UserManage.setSelectedFigureImgUrl("");
                AiMpCharacterManageActivity.showCharacters(aiMpCharacterManageActivity, figureList);
            } else {
                // A single character on a first load is selected automatically, but only if it
                // succeeded. Confirm is enabled only for a successful character.
                if (figureList.size() == 1 && !aiMpCharacterManageActivity.listReady) {
                    AiMpCharacterEntity aiMpCharacterEntity = figureList.get(0);
                    boolean isSuccess = aiMpCharacterEntity.getIsSuccess();
                    aiMpCharacterManageActivity.useButton.setEnabled(isSuccess);
                    if (isSuccess) {
                        UserManage.setSelectFigureId(aiMpCharacterEntity.getId());
                        UserManage.setSelectedFigureImgUrl(aiMpCharacterEntity.getImg());
                    }
                }
                // Once the list is ready, later pages are appended and the bottom bar is shown.
                // Otherwise the whole list is shown fresh.
                if (aiMpCharacterManageActivity.listReady) {
                    aiMpCharacterManageActivity.adapter.updateItems(figureList.size(), figureList, false);
                    aiMpCharacterManageActivity.binding.actionTwo.setVisibility(View.VISIBLE);
                } else {
                    AiMpCharacterManageActivity.showCharacters(aiMpCharacterManageActivity, figureList);
                }
            }
        }
    }
}
