/*
 * Handles the response to a delete request on the dance-history list held by
 * ZaltaRelHistoryFragment. An empty response shows a network toast. Code 0 shows the server's msg
 * and code 500 shows a generic error, and neither changes the list. Any other code refreshes the
 * AI_PIC_DANCE history through ListenerManager. It then either reloads from the first page, when
 * is_refresh is 1, or removes the checked entries locally, and finally sends the fragment an
 * EditAction.
 */
package com.belmevel.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.libpicdance.entities.ZaltaRelHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import app.lorrotor.EditAction;

import app.lorrotor.HomeTab;

import app.base.BaseRecyclerAdapter;

import app.dance.ZaltaRelRecordAdapter;

import app.json.JsonObjectWrapper;
import app.jsonutil.JsonUtils;
public final class DeleteResponseObserver implements Observer<String> {

    public final ZaltaRelHistoryFragment fragment;

    public DeleteResponseObserver(ZaltaRelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(String response) {
        // Stays 1 while every entry is checked, which means a full clear. It becomes 0 as soon as
        // any entry is unchecked.
        int callRefresh = 1;
        //删除作品
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(this.fragment.activity,
                    "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper jsonObject = JsonUtils.parseObject(response);
        JsonObjectWrapper param = jsonObject.getJsonObject("param");
        Integer isRefresh = jsonObject.getInteger("is_refresh");
        Integer code = param.getInteger("code");
        if (code == 0) {
            String msg = param.getString("msg");
            Toast.makeText(this.fragment.activity, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (code == 500) {
            Toast.makeText(this.fragment.activity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        //处理刷新视频作品
        ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_DANCE.id);
        // Replaces the adapter's items with a new empty list and requests history again with (1,
        // ""), the same call ReloadHistoryRunnable makes.
        if (isRefresh == 1) {
            BaseRecyclerAdapter adapter = this.fragment.historyAdapter;
            List<ZaltaRelHistoryEntity> list = new ArrayList<>();
            adapter.items = list;
            this.fragment.historyAdapter.notifyDataChanged();
            this.fragment.historyViewModel.loadDanceHistory(1, "");
            return;
        }
        ZaltaRelRecordAdapter adapter = this.fragment.historyAdapter;
        List<ZaltaRelHistoryEntity> entities = adapter.items;
        List<ZaltaRelHistoryEntity> delItems = new ArrayList<>();
        for (ZaltaRelHistoryEntity zaltaRelHistoryEntity : entities) {
            if (zaltaRelHistoryEntity.checked) {
                delItems.add(zaltaRelHistoryEntity);
            }
        }
        // Example: 3 entries, all checked, keep callRefresh at 1 and the list is cleared with one
        // notify. 5 entries with 2 checked set it to 0, and each checked entry is removed on its
        // own. An empty list also counts as all checked.
        if (delItems.size() != entities.size()) {
            callRefresh = 0;
        }
        if (callRefresh == 1) {
            entities.clear();
            adapter.notifyDataSetChanged();
        } else {
            for (ZaltaRelHistoryEntity delItem : delItems) {
                // The index is taken before removal, so notifyItemRemoved gets the position the
                // item held at that moment.
                int fIndex = entities.indexOf(delItem);
                if (fIndex >= 0) {
                    entities.remove(delItem);
                    adapter.notifyItemRemoved(fIndex);
                }
            }
        }
        // After a full clear with isPending false, the fragment gets DelAllBack and the empty hint
        // is shown. If more pages may still exist, it gets DelItemsBack, as a partial delete does.
        if (callRefresh == 1) {
            //如果全部删除完
            if (!this.fragment.isPending) {
                this.fragment.handleEvent(EditAction.DelAllBack);
                this.fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.handleEvent(EditAction.DelItemsBack);
            }
        } else {
            this.fragment.handleEvent(EditAction.DelItemsBack);
        }
    }
}
