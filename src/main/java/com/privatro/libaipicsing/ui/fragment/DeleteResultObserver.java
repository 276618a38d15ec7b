/*
 * Applies the reply to the ClickDelBtn delete post, which arrives on the fragment-scoped model's
 * partRedrawPage. On success it either reloads everything or removes the checked rows in place. It
 * then tells the host which edit-bar state to show.
 */
package com.privatro.libaipicsing.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;
import app.lorrotor.HomeTab;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import app.ralritra.adapter.RalriTraHistoryAdapter;
import com.privatro.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the result of a delete-tasks request.
 */
public final class DeleteResultObserver implements Observer {
    public final CalnoVikHistoryFragment fragment;

    public DeleteResultObserver(CalnoVikHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String response = (String) obj;
        // An empty reply counts as a network failure: a connection toast is shown and the list is
        // left unchanged.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(fragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper parse = JsonParser.parse(response);
        JsonObjectWrapper param = parse.getObject("param");
        Integer isRefresh = parse.getInt("is_refresh");
        Integer code = param.getInt("code");
        // Any code other than 1 is a failure. The server message is toasted when present and
        // reported under the delhumantask tag with the code appended.
        if (code.intValue() != 1) {
            String msg = param.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.activity, msg, Toast.LENGTH_SHORT).show();
            }
            UserManage.reportRequestErrorWithExtra("delhumantask", msg, "&code=" + code);
            return;
        }
        ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_SING.id);
        // When is_refresh is 1, the local list is replaced and page one is reloaded, so the
        // checked-row removal below is skipped.
        if (isRefresh.intValue() == 1) {
            fragment.adapter.items = new ArrayList<>();
            fragment.adapter.notifyDataChanged();
            fragment.viewModel.loadSingHistory(1, "");
            return;
        }
        RalriTraHistoryAdapter adapter = fragment.adapter;
        List<CalnoVikHistoryItemEntity> allItems = adapter.items;
        List<CalnoVikHistoryItemEntity> selectedItems = new ArrayList<>();
        for (CalnoVikHistoryItemEntity item : allItems) {
            if (item.checked) {
                selectedItems.add(item);
            }
        }
        // An empty list with nothing checked also counts as all removed, since 0 equals 0.
        boolean removedAll = selectedItems.size() == allItems.size();
        if (removedAll) {
            allItems.clear();
            adapter.notifyDataSetChanged();
        } else {
            for (CalnoVikHistoryItemEntity item : selectedItems) {
                // Each index is looked up just before its removal, so it reflects earlier
                // removals. From A, B, C with A and C checked, A goes at 0 and C is then reported
                // at 1.
                int index = allItems.indexOf(item);
                if (index >= 0) {
                    allItems.remove(item);
                    adapter.notifyItemRemoved(index);
                }
            }
        }
        if (removedAll) {
            // The empty hint is shown only when no further pages exist. With pages still pending,
            // the host gets DelItemsBack, as after a partial delete.
            if (!fragment.hasMore) {
                fragment.updateUiState(EditAction.DelAllBack);
                fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
            } else {
                fragment.updateUiState(EditAction.DelItemsBack);
            }
        } else {
            fragment.updateUiState(EditAction.DelItemsBack);
        }
    }
}
