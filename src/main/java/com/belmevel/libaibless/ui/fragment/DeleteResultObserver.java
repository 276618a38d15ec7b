/*
 * Handles the server's reply to a delete request sent from LorbeVikHistoryFragment.handleAction.
 * On success it either reloads the first page or removes the checked rows from the adapter in
 * place. It then tells the shared view model, through handleAction, whether the list was emptied
 * or only shrank. A failed reply shows the server message and reports the error.
 */
package com.belmevel.libaibless.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaibless.entities.LorbeVikHistoryItemEntity;

import lorbevik.adapter.HistoryAdapter;
import app.lorrotor.EditAction;
import app.lorrotor.HomeTab;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.util.ArrayList;
import java.util.List;

public final class DeleteResultObserver implements Observer<String> {

    public final LorbeVikHistoryFragment fragment;

    public DeleteResultObserver(LorbeVikHistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public final void onChanged(String value) {
        LorbeVikHistoryFragment historyFragment = this.fragment;
        // An empty reply means no response was received, so a network error toast is shown and
        // nothing else changes.
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(historyFragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The reply wraps the server body in "param", with "is_refresh" at the root. Success is
        // read from param.code.
        JsonObjectWrapper rootObj = JsonParser.parseObject(value);
        JsonObjectWrapper paramObj = rootObj.getJsonObject("param");
        Integer isRefresh = rootObj.getInteger("is_refresh");
        Integer code = paramObj.getInteger("code");
        // Only code 1 counts as success. Any other code falls through to the error branch below.
        if (code == 1) {
            // 通知状态
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_BLESSING.id);
            // 删除成功
            // 如果需要刷新
            if (isRefresh == 1) {
                LorbeVikHistoryFragment lorbeVikHistoryFragment = historyFragment;
                lorbeVikHistoryFragment.historyViewModel.loadGreetList(0, 1);
            } else {
                // 不需要刷新,直接从列表中移除已删除的条目
                HistoryAdapter adapter = historyFragment.adapter;
                List<LorbeVikHistoryItemEntity> data = adapter.items;
                // 找到需要删除的
                ArrayList<LorbeVikHistoryItemEntity> needDelArr = new ArrayList<>();
                // Checked rows are collected first, so the adapter list is never changed while it
                // is being iterated.
                for (LorbeVikHistoryItemEntity entity : data) {
                    if (entity.checked) {
                        needDelArr.add(entity);
                    }
                }
                // 如果删除的全部，则直接把数组清空
                boolean allChecked = needDelArr.size() == data.size();
                // The counts are compared, not actual selection state. An empty list with nothing
                // checked also takes this branch (0 == 0), and clearing it does nothing.
                if (allChecked) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for (LorbeVikHistoryItemEntity entity : needDelArr) {
                        // The index is looked up again for each entity, because every removal
                        // shifts the rows after it. For example, with rows A,B,C,D and B and D
                        // checked, B is removed at 1, then D is found at 2, not 3.
                        int itemIndex = data.indexOf(entity);
                        if (itemIndex >= 0) {
                            data.remove(entity);
                            adapter.notifyItemRemoved(itemIndex);
                        }
                    }
                }
                // 如果删除全部, 判断hasMore
                if (allChecked) {
                    // If the loaded rows are all gone but the server has more pages, only
                    // DelItemsBack is sent and the empty view stays hidden.
                    if (!historyFragment.hasMore) {
                        // 全部删除完了
                        historyFragment.handleAction(EditAction.DelAllBack);
                        LinearLayout linearLayout = (LinearLayout) historyFragment.binding.secondView;
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        historyFragment.handleAction(EditAction.DelItemsBack);
                    }
                } else {
                    // 不删除全部
                    historyFragment.handleAction(EditAction.DelItemsBack);
                }
            }
        } else {
            // On failure, the message is read from the root object rather than from "param". The
            // code is appended as "&code=N" to the error report.
            String message = rootObj.getString("msg");
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(historyFragment.activity, message, Toast.LENGTH_SHORT).show();
            }
            UserManage.reportRequestErrorWithExtra("lorbeVikDelData", message,
                    "&code=" + code);
        }
    }
}
