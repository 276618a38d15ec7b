/*
 * Applies a loaded page of enhance history to EnhanceHistoryFragment. A first page replaces the
 * stored list and a later page is appended. The adapter is refreshed and edit mode is exited. The
 * empty-state view, the list and the edit button are then switched according to whether any items
 * remain. When an item whose isBorn is true exists, the progress of only the first such task is
 * requested from the view model.
 */
package selreren;

import android.text.TextUtils;
import android.view.View;
import androidx.lifecycle.Observer;

import app.listener.EditModeListener;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaipicenhance.entities.AiSelreRenHistoryEntity;

import java.util.List;

/**
 * 观察历史列表的加载结果。
 *
 * <p>关键逻辑：
 * <ul>
 *   <li>保存 hasMore / historyItems 并刷新适配器</li>
 *   <li>空列表：展示空态 View，关闭编辑入口</li>
 *   <li>非空时找到第一条 isBorn=true 的任务，查询其进度</li>
 * </ul>
 */
public final class HistoryLoadObserver implements Observer {
    public final EnhanceHistoryFragment owner;

    public HistoryLoadObserver(EnhanceHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        HttpResult listResult = (HttpResult) o;
        if (listResult == null || listResult.result == null) {
            return;
        }
        EnhanceHistoryFragment fragment = this.owner;
        AiSelreRenHistoryEntity listEntity = (AiSelreRenHistoryEntity) listResult.result;
        // A first page (asked for with an empty lastTime) replaces the list; a later page is
        // appended to the pages already shown.
        fragment.hasMore = listEntity.isNext;
        // An empty viewModel.lastTime marks a first page; only then is the stored list reference
        // replaced by the payload's list.
        if (TextUtils.isEmpty(fragment.viewModel.lastTime)) {
            fragment.historyItems = listEntity.list;
        } else {
            fragment.historyItems.addAll(listEntity.list);
        }
        ListenerManager listenerManager = ListenerManager.getInstance();
        // The emptiness flag is computed after merging, so an empty later page leaves a non-empty
        // list showing.
        fragment.isEmpty = fragment.historyItems.isEmpty();
        fragment.adapter.setData(fragment.historyItems);
        // Edit mode is left on every load so that selections do not carry over to the changed
        // list.
        EditModeListener editModeListener = listenerManager.editModeListener;
        if (editModeListener != null) {
            editModeListener.exitEditMode();
        }
        // 遍历列表找第一条 isBorn=true 的任务并查询其进度
        if (!fragment.isEmpty) {
            // This scans adapter.items, which setData has just filled with the same items.
            List<AiSelreRenHistoryEntity.HistoryItem> items = fragment.adapter.items;
            int i = 0;
            AiSelreRenHistoryEntity.HistoryItem item = null;
            // Linear scan that stops at the first item whose isBorn is true; item stays null if
            // none has it.
            while (true) {
                if (i >= items.size()) {
                    break;
                }
                AiSelreRenHistoryEntity.HistoryItem item2 = items.get(i);
                if (item2.getIsBorn()) {
                    item = item2;
                    break;
                }
                i++;
            }
            fragment.emptyView.root.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            EditModeListener editModeListener2 = ListenerManager.getInstance().editModeListener;
            if (editModeListener2 != null) {
                editModeListener2.setEditButtonVisible(true);
            }
            // With no such item the edit button stays visible and no progress query is made.
            if (item == null) {
                return;
            }
            // The edit button is hidden again only when the whole list is that single item.
            // Example: one item with isBorn true hides it and queries progress; one item with
            // isBorn false keeps it visible and queries nothing.
            if (fragment.historyItems.size() == 1) {
                EditModeListener editModeListener3 = listenerManager.editModeListener;
                if (editModeListener3 != null) {
                    editModeListener3.setEditButtonVisible(false);
                }
            }
            // Only one task's progress is requested per load, even if several items have isBorn
            // true.
            fragment.viewModel.queryEnhanceSchedule(item.taskId);
            return;
        }
        // Empty list: the empty-state view replaces the list and there is nothing to edit.
        fragment.emptyView.root.setVisibility(View.VISIBLE);
        fragment.recyclerView.setVisibility(View.GONE);
        EditModeListener editModeListener4 = ListenerManager.getInstance().editModeListener;
        if (editModeListener4 != null) {
            editModeListener4.setEditButtonVisible(false);
        }
    }
}
