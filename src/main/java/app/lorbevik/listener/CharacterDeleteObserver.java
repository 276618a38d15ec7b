/*
 * Handles the response to deleting characters, hiding the loading indicator first in every case.
 * When the result string is anything but "true", it removes each character whose id is a value in
 * adapter.checkedCounts, repairs the selection and the stored figure id and image URL, and then
 * calls toggleEditMode. When the result is "true" and the code is nonzero, it instead opens the
 * create-character screen and adds the activity's retryEntity back to the adapter, if there is
 * one.
 */
package app.lorbevik.listener;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaibless.entities.AiMpCharacterEntity;
import com.belmevel.libaibless.ui.AiMpCharacterManageActivity;
import com.belmevel.libaibless.ui.AiMpCreateCharacterActivity;

import lorbevik.adapter.AiMpCharacterAdapter;
import lorbevik.task.LorbeVikTaskHelper;
import app.dallavo.AppUtils;
import app.core.AppContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CharacterDeleteObserver implements Observer {
    public final AiMpCharacterManageActivity activity;

    public CharacterDeleteObserver(AiMpCharacterManageActivity aiMpCharacterManageActivity) {
        this.activity = aiMpCharacterManageActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        HttpResult httpResult = (HttpResult) obj;
        this.activity.hideLoading();
        if (httpResult == null) {
            return;
        }
        String result = (String) httpResult.result;
        int code = httpResult.code;
        // String.valueOf(true) is "true", so the deletion branch runs for every other result
        // string.
        if (!result.equals(String.valueOf(true))) {
            Toast.makeText(this.activity, "记录删除成功", Toast.LENGTH_SHORT).show();
            // The values of this map are character ids; the keys only drive the iteration, and a
            // null key or a null value is skipped.
            HashMap<Integer, Integer> checkedMap = this.activity.adapter.checkedCounts;
            Iterator<Integer> iterator = checkedMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                if (key == null) {
                    continue;
                }
                Integer checkedId = checkedMap.get(key);
                if (checkedId == null) {
                    continue;
                }
                List<AiMpCharacterEntity> dataList = this.activity.adapter.items;
                int id = checkedId;
                AiMpCharacterEntity found = null;
                // The search starts at index 1, so item 0 is never removed, and only the first
                // item with a matching id is removed for each entry.
                for (int i = 1; i < dataList.size(); i++) {
                    AiMpCharacterEntity candidate = dataList.get(i);
                    if (candidate.getId() == id) {
                        found = candidate;
                        break;
                    }
                }
                if (found != null) {
                    dataList.remove(found);
                }
            }
            List<AiMpCharacterEntity> dataList = this.activity.adapter.items;
            // The adapter is refreshed once, after all removals are done.
            this.activity.adapter.notifyDataChanged();
            // When characters remain, a selection past the end or below zero falls back to 1. For
            // example, a selection of 3 with 2 items left becomes 1.
            if (dataList.size() > 1) {
                AiMpCharacterAdapter aiMpCharacterAdapter = this.activity.adapter;
                List<AiMpCharacterEntity> items = aiMpCharacterAdapter.items;
                if (aiMpCharacterAdapter.selectedPosition < 0 || aiMpCharacterAdapter.selectedPosition >= items.size()) {
                    aiMpCharacterAdapter.selectedPosition = 1;
                }
                // If the selected character has not succeeded, the selection is cleared to -1 and
                // the stored figure id and URL are left as they were.
                AiMpCharacterEntity aiMpCharacterEntity = items.get(aiMpCharacterAdapter.selectedPosition);
                if (aiMpCharacterEntity.getIsSuccess()) {
                    UserManage.setSelectFigureId(aiMpCharacterEntity.getId());
                    UserManage.setSelectedFigureImgUrl(aiMpCharacterEntity.getImg());
                } else {
                    aiMpCharacterAdapter.selectedPosition = -1;
                }
                aiMpCharacterAdapter.notifyDataChanged();
            }
            // With only the leading row left, the stored id is reset to 0 with an empty URL and
            // the use button is disabled; with zero items neither this branch nor the one above
            // runs.
            if (dataList.size() == 1) {
                UserManage.setSelectFigureId(0);
                UserManage.setSelectedFigureImgUrl("");
                this.activity.useButton.setEnabled(false);
                LorbeVikTaskHelper.showCharacter(null);
            }
            // Edit mode is toggled only on the deletion path, after the list and the selection are
            // settled.
            this.activity.toggleEditMode();
            return;
        }
        // When the result is "true" and the code is 0, nothing happens beyond hiding the loading
        // indicator.
        if (code != 0) {
            AppUtils.startActivity(AppContext.getCurrentActivity(), AiMpCreateCharacterActivity.class);
            AiMpCharacterManageActivity aiMpCharacterManageActivity = this.activity;
            AiMpCharacterEntity pendingCharacter = aiMpCharacterManageActivity.retryEntity;
            if (pendingCharacter != null) {
                aiMpCharacterManageActivity.adapter.addItem(pendingCharacter, false);
            }
        }
    }
}
